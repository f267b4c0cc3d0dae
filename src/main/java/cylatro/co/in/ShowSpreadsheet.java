/*
 * Shows one spreadsheet as a scrollable grid of EditText cells and lets a reviewer comment on it,
 * print it, close it, or send it back. On start it reads the status extra and ids from the "fff"
 * preferences. A background task then fetches the column definitions and cell values, filling
 * parallel column lists and a flat, row-by-row list of cell values. When that task finishes it
 * builds a heading row, the data rows and a totals row, plus a button panel pinned to the bottom
 * whose buttons appear according to status. The cell builders share the running index differ and
 * append every grid cell to editTextList, which the save and send-back handlers read back in
 * creation order, so the grid must exist before either handler runs.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.UserFunctions;

/**
 * Runs as a child activity of a tab group: dialogs are built on getParent(), and follow-up screens
 * are started through the parent's startChildActivity after casting it to TabGroupActivity, so it
 * expects to be hosted that way.
 */
@SuppressWarnings("deprecation")
public class ShowSpreadsheet extends Activity {
	/**
	 * Its single child is linearLayout, which holds the heading row and the table; print renders
	 * that child rather than the visible window.
	 */
	HorizontalScrollView horizontalScrollView;
	private LinearLayout linearLayout;

	String member_id, uid, membertid;
	private String companyid;
	private UserFunctions userFunction;
	private Boolean connected;
	private Boolean connected1;
	private RelativeLayout linearLayoutman;
	/**
	 * columnHeading, columnopt, columnwidth and columntype are parallel lists with one entry per
	 * column in server order, so index j-1 of each describes column j; columnopt is also sent back
	 * on save, and its size decides which column is editable.
	 */
	ArrayList<String> columnHeading;
	ArrayList<String> columnopt;
	ArrayList<String> columnwidth;
	ArrayList<String> columntype;
	ArrayList<String> tempColName;

	/**
	 * rowvalue holds the cell texts flat, row after row, with total entries per complete row, so
	 * cell (row r, column c) sits at total*r + c as long as no cell was skipped while loading;
	 * rowvalue_width pairs each cell with its width string.
	 */
	ArrayList<String> rowvalue;
	ArrayList<String> rowvalue_width;
	private String check, status;
	ScrollView scrollView;
	/**
	 * Every grid cell made by editText and editText1, in creation order; tableLayout recreates it,
	 * and save and send-back post the texts in exactly this order, disabled cells included.
	 */
	private List<EditText> editTextList;
	/**
	 * total_row_col holds the column count at index 0 and the row count at index 1, both as the
	 * strings received.
	 */
	ArrayList<String> rowList, total_row_col;
	private ImageView back, logout;
	private JSONObject json;
	private String state;
	private String msg;
	private static String KEY_SUCCESS = "success";

	private LinearLayout textlout;
	ViewGroup.LayoutParams params123;

	private String p_error_msg;
	private RelativeLayout.LayoutParams bottomLayoutParams;
	ArrayList<String> pendingList = new ArrayList<String>();

	String totRow;
	/**
	 * differ is the running position in rowvalue, advanced once per cell of every row (totals row
	 * included), so rows must be built in order; count1 is the number of data rows parsed from
	 * total_row_col.
	 */
	int varhint = 0, count1 = 0, differ = 0;
	/**
	 * Column and row counts as server strings, "0" until loading succeeds, parsed again wherever
	 * they are used.
	 */
	String totalrows = "0", total = "0";
	/**
	 * finalizeChoice is 0 for "Closed as Reviewed" and 1 for "Closed as Not Accepted"; AsyncLogin1
	 * turns it into the verdict "Yes" or "No".
	 */
	int finalizeChoice, tempcolindex = 0;
	FinalBeam finalBeam = new FinalBeam();

	/**
	 * Locks landscape, resets the column and cell lists, picks the preference keys that identify
	 * the sheet by status, then starts loading only if a connection is available; uid and
	 * membertid end up holding the same value.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		columnHeading = new ArrayList<String>();
		columnopt = new ArrayList<String>();
		columnwidth = new ArrayList<String>();
		columntype = new ArrayList<String>();
		tempColName = new ArrayList<String>();
		rowvalue = new ArrayList<String>();
		rowvalue_width = new ArrayList<String>();

		Intent iin = getIntent();

		Bundle b = iin.getExtras();
		if (b != null) {
			status = (String) b.get("status");

		}

		// "Pending Review" is the one status that enables editing, commenting and the close
		// buttons; the same literal is checked again in each button builder and in editText.
		if (status.equals("Pending Review")) {

			try {
				SharedPreferences sp1;
				sp1 = this.getSharedPreferences("fff", MODE_PRIVATE);
				uid = sp1.getString("membertidddd", "p");
				membertid = uid;
				member_id = sp1.getString("memid", "p");
				check = sp1.getString("check1", "p");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			try {
				SharedPreferences sp1;
				sp1 = this.getSharedPreferences("fff", MODE_PRIVATE);
				uid = sp1.getString("spreadsheetid", "p");
				membertid = uid;
				member_id = sp1.getString("memberid", "p");
				check = sp1.getString("check1", "p");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
				
		
		// uid holds the sheet id here; the company id is the logged-in account's uid.
		companyid = getSharedPreferences("fff", MODE_PRIVATE).getString("uid", "p");
		Log.v("", "uid: " +uid);
		Log.v("", "member: " +member_id);
		Log.v("", "status: " +status);
		
		userFunction = new UserFunctions();
		if (!userFunction.isConnectingToInternet(ShowSpreadsheet.this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			// Loads the sheet off the UI thread and builds every view in onPostExecute, because
			// views must be created on the main thread; its progress dialog is attached to the
			// hosting parent activity.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					try {
						total_row_col = new ArrayList<String>();

						Log.v("", "uid: " + uid);
						Log.v("", "member_id: " + member_id);
						
						// The response carries totColumn, columdetails keyed with 1-based column
						// suffixes, totalrow, and tabledetails keyed by 0-based column and 1-based
						// row.
						json = userFunction.pendingreviewforspreadsheet(uid,
								companyid);
						total = json.getString("totColumn").toString();
						Log.v("", "tatal column: " + total);
						total_row_col.add(total);
						
						// Column keys are 1-based: with totColumn "3" it reads columnname1 to
						// columnname3 into list indexes 0 to 2.
						for (int i = 1; i <= Integer.parseInt(total); i++) {

							JSONObject jo = json
									.getJSONObject("columdetails");
							columnHeading.add(jo.getString("columnname" + i)
									.toString());
							columnopt.add(jo.getString("tableoptid" + i)
									.toString());

							columnwidth.add(jo.getString("columnwidth" + i)
									.toString());
							columntype.add(jo.getString("columntype" + i)
									.toString());
						}
						Log.v("", "columnHeading: " + columnHeading);
						Log.v("", "columnwidth: " + columnwidth);

						totalrows = json.getString("totalrow").toString();
						Log.v("", "total rows: " +totalrows);
						
						
						total_row_col.add(totalrows);

						JSONObject jo = json.getJSONObject("tabledetails");

						// Cell keys mix a 0-based column with a 1-based row, so the first cell is
						// cellvalue_column0row1. A lookup that throws is caught per cell, so that
						// cell is left out and every later cell moves up one position in the flat
						// lists.
						for (int k = 1; k <= Integer.parseInt(totalrows); k++) {

							for (int i = 0; i < Integer.parseInt(total); i++) {
								try {
									Log.v("", "Inside tabledetails");
									
									rowvalue_width.add(jo.getString(
											"columnwidth" + i + "row" + k)
											.toString());
									rowvalue.add(jo.getString(
											"cellvalue_column" + i + "row" + k)
											.toString());

								} catch (Exception e) {
									Log.d("catch##########", "--------------");

								}

							}
							
						}
						
						Log.v("", "rowvalue_width: " +rowvalue_width);
						 
						Log.v("", "rowvalue: " +rowvalue);
					} catch (Exception e) {
						e.printStackTrace();
						return "Loading failed";
					}
					// A success value other than 1 yields the credential message; a missing or
					// non-numeric success field is caught and falls through to p_error_msg.
					// onPostExecute stops only on "Loading failed", so in both cases the grid is
					// still built from whatever was parsed.
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if ((Integer.parseInt(res) != 1)) {

								msg = "Incorrect email or password!";
								return msg;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {
					
					if ("Loading failed".equals(result)) {
						dialog.cancel();
						simpleDialog("Alert!!!", result);
						return;
					}
					// View tree: the root RelativeLayout holds a vertical ScrollView wrapping a
					// HorizontalScrollView wrapping linearLayout, plus the button panel lll
					// aligned to the bottom; lll is added after the scroll view so it draws on top
					// of it.
					params123 = new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);

					bottomLayoutParams = new android.widget.RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					RelativeLayout.LayoutParams lparamss = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

					linearLayoutman = new RelativeLayout(
							ShowSpreadsheet.this);
					linearLayoutman.setLayoutParams(params123);

					linearLayoutman
							.setBackgroundColor(Color.LTGRAY);
					linearLayoutman.setId(R.id.layout1);

					LinearLayout textlout = new LinearLayout(ShowSpreadsheet.this);
					ViewGroup.LayoutParams child_parent = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					textlout.setLayoutParams(child_parent);

					textlout.setBackgroundColor(Color.LTGRAY);

					LinearLayout textlout1 = new LinearLayout(
							ShowSpreadsheet.this);
					ViewGroup.LayoutParams child_parent1 = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					textlout1.setLayoutParams(child_parent);

					textlout1.setBackgroundColor(Color.LTGRAY);

					child_parent = new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					LinearLayout textlout2 = new LinearLayout(
							ShowSpreadsheet.this);
					
					textlout2.setLayoutParams(child_parent);
					textlout2.setGravity(Gravity.NO_GRAVITY);
					textlout2.setBackgroundColor(Color.LTGRAY);

					scrollView = new ScrollView(
							ShowSpreadsheet.this);

					horizontalScrollView = new HorizontalScrollView(
							ShowSpreadsheet.this);
					linearLayout = new LinearLayout(
							ShowSpreadsheet.this);

					linearLayout.setLayoutParams(params123);

					linearLayout
							.setOrientation(LinearLayout.VERTICAL);

					linearLayout
							.setBackgroundColor(Color.LTGRAY);

					// If the row count cannot be parsed, count1 keeps its previous value, which is
					// 0 on a first load, so only the totals row is built.
					try {

						count1 = Integer.parseInt(total_row_col.get(1));
						Log.v("", "count1" +count1);

					} catch (Exception ex) {

					}
					
					// first Row: spreadsheet column headings
					for (int k = 0; k < columnHeading.size(); k++) {

						// Heading cells use the same width rule as data cells so the columns line
						// up; they are not added to editTextList, so saves carry grid cells only.
						textlout2.addView(textview(
								columnHeading.get(k),
								columnwidth.get(k)));

					}
					
					LinearLayout lll11 = new LinearLayout(
							ShowSpreadsheet.this);
					lll11.setLayoutParams(params123);
					lll11.setBackgroundColor(Color.LTGRAY);

					LinearLayout lll = new LinearLayout(ShowSpreadsheet.this);
					lll.setLayoutParams(bottomLayoutParams);
					lll.setOrientation(LinearLayout.VERTICAL);
					// The rule is added after setLayoutParams, which still works because lll holds
					// this same params object and reads it when it is next laid out.
					bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lll.setBackgroundColor(Color.WHITE);

					linearLayout.addView(textlout2);
					// tableLayout recreates editTextList and all grid cells here, before any
					// button exists whose listener reads them.
					linearLayout.addView(tableLayout(count1));
					textlout.addView(Btn_Print());
					textlout.addView(Btn_Save_Comment());
					textlout.addView(Btn_Closed_As_Review());
					textlout.addView(Btn_Return());
					textlout1.addView(Btn_Not_Accepted());
					textlout1.addView(Btn_Back_to_Member());

					lll.addView(textlout);
					
					lll.addView(textlout1);

					lll.isBaselineAligned();

					// The 170-pixel bottom padding lets the last rows scroll clear of the button
					// panel that covers the bottom of the screen.
					linearLayout.setPadding(0, 0,0, 170);
					horizontalScrollView.addView(linearLayout);
					 horizontalScrollView.setScrollbarFadingEnabled(false);
					scrollView.addView(horizontalScrollView);
					linearLayoutman.addView(scrollView);

					Log.i("1---on end of postexecute method","Alex Reed");
					linearLayoutman.addView(lll);
					Log.i("2---on end of postexecute method", "Alex Reed");

					setContentView(linearLayoutman);
					Log.i("3----on end of postexecute method", "Alex Reed");
					
					
					dialog.cancel();

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);

					dialog.show();
				}

			}
			;

			AsyncLogin as = new AsyncLogin();
			as.execute();

		}

	}

	/**
	 * Visible only while Pending Review; otherwise INVISIBLE, which still reserves its space so
	 * the other buttons in the row keep their positions. Its click goes through the Return
	 * listener, which posts the verdict "Yes".
	 */
	@SuppressLint("NewApi")
	private Button Btn_Closed_As_Review() {
		
		Log.i("I m in Return Button ", "Confirm");
		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		Button button = new Button(ShowSpreadsheet.this);

		if ((status.toString()).equals("Pending Review")) {
			lparamss.setMargins(10, 0, 0, 25);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);
			button.setText("Closed as Reviewed");
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setRight(20);
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			
			button.setOnClickListener(Return);
		} else {

			button.setVisibility(button.INVISIBLE);
		}
		return button;
	}

	/**
	 * Same visibility rule as the reviewed button; its listener addrow sets finalizeChoice to 1,
	 * so the posted verdict is "No".
	 */
	@SuppressLint("NewApi")
	private Button Btn_Not_Accepted() {

		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		Button button = new Button(ShowSpreadsheet.this);

		if ((status.toString()).equals("Pending Review")) {
			lparamss.setMargins(10, 0, 0, 5);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);
			button.setTextSize(10);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setSingleLine(true);
			button.setText("Closed as Not Accepted");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(addrow);
		} else {

			button.setVisibility(button.INVISIBLE);
		}
		return button;
	}

	

	/**
	 * Visible only once the sheet is Reviewed or Not Accepted, the opposite case to the close
	 * buttons; its click simply leaves the screen through onBackPressed.
	 */
	@SuppressLint("NewApi")
	private TextView Btn_Return() {
		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		Button button = new Button(ShowSpreadsheet.this);
		if ((status.toString()).equals("Reviewed")
				|| (status.toString()).equals("Not Accepted")) {
		
			lparamss.setMargins(10, 0, 0, 25);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
				button.setWidth(100);
			button.setText("Return");
			
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			
			button.setOnClickListener(Return1);

		} else {
			button.setTextSize(10);
			button.setVisibility(button.INVISIBLE);
			button.setTextColor(Color.WHITE);
		}
		return button;
	}

	/**
	 * Print is shown for every status; the two branches differ only in the left margin, 10 for
	 * Pending Review and 80 otherwise.
	 */
	@SuppressLint("NewApi")
	private Button Btn_Print() {
		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		Button button = new Button(ShowSpreadsheet.this);

		if (status.equals("Pending Review")) {
			lparamss.setMargins(10, 0, 0, 25);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(100);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Print");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			
			button.setOnClickListener(print);

		} else {
			lparamss.setMargins(80, 0, 0, 25);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(100);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Print");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			
			button.setOnClickListener(print);

		}
		return button;
	}

	/**
	 * Visible only while Pending Review, when the last column is editable; its click runs the save
	 * listener.
	 */
	@SuppressLint("NewApi")
	public View Btn_Save_Comment() {
		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		Button button = new Button(ShowSpreadsheet.this);
		if ((status.toString()).equals("Pending Review")) {
			lparamss.setMargins(10, 0, 0, 25);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(100);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Save Comment");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			
			button.setOnClickListener(save);

		} else {

			button.setVisibility(button.INVISIBLE);
		}
		return button;
	}

	/**
	 * Visible only while Pending Review; its click stores the comments and then returns the sheet
	 * through sendbacktomember.
	 */
	@SuppressLint("NewApi")
	public View Btn_Back_to_Member() {
		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		Button button = new Button(ShowSpreadsheet.this);
		if ((status.toString()).equals("Pending Review")) {
			lparamss.setMargins(10, 0, 0, 5);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Send Back to Member");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			
			button.setOnClickListener(sendbacktomember);

		} else {
			button.setVisibility(button.INVISIBLE);

		}
		return button;
	}

	/**
	 * Same send-back action as Btn_Back_to_Member, with a wider, wrapping label and a 42-pixel top
	 * margin.
	 */
	@SuppressLint("NewApi")
	public View AddButton5() {
		LinearLayout.LayoutParams lparamss;
		lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		Button button = new Button(ShowSpreadsheet.this);
		if ((status.toString()).equals("Pending Review")) {
			lparamss.setMargins(5, 42, 0, 3);
			button.setLayoutParams(lparamss);
			 button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(220);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setTextSize(10);
			button.setRight(20);
			button.setSingleLine(false);
			button.setText("Send Back to Member-No Return Response Required");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
				
			button.setOnClickListener(sendbacktomember);

		} else {
			button.setVisibility(button.INVISIBLE);

		}
		return button;
	}

	private OnClickListener Return1 = new OnClickListener() {

		public void onClick(View v) {

			onBackPressed();
		}

	};
	/**
	 * finalizeChoice is set before the task starts, because doInBackground reads it to choose
	 * "Yes". The button is disabled after every click, whether or not a request was started, so it
	 * cannot post twice.
	 */
	private OnClickListener Return = new OnClickListener() {

		@SuppressLint("NewApi")
		public void onClick(View v) {
			finalizeChoice = 0;
			 
			if (!userFunction.isConnectingToInternet(ShowSpreadsheet.this)) {

			
				simpleDialog("Alert!!!", "Server not Found");

			} else {
				AsyncLogin1 as = new AsyncLogin1();

				as.execute();
			}

			v.setEnabled(false);

		}

	};

	/**
	 * Same flow as Return but with finalizeChoice 1, which becomes the verdict "No".
	 */
	private OnClickListener addrow = new OnClickListener() {

		@SuppressLint("NewApi")
		public void onClick(View v) {
			finalizeChoice = 1;
			
			if (!userFunction.isConnectingToInternet(ShowSpreadsheet.this)) {

				simpleDialog("Alert!!!", "Server not Found");

			} else {

				AsyncLogin1 as1 = new AsyncLogin1();

				as1.execute();
			}

			v.setEnabled(false);
		}

	};

	/**
	 * Posts the verdict with finilizedTable(uid, state, companyid). msg starts as the failure text
	 * and becomes "successful" only when success parses to 1, including when the request throws.
	 * onPostExecute reads the msg field rather than its argument, and it always leaves the screen,
	 * adding a "Failed!!!" toast on failure.
	 */
	class AsyncLogin1 extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(getParent());

		@Override
		protected String doInBackground(Void... params) {
			msg = "Incorrect email or password!";
			try {
				
				
				if(finalizeChoice ==0){
					state = "Yes";
				}else if(finalizeChoice ==1){
					state = "No";
				}
				
				json = userFunction.finilizedTable(uid, state, companyid);
				Log.i("Second AsyncLogin1", " " + String.valueOf(json));
			} catch (Exception e) {
				e.printStackTrace();
				return msg;
			}
			try {
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);

					if ((Integer.parseInt(res) == 1)) {
						msg = "successful";
						return msg;
					} else {

						msg = "Incorrect email or password!";
						return msg;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return p_error_msg;
		}

		@Override
		protected void onPostExecute(String result) {
			if (msg.equals("Incorrect email or password!")) {

				dialog.cancel();

				onBackPressed();

				Toast t = Toast.makeText(getBaseContext(), "Failed!!!", Toast.LENGTH_LONG);

				t.show();
			} else {
				dialog.cancel();

				onBackPressed();

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);

			dialog.show();
		}

	};

	private OnClickListener print = new OnClickListener() {

		@SuppressLint("NewApi")
		public void onClick(View v) {

			// Renders the whole table, not only what is on screen: the scroll view's child is laid
			// out at its full size, drawn into an ARGB_8888 bitmap of that size, and saved as a
			// JPEG at quality 90.
			horizontalScrollView.setDrawingCacheEnabled(true);

			int totalWidth = horizontalScrollView.getChildAt(0).getWidth();
			int totalHeight = horizontalScrollView.getChildAt(0).getHeight();
			

			final Bitmap b = Bitmap.createBitmap(totalWidth, totalHeight,
					Bitmap.Config.ARGB_8888);
			final Canvas c = new Canvas(b);
			horizontalScrollView.getChildAt(0).layout(0, 0,
					totalWidth,
					totalHeight);
			horizontalScrollView.getChildAt(0).draw(c);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(b);
			
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// Tries screenshot0.jpg, screenshot1.jpg and so on, and stops at the first name
				// not already on disk; with 0 and 1 present it writes screenshot2.jpg, and the
				// toast reports that index.
				int i = 0;
				File sdCard = Environment.getExternalStorageDirectory();
				File dir = new File(sdCard.getAbsolutePath() + "/TimeClockAnytime");
				dir.mkdirs();
				String fileName = "screenshot" + i + ".jpg";
				File outFile = new File(dir, fileName);
				// pick the first screenshot name that does not exist yet
				while (outFile.exists()) {
					i++;
					fileName = "screenshot" + i + ".jpg";
					outFile = new File(dir, fileName);
				}
				;
				// The file is written only if the folder is writable; otherwise nothing is saved
				// and no message is shown.
				if (!outFile.exists() && dir.canWrite()) {
					try {
						FileOutputStream out = new FileOutputStream(outFile,
								true);
						b.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.flush();
						out.close();
						Toast.makeText(
								ShowSpreadsheet.this,
								"File exported to /sdcard/TimeClockAnytime/screenshot"
										+ i + ".jpg", Toast.LENGTH_LONG).show();
						i++;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(ShowSpreadsheet.this, "SD Card not available!",
						Toast.LENGTH_LONG).show();
			}

		}

	};

	// Save Button Logic
	private OnClickListener save = new OnClickListener() {

		// Sends the text of every grid cell, in editTextList order, in one background call. The
		// save counts as failed only when the success field is present and not "1". On success it
		// reopens this activity in the tab group under the key "showsp" with the same status,
		// which loads the sheet from the server again.
		@SuppressLint("NewApi")
		public void onClick(View v) {
try {

	Log.v(" ", "temp ColName in save button"+tempColName);

	ArrayList<String> finalarraylist = new ArrayList<String>();
 
			for (EditText editText : editTextList) {
				finalarraylist.add(editText.getText().toString());
				

			}
			Log.w("size os finalarraylist",
					"" + finalarraylist.size());
			int uu = finalarraylist.size();
			int i = uu / Integer.parseInt(totalrows);

														
			Log.v("", "companyid: " + companyid);
			Log.v("", "totalrows: " + Integer.parseInt(totalrows));
			Log.v("", "finalarraylist: " + finalarraylist);
			Log.v("", "membertid: " + membertid);
			Log.v("", "total: " + total);
			Log.v("", "columnopt: " + columnopt);
		
			
			
			// Captured in a final local because the anonymous task reads it on a background thread
			// after onClick has returned.
			final ArrayList<String> saveList = finalarraylist;
			new AsyncTask<Void, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(Void... params) {
					// The same argument list, with total and membertid each passed twice and the
					// literal "Private", is also used by the send-back handler, so both store
					// comments the same way.
					return userFunction.savespreadsheetcolumnCommentAndroid(companyid,
					Integer.parseInt(totalrows), saveList, membertid,
					total, total, membertid,
					"Private",columnopt);
				}

				@Override
				protected void onPostExecute(JSONObject result) {
			try {
			json = result;
			// optString falls back to "1", so a response without a success field is treated as
			// saved.
			if (!"1".equals(json.optString(KEY_SUCCESS, "1"))) {
				simpleDialog("Alert!!", "Comment could not be saved!");
				return;
			}
			Toast.makeText(getApplicationContext(),
					"Successful Saved...",
					2).show();
            Intent adminintent = new Intent(getParent(), ShowSpreadsheet.class);


            TabGroupActivity parentActivity = (TabGroupActivity) getParent();
            adminintent.putExtra("status", status);

            parentActivity.startChildActivity("showsp", adminintent);
			} catch (Exception e) {
				e.printStackTrace();
				simpleDialog("Alert!!", "Comment could not be saved!");
			}
				}
			}.execute();
		
		
}
catch (Exception e) {
	e.printStackTrace();
	simpleDialog("Alert!!", "Comment could not be saved!");
}
}
	};

	// Send Back To Member Logic
	private OnClickListener sendbacktomember = new OnClickListener() {

		// Saves the current cell texts with the same call as save, then asks the server to send
		// the sheet back. Both calls run in order inside one background task, so the comments are
		// stored before the return. Only the second response's success field decides the outcome,
		// and an exception in either call counts as failure. On success it opens Finalspreadsheet
		// in the tab group.
		@SuppressLint("NewApi")
		public void onClick(View v) {

			ArrayList<String> finalarraylist = new ArrayList<String>();

			for (EditText editText : editTextList) {
				finalarraylist.add(editText.getText().toString());

			}
			Log.w("size os finalarraylist",
					"" + finalarraylist.size());
			 int uu=finalarraylist.size();
			 int i=Integer.parseInt(totalrows) == 0 ? 0 : uu/Integer.parseInt(totalrows);
			
			
			final ArrayList<String> sendList = finalarraylist;
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						json = userFunction.savespreadsheetcolumnCommentAndroid(companyid,
								Integer.parseInt(totalrows), sendList, membertid,
								total, total, membertid,
								"Private",columnopt);
						Log.i("MEmeber T  ID", "" + membertid);
						json = userFunction.sendbacktoOwnerspreadsheetCommentAndroid(
								membertid, companyid, total);
						return "1".equals(json.optString(KEY_SUCCESS, "1"));
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean ok) {
					if (!ok) {
						simpleDialog("Alert!!", "Spreadsheet could not be returned!");
						return;
					}
					simpleDialog("Alert!!", "Spreadsheet Returned for clarification!");
					try {
						Intent adminintent = new Intent(getParent(), Finalspreadsheet.class);
						TabGroupActivity parentActivity = (TabGroupActivity) getParent();
						parentActivity.startChildActivity("showsp", adminintent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute();

		}

	};

	/**
	 * Builds one read-only bold heading cell. Width codes 0–10, 11–20 and 21–30 become 200, 250
	 * and 280 pixels with gray1, gray2 or gray3 backgrounds; any other value is used as a raw
	 * pixel width with no background. A non-numeric width throws to the caller.
	 */
	private EditText textview(String name,  String text) {
		EditText tv = new EditText(ShowSpreadsheet.this);
		
		int i = Integer.parseInt(text);
		int temp = i;
		if (i >= 0 && i <= 10) {
			i = 200;

		} else if (i > 10 && i <= 20) {
			i = 250;
		} else if (i > 20 && i <= 30) {
			i = 280;
		}
		

		tv.setTextColor(Color.BLACK);

		tv.setTextSize(12);
		tv.setSingleLine(true);
		
		if (i == 200) {
			tv.setBackgroundResource(R.drawable.gray1);
		} else if (i == 250) {
			tv.setBackgroundResource(R.drawable.gray2);
		} else if (i == 280) {
			tv.setBackgroundResource(R.drawable.gray3);
		}
		tv.setEnabled(false);
		tv.setText(name);
		 tv.setTypeface(null, Typeface.BOLD);

		tv.setWidth(i);
		InputFilter[] FilterArray = new InputFilter[1];
		// The unmapped width also caps the text length: "15" gives a 250-pixel cell that holds at
		// most 15 characters.
		FilterArray[0] = new InputFilter.LengthFilter(temp);
		tv.setFilters(FilterArray);

		return tv;
	}

	/**
	 * Recreates editTextList, then adds count + 1 rows: rows 0 to count-1 hold data, and row count
	 * is the totals row, matched against totalrows in createOneFullRow. For example, count 3 gives
	 * four rows.
	 */
	private TableLayout tableLayout(int count) {
		TableLayout tableLayout = new TableLayout(ShowSpreadsheet.this);
		ViewGroup.LayoutParams child_parent1 = new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tableLayout.setLayoutParams(child_parent1);

		tableLayout.setStretchAllColumns(false);
		int noOfRows = count;

		editTextList = new ArrayList<EditText>();

		for (int rowId = 0; rowId <= noOfRows; rowId++) {

			tableLayout.addView(createOneFullRow(rowId));

		}

		try {
			// The leftover row has count % (count / 2) cells: 1 for count 5 and 0 for count 4. For
			// count 0 or 1 the divisor is 0, and the ArithmeticException is swallowed, so no extra
			// row is added.
			int individualCells = count % (noOfRows / 2);
			tableLayout
					.addView(createLeftOverCells(individualCells, count));
		} catch (Exception exception) {

		}

		return tableLayout;
	}

	/**
	 * Continues the shared differ index for one extra row. differ is advanced before each read, so
	 * values come from rowvalue at differ + 1 onward, while widths come from the first entries of
	 * rowvalue_width; a lookup that throws drops only that cell. Cell ids run from count -
	 * individualCells + 1 upward.
	 */
	private TableRow createLeftOverCells(int individualCells, int count) {

		tempcolindex = 0;
		TableRow tableRow = new TableRow(ShowSpreadsheet.this);
		tableRow.setPadding(0, 2, 0, 0);

		int rowId = count - individualCells;
		for (int k = 1; k <= individualCells; k++) {

			try {
				differ++;
				tableRow.addView(editText(String.valueOf(rowId + k),
						rowvalue.get(differ),rowvalue_width.get(k-1),k));
				tempcolindex++;
			} catch (Exception e) {
			}

		}

		return tableRow;
	}

	/**
	 * Builds one row of total cells. Data rows read rowvalue at differ, which advances by one per
	 * cell across all rows, totals row included. Widths come from the column definitions, not from
	 * the per-cell widths. Every cell id is rowId + 1, so all cells of one row share an id.
	 */
	private TableRow createOneFullRow(int rowId) {

		Log.v("", "Inside createOneFullRow() ");
		
		TableRow tableRow = new TableRow(ShowSpreadsheet.this);

		tableRow.setPadding(0, 2, 0, 0);
		int var = 0;
		int d=0, p=0;
		int k = rowId-1;
		try {
			
			int z=0;
			int sumTotal = 0;
			for (int j = 1; j <= Integer.parseInt(total_row_col.get(0)); j++) {
				int temp=0;
				var++;

				// the last row holds the column totals
				if(rowId==Integer.parseInt(totalrows)){
					
					// Auto Sum totals add rowvalue[total*k1 + j - 1] over every data row k1,
					// counting blank cells as 0. For example, with 3 columns, 2 rows and column j
					// = 2, indexes 1 and 4 are read, so "4" and "" give 4. A non-numeric cell
					// throws and sends the rest of the row to the fallback below.
					if(columntype.get(j-1).equals("Auto Sum")){
						
						sumTotal = 0;
						for (int k1=0; k1<rowId; k1++) {
							 temp=(Integer.parseInt(total))*k1+j-1;
							Log.i("Sum Logic for RowId", " "+temp);
							int val;
							if(rowvalue.get(temp).equals("")){
								 val=0;
							}else{
								  val=Integer.parseInt(rowvalue.get(temp));
							}
							
							sumTotal += val; 
							Log.v("", "Sum Total" +sumTotal);
						}
						
						tableRow.addView(editText(String.valueOf(rowId + 1), String.valueOf( sumTotal),
										
							columnwidth.get(z),j));
						System.out.println("width checking sum total: "+rowvalue_width.get(z));
						
					}else{
						
						// Columns that are not Auto Sum get an empty cell in the totals row.
						tableRow.addView(editText(String.valueOf(rowId + 1), String.valueOf(""),
								
							columnwidth.get(z),j));
						System.out.println("width checking  "+rowvalue_width.get(z));
						
					}
					
					
					
				}else{
					tableRow.addView(editText(String.valueOf(rowId + 1), rowvalue.get(differ),
					
						columnwidth.get(z),j));
					System.out.println("width checking differ  "+rowvalue_width.get(z));
				}
				
				
				z++;
				differ++;
				p++;
			
				
			}

		} catch (Exception e) {
			// var already counts the column that failed, so filling resumes at that column and
			// runs to the last, using disabled editText1 cells. editText1 never reads its second
			// argument, so these cells stay blank. Their ids are rowId + j, their widths come from
			// rowvalue_width[j-1], and differ is not advanced here.
			int z=0;
			 d=0;
			Log.v("", "var value: " +var);
			 Log.v("", "total row col value: " +total_row_col.get(0));
			 Log.v("", "width list value: " +rowvalue_width);
			 Log.v("", "row id: " +rowId);
			for (int j = var; j <= Integer.parseInt(total_row_col.get(0)); j++) {
				
				try{
					
					
					tableRow.addView(editText1(String.valueOf(rowId + j),
							columnHeading.get(d),rowvalue_width.get(j-1)));

				}catch (Exception e1) {
					
					
					tableRow.addView(editText1(String.valueOf(rowId + j),"",rowvalue_width.get(j-1)));

				}
				
				
				
				z++;
				d++;
			}
		}
		return tableRow;

	}

	/**
	 * Builds one grid cell: same width mapping as the headings, a raw width that caps the text
	 * length, and a numeric keyboard for Auto Sum columns. colindex is 1-based, so it is shifted
	 * down to index the column lists. The cell is always added to editTextList, which keeps the
	 * saved order equal to the creation order.
	 */
	private EditText editText(String hint, String value,String width, int colindex) {
		
		
		int colIndex = colindex;
		colIndex -= 1;
		int temp = 0;
		// varhint counts cells and wraps to 0 once it reaches the column count, so it stays within
		// 0..columns-1.
		if (varhint == columnHeading.size()) {
			varhint = 0;
		}
		
		EditText editText = new EditText(ShowSpreadsheet.this);

		// A non-numeric width throws out of this method; in createOneFullRow that switches the
		// rest of the row to the fallback cells.
		int i = Integer.parseInt(width);
		 temp = i;
		
		if (i >= 0 && i <= 10) {
			i = 200;
			editText.setBackgroundResource(R.drawable.background11);
			
	        
		} else if (i > 10 && i <= 20) {
			i = 250;
			editText.setBackgroundResource(R.drawable.white2);
		} else if (i > 20 && i <= 30) {
			i = 280;
			editText.setBackgroundResource(R.drawable.white3);
		}
		
		if (columntype.get(colIndex).equals("Auto Sum")) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		editText.setWidth(i);
		editText.setId(Integer.valueOf(hint));
		editText.setText((value));
		editText.setTextSize(12);
		editText.setSingleLine(true);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(temp);
		editText.setFilters(FilterArray);
		
		Log.i("Status in ShowSpreadSheet", ""+status);
		Log.i("Temporary Column Name", " "+tempColName);
	
		
		// only the last column is editable, and only while pending review
		if (colIndex == columnopt.size()-1 && status.toString().equals("Pending Review")) {
			editText.setEnabled(true);
			
			Log.i("I m in EditText", ""+columnopt.size());

		} else {
			
			editText.setEnabled(false);
			Log.i("I m in EditText", ""+columnopt.size());

		} 
		editTextList.add(editText);

		varhint++;

		return editText;
	}

	/**
	 * Read-only filler cell for the fallback in createOneFullRow. It is still added to
	 * editTextList, so saves include an empty entry for it.
	 */
	private EditText editText1(String hint, String ht, String width) {

		int i = Integer.parseInt(width);
		 int temp = i;
		EditText editText = new EditText(ShowSpreadsheet.this);
		if (i >= 0 && i <= 10) {
			i = 200;
			editText.setBackgroundResource(R.drawable.background11);
			
		} else if (i > 10 && i <= 20) {
			i = 250;
			editText.setBackgroundResource(R.drawable.white2);
		} else if (i > 20 && i <= 30) {
			i = 280;
			editText.setBackgroundResource(R.drawable.white3);
		}
		
		editText.setId(Integer.valueOf(hint));

		editText.setEnabled(false);

		editText.setTextSize(12);
		editText.setSingleLine(true);
		editText.setWidth(i);
		// Set last, so background11 replaces the width-based background chosen above for every
		// filler cell.
		editText.setBackgroundResource(R.drawable.background11);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(temp);
		editText.setFilters(FilterArray);

		editTextList.add(editText);

		return editText;
	}

	
	// To show Dialog box for alert and others
	public void simpleDialog(String title, String msg) {
		// Built on the hosting parent activity, like the progress dialogs, because this activity
		// runs as a tab-group child.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

}
