/*
 * Builds a screen, shown inside a tab group, where a spreadsheet and a member are picked from two
 * spinners and the spreadsheet is assigned to that member through a web service. On creation it
 * reads the ids saved in shared preferences, checks connectivity, and starts a background task
 * that fills parallel lists of spreadsheets and members from one JSON response. When that task
 * finishes, the lists are bound to the spinners through two custom adapters. Each spinner
 * selection stores an id, and the enter button sends both ids in a second background task. That
 * task then shows one of three status labels.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Runs as a child of a tab group: the inflater, progress dialogs, alert dialogs and the logout
 * intent all use getParent() as their context, so the activity must be started inside that group.
 */
public class AssigntSheet extends Activity{
	private Spinner mySpinner;
	/**
	 * Holds the taskid value of the chosen spreadsheet. It is null until the first spreadsheet
	 * spinner selection, and the enter task sends whatever it holds.
	 */
	String selectedStaffId;
	/**
	 * Parallel to task_list and assignty: index i of all three describes the same spreadsheet, so
	 * the three must stay the same length.
	 */
	private ArrayList<String> staffids_list;
	ArrayList<String> assignty;
	private ArrayList<String> task_list;
	/**
	 * Parallel to staffids_list1 and password_list, one entry per member, indexed by spinner
	 * position.
	 */
	private ArrayList<String> member_list1;
	private ArrayList<String> password_list;
	private ArrayList<String> staffids_list1;

	private JSONObject json;
	private String uid;
	private ImageView home,logout;
	private Button enter;
	String companyid;

	private String p_error_msg;
	/**
	 * Written in doInBackground and read in onPostExecute of the assign task. It is reset to null
	 * at the start of each run, so no result carries over from an earlier press.
	 */
	String msg1;
	private Boolean connected,connected1;
	private ImageView back;
	private String label;
	TextView shared,already,successfully;

	private Button cancel;
	
	/**
	 * Holds the Staffid of the chosen member, or null before any member spinner selection.
	 */
	String selectedMemberId;
	private Spinner mySpinner1;
	UserFunctions userFunction;
	private static String KEY_SUCCESS = "success";
	/**
	 * Set only when the spreadsheet fetch reports failure, and read by that task's onPostExecute.
	 */
	private String msg;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates through the parent's inflater because the layout is shown inside the tab group.
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View viewToLoad = inflater.inflate(R.layout.asiignspreadsheet, null);
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		task_list = new ArrayList<String>();
		staffids_list = new ArrayList<String>();
		
		member_list1 = new ArrayList<String>();
		staffids_list1 = new ArrayList<String>();
		password_list = new ArrayList<String>();
		
		assignty=new ArrayList<String>();
		mySpinner =(Spinner) findViewById(R.id.selectspreadsheetassign); 
		mySpinner1 =(Spinner) findViewById(R.id.selectmemberforspreadsheet); 
		enter=(Button) findViewById(R.id.enterassignspreadsheet);	
		logout=(ImageView) findViewById(R.id.assignspreadsheetlogout);
		shared=(TextView) findViewById(R.id.sharedassignedspsh);
		already=(TextView) findViewById(R.id.alreadyassignedspsh);
		successfully=(TextView) findViewById(R.id.successfullyassignedspsh);
		back=(ImageView) findViewById(R.id.backassignspreadsheet);
		  home=(ImageView) findViewById(R.id.homeassignspreadsheet);
		  cancel=(Button) findViewById(R.id.cancelassignspreadsheet);
		  already.setVisibility(View.INVISIBLE);
		  successfully.setVisibility(View.INVISIBLE);
         userFunction = new UserFunctions();
         try
 		{
     		// The preference key names do not match the fields: uid is read from "task_itp" and
     		// companyid from "uid". Each defaults to "p" when the key is missing.
     		SharedPreferences sp1=getSharedPreferences("fff", Activity.MODE_PRIVATE);
  			 uid=sp1.getString("task_itp", "p");
     		 companyid=sp1.getString("uid", "p");	
     }
     catch (Exception e) 
     {
         e.printStackTrace();
     }
         
         
         back.setOnClickListener(new OnClickListener() {
     		
     		@Override
     		public void onClick(View arg0) {
     			onBackPressed();
     		}
     	});
         cancel.setOnClickListener(new OnClickListener() {
     		
     		@Override
     		public void onClick(View arg0) {
     			onBackPressed();
     		}
     	});
		 home.setOnClickListener(new OnClickListener() {
	     		
	     		@Override
	     		public void onClick(View arg0) {
	     			TabGroupActivity tb=(TabGroupActivity)getParent();
			   		tb.onHome();
	     			
	     		}
	     	});
		 
		 
		 logout.setOnClickListener(new OnClickListener() {
	     		
	     		@Override
	     		public void onClick(View arg0) {
	     			DatabaseHandler db=new DatabaseHandler(getApplicationContext());
	    		 
	    	        /**
	    	         * Function to logout user
	    	         * */
	    	        userFunction.logoutUser(getApplicationContext());
	    	        // CLEAR_TOP with the EXIT extra sends the user back to Login and drops the
	    	        // activities above it.
	    	        Intent i = new Intent(getParent(),Login.class);
				    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    i.putExtra("EXIT", true);
				    startActivity(i);
	     		}
	     	});
		 
		 enter.setOnClickListener(new OnClickListener() {
	     		
	     		@Override
	     		public void onClick(View arg0) {
	     			
	     			  // Sends companyid, selectedMemberId and selectedStaffId to the assign call.
	     			  // It turns the reply into msg1 and picks which status label to show.
	     			  class AsyncLogin2 extends AsyncTask< Void, Void, String> {

	     		    	private JSONObject assignJson;
	     		    	ProgressDialog dialog = new ProgressDialog(getParent()) ;
	     		    	@Override
	     					protected String doInBackground(Void... params) {
	     						msg1 = null;
	     					try 
	     						{
	     							assignJson = userFunction.assignspreadsheettomember(companyid,selectedMemberId,selectedStaffId);
	 	     			    
	     							  String res = assignJson.getString(KEY_SUCCESS).toString();
	     							
	     							// "1" maps to "correct" and "0" to the failure text. Any other
	     							// value, or an exception, leaves msg1 null.
	     							if(res.equals("1"))
	     							{
	     								   
	     								msg1="correct";  
	     								return msg1;
	     							}
	     							else if(res.equals("0"))
	     							{
	     								// This text is a failure marker, not a login message.
	     								// onPostExecute compares against the exact same string, so
	     								// both must change together.
	     								msg1="Incorrect email or password!";
	     								  			  
	     							    return msg1;
	     							}
	     						} 
	     						catch (Exception e) 
	     						{
	     							e.printStackTrace();
	     						}
	     						
	     		         		return msg1;
	     			    
	     		    	}                                        
	     		    
	     				

	     		    	@Override
	     		        protected void onPostExecute(String result)
	     		    	{
	     		    	   try
	     		    	    {
	     		    		   // When msg1 is null, because of an unknown success value or an
	     		    		   // exception, equals throws here. The catch then only cancels the
	     		    		   // dialog, and no label changes.
	     		    		   if(msg1.equals("Incorrect email or password!"))
		     			        {
		     			    	    String str="Shared";
		     			    	   
		     			    	    // Searches every loaded assign type, not only the selected
		     			    	    // one. For assignty ["Private","Shared"], a failed assign
		     			    	    // shows the shared label whichever spreadsheet was picked.
		     			    	    boolean isStringExists = assignty.contains(str);
		     			    	   
		     			    	      if(isStringExists)
		     			    	      {
		     			    	    	  System.out.println("hiiii3");
		     			    	    	  shared.setVisibility(View.VISIBLE);
		     			    	          already.setVisibility(View.INVISIBLE);
		     			    	          successfully.setVisibility(View.INVISIBLE);
		     			    	          dialog.cancel();
		     			    	      }
		     			    	      else
		     			    	      {
		     			    	    	  System.out.println("hiii4");
		     			    	    	  successfully.setVisibility(View.INVISIBLE);
		     				           	  already.setVisibility(View.VISIBLE);
		     				           	  shared.setVisibility(View.INVISIBLE);
		     			    	          dialog.cancel();
		     			    	      }
		     			        }
	     		    		    else
	     					    {
	     			    	     System.out.println("hiii5");
	     			    	     System.out.println(assignty.toString());
	     				         already.setVisibility(View.INVISIBLE);
	     					     successfully.setVisibility(View.VISIBLE);
	     					     shared.setVisibility(View.INVISIBLE);
	     						 dialog.cancel();
	     					  }
	     		    	    }
	     		    	    catch (Exception e)
	     		    	    {
	     		    	         dialog.cancel();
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
	     		   
	     		  // When offline, only the alert is shown and no request is started.
	     		  Boolean connected = userFunction.isConnectingToInternet(AssigntSheet.this);
	     		    if (!connected) 
	     		    {
	     		    	simpleDialog("Alert!!!","Server not Found");
	     		    } 
	     		  else
	     		  {		
	     		    	AsyncLogin2 as1= new AsyncLogin2();
	           			as1.execute();
	     		  }
	     			
	     		}
	     	});
         
         Boolean connected = userFunction.isConnectingToInternet(this);
          if (!connected) 
          {
          	simpleDialog("Alert!!!","Server not Found");
          } 
        else
        {		
          	
          	// Fetches the spreadsheets and members for companyid in the background and fills the
          	// five lists that the adapters read.
          	class AsyncLogin extends AsyncTask< Void, Void, String> {

		    	ProgressDialog dialog = new ProgressDialog(getParent()) ;
		    	@Override
						protected String doInBackground(Void... params) {
							
						try 
							{
  								/**
                                   * Function to store json items in Array List
                                   * */
			    	               json = userFunction.selectspreadsheet(companyid);
			    	               // The count sets how many numbered keys are read. For "2", the
			    	               // loop reads spreadsheet1, taskid1 and assigntype1, then the
			    	               // same keys ending in 2.
			    	               String r = json.getString("totalspreadsheet").toString();
                                   
                                   for(int i=1;i<=Integer.parseInt(r);i++)
                                   {
				   	                   // Every spreadsheet entry sits in the one nested
				   	                   // "spreadsheet" object, told apart only by its numeric key
				   	                   // suffix.
				   	                   JSONObject task = json.getJSONObject("spreadsheet");
				    	               task_list.add(task.getString("spreadsheet"+i).toString());
				    	               staffids_list.add(task.getString("taskid"+i).toString());
				    	               assignty.add(task.getString("assigntype"+i).toString());
                                   }
                                   
                                   String no_of_member = json.getString("totalmember").toString();
								   // Each member has its own object, and the index is repeated in
								   // its keys. For j=3 the code reads object "member3" with keys
								   // "membername3" and "Staffid3".
								   for(int j=1;j<=Integer.parseInt(no_of_member);j++)
								   {
									   JSONObject tm = json.getJSONObject("member"+j);
							    	   member_list1.add(tm.getString("membername"+j).toString());
							    	   // Adds a blank entry per member, so password_list stays as
							    	   // long as member_list1 for the second adapter.
							    	   password_list.add("");
								       staffids_list1.add(tm.getString("Staffid"+j).toString());
								   }
							} 
							catch (Exception e) 
							{
								// A failure stops the loops part way, so the lists keep only the
								// entries added before it.
								e.printStackTrace();
							}
							
	                                   /**
	                                    * Checks for success message.
	                                    * */
	                                   try 
	                                  	 {
	                                      if (json.getString(KEY_SUCCESS) != "1")
	                                      {
	                                          String res = json.getString(KEY_SUCCESS);	
	                                          
											// Any success value other than 1 produces the failure
											// marker. A value that is not a number throws and
											// falls to the catch instead.
											if(Integer.parseInt(res)!=1)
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
			         		
			         		// On success the returned value goes unused, because onPostExecute
			         		// reads the msg field and not result.
			         		return p_error_msg;
				    
			    	}                                        
			    
					

			    	@Override
			        protected void onPostExecute(String result)
			    	{
			    		// The adapters are set whatever the fetch result was, so an empty or
			    		// partial fetch gives empty or shorter spinners.
			    		mySpinner.setAdapter(new MyCustomAdapter(AssigntSheet.this,R.layout.spinneritem, task_list,staffids_list,assignty));
			    		mySpinner1.setAdapter(new MyCustomAdapter1(AssigntSheet.this,R.layout.spinneritem2, member_list1,staffids_list1,password_list));
                        
			    	   try
			    	    {
			    		   // When msg is null, equals throws and the catch cancels the dialog, so
			    		   // the dialog is cancelled on success as well as on failure.
			    		   if(msg.equals("Incorrect email or password!"))
			    		   {
			    	            dialog.cancel();
			    		   }
			    	    }
			    	    catch (Exception e)
			    	    {
			    	    	dialog.cancel();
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
			   
			    AsyncLogin as= new AsyncLogin();
   			as.execute();

        }
         // These listeners are attached before the fetch finishes, because onPostExecute runs on
         // the main thread only after onCreate returns.
         mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() 
    	 {

    		        @Override
    		        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    		        {
    		        	 // Hides all three status labels, so a result shown for an earlier choice
    		        	 // never stays next to a new one.
    		        	 successfully.setVisibility(View.INVISIBLE);
				         already.setVisibility(View.INVISIBLE);
				         shared.setVisibility(View.INVISIBLE);
    		        	 // The position indexes the same lists the adapter drew from, which gives
    		        	 // the taskid and assign type of the row the user saw.
    		        	 selectedStaffId = staffids_list.get(position);
    		        	  label = assignty.get(position);
    		        }

    		        @Override
    		        public void onNothingSelected(AdapterView<?> arg0) 
    		        {
    		        }
    	   	 });
         
         mySpinner1.setOnItemSelectedListener(new OnItemSelectedListener() 
    	 {

    		        @Override
    		        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
    		        {
    		             successfully.setVisibility(View.INVISIBLE);
				         already.setVisibility(View.INVISIBLE);
				         shared.setVisibility(View.INVISIBLE);
    		        	 // The id comes from staffids_list1, the member list, not from the
    		        	 // spreadsheet list.
    		        	 selectedMemberId = staffids_list1.get(position);
    		        }

    		        @Override
    		        public void onNothingSelected(AdapterView<?> arg0) 
    		        {
    		        }
    	   	 });
	}
	
	/**
	 * Shows a one-button alert built on the parent's context. OK only dismisses it.
	 */
	public void simpleDialog(String title,String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
	    builder.setTitle(title);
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
	
	
	
	/**
	 * Draws both the selected view and the dropdown rows through getCustomView. The row count
	 * comes from the list passed to super, which is task_list.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		 /**
		  * The second and third list arguments are not stored; the row views read the outer
		  * activity's lists directly.
		  */
		 public MyCustomAdapter(Context context, int textViewResourceId,ArrayList<String> objects, ArrayList<String> mon,ArrayList<String> assignty) {
		 super(context, textViewResourceId, objects);
		}

		public View getDropDownView(int position, View convertView,ViewGroup parent) {
		 return getCustomView(position, convertView, parent);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
		 return getCustomView(position, convertView, parent);
		}

		/**
		 * Inflates a new row on every call without reusing convertView. It looks up position in
		 * staffids_list and task_list, so both must be at least as long as the list the count came
		 * from.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {

		// Inflating the layout for the custom Spinner
		LayoutInflater inflator =getLayoutInflater();
		View layout = inflator.inflate(R.layout.spinneritem, parent,false);

		// Declaring and Typecasting the textview in the inflated layout
		TextView tvLanguage = (TextView) layout
		.findViewById(R.id.weekofday);

		// Setting the text using the array
		tvLanguage.setText(staffids_list.get(position));

		// Declaring and Typecasting the second textview in the inflated layout
		TextView imgFlag1 = (TextView) layout.findViewById(R.id.mon);

		imgFlag1.setText(task_list.get(position));

		return layout;
		} 
		} 
	
	/**
	 * Same pattern as the spreadsheet adapter, for members. The count comes from member_list1, and
	 * each row shows the Staffid, the blank password entry and the member name.
	 */
	public class MyCustomAdapter1 extends ArrayAdapter<String> {

		 public MyCustomAdapter1(Context context, int textViewResourceId,ArrayList<String> objects, ArrayList<String> mon,ArrayList<String> password) {
		 super(context, textViewResourceId, objects);
		}

		public View getDropDownView(int position, View convertView,ViewGroup parent) {
		 return getCustomView(position, convertView, parent);
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
		 return getCustomView(position, convertView, parent);
		}

		/**
		 * Reads staffids_list1, password_list and member_list1 at the same position. All three are
		 * filled in the same member loop, so they line up when that loop completes.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {

		// Inflating the layout for the custom Spinner
		LayoutInflater inflator =getLayoutInflater();
		View layout = inflator.inflate(R.layout.spinneritem2, parent,false);

		// Declaring and Typecasting the textviews in the inflated layout
		TextView tvLanguage = (TextView) layout
		.findViewById(R.id.weekofday1);
		TextView tvLanguage1 = (TextView) layout
				.findViewById(R.id.weekofday2);
		
		// Setting the text using the array
		tvLanguage.setText(staffids_list1.get(position));
		// Setting the text using the array
				tvLanguage1.setText(password_list.get(position));

		// Declaring and Typecasting the third textview in the inflated layout
		TextView imgFlag1 = (TextView) layout.findViewById(R.id.mon1);

		imgFlag1.setText(member_list1.get(position));
		
		return layout;
		} 
		} 
}
