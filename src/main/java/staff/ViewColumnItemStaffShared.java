/*
 * Shows a spreadsheet shared with a staff member as an editable grid and sends the edited cells
 * back to the server, either as a save or as a submission to the manager or owner. onCreate reads
 * ids from shared preferences, then a background task fetches the column definitions into parallel
 * per-column lists and the cell texts into one flat row-major list, and the UI thread builds a
 * header row, the grid and a bottom button bar. Every editable cell is appended to editTextList as
 * it is created, and Save, Submit, Unlock and Return, and Add more Rows all read or rewrite that
 * list. The fields count1, differ and varhint are cursors shared by every grid build, so addrow
 * resets differ to 0 before it rebuilds.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.R;

import webservice.co.in.UserFunctions;

public class ViewColumnItemStaffShared extends Activity
{
	/**
	 * Cell editors of the current grid in creation order, row by row; tableLayout replaces it with
	 * a new list on each build, and createOneFullRow strips the footer cells back out.
	 */
	private List<EditText> editTextList;
	/**
	 * Snapshot of the cell texts taken by the save and submit tasks and passed to the server call.
	 */
	ArrayList<String> finalarraylist;
	private Boolean connected;
	private UserFunctions userFunction;
	/**
	 * uid and membertid come from preferences in onCreate; assignid is filled from the fetch
	 * response and sent back on save and submit.
	 */
	private String uid,assignid,membertid;
	String member_table_id;
	private JSONObject json;
    private  String msg;
	ImageView back,logout;
	ArrayList<String> al1=new ArrayList<String>();
	ArrayList<String> al2;
	/**
	 * Key read from every server response; the value 1 means the call succeeded.
	 */
	private static String KEY_SUCCESS = "success";
  	/**
  	 * oneRowCols and totoption are read from the fetch response and passed back unchanged on save
  	 * and submit.
  	 */
  	private String p_error_msg,companyid,oneRowCols,totoption;
	/**
	 * Sent with both the fetch and the save call.
	 */
	String assigntype="Shared";
    private Boolean connected1;
 	/**
 	 * columnHeading, columnopt, columntype and columnwidth are parallel lists indexed by column,
 	 * filled together in the fetch loop.
 	 */
 	ArrayList<String> columnHeading;
	ArrayList<String> columnopt;
	ArrayList<String> columntype;
	/**
	 * Cell texts in row-major order: column j of data row r (0-based) sits at r*total+j.
	 */
	ArrayList<String> rowvalue;
	/**
	 * total_row_col holds two strings, index 0 the column count and index 1 the row count.
	 */
	ArrayList<String> total_row_col,rowvalue_width,columnwidth;
	/**
	 * Counts the cells built by editText and wraps to 0 once it reaches the number of columns.
	 */
	int varhint=0;
	/**
	 * Number of data rows in the grid; the row index equal to count1 is the footer.
	 */
	int count1=0;
	int y=0;
	/**
	 * Read cursor into rowvalue, advanced once for every cell built, footer cells included.
	 */
	int differ=0;
	/**
	 * Column and row counts as strings from the response; "0" until a fetch sets them.
	 */
	String totalrows="0",total="0";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
  		// The grid is wide, so the screen is held in landscape.
  		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		
		 columnHeading=new ArrayList<String>();
		 columnopt=new ArrayList<String>();
		 columnwidth=new ArrayList<String>();
		 columntype=new ArrayList<String>();
		 rowvalue=new ArrayList<String>();
		 rowvalue_width=new ArrayList<String>();

		 try
			{
			 // Missing keys fall back to "p"; the ids are only read here and reused by every later
			 // server call.
			 SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);
				 uid=sp1.getString("staffidh", "p");
				 companyid=sp1.getString("uid", "p");
				 membertid=sp1.getString("memberttttid", "p");		
			}catch(Exception e){e.printStackTrace();}
	     
			userFunction=new UserFunctions();
			
			// With no connection only the alert is shown and no layout is ever set, so the screen
			// stays without content.
			if(!userFunction.isConnectingToInternet(ViewColumnItemStaffShared.this))
			{
				 simpleDialog("Alert!!!","Server not Found");
			}
		
			else
			{
			
			// Fetch task: loads the column and cell data in the background, then builds the grid
			// on the UI thread.
			class AsyncLogin extends AsyncTask<Void, Void, String>
			{
		
				
		/**
		 * The dialog is built on the parent activity's context, as is simpleDialog below.
		 */
		ProgressDialog dialog =new ProgressDialog(ViewColumnItemStaffShared.this.getParent());

			protected String doInBackground(Void... params)
			{
			   
				try
				{
		// Created fresh on each fetch; index 0 is added before the column loop and index 1 after
		// it.
		total_row_col=new ArrayList<String>();
		    
		    json=userFunction.spreadsheetcolumn(uid,membertid,companyid,assigntype);
			
			oneRowCols=	json.getString("oneRowCols").toString();
			totoption=json.getString("totoption").toString();
			assignid=json.getString("assignid").toString();
			member_table_id=json.getString("member_table_id").toString();
			
			total=json.getString("totcolumn").toString();
			total_row_col.add(total);
			// Keys are suffixed with the column index, so with total "3" the loop reads
			// columnames0 to columnames2. Any missing key throws to the outer catch and ends the
			// fetch with the no-data message.
			for(int i=0;i<Integer.parseInt(total);i++)
			{
				   JSONObject jo;
				   jo=json.getJSONObject("details");
				   
				   columnHeading.add(jo.getString("columnames"+i).toString());
				   columnopt.add(jo.getString("tableoptid"+i).toString());
				   columnwidth.add(jo.getString("columnwidth"+i).toString());
				   columntype.add(jo.getString("columntype"+i).toString());


			}
				totalrows=json.getString("totRow").toString();

				total_row_col.add(totalrows);

			
			
			JSONObject jo;
			jo=json.getJSONObject("tabledetails");
			
			// Row numbers in the keys start at 1 and column numbers at 0. With total 3,
			// cellvalue_column1row2 is appended at index (2-1)*3+1 = 4. A missing key is caught
			// per cell, and no value is appended for it, so the later cells move to lower indices.
			for(int i=1;i<=Integer.parseInt(totalrows);i++)
			{
				for(int j=0;j<Integer.parseInt(total);j++)
				{
				try
				{
					rowvalue_width.add(jo.getString("columnwidthcolumn"+j+"row"+i).toString());
					
					rowvalue.add(jo.getString("cellvalue_column"+j+"row"+i).toString());
				
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			
			
				}
			}
			
			
			}
			
			
			
				catch(Exception e)
				{
					e.printStackTrace();
					// Any fetch failure lands here; onPostExecute treats this message as an empty
					// spreadsheet and still builds a grid from whatever the lists hold.
					msg="No data is available in single column";
					
					return msg;
				}
			
				try
				{
					if(json.getString(KEY_SUCCESS)!="1")
						
						{
							
							String res = json.getString(KEY_SUCCESS);
							
							
							// A success value of 1 gives "successfull" and any other number gives
							// the login message; a non-numeric value throws, and the task then
							// returns p_error_msg.
							if(Integer.parseInt(res)==1)
							{
								msg="successfull"; 
							}
							
							else
							{
								msg="Incorrect email or password!";
							}
							
							return msg;   
						}
				 }
				
				
				catch(Exception e){e.printStackTrace();}
				
				return p_error_msg;
				
			}
	
			
			/**
			 * Branches on the msg field rather than on result. The empty-data branch and the
			 * normal branch build the same layout and differ only in the toast and in the colour
			 * of the button bar.
			 */
			protected void onPostExecute(String result)
			{
					if(!msg.equals("Incorrect email or password!"))	
				{
					if(msg.equals("No data is available in single column"))
					{
						dialog.cancel();
						
						Toast.makeText(getBaseContext(),"No data is available in this spreadsheet", Toast.LENGTH_LONG).show();
						
						// The RelativeLayout root holds the two-way scroll view with the grid and,
						// aligned to its bottom, the button bar.
						LayoutParams params= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
						RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT); 
						RelativeLayout.LayoutParams lpup= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
						
						RelativeLayout linearLayoutman = new RelativeLayout(ViewColumnItemStaffShared.this);
						linearLayoutman.setLayoutParams(params);
						linearLayoutman.setBackgroundColor(Color.LTGRAY);
						LinearLayout textlout = new LinearLayout(ViewColumnItemStaffShared.this);
				 		LayoutParams params1= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
						textlout.setLayoutParams(params1);
						textlout.setBackgroundColor(Color.LTGRAY);
				 		
						LinearLayout textlout11 = new LinearLayout(ViewColumnItemStaffShared.this);
				 		LayoutParams params111= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				 		textlout11.setLayoutParams(params111);
				 		textlout11.setGravity(Gravity.NO_GRAVITY);
				 		textlout11.setBackgroundColor(Color.LTGRAY);

				 		ScrollView sv = new ScrollView(ViewColumnItemStaffShared.this);
				 		HorizontalScrollView hsv = new HorizontalScrollView(ViewColumnItemStaffShared.this);
						LinearLayout linearLayout = new LinearLayout(ViewColumnItemStaffShared.this);
						linearLayout.setLayoutParams(params);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						linearLayout.setBackgroundColor(Color.LTGRAY);
						
						
						try
						{
							// If the fetch failed before the row count was added, get(1) throws
							// and count1 keeps its earlier value.
							count1=Integer.parseInt(total_row_col.get(1));
						}
						catch (Exception e)
						{
						}
					
						// The header shows one disabled cell per heading, sized from that column's
						// width.
						for(int i=0;i<columnHeading.size();i++)
						{
							textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));
						}
			
						LinearLayout linearLayout11 = new LinearLayout(ViewColumnItemStaffShared.this);
						linearLayout11.setLayoutParams(params);
						linearLayout11.setBackgroundColor(Color.LTGRAY);
						
						
						LinearLayout linearLayout3 = new LinearLayout(ViewColumnItemStaffShared.this);
				 		linearLayout3.setLayoutParams(lp);
				 		linearLayout3.setOrientation(LinearLayout.VERTICAL);
				 		// The rule is added to the same params object that was already set, so it
				 		// still applies when the layout is measured.
				 		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				 		linearLayout3.setBackgroundColor(Color.DKGRAY);
						
						linearLayout.addView(textlout11);
						// Builds count1 data rows plus one footer row.
						linearLayout.addView(tableLayout(count1));
										
						textlout.addView(Return());
				 		textlout.addView(submitButton());
				 		textlout.addView(clearall());
				 		textlout.addView(AddButton());
				 		textlout.addView(CloseButton());
				 		linearLayout3.addView(textlout);
				 		
				 		linearLayout3.isBaselineAligned();
				 		// The button bar is drawn over the bottom of the scroll view, and this
				 		// padding leaves 50 pixels under the grid.
				 		linearLayout.setPadding(0, 0, 0, 50);
				 		hsv.addView(linearLayout);
				 		hsv.setScrollbarFadingEnabled(false);
				 		// A HorizontalScrollView inside a ScrollView lets the grid scroll both
				 		// ways.
				 		sv.addView(hsv);
				 		
				 		linearLayoutman.addView(sv);
				 		linearLayoutman.addView(linearLayout3);
						
				 		setContentView(linearLayoutman);
				 		dialog.cancel();
				 		return;
					}
					
					// Normal path: the same layout as above, with a white button bar.
					LayoutParams params= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
					RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT); 
					RelativeLayout.LayoutParams lpup= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
					
					RelativeLayout linearLayoutman = new RelativeLayout(ViewColumnItemStaffShared.this);
					linearLayoutman.setLayoutParams(params);
					linearLayoutman.setBackgroundColor(Color.LTGRAY);
					LinearLayout textlout = new LinearLayout(ViewColumnItemStaffShared.this);
			 		LayoutParams params1= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
					textlout.setLayoutParams(params1);
					textlout.setBackgroundColor(Color.LTGRAY);
			 		
					LinearLayout textlout11 = new LinearLayout(ViewColumnItemStaffShared.this);
			 		LayoutParams params111= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			 		textlout11.setLayoutParams(params111);
			 		textlout11.setGravity(Gravity.NO_GRAVITY);
			 		textlout11.setBackgroundColor(Color.LTGRAY);

			 		ScrollView sv = new ScrollView(ViewColumnItemStaffShared.this);
			 		HorizontalScrollView hsv = new HorizontalScrollView(ViewColumnItemStaffShared.this);
					LinearLayout linearLayout = new LinearLayout(ViewColumnItemStaffShared.this);
					linearLayout.setLayoutParams(params);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setBackgroundColor(Color.LTGRAY);
					
					
					try
					{
						count1=Integer.parseInt(total_row_col.get(1));
					}
					catch (Exception e)
					{
					}
				
					for(int i=0;i<columnHeading.size();i++)
					{
						textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));
					}
		
					LinearLayout linearLayout11 = new LinearLayout(ViewColumnItemStaffShared.this);
					linearLayout11.setLayoutParams(params);
					linearLayout11.setBackgroundColor(Color.LTGRAY);
					
					
					LinearLayout linearLayout3 = new LinearLayout(ViewColumnItemStaffShared.this);
			 		linearLayout3.setLayoutParams(lp);
			 		linearLayout3.setOrientation(LinearLayout.VERTICAL);
			 		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			 		linearLayout3.setBackgroundColor(Color.WHITE);
					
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
			 		dialog.cancel();
			 		return;
	        }
			
			// Reached only when the server's success value was not 1, so no grid is built.
			Toast.makeText(getBaseContext(),"No column under this spreadsheet", Toast.LENGTH_LONG).show();
			dialog.cancel();
			}
		
			
			@Override
			protected void onPreExecute() 
			{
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
	 * Save task: sends every cell text of the grid as the shared spreadsheet, then leaves the
	 * screen on success.
	 */
	class AsyncLogin1 extends AsyncTask<Void, Void, String>
	{
	ProgressDialog dialog =new ProgressDialog(ViewColumnItemStaffShared.this.getParent());

	protected String doInBackground(Void... params)
	{
		try 
		{
			
			 // editTextList holds no footer cells, so Auto Sum totals are never sent.
			 finalarraylist=new ArrayList<String>();
			for(EditText item : editTextList) 
		     {


			 finalarraylist.add(item.getText().toString());
			 
		     
		     }
			 
				Log.w("size os finalarraylist", ""+finalarraylist.size());
			 
			int samplep=finalarraylist.size();
			// Integer division: 9 texts with total "3" give 3 rows. With total "0" the division
			// throws and the catch reports the no-data message.
			int rows=samplep/Integer.parseInt(total);
			json=userFunction.savespreadsheetcolumnSharedAndroid(uid,assignid,companyid,columnopt,rows,finalarraylist,membertid,total,totoption,oneRowCols,member_table_id,assigntype);
			}
		catch(Exception e){msg="No data is available in single column"; return msg;}
		// Preset so that a failure while reading the response leaves onPostExecute on the quiet
		// branch, which only closes the dialog.
		msg="No data is available in single column";
		
			try
			{
				if(json.getString(KEY_SUCCESS)!="1")
			
					{
				
					
					String res=json.getString(KEY_SUCCESS);
					if(Integer.parseInt(res)==1)
					{
					
						msg="successfull";
					}
					
					else
					{
						msg="Incorrect email or password!";
					}
					
					return msg;   
				
			 }
		}
		
		catch(Exception e)
		{
		e.printStackTrace();
		
		 }
		
			return p_error_msg;
		
	}

	/**
	 * A rejected save shows a toast, the no-data case only closes the dialog, and any other
	 * message counts as success.
	 */
	protected void onPostExecute(String result)
	{
		if(msg.equals("Incorrect email or password!"))	
		{
			
			Toast.makeText(getBaseContext(),"No column under this spreadsheet", Toast.LENGTH_LONG).show();
          dialog.cancel();
        }
			
		else if(msg.equals("No data is available in single column"))
		{
			
			dialog.cancel();
		}
         else
         {
			   Toast.makeText(getBaseContext(),"Spreadsheet Updated", Toast.LENGTH_LONG).show();
			  dialog.cancel();

			  
			  // A successful save also closes this screen.
			  onBackPressed();
        }
	}

	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		dialog.setCancelable(true);
		dialog.show();
	}


	}
	
	/**
	 * "Unlock and Return" uses Start, which only empties every cell. Close leaves the screen.
	 */
	private Button CloseButton()
	{
		// Buttons in the bar use fixed pixel widths; this one is 170 wide.
		Button startButton = new Button(ViewColumnItemStaffShared.this);
    	startButton.setTextSize(10);
	    startButton.setSingleLine(true);
	    startButton.setHeight(LayoutParams.WRAP_CONTENT);
	    startButton.setWidth(170);
	    startButton.setBackgroundResource(R.drawable.border);
	    startButton.setTextColor(Color.WHITE);
	    startButton.setText("Close");
	  
	    startButton.setOnClickListener(new OnClickListener()
	    {
	    	@Override
	    	public void onClick(View v)
	    	{
	    		onBackPressed();
	    	}
	    });
	    return startButton;
	}
	/**
	 * Builds the Save button; its listener checks the connection and runs the save task.
	 */
	private Button Return()
	{
		Button startButton = new Button(ViewColumnItemStaffShared.this);
	    startButton.setHeight(LayoutParams.WRAP_CONTENT);
	    startButton.setSingleLine(true);
	    startButton.setWidth(140);
	    startButton.setBackgroundResource(R.drawable.border);

	    startButton.setTextSize(10);
	    startButton.setTextColor(Color.WHITE);
	    startButton.setText("Save");
	    startButton.setOnClickListener(Return);
		
		return startButton;
	}
	
	/**
	 * Builds the "Unlock and Return" button, wired to the Start listener.
	 */
	private Button clearall()
	{
		Button startButton = new Button(ViewColumnItemStaffShared.this);
    	startButton.setTextSize(10);
	    startButton.setSingleLine(true);
	    startButton.setHeight(LayoutParams.WRAP_CONTENT);
	    startButton.setWidth(170);
	    startButton.setBackgroundResource(R.drawable.border);
	    startButton.setTextColor(Color.WHITE);
	    startButton.setText("Unlock and Return");
	  
	    startButton.setOnClickListener(Start);
	    return startButton;
	}
	/**
	 * Builds an invisible Button 5 pixels wide and returns it typed as a TextView.
	 */
	private TextView AddButton1()
	{
		ViewGroup.LayoutParams params = new LayoutParams(1, 1);
   	    Button startButton = new Button(ViewColumnItemStaffShared.this);
   	    startButton.setWidth(5);
   	    startButton.setTextSize(10);
   	    startButton.setVisibility(View.INVISIBLE);
   	    startButton.setTextColor(Color.WHITE);
   	  
   		return startButton;
	}
	/**
	 * Builds the "Add more Rows" button, which rebuilds the grid with one more row.
	 */
	private Button AddButton()
	{
		
		Button startButton1 = new Button(ViewColumnItemStaffShared.this);
		startButton1.setTextSize(10);
		startButton1.setSingleLine(true);
		startButton1.setHeight(LayoutParams.WRAP_CONTENT);
		startButton1.setBackgroundResource(R.drawable.border);
		startButton1.setTextColor(Color.WHITE);
		startButton1.setText("Add more Rows");
		startButton1.setWidth(170);
	    startButton1.setOnClickListener(addrow);
	    return startButton1;
	}
	/**
	 * Same invisible 5-pixel Button as AddButton1.
	 */
	private TextView AddButton2()
	{
		ViewGroup.LayoutParams params = new LayoutParams(1, 1);
   	    Button textview2 = new Button(ViewColumnItemStaffShared.this);
   	    textview2.setWidth(5);
   	    textview2.setTextSize(10);
   	    textview2.setVisibility(View.INVISIBLE);
   	    textview2.setTextColor(Color.WHITE);
   	  
   		return textview2;
	}
	/**
	 * Builds the submit button; its listener checks the connection and runs the submit task.
	 */
	private Button submitButton()
	{
		Button startButton = new Button(ViewColumnItemStaffShared.this);
    	startButton.setTextSize(10);
	    startButton.setSingleLine(true);
	    startButton.setHeight(LayoutParams.WRAP_CONTENT);
	    startButton.setWidth(220);
	    startButton.setBackgroundResource(R.drawable.border);
	    startButton.setTextColor(Color.WHITE);
	    startButton.setText("Submit to Manager/Owner");
	  
	    startButton.setOnClickListener(submitListener);
	    return startButton;
	}
	/**
	 * Builds a header cell whose pixel width comes from the column width: 0 to 10 give 110, 11 to
	 * 20 give 180, 21 to 30 give 280, so "15" gives 180 with the gray2 background. Other values
	 * are used as the pixel width unchanged and get no background, and a non-numeric width throws
	 * to the caller.
	 */
	private EditText textview(String n,String str)
	{
	    EditText tv = new EditText(ViewColumnItemStaffShared.this);
	     int maxlength=Integer.parseInt(str);
	     int displyWidth=maxlength;
	   
	    if(maxlength>=0 && maxlength<=10)
	    {
	    	displyWidth=110;
	    
	    }
	    
	    else if(maxlength>10 && maxlength<=20 )
	    {
	    	displyWidth=180;
	   
	    }
	    else if(maxlength>20 && maxlength<=30)
	    {
	    	displyWidth=280;
	    	
	    }
	    
	    
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);
		tv.setSingleLine(true);
	    
	    if(displyWidth==110){
	    	tv.setBackgroundResource(R.drawable.gray1);
	    }
	    else if(displyWidth==180){
	    	tv.setBackgroundResource(R.drawable.gray2);
	    	
	    }
	    else if(displyWidth==280){
	    	tv.setBackgroundResource(R.drawable.gray3);
	    	
	    }
	    // Header cells are disabled and never added to editTextList, so they are neither cleared
	    // nor saved.
	    tv.setEnabled(false);
	    tv.setText(n);
	    tv.setTypeface(null, Typeface.BOLD);
	    tv.setWidth(displyWidth);
		
	    
	    InputFilter[] FilterArray = new InputFilter[1];
	       FilterArray[0] = new InputFilter.LengthFilter(maxlength);
	       tv.setFilters(FilterArray);

		
	   	return tv;
	}
	
	
	/**
	 * Builds rows 0 to c inclusive, which is c+1 rows with the last one as the footer, and then
	 * appends one extra row of leftover cells. Any exception returns the rows built so far.
	 */
	private TableLayout tableLayout(int c) 
	{
		TableLayout tableLayout = new TableLayout(ViewColumnItemStaffShared.this);
	    ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	    tableLayout.setLayoutParams(params);
	    tableLayout.setStretchAllColumns(false);
	    try 
	    {

            int noOfRows = c;
            // A new list is started here, so only cells of this build are saved or cleared.
            editTextList = new ArrayList<EditText>();

            for (int r = 0; r <= noOfRows ; r++) {

                int rId = r;

                TableRow tableRow = createOneFullRow(rId);

                tableLayout.addView(tableRow);

            }

            // With c=5 this gives 5%2 = 1 leftover cell and with c=4 it gives 0. With c of 0 or 1,
            // noOfRows/2 is 0, the modulo throws, and the table is returned without the extra row.
            int individualCells = c%(noOfRows /2);

            TableRow row = createLeftOverCells(individualCells,c);

            tableLayout.addView(row);
            return tableLayout;

        } 
        catch (Exception e)
        { }
        return tableLayout;
    }
	
	/**
	 * Builds individualCells editable cells numbered from count-individualCells+1. With count 5
	 * and one cell, k is 4 and the cell's id is "5". Any cell that fails is skipped.
	 */
	private TableRow createLeftOverCells(int individualCells,int count) 
	{
		
        TableRow tableRow = new TableRow(ViewColumnItemStaffShared.this);
        tableRow.setPadding(0, 2, 0, 0);
        int noOfColsPerRow = individualCells ;
        
        int k=count-individualCells;
        for (int i = 1; i <= noOfColsPerRow; i++) 
        {
        	try
        	{
        		// differ moves forward before the read, so the first cell reads rowvalue at the
        		// cursor plus one. The width is taken from rowvalue_width by position i-1.
        		differ++;
            	EditText t = editText(String.valueOf(k+i),rowvalue.get(differ),rowvalue_width.get(i-1),i);
       			tableRow.addView(t);
       		}
       		catch (Exception e)
       		{
           	}
        }
        return tableRow;
    }
	
	
	/**
	 * Builds one grid row of total_row_col[0] cells. Data rows are rId 0 to count1-1 and read
	 * their text from rowvalue at the cursor differ. The row whose rId equals count1 is the
	 * footer: Auto Sum columns show the column total there and other columns stay blank. The
	 * cursor and w advance for footer cells too.
	 */
	private TableRow createOneFullRow(int rId) 
	{
		TableRow tableRow = new TableRow(ViewColumnItemStaffShared.this);
        tableRow.setPadding(0, 2, 0, 0);
        // c counts the cells made in this row, o indexes the headings in the fallback, and w
        // indexes columnwidth.
        int c=0,o=0,w=0;
        
        try
        {
        	
	        int noOfColsPerRow = Integer.parseInt(total_row_col.get(0));
	        int k=rId-1;
	        
	       
			for (int i = 1; i <= noOfColsPerRow; i++) 
		    {
		    	
			
			    c++;
			    if(rId==count1)
		    	{
		    		if(columntype.get(i-1).equals("Auto Sum"))
		    		{	
		    			int totalSum=0;
		    			// Cells are stored row-major, so column i-1 of row j sits at j*total+i-1.
		    			// With total=3, i=2 and rId=3, the indices summed are 1, 4 and 7. A blank,
		    			// missing or non-integer cell counts as 0.
		    			for(int j=0;j<rId;j++)
		    			{
		    				int index=j*Integer.parseInt(total)+i-1;
		    				Log.i("Sum Logic for RowId", " "+index);
		    				int value;
		    				if(index>=rowvalue.size() || rowvalue.get(index).equals("")){
		    					value=0;
		    				}
		    				else{
		    					try{
		    						value=Integer.parseInt(rowvalue.get(index));
		    					}
		    					catch(NumberFormatException e){
		    						value=0;
		    					}
		    				}
		    				totalSum+=value;
		    			}
		    			// The last row shows the column total.
		    			EditText t = editText(String.valueOf(rId+1),String.valueOf(totalSum),columnwidth.get(w),i);
		    			tableRow.addView(t);
	    				System.out.println("width checking  "+rowvalue_width.get(w));
		    			Log.i("Auto Sum sumTotal", " "+totalSum);
		    		}
		    		else
		    		{
		    			EditText t = editText(String.valueOf(rId+1),String.valueOf(""),columnwidth.get(w),i);
		    			tableRow.addView(t);
	    				System.out.println("width checking  "+rowvalue_width.get(w));
		    		}
		    	}
		    	
			    else
			    {
			    	
			    	// If rowvalue has no entry at differ, get throws before the cell is added and
			    	// the catch below finishes the row with blank cells. This is how rows added by
			    	// Add more Rows come up empty.
			    	EditText t = editText(String.valueOf(rId+1),rowvalue.get(differ),columnwidth.get(w),i);
					tableRow.addView(t);
					
    				// This lookup throws when rowvalue_width has no entry at w, which also sends
    				// the row to the fallback.
    				System.out.println("width checking  "+rowvalue_width.get(w));
			    }
			    w++;
		    	differ++;
  			
		    }
	        // the totals row is shown, not saved with the cells
	        if(rId==count1)
	        {
	        	// c equals the number of footer cells, and each was just appended by editText, so
	        	// the last c entries are exactly this row.
	        	editTextList.subList(editTextList.size()-c, editTextList.size()).clear();
	        }
        }
        
        catch (Exception e)
        {
        	
        	
				// c was increased before the failing cell, so i starts at that cell's 1-based
				// column number and runs to the column count. With 3 columns and a failure at the
				// first cell, blank cells for columns 1 to 3 are made. These cells take the id
				// rId+i and are added to editTextList.
				for (int i = c; i <= Integer.parseInt(total_row_col.get(0)); i++) 
			    {
					try
		        	{
		        
		       			EditText t1 = editText1(String.valueOf(rId+i),columnHeading.get(o),columnwidth.get(i-1));
		       			tableRow.addView(t1);
		       			
		       		}
		       		catch (Exception e1)
		       		{
		       			EditText t1 = editText1(String.valueOf(rId+i),columnHeading.get(o),columnwidth.get(i-1));
		       			tableRow.addView(t1);
		           		
		           	}
					o++;
		    			
			    }
	        }	 
        	
        
        return tableRow;
    }
	
	 
	/**
	 * Builds an editable data cell: the width is bucketed as in textview with a white background,
	 * the keyboard comes from the column type at x-1, and the cell is appended to editTextList.
	 * Every cell in a row gets the same view id rId+1, so cells are told apart by their place in
	 * editTextList, not by id.
	 */
	private EditText editText(String id,String cellval,String str,int x) 
	{
		if(varhint==columnHeading.size()){
			varhint=0;
		}
		EditText editText = new EditText(ViewColumnItemStaffShared.this);
		   
	    int maxlength=Integer.parseInt(str);
	    int displyWidth=maxlength;
	   
	    if(maxlength>=0 && maxlength<=10)
	    {
	    	displyWidth=110;
	    	editText.setBackgroundResource(R.drawable.background11);
	    }
	    
	    else if(maxlength>10 && maxlength<=20 )
	    {
	    	displyWidth=180;
	    	editText.setBackgroundResource(R.drawable.white2);
	    }
	    else if(maxlength>20 && maxlength<=30)
	    {
	    	displyWidth=280;
	    	editText.setBackgroundResource(R.drawable.white3);
	    }

	    int i = x-1;
	    // Column types other than these four keep the default input type; Auto Sum cells get a
	    // number keyboard like Numeric.
	    if(columntype.get(i).equals("Alpha")){
	    	editText.setInputType(InputType.TYPE_CLASS_TEXT);
	    }
	    else if(columntype.get(i).equals("Numeric")){
	    	editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	    }
	    else if(columntype.get(i).equals("Date(mm/dd/yy)")){
	    	editText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
	    }
	    else if(columntype.get(i).equals("Auto Sum")){
	    	editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	    }
	    
	    editText.setWidth(displyWidth);
		editText.setLines(1);
	    editText.setId(Integer.valueOf(id));
	    editText.setText(cellval);
		editText.setTextSize(12);
	    editText.setSingleLine(true);

	    InputFilter[] FilterArray = new InputFilter[1];
	       // Caps typed length at the column width, so width "8" allows 8 characters. The filter
	       // is set after setText, so a loaded value longer than that is kept as it is.
	       FilterArray[0] = new InputFilter.LengthFilter(maxlength);
	       editText.setFilters(FilterArray);


	    editTextList.add(editText);
	    varhint++;
	    return editText;
	}
	
	/**
	 * Builds a blank editable cell with no input type set, used when a data row runs past the
	 * loaded values. Unlike editText it does not advance varhint, and the heading text it is given
	 * is not shown.
	 */
	private EditText editText1(String id,String ht,String str) 
	{
	    int maxlength=Integer.parseInt(str);
	    int displyWidth=maxlength;
	    EditText editText = new EditText(ViewColumnItemStaffShared.this);
	    if(maxlength>=0 && maxlength<=10)
	    {
	    	displyWidth=110;
	    	editText.setBackgroundResource(R.drawable.background11);
	    }
	    
	    else if(maxlength>10 && maxlength<=20 )
	    {
	    	displyWidth=180;
	    	editText.setBackgroundResource(R.drawable.white2);
	    }
	    else if(maxlength>20 && maxlength<=30)
	    {
	    	displyWidth=280;
	    	editText.setBackgroundResource(R.drawable.white3);
	    }
	    


		editText.setId(Integer.valueOf(id));
		editText.setTextSize(12);
		editText.setText("");
		editText.setLines(1);
	    editText.setWidth(displyWidth);
	    editText.setSingleLine(true);
	  

	      InputFilter[] FilterArray = new InputFilter[1];
	       FilterArray[0] = new InputFilter.LengthFilter(maxlength);
	       editText.setFilters(FilterArray);
	    
		editTextList.add(editText);
		return editText;
	}
	
	
	public void simpleDialog(String str,String str1)
	{
		// The alert is built on the parent activity's context and only offers an OK button that
		// dismisses it.
		android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder (this.getParent());
		alert.setTitle(str);
		alert.setMessage(str1);
						
		alert.setPositiveButton("OK",new DialogInterface.OnClickListener()
																		{										
								public void onClick(DialogInterface dialog, int whichButton) 
								{
								 dialog.dismiss();
								}
								});
		AlertDialog dialog = alert.create();
		dialog.show();
	
	}
	
	
	
	/**
	 * Save listener: without a connection it only shows the alert, otherwise it starts the save
	 * task.
	 */
	private OnClickListener Return = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			if(!userFunction.isConnectingToInternet(ViewColumnItemStaffShared.this))
			{
				 simpleDialog("Alert!!!","Server not Found");
			}
		
			else
			{
				AsyncLogin1 as = new AsyncLogin1();
		     	as.execute();
			}

		}

	
	};
	
	
	/**
	 * Footer cells are not in editTextList, so the Auto Sum totals shown stay until the grid is
	 * rebuilt.
	 */
	private OnClickListener Start = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			try
			{
				int i=0;
				for(EditText item : editTextList) 
			     {
				i++;

				item.setText(("") );  
			      
			     }
				
				}
			catch (Exception e)
			{
					
			}
			
		
		}
		
	};
	
	/**
	 * Submit listener: same connection check as Save, but it starts the submit task.
	 */
	private OnClickListener submitListener = new OnClickListener()
	{

		@Override
		public void onClick(View v) 
		{
			if(!userFunction.isConnectingToInternet(ViewColumnItemStaffShared.this))
			{
				 simpleDialog("Alert!!!","Server not Found");
			}
		
			else
			{
				AsyncLogin2 as = new AsyncLogin2();
		     	as.execute();
			}

		}

	
	};
	
	/**
	 * Submit task: works like the save task but posts through submittoowner1, with its own
	 * argument order, and reports "Spreadsheet Submitted".
	 */
	class AsyncLogin2 extends AsyncTask<Void, Void, String>
	{
	ProgressDialog dialog =new ProgressDialog(ViewColumnItemStaffShared.this.getParent());

	protected String doInBackground(Void... params)
	{
		try 
		{
			

			 finalarraylist=new ArrayList<String>();
			for(EditText item : editTextList) 
		     {


			 finalarraylist.add(item.getText().toString());
			 
		     
		     }
			 
			Log.w("size os finalarraylist", ""+finalarraylist.size());
			 
			int samplep=finalarraylist.size();
			// Integer division of the texts by the column count, as in the save task.
			int rows=samplep/Integer.parseInt(total);
			json=userFunction.submittoowner1(uid,assignid,companyid,member_table_id,totoption,oneRowCols,rows,finalarraylist,total,columnopt);
		}
		catch(Exception e)
		{msg="No data is available in single column"; return msg;}
		// Preset for the same reason as in the save task.
		msg="No data is available in single column";
		
		try
		{
			if(json.getString(KEY_SUCCESS)!="1")
			
				{
				
					
					String res=json.getString(KEY_SUCCESS);
					if(Integer.parseInt(res)==1)
					{
					
						msg="successfull";
					}
					
					else
					{
						msg="Incorrect email or password!";
					}
					
					return msg;   
				
			 }
		}
		
		catch(Exception e)
		{
		e.printStackTrace();
		
		 }
		
			return p_error_msg;
		
	}

	
	
	
	protected void onPostExecute(String result)
	{
		if(msg.equals("Incorrect email or password!"))	
		{
			
			Toast.makeText(getBaseContext(),"No column under this spreadsheet", Toast.LENGTH_LONG).show();
		  dialog.cancel();
        }
			
		else if(msg.equals("No data is available in single column"))
		{
		dialog.cancel();
        }
         else
         {
			  Toast.makeText(getBaseContext(),"Spreadsheet Submitted", Toast.LENGTH_LONG).show();
			  dialog.cancel();

			  
			  // A successful submit closes this screen.
			  onBackPressed();
        }
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		dialog.setCancelable(true);
		dialog.show();
	}


	}
	
	/**
	 * Rebuilds the whole layout with one more data row while keeping the user's edits. The current
	 * texts replace rowvalue, so the rebuilt cells and the Auto Sum footer are read from the
	 * edited values rather than the server data.
	 */
	private OnClickListener addrow=new OnClickListener() 
	{
	
		@Override
		public void onClick(View arg0)
		{
			// Resetting the cursor makes the rebuilt rows read the snapshot from its first entry.
			differ=0;
			
			rowvalue.clear();
			int i=0;
			for(EditText k: editTextList)
			{
				i++;
				// The footer is absent from editTextList, so the snapshot stays row-major with
				// data rows first.
				rowvalue.add(k.getText().toString());
				
			}
			LayoutParams params= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT); 
			RelativeLayout.LayoutParams lpup= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			
			RelativeLayout linearLayoutman = new RelativeLayout(ViewColumnItemStaffShared.this);
			linearLayoutman.setLayoutParams(params);
			linearLayoutman.setBackgroundColor(Color.LTGRAY);
			LinearLayout textlout = new LinearLayout(ViewColumnItemStaffShared.this);
	 		LayoutParams params1= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			textlout.setLayoutParams(params1);
			textlout.setBackgroundColor(Color.LTGRAY);
	 		
			LinearLayout textlout11 = new LinearLayout(ViewColumnItemStaffShared.this);
	 		LayoutParams params111= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	 		textlout11.setLayoutParams(params111);
	 		textlout11.setGravity(Gravity.NO_GRAVITY);
	 		textlout11.setBackgroundColor(Color.LTGRAY);

	 		ScrollView sv = new ScrollView(ViewColumnItemStaffShared.this);		 		
	    	sv.setLayoutParams(params);
	    	HorizontalScrollView hsv = new HorizontalScrollView(ViewColumnItemStaffShared.this);
	    	hsv.setLayoutParams(params);
			LinearLayout linearLayout = new LinearLayout(ViewColumnItemStaffShared.this);
			linearLayout.setLayoutParams(params);
			linearLayout.setBackgroundColor(Color.LTGRAY);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout linearLayout3 = new LinearLayout(ViewColumnItemStaffShared.this);
	 		linearLayout3.setLayoutParams(lp);
	 		linearLayout3.setOrientation(LinearLayout.VERTICAL);
	 		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	 		linearLayout3.setBackgroundColor(Color.WHITE);
			

			 // An empty total_row_col gives a zero bound, and a failing heading cell is logged and
			 // skipped.
			 for(i=0;i<(total_row_col.isEmpty()?0:Integer.parseInt(total_row_col.get(0)));i++)
				{
					try
					{
						System.out.println("columnHeading.size() "+columnHeading.get(i));
						textlout11.addView(textview(columnHeading.get(i),columnwidth.get(i)));
					}
					catch (Exception e)
					{
						Log.d("columnHeading.size", "columnHeading.size");
					}
					
					
				}
				
				linearLayout.addView(textlout11);
				// tableLayout(c) creates c+1 rows, so bumping count1 first and passing it adds
				// exactly one row, and the next press adds another. Cells past the end of the
				// snapshot throw on rowvalue.get and are created blank by the fallback in
				// createOneFullRow.
				count1++;
				linearLayout.addView(tableLayout(count1));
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
				
		 		// Replaces the whole content view; the old cell editors are dropped and only the
		 		// new editTextList is used from then on.
		 		setContentView(linearLayoutman);
	}
		
		
	};
	
}
