/*
 * Loads one spreadsheet from the server, shows it as a horizontally and vertically scrolling grid
 * of editable cells with a computed totals row, and lets the user save, add rows, delete rows or
 * clear it. onCreate reads the ids from shared preferences and the assigntype extra, then the
 * AsyncLogin task fills parallel column lists (headings, option ids, widths, types) and row-major
 * cell lists (rowvalue, rowvalue_width, cellidlist). Its onPostExecute builds the screen through
 * textview, tableLayout, createOneFullRow and editText. Each data cell is registered in
 * editTextList, which the Save, Clear and Add-Row actions read back. After a save or a delete the
 * activity reopens itself through its parent TabGroupActivity, passing the same assigntype.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.UserFunctions;

/**
 * Expects to run inside a parent activity: progress and alert dialogs use getParent() as their
 * context, and reloads cast the parent to TabGroupActivity.
 */
public class ViewSpreadsheet extends Activity

{
	/**
	 * Taken from the intent; "Private" and "Shared" decide which toolbar buttons are visible, and
	 * the value is passed back on every reload so the reopened sheet keeps the same mode.
	 */
	String assigntype;
	ArrayList<String> al1=new ArrayList <String>();
	ArrayList<String> al2;
	/**
	 * Server cell ids in row-major order (index = total * row + column), filled only for saved
	 * cells; deleteListener reads a row's ids from it by that formula.
	 */
	ArrayList<String> cellidlist;
	private JSONObject json;

	private static String KEY_SUCCESS = "success";

	ImageView back,logout;
	/**
	 * headings, option ids, widths and types are parallel lists indexed by zero-based column, one
	 * entry per column from the Details object.
	 */
	ArrayList<String> columnHeading;
	ArrayList<String> columnwidth;
	int varhint=0;
	/**
	 * Row count passed to tableLayout: starts at totalrows after loading and grows by one on each
	 * Add-Row press.
	 */
	int count1=0;
	int differ=0;
	ArrayList<String> columnopt;
	ArrayList<String> columntype;

	private String check;
	private Boolean connected,connected1;
	/**
	 * Set by Save And Unlock so that AsyncLogin1 leaves the screen after saving instead of
	 * reloading it.
	 */
	private boolean unlock;
	private String oneRowCols;
	private String uid,p_error_msg,companyid,msg;
	/**
	 * Cell texts in row-major order, e.g. with 3 columns the cell in row 1, column 2 sits at index
	 * 3*1+2 = 5; createOneFullRow consumes it in that order through differ.
	 */
	ArrayList<String> rowvalue;
	ArrayList<String> rowvalue_width;

	/**
	 * Holds the column count at index 0 and the row count at index 1, both as strings that the row
	 * builders parse again each time.
	 */
	ArrayList<String> total_row_col;
	private UserFunctions userFunction;
	ArrayList<String> finalarraylist;
	String totalrows="0";
	String total="0";
	/**
	 * Every data cell EditText in creation (row-major) order; replaced by a new list in each
	 * tableLayout call, and it is what Save sends, Clear empties and Add-Row copies.
	 */
	private List<EditText> editTextList;

	String cellid;

	String taskitemid;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Forces landscape, giving the wide grid more horizontal room.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		columnHeading = new ArrayList<String>();
		columnopt = new ArrayList<String>();
		columnwidth= new ArrayList<String>();
		columntype= new ArrayList<String>();
		rowvalue= new ArrayList<String>();
		rowvalue_width= new ArrayList<String>();

		try {
			// uid is read from key task_itp and companyid from key uid, each defaulting to p; both
			// are sent with every server call in this activity.
			SharedPreferences sp1 = getSharedPreferences("fff",
					MODE_PRIVATE);

			uid = sp1.getString("task_itp", "p");

			companyid = sp1.getString("uid", "p");
			check = sp1.getString("check1", "p");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
        Intent iin= getIntent();
		
		Bundle b = iin.getExtras();

		if(b!=null)
		{
		    assigntype =(String) b.get("assigntype");
		   

		}
		Log.v("","assigntype: "+assigntype);
		
		userFunction = new UserFunctions();

		// Offline, only the alert is shown and no content view is ever set.
		if (!userFunction.isConnectingToInternet(this)) {

			simpleDialog("Alert!!!", "Server not Found");

		}

		else {

			final class AsyncLogin extends AsyncTask<Void, Void, String> {
				/**
				 * Uses the parent activity as the dialog context; shown in onPreExecute and
				 * cancelled in every onPostExecute branch.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					try {
						total_row_col = new ArrayList<String>();
						cellidlist= new ArrayList<String>();

						// The response must carry oneRowCols, totalcolumn and a Details object;
						// oneRowCols is kept only to be sent back on save.
						json = userFunction.viewaddcolumn(uid, companyid);
						oneRowCols = json.getString("oneRowCols").toString();
						total = json.getString("totalcolumn").toString();
						total_row_col.add(total);
						// Keys are numbered by zero-based column, so column 0 reads columnname0,
						// tableoptid0, columnwidth0 and columntype0.
						for (int i = 0; i < Integer.parseInt(total); i++) {
							JSONObject jo = json.getJSONObject("Details");
							columnHeading.add(jo.getString(
									"columnname" + i).toString());
							columnopt.add(jo.getString("tableoptid" + i)
									.toString());
							columnwidth.add(jo
									.getString("columnwidth" + i)
									.toString());
							columntype.add(jo.getString("columntype" + i)
									.toString());

						}

					}

					catch (Exception e) {
						// Any failure here (no Details, a non-numeric totalcolumn, a missing key)
						// ends the task before rows are read; onPostExecute then builds the
						// blank-grid branch from whatever columns were read.
						e.printStackTrace();
						msg="No data is available in single column";
						return msg;

					}

					// If the response has no totRow, five blank rows are prepared and shown. Each
					// blank row has one width entry per column.
					try {
						totalrows = json
								.getString("totRow").toString();
					} catch (Exception e) {
						// no saved rows: prepare five empty rows
						totalrows = "5";
						// With no totRow, rowvalue and rowvalue_width get 5 * total entries, e.g.
						// 20 blanks for 4 columns, while cellidlist stays empty, so delete buttons
						// on these rows do nothing.
						int strr = 1;
						for (int j = strr; j <= Integer
								.parseInt("5"); j++)

						{
							for (int i = 0; i < Integer
									.parseInt(total); i++) {
								try {
									rowvalue_width.add(columnwidth.get(i));

									rowvalue.add("");

								} catch (Exception e2) {
								}
							}
						}
					}

					// Stored after the fallback so index 1 is always the row count that
					// tableLayout will use.
					total_row_col.add(totalrows);

					try {

						// When tabledetails is absent the catch below returns the no-data message,
						// which is the path a fresh sheet with padded blank rows takes.
						JSONObject jo = json
								.getJSONObject("tabledetails");

						for (int j = 1; j <= Integer.parseInt(totalrows); j++)

						{
							for (int i = 0; i < Integer
									.parseInt(total); i++) {
								try {
									// Keys combine zero-based column and one-based row, e.g.
									// column 2 of row 1 is cellvalue_column2row1; a missing key
									// skips only the rest of that cell, and width, value and id
									// are added in that order.
									rowvalue_width.add(jo.getString("columnwidth_column"+ i+ "row"+ j)
											.toString());
									rowvalue.add(jo.getString("cellvalue_column" + i+ "row"+ j)
											.toString());
									cellidlist.add(jo.getString("cellid_column" + i+ "row"+ j)
											.toString());

								} catch (Exception e2) {
								}
							}
						}

						
						

					} catch (Exception e) {
						e.printStackTrace();
						msg="No data is available in single column";
						return msg;

					}

					try {
						// success is parsed as an integer: 1 sets "successfull", any other number
						// sets the message that onPostExecute turns into the "No column" toast; a
						// non-numeric value leaves msg as it was.
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							int cc = Integer.parseInt(res);
							if (cc == 1) {
								msg = "successfull";
								return msg;

							}

							else {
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
				protected void onPostExecute(String xmlContent) {
					// Branches on the msg field set in doInBackground, not on the returned
					// xmlContent.
					String message = msg;

					// No grid is built in this branch; the screen keeps whatever was there before.
					if (message.equals("Incorrect email or password!")) {

						Toast.makeText(getBaseContext(),
								"No column under this spreadsheet", Toast.LENGTH_LONG)
								.show();
						dialog.cancel();
					} else if  (message.equals("No data is available in single column"))
					{
						// Builds the same screen as the success branch, blank or partly filled,
						// differing only in the toolbar colour and the toast.
						dialog.cancel();
						Toast.makeText(getBaseContext(),
								"No data is available in this spreadsheet", Toast.LENGTH_LONG)
								.show();
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT);

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.FILL_PARENT);

						// Layout tree: a RelativeLayout root holding ScrollView >
						// HorizontalScrollView > vertical LinearLayout (headings row, then the
						// table), and a toolbar (linearLayout3) pinned to the bottom.
						RelativeLayout linearLayoutman = new RelativeLayout(
								ViewSpreadsheet.this);
						linearLayoutman.setLayoutParams(params);

						linearLayoutman.setBackgroundColor(Color.LTGRAY);

						LinearLayout textlout = new LinearLayout(
								ViewSpreadsheet.this);
						ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						textlout.setLayoutParams(params1);
						textlout.setBackgroundColor(Color.LTGRAY);

						LinearLayout textlout11 = new LinearLayout(
								ViewSpreadsheet.this);
						ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						textlout11.setLayoutParams(params111);
						textlout11.setGravity(Gravity.NO_GRAVITY);
						textlout11.setBackgroundColor(Color.LTGRAY);

						ScrollView sv = new ScrollView(ViewSpreadsheet.this);

						HorizontalScrollView hsv = new HorizontalScrollView(
								ViewSpreadsheet.this);

						LinearLayout linearLayout = new LinearLayout(
								ViewSpreadsheet.this);
						linearLayout.setLayoutParams(params);
						linearLayout.setBackgroundColor(Color.LTGRAY);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						LinearLayout linearLayout3 = new LinearLayout(
								ViewSpreadsheet.this);
						linearLayout3.setLayoutParams(lp);
						linearLayout3.setOrientation(LinearLayout.VERTICAL);

						// lp is the same object already given to linearLayout3, so the
						// bottom-alignment rule still applies when the toolbar is added to the
						// RelativeLayout.
						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						linearLayout3.setBackgroundColor(Color.DKGRAY);

						
						try {
							// A parse failure leaves count1 at its previous value, 0 on first
							// load.
							count1=Integer.parseInt(total_row_col.get(1));
						} catch (Exception e) {
						}
						
						// column headings
						for (int i = 0; i < columnHeading.size(); i++) {

							textlout11
									.addView(textview(
											columnHeading.get(i).toString(),
											columnwidth.get(i).toString()));

						}

						LinearLayout linearLayout11 = new LinearLayout(
								ViewSpreadsheet.this);
						linearLayout11.setLayoutParams(params);
						linearLayout11
								.setBackgroundColor(Color.LTGRAY);
                        
						linearLayout.addView(textlout11);

						// cells
						linearLayout.addView(tableLayout(count1));

						textlout.addView(Return());
						textlout.addView(submitButton());
						textlout.addView(AddButton());
						textlout.addView(SaveAndUnlock());
						textlout.addView(ClearDataOrStartOver());

						
						linearLayout3.addView(textlout);
					
						linearLayout3.isBaselineAligned();
						// The 50-pixel bottom padding keeps the last rows from ending under the
						// toolbar that overlays the bottom of the root.
						linearLayout.setPadding(0, 0, 0, 50);
						hsv.addView(linearLayout);
						hsv.setScrollbarFadingEnabled(false);
						sv.addView(hsv);
						linearLayoutman.addView(sv);

						linearLayoutman.addView(linearLayout3);
						// The whole content view is replaced only once the data has arrived.
						setContentView(linearLayoutman);
						dialog.cancel();
					}
					else {
						Log.v("","Inside postexecute.. executing");
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT);

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);

						RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.FILL_PARENT);

						RelativeLayout linearLayoutman = new RelativeLayout(
								ViewSpreadsheet.this);
						linearLayoutman.setLayoutParams(params);

						linearLayoutman.setBackgroundColor(Color.LTGRAY);

						LinearLayout textlout = new LinearLayout(
								ViewSpreadsheet.this);
						ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						textlout.setLayoutParams(params1);
						textlout.setBackgroundColor(Color.LTGRAY);

						LinearLayout textlout11 = new LinearLayout(
								ViewSpreadsheet.this);
						ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						textlout11.setLayoutParams(params111);
						textlout11.setGravity(Gravity.NO_GRAVITY);
						textlout11.setBackgroundColor(Color.LTGRAY);

						ScrollView sv = new ScrollView(ViewSpreadsheet.this);

						HorizontalScrollView hsv = new HorizontalScrollView(
								ViewSpreadsheet.this);

						LinearLayout linearLayout = new LinearLayout(
								ViewSpreadsheet.this);
						linearLayout.setLayoutParams(params);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						linearLayout.setBackgroundColor(Color.LTGRAY);

						LinearLayout linearLayout3 = new LinearLayout(
								ViewSpreadsheet.this);
						linearLayout3.setLayoutParams(lp);
						linearLayout3.setOrientation(LinearLayout.VERTICAL);

						lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						linearLayout3.setBackgroundColor(Color.WHITE);

						try {
							count1=Integer.parseInt(total_row_col.get(1));
						} catch (Exception e) {
						}
						
						
						// column headings
						for (int i = 0; i < columnHeading.size(); i++) {

							textlout11
									.addView(textview(
											columnHeading.get(i).toString(),
											columnwidth.get(i).toString()));

						}

						LinearLayout linearLayout11 = new LinearLayout(
								ViewSpreadsheet.this);
						linearLayout11.setLayoutParams(params);
						linearLayout11.setBackgroundColor(Color.LTGRAY);

						linearLayout.addView(textlout11);

						// cells
						linearLayout.addView(tableLayout(count1));

						textlout.addView(Return());
						textlout.addView(submitButton());
						textlout.addView(AddButton());
						textlout.addView(SaveAndUnlock());
						textlout.addView(ClearDataOrStartOver());

						linearLayout3.addView(textlout);

						linearLayout3.isBaselineAligned();
						linearLayout.setPadding(0, 0, 0, 50);
						hsv.addView(linearLayout);
						hsv.setScrollbarFadingEnabled(false);
						sv.addView(hsv);
						linearLayoutman.addView(sv);

						linearLayoutman.addView(linearLayout3);
						setContentView(linearLayoutman);
						dialog.cancel();
					}

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();

				}
			}
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}

	}

	private OnClickListener Return = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both button labels lead here; this listener only goes back and sends nothing to the
			// server.
			onBackPressed();
		}
	};

	private OnClickListener saveAndUnlock = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The flag must be set before the save runs, since AsyncLogin1.onPostExecute reads it
			// to choose between going back and reloading.
			unlock = true;
			submitListener.onClick(v);
		}
	};
	
	
	/**
	 * "Private" gets a 150-pixel "Return" button and every other mode a 160-pixel "Unlock And
	 * Return" button; both use the Return listener.
	 */
	private Button Return() 
	{
		Log.i("I m in Return Button ", "Confirm");
		Log.v("","Inside Return");
		Log.v("","assigntype: "+assigntype);
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		
		if(assigntype.toString().equals("Private"))
		{
			lparamss.setMargins(0, 0, 0, 0);
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(150);
			button.setText("Return");
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setBackgroundResource(R.drawable.border);
			button.setTextColor(Color.WHITE);
			button.setOnClickListener(Return);

		}
		
		else
		{
			lparamss.setMargins(0, 0, 0, 0);
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(160);
			button.setText("Unlock And Return");
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setBackgroundResource(R.drawable.border);
			button.setTextColor(Color.WHITE);
			button.setOnClickListener(Return);
		
		}

		return button;
	}

	/**
	 * Visible only for "Private" and "Shared"; the Add-Row button rebuilds the grid with one more
	 * row through addrow.
	 */
	private Button AddButton()

	{

		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		
		if (assigntype.toString().equals("Private")||assigntype.toString().equals("Shared"))
		{
			lparamss.setMargins(3, 0, 0, 0);
			button.setLayoutParams(lparamss);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(100);

			button.setBackgroundResource(R.drawable.border);
			button.setTextColor(Color.WHITE);

			button.setText("Add-Row");

			button.setOnClickListener(this.addrow);

		}
		
		else
		{
			// INVISIBLE still takes up layout space, so the remaining toolbar buttons keep their
			// positions.
			button.setVisibility(View.INVISIBLE);
			
		}

	

		return button;
	}

	/**
	 * Visible only for "Private" and "Shared"; wired to submitListener.
	 */
	private Button submitButton() 
	{

		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		
		if (assigntype.toString().equals("Private")||assigntype.toString().equals("Shared"))
		{
			lparamss.setMargins(3, 0, 0, 0);
			button.setLayoutParams(lparamss);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setHeight(LayoutParams.WRAP_CONTENT);

			button.setBackgroundResource(R.drawable.border);
			button.setTextColor(Color.WHITE);
			button.setWidth(80);
			button.setText("Save");

			button.setOnClickListener(submitListener);

		}
		
		else{
			
			button.setVisibility(View.INVISIBLE);
		}
		

		return button;
	}

	private OnClickListener submitListener= new OnClickListener() {
		@Override
		public void onClick(View v) {

			// When online, the save runs in AsyncLogin1 and the listener returns at once.
			if (!userFunction.isConnectingToInternet(ViewSpreadsheet.this)) 
			{

				simpleDialog("Alert!!!", "Server not Found");

			}

			else {

				AsyncLogin1 as = new AsyncLogin1();
				as.execute();
				return;

			}

			// The field values are collected again here on the UI thread, in a list of its own apart
			// from the values collected by AsyncLogin1.
			ArrayList<String> finalarraylist= new ArrayList<String>();
			
			for (EditText editText : editTextList) 
			{
				finalarraylist.add(editText.getText().toString());
				
			}


			Log.v("","size of finalarraylist"+finalarraylist.size());

			int uu= finalarraylist.size();

			final int length = uu/(Integer.parseInt(total));
			final ArrayList<String> saveList = finalarraylist;

			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					json = userFunction.savecolumn(oneRowCols, companyid, columnopt,  length, saveList, uid, total);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
			  Intent edit = new Intent(getParent(), ViewSpreadsheet.class);
			    
			  TabGroupActivity tb = (TabGroupActivity)getParent();
			
			  edit.putExtra("assigntype", assigntype);
			  
			  tb.startChildActivity("viespreadsheet", edit);
				}
			}.execute();
			
		}

	};

	
	
	private Button SaveAndUnlock()

	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		
		Log.v("","assign type: "+assigntype.toString());
		// Shown only for "Shared". It saves as Save does, then goes back.
		if (assigntype.toString().equals("Shared"))
		{
			lparamss.setMargins(3, 0, 0, 0);
			button.setLayoutParams(lparamss);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(150);

			button.setBackgroundResource(R.drawable.border);
			button.setTextColor(Color.WHITE);

			button.setText("Save And Unlock");

			button.setOnClickListener(saveAndUnlock);
		}
		
		else
		{
			button.setVisibility(View.INVISIBLE);
		}

	

		return button;
	}
	
	
	
	
	
	/**
	 * Visible only for "Shared"; Clear empties the fields on screen and sends nothing until the
	 * user saves.
	 */
	private Button ClearDataOrStartOver()

	{

		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		
		if (assigntype.toString().equals("Shared"))
		{
			lparamss.setMargins(3, 0, 0, 0);
			button.setLayoutParams(lparamss);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);

			button.setBackgroundResource(R.drawable.border);
			button.setTextColor(Color.WHITE);

			button.setText("Clear All Data/Start Over");

			button.setOnClickListener(Clear);
		}
		
		else
		{
			button.setVisibility(View.INVISIBLE);
		}

	

		return button;
	}
	
	
	
	
	/**
	 * Builds one disabled, bold, single-line heading cell whose width follows the same raw-width
	 * buckets as the data cells, e.g. width "15" gives 150 pixels with background gray2 and a
	 * 15-character filter.
	 */
	private EditText textview(String name , String width) {

		EditText tv = new EditText(this);
		 int size=0;
		 size=Integer.parseInt(width);
		 int maxLength=0;
		 maxLength=size;
		 // map the column width setting to a pixel width
		 if(size>=0 && size<=10)
         {
         	// A raw width outside 0 to 30 keeps its raw value as the pixel width and gets no
         	// background.
         	size=80;
         }
         else if(size>10 && size<=20)
         {
         	size=150;
         }
         else if(size>20 && size<=30)
         {
         	size=250;
         }
		 System.out.println("width crucial  "+size);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);
		tv.setSingleLine(true);

		if(size==80)
			tv.setBackgroundResource(R.drawable.gray1);
		else if(size==150)
			tv.setBackgroundResource(R.drawable.gray2);
		else if(size==250)
			tv.setBackgroundResource(R.drawable.gray3);
		
		tv.setEnabled(false);
		tv.setText(name);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setWidth(size);
		// A raw width of 0 would give a zero-length filter, so it is raised to 1.
		if(maxLength==0){
			maxLength=1;
		}
		
		InputFilter[] FilterArray = new InputFilter[1];
	    FilterArray[0] = new InputFilter.LengthFilter(maxLength);
	    tv.setFilters(FilterArray);

		return tv;
	}
	 
	
	
	

	public void autosum() {

	}

	/**
	 * Returns count + 1 full rows (ids 0 to count) followed by one leftover row; starting a new
	 * editTextList here drops the previous table's cells from Save, Clear and Add-Row.
	 */
	private TableLayout tableLayout(int count)

	{
		// creating TableLayout
		TableLayout tableLayout = new TableLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tableLayout.setLayoutParams(params);
		tableLayout.setStretchAllColumns(false);

		try {

			int noOfRows = count;
			
			int rowId;
			editTextList = new ArrayList<EditText>();

			// adding all rows
			for (int i = 0; i <= noOfRows; i++) {
				rowId = i;

				tableLayout.addView(createOneFullRow(rowId));
			}

			
			// E.g. count 5 gives 5 % 2 = 1 leftover cell, count 6 gives 6 % 3 = 0; count 0 or 1
			// divides by zero, the catch absorbs it and no leftover row is added.
			int individualCells = count % (noOfRows / 2);
           
            //adding the left over cell
			tableLayout.addView(createLeftOverCells(individualCells, count));

		} catch (Exception e) {
		}

		return tableLayout;
	}

	/*
	 * Function to create the left over cells
	 */
	private TableRow createLeftOverCells(int individualCells,int count) {
		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 2, 0, 0);
		
		int rowId=count-individualCells;
		for (int i = 1; i <= individualCells; i++)
         {
			try {
                     // differ advances before the read, so the cell takes the value one past the
                     // current position; an index past the end of rowvalue throws and the catch
                     // leaves that cell out.
                     differ++;
					tableRow.addView(editText(String.valueOf(rowId + i),rowvalue.get(differ), rowvalue_width.get(i-1),i));
			} catch (Exception e) {
			}
           }
		

		return tableRow;
	}

	/**
	 * Builds one grid row: a totals row when rowId equals totalrows, otherwise cells filled from
	 * rowvalue at differ, then a delete button; if any step throws, the catch pads the rest of the
	 * row with blank cells.
	 */
	private TableRow createOneFullRow(int rowId)

	{
		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 2, 0, 0);
		int q = 0;
		int y = 0;

		try {  
			  int x=0;
        	    int z=rowId-1;
			// i is the one-based column number passed to editText, and x the zero-based index into
			// columnwidth.
			for (int i = 1; i <= Integer.parseInt(total_row_col.get(0)); i++)

			{

				// Counted before the cell is built, so at a failure q is the one-based column that
				// failed; the catch restarts from it and the totals trim uses it as the column
				// count.
				q++;
				// the last row holds the column totals
				if(rowId==Integer.parseInt(totalrows))
                {
					if(columntype.get(i-1).equals("Auto Sum"))
					{

						int sumTotal =0;
						// Adds the column's value from every row above the totals row, reading
						// rowvalue directly, not the fields on screen.
						for(int r=0 ;r<rowId;r++){

							// With 4 columns, column 3 (i = 3) of row r = 2 is at index 4*2 + 2 =
							// 10.
							int tempo= Integer.parseInt(total)*(r)+ i-1;
							Log.i("Sum Logic for RowId"," "+tempo);
							int val;
							if(rowvalue.get(tempo).equals(""))
							     {
								   val=0;
							     }
							else
							     {
								    // A non-integer entry throws NumberFormatException here, which
								    // sends this whole row to the blank-cell fallback in the
								    // catch.
								    val= Integer.parseInt(rowvalue.get(tempo));
							     }
							
							sumTotal = sumTotal + val; 

						}
						// Totals cells get id rowId + 1 and show the sum as text.
						tableRow.addView(editText(String.valueOf(rowId + 1),String.valueOf(sumTotal), columnwidth.get(x),i));  
						System.out.println("width checking  "+ rowvalue_width.get(x));
						x++;

						Log.i("Auto Sum sumTotal"," "+sumTotal);

					}

					else
					{  
						
						// Columns that are not Auto Sum show an empty cell in the totals row.
						tableRow.addView(editText(String.valueOf(rowId + 1),String.valueOf(""), columnwidth.get(x),i));
						
						System.out.println("width checking  "+ rowvalue_width.get(x));
						 x++;
					}

                 }
				
				else
				{
					            // differ is a running index into rowvalue that is shared across
					            // all rows and advanced once per column, except on the totals row. It must be reset to 0
					            // before the table is rebuilt, as addrow does, or the cells read
					            // the wrong values.
					            tableRow.addView(editText(String.valueOf(rowId + 1),rowvalue.get(differ), columnwidth.get(x),i));
								System.out.println("width checking  "+ rowvalue_width.get(x));
								 x++;
				}

				if(rowId!=Integer.parseInt(totalrows))
					differ++;

			}

			// the totals row is shown, not saved with the cells
			if(rowId==Integer.parseInt(totalrows))
			{
				// Here q equals the column count, so with 4 columns exactly the last four
				// EditTexts, this row's, leave the list; they are then also skipped by Clear and
				// by addrow's copy into rowvalue.
				editTextList.subList(editTextList.size()-q, editTextList.size()).clear();
			}

			// delete button for the row
			Button buttondelete = new Button(this);
			buttondelete.setSingleLine(true);
			buttondelete.setWidth(LayoutParams.WRAP_CONTENT);
			buttondelete.setHeight(LayoutParams.WRAP_CONTENT);
			buttondelete.layout(0, 10, 0, 0);
			// The button id is the row index. deleteListener multiplies it by the column count to
			// find the row's cell ids.
			buttondelete.setId(rowId);
			buttondelete.setBackgroundResource(R.drawable.deletered);
			buttondelete.setOnClickListener((OnClickListener) deleteListener);
			tableRow.addView(buttondelete);

		} catch (Exception e) {

			// Resumes at the failed column q and adds blank cells through the last column, keeping
			// the cells built before the failure; e.g. a failure in column 3 of 4 adds cells with
			// ids rowId+3 and rowId+4. This path adds no delete button.
			for (int i = q; i <= Integer.parseInt(total_row_col.get(0)); i++) {

				try {
					tableRow.addView(editText1(String.valueOf(rowId + i), columnHeading.get(y), columnwidth.get(i-1)));

				} catch (Exception e2) {

					// The same call is tried once more; a second failure leaves createOneFullRow
					// and is absorbed by tableLayout's catch, which then adds no further rows.
					tableRow.addView(editText1(String.valueOf(rowId + i), columnHeading.get(y), columnwidth.get(i-1)));

				}
				// y walks columnHeading from 0 on its own, independent of the column number i.
				y++;

			}

		}
		

		return tableRow;
	}
	
	
	
	/**
	 * Deletes a saved row on the server by joining its cell ids with "||", then reloads the sheet.
	 */
	private OnClickListener deleteListener = new OnClickListener(){

		@Override
		public void onClick(View v) {

			int row= v.getId();
			int cellindex = Integer.parseInt(total)*(row);
			// Rows without a full set of ids do nothing, e.g. with 3 columns and 15 ids row 4
			// needs indices 12 to 14 and proceeds, while row 5 needs 15 to 17 and returns.
			if (cellindex + Integer.parseInt(total) > cellidlist.size())
			{
				return;
			}
			String cell_id="";
			for(int i=cellindex; i< Integer.parseInt(total)+cellindex;i++)
{               
				if(cell_id=="")
				{
					cell_id= cellidlist.get(i);
				}
				else
				{
					cell_id= cell_id+"||"+ cellidlist.get(i);	
				}

			}                 
			Log.i("DeleteListener ID",""+cell_id);

			final String cellIds = cell_id;
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					json = userFunction.viewaddRowDeleteRow(cellIds, companyid);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
			// The ids are cleared before the reload, which fetches a fresh set with the sheet.
			cellidlist.clear();
			Toast.makeText(getApplicationContext(), "Successfully Deleted!", Toast.LENGTH_SHORT).show();
			 // Reopens this activity through the tab group under the key "viewspreadsheet",
			 // keeping assigntype.
			 Intent edit = new Intent(getParent(), ViewSpreadsheet.class);    
			    
			  TabGroupActivity tb = (TabGroupActivity)getParent();

			  edit.putExtra("assigntype", assigntype);

			  tb.startChildActivity("viewspreadsheet", edit);
				}
			}.execute();
		}
		
	};
	
	
	
	/**
	 * Creates one data cell: width bucket and background from the raw width, keyboard type from
	 * the column type, id from hint, and registration in editTextList.
	 */
	public EditText editText(String hint, String value, String width, int colindex)
	{
		// colindex is one-based, so the column type is read at colindex - 1.
		int col=colindex-1;
		if(varhint==columnHeading.size())
		{
			varhint=0;
		}
		 System.out.println("width    "+ width);
		
		EditText editText = new EditText(this);
		 int size=0;
		 size=Integer.parseInt(width);
		 int maxLength=0;
		 maxLength=size;
		 if(size>=0 && size<=10)
         {
         	size=80;
         	editText.setBackgroundResource(R.drawable.background11);
         }
         else if(size>10 && size<=20)
         {
         	size=150;
         	editText.setBackgroundResource(R.drawable.white2);
         }
         else if(size>20 && size<=30)
         {
         	size=250;
         	editText.setBackgroundResource(R.drawable.white3);
         }
		
		// Alpha, Numeric, Date(mm/dd/yy) and Auto Sum set the input type; any other type keeps the
		// EditText default.
		if(columntype.get(col).equals("Alpha"))
		{
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		
		else if(columntype.get(col).equals("Numeric"))
		{
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		else if(columntype.get(col).equals("Date(mm/dd/yy)"))
		{
			editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
		}
		
		else if(columntype.get(col).equals("Auto Sum"))
		{
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		
		editText.setWidth(size);
		// hint is the row number as text (rowId + 1), so every cell in a row shares one view id; a
		// non-numeric hint throws NumberFormatException.
		editText.setId(Integer.valueOf(hint));
		editText.setText(value);
		editText.setTextSize(12);
		editText.setSingleLine(true);
		InputFilter[] FilterArray = new InputFilter[1];
	    // Typed length is capped at the raw width setting, e.g. width 15 gives a 150-pixel field
	    // that accepts 15 characters.
	    FilterArray[0] = new InputFilter.LengthFilter(maxLength);
	    editText.setFilters(FilterArray);
		// Creation order here is the row-major order in which Save later sends the values.
		editTextList.add(editText);
		varhint++;

		return editText;

	}
	
	
	 

	/**
	 * Empties only the fields on screen; the totals cells are not in editTextList and keep their
	 * sums until the grid is rebuilt.
	 */
	private OnClickListener Clear= new OnClickListener(){

		@Override
		public void onClick(View v) {

			for (EditText editText : editTextList) 
			{
			    editText.setText("");	
			}
		}
	};


	/**
	 * Same effect as Clear: empties every field in editTextList.
	 */
	private OnClickListener Start= new OnClickListener(){

		@Override
		public void onClick(View v) {

			for (EditText editText : editTextList) 
			{
				editText.setText("");	
			}
		}
	};


	

	/**
	 * Rebuilds the whole screen with one more row, carrying over whatever the user has typed so
	 * far.
	 */
	private OnClickListener addrow= new OnClickListener(){

		@Override
		public void onClick(View v) {
			
			differ=0;
			// The copy must happen before tableLayout, which replaces editTextList; e.g. 5 rows of
			// 3 columns copy 15 texts back into rowvalue.
			rowvalue.clear();
			for (EditText editText : editTextList) 
			{
				rowvalue.add(editText.getText().toString());

			}
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			RelativeLayout linearLayoutman = new RelativeLayout(
					ViewSpreadsheet.this);
			linearLayoutman.setLayoutParams(params);

			linearLayoutman.setBackgroundColor(Color.LTGRAY);

			LinearLayout textlout = new LinearLayout(ViewSpreadsheet.this);
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textlout.setLayoutParams(params1);
			textlout.setBackgroundColor(Color.LTGRAY);

			LinearLayout textlout11 = new LinearLayout(ViewSpreadsheet.this);
			ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			textlout11.setLayoutParams(params111);
			textlout11.setGravity(Gravity.NO_GRAVITY);
			textlout11.setBackgroundColor(Color.LTGRAY);

			ScrollView sv = new ScrollView(ViewSpreadsheet.this);
			sv.setLayoutParams(params);

			HorizontalScrollView hsv = new HorizontalScrollView(
					ViewSpreadsheet.this);
			hsv.setLayoutParams(params);

			LinearLayout linearLayout = new LinearLayout(
					ViewSpreadsheet.this);
			linearLayout.setLayoutParams(params);
			linearLayout.setBackgroundColor(Color.LTGRAY);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout linearLayout3 = new LinearLayout(
					ViewSpreadsheet.this);
			linearLayout3.setLayoutParams(lp);
			linearLayout3.setOrientation(LinearLayout.VERTICAL);

			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			linearLayout3.setBackgroundColor(Color.WHITE);

			// The heading count comes from total_row_col, and a failing heading is logged and
			// skipped.
			for (int i = 0; i < Integer.parseInt(total_row_col.get(0)); i++) {
				try { 
					System.out.println("columnHeading.size() "+ columnHeading.get(i));
					textlout11.addView(textview(columnHeading.get(i).toString(), columnwidth.get(i).toString()));
				} catch (Exception e) {
					Log.d("columnHeading.size","columnHeading.size");
				}

			}

			linearLayout.addView(textlout11);

			// cells, with one more row than before
			linearLayout.addView(tableLayout(++count1));

			textlout.addView(Return());
			textlout.addView(submitButton());
			textlout.addView(AddButton());
			textlout.addView(SaveAndUnlock());
			textlout.addView(ClearDataOrStartOver());

			linearLayout3.addView(textlout);

			linearLayout3.setBackgroundColor(Color.DKGRAY);
			linearLayout3.isBaselineAligned();
			linearLayout.setPadding(0, 0, 0, 50);
			hsv.addView(linearLayout);
			hsv.setScrollbarFadingEnabled(false);
			sv.addView(hsv);

			linearLayoutman.addView(sv);
			linearLayoutman.addView(linearLayout3);
			// Replaces the whole screen, so the new editTextList from tableLayout is the only one
			// the buttons now see.
			setContentView(linearLayoutman);
		}
	};
	
	

	private OnClickListener addrow1 = new OnClickListener() {
		@Override
		public void onClick(View v) {

			for (EditText editText : editTextList) 
			{
				editText.setText("");	
			}

		}
	};

	private OnClickListener addrow2 = new OnClickListener() {
		@Override
		public void onClick(View v) {

			for (EditText editText : editTextList) 
			{
				editText.setText("");	
			}

		}
	};


	
	/**
	 * Creates an empty data cell for the fallback path, with the same width buckets and length
	 * filter as editText but no input type set.
	 */
	private EditText editText1(String hint, String ht,String width) {
		Log.d("new edittext values before>>>",""+width);
		int size=0;
		size=Integer.parseInt(width);
		 int maxLength=0;
		 maxLength=size;
		EditText editText = new EditText(this);
		 if(size>=0 && size<=10)
         {
         	size=80;
         	editText.setBackgroundResource(R.drawable.background11);
         }
         else if(size>10 && size<=20)
         {
         	size=150;
         	editText.setBackgroundResource(R.drawable.white2);
         }
         else if(size>20 && size<=30)
         {
         	size=250;
         	editText.setBackgroundResource(R.drawable.white3);
         }
		
		Log.d("new edittext values after>>>",""+width);

		// hint here is rowId + column number, so these cells get a different id from each other,
		// unlike cells from editText.
		editText.setId(Integer.valueOf(hint));
		editText.setSingleLine(true);
		editText.setTextSize(12);
		editText.setText("");
		editText.setWidth(size);
		editText.setSingleLine(true);
		
		InputFilter[] FilterArray = new InputFilter[1];
	    FilterArray[0] = new InputFilter.LengthFilter(maxLength);
	    editText.setFilters(FilterArray);

		// Registered like the other data cells, so blank fallback cells are saved and cleared too.
		editTextList.add(editText);
		return editText;

	}

	
	
	/**
	 * Sends every data cell to the server in row-major order, then either reloads the sheet or,
	 * after Save And Unlock, goes back.
	 */
	class AsyncLogin1 extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(getParent());

		@Override
		protected String doInBackground(Void... params) {
			try {
				finalarraylist= new ArrayList<String>();
				for (EditText editText : editTextList) 
				{
					finalarraylist.add(editText.getText().toString());
					
				}


				Log.w("size os finalarraylist", ""+finalarraylist.size());

				int uu= finalarraylist.size();

				
				// Row count derived from the cell count, e.g. 18 values over 3 columns gives
				// length 6; a column count of 0 throws here and lands in the catch.
				int length =uu/(Integer.parseInt(total));
				

				// Sends the cell values, the option id of each column, the row count and the
				// column count, which the server needs to split the flat list into rows.
				json = userFunction.savecolumn(oneRowCols, companyid, columnopt, length, finalarraylist, uid, total);

				

			} catch (Exception e) {
				// Any failure only closes the progress dialog in onPostExecute, with no message to
				// the user.
				msg = "No data is available in single column";
				return msg;
			}

			try {
				// Same mapping as in AsyncLogin: 1 marks success, any other number leads to the
				// "No column" toast.
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
					int cc = Integer.parseInt(res);
					if (cc == 1) {
						msg = "successfull";
						return msg;

					}

					else {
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
		protected void onPostExecute(String xmlContent) {
			String message = msg;
			
			// Branches on the msg field, so the returned value is not used.
			if (message.equals("Incorrect email or password!")) {

				Toast.makeText(getBaseContext(),
						"No column under this spreadsheet", Toast.LENGTH_LONG)
						.show();
				dialog.cancel();
			} 
			
			else if  (message.equals("No data is available in single column"))
			{
				dialog.cancel();
			}
			
			else {

				Toast.makeText(getBaseContext(),
						"Spreadsheet Updated", Toast.LENGTH_LONG)
						.show();
				dialog.cancel();
				// Save And Unlock leaves the sheet instead of reopening it.
				if (unlock) {
					onBackPressed();
					return;
				}
				
				Log.v("","In aync1 assign type: "+assigntype);
				 // Reopens this activity through the tab group, which reloads the saved data and
				 // ids from the server.
				 Intent edit = new Intent(getParent(), ViewSpreadsheet.class);    
			    
				  TabGroupActivity tb = (TabGroupActivity)getParent();
				
				  edit.putExtra("assigntype", assigntype);
				  
				  tb.startChildActivity("viewspreadsheet", edit);
				
				
			}

		

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();

		}
	}

	/**
	 * Shows an alert dialog with the given title and message and an OK button.
	 */
	public void simpleDialog(String s1, String s2) {
		// Built on the parent activity's context, like the progress dialogs.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
