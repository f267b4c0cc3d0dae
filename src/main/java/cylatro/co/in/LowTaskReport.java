/*
 * Lets the user choose a staff member and then one of that member's tasks, and passes the choice
 * to LowTaskReportList through the "fff" shared preferences. onCreate loads the active member list
 * on a background task into two parallel lists that fill the first spinner. Picking a member
 * starts a second background load of that member's tasks into totalmember and task_item_id, which
 * feed the second spinner. Picking a task stores its id and title; the enter button then writes
 * staff id, task id, member name and title to preferences and opens the list screen as a child of
 * the hosting TabGroupActivity.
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
import android.util.Log;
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

public class LowTaskReport extends Activity{
	private TextView memberperformance;
	private TextView selecttask;
	/**
	 * Parallel with staffids_list: index i of both comes from the same "staffN" object, and a
	 * spinner position indexes both.
	 */
	private ArrayList<String> member_list;
	private ArrayList<String> staffids_list;
	private Button enterlowperformance;
	private Button cancellowperformance;
	/**
	 * Sent with the company id to memberlist to choose which members come back.
	 */
	private String status="1";
	private ImageView logout;
	private ImageView back;
	private ImageView home;
	private String total;
	JSONObject json;
	static String KEY_SUCCESS="success";
	String p_error_msg;
	/**
	 * Staff id of the selected member; s3 holds that member's name, s1 the selected task id and s4
	 * its title.
	 */
	String s2;
	private String s1;
	private String s4,s3;
	String msg;
	private Boolean flag=false;
	private Boolean connected,connected1;
	UserFunctions userFunction;
	/**
	 * Task titles and ids shown by the task spinner, kept parallel by index; cleared and refilled
	 * on the UI thread after each member selection.
	 */
	ArrayList<String> totalmember;
	ArrayList<String> task_item_id;
	private Spinner memberselectionforlowperformance;
	Spinner taskselection11;
	int length;
	/**
	 * Read from the "uid" preference, "p" when absent, and sent to both web calls as the company
	 * id.
	 */
	static String companyid;
	
	
	
	
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Inflated with the parent's inflater because this screen runs inside a TabGroupActivity;
		// the handlers below cast getParent() to that type.
		View v = LayoutInflater.from(getParent()).inflate(R.layout.lowperformancespinner,null); 
		setContentView(v);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		memberperformance=(TextView)findViewById(R.id.text1lowperformance); 
		selecttask=(TextView)findViewById(R.id.tasklowperformance); 
		memberselectionforlowperformance=(Spinner)findViewById(R.id.memberselectionforlowperformance);
		taskselection11=(Spinner)findViewById(R.id.taskselection11);
		enterlowperformance=(Button)findViewById(R.id.enterlowperformance);
		cancellowperformance=(Button)findViewById(R.id.closelowperformance);
		logout=(ImageView)findViewById(R.id.logoutlowperformanceformember);
		back=(ImageView)findViewById(R.id.backlowperformanceformember);
		home=(ImageView)findViewById(R.id.homelowperformanceformember);
		
		member_list=new ArrayList<String>();
		staffids_list=new ArrayList<String>();
		totalmember = new ArrayList<String>();
		task_item_id = new ArrayList<String>();
		
		try{
			SharedPreferences sp1=getSharedPreferences("fff",Context.MODE_PRIVATE);
			companyid=sp1.getString("uid", "p");
		}catch(Exception e){e.printStackTrace();}
		
		userFunction = new UserFunctions();
		
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				System.out.println("checking ");

				onBackPressed();
				
			}

		});
		home.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				TabGroupActivity tb = (TabGroupActivity)getParent();
				tb.onHome();
			}

		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());

				/**
				 * Reset Login Status  
				 * */
				userFunction.logoutUser(getApplicationContext());
				// FLAG_ACTIVITY_CLEAR_TOP plus the EXIT extra sends the user back to Login after
				// logoutUser resets the login state.
				Intent i = new Intent(getParent(),Login.class);
				// Closing all the Activities
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				i.putExtra("EXIT", true);
				// Starting Login Activity
				startActivity(i);
			}

		});
		
		cancellowperformance.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}

		});
		
		// Without a connection no member list is loaded and only the alert is shown.
		if (userFunction.isConnectingToInternet(this)) {
			class AsyncLogin extends AsyncTask<Void, Void, String>
			{
				ProgressDialog dialog=new ProgressDialog(getParent());
				/**
				 * Set when fetching or parsing the member list throws; members added before the
				 * failure stay in the lists.
				 */
				boolean failed;
				
				@Override
				protected String doInBackground(Void... params) {
						try{
							 json = userFunction.memberlist(companyid,status);
		   				     // The response carries a count and objects "staff1" to "staffN",
		   				     // one-based; for a count of "3" the loop reads staff1, staff2 and
		   				     // staff3.
		   				     total=json.getString("totalstaffmember").toString();
		   				     int tot=Integer.parseInt(total);
		   				     for(int i=1;i<=tot;i++)
		   				     {
		   				    	JSONObject jo=json.getJSONObject("staff"+i);
		   				    	String staffid=jo.getString("staffid").toString();
		   				    	// Lists are filled on the background thread; the adapter that
		   				    	// reads them is created only in onPostExecute.
		   				    	member_list.add(jo.getString("membername").toString());
		   				    	staffids_list.add(staffid);
		   				     }
						}catch(Exception e){e.printStackTrace();failed=true;}
						try{
							// Whether a failure message is returned is decided by parsing
							// "success": any value other than 1 sets msg. If json is null the
							// exception is caught and p_error_msg is returned.
							if(json.getString(KEY_SUCCESS)!="1")
			   				{
					    			 String res = json.getString(KEY_SUCCESS);
		    							if(Integer.parseInt(res)!=1){
		    								msg ="Incorrect email or password!";
		    								return msg;
		    							}
		    							
			   				}
					}catch(Exception e){e.printStackTrace();}
					return p_error_msg;
				}
				
				@Override
				protected void onPostExecute(String result) {
					 try{
							// The adapter receives member_list for its count, but each row reads
							// both parallel lists by position.
							memberselectionforlowperformance.setAdapter(new MyCustomAdapter(getParent(),R.layout.spinnerperformanceitem, member_list,staffids_list));
							if(failed){simpleDialog("Alert!!!","Could not load the member list");}
						 }catch(Exception e){e.printStackTrace();}
						 try{
							// msg stays null when no failure was reported, so equals throws and
							// the catch cancels the dialog; the progress dialog is closed on both
							// paths.
							if(msg.equals("Incorrect email or password!"))
							{
								dialog.cancel();

								
							}
		    		}catch(Exception e){dialog.cancel();}
								
								
				}
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}

			}
			AsyncLogin as1=new AsyncLogin();
			as1.execute();
		}else{
			simpleDialog("Alert!!!","Server not Found");
		}
		
		enterlowperformance.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				
				if(flag)
				{
					s1="";
				}
				Intent i = new Intent(getParent(),LowTaskReportList.class);
			    TabGroupActivity parentActivity = (TabGroupActivity)getParent();
			    SharedPreferences app_preferences = getSharedPreferences("fff",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				// No task chosen, or the "Select task" placeholder, is stored as an empty title.
				if(s4==null||s4.equals("Select task")){
					editor.putString("tasktitlename","");
				}else{
					editor.putString("tasktitlename",s4);
				}
				// These keys must match the ones LowTaskReportList reads; commit writes them
				// synchronously before the child screen starts.
				editor.putString("staffidpp",s2);
				editor.putString("taskidpp",s1);
				editor.putString("memb",s3);
				editor.commit();
				
				// Started through the TabGroupActivity so the report opens inside the same tab
				// under the id "LowTaskReport1".
				parentActivity.startChildActivity("LowTaskReport1",i);
			}

		});
		// A spinner reports its initial selection once an adapter is set, so the first member's
		// tasks load without a tap; each later selection reloads the task list.
		memberselectionforlowperformance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        	@Override
    		public void onItemSelected(AdapterView<?> arg0, View arg1,
    		    int arg2, long arg3) {
        		
        		// arg2 is the spinner position, used as an index into both parallel member lists.
        		s2=staffids_list.get(arg2);
				s3=member_list.get(arg2);
				Log.v("","Staffid:"+s2);
				Log.v("","member:"+s3);
				if (userFunction.isConnectingToInternet(LowTaskReport.this)) {
					class AsyncLogin1 extends AsyncTask<Void, Void, String>
					{
						ProgressDialog dialog=new ProgressDialog(getParent());
						/**
						 * The load builds its own lists and copies them into totalmember and
						 * task_item_id only in onPostExecute, so the bound lists do not change
						 * mid-load.
						 */
						ArrayList<String> titles=new ArrayList<String>();
						ArrayList<String> ids=new ArrayList<String>();
						Boolean clickable;
						
						@Override
						protected String doInBackground(Void... params) {
								try{
									Log.v("","Inside asyn1");
									Log.v("","companyid:"+companyid);
									Log.v("","s2: "+s2);

									Log.v("","msg: "+msg);
									
									// Position 0 is a placeholder with an empty id, so real tasks
									// start at position 1 and choosing the placeholder yields an
									// empty task id.
									titles.add("Select task");
									ids.add("");
									json = userFunction.listofalltask(companyid,s2,null);
									
									// Tasks sit in one "listofalltask" object with zero-based
									// keys; for "totaltask" = "2" the loop reads
									// tasktitle0/task_title_id0 and tasktitle1/task_title_id1.
									String totaltask = json.getString("totaltask").toString();
									int tot = Integer.parseInt(totaltask);
									for(int i=0;i<tot;i++){
										JSONObject ja = json.getJSONObject("listofalltask");
										titles.add(ja.getString("tasktitle"+i).toString());
										ids.add(ja.getString("task_title_id"+i).toString());
									}
									Log.v("","list count: "+titles.size());
									if(ids.isEmpty()){
										clickable=false;
									}else{
										clickable=true;
									}
								}catch(Exception e){e.printStackTrace();}
								try{
									if(json.getString(KEY_SUCCESS)!="1")
					   				{
							    			 String res = json.getString(KEY_SUCCESS);
				    							if(Integer.parseInt(res)!=1){
				    								msg ="Incorrect email or password!";
				    								// A "success" value other than 1 makes the task
				    								// spinner not clickable.
				    								clickable=false;
				    								return msg;
				    							}
				    							
									}
							}catch(Exception e){e.printStackTrace();}
							return p_error_msg;
						}
						
						@Override
						protected void onPostExecute(String result) {
							 try{
								 
	    				    		totalmember.clear();
	    				    		totalmember.addAll(titles);
	    				    		task_item_id.clear();
	    				    		task_item_id.addAll(ids);
	    				    		// clickable is still null when parsing threw before it was
	    				    		// assigned; the spinner's clickability is then left as it was.
	    				    		if(clickable!=null){taskselection11.setClickable(clickable);}
	    				    		taskselection11.setAdapter(new MyCustomAdapter1(getParent(),R.layout.spinneritem, totalmember,task_item_id));
	    				    		
								 }catch(Exception e){e.printStackTrace();}
								 try{
									if(msg.equals("Incorrect email or password!"))
									{
										dialog.cancel();

										
									}
				    		}catch(Exception e){dialog.cancel();}
										
										
						}
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							dialog.setMessage("Loading....Please Wait");
							dialog.setCancelable(true);
							dialog.show();
						}

					}
					AsyncLogin1 as1=new AsyncLogin1();
					as1.execute();
				}else{
					simpleDialog("Alert!!!","Server not Found");
				}
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> arg0) {
    		}
    	});
        
		
		taskselection11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        	@Override
    		public void onItemSelected(AdapterView<?> arg0, View arg1,
    		    int arg2, long arg3) {
				// Position indexes the parallel task lists; position 0 gives the empty id and the
				// "Select task" title.
				s1 = task_item_id.get(arg2);
				s4 = totalmember.get(arg2);
				
    		}

    		@Override
    		public void onNothingSelected(AdapterView<?> arg0) {
    		} 

    	});
	}
	/**
	 * Shows a one-button alert on the parent's context; s1 is the title and s2 the message,
	 * shadowing the fields of the same names.
	 */
	public void simpleDialog(String s1,String s2){
		AlertDialog.Builder builder= new AlertDialog.Builder(getParent());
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
	 * Rows are built from the activity's staffids_list and member_list by position, not from the
	 * lists passed to the constructor beyond the count.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

	      public MyCustomAdapter(Context context, int textViewResourceId,
	           ArrayList<String> objects,ArrayList<String> mon) {
	          super(context, textViewResourceId, objects);
	    }

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
			
				return getCustomView(position, convertView, parent);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getCustomView(position, convertView, parent);
			}

			public View getCustomView(int position, View convertView,
					ViewGroup parent) {

				LayoutInflater inflater = getLayoutInflater();
				// A new row is inflated on every call; convertView is not reused.
				View row = inflater.inflate(R.layout.spinnerperformanceitem, parent, false);
				TextView label = (TextView) row.findViewById(R.id.staffidp);
				label.setText(staffids_list.get(position));
				TextView label1 = (TextView) row.findViewById(R.id.staffname);
				label1.setText(member_list.get(position));
				return row;
			}
	 }
	/**
	 * Renders each task row from totalmember and task_item_id by position, showing the title in
	 * one label and the id in the other.
	 */
	public class MyCustomAdapter1 extends ArrayAdapter<String> {

	      public MyCustomAdapter1(Context context, int textViewResourceId,
	           ArrayList<String> objects,ArrayList<String> mon) {
	          super(context, textViewResourceId, objects);
	    }

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
			
				return getCustomView(position, convertView, parent);
			}
	
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
		
				return getCustomView(position, convertView, parent);
			}
	
			public View getCustomView(int position, View convertView,
					ViewGroup parent) {
	
				LayoutInflater inflater = getLayoutInflater();
				View row = inflater.inflate(R.layout.spinneritem, parent, false);
				TextView label = (TextView) row.findViewById(R.id.mon);
				label.setText(totalmember.get(position));
				
	
				
	
				TextView weekofday = (TextView) row.findViewById(R.id.weekofday);
				weekofday.setText(task_item_id.get(position));
	
	
				return row;
			}
	       
	 }
}
