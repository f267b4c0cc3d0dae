/*
 * Shows the task items of one task sheet as a table and lets the user save that table as a JPEG
 * image on external storage. onCreate reads the user id, task title id and title from shared
 * preferences, checks connectivity, and starts AsyncLogin, which fetches the items through
 * UserFunctions on a background thread. The response is kept in the shared json and tot fields,
 * which onPostExecute reads on the UI thread to build one header row and one row per item inside
 * the horizontal scroll view. The print button then draws that scroll view onto a bitmap and
 * writes it to a new numbered file.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Printtaskheet extends Activity{
	ImageView back;
	Button Print;
	/**
	 * status is sent unchanged as the status filter of the request; priority and taskitem are not
	 * read in this class.
	 */
	String status="Yes",priority,taskitem;
    private String uid;
    /**
     * Item count parsed from "totaltask"; it stays 0 when that key is missing or not a number, so
     * onPostExecute then adds only the header row.
     */
    private int tot;
    private Boolean connected,connected1;
    /**
     * The per-row strings are fields reused by every iteration of the row loop, which is why the
     * loop clears them before each row.
     */
    private String onprioritys,data_collection,total,opt_title,task_item_id,status1,msg,opttitle,p_error_msg;
    private static String KEY_SUCCESS = "success";
    private UserFunctions userFunction;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask orders these two calls, so no
	 * locking is used.
	 */
	private JSONObject json;
	public Object msg1;
	ImageView logout;
	TableLayout tl;
	HorizontalScrollView hsv;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_tasksheet);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout=(ImageView) findViewById(R.id.logoutsetpp);
        back=(ImageView) findViewById(R.id.backsetpp);
        Print=(Button) findViewById(R.id.print);
        tl=(TableLayout) findViewById(R.id.main_table);
        hsv=(HorizontalScrollView) findViewById(R.id.horizontalscroll);
		try {
		// Values come from the private "fff" preferences; any missing key falls back to the same
		// placeholder default instead of null.
		SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
		uid = sp1.getString("uid", "p");
		task_item_id = sp1.getString("task_title_id", "p");
		opt_title = sp1.getString("tit", "p");
		Log.v("", "task_title_id:  "+task_item_id);
		Log.v("", "opt title:  "+opt_title);
		Log.v("", "status:  "+status);
		
		}catch(Exception e) {
			e.printStackTrace();
			
		}
		userFunction = new UserFunctions();
		// Without a connection only the alert is shown and no task starts, so the table stays
		// empty and Print captures just the empty view.
		if (!userFunction.isConnectingToInternet(this)) 
		{
		simpleDialog("Alert!!!", "Server not Found");
		} 
		else 
		{
		// An AsyncTask instance can run only once, so each onCreate creates a fresh one.
		Printtaskheet.AsyncLogin asyncParser = new Printtaskheet.AsyncLogin();
		asyncParser.execute();
		}
		
		back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() { // logout click
			@Override
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				// The intent is built on the parent activity, and CLEAR_TOP with the "Exit" extra
				// asks an existing Login instance on the stack to come to the front.
				Intent logout = new Intent(Printtaskheet.this.getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true);
				startActivity(logout);
				
			}
		});
		
		Print.setOnClickListener(new View.OnClickListener() {
			

            @Override
            public void onClick(View view) {
 
           // The capture size comes from the scroll view's single child, the table, so the image
           // covers columns scrolled out of sight; a width or height of 0 makes createBitmap
           // throw.
           hsv.setDrawingCacheEnabled(true);
           int  width = hsv.getChildAt(0).getWidth();

                int height = hsv.getChildAt(0).getHeight();

               
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The view is laid out again before drawing so that draw(canvas) renders it from
                // its own origin into the bitmap.
                hsv.layout(0, 0, hsv.getLayoutParams().width, hsv.getLayoutParams().height);
                hsv.draw(canvas);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);   
                // The captured image also becomes the scroll view's background.
                hsv.setBackgroundDrawable(bitmapDrawable);
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any other storage state
                // only shows the toast below.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    int     i = 0;
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdCard.getAbsolutePath() + "/TimeClockAnytime");
                    dir.mkdirs();
                   
                    // pick the first tasksheetN.jpg name that is not taken yet
                    String fileName = String.format("tasksheet"+i+".jpg");
                    File outFile = new File(dir, fileName);
                    // Probes names upward from 0: if tasksheet0.jpg and tasksheet1.jpg exist, the
                    // loop ends with tasksheet2.jpg, so earlier exports are never overwritten.
                    while(outFile.exists()){
                        i++;
                        fileName = String.format("tasksheet"+i+".jpg");
                        outFile = new File(dir, fileName);
                    }
                    // If the folder is not writable nothing is written and no message is shown.
                    if (!outFile.exists() && dir.canWrite()) {
                        FileOutputStream outStream = null;
                        try {
                            // Append mode has no effect here because the loop picked a name that
                            // did not exist yet.
                            outStream = new FileOutputStream(outFile, true);
                            // Stored as JPEG at quality 90, matching the .jpg file name.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                            outStream.flush();
                            outStream.close();
                            outStream = null;
                        
                            Toast.makeText(Printtaskheet.this, "File exported to /sdcard/TimeClockAnytime/" + fileName, Toast.LENGTH_LONG).show();
                            i++;
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                } catch (IOException c) {
                                    c.printStackTrace();
                                }
                            }
                            // A failed write deletes the partial file, so the next export can
                            // reuse the same number.
                            outFile.delete();
                            Toast.makeText(Printtaskheet.this, "Export failed", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Toast.makeText(Printtaskheet.this, "SD Card not available!", Toast.LENGTH_SHORT).show();
                }
            }

 


        });
}
	   /**
	    * Same alert as simpleDialog, but OK also calls onBackPressed and leaves this screen;
	    * onPostExecute uses it when the server reports no items.
	    */
	   public void simpleDialog1(String title, String msg) {
			// Dialogs are built on getParent(), so this activity must be embedded in a parent
			// activity for them to show.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
			alertDialog.setTitle(title);
			alertDialog.setMessage(msg);
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onBackPressed();
						}
					});
			AlertDialog alert = alertDialog.create();
			alert.show();
		}

		/**
		 * Plain alert whose OK button only dismisses it.
		 */
		public void simpleDialog(String title, String msg) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getParent());
			alertDialog.setTitle(title);
			alertDialog.setMessage(msg);
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = alertDialog.create();
			alert.show();
		}
		 
 /**
  * Fetches the task items off the UI thread and builds the table when the fetch finishes; the
  * result string is read back through the msg field.
  */
 class AsyncLogin extends AsyncTask<Void, Void, String> {
		/**
		 * The progress dialog is created when the task object is constructed, which happens on the
		 * UI thread in onCreate.
		 */
		private ProgressDialog dialog = new ProgressDialog(Printtaskheet.this.getParent());

		protected String doInBackground(Void... params) {
			try {
				Log.v("", "Inside asyncLogin");
				Log.v("","task_item_id:"+task_item_id);
				Log.v("","status:"+status);
				Log.v("","opt_title:"+opt_title);
				// Asks the server for the items of the selected task title, filtered by the "Yes"
				// status.
				json = userFunction.viewtaskiteam(task_item_id,status,opt_title);
					

				try{
					// If this fails, tot keeps its previous value and the outer try still checks
					// the success code.
					total = json.getString("totaltask").toString();
					tot=Integer.parseInt(total);
					Log.v("", "total items : " +tot);
				}catch(Exception t) {
					t.printStackTrace();
				}
			   

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				
				if (json.getString(KEY_SUCCESS) != "1") {
						String res = json.getString(KEY_SUCCESS);
					
						// A success value of 1 returns "successful"; any other number, for example
						// 0, returns the message that onPostExecute treats as an empty result.
						if (Integer.parseInt(res) == 1) {
							msg = "successful";
							return msg;
						}
						else
						{
						
							msg="Incorrect email or password!";
							
							return msg;
						} 
					} 

				}catch(Exception e) {
					e.printStackTrace();
				}
				// Reached when json is null or the success value is missing or not numeric;
				// p_error_msg is never assigned in this class, so the result is null.
				return p_error_msg;
			}

		/**
		 * Runs on the UI thread, builds the whole table, then closes the progress dialog depending
		 * on the msg field.
		 */
		protected void onPostExecute(String result) 
		{
			TableRow tr1; 
			Log.v("", "Inside post");
			TableRow tr_head = new TableRow(Printtaskheet.this);
			tr_head.setBackgroundColor(Color.BLACK);
			tr_head.setPadding(0,0,0,2);
			// One parameter object is shared by all four header cells; each cell's 2px right
			// margin and the row's 2px bottom padding let the black row background show through as
			// grid lines.
			LinearLayout.LayoutParams llp = new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT); // here width = width of each column and MATCH_PARENT = height of each column
		    llp.setMargins(0, 0, 2, 0);						

		    // ********************************* creating table heading ***********************************************

	          LinearLayout cell= new LinearLayout(Printtaskheet.this);
	          cell.setBackgroundColor(Color.WHITE);
	          cell.setLayoutParams(llp);

		    // --> header row ---------------------------- create task item column -----------------------------

			TextView label_taskitem = new TextView(Printtaskheet.this);
			label_taskitem.setText("Task Item");
			label_taskitem.setTextColor(Color.BLACK);
			label_taskitem.setPadding(5,6,5,6);			
			label_taskitem.setTypeface(null,Typeface.BOLD);
			cell.addView(label_taskitem);
			tr_head.addView(cell);
			
			// ******************************************* for data collection 
			
			   LinearLayout cell6= new LinearLayout(Printtaskheet.this);
		          cell6.setBackgroundColor(Color.WHITE);
		          cell6.setLayoutParams(llp);

			    // --> header row ---------------------------- create data collection column -----------------------------

				TextView label_datacolle = new TextView(Printtaskheet.this);
				label_datacolle.setText("Data Collection/Reporting");
				label_datacolle.setTextColor(Color.BLACK);
				label_datacolle.setPadding(5,6,5,6);			
				label_datacolle.setTypeface(null,Typeface.BOLD);
				cell6.addView(label_datacolle);
				tr_head.addView(cell6);
				

  // --> header row ------------------------------- create priority column ------------------------------------

		  LinearLayout cell1= new LinearLayout(Printtaskheet.this);
		  cell1.setBackgroundColor(Color.WHITE);
		  cell1.setLayoutParams(llp);
					
			TextView label_priority = new TextView(Printtaskheet.this);
			label_priority.setText("Priority");
			label_priority.setTextColor(Color.BLACK);
			label_priority.setPadding(5,6,5,6);
			label_priority.setTypeface(null,Typeface.BOLD);
			cell1.addView(label_priority);
			tr_head.addView(cell1);		
			
	 
// --> header row ------------------------------------- create status column -------------------------------------
			   LinearLayout cell2= new LinearLayout(Printtaskheet.this);
		          cell2.setBackgroundColor(Color.WHITE);
		          cell2.setLayoutParams(llp);
			
			TextView label_status = new TextView(Printtaskheet.this);
			label_status.setText("Status");
			label_status.setTextColor(Color.BLACK);
			label_status.setPadding(5,6,5,6);			
			label_status.setTypeface(null,Typeface.BOLD);
			cell2.addView(label_status);
			tr_head.addView(cell2);
			// The header row is added before any data row so it stays first in the table.
			tl.addView(tr_head);
	// *********************************************** creating rows in table *************************************************************
		Integer counter = 0;
		// Item keys are numbered from 1, so for tot = 3 the loop reads opttitle1, status1,
		// onpriority1 and datacollecction1 up to opttitle3 and so on.
		for(int i = 1;i<=tot;i++){
			try{
				// If the "opttitle" object is missing, each iteration jumps to the catch and shows
				// the toast, once per expected item.
				JSONObject jo = json.getJSONObject("opttitle");
				opttitle = "";
				status1 = "";
				onprioritys = "";
				data_collection = "";
				try
				{
					// A missing key leaves the cell empty, because these shared fields are
					// cleared for each row. The same applies to the other columns.
					opttitle = jo.getString("opttitle"+i).toString();
				} catch(Exception t )
				{
					
				}
				// to fetch status
				try{
		        	status1 = jo.getString("status"+i).toString();
		        	// Only "0" becomes "Inactive"; any other value present, such as "1" or "2",
		        	// becomes "Active", and a missing key leaves the cell empty.
		        	if ("0".equals(status1)) {
		        		status1="Inactive";
		        	}
		        	else
		        	{
		        		status1="Active";
		        	}
		          }catch(Exception p)
				   {
			        	
				  }
				
				//to fetch priority
				try{
					onprioritys = jo.getString("onpriority"+i).toString();

				}catch(Exception l)
				{	
				}
				
				//to fetch data collection
				
				try{
					// The key is looked up exactly as spelled here, so it must match the server's
					// field name.
					data_collection = jo.getString("datacollecction"+i).toString();
				}catch(Exception k)
				{	
				}
				
				tr1 = new TableRow(Printtaskheet.this); // for each row you have to create the table row object
				tr1.setBackgroundColor(Color.BLACK);
				tr1.setPadding(0,0,0,2);
				

				// Each row gets its own layout parameters with the same 2px right margin as the
				// header cells, keeping the columns aligned.
				LinearLayout.LayoutParams llp1 = new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT); 
				// here width = width of each cell and MATCH_PARENT = height of each cell
			    llp1.setMargins(0, 0, 2, 0);
			    LinearLayout cell3= new LinearLayout(Printtaskheet.this);
		        cell3.setBackgroundColor(Color.WHITE);
		        cell3.setLayoutParams(llp1);

		        // --> each row ------------------- inserting data into task item column ----------------------------------

	        	TextView labeltaskitem = new TextView(Printtaskheet.this);
			    labeltaskitem.setText(opttitle);
			    labeltaskitem.setPadding(5, 6, 5, 6);
			    labeltaskitem.setTextColor(Color.BLACK);
			    cell3.addView(labeltaskitem);
			    tr1.addView(cell3);
			    
			    //***************************************************************************  inserting data collection ****************************
			    
			    LinearLayout cell7= new LinearLayout(Printtaskheet.this);
		        cell7.setBackgroundColor(Color.WHITE);
		        cell7.setLayoutParams(llp1);

		        TextView labeldatacollection = new TextView(Printtaskheet.this);
			    labeldatacollection.setText(data_collection);
			    labeldatacollection.setPadding(5, 6, 5, 6);
			    labeldatacollection.setTextColor(Color.BLACK);
			    cell7.addView(labeldatacollection);
			    tr1.addView(cell7);
		               
        // --> each row ------------------------------- inserting data into Priority column ----------------------------------
			    LinearLayout cell4= new LinearLayout(Printtaskheet.this);
		        cell4.setBackgroundColor(Color.WHITE);
		        cell4.setLayoutParams(llp1);
				TextView labelpriority = new TextView(Printtaskheet.this);
				labelpriority.setText(onprioritys);
				labelpriority.setPadding(5, 6, 5, 6);
			    labelpriority.setTextColor(Color.BLACK);
			    cell4.addView(labelpriority);
			    tr1.addView(cell4);
			      
        // --> each row ----------------------------------- inserting data into status column ------------------------------------
			    LinearLayout cell5= new LinearLayout(Printtaskheet.this);
		        cell5.setBackgroundColor(Color.WHITE);
		        cell5.setLayoutParams(llp1);

				TextView labelstatus = new TextView(Printtaskheet.this);
				labelstatus.setText(status1);
				labelstatus.setPadding(5, 6, 5, 6);
			    labelstatus.setTextColor(Color.BLACK);
			    cell5.addView(labelstatus);
			    tr1.addView(cell5);
			    
			    tl.addView(tr1); // finally add the table row to the table
			
			}
			catch(Exception x){
				x.printStackTrace();
				// The toast is shown for each failing row, so one missing object can produce
				// several toasts.
				Toast.makeText(getBaseContext(), "No column under this tasksheet", Toast.LENGTH_LONG).show();
				
			}
			
			counter++;
		}
		try
		{
		// When msg is null because the fetch failed, equals throws and the catch shows "Unable to
		// load task items" instead.
		if(msg.equals("Incorrect email or password!"))
		{
			dialog.cancel();
			
		    // After a "no items" response the dialog's OK button also leaves the screen.
		    simpleDialog1("Alert!!","No task item to show!");
		}else
		{
			dialog.cancel();
			
		}
		}catch(Exception e)
		{
			dialog.cancel();
			simpleDialog("Alert!!", "Unable to load task items");
			
		}
		}

		/**
		 * Runs on the UI thread before doInBackground starts.
		 */
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			// Cancelling only hides the dialog; the task keeps running and still fills the table
			// afterwards.
			dialog.setCancelable(true);
			dialog.show();
		}
	}
   
}
