/*
 * Shows a spreadsheet assignment of type "Rejected" as an editable grid, saves the edited cells
 * and can send the sheet back to the owner. onCreate reads the staff, company and member ids from
 * shared preferences and starts a background fetch. The fetch fills parallel per-column lists
 * (heading, option id, width, type) and a row-major list of cell values. Its onPostExecute builds
 * a header row, one row of EditText cells per data row plus a totals row, and a bottom bar with
 * Save and Submit buttons. Each cell that will be saved is registered in editTextList in row-major
 * order, and AsyncLogin1 posts that list. All three tasks share the json and msg fields, and each
 * onPostExecute decides from msg rather than from its result.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import webservice.co.in.UserFunctions;

/**
 * The activity runs inside a parent activity: its progress and alert dialogs are built on
 * getParent(), not on this activity.
 */
public class ViewColumnItemStaffRejected extends Activity {


	/**
	 * p_error_msg is never assigned in this class, so a doInBackground that ends by returning it
	 * returns null; the result callers read msg instead.
	 */
	private String p_error_msg, uid, companyid,assignid,totoption,oneRowCols,membertid;
	/**
	 * Outcome marker shared by all three tasks and read by their onPostExecute: "successfull",
	 * "Incorrect email or password!" (any success value other than 1) or "No data is available in
	 * single column".
	 */
	private String msg;
	String member_table_id;

	
	private UserFunctions userFunction;
	private Boolean connected,connected1;
	private JSONObject json;
	/**
	 * Name of the JSON field whose numeric value 1 marks a server call as successful.
	 */
	private static String KEY_SUCCESS = "success";

	ArrayList<String> al1=new ArrayList<String>();
	ArrayList<String> al2;
	/**
	 * columnHeading, columnopt, columnwidth and columntype are parallel lists indexed by column,
	 * filled together by the fetch loop, so index i in each describes the same column.
	 */
	ArrayList<String> columnHeading;
	ArrayList<String> columnopt;
	ArrayList<String> columnwidth;
	ArrayList<String> columntype;
	/**
	 * Cell values in row-major order: row r, column c sits at r * total + c, which the Auto Sum
	 * loop and the differ cursor both rely on.
	 */
	ArrayList<String> rowvalue;
	ArrayList<String> rowvalue_width;
	/**
	 * Index 0 holds the column count and index 1 the data row count, both as strings from the
	 * fetch.
	 */
	ArrayList<String> total_row_col;
	ArrayList<String> finalarraylist;
	ImageView back,logout;
	/**
	 * Rebuilt by every tableLayout call; the order in which cells are added here is the order in
	 * which AsyncLogin1 sends their text.
	 */
	private List<EditText> editTextList;
	/**
	 * count1 is the number of data rows currently shown; varhint counts created cells and wraps
	 * back to 0 at the column count.
	 */
	int varhint=0;int count1=0;
	int y=0;
	/**
	 * Running cursor into rowvalue; each full-row cell advances it by one, so cells read values in
	 * row-major order as long as it starts at 0.
	 */
	int differ=0;
	/**
	 * assigntype is sent with both the fetch and the save, choosing the rejected copy of the
	 * sheet.
	 */
	String totalrows="0",total="0";String assigntype="Rejected";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Forces landscape so wide sheets have more horizontal room.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
			// The per-column and cell lists are created here, before the task starts, because
			// doInBackground only appends to them.
			columnHeading=new ArrayList<String>(); columnopt =new ArrayList<String>();
			columnwidth=new ArrayList<String>(); columntype =new ArrayList<String>(); 
			 rowvalue=new ArrayList<String>(); rowvalue_width=new ArrayList<String>();
			

		try {
			// All three ids fall back to "p" when a key is missing, and that value is then sent to
			// the server as-is.
			SharedPreferences sp1 = this.getSharedPreferences("fff",Context.MODE_PRIVATE);
			uid = (sp1.getString("staffidh", "p"));
			companyid = (sp1.getString("uid", "p"));
			membertid=(sp1.getString("memberttttid", "p"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		userFunction = new UserFunctions();
		// With no connection only an alert is shown and no layout is ever set, so the screen stays
		// empty.
		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				/**
				 * Created while the task object is constructed on the UI thread, then shown in
				 * onPreExecute.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());

				protected String doInBackground(Void... params) {
					try {
						
						total_row_col= new ArrayList<String>();
						// Blocking network call; it runs in doInBackground to keep it off the UI
						// thread.
						json = userFunction.spreadsheetcolumnRejected(uid,membertid,companyid,assigntype);
						
						oneRowCols = json.getString("oneRowCols").toString();
						totoption=json.getString("totoption").toString();
						assignid=json.getString("assignid").toString();
						member_table_id=json.getString("member_table_id").toString();
						
						 // total is the column count as a string; every later loop parses it again
						 // rather than caching an int.
						 total=json.getString("totcolumn").toString();
						total_row_col.add(total);
				
						
						// For each column index i the keys are the base name plus i, for example
						// columnames0, columnames1 for two columns.
						for (int i = 0; i < Integer.parseInt(total); i++) {
							JSONObject jo = json.getJSONObject("details");
							columnHeading.add(jo.getString("columnames"+i).toString()); // column names
							columnopt.add(jo.getString("tableoptid"+i).toString()); // column option ids
							columnwidth.add(jo.getString("columnwidth"+i).toString());
							columntype.add(jo.getString("columntype"+i).toString());
						}
						// totalrows is also the row index that createOneFullRow treats as the
						// totals row.
						totalrows = json.getString("totRow").toString();
						total_row_col.add(totalrows);
						
						JSONObject jo = json.getJSONObject("tabledetails");
						
						 // Rows are 1-based here and columns 0-based. A missing cell value is read
						 // as empty, so later values keep their place in rowvalue.
						 for (int i = 1; i <= Integer.parseInt(totalrows); i++) {
								for (int t = 0; t < Integer.parseInt(total); t++) {
									try {
										// If the width key is missing, getString throws before the
										// value is added, so that cell is dropped from both lists
										// and later cells shift one place.
										rowvalue_width.add(jo.getString("columnwidthcolumn"+t+"row"+i).toString());
										rowvalue.add(jo.optString("cellvalue_column"+t+"row"+i)); // cell values
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
					} catch (Exception e) {
						 // Any failure in the fetch or parsing ends the task here with the no-data
						 // marker; the lists keep whatever was read before the failure.
						 e.printStackTrace();
						     
							 msg="No data is available in single column";
							 return msg;
					
						}
						

					try{
					 // With a readable success field, 1 gives "successfull" and any other number
					 // the "Incorrect email or password!" marker. A non-numeric value throws and
					 // leaves msg unchanged.
					 if(json.getString(KEY_SUCCESS)!="1") {
						 
							String res = json.getString(KEY_SUCCESS);
							if(Integer.parseInt(res) == 1){
								msg = "successfull";
							}else{
								msg = "Incorrect email or password!";
							}
							return msg;
				 }}catch (Exception e) {
						e.printStackTrace();
					}
					return p_error_msg;
					
				}

				@SuppressWarnings("deprecation")
				protected void onPostExecute(String result) {
					// Reads msg rather than result, because result is null on the paths that fall
					// through to p_error_msg.
					if (msg.equals("Incorrect email or password!")) {

						Toast.makeText(getBaseContext(),
								"No column under this spreadsheet", Toast.LENGTH_LONG)
								.show();
						dialog.cancel();
					}else if(msg.equals("No data is available in single column")){
						dialog.cancel();
						Toast.makeText(getBaseContext(),
								"No data is available in this spreadsheet", Toast.LENGTH_LONG)
								.show();
						
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							RelativeLayout linearLayoutman = new RelativeLayout(
									ViewColumnItemStaffRejected.this);
							linearLayoutman.setLayoutParams(params);
							linearLayoutman.setBackgroundColor(Color.LTGRAY);

							LinearLayout textlout = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							textlout.setLayoutParams(params1);
							textlout.setBackgroundColor(Color.LTGRAY);
							
							LinearLayout textlout11 = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							textlout11.setLayoutParams(params111);
							textlout11.setGravity(Gravity.NO_GRAVITY);
							textlout11.setBackgroundColor(Color.LTGRAY);

							ScrollView sv = new ScrollView(ViewColumnItemStaffRejected.this);

							HorizontalScrollView hsv = new HorizontalScrollView(
									ViewColumnItemStaffRejected.this);

							LinearLayout linearLayout = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							linearLayout.setLayoutParams(params);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							linearLayout.setBackgroundColor(Color.LTGRAY);

							
							LinearLayout linearLayout11 = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							linearLayout11.setLayoutParams(params);
							linearLayout11.setBackgroundColor(Color.LTGRAY);

							LinearLayout linearLayout3 = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							linearLayout3.setLayoutParams(lp);
							linearLayout3.setOrientation(LinearLayout.VERTICAL);
							// The rule is added after setLayoutParams, but on the same params
							// object, so it still takes effect when the bar is laid out, pinning
							// it to the bottom.
							lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

							linearLayout3.setBackgroundColor(Color.DKGRAY);

							  
							     try {

									// If the fetch stopped before totRow, get(1) throws and count1
									// keeps its previous value, 0 on first load.
									count1 = Integer.parseInt(total_row_col.get(1));

							     } catch (Exception e) {

								}
     
                                 // Header cells are disabled EditTexts, so they line up with the
                                 // column widths of the cells below them.
                                 for (int i = 0; i < columnHeading.size(); i++) {
													
										  textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));
													
													
												}
                                 
							linearLayout.addView(textlout11);
							// tableLayout(count1) creates count1 + 1 full rows: rows 0 to count1 -
							// 1 hold data and row count1 is the totals row.
							linearLayout.addView(tableLayout(count1));
							
						
				
							textlout.addView(Return());

							textlout.addView(submitButton());
							linearLayout3.addView(textlout);
							linearLayout3.isBaselineAligned();

							// Leaves 50 px below the grid so its last rows can be scrolled clear
							// of the bar pinned to the bottom.
							linearLayout.setPadding(0, 0, 0, 50);
							hsv.addView(linearLayout);
							hsv.setScrollbarFadingEnabled(false);
							// The horizontal scroller sits inside the vertical one, so the sheet
							// scrolls both ways while the bar stays fixed.
							sv.addView(hsv);
							linearLayoutman.addView(sv);
							// Added after the scroller, so the RelativeLayout draws the button bar
							// on top of the grid.
							linearLayoutman.addView(linearLayout3);
							setContentView(linearLayoutman);
						dialog.cancel();
					} else {

							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							RelativeLayout linearLayoutman = new RelativeLayout(
									ViewColumnItemStaffRejected.this);
							linearLayoutman.setLayoutParams(params);
							linearLayoutman.setBackgroundColor(Color.LTGRAY);

							LinearLayout textlout = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							textlout.setLayoutParams(params1);

							textlout.setBackgroundColor(Color.LTGRAY);

							LinearLayout textlout11 = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);

							textlout11.setLayoutParams(params111);
							textlout11.setGravity(Gravity.NO_GRAVITY);
							textlout11.setBackgroundColor(Color.LTGRAY);

							ScrollView sv = new ScrollView(
									ViewColumnItemStaffRejected.this);

							HorizontalScrollView hsv = new HorizontalScrollView(
									ViewColumnItemStaffRejected.this);

							LinearLayout linearLayout = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							linearLayout.setLayoutParams(params);
							linearLayout.setOrientation(LinearLayout.VERTICAL);
							linearLayout.setBackgroundColor(Color.LTGRAY);

							LinearLayout linearLayout11 = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							linearLayout11.setLayoutParams(params);
							linearLayout11.setBackgroundColor(Color.LTGRAY);

							LinearLayout linearLayout3 = new LinearLayout(
									ViewColumnItemStaffRejected.this);
							linearLayout3.setLayoutParams(lp);
							linearLayout3.setOrientation(LinearLayout.VERTICAL);
							lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

							linearLayout3.setBackgroundColor(Color.WHITE);
							

							     try {

									// Same fallback as the no-data branch: if the row count is
									// missing, count1 keeps its previous value.
									count1 = Integer.parseInt(total_row_col.get(1));

								     } catch (Exception e) {

									}
     
                                 for (int i = 0; i < columnHeading.size(); i++) {
													
										  textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));
													
													
												}
                                 
							linearLayout.addView(textlout11);
							// Builds count1 data rows plus the totals row, and resets editTextList
							// and the cell registration order.
							linearLayout.addView(tableLayout(count1));

							textlout.addView(Return());

							textlout.addView(submitButton());
							linearLayout3.addView(textlout);
							linearLayout3.isBaselineAligned();

							linearLayout.setPadding(0, 0, 0, 50);
							hsv.addView(linearLayout);
							hsv.setScrollbarFadingEnabled(false);
							sv.addView(hsv);
							linearLayoutman.addView(sv);
							linearLayoutman.addView(linearLayout3);
							setContentView(linearLayoutman);
							// The dialog is closed only after setContentView, so it covers the
							// whole layout build.
							dialog.cancel();

					}
					}

				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}
			}

			AsyncLogin as = new AsyncLogin();
			// The fetch runs once per onCreate; the layout is built only when it finishes.
			as.execute();
		}

	}

	/**
	 * Builds the Save button; it saves the cells without submitting them.
	 */
	private Button Return() {
		Button button = new Button(this);
		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setSingleLine(true);
		button.setBackgroundResource(R.drawable.border);
		button.setTextSize(10);
		button.setTextColor(Color.WHITE);
		button.setText("Save");
		// The listener field is read when this method runs, which is after the instance fields are
		// initialised, so it is not null here.
		button.setOnClickListener(Return);
		return button;

	}
	private View.OnClickListener Return = new View.OnClickListener() {

		public void onClick(View v) {

			if (!userFunction.isConnectingToInternet(ViewColumnItemStaffRejected.this)) {
				simpleDialog("Alert!!!", "Server not Found");
			} else {
				// A fresh task is created on each click because an AsyncTask instance can be
				// executed only once.
				AsyncLogin1 as = new AsyncLogin1();
				as.execute();
			}

		}

	};

	private TextView AddButton1() {

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
		Button button = new Button(this);
		button.setWidth(5);
		button.setTextSize(10);
		button.setVisibility(View.INVISIBLE);
		button.setTextColor(Color.WHITE);
		return button;

	}
	private TextView AddButton2() {

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
		Button button = new Button(this);
		button.setWidth(5);
		button.setTextSize(10);
		button.setVisibility(View.INVISIBLE);
		button.setTextColor(Color.WHITE);
		return button;

	}
	/**
	 * Builds the Submit button, which saves first and then sends the sheet back.
	 */
	private Button submitButton() {
		Button button = new Button(this);
		button.setTextSize(10);
		button.setSingleLine(true);

		button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		button.setBackgroundResource(R.drawable.border);

		button.setTextColor(Color.WHITE);
		button.setText("Submit to Manager/Owner");
		button.setOnClickListener(submitListener);

		return button;

	}

	private View.OnClickListener submitListener = new View.OnClickListener() {

		public void onClick(View v) {

			if (!userFunction.isConnectingToInternet(ViewColumnItemStaffRejected.this)) {
				simpleDialog("Alert!!!", "Server not Found");
			} else {
				// Starts a save of the current cells through AsyncLogin1, which sends the sheet
				// back to the owner once the save succeeds.
				AsyncLogin1 save = new AsyncLogin1();
				// Set before execute so the task's onPostExecute chains into AsyncLogin2 after a
				// successful save.
				save.submitAfter = true;
				save.execute();
			}

		}

	};

	// Clears every cell of the table
	private View.OnClickListener Start = new View.OnClickListener() {

		public void onClick(View v) {

			try {
				int j = 0;
				for (EditText editText : editTextList) {
					j++;
					editText.setText("");
				}
			} catch (Exception e) {

			}

		}

	};

	// Keeps the current cell values and rebuilds the table with one more row
	private View.OnClickListener addrow = new View.OnClickListener() {

		public void onClick(View v) {

			differ = 0;
			rowvalue.clear();
			int j = 0;
			for (EditText editText : editTextList) {
				j++;
				rowvalue.add(editText.getText().toString());
			}

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			RelativeLayout linearLayoutman = new RelativeLayout(
					ViewColumnItemStaffRejected.this);
			linearLayoutman.setLayoutParams(params);
			linearLayoutman.setBackgroundColor(Color.LTGRAY);

			LinearLayout textlout = new LinearLayout(
					ViewColumnItemStaffRejected.this);
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			textlout.setLayoutParams(params1);
			textlout.setBackgroundColor(Color.LTGRAY);

			LinearLayout textlout11 = new LinearLayout(
					ViewColumnItemStaffRejected.this);
			ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			textlout11.setLayoutParams(params111);
			textlout11.setGravity(Gravity.NO_GRAVITY);
			textlout11.setBackgroundColor(Color.LTGRAY);

			ScrollView sv = new ScrollView(ViewColumnItemStaffRejected.this);
			sv.setLayoutParams(params);

			HorizontalScrollView hsv = new HorizontalScrollView(
					ViewColumnItemStaffRejected.this);
			hsv.setLayoutParams(params);

			LinearLayout linearLayout = new LinearLayout(
					ViewColumnItemStaffRejected.this);
			linearLayout.setLayoutParams(params);
			linearLayout.setBackgroundColor(Color.LTGRAY);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout linearLayout3 = new LinearLayout(
					ViewColumnItemStaffRejected.this);
			linearLayout3.setLayoutParams(lp);
			linearLayout3.setOrientation(LinearLayout.VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			linearLayout3.setBackgroundColor(Color.WHITE);

			for (int i = 0; i < Integer.parseInt(total_row_col.get(0)); i++) {
				try {
					textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));
				} catch (Exception e) {

				}
			}

			linearLayout.addView(textlout11);
			linearLayout.addView(tableLayout(count1 + 1));
			count1++;

			textlout.addView(Return());

			textlout.addView(submitButton());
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
	 * Saves the current cell texts, then either leaves the screen or, when submitAfter is set,
	 * starts the send-back.
	 */
	class AsyncLogin1 extends AsyncTask<Void, Void, String> {
		/**
		 * Built on the UI thread when the task is created from a click listener.
		 */
		ProgressDialog dialog = new ProgressDialog(getParent());
		/**
		 * False by default, which is what the Save button relies on.
		 */
		boolean submitAfter;

		protected String doInBackground(Void... params) {

			try {
				// Each save builds a new snapshot of the cells so earlier saves leave nothing
				// behind.
				finalarraylist = new ArrayList<String>();
				for (EditText velocity : editTextList) {
					
					// The text is copied in editTextList order, which is row-major, so position k
					// is row k / total, column k % total.
					finalarraylist.add(velocity.getText().toString());
				}
			
				Log.w("size os finalarraylist",""+finalarraylist.size());
				
				int uu=finalarraylist.size();
				// Cells divided by columns gives the row count sent, e.g. 12 cells over 3 columns
				// is 4 rows. The totals row's cells are not in editTextList.
				int length=uu/Integer.parseInt(total);
				// Errors here clear json, so the outcome reads as not saved.
				json = userFunction.savespreadsheetcolumnRejectedAndroid(uid, assignid, companyid, columnopt,length,finalarraylist,membertid,total,totoption,oneRowCols,member_table_id,assigntype);
				

			} catch (Exception e) {
				// A null json makes the success check below throw, so msg keeps the no-data
				// marker.
				json = null;
			}
			// Set before the check so that a failed request or a missing success field ends in the
			// silent branch of onPostExecute.
			msg = "No data is available in single column";
			try{
			 // Same decision as the fetch: a success value of 1 gives "successfull" and any other
			 // number gives the no-column marker.
			 if(json.getString(KEY_SUCCESS)!="1") {
				 
					String res = json.getString(KEY_SUCCESS);
					if(Integer.parseInt(res) == 1){
						msg = "successfull";
					}else{
						msg = "Incorrect email or password!";
					}
					return msg;
		 }}catch (Exception e) {
				e.printStackTrace();
			}
			return p_error_msg;
			

		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			// "Incorrect email or password!" only marks a non-1 success field and is shown as no
			// column. Any other outcome shows the updated toast and leaves the screen, or starts
			// the submit when one was requested.
			if (msg.equals("Incorrect email or password!")) {

				Toast.makeText(getBaseContext(),
						"No column under this spreadsheet", Toast.LENGTH_LONG)
						.show();
				dialog.cancel();
			}else if(msg.equals("No data is available in single column")){
				// A failed save only closes the dialog, with no toast, and the screen stays open
				// for another attempt.
				dialog.cancel();
				
				} else {
				
					if (submitAfter) {
						dialog.cancel();
						// Started from onPostExecute on the UI thread, so the send-back runs only
						// after the save has succeeded.
						new AsyncLogin2().execute();
					} else {
					Toast.makeText(getBaseContext(),
							"Spreadsheet Updated", Toast.LENGTH_LONG)
							.show();
					dialog.cancel();
			    // Leaves this screen once the save is confirmed.
			    onBackPressed();
					}
			 	
					
					}
			}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	/**
	 * Sends the saved sheet back to the owner and leaves the screen on success.
	 */
	class AsyncLogin2 extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(getParent());

		protected String doInBackground(Void... params) {

			try {
				// Only the member table id, company id and oneRowCols from the fetch are sent; the
				// cells themselves were saved by AsyncLogin1 first.
				json = userFunction.sendbacktoOwnerspreadsheetRejectedAndroid(member_table_id, companyid, oneRowCols);

			} catch (Exception e) {
				json = null;
			}
			// As in the save task, a failed call or unreadable reply leaves this marker, and
			// onPostExecute closes the dialog without a message.
			msg = "No data is available in single column";
			try{
			 if(json.getString(KEY_SUCCESS)!="1") {
				 
					String res = json.getString(KEY_SUCCESS);
					if(Integer.parseInt(res) == 1){
						msg = "successfull";
					}else{
						msg = "Incorrect email or password!";
					}
					return msg;
		 }}catch (Exception e) {
				e.printStackTrace();
			}
			return p_error_msg;
			

		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			if (msg.equals("Incorrect email or password!")) {

				Toast.makeText(getBaseContext(),
						"No column under this spreadsheet", Toast.LENGTH_LONG)
						.show();
				dialog.cancel();
			}else if(msg.equals("No data is available in single column")){
				dialog.cancel();
				
				} else {
				
					Toast.makeText(getBaseContext(),
							"Spreadsheet Submitted", Toast.LENGTH_LONG)
							.show();
					dialog.cancel();
			    // Leaves the screen after the send-back succeeds.
			    onBackPressed();
			 	
					
					}
			}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}
	}
	

/**
 * Builds one disabled, bold header cell. A column width of 0 to 10 maps to 110 px, 11 to 20 to 180
 * px and 21 to 30 to 280 px, each with its own grey background. Any other width is used as raw
 * pixels with no background. For example width "15" gives a 180 px cell. A non-numeric width
 * throws NumberFormatException out of the method.
 */
private EditText textview(String name,String width){
		
		EditText tv = new EditText(this);
		int  a=Integer.parseInt(width);
		int b=a;
	if(a>=0 && a<=10)
	{    a=110;
	}else if(a>10 && a<=20){
		a=180;
	}
	else if(a>20 && a<=30){
		a=280;
	}
		
		    tv.setTextColor(Color.BLACK);
		    tv.setTextSize(12);
		    tv.setSingleLine(true);
		    if(a==110)
		    {
		    	tv.setBackgroundResource(R.drawable.gray1);
			}else if(a==180){
				tv.setBackgroundResource(R.drawable.gray2);
			}
			else if(a==280){
				tv.setBackgroundResource(R.drawable.gray3);
			}
		    tv.setEnabled(false);
		    tv.setText(name);
		    tv.setTypeface(null, Typeface.BOLD);
		    tv.setWidth(a);
		    InputFilter[] FilterArray = new InputFilter[1];
		    // The length limit is the unmapped width, so width "15" allows at most 15 characters.
		    FilterArray[0] = new InputFilter.LengthFilter(b);
		    tv.setFilters(FilterArray);
		    return tv;
}

/**
 * Builds the cell grid for count data rows plus a totals row, and resets editTextList first so the
 * save only sees cells of this grid.
 */
private TableLayout tableLayout(int count) {
		// Create a new table layout
		TableLayout tableLayout = new TableLayout(this);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tableLayout.setLayoutParams(params);
		tableLayout.setStretchAllColumns(false);

		int noOfRows=0;
		try {

			// To create rows
			noOfRows = count;
			editTextList = new ArrayList<EditText>();
			// The loop is inclusive, so rowId runs from 0 to count; when count equals totalrows,
			// the last pass is the totals row.
			for (int i = 0; i <= (noOfRows ); i++) {
				int rowId = i;
				tableLayout.addView(createOneFullRow(rowId));
			}
			// To create individual cells left over
			int individualCells = count % (noOfRows / 2);
			// individualCells is count modulo half of count: count 5 gives 5 % 2 = 1 cell, count 4
			// gives 0 and an empty row. For count 0 or 1 the divisor is zero, and the
			// ArithmeticException is caught, returning the table without this row.
			tableLayout.addView(createLeftOverCells(individualCells,count));
			return tableLayout;
		} catch (Exception e) {
		}
		return tableLayout;
	}

/**
 * Builds one row of individualCells cells whose ids continue from count - individualCells, for
 * example ids 5 when count is 5 and one cell is left.
 */
private TableRow createLeftOverCells(int individualCells,int count) {

		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 2, 0, 0);
		int rowId = count - individualCells;

		
			for (int i = 1; i <=individualCells; i++) {
			try {
				// differ is advanced before the read, so these cells take values starting one past
				// where the full rows stopped; if that index is past the end, the get throws and
				// the cell is skipped.
				differ=differ+1;
				// Widths come from rowvalue_width by position in this row, and each cell is also
				// registered in editTextList, so it takes part in a save.
				tableRow.addView(editText(String.valueOf(i + rowId),rowvalue.get(differ),rowvalue_width.get(i - 1),i));
			} catch (Exception e) {
			}
		}

		return tableRow;
	}

/**
 * Builds the row with index rowId, one cell per column. Data rows read their values through
 * differ, while the totals row is computed and then removed from editTextList.
 */
private TableRow createOneFullRow(int rowId) {

		int p = 0, d = 0;
		// Remembers where this row's cells begin in editTextList so the fallback path can drop
		// them.
		int start = editTextList.size();
		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 2, 0, 0);
		int var = 0,z=0;
		 try {
			 
			for (int i = 1; i <= Integer.parseInt(total_row_col.get(0)); i++) {
				var++;
				 // Row index totalrows is one past the last data row, so it becomes the totals
				 // row.
				 if(rowId==Integer.parseInt(totalrows)){  // last row: auto sum check
					if(columntype.get(i-1).equals("Auto Sum"))
					{
						int sumTotal=0;
						for(int r=0;r<rowId;r++)
						{
							
							// Index of column i - 1 in data row r. For example, with 3 columns and
							// column i = 2, rows 0 to 3 read indices 1, 4, 7 and 10, and values
							// "5", "", "7", "2" sum to 14.
							int tempo = ((Integer.parseInt(total)*r)+i-1);
							Log.i("Sum Logic for RowId", " "+tempo);
							
							// Empty cells count as 0; a non-numeric value throws and sends the row
							// into the fallback below.
							int val=(rowvalue.get(tempo).equals(""))?0:Integer.parseInt(rowvalue.get(tempo));
							
							sumTotal = sumTotal + val;
							
						}
						
						// Shows the sum as text in the totals row; columns of any other type get
						// an empty cell.
						tableRow.addView(editText(String.valueOf(rowId+1),String.valueOf(sumTotal),columnwidth.get(z),i));
						 System.out.println("width checking  "+rowvalue_width.get(z));
						Log.i("Auto Sum sumTotal", " "+sumTotal);
						 
					}else{
						
						tableRow.addView(editText(String.valueOf(rowId+1),String.valueOf(""),columnwidth.get(z),i));
						 System.out.println("width checking  "+rowvalue_width.get(z));
					}
				 }else{
					 // Data rows take the next value in row-major order; if rowvalue runs short,
					 // the get throws and the rest of the row is built by the fallback.
					 tableRow.addView(editText(String.valueOf(rowId+1),rowvalue.get(differ),columnwidth.get(z),i));
					 System.out.println("width checking  "+rowvalue_width.get(z));
				 }
				 z++;
				 // differ also advances for totals-row cells, so a later rebuild must start it
				 // from 0 again.
				 differ=differ+1;
				 p++;
			}
			// the totals row is shown, not saved with the cells
			if(rowId==Integer.parseInt(totalrows)){
				editTextList.subList(editTextList.size()-var, editTextList.size()).clear();
			}
			
		} catch (Exception e) {

			// var has already been advanced for the column that failed, so filling restarts at
			// that column and adds blank cells up to the last one, keeping the row as wide as the
			// header.
			for (int i = var; i <= Integer.parseInt(total_row_col.get(0)); i++) {
				try {
					tableRow.addView(editText1(String.valueOf(i+rowId),  columnHeading.get(d),columnwidth.get(i-1)));
				} catch (Exception e2) {
					tableRow.addView(editText1(String.valueOf(i+rowId), columnHeading.get(d),columnwidth.get(i-1)));
					
					
				}
				d++;
			}
			// the totals row is shown, not saved with the cells
			if(String.valueOf(rowId).equals(totalrows)){
				// Drops every cell this row added, including the fallback blanks, when it is the
				// totals row.
				editTextList.subList(start, editTextList.size()).clear();
			}
		}

		return tableRow;
	}
	
	
	/**
	 * Builds one editable cell with the same width bands as the header, an input type taken from
	 * its column type, and its own registration in editTextList.
	 */
	private EditText editText(String hint,String value,String width,int colindex){
		
	// varhint wraps back to 0 after one cell per column.
	if(varhint==columnHeading.size()){
	    	varhint=0;
	    }
		int  a=0;
			EditText editText = new EditText(this);
			a=Integer.parseInt(width);
			int b=a;
		if(a>=0 && a<=10)
		{    a=110;
			editText.setBackgroundResource(R.drawable.background11);
		}else if(a>10 && a<=20){
			a=180;
			editText.setBackgroundResource(R.drawable.white2);
		}
		else if(a>20 && a<=30){
			a=280;
			editText.setBackgroundResource(R.drawable.white3);
		}
		
		// colindex is 1-based, so colindex - 1 selects the column's type; a type other than the
		// four below keeps the default input type.
		int col = colindex-1;
		if(columntype.get(col).equals("Alpha")){
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if (columntype.get(col).equals("Numeric")){
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else if (columntype.get(col).equals("Date(mm/dd/yy)")){
			editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
		}else if(columntype.get(col).equals("Auto Sum")){
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		  
		
		editText.setWidth(a);
		    editText.setLines(1);
		    // hint is rowId + 1, so every cell in a row gets the same view id.
		    editText.setId(Integer.valueOf(hint));
		    editText.setText(value);
		    editText.setTextSize(12);
		    editText.setSingleLine(true);
		    
		    InputFilter[] FilterArray = new InputFilter[1];
		    // As in the header, the unmapped column width is the maximum number of characters a
		    // cell accepts.
		    FilterArray[0] = new InputFilter.LengthFilter(b);
		    editText.setFilters(FilterArray);
		    
		    // Registration order here is the order of the values sent by the save, so cells must
		    // be created row by row, left to right.
		    editTextList.add(editText);
		    varhint++;

		return  editText;
}

/**
 * Builds a blank cell for the fallback path, with the same width bands and length limit as
 * editText but no input type; it is also registered in editTextList.
 */
private EditText editText1(String hint ,String ht,String width){
	
	int  a=Integer.parseInt(width);
	int b=a;
EditText editText = new EditText(this);
if(a>=0 && a<=10)
{    a=110;
	editText.setBackgroundResource(R.drawable.background11);
}else if(a>10 && a<=20){
	a=180;
	editText.setBackgroundResource(R.drawable.white2);
}
else if(a>20 && a<=30){
	a=280;
	editText.setBackgroundResource(R.drawable.white3);
}
		// hint is i + rowId from the fallback loop; a non-numeric value throws
		// NumberFormatException.
		editText.setId(Integer.valueOf(hint));
		
		editText.setTextSize(12);
		
		editText.setText("");
		editText.setLines(1);
		editText.setWidth(a);
		editText.setSingleLine(true);
		
		InputFilter[] FilterArray = new InputFilter[1];
	    FilterArray[0] = new InputFilter.LengthFilter(b);
	    editText.setFilters(FilterArray);
	    
	    editTextList.add(editText);
	    return editText;
	}

/**
 * Shows a simple alert with an OK button that only dismisses it.
 */
public void simpleDialog(String s1, String s2) {
		
		// Built on the parent activity, like the progress dialogs.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	
}
