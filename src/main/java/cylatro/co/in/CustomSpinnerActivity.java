/*
 * Shows a spinner of staff members for the signed-in user and hands the chosen one on to a
 * calendar screen. On create it reads the uid from the "fff" preferences and checks connectivity.
 * If online, a background task asks UserFunctions.memberlist for the staff list, fills the
 * parallel member and staffids lists, and then sets the spinner adapter. The spinner's selection
 * listener copies the picked name and id into s1 and s2. The enter button writes companyid,
 * staffid and member back to the same preferences before starting CalendarView as a child of the
 * parent TabGroupActivity.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class CustomSpinnerActivity extends Activity {
	
	MyCustomAdapter custom;
	Spinner mySpinner;
	/**
	 * Names and ids are kept in two parallel lists: entry i of member and entry i of staffids
	 * describe the same staff member, so both are always appended together.
	 */
	ArrayList<String> member;
	private String uid,status,membername,msg,p_error_msg,companyid,staffid,s1,s2,total;
	ArrayList<String> staffids;
	private UserFunctions userFunction;
	private static String KEY_SUCCESS = "success";
	private Boolean connected,connected1;
	private JSONObject json;
	TextView weekofday;
	ImageView back,home,logout;
	private Button enter;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Inflates with the parent activity's context; the dialogs and intents below also use
		// getParent(), and the home and enter handlers cast it to TabGroupActivity.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.workingdays, null);
		this.setContentView(viewToLoad);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		mySpinner = (Spinner) findViewById(R.id.allmember);
		enter=(Button)findViewById(R.id.entertocalendar);
		weekofday = (TextView)findViewById(R.id.weekofday);
		member = new ArrayList<String>();
		back=(ImageView)findViewById(R.id.backworkingdays);
		home=(ImageView)findViewById(R.id.homeworkingdays);
		logout=(ImageView)findViewById(R.id.logoutworkingdays);
		staffids = new ArrayList<String>();
		
		  try{
		    	SharedPreferences app_preferences=getSharedPreferences("fff",MODE_PRIVATE);
		    	// Falls back to "p" when no uid has been saved.
		    	uid=app_preferences.getString("uid", "p");	
		        }	
		    	catch(Exception e)
		    	{
		    		e.printStackTrace();
		    	}
		  userFunction = new UserFunctions();
		  // Without a connection only the alert is shown and no staff list is requested, so the
		  // spinner gets no adapter.
		  if(!userFunction.isConnectingToInternet(CustomSpinnerActivity.this))//server not found
					{
					
						simpleDialog("Alert!!!", "Server not Found");
						
						
					}
					else
					{
		  class AsyncLogin extends AsyncTask<Void, Void, String> {
			  	ProgressDialog dialog = new ProgressDialog(getParent());
				

				@Override
				protected void onPreExecute() {
					
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}
				@Override
				protected String doInBackground(Void... params) {
					try {
						
						json = userFunction.memberlist(uid,status);
						 companyid=json.getString("companyid").toString();
						 // The response carries totalstaffmember plus objects named staff1 to
						 // staffN; for a total of 3 the loop below reads staff1, staff2 and
						 // staff3.
						 total = json.getString("totalstaffmember").toString();
						 int tot=Integer.parseInt(total);
						
						for (int k=1;k<=tot;k++)
						{
							
							JSONObject jo=json.getJSONObject("staff"+k);
							  staffid=jo.getString("staffid").toString();
							  membername=jo.getString("membername").toString();
							  member.add(membername);
							  staffids.add(staffid);
						}
						
						for (int j=0;j<=tot;j++)
						{
						}
					
						
					} catch (Exception e) {
				// A parsing failure ends the loop early, leaving the lists with the members read
				// before it.
				e.printStackTrace();
					}

					try {
						
						// A success value other than "1" sets msg and returns it; if json is null
						// or lacks the key, the exception is caught and p_error_msg is returned
						// instead.
						if (!"1".equals(json.getString(KEY_SUCCESS))) {
							String res = json.getString(KEY_SUCCESS); 
							
							if(Integer.parseInt(res) != 1){
								msg = "Incorrect email or password!";
								return msg;
							}
					       }
					        
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}

					return p_error_msg;
				}

				protected void onPostExecute(String result) {
					
					// Runs on the UI thread after doInBackground has finished filling the lists,
					// so the adapter sees the complete member and staffids data.
					mySpinner.setAdapter(new MyCustomAdapter(CustomSpinnerActivity.this, R.layout.spinneritem, member,staffids));
					
					try{
			        	// msg stays null unless the server reported failure, so in the normal case
			        	// equals throws and the catch cancels the dialog; either way the progress
			        	// dialog is closed.
			        	if(msg.equals("Incorrect email or password!")) 
			        	{
			        		dialog.cancel();
			        		
			        	}
					}
					catch (Exception e) {
						dialog.cancel();
					}
					
				}
			}
			AsyncLogin as=new AsyncLogin();
			as.execute();
					}
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					onBackPressed();			
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TabGroupActivity tb=(TabGroupActivity)getParent();
				tb.onHome();					
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
			DatabaseHandler db=new DatabaseHandler(getApplicationContext());
			// Calls logoutUser, then starts Login with FLAG_ACTIVITY_CLEAR_TOP and an EXIT extra
			// set to true.
			userFunction.logoutUser(getApplicationContext());
			Intent intent = new Intent(getParent(), Login.class);
			intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);

			startActivity(intent);

				}
			});
		
		
		 mySpinner
	      .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
	       @Override
	       public void onItemSelected(AdapterView<?> parent, View view,
		         int position, long id) {
	    
	   	        // The spinner position indexes both parallel lists, giving the selected name in s1
	   	        // and its staff id in s2.
	   	        s1 = member.get(position);
	   	     s2 = staffids.get(position);
	       }
	
	       @Override
	       public void onNothingSelected(AdapterView<?> parent) {
	
	       }
	
	      });
		 
		 enter.setOnClickListener(new View.OnClickListener(){  

			  @Override
			  public void onClick(View arg0) {
				  
				  Intent cal = new Intent(getParent(), CalendarView.class);
          		   TabGroupActivity parentActivity = (TabGroupActivity)getParent();	
          		 SharedPreferences app_preferences=getSharedPreferences("fff", Context.MODE_PRIVATE);  
          			SharedPreferences.Editor editor = app_preferences.edit();  
          			// s2 and s1 are written as they stand, so they are null if the selection
          			// listener has not fired yet.
          			editor.putString("companyid", companyid); 
          			editor.putString("staffid", s2);
          			editor.putString("member", s1);
          			editor.commit(); 
          		     parentActivity.startChildActivity("CustomSpinnerActivity", cal);
				  
			  }
			});
	}
	
	/**
	 * Shows a one-button alert titled s1 with message s2, built on the parent activity's context;
	 * OK only dismisses it.
	 */
	public void simpleDialog(String s1,String s2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
		
		builder.setTitle(s1);
		builder.setMessage(s2);					
		
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			
			

			dialog.dismiss();
				
		}
      });
				 				
				 			
			AlertDialog dialog = builder.create();
		    dialog.show();
			
		 
		}
	
/**
 * Row text comes from the outer activity's staffids and member lists at the same position, while
 * ArrayAdapter itself holds the list passed as objects.
 */
public class MyCustomAdapter extends ArrayAdapter<String>{

   public MyCustomAdapter(Context context, int textViewResourceId,   
ArrayList<String> objects,ArrayList<String> mon) {   
    super(context, textViewResourceId, objects);   
    }   

  
    @Override 
       public View getDropDownView(int position, View convertView,    ViewGroup parent) {  
     return getCustomView(position, convertView, parent);  
       }   

  
    @Override   
   public View getView(int position, View convertView, ViewGroup parent) {   

        return getCustomView(position, convertView, parent);  
       }   

  
    public View getCustomView(int position, View convertView, ViewGroup parent) {   

    LayoutInflater inflater=getLayoutInflater();   
    View row=inflater.inflate(R.layout.spinneritem, parent, false);   
    TextView label=(TextView)row.findViewById(R.id.weekofday);   
    // The weekofday view gets the staff id and the mon view gets the member name for the same
    // position.
    label.setText(staffids.get(position));   

    
    
    TextView label1=(TextView)row.findViewById(R.id.mon);   
    label1.setText(member.get(position));
     
    return row;   
      }
  }
}
