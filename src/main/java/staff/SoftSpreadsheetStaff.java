/*
 * Shows a staff member's spreadsheet as a read-only grid. onCreate reads ids from the "fff"
 * preferences and, when a connection is available, runs a local AsyncTask. Its background step
 * fetches the column definitions and the row-major cell values into shared lists, and its
 * onPostExecute builds the screen on the UI thread. The grid comes from tableLayout, which calls
 * createOneFullRow once per row and then createLeftOverCells. Both pull values through the shared
 * differ cursor, so values are consumed in the order rows are built. Every cell is a disabled
 * EditText whose pixel width is derived from a column width string.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.R;

import webservice.co.in.UserFunctions;

public class SoftSpreadsheetStaff extends Activity 
{
	private String uid;
	private String companyid;
		
	private JSONObject json;
	private UserFunctions userFunction;
	

	private List<EditText> editTextList;

	private static String KEY_SUCCESS = "success";
	private String msg = null;
	private String p_error_msg = null;
	
	private String state;
	
	
	private Boolean connected,connected1;
	
	private int choiceIndex;
	
	ImageView back;
	ImageView logout;
	
	/**
	 * Parallel lists indexed by column number: heading text, option id and width string. They are
	 * filled in the same loop, so index i of each list belongs to the same column.
	 */
	ArrayList<String> columnHeading,columnopt,columnwidth;
	ArrayList<String> staleValues;
	ArrayList<String> pendingValues = new ArrayList<String>();
	/**
	 * rowvalue holds every cell value in row-major order. total_row_col holds two strings, the
	 * column count at index 0 and the row count at index 1, which the row builders read back.
	 */
	ArrayList<String> rowvalue,rowvalue_width,total_row_col;
	
	/**
	 * differ is the read position in rowvalue, shared by createOneFullRow and createLeftOverCells.
	 * varhint counts cells built by editText and wraps at the number of headings. count1 is the
	 * row count used to build the grid.
	 */
	int varhint = 0,count1=0,differ=0;
	
	String totalrows = "0";
	String total = "0";
	private String staffidh;
	private String membertid1;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		columnHeading = new ArrayList<String>();
		columnopt = new ArrayList<String>();
		columnwidth = new ArrayList<String>();
		
		rowvalue = new ArrayList<String>();
		rowvalue_width = new ArrayList<String>();
		try
		{
			// Missing keys fall back to "p". staffidh and membertid1 choose which spreadsheet is
			// fetched, and companyid is passed to finilizedTable in AsyncLogin1.
			SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);	
			staffidh = sp1.getString("staffidh","p");
			companyid = sp1.getString("uid","p");
			membertid1 = sp1.getString("membertids111","p");
		}
		catch(Exception e)
		{
			e.printStackTrace();			
		}		
			
		userFunction = new UserFunctions();
		
		// Without a connection only the alert is shown and setContentView is never called for this
		// activity.
		if(userFunction.isConnectingToInternet(this)==false){
			simpleDialog("Alert!!!","Server not Found");
		}
		else {
			class AsyncLogin extends AsyncTask<Void,Void,String>
			{
				/**
				 * The dialog uses the parent activity as its context rather than this one.
				 */
				ProgressDialog dialog = new ProgressDialog(SoftSpreadsheetStaff.this.getParent());
			
				protected String doInBackground(Void... params) 
				{
					// Runs off the UI thread and only fills lists and fields, which onPostExecute
					// reads afterwards. An exception partway leaves the lists partly filled and
					// falls through to the success check.
					try {
						total_row_col = new ArrayList<String>();
						
						json = userFunction.oldspreadsheetcolumnAndroid(staffidh,membertid1);
						total = json.getString("totalcolumn").toString();
						total_row_col.add(total);
						
						// Column keys are zero-based. With totalcolumn "3", it reads columnname0
						// through columnname2 and the matching tableoptid and columnwidth keys.
						for(int column_number =0;column_number< Integer.parseInt(total) ;column_number++){
							JSONObject jb11 = json.getJSONObject("details");
							columnHeading.add(jb11.getString("columnname"+column_number).toString());
							columnopt.add(jb11.getString("tableoptid"+column_number).toString());																						
							columnwidth.add(jb11.getString("columnwidth"+column_number).toString());
						}
						totalrows = json.getString("totalrows").toString();
						total_row_col.add(totalrows);
						
						//Get table details into json object
														
						JSONObject jb1 = json.getJSONObject("tabledetails");
																											
						// Rows are keyed from 1 and columns from 0, and cells are appended row by
						// row. With 3 columns, the cell in row 2, column 1 lands at index
						// (2-1)*3+1 = 4.
						for(int eachrow = 1;eachrow <= Integer.parseInt(totalrows);eachrow ++)
						{									
							for(int eachcolumn =0;eachcolumn< Integer.parseInt(total);eachcolumn++)
							{
								// A missing key adds an empty value, so rowvalue stays a flat
								// row-major list with every cell in its own slot.
								try{
									rowvalue_width.add(jb1.optString("columnwidth_column"+eachcolumn+"row"+eachrow, ""));
									rowvalue.add(jb1.optString("cellvalue_column"+eachcolumn+"row"+eachrow, ""));	
								}catch (Exception e) {
									e.printStackTrace();
								}							
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If the fetch failed so that json is null or lacks a success key, this
					// throws, msg stays null and onPostExecute shows the toast.
					try
					{		
						if(json.getString(KEY_SUCCESS)== "1")
						{
							
						}
						else
						{   String res = json.getString(KEY_SUCCESS); 
							// msg, not the return value, tells onPostExecute whether to build the
							// grid. A success value of 1 sets msg to the success text, and any
							// other value sets the error text.
							if(Integer.parseInt(res)== 1)
							{
								msg = "successfull";									
								return msg;															
							}
							else
							{//Error response
								
								msg = "Incorrect email or password!";									
								return msg;
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}	
					return p_error_msg;
					
				}
				protected void onPostExecute(String result) 
			    {
					
					
						// Builds the grid only when msg holds a non-error text. A null msg or the
						// error text shows the toast instead, and both branches cancel the
						// progress dialog.
						if(msg != null && !msg.equals("Incorrect email or password!")){
																																									
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							
							RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
							
							RelativeLayout linearLayoutman = new RelativeLayout(SoftSpreadsheetStaff.this);		
							linearLayoutman.setLayoutParams(params);	
							linearLayoutman.setBackgroundColor(Color.LTGRAY);
							
							
							LinearLayout textlout = new LinearLayout(SoftSpreadsheetStaff.this);		
							ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							textlout.setLayoutParams(params1);
							textlout.setBackgroundColor(Color.LTGRAY);
																	
							LinearLayout textlout11 = new LinearLayout(SoftSpreadsheetStaff.this);		
							ViewGroup.LayoutParams params111 = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							textlout11.setLayoutParams(params111);
							textlout11.setGravity(Gravity.NO_GRAVITY);
							textlout11.setBackgroundColor(Color.LTGRAY);
								
							
							ScrollView sv = new ScrollView(SoftSpreadsheetStaff.this);
							HorizontalScrollView hsv = new HorizontalScrollView(SoftSpreadsheetStaff.this);
													
							//Create a new LinearLayout and set up the layout parameters.
							LinearLayout linearLayout = new LinearLayout(SoftSpreadsheetStaff.this);
							linearLayout.setLayoutParams(params);
							linearLayout.setOrientation(LinearLayout.VERTICAL);	
							linearLayout.setBackgroundColor(Color.LTGRAY);
														
							try{	
								// The row count comes from index 1 of total_row_col. If it is
								// missing or not a number, count1 keeps its previous value, which
								// is 0 on first load.
								count1= Integer.parseInt(total_row_col.get(1));									
							
							}catch(Exception e)	{
							
							}
																				
								// Header row with one disabled bold cell per column, sized from
								// the same width strings the data cells use.
								for(int i = 0;i < columnHeading.size();i++){																
									textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));																												
								}
							
								LinearLayout linearLayout11 = new LinearLayout(SoftSpreadsheetStaff.this);
								linearLayout11.setLayoutParams(params);
								linearLayout11.setBackgroundColor(Color.LTGRAY);	
								
								
								LinearLayout linearLayout3 = new LinearLayout(SoftSpreadsheetStaff.this);
								linearLayout3.setLayoutParams(lp);
								linearLayout3.setOrientation(LinearLayout.VERTICAL);	
								// lp was already given to linearLayout3, so adding the rule
								// afterwards still pins the Go Back bar to the bottom of
								// linearLayoutman, where it is drawn over the scroll area.
								lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								linearLayout3.setBackgroundColor(android.graphics.Color.DKGRAY);
									
								linearLayout.addView(textlout11);																			
								//Dynamically add the TableLayout
								
								linearLayout.addView(tableLayout(count1));												
								
								textlout.addView(Return());
																			
								linearLayout3.addView(textlout);
						
								linearLayout3.isBaselineAligned();		
								
								// Leaves 50 px below the table, under the bar that overlaps the
								// bottom of the scroll area.
								linearLayout.setPadding(0, 0, 0, 50);
								
								// The horizontal scroll is nested inside the vertical scroll, so
								// wide sheets pan sideways and long ones scroll up and down. The
								// header row scrolls along with the table.
								hsv.addView(linearLayout);
								hsv.setScrollbarFadingEnabled(false);
								sv.addView(hsv);
								linearLayoutman.addView(sv);																
								linearLayoutman.addView(linearLayout3); 						
									
								setContentView(linearLayoutman);
							
							dialog.cancel();
						}
						else
						{
							Toast.makeText(getBaseContext(),"No Column under this spreadsheet", Toast.LENGTH_LONG).show();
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
			as.execute();
		}		
	}
	
	/**
	 * Builds the 150 px wide Go Back button. setOnClickListener(Return) refers to the listener
	 * field of the same name, not to this method, and that listener closes the activity with
	 * finish().
	 */
	private Button Return() 
	{Button button = new Button(this);
	button.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	button.setWidth(150);
	button.setText("Go Back");
    button.setTextSize(10);
	button.setSingleLine(true);
	button.setTextColor(Color.WHITE);
	button.setBackgroundResource(R.drawable.border);
    button.setOnClickListener(Return);
	return button;
	}
	
	private View.OnClickListener Return = new View.OnClickListener()
	{
		
		public void onClick(View v) 
		{		
			finish();
		}
	};
	
	private View.OnClickListener addrow = new View.OnClickListener()
	{
		
		public void onClick(View v) 
		{
		}
	};
	 
	/**
	 * Makes a header cell. A width of 0–10 maps to 110 px, 11–20 to 180 px and 21–30 to 280 px,
	 * while other values are used as pixels unchanged. The original number also caps the text
	 * length, so width "15" gives a 180 px gray2 cell holding at most 15 characters. A non-numeric
	 * width throws NumberFormatException to the caller.
	 */
	private EditText textview(String name,String width)
	{
		int apw=0;
		EditText tv=new EditText(SoftSpreadsheetStaff.this);					
		apw=Integer.parseInt(width);
		int originalWidth = apw;
		 if(apw>=0&&apw<=10){
			  apw = 110; 
		  }
		 else if(apw>10&&apw<=20){
			  apw = 180;
		  }
		 else if(apw>20&&apw<=30){
			  apw = 280;
		  }
		
		 tv.setTextColor(Color.BLACK);
		 tv.setTextSize(12);
		 tv.setSingleLine(true);
		 if(apw==110){
			 tv.setBackgroundResource(R.drawable.gray1);
		 }
		 else if(apw==180){
			 tv.setBackgroundResource(R.drawable.gray2);
		 }
		 else if(apw==280){
			 tv.setBackgroundResource(R.drawable.gray3);
		 }
		 
		 tv.setEnabled(false);
		 tv.setText(name);							
		 tv.setTypeface(null,Typeface.BOLD);			
		 tv.setWidth(apw);
		 
		 InputFilter[] FilterArray = new InputFilter[1];		 
		 FilterArray[0] = new InputFilter.LengthFilter(originalWidth);
	     tv.setFilters(FilterArray);				   
		 return tv;	
	}

	/**
	 * Builds count full rows, then one extra row of count % (count/2) cells. For count 5 that is 5
	 * % 2 = 1 leftover cell, and for count 4 it is 0, which adds an empty row. For count 0 or 1
	 * the division by zero is caught and no extra row is added.
	 */
	private TableLayout tableLayout(int count) {
		TableLayout tableLayout = new TableLayout(this);    	
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			
		tableLayout.setLayoutParams(params);
				
		tableLayout.setStretchAllColumns(false);
				
		int noOfRows=count;		
			
		//Create a List to store the EditText View References
		editTextList = new ArrayList<EditText>();
		int rowId;																								
		for(int i=0;i<noOfRows;i++) {

			rowId = i;
		// create new row
			TableRow tableRow = createOneFullRow(rowId);

			tableLayout.addView(tableRow);
		}

		//Generate the Left Over Cells
		try {
			int individualCells = count%(noOfRows/2);
			
			tableLayout.addView(createLeftOverCells(individualCells, count));
		} catch (Exception e) {
							
		} 		       
		return tableLayout;
	}
	/**
	 * rowId arrives as the total row count and is reduced by individualCells, so ids continue from
	 * count-individualCells+1. differ is advanced before each read, so the first leftover cell
	 * reads the slot after the current cursor. A cell whose value or width index is out of range
	 * is skipped.
	 */
	private TableRow createLeftOverCells(int individualCells,int rowId) {
		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 2, 0, 0);
		rowId=rowId-individualCells;		
		for(int i=1;i<=individualCells;i++)  {			
			try
			{				
				differ++;				
				tableRow.addView(editText(String.valueOf(rowId+i),rowvalue.get(differ),columnwidth.get(i-1)));													
			}catch (Exception e) 
			{				
			}						
		}

		return tableRow;
	}    
		
	/**
	 * Adds one cell per column, taking values in order through differ. Because differ persists
	 * across calls, successive rows read successive slices. Ids are rowId+i, so row 2 with 3
	 * columns gets ids 3, 4 and 5.
	 */
	private TableRow createOneFullRow(int rowId){
		TableRow tableRow = new TableRow(this);
		tableRow.setPadding(0, 2, 0, 0);	
			
		int var=0;
		try
		{
			for(int i=1;i<=Integer.parseInt(total_row_col.get(0));i++)  
			{var ++;											
				tableRow.addView(editText(String.valueOf(rowId+i),rowvalue.get(differ),columnwidth.get(i-1)));	
				Log.d("try block"+var, ">>>"+rowvalue.get(differ));
				differ++; 										
			}
		}catch(Exception e)
		{
			// On the first failure, such as rowvalue running out, var holds the 1-based column
			// that failed. This loop then rebuilds that column and every later one with editText1
			// cells of the right width, with the heading index restarting at 0.
			int var_forheading = 0;
			for(int j=var;j<=Integer.parseInt(total_row_col.get(0));j++){
				try
				{
					tableRow.addView(editText1(String.valueOf(rowId+j),columnHeading.get(var_forheading), columnwidth.get(j-1)));
				}catch(Exception e1)
				{
					tableRow.addView(editText1(String.valueOf(rowId+j),"", columnwidth.get(j-1)));
				}
				var_forheading++;
			}			
		}
			
		return tableRow;    
	}   
		
	
	/*Generate Edit Text Dynamically*/
	private EditText editText(String hint, String value, String width) {
		// varhint is reset to 0 once it equals the number of headings, so it cycles through column
		// positions as cells are made.
		if(varhint == columnHeading.size()){
			varhint = 0;
		}
					
		EditText editText = new EditText(this);		
		// Uses the same width mapping as textview but with white backgrounds. Width "25" gives a
		// 280 px white3 cell holding at most 25 characters.
		int apw=Integer.parseInt(width);
		int originalWidth = apw;
		if(apw>=0&&apw<=10){
			  apw = 110;
			  editText.setBackgroundResource(R.drawable.background11);
		  }
		 else if(apw>10&&apw<=20){
			  apw = 180;
			  editText.setBackgroundResource(R.drawable.white2);
		  }
		 else if(apw>20&&apw<=30){
			  apw = 280;
			  editText.setBackgroundResource(R.drawable.white3);
		  }
		 editText.setWidth(apw);
		// hint becomes the view id, so it must be a decimal number. Otherwise Integer.valueOf
		// throws, which createOneFullRow catches before falling back to editText1.
		editText.setId(Integer.valueOf(hint));			
		editText.setEnabled(false);
		editText.setText(value);
						
        editText.setTextSize(12);  
       	editText.setSingleLine(true);
       	
       	InputFilter[] FilterArray = new InputFilter[1];
       	FilterArray[0] = new InputFilter.LengthFilter(originalWidth);
        editText.setFilters(FilterArray);
                
		// Every data cell is kept in editTextList, which tableLayout recreates for each grid.
		editTextList.add(editText);
		
		varhint = varhint + 1;
		return editText;
	}
	/**
	 * Builds a disabled cell with no text set, using the column's width. Its id comes from hint as
	 * in editText, and the cell is also added to editTextList.
	 */
	private EditText editText1(String hint, String ht, String width) {
		int apw=Integer.parseInt(width);
		int originalWidth = apw;
		EditText editText = new EditText(this);
		if(apw>=0&&apw<=10){
			  apw = 110;
			  editText.setBackgroundResource(R.drawable.background11);
		  }
		 else if(apw>10&&apw<=20){
			  apw = 180;
			  editText.setBackgroundResource(R.drawable.white2);
		  }
		 else if(apw>20&&apw<=30){
			  apw = 280;
			  editText.setBackgroundResource(R.drawable.white3);
		  }			
		editText.setId(Integer.valueOf(hint));			
		editText.setEnabled(false);
		editText.setTextSize(12);
		editText.setSingleLine(true);
		editText.setWidth(apw);		
		// This runs after the width branch, so every cell made here ends with background11
		// whatever its width.
		editText.setBackgroundResource(R.drawable.background11);		
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(originalWidth);
	    editText.setFilters(FilterArray);
	    
		editTextList.add(editText);
		return editText;
	}
	
	/**
	 * Shows a one-button alert using the parent activity as its context. OK only dismisses it.
	 */
	public void simpleDialog(String s1,String s2){
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
        builder.setTitle(s1);
        builder.setMessage(s2);
        builder.setPositiveButton("OK", 
            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	dialog.dismiss();
	                }
            }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }
	
	/**
	 * Sends a finalise state for uid and companyid through finilizedTable off the UI thread. Only
	 * the error case sets msg, and onPostExecute just closes the progress dialog.
	 */
	class AsyncLogin1 extends AsyncTask<Void,Void,String>
	{
		ProgressDialog dialog = new ProgressDialog(SoftSpreadsheetStaff.this.getParent());
	
		@Override
		protected String doInBackground(Void... arg0) {
			try 
			{
				// choiceIndex 0 maps to "Yes" and 1 to "No". Any other value leaves state as it
				// was.
				if (choiceIndex == 0)
				{
					state = "Yes";	
				}
				else if(choiceIndex == 1)					
				{
					state = "No";
				}

				json = userFunction.finilizedTable(uid,state,companyid);

				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try
			{		
				// A null json or a missing success key throws here and is only logged.
				if(json.getString(KEY_SUCCESS)== "1")
				{
					
				}
				else
				{   String res = json.getString(KEY_SUCCESS); 
					if(Integer.parseInt(res)== 1)
					{
					}
					else
					{//Error response
						msg = "Incorrect email or password!";									
						return msg;
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}	
			return p_error_msg;
		}
		
		protected void onPostExecute(String result) {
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
}
