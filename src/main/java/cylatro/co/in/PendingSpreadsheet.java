/*
 * Shows a spreadsheet fetched from the server for review inside a tab group, and lets the reviewer
 * edit cell comments, save them, close the sheet as reviewed or not accepted, send it back, or
 * export a picture of it. onCreate reads ids from preferences and, when online, starts an
 * AsyncTask that loads the column and cell data into parallel lists; its onPostExecute then builds
 * the header, the table of EditTexts and the button bar. Table building walks the flat cell list
 * through the shared cursor differ and records every cell in editTextList. The save and send-back
 * listeners read that list back in row-major order. Closing goes through AsyncLogin1, after the
 * tapped button has set finalizeChoice.
 */
package cylatro.co.in;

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
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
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

public class PendingSpreadsheet extends Activity 
{
	ArrayList<String> pendingValues=new ArrayList<String>();
	ArrayList<String> pendingNotes;
	/**
	 * Column data, one entry per column in server order, with column 1 at index 0: the heading
	 * text, the server's table option id (sent back on save) and the width code that textview maps
	 * to pixels.
	 */
	ArrayList<String>columnHeading;
	ArrayList<String> columnopt;
	ArrayList<String> columnwidth;
	ArrayList<String> tempColName;
	/**
	 * Flat row-major cell lists filled while loading: with 3 columns, entries 0–2 are row 1 and
	 * 3–5 are row 2, as long as no cell was skipped.
	 */
	ArrayList<String> rowvalue;
	ArrayList<String> rowvalue_width;
	HorizontalScrollView hsv;
	/**
	 * differ is the read cursor into rowvalue shared by createOneFullRow and createLeftOverCells;
	 * it is never reset, so it counts on the table being built once per instance. varhint cycles
	 * through column positions as editable cells are made.
	 */
	int varhint=0,count1=0,differ=0;
	/**
	 * total is the column count and totalrows the row count, both kept as strings; the "0" values
	 * stand until loading succeeds.
	 */
	String totalrows = "0";  // Initilize some value
	String total = "0";  // Initilize some value
	/**
	 * uid and membertid end up holding the same preference value; check equal to "1" selects the
	 * mode in which only the Return button shows.
	 */
	private String p_error_msg,msg,companyid,uid,check;
	private static String KEY_SUCCESS = "success";
	private JSONObject json;
	private UserFunctions userFunction;
	private Boolean connected,connected1;
	/**
	 * Index 0 holds the column count string and index 1 the row count.
	 */
	ArrayList<String> total_row_col;
	String membertid;
	private String state;
	/**
	 * 0 makes AsyncLogin1 send "Yes" and 1 makes it send "No".
	 */
	int finalizeChoice;
	ImageView back,logout;
	/**
	 * Every table cell, editable or filler, in creation order; it is rebuilt by tableLayout and
	 * read by the save and send-back listeners.
	 */
	private List<EditText> editTextList;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		columnHeading = new ArrayList<String>();
    	columnopt = new ArrayList<String>();
    	columnwidth = new ArrayList<String>();
	    tempColName = new ArrayList<String>();
	    rowvalue = new ArrayList<String>();
		rowvalue_width = new ArrayList<String>();
			
		try
		{
			// The preference keys differ from the field names: uid comes from "membertidddd" and
			// companyid from "uid". Each falls back to "p".
			SharedPreferences sp2=getSharedPreferences("fff", MODE_PRIVATE);
			uid=sp2.getString("membertidddd","p");
			membertid = uid;
			companyid = sp2.getString("uid", "p");
			check = sp2.getString("check1","p");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		userFunction=new UserFunctions();
			// When offline, an alert shows and no content view is set, because the load never
			// starts.
			if(!userFunction.isConnectingToInternet(PendingSpreadsheet.this))
			{
				simpleDialog("Alert!!!","Server not Found");
			}
			else
			{
				// Defined locally so it can fill the activity's lists off the UI thread and build
				// the whole screen in onPostExecute; onPreExecute shows the progress dialog first.
				class AsyncLogin extends AsyncTask<Void,Void,String>//Class for threading "AsyncTask"
				{
					/**
					 * Created with the parent activity as context, so it relies on this activity
					 * being hosted by a parent such as the tab group; simpleDialog does the same.
					 */
					ProgressDialog dialog=new ProgressDialog(getParent());
					protected String doInBackground(Void...params)
					{
						try
						{
							total_row_col=new ArrayList<String>();
							
							Log.v("","uid:"+uid);
							Log.v("","companyid:"+companyid);
							Log.v("","check:"+check);
							
							// Blocking network call on the background thread; every list below is
							// filled here and read by onPostExecute on the UI thread once this
							// returns.
							json = userFunction.pendingreviewforspreadsheet(uid,companyid);
							
							//columnNames
							total=json.getString("totColumn").toString();
							total_row_col.add(total);
				            
				            // Response keys number columns from 1, so columnnameN lands at list
				            // index N-1.
				            for(int i=1;i<=Integer.parseInt(total);i++)
							{
				            	JSONObject jo = json.getJSONObject("columdetails");
		 						columnHeading.add(jo.getString("columnname"+i).toString());
		 						columnopt.add(jo.getString("tableoptid"+i).toString());
		 						columnwidth.add(jo.getString("columnwidth"+i).toString());
							}
				            
				            Log.v("","columnHeading: "+columnHeading);
				            Log.v("","columnwidth: "+columnwidth);
				             
				            //totalrows
				            totalrows=json.getString("totalrow").toString();
				            total_row_col.add(totalrows);
				            
				            Log.v("","totalrows: "+totalrows);
				            
				            JSONObject jo = json.getJSONObject("tabledetails");
							
							//cellvalues
				            for(int i3=1;i3<=Integer.parseInt(totalrows);i3++)
							{
								// Cell keys number columns from 0 but rows from 1, so the second
								// column of row 1 is cellvalue_column1row1. A cell whose width key
								// is missing is skipped entirely, and later cells move forward in
								// the flat lists.
								for(int k=0;k<Integer.parseInt(total);k++)
								{
									try
									{
										rowvalue_width.add(jo.getString("columnwidth"+k+"row"+i3).toString());
										rowvalue.add(jo.getString("cellvalue_column"+k+"row"+i3).toString());
									}
									catch(Exception e)
									{
										Log.d("catch##########","--------------");
									}
								}
							} 
				            Log.v("","rowvalue_width size: "+rowvalue_width.size());
				            Log.v("","rowvalue_width: "+rowvalue_width);
				            Log.v("","rowvalue size: "+rowvalue.size());
				            Log.v("","rowvalue: "+rowvalue);
				            
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						
						try
						{
							// Only a success value that parses to something other than 1 returns a
							// message. A 1 falls through to p_error_msg, which is not assigned in
							// this class, and onPostExecute ignores the result either way.
							if (json.getString(KEY_SUCCESS) != "1")
							{
								String res=json.getString(KEY_SUCCESS); 
								if(Integer.parseInt(res) != 1)
								{
									msg="Incorrect email or password!";
									return msg;
								}
							}

						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						return p_error_msg;
					}
					protected void onPostExecute(String result)
					{
						// Runs whatever the load produced. After a failed load the lists may be
						// empty and count1 stays 0, so the screen can come up with only the button
						// bar.
						ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		  			    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		  			    RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		  				
		  				RelativeLayout linearLayoutman= new RelativeLayout(PendingSpreadsheet.this);
		  				linearLayoutman.setLayoutParams(params);
		  				linearLayoutman.setBackgroundColor(Color.LTGRAY);
		  				
		  				LinearLayout textlout= new LinearLayout(PendingSpreadsheet.this);
		  				ViewGroup.LayoutParams params1= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		  				textlout.setLayoutParams(params1);
		  				textlout.setBackgroundColor(Color.LTGRAY);
		  				
		  				LinearLayout textlout1= new LinearLayout(PendingSpreadsheet.this);
		  				ViewGroup.LayoutParams params11= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		  				textlout1.setLayoutParams(params1);
		  				textlout1.setBackgroundColor(Color.LTGRAY);
		  				
		  				LinearLayout textlout11= new LinearLayout(PendingSpreadsheet.this);
		  				ViewGroup.LayoutParams params111= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		  				textlout11.setLayoutParams(params111);
		  				textlout11.setGravity(Gravity.NO_GRAVITY);
		  				textlout11.setBackgroundColor(Color.LTGRAY);
		  				
		  				ScrollView sv = new ScrollView(PendingSpreadsheet.this);
		  				// kept in the field so that the print button can capture it
		  				hsv = new HorizontalScrollView(PendingSpreadsheet.this);
						
						LinearLayout linearLayout= new LinearLayout(PendingSpreadsheet.this);
						linearLayout.setLayoutParams(params);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						linearLayout.setBackgroundColor(Color.LTGRAY);
						
	  					try
	  					{
	  						// Row count from the response; it stays at its previous value if index
	  						// 1 was never added.
	  						count1 = Integer.parseInt(total_row_col.get(1));
	  					}
	  					catch(Exception e)
	  					{
	  						
	  					}
	  				
						// Header row: one disabled bold cell per column, sized from the column
						// width codes.
						for(int ff=0;ff<columnHeading.size();ff++)
						{
							textlout11.addView(textview(columnHeading.get(ff),columnwidth.get(ff)));
						}
						
						LinearLayout linearLayout11= new LinearLayout(PendingSpreadsheet.this);
						linearLayout11.setLayoutParams(params);
						linearLayout11.setBackgroundColor(Color.LTGRAY);
						
						LinearLayout linearLayout3= new LinearLayout(PendingSpreadsheet.this);
						linearLayout3.setLayoutParams(lp);
						linearLayout3.setOrientation(LinearLayout.VERTICAL);
						// Anchors the button panel to the bottom of the root RelativeLayout, where
						// it sits over the scroll area. The 50-pixel bottom padding set below
						// leaves space after the last table row.
						lp.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM);	
	  					linearLayout3.setBackgroundColor(Color.WHITE);
						
						linearLayout.addView(textlout11);
						
						linearLayout.addView(tableLayout(count1));
						
						// Which buttons appear depends on check. With "1", only Return is visible.
						// Otherwise Return is invisible but keeps its place, and the rest show.
						textlout.addView(Btn_Print());
						textlout.addView(Btn_Save_Comment());
						textlout.addView(Btn_Closed_As_Review());
						textlout.addView(Btn_Return());
						textlout1.addView(Btn_Not_Accepted());
						textlout1.addView(Btn_Back_to_Member());

						linearLayout3.addView(textlout);
						linearLayout3.addView(textlout1);
						linearLayout3.isBaselineAligned();
						linearLayout.setPadding(0, 0, 0, 50);
						// The vertical ScrollView wraps the HorizontalScrollView so the table
						// scrolls both ways. The panel is added after sv, so it draws on top.
						hsv.addView(linearLayout);
						hsv.setScrollbarFadingEnabled(false);
   						sv.addView(hsv);
   						
						linearLayoutman.addView(sv);
						linearLayoutman.addView(linearLayout3);
						setContentView(linearLayoutman);
						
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
				AsyncLogin as=new AsyncLogin();
				as.execute();		   
			}
	}
	
	/**
	 * Starts the finalize request with "Yes" through the Return listener. The margins are set
	 * after the params are attached; this still takes effect because the button holds the same
	 * params object.
	 */
	private Button Btn_Closed_As_Review() 
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setVisibility(View.GONE);
		}
		else
		{
			button.setLayoutParams(lparamss);
			lparamss.setMargins(10, 0, 0, 25);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);
			button.setText("Closed as Reviewed");
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(Return);
		}
		return button;
	}

	/**
	 * The inverse of the other buttons: it shows only when check is "1" and just goes back.
	 * Otherwise it is INVISIBLE rather than GONE, so it still occupies its slot in the row.
	 */
	private TextView Btn_Return() 
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			lparamss.setMargins(10, 0, 0, 25);
			button.setWidth(100);
			button.setText("Return");
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(Return1);
		}
		else
		{
			button.setTextSize(10);
			button.setVisibility(View.INVISIBLE);
			button.setTextColor(Color.WHITE);
		}
		return button;
	}

	/**
	 * Its listener addrow sends the finalize request with "No".
	 */
	private Button Btn_Not_Accepted() 
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setVisibility(View.GONE);
		}
		else
		{
			lparamss.setMargins(10, 0, 0, 5);
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Closed as Not Accepted");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(addrow);
		}
		return button;
	}

	/**
	 * Wires up the print listener, which stores a JPEG picture of the table on external storage.
	 */
	private Button Btn_Print() 
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setVisibility(View.GONE);
		}
		else
		{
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
		}
		return button;
	}

	/**
	 * Sends every cell's text to the server and then reloads this screen.
	 */
	private Button Btn_Save_Comment() 
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setVisibility(View.GONE);
		}
		else
		{
			lparamss.setMargins(10, 0, 0, 25);
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(150);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Save Comment");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(save);
		}
		return button;
	}
	
	/**
	 * Saves the cells, sends the sheet back and then opens Finalspreadsheet.
	 */
	private Button Btn_Back_to_Member() 
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setVisibility(View.GONE);
		}
		else
		{
			lparamss.setMargins(10, 0, 0, 5);
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(200);
			button.setTextSize(10);
			button.setSingleLine(true);
			button.setText("Send Back to Member");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(sendbacktomember);
		}
		return button;
	}
	
	/**
	 * A wider, two-line variant wired to the same sendbacktomember listener, with a 42-pixel top
	 * margin instead of a bottom one.
	 */
	private Button AddButton5()
	{
		LinearLayout.LayoutParams lparamss = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(this);
		if(check.equals("1"))
		{
			button.setVisibility(View.GONE);
		}
		else
		{
			lparamss.setMargins(5, 42, 0, 0);
			button.setLayoutParams(lparamss);
			button.setHeight(LayoutParams.WRAP_CONTENT);
			button.setWidth(220);
			button.setTextSize(10);
			button.setSingleLine(false);
			button.setText("Send Back to Member-No Return Response Required");
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.border);
			button.setOnClickListener(sendbacktomember);
		}
		return button;
	}
	
	/**
	 * Width codes 0–10, 11–20 and 21–30 become 200, 250 and 280 pixels with gray1, gray2 and gray3
	 * backgrounds; "15" gives 250 px, gray2 and a 15-character limit. A code outside 0–30 is used
	 * directly as the pixel width and gets no background. A non-numeric width throws to the
	 * caller.
	 */
	private EditText textview(String name, String width) 
	{
		EditText tv = new EditText(this);
		int a = Integer.parseInt(width);
		int b = a;
		
		if(a>=0&&a<=10)
		{
			a = 200;
		}
		else if(a>10&&a<=20)
		{
			a = 250;
		}
		else if(a>20&&a<=30)
		{
			a = 280;
		}
		
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(12);
		
		tv.setSingleLine(true);
		if(a == 200)
		{
			tv.setBackgroundResource(R.drawable.gray1);
		}
			else if(a == 250){
			tv.setBackgroundResource(R.drawable.gray2);
		}
		else if(a == 280)
		{
			tv.setBackgroundResource(R.drawable.gray3);
		}
		tv.setEnabled(false);
		tv.setText(name);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setWidth(a);
		
		// The length filter is installed after setText, so it caps later edits only and does not
		// trim the heading.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(b);
		tv.setFilters(FilterArray);
		return tv;
	}
	
	/**
	 * Builds count full rows and then possibly one leftover row. count%(count/2) is 1 only for an
	 * odd count of 5 or more (5%2=1, 7%3=1) and 0 otherwise (4%2=0, 3%1=0), in which case an empty
	 * row is added. For count 0 or 1 the division by zero lands in the catch, and no extra row is
	 * added.
	 */
	private TableLayout tableLayout(int count)
	{
		TableLayout tableLayout = new TableLayout(this);
		ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		tableLayout.setLayoutParams(params);
		tableLayout.setStretchAllColumns(false);
		
		int noOfRows = count;
		// Recreated here, so editTextList holds exactly the cells of the table being built.
		editTextList = new ArrayList<EditText>();
		for (int i=0;i<noOfRows;i++)
		{
			final int rowId = i;
			tableLayout.addView(createOneFullRow(rowId));
		}
		
		try
		{
			final int individualCells = (count%(noOfRows/2));
			tableLayout.addView(createLeftOverCells(individualCells,count)); 
		}
		catch(Exception e)
		{
			
		}
		return tableLayout;
	}
    
    private TableRow createLeftOverCells(int individualCells,int count)
    {
    	TableRow tableRow = new TableRow(this);
	    tableRow.setPadding(0, 2, 0, 0);	    
    	 
    	// Leftover cells take ids after count: count 5 with 1 leftover gives rowId 4 and a single
    	// cell with id 5. Unlike createOneFullRow, this advances the cursor before reading, and it
    	// takes widths from the first row's entries.
    	final int rowId = count-individualCells; 
    	for(int i=1;i<=individualCells;i++)
    	{
    		try
    		{
    			differ++;
    			final EditText editText = editText(String.valueOf(rowId+i),rowvalue.get(differ),rowvalue_width.get(i-1));
    			tableRow.addView(editText);
    		}
    		catch(Exception e)
    		{
    			
    		}
    	}
    	return tableRow;
    }
    
    /**
     * Adds one editable cell per column. Values come from rowvalue at the shared cursor differ,
     * which moves on after each cell, and widths come from the first row's width entries at index
     * i-1. Cell ids are rowId+i, so row 2, column 1 gets id 3.
     */
    private TableRow createOneFullRow(int rowId)
	{
	    TableRow tableRow = new TableRow(this);
	    tableRow.setPadding(0, 2, 0, 0);
	    
	    int var = 0,p = 0,d = 0;
	    
	    try
    	{
    		for(int i=1;i<=Integer.parseInt(total_row_col.get(0));i++)
    		{
    			// var is counted before the reads, so when a read throws it points at the column
    			// that failed, and the fill below starts there.
    			var++;
    		    final EditText editText = editText(String.valueOf(rowId+i),rowvalue.get(differ),rowvalue_width.get(i-1));
    		    tableRow.addView(editText);
    			Log.d("try block"+var, ">>>"+rowvalue.get(differ));
    			
    		 differ++;
    		 p++;
    		}
    	}
    	
    	catch(Exception e)
    	{
    		// no more cell values: fill the rest of the row with disabled cells
    		for(int i=var;i<=Integer.parseInt(total_row_col.get(0));i++)
    		{
    			try
    			{
    				final EditText editText = editText1(String.valueOf(rowId+i),columnHeading.get(d),rowvalue_width.get(i-1));
    				tableRow.addView(editText);
    			}
    			catch(Exception e1)
    			{
    				final EditText editText = editText1(String.valueOf(rowId+i),"",rowvalue_width.get(i-1));
    				tableRow.addView(editText);
    			}
    			d++;
    		    
    		}
    	}
    	return tableRow;
	}
    
    /**
     * Makes an editable body cell. It uses the same width mapping as textview but with white
     * backgrounds (background11 for the smallest code), sets its numeric id from hint, preloads
     * value and registers the cell in editTextList. hint must parse as an integer or the call
     * throws.
     */
    private EditText editText(String hint,String value,String width)
    {
    	// Wraps varhint back to 0 once it reaches the column count.
    	if(varhint==columnHeading.size())
    	{
    		varhint = 0;
    	}
    	
    	EditText editText = new EditText(this);
    	int a = Integer.parseInt(width);
    	int b = a;
    	
    	if(a>=0&&a<=10)
		{
    		a = 200;
    		editText.setBackgroundResource(R.drawable.background11);
		}
		else if(a>10&&a<=20)
		{
			a = 250;
			editText.setBackgroundResource(R.drawable.white2);
		}
		else if(a>20&&a<=30)
		{
			a = 280;
			editText.setBackgroundResource(R.drawable.white3);
		}
	   
    	editText.setWidth(a);
    	editText.setId(Integer.valueOf(hint));
    	editText.setEnabled(true);
		editText.setText(value);
		editText.setTextSize(12);
	    editText.setSingleLine(true);
	    // The filter is applied after setText, so a preloaded value longer than the width code
	    // stays whole and only typing is capped.
	    InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(b);
		editText.setFilters(FilterArray);
		editTextList.add(editText);
		varhint++;
		return editText;
    }
    
    /**
     * Disabled filler cell with no text. background11 is set last, so every filler ends up with
     * that background whatever its width code.
     */
    private EditText editText1(String hint,String ht,String width)
    {
    	int a = Integer.parseInt(width);
    	int b = a;
    	
    	EditText editText = new EditText(this);
    	
    	if(a>=0&&a<=10)
		{
    		a = 200;
    		editText.setBackgroundResource(R.drawable.background11);
		}
		else if(a>10&&a<=20)
		{
			a = 250;
			editText.setBackgroundResource(R.drawable.white2);
		}
		else if(a>20&&a<=30)
		{
			a = 280;
			editText.setBackgroundResource(R.drawable.white3);
		}
    
    	editText.setId(Integer.valueOf(hint));
    	editText.setEnabled(false);
		editText.setTextSize(12);
	    editText.setSingleLine(true);
	    editText.setWidth(a);
	    InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(b);
		editText.setFilters(FilterArray);
		editText.setBackgroundResource(R.drawable.background11);
		editTextList.add(editText);
		return editText;
    }
	
	/**
	 * Sends the close decision and returns to the previous screen whether it succeeded or not;
	 * only a failure adds a toast. Each close button disables itself when tapped, so each can
	 * start this only once.
	 */
	class AsyncLogin1 extends AsyncTask<Void,Void,String>//Class for threading "AsyncTask"
	{
		ProgressDialog dialog=new ProgressDialog(getParent());
		protected String doInBackground(Void...params)
		{
			try
			{
				//0-yes--1-no
				if (finalizeChoice == 0)
				{
					state="Yes";
				}
				else if (finalizeChoice == 1)
				{
					state="No";
				}
				
				json = userFunction.finilizedTable(uid,state,companyid);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			
			try
			{
				// A success of 1 yields "successful" and anything else yields the error text. If
				// reading throws, p_error_msg is returned instead, and onPostExecute treats that
				// as a failure.
				if (json.getString(KEY_SUCCESS) != "1")
				{
					String res=json.getString(KEY_SUCCESS); 
					if(Integer.parseInt(res) ==1){
						msg="successful";
						return msg;
					}
					else
					{
						msg="Incorrect email or password!";
						return msg;
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return p_error_msg;
		}

		protected void onPostExecute(String result)
		{
			if(!"successful".equals(result))
			{
				dialog.cancel();
				PendingSpreadsheet.this.onBackPressed();
				Toast.makeText(getBaseContext(),"Failed!!!", Toast.LENGTH_LONG).show();
			}
			else
			{
				dialog.cancel();
				PendingSpreadsheet.this.onBackPressed();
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
	
	  private OnClickListener Return = new OnClickListener()
	  {
		@Override
		public void onClick(View v) 
		{
			// The choice is set before the task starts because AsyncLogin1 reads this field on its
			// background thread.
			finalizeChoice = 0;
			
			if (!userFunction.isConnectingToInternet(PendingSpreadsheet.this)) {
				// Display error dialog
				simpleDialog("Alert!!!", "Server not Found");
			} else {
				AsyncLogin1 as = new AsyncLogin1();
				as.execute();
			}
			// Disabled even when the connectivity check failed, so the button can't be tapped
			// again on this screen.
			v.setEnabled(false);
		}
	};
	
	private OnClickListener Return1 = new OnClickListener() 
	{
	@Override
	public void onClick(View v)
	{
	    onBackPressed();
	}
   };
   
      private OnClickListener print = new OnClickListener() 
      {
	    @Override
	   	 public void onClick(View v)
	   	 {
	
		// The bitmap is sized to the HorizontalScrollView's only child, the table column, and hsv
		// is then drawn into it.
		View dddd = hsv;
		dddd.setDrawingCacheEnabled(true);

		int w = hsv.getChildAt(0).getWidth();
		int h = hsv.getChildAt(0).getHeight();

		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(b);

		dddd.layout(0, 0, dddd.getLayoutParams().width,
				dddd.getLayoutParams().height);

		dddd.draw(c);

		Drawable drawable = new BitmapDrawable(b);

		// The captured bitmap also becomes hsv's background.
		hsv.setBackgroundDrawable(drawable);

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
		{
			int i = 0;

			File sdCard = Environment.getExternalStorageDirectory();
	    	File dir = new File(sdCard.getAbsolutePath() + "/TimeClockAnytime");
			dir.mkdirs();

			// Picks the first unused number: if screenshot0.jpg and screenshot1.jpg exist, the
			// loop settles on screenshot2.jpg.
			String fileName = "screenshot" + i + ".jpg";

			File yourFile = new File(dir, fileName);

			while (yourFile.exists()) 
			{
				fileName = "screenshot" + ++i + ".jpg";
				yourFile = new File(dir, fileName);
			}

			// If the folder can't be written, nothing is saved and no message appears.
			if (!yourFile.exists() && dir.canWrite()) 
			{
				FileOutputStream out = null;
				try 
				{
					out = new FileOutputStream(yourFile,
							true);
					// Stored as JPEG at quality 90, matching the .jpg file name.
					b.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.flush();
					out.close();
					out = null;
					Toast.makeText(PendingSpreadsheet.this,
							"File exported to /sdcard/TimeClockAnytime/" + fileName,
							Toast.LENGTH_SHORT).show();
					i += 1;
				} 
				catch (IOException e)
				{
					e.printStackTrace();
					if (out != null)
					{
						try
						{
							out.close();
						}
						catch (IOException e1)
						{
							e1.printStackTrace();
						}
					}
					// A failed write deletes the partial file, so the same number is tried again
					// next time.
					yourFile.delete();
					Toast.makeText(PendingSpreadsheet.this, "Export failed", Toast.LENGTH_SHORT).show();
				}
			}
		} 
		else
		{
			Toast.makeText(PendingSpreadsheet.this,
					"SD Card not available!", Toast.LENGTH_SHORT).show();
		}
		}
     };
     
	private OnClickListener save = new OnClickListener() 
	{
	@Override
	public void onClick(View v) 
	{
		try 
		{
			Log.i("tempColName in save button"," "+tempColName);
			ArrayList<String> finalarraylist = new ArrayList<String>();
			  
			// Texts are collected in creation order, row by row, fillers included, so the list
			// runs through the rows in turn, total cells each.
			for(EditText editText : editTextList) 
			{
				finalarraylist.add(editText.getText().toString());
			} 
			
			Log.w("size os finalarraylist",""+finalarraylist.size());
			
			int uu=finalarraylist.size();
			// With totalrows "0" this divides by zero, the catch below is taken and nothing is
			// sent.
			int i=uu/(Integer.parseInt(totalrows)); 
			
			Log.v("","companyid: "+companyid);
			Log.v("","totalrows: "+Integer.parseInt(totalrows));
			Log.v("","finalarraylist: "+finalarraylist);
			Log.v("","membertid: "+membertid);
			Log.v("","total: "+total);
			Log.v("","columnopt: "+columnopt);
			
			final ArrayList<String> saveList = finalarraylist;
			new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				// The arguments are positional: total appears twice, membertid twice, along with
				// the fixed string "Private".
				return userFunction.savespreadsheetcolumnCommentAndroid(companyid,Integer.parseInt(totalrows),saveList,membertid,total,total,membertid,"Private",columnopt);
			}

			@Override
			protected void onPostExecute(JSONObject result) {
			// The response is stored but not checked; the toast and the reload happen regardless.
			json = result;
			Toast.makeText(getApplicationContext(), "Successful Saved...", 2).show();
			
			// Starts a fresh instance of this screen as a child of the hosting TabGroupActivity
			// under the id "showsp", and its onCreate fetches the saved data again.
			Intent i1 = new Intent(getParent(), PendingSpreadsheet.class);
			TabGroupActivity parentActivity = (TabGroupActivity)getParent();
			parentActivity.startChildActivity("showsp", i1);
			}
			}.execute();
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	};
	
  /**
   * Same sequence as sendbacktomember, but without the row-count division and with only the
   * navigation wrapped in a try.
   */
  private OnClickListener sendbacktomember1 = new OnClickListener() 
  {
	@Override
	 public void onClick(View v) 
	 {
		  ArrayList<String> finalarraylist = new ArrayList<String>();
		  for(EditText editText : editTextList) 
		  {
		    finalarraylist.add(editText.getText().toString());
		  }
		  
		  Log.w("size os finalarraylist",""+finalarraylist.size());
		  
		  int uu=finalarraylist.size();
			
		  final ArrayList<String> sendList = finalarraylist;
		  new AsyncTask<Void, Void, Void>() {
		  @Override
		  protected Void doInBackground(Void... params) {
		  json = userFunction.savespreadsheetcolumnCommentAndroid(companyid,Integer.parseInt(totalrows),sendList,membertid,total,total,membertid,"Private",columnopt);
		
		  Log.i("MEmeber T  ID",""+membertid);
		  
		  json = userFunction.sendbacktoOwnerspreadsheetCommentAndroid(membertid,companyid,total);
		  return null;
		  }

		  @Override
		  protected void onPostExecute(Void result) {
		try 
		{
   		  Intent i12 = new Intent(getParent(), Finalspreadsheet.class);
		  TabGroupActivity parentActivity = (TabGroupActivity)getParent();
		  parentActivity.startChildActivity("showsp", i12);
		}
		catch (Exception e) 
		{
		  e.printStackTrace();
		}
		  }
		  }.execute();
	}
  };
  
	/**
	 * Saves the current cells and then sends the sheet back, both on one background thread, so the
	 * two requests run strictly in order. Neither response is checked before Finalspreadsheet
	 * opens in the tab group.
	 */
	private OnClickListener sendbacktomember = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			try 
			{
			  ArrayList<String> finalarraylist = new ArrayList<String>();
			  for(EditText editText : editTextList) 
			  {
			    finalarraylist.add(editText.getText().toString());
			  }
			  
			  Log.w("size os finalarraylist",""+finalarraylist.size());
			  
			  int uu=finalarraylist.size();
			  // As in save, a zero row count throws here and nothing is sent.
			  int i=uu/(Integer.parseInt(totalrows)); 
				
			  final ArrayList<String> sendList = finalarraylist;
			  new AsyncTask<Void, Void, Void>() {
			  @Override
			  protected Void doInBackground(Void... params) {
			  json = userFunction.savespreadsheetcolumnCommentAndroid(companyid,Integer.parseInt(totalrows),sendList,membertid,total,total,membertid,"Private",columnopt);

			  Log.i("MEmeber T  ID",""+membertid);
			  
			  json = userFunction.sendbacktoOwnerspreadsheetCommentAndroid(membertid,companyid,total);
			  return null;
			  }

			  @Override
			  protected void onPostExecute(Void result) {
	   		  Intent i12 = new Intent(getParent(), Finalspreadsheet.class);
			  TabGroupActivity parentActivity = (TabGroupActivity)getParent();
			  parentActivity.startChildActivity("showsp", i12);
			  }
			  }.execute();
			} 
			catch (Exception e) 
			{
			  e.printStackTrace();
			}  
	}
	};
	
	/**
	 * Same flow as Return but with choice 1, which AsyncLogin1 sends as "No".
	 */
	private OnClickListener addrow = new OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
			finalizeChoice = 1;
			
			if (!userFunction.isConnectingToInternet(PendingSpreadsheet.this)) 
			{
				simpleDialog("Alert!!!", "Server not Found");
			} 
			else 
			{
				AsyncLogin1 as = new AsyncLogin1();
				as.execute();
			}
			v.setEnabled(false);
		}
	};

	/**
	 * Builds the alert on the parent activity's context, like the progress dialogs, and closes it
	 * on OK.
	 */
	public void simpleDialog(String name, String message)
	{
	      AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
	      builder.setTitle(name);
	      builder.setMessage(message);
	      builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
	      {
	          public void onClick(DialogInterface dialog, int which)
	          {
	              dialog.dismiss();
	          }
	      });
	      AlertDialog dialog = builder.create();
	      dialog.show();
	}

}
