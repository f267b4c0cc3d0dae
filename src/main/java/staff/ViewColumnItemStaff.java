/*
 * Shows a staff member's assigned spreadsheet as an editable grid and sends the edited cells back
 * to the server. onCreate reads ids from the "fff" preferences, then a background task fetches
 * column definitions and cell values into parallel lists. Its onPostExecute builds the screen
 * through tableLayout, which calls createOneFullRow for each row and editText for each cell, and
 * every cell is appended to editTextList. The bottom bar's handlers all work from editTextList:
 * Save and Close send it through submittoowner, Submit sends it through submittoowner1, Clear All
 * blanks it, and Add more Rows copies it into rowvalue and rebuilds the grid one row longer.
 * Column count, row count, msg and the running cell index differ are shared fields, and the grid
 * and its buttons exist only after the fetch has filled them.
 */
package staff;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.UserFunctions;

/**
 * Runs as a child of a tab group activity. Progress and alert dialogs are built on getParent(),
 * and a successful row delete reloads the screen through TabGroupActivity.startChildActivity.
 */
public class ViewColumnItemStaff extends Activity {
	/**
	 * Cell texts gathered from editTextList, in list order, just before a save or submit. The list
	 * is rebuilt on each call.
	 */
	ArrayList<String> finalarraylist;

	ImageView back, logout;
	/**
	 * uid holds the value stored under "staffidh" and companyid the value stored under "uid". Both
	 * come from the "fff" preferences, with "p" as the default when a key is absent.
	 */
	private String uid, msg, p_error_msg, companyid;
	String assigntype = "Private";
	private JSONObject json;
	private Boolean connected, connected1;
	private UserFunctions userFunction;
	ArrayList<String> al2;

	ArrayList<String> cellidlist;
	ArrayList<String> columnHeading;
	/**
	 * Per-column lists filled in column order, so index i of each describes column i. rowvalue and
	 * rowvalue_width hold one entry per cell in row-major order, which puts cell (row r, column c)
	 * at r * total + c.
	 */
	ArrayList<String> columnwidth, columntype, rowvalue, columnopt,
			rowvalue_width;
	/**
	 * Every data cell of the current grid in creation order, row by row and left to right. The
	 * totals row's cells are taken out again, so save, submit, clear and add-row see only data
	 * cells. Each tableLayout call recreates the list.
	 */
	private List<EditText> editTextList;
	/**
	 * Column count and data row count, kept as text and parsed with Integer.parseInt wherever they
	 * are used.
	 */
	String total = "0";
	String totalrows = "0";
	ArrayList<String> al1 = new ArrayList<String>();
	private String membertid;
	String member_table_id;

	private static String KEY_SUCCESS = "success";
	/**
	 * Index 0 holds the column count and index 1 the row count, both as returned by the fetch.
	 */
	ArrayList<String> total_row_col;

	/**
	 * Values read during the fetch and passed back unchanged in the save and submit calls.
	 */
	private String oneRowCols, totoption, assignid;
	/**
	 * varhint counts created cells and wraps at the column count. count1 is the number of data
	 * rows currently shown. differ is the running index into rowvalue while cells are filled.
	 */
	int varhint = 0;
	int count1 = 0;
	int y = 0;
	int differ = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		columnHeading = new ArrayList<String>();
		columnopt = new ArrayList<String>();
		columnwidth = new ArrayList<String>();
		columntype = new ArrayList<String>();
		rowvalue = new ArrayList<String>();
		rowvalue_width = new ArrayList<String>();

		try {
			// Missing keys fall back to "p", and those values are still sent to the server.
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			uid = sp1.getString("staffidh", "p");
			companyid = sp1.getString("uid", "p");
			membertid = sp1.getString("memberttttid", "p");

		} catch (Exception e) {
			e.printStackTrace();
		}
		userFunction = new UserFunctions();

		cellidlist = new ArrayList<String>();
		// Without a connection no fetch runs and only an alert appears, so no grid or buttons are
		// built.
		if (userFunction.isConnectingToInternet(ViewColumnItemStaff.this)) {

			// Fetches the sheet off the main thread and builds the grid in onPostExecute. The
			// returned string is not used there; the outcome travels in the msg field.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				/**
				 * Built on the parent activity, because this screen runs inside a tab group.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {

					try {
						// A fresh list on each run. The other column lists are created in onCreate
						// and only appended to here.
						total_row_col = new ArrayList<String>();
						json = userFunction.spreadsheetcolumn(uid, membertid,
								companyid, assigntype);

						oneRowCols = json.getString("oneRowCols").toString();
						totoption = json.getString("totoption").toString();
						assignid = json.getString("assignid").toString();
						member_table_id = json.getString("member_table_id")
								.toString();
						total = json.getString("totcolumn").toString();
						total_row_col.add(total);
						// One set of keys per column, suffixed with the column index: with 3
						// columns the names are columnames0 to columnames2, and likewise for the
						// other keys. A missing key throws and ends the whole fetch in the outer
						// catch.
						for (int i = 0; i < Integer.parseInt(total); i++) {
							JSONObject jo = json.getJSONObject("details");
							columnHeading.add(jo.getString("columnames" + i)
									.toString());
							columnopt.add(jo.getString("tableoptid" + i)
									.toString());
							columnwidth.add(jo.getString("columnwidth" + i)
									.toString());
							columntype.add(jo.getString("columntype" + i)
									.toString());

						}
						totalrows = json.getString("totRow").toString();
						total_row_col.add(totalrows);
						JSONObject jo = json.getJSONObject("tabledetails");
						// Key names number rows from 1 and columns from 0, so
						// cellvalue_column2row1 is the third cell of the first row. With 2 rows
						// and 3 columns each list ends with 6 entries, row 1's three cells first.
						for (int k = 1; k <= Integer.parseInt(totalrows); k++) {
							for (int l = 0; l < Integer.parseInt(total); l++) {
								// A missing key skips only the remaining adds for that one cell.
								// Later cells are still read.
								try {
									rowvalue_width
											.add(jo.getString(
													"columnwidthcolumn" + l
															+ "row" + k)
													.toString());

									rowvalue.add(jo.getString(
											"cellvalue_column" + l + "row" + k)
											.toString());
									cellidlist.add(jo.getString(
											"cellid_column" + l + "row" + k)
											.toString());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}

					} catch (Exception e) {
						// Any failure above, including a non-numeric totcolumn or totRow, is
						// reported as the no-data case.
						e.printStackTrace();
						msg = "No data is available in single column";
						return msg;
					}
					try {
						// The success flag picks the message: 1 gives "successfull" and any other
						// number gives the credentials text. If the flag cannot be read or parsed,
						// msg keeps its earlier value and p_error_msg is returned.
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) == 1) {
								msg = "successfull";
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

					// Branches on the shared msg field, not on result. The no-data case still
					// builds the grid and buttons after its toast, from whatever the lists hold,
					// so rows can be added to an empty sheet.
					if (!msg.equals("Incorrect email or password!")) {
						if (msg.equals("No data is available in single column")) {

							dialog.cancel();
							Toast.makeText(getBaseContext(),
									"No data is available in this spreadsheet",
									Toast.LENGTH_LONG).show();
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							// Root of the screen: a RelativeLayout holding the scrolling grid,
							// with the button bar aligned to its bottom and drawn over it.
							final RelativeLayout linearLayoutman = new RelativeLayout(
									ViewColumnItemStaff.this);
							linearLayoutman.setLayoutParams(params);
							linearLayoutman.setBackgroundColor(Color.LTGRAY);

							final LinearLayout textlout = new LinearLayout(
									ViewColumnItemStaff.this);
							ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(
									android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
									android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
							textlout.setLayoutParams(pa);

							textlout.setBackgroundColor(Color.LTGRAY);

							final LinearLayout textlout11 = new LinearLayout(
									ViewColumnItemStaff.this);
							ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
									android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
									android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
							textlout11.setLayoutParams(p);

							textlout11.setGravity(Gravity.NO_GRAVITY);

							textlout11.setBackgroundColor(Color.LTGRAY);

							// A horizontal scroller nested inside a vertical one lets wide sheets
							// be panned both ways.
							ScrollView sv = new ScrollView(
									ViewColumnItemStaff.this);
							HorizontalScrollView hsv = new HorizontalScrollView(
									ViewColumnItemStaff.this);
							final LinearLayout linearLayout = new LinearLayout(
									ViewColumnItemStaff.this);
							linearLayout.setLayoutParams(params);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							linearLayout.setBackgroundColor(Color.LTGRAY);

							try {
								// Row count for the grid. If total_row_col has no second entry,
								// the exception is ignored and count1 keeps its previous value,
								// which is 0 on first load.
								count1 = Integer
										.parseInt(total_row_col.get(1));
							} catch (Exception e) {
							}
							// Header row: one disabled cell per column name, sized from that
							// column's width code.
							for (int i = 0; i < columnHeading.size(); i++) {

								textlout11.addView(textview(
										columnHeading.get(i),
										columnwidth.get(i)));

							}

							final LinearLayout linearLayout11 = new LinearLayout(
									ViewColumnItemStaff.this);
							linearLayout11.setLayoutParams(params);

							linearLayout11.setBackgroundColor(Color.LTGRAY);

							final LinearLayout linearLayout3 = new LinearLayout(
									ViewColumnItemStaff.this);
							linearLayout3.setLayoutParams(lp);
							linearLayout3.setOrientation(LinearLayout.VERTICAL);
							// The rule is added after lp was set on linearLayout3. It still
							// applies because the view holds the same params object.
							lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							linearLayout3
									.setBackgroundColor(Color.DKGRAY);
							linearLayout.addView(textlout11);

							// Builds count1 data rows, then the totals row and the left-over row;
							// this also recreates editTextList.
							linearLayout.addView(tableLayout(count1));
							// Button order in the bar is Save, Submit, Clear All, Add more Rows,
							// Close.
							textlout.addView(Return());
							textlout.addView(submitButton());
							textlout.addView(clearall());

							textlout.addView(AddButton());
							textlout.addView(CloseButton());

							linearLayout3.addView(textlout);
							linearLayout3.isBaselineAligned();
							// Bottom padding adds scroll room below the table so the last rows can
							// be moved out from under the bar.
							linearLayout.setPadding(0, 0, 0, 50);
							hsv.addView(linearLayout);
							hsv.setScrollbarFadingEnabled(false);
							sv.addView(hsv);
							linearLayoutman.addView(sv);
							linearLayoutman.addView(linearLayout3);
							setContentView(linearLayoutman);
							// canceling the dialog box
							dialog.cancel();
						} else {
							// Same screen as the no-data branch but without the toast. Here the
							// bar container is white instead of dark gray; the buttons' own row is
							// light gray in both.
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							final RelativeLayout linearLayoutman = new RelativeLayout(
									ViewColumnItemStaff.this);
							linearLayoutman.setLayoutParams(params);
							linearLayoutman.setBackgroundColor(Color.LTGRAY);

							final LinearLayout textlout = new LinearLayout(
									ViewColumnItemStaff.this);
							ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(
									android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
									android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
							textlout.setLayoutParams(pa);

							textlout.setBackgroundColor(Color.LTGRAY);

							final LinearLayout textlout11 = new LinearLayout(
									ViewColumnItemStaff.this);
							ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
									android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
									android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
							textlout11.setLayoutParams(p);

							textlout11.setGravity(Gravity.NO_GRAVITY);

							textlout11.setBackgroundColor(Color.LTGRAY);

							ScrollView sv = new ScrollView(
									ViewColumnItemStaff.this);
							HorizontalScrollView hsv = new HorizontalScrollView(
									ViewColumnItemStaff.this);
							final LinearLayout linearLayout = new LinearLayout(
									ViewColumnItemStaff.this);
							linearLayout.setLayoutParams(params);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							linearLayout.setBackgroundColor(Color.LTGRAY);

							try {
								count1 = Integer
										.parseInt(total_row_col.get(1));
							} catch (Exception e) {
							}
							for (int i = 0; i < columnHeading.size(); i++) {

								textlout11.addView(textview(
										columnHeading.get(i),
										columnwidth.get(i)));

							}

							final LinearLayout linearLayout11 = new LinearLayout(
									ViewColumnItemStaff.this);
							linearLayout11.setLayoutParams(params);

							linearLayout11.setBackgroundColor(Color.LTGRAY);

							final LinearLayout linearLayout3 = new LinearLayout(
									ViewColumnItemStaff.this);
							linearLayout3.setLayoutParams(lp);
							linearLayout3.setOrientation(LinearLayout.VERTICAL);
							lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							linearLayout3
									.setBackgroundColor(Color.WHITE);
							linearLayout.addView(textlout11);

							linearLayout.addView(tableLayout(count1));
							textlout.addView(Return());
							textlout.addView(submitButton());
							textlout.addView(clearall());

							textlout.addView(AddButton());
							textlout.addView(CloseButton());

							linearLayout3.addView(textlout);
							linearLayout3.isBaselineAligned();
							linearLayout.setPadding(0, 0, 0, 50);
							hsv.addView(linearLayout);
							hsv.setScrollbarFadingEnabled(false);
							sv.addView(hsv);
							linearLayoutman.addView(sv);
							linearLayoutman.addView(linearLayout3);
							setContentView(linearLayoutman);
							// canceling the dialog box
							dialog.cancel();
						}
					} else if (msg.equals("Incorrect email or password!")) {
						// With the credentials message only a toast appears and no grid is built.
						Toast.makeText(getBaseContext(),
								"No column under this spreadsheet", Toast.LENGTH_LONG)
								.show();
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

		} else {
			simpleDialog("Alert!!!", "Server not Found");
		}
	}

	/**
	 * Close uses the same listener as Save, so closing also sends the grid to the server.
	 */
	private Button CloseButton() {
		Button button = new Button(ViewColumnItemStaff.this);
		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setSingleLine(true);
		button.setBackgroundResource(R.drawable.border);
		button.setTextSize(10);
		button.setTextColor(Color.WHITE);
		button.setText("Close");
		button.setPadding(5, 0, 5, 0);
		button.setWidth(150);

		button.setOnClickListener(Return);
		return button;
	}

	/**
	 * Builds the Save button, whose listener starts AsyncLogin1.
	 */
	private Button Return() {
		Button button = new Button(ViewColumnItemStaff.this);
		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setSingleLine(true);
		button.setBackgroundResource(R.drawable.border);
		button.setTextSize(10);
		button.setTextColor(Color.WHITE);
		button.setText("Save");
		button.setPadding(5, 0, 5, 0);
		button.setWidth(150);

		button.setOnClickListener(Return);
		return button;

	}

	private OnClickListener Return = new OnClickListener() {

		public void onClick(View p1) {
			// Without a connection nothing is sent and an alert is shown instead.
			if (userFunction.isConnectingToInternet(ViewColumnItemStaff.this)) {

				AsyncLogin1 as = new AsyncLogin1();
				as.execute();

			} else {
				simpleDialog("Alert!!!", "Server not Found");
			}

		}
	};

	/**
	 * Saves the grid through submittoowner and leaves the screen on success.
	 */
	class AsyncLogin1 extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(getParent());

		@Override
		protected String doInBackground(Void... params) {

			try {

				finalarraylist = new ArrayList<String>();
				// Reads every data cell in editTextList order, so the payload is row-major and
				// leaves out the totals row.
				for (EditText e : editTextList) {

					String row1column1 = e.getText().toString();
					finalarraylist.add(row1column1);

				}
				Log.w("size os finalarraylist", finalarraylist.size() + "");

				int uu = finalarraylist.size();
				// Row count sent to the server is cells divided by columns, e.g. 12 cells over 3
				// columns gives 4. Integer division drops any remainder, and a column count of 0
				// throws into the catch.
				int length = (uu / Integer.parseInt(total));

				json = userFunction.submittoowner(uid, assignid, companyid,
						columnopt, length, finalarraylist, membertid, total,
						totoption, oneRowCols, member_table_id, assigntype);
			} catch (Exception e) {
				// A null json makes the success check below throw, which sets the no-data message.
				json = null;
			}

			try {
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
					if (Integer.parseInt(res) == 1) {
						msg = "successfull";
						return msg;
					} else {
						msg = "Incorrect email or password!";
						return msg;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "No data is available in single column";
			}
			return p_error_msg;

		}

		@Override
		protected void onPostExecute(String result) {

			// The credentials case shows a toast. The no-data case only dismisses the progress
			// dialog, silently. Success shows a toast and then onBackPressed leaves this screen.
			if (msg.equals("Incorrect email or password!")) {
				Toast.makeText(getBaseContext(),
						"No column under this spreadsheet", Toast.LENGTH_LONG).show();

				dialog.cancel();
			} else if (msg.equals("No data is available in single column")) {

				dialog.cancel();
			} else {

				Toast.makeText(getBaseContext(), "Spreadsheet Updated", Toast.LENGTH_LONG)
						.show();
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

	}

	/**
	 * Builds the Clear All button, wired to the Start listener.
	 */
	private Button clearall() {
		Button button = new Button(ViewColumnItemStaff.this);
		button.setTextSize(10);
		button.setSingleLine(true);
		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setWidth(220);
		button.setBackgroundResource(R.drawable.border);
		button.setTextColor(android.graphics.Color.WHITE);
		button.setText("Clear All Data/Start Over");
		button.setOnClickListener(Start);
		return button;

	}

	/**
	 * Blanks every cell in editTextList. Totals cells are not in that list and keep their values,
	 * and if no grid has been built the resulting exception is ignored.
	 */
	private OnClickListener Start = new OnClickListener() {

		public void onClick(View p1) {
			try {

				int k = 0;

				for (EditText e : editTextList) {
					k++;

					// Delete everything from the EditText here:
					e.setText("");

				}
			} catch (Exception e) {

			}

		}
	};

	/**
	 * Returns an invisible button 5 pixels wide; the 1x1 params object is created but not attached
	 * to it.
	 */
	private TextView AddButton1() {

		ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(1, 1);

		Button button = new Button(ViewColumnItemStaff.this);

		button.setWidth(5);
		button.setTextSize(10);
		button.setVisibility(View.INVISIBLE);
		button.setTextColor(android.graphics.Color.WHITE);

		return button;

	}

	/**
	 * Builds the Add more Rows button, wired to addrow.
	 */
	private Button AddButton() {

		Button button = new Button(ViewColumnItemStaff.this);
		button.setTextSize(10);
		button.setSingleLine(true);
		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setBackgroundResource(R.drawable.border);
		button.setTextColor(android.graphics.Color.WHITE);
		button.setWidth(150);
		button.setText("Add more Rows");
		button.setOnClickListener(addrow);
		return button;

	}

	/**
	 * Same as AddButton1.
	 */
	private TextView AddButton2() {

		ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(1, 1);

		Button button = new Button(ViewColumnItemStaff.this);

		button.setWidth(5);
		button.setTextSize(10);
		button.setVisibility(View.INVISIBLE);
		button.setTextColor(android.graphics.Color.WHITE);

		return button;

	}

	/**
	 * Rebuilds the whole screen with one more data row. Current cell texts are copied into
	 * rowvalue first so typed values survive the rebuild. differ is reset so filling starts again
	 * from the first cell.
	 */
	private OnClickListener addrow = new OnClickListener() {

		public void onClick(View p1) {

			differ = 0;
			rowvalue.clear();

			int k = 0;
			for (EditText e : editTextList) {
				k++;

				String row1column1 = e.getText().toString();
				rowvalue.add(row1column1);
			}

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			final RelativeLayout linearLayoutman = new RelativeLayout(
					ViewColumnItemStaff.this);
			linearLayoutman.setLayoutParams(params);
			linearLayoutman.setBackgroundColor(Color.LTGRAY);

			final LinearLayout textlout = new LinearLayout(
					ViewColumnItemStaff.this);
			ViewGroup.LayoutParams pa = new ViewGroup.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			textlout.setLayoutParams(pa);

			textlout.setBackgroundColor(Color.LTGRAY);

			final LinearLayout textlout11 = new LinearLayout(
					ViewColumnItemStaff.this);
			ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			textlout11.setLayoutParams(p);

			textlout11.setGravity(Gravity.NO_GRAVITY);

			textlout11.setBackgroundColor(Color.LTGRAY);

			ScrollView sv = new ScrollView(ViewColumnItemStaff.this);
			sv.setLayoutParams(params);
			HorizontalScrollView hsv = new HorizontalScrollView(
					ViewColumnItemStaff.this);
			hsv.setLayoutParams(params);
			final LinearLayout linearLayout = new LinearLayout(
					ViewColumnItemStaff.this);
			linearLayout.setLayoutParams(params);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setBackgroundColor(Color.LTGRAY);
			final LinearLayout linearLayout3 = new LinearLayout(
					ViewColumnItemStaff.this);
			linearLayout3.setLayoutParams(lp);
			linearLayout3.setOrientation(LinearLayout.VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			linearLayout3.setBackgroundColor(Color.WHITE);

			// The header uses the column count stored at fetch time. A missing name or width just
			// leaves that header cell out.
			for (int i = 0; i < Integer.parseInt(total_row_col.get(0)); i++) {
				try {
					textlout11.addView(textview(columnHeading.get(i),
							columnwidth.get(i)));
				} catch (Exception e) {
				}
			}
			linearLayout.addView(textlout11);
			// Passes the grown count before count1 is bumped, so count1 then matches the grid just
			// built. totalrows is unchanged, so the totals row stays at the index equal to
			// totalrows, and rows with no saved value come from the blank-cell path in
			// createOneFullRow.
			linearLayout.addView(tableLayout(count1 + 1));
			count1 = count1 + 1;
			textlout.addView(Return());

			textlout.addView(submitButton());
			textlout.addView(clearall());
			textlout.addView(AddButton());
			textlout.addView(CloseButton());
			linearLayout3.addView(textlout);
			linearLayout3.setBackgroundColor(Color.DKGRAY);
			linearLayout3.isBaselineAligned();
			linearLayout.setPadding(0, 0, 0, 50);
			hsv.addView(linearLayout);
			hsv.setScrollbarFadingEnabled(false);
			sv.addView(hsv);
			linearLayoutman.addView(sv);
			linearLayoutman.addView(linearLayout3);

			setContentView(linearLayoutman);

		}
	};

	/**
	 * Builds the Submit button, wired to submitListener.
	 */
	private Button submitButton() {
		Button button = new Button(ViewColumnItemStaff.this);
		button.setTextSize(10);
		button.setSingleLine(true);
		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setWidth(220);
		button.setBackgroundResource(R.drawable.border);
		button.setTextColor(android.graphics.Color.WHITE);
		button.setText("Submit to Manager/Owner");
		button.setOnClickListener(submitListener);
		return button;

	}

	private OnClickListener submitListener = new OnClickListener() {

		public void onClick(View p1) {
			if (userFunction.isConnectingToInternet(ViewColumnItemStaff.this)) {

				AsyncLogin2 as = new AsyncLogin2();
				as.execute();

			} else {
				simpleDialog("Alert!!!", "Server not Found");
			}

		}

	};

	/**
	 * Same flow as AsyncLogin1, but it sends through submittoowner1 with a different argument
	 * order and reports "Spreadsheet Submitted".
	 */
	class AsyncLogin2 extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(getParent());

		@Override
		protected String doInBackground(Void... params) {

			try {

				finalarraylist = new ArrayList<String>();
				for (EditText e : editTextList) {

					String row1column1 = e.getText().toString();
					finalarraylist.add(row1column1);

				}
				Log.w("size os finalarraylist", finalarraylist.size() + "");

				int uu = finalarraylist.size();
				// Same row count as in the save: cells divided by columns, remainder dropped.
				int length = (uu / Integer.parseInt(total));

				json = userFunction.submittoowner1(uid, assignid, companyid,
						member_table_id, totoption, oneRowCols, length,
						finalarraylist, total, columnopt);
			} catch (Exception e) {
				json = null;
			}

			try {
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
					if (Integer.parseInt(res) == 1) {
						msg = "successfull";
						return msg;
					} else {
						msg = "Incorrect email or password!";
						return msg;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "No data is available in single column";
			}
			return p_error_msg;

		}

		@Override
		protected void onPostExecute(String result) {

			// Outcomes match the save task: toast on the credentials case, silent dismiss on no
			// data, and toast plus leaving the screen on success.
			if (msg.equals("Incorrect email or password!")) {
				Toast.makeText(getBaseContext(),
						"No column under this spreadsheet", Toast.LENGTH_LONG).show();

				dialog.cancel();
			} else if (msg.equals("No data is available in single column")) {

				dialog.cancel();
			} else {

				Toast.makeText(getBaseContext(), "Spreadsheet Submitted", Toast.LENGTH_LONG)
						.show();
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

	}

	private OnClickListener deleteListener = new OnClickListener() {
		public void onClick(View p1) {

			// The button id is the row index set in createOneFullRow.
			int row = p1.getId();

			// Start of this row's block of ids in cellidlist. With 3 columns, row 1 covers indices
			// 3, 4 and 5.
			int val = row * Integer.parseInt(total);

			int val1 = Integer.parseInt(total) + val;
			// Rows with no server ids, such as the totals row or rows added on this screen, fall
			// past the end of cellidlist and the click does nothing.
			if (val1 > cellidlist.size()) {
				return;
			}

			// Joins the row's cell ids with "||" between them, with no separator before the first
			// id.
			String cell_id = "";
			for (Integer i = val; i < val1; i++) {
				if (cell_id == "") {

					cell_id = cellidlist.get(i);
				} else {
					cell_id = cell_id + "||" + cellidlist.get(i);
				}
			}
			final String cellIds = cell_id;
			// Sends the delete off the main thread. It succeeds only when the reply's success flag
			// parses to 1, and any exception counts as failure.
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					try {
						JSONObject result = userFunction
								.viewaddRowDeleteRowstaff(cellIds, companyid);
						return Integer.parseInt(result.getString(KEY_SUCCESS)) == 1;
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean deleted) {
					if (!deleted) {
						Toast.makeText(getApplicationContext(),
								"Row could not be deleted", 2).show();
						return;
					}
					// Clears the ids held by this instance, then starts a new ViewColumnItemStaff
					// under the tab group, which fetches the sheet again.
					cellidlist.clear();
					String msg = "Successfully Deleted!";
					Toast.makeText(getApplicationContext(), msg, 2)
							.show();
					Intent edit = new Intent(getParent(), ViewColumnItemStaff.class);
					((TabGroupActivity) getParent()).startChildActivity(
							"viewspreadsheet", edit);
				}
			}.execute();

		}
	};

	/**
	 * Builds a header cell as a disabled, bold EditText. Width codes map to pixels: 0–10 to 110,
	 * 11–20 to 180, 21–30 to 280, and any other value is used as pixels with no background. The
	 * raw code also caps text length, so "15" gives a 180-wide cell holding at most 15 characters.
	 * A non-numeric width throws to the caller.
	 */
	private EditText textview(String name, String width1) {

		EditText tv = new EditText(ViewColumnItemStaff.this);
		int b;
		int a = Integer.parseInt(width1);

		b = a;
		if (a >= 0 && a <= 10) {
			a = 110;
		} else if (a > 10 && a <= 20) {
			a = 180;
		} else if (a > 20 && a <= 30) {
			a = 280;
		}
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);
		tv.setSingleLine(true);
		// The background is picked from the mapped pixel width, not from the raw code.
		if (a == 110) {
			tv.setBackgroundResource(R.drawable.gray1);
		} else if (a == 180) {
			tv.setBackgroundResource(R.drawable.gray2);
		} else if (a == 280) {
			tv.setBackgroundResource(R.drawable.gray3);
		}
		tv.setEnabled(false);
		tv.setText(name);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setWidth(a);
		int maxLengthofEditText = b;
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLengthofEditText);
		tv.setFilters(FilterArray);
		return tv;

	}

	/**
	 * Adds count + 1 full rows, indexes 0 to count, where the row at index totalrows becomes the
	 * totals row. One left-over row follows.
	 */
	private TableLayout tableLayout(int count) {

		TableLayout tableLayout = new TableLayout(ViewColumnItemStaff.this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		tableLayout.setLayoutParams(params);

		tableLayout.setStretchAllColumns(false);
		try {

			int noOfRows = count;
			// A fresh list, so each rebuild collects only the cells of the grid being built.
			editTextList = new ArrayList<EditText>();

			for (int i = 0; i <= noOfRows; i++) {
				int rowId = i;

				tableLayout.addView(createOneFullRow(rowId));
			}

			// FOR INDIVIDUAL CELLS
			int individualCells = (int) (count % (noOfRows / 2));
			tableLayout.addView(createLeftOverCells(individualCells, count));
		} catch (Exception e) {
		}
		return tableLayout;

	}

	/**
	 * Adds the given number of cells, with ids counting up from count - individualCells + 1.
	 * differ is advanced before each read, so the value after the last one used is shown, and
	 * cells with a missing value or width are left out.
	 */
	private TableRow createLeftOverCells(int individualCells, int count) {
		TableRow tableRow = new TableRow(ViewColumnItemStaff.this);
		tableRow.setPadding(0, 2, 0, 0);
		int rowId = count - individualCells;
		for (int i = 1; i <= individualCells; i++) {
			int cellId = rowId + i;
			try {
				++differ;

				tableRow.addView(editText(String.valueOf(cellId),
						rowvalue.get(differ), rowvalue_width.get(i - 1), i));
			} catch (Exception e) {
			}
		}
		return tableRow;
	}

	/**
	 * Builds one grid row plus its delete button. Data rows take their values from rowvalue at the
	 * running index differ. The row at index totalrows shows column sums instead and is removed
	 * again from editTextList.
	 */
	private TableRow createOneFullRow(int rowId) {

		int d = 0;
		int p = 0;
		int l;
		int var = 0;
		int z = 0;
		int startSize = editTextList.size();
		TableRow tableRow = new TableRow(ViewColumnItemStaff.this);
		tableRow.setPadding(0, 2, 0, 0);

		try {

			// l, p, d and z track positions; z is the 0-based column used for widths.
			l = rowId - 1;
			for (int i = 1; i <= Integer.parseInt(total_row_col.get(0)); i++) {
				var++;
				// the last row holds the column totals
				if (rowId == Integer.parseInt(totalrows)) {
					if (columntype.get(i - 1).equals("Auto Sum")) {
						int sumTotal = 0;
						// Sums this column over the data rows above, indexing rowvalue as row *
						// columns + column. With 3 columns and totalrows 2, column i = 2 adds
						// entries 1 and 4. Blanks count as 0, and a non-numeric entry throws into
						// the catch below.
						for (int sumY = 0; sumY < rowId; sumY++) {
							int tempo = (Integer.parseInt(total) * sumY) + i
									- 1;
							Log.i("Sum Logic for RowId", " " + tempo);

							int val = rowvalue.get(tempo).equals("") ? 0
									: Integer.parseInt(rowvalue.get(tempo));

							sumTotal += val;
						}
						tableRow.addView(editText(String.valueOf(rowId + 1),
								String.valueOf(sumTotal), columnwidth.get(z), i));
						System.out.println("width checking  " +

						rowvalue_width.get(z));
						Log.i("Auto Sum sumTotal", " " + sumTotal);
					} else {
						tableRow.addView(editText(String.valueOf(rowId + 1),
								String.valueOf(""), columnwidth.get(z), i));
						System.out.println("width checking  " +

						rowvalue_width.get(z));
					}
				} else {
					// differ is evaluated before editText runs, so a missing value throws without
					// adding a cell.
					tableRow.addView(editText(String.valueOf(rowId + 1),
							rowvalue.get(differ), columnwidth.get(z), i));
					System.out.println("width checking  " +

					rowvalue_width.get(z));
				}
				z++;
				// differ advances only on data rows, so the totals row uses up no rowvalue
				// entries.
				if (rowId != Integer.parseInt(totalrows)) {
					++differ;
				}
				p++;

			}
			// the totals row is shown, not saved with the cells
			if (rowId == Integer.parseInt(totalrows)) {
				// var equals the column count at this point, so exactly this row's cells leave
				// editTextList.
				editTextList.subList(editTextList.size() - var, editTextList.size()).clear();
			}
			Button buttondelete = new Button(ViewColumnItemStaff.this);
			buttondelete.setSingleLine(true);

			buttondelete.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			buttondelete.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			buttondelete.layout(0, 10, 0, 0);
			// The id is the row index. deleteListener multiplies it by the column count to find
			// this row's block in cellidlist.
			buttondelete.setId(rowId);
			buttondelete.setPadding(0, 20, 0, 0);
			buttondelete.setBackgroundResource(R.drawable.deletered);
			buttondelete.setOnClickListener(deleteListener);
			tableRow.addView(buttondelete);

			return tableRow;
		} catch (Exception e) {

			// fill the rest of the row with empty cells
			for (int i = var; i <= Integer.parseInt(total_row_col.get(0)); i++) {
				try {
					tableRow.addView(editText1(String.valueOf(rowId + i),
							columnHeading.get(d), columnwidth.get(i - 1)));

				} catch (Exception e1) {
					tableRow.addView(editText1(String.valueOf(rowId + i),
							columnHeading.get(d), columnwidth.get(i - 1)));

				}
				d++;
			}
			if (rowId == Integer.parseInt(totalrows)) {
				// Removes the totals row's cells using the list size noted on entry.
				editTextList.subList(startSize, editTextList.size()).clear();
			}

			return tableRow;

		}

	}

	/**
	 * Creates one data cell and registers it in editTextList. Width mapping and the length cap
	 * match the header cell, but with white backgrounds. z is the 1-based column and selects the
	 * input type. hint, parsed as an integer, becomes the view id, so all cells of a full row
	 * share id rowId + 1.
	 */
	private EditText editText(String hint, String ff, String width1, int z) {
		// Wraps the cell counter back to 0 after one cell per column.
		if (varhint == columnHeading.size()) {
			varhint = 0;
		}

		EditText editText = new EditText(ViewColumnItemStaff.this);
		int b;
		int a = Integer.parseInt(width1);

		b = a;
		if (a >= 0 && a <= 10) {
			a = 110;
			editText.setBackgroundResource(R.drawable.background11);
		} else if (a > 10 && a <= 20) {
			a = 180;
			editText.setBackgroundResource(R.drawable.white2);
		} else if (a > 20 && a <= 30) {
			a = 280;
			editText.setBackgroundResource(R.drawable.white3);
		}

		/** Adding the Input Type dynamically */
		int y = z - 1;
		// Alpha gives a text keyboard, Numeric and Auto Sum a number keyboard, and the date type a
		// date keyboard. Any other type keeps the default.
		if (columntype.get(y).equals("Alpha")) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		} else if (columntype.get(y).equals("Numeric")) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (columntype.get(y).equals("Date(mm/dd/yy)")) {
			editText.setInputType(InputType.TYPE_CLASS_DATETIME
					| InputType.TYPE_DATETIME_VARIATION_DATE);
		} else if (columntype.get(y).equals("Auto Sum")) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		editText.setWidth(a);
		editText.setLines(1);
		editText.setId(Integer.valueOf(hint));
		editText.setText(ff);
		editText.setTextSize(12);
		editText.setSingleLine(true);
		int maxLengthofEditText = b;
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLengthofEditText);
		editText.setFilters(FilterArray);

		editTextList.add(editText);
		varhint++;
		return editText;

	}

	/**
	 * Blank cell for the fallback path: same width, background and length cap as editText, but no
	 * input type, and ff is not shown.
	 */
	private EditText editText1(String hint, String ff, String width1) {

		int b;
		int a = Integer.parseInt(width1);

		b = a;
		EditText editText = new EditText(ViewColumnItemStaff.this);
		if (a >= 0 && a <= 10) {
			a = 110;
			editText.setBackgroundResource(R.drawable.background11);
		} else if (a > 10 && a <= 20) {
			a = 180;
			editText.setBackgroundResource(R.drawable.white2);
		} else if (a > 20 && a <= 30) {
			a = 280;
			editText.setBackgroundResource(R.drawable.white3);
		}

		editText.setId(Integer.valueOf(hint));
		editText.setTextSize(12);
		editText.setText("");

		editText.setLines(1);
		editText.setWidth(a);
		editText.setSingleLine(true);
		int maxLengthofEditText = b;

		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLengthofEditText);
		editText.setFilters(FilterArray);

		editTextList.add(editText);
		return editText;

	}

	/**
	 * Shows a titled alert on the parent activity with one OK button that only dismisses it.
	 */
	public void simpleDialog(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);

		// add a button
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		// create and show the alert dialog
		AlertDialog dialog = builder.create();
		dialog.show();

	}
}
