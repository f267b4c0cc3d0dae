/*
 * Lets a user assign a task to a staff member from inside a tab group host. On creation it reads
 * the company id from preferences. A background task then fetches the company's tasks and members
 * and fills two spinners through the two inner adapters. Choosing a task stores its id and
 * rebuilds the cycle spinner from its time length, and choosing a member stores that member's
 * staff id. The enter button sends both stored ids with the company id in a second background task
 * and shows the already-assigned or successfully-assigned label from the reply.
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

public class Assigntask extends Activity{


	String companyid;
	/**
	 * Task titles, task ids and time lengths are kept in step: index i in each belongs to the i-th
	 * task in the server reply, and spinner positions index all three.
	 */
	private ArrayList<String> task_list;
	private ArrayList<String> time_length_list;
	private ArrayList<String> staffids_list;
	/**
	 * Member names, member staff ids and password_list run in parallel the same way; password_list
	 * gets one empty string per member so its size matches.
	 */
	private ArrayList<String> member_list1;
	private ArrayList<String> staffids_list1;
	private Spinner mySpinner;
	private Spinner mySpinner1;
	private Button enter;
	private Button cancel;
	private String msg;
	private Boolean connected;
	private ImageView logout;
	private JSONObject json;
	private String p_error_msg;
	private static String KEY_SUCCESS = "success";
	UserFunctions userFunction;
	private Boolean connected1;
	private ArrayList<String> password_list;
	String msg1;
	private ImageView back;
	private ImageView home;
	private Spinner taskCycle;
	/**
	 * Sent as the time length when loading tasks; nothing here changes it, so the request always
	 * carries an empty string.
	 */
	private String timelength = "";
	/**
	 * Set by the task and member spinner listeners respectively; the enter handler sends whatever
	 * they last held, which is null before any selection.
	 */
	String taskStaffId;
	String memberStaffId; 

	TextView already, successfully;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated with the parent's inflater because this activity runs inside a tab
		// group; the dialogs and the home button also rely on getParent() being that host.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.assigntask, null);
		this.setContentView(viewToLoad); 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		task_list=new ArrayList<String>();
		staffids_list=new ArrayList<String>();
		member_list1=new ArrayList<String>();
		staffids_list1=new ArrayList<String>();
		password_list=new ArrayList<String>();
		time_length_list=new ArrayList<String>();
		
		mySpinner = (Spinner)findViewById(R.id.selecttasklist); 
		mySpinner1 = (Spinner)findViewById(R.id.selectmemberfortask); 
		taskCycle = (Spinner) findViewById(R.id.taskcyclefortask);
		enter=(Button)findViewById(R.id.enterassigntask);
		cancel=(Button)findViewById(R.id.closeassign);
		logout=(ImageView)findViewById(R.id.assigntasklogout);

		already = (TextView) findViewById(R.id.alreadyassigned);
		successfully = (TextView) findViewById(R.id.successfullyassigned);

		back = (ImageView) findViewById(R.id.backassigntask11);
		home = (ImageView) findViewById(R.id.homeassigntask11);

		already.setVisibility(View.INVISIBLE);
		successfully.setVisibility(View.INVISIBLE);

		userFunction=new UserFunctions();
		try{
			// Falls back to "p" when no uid is stored, and that value is then sent as the company
			// id.
			SharedPreferences pref = getSharedPreferences("fff", MODE_PRIVATE);
			companyid = pref.getString("uid", "p");
		}catch (Exception e) {
			e.printStackTrace();
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast throws if the host activity is not a TabGroupActivity.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent i1 = new Intent(getParent(),Login.class);
				// If Login is already in the task, CLEAR_TOP closes the activities above it; the
				// EXIT extra is left for Login to read.
				i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i1.putExtra("EXIT", true);
				startActivity(i1);
			}
		});

		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the earlier already-assigned notice before a new attempt; the success
				// label is reset only by the result or by a spinner change.
				already.setVisibility(View.INVISIBLE);

				// Check for Internet Connection
				if (userFunction.isConnectingToInternet(Assigntask.this)){
					class AsyncLogin2 extends AsyncTask<Void, Void, String> {

						ProgressDialog dialog = new ProgressDialog(getParent());
						private JSONObject response;

						@Override

						protected String doInBackground(Void... params) {
							msg1 = null;
							try{

								System.out.println("staffid  taskid"+memberStaffId+" "+taskStaffId);
								// Arguments go in the order company id, member staff id, then task
								// id.
								response = userFunction.assigntask(companyid, memberStaffId, taskStaffId);


								Log.w("json>>>>>>>>", ""+response);
								// getString throws when a key is missing, so a reply lacking
								// success, error or tag skips the checks below and leaves msg1
								// null.
								String res = response.getString("success").toString(); 
								System.out.println("res  "+res);

								String res1 = response.getString("error").toString(); 
								System.out.println("res1  "+res1);

								String tagg = response.getString("tag").toString(); 
								System.out.println("tag  "+tagg);

								// A success of "1" yields "correct", "0" yields the failure text,
								// and any other value falls through with msg1 null.
								if(res.equals("1")){ 
									System.out.println("hiii1");
									msg1 = "correct";
									return msg1;

								}else if(res.equals("0")){
									msg1 = "Incorrect email or password!";
									System.out.println("hiii2");
									return msg1;
								}

							}catch (Exception e) {
								e.printStackTrace();
							}
							return msg1;
						}

						@Override
						protected void onPostExecute(String result) {
							try{
								// Reads the field rather than result; both hold the same value.
								// "correct" reaches the else branch and shows the success label,
								// while a null msg1 throws here and the catch only closes the
								// dialog, leaving both labels hidden.
								if(msg1.equals("Incorrect email or password!")){
									System.out.println("hiii4");
									already.setVisibility(View.VISIBLE);
									successfully.setVisibility(View.INVISIBLE);
									dialog.cancel();
								}
								else {
									System.out.println("hiii5");
									already.setVisibility(View.INVISIBLE);
									successfully.setVisibility(View.VISIBLE);
									dialog.cancel();
								}
							}catch (Exception e) {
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

					AsyncLogin2 as1 = new AsyncLogin2();
					as1.execute();



				}else{
					simpleDialog("Alert!!!", "Server not Found");
				}
			}
		});

		//Check for Internet Connection
		if (userFunction.isConnectingToInternet(this)){
			class AsyncLogin extends AsyncTask<Void, Void, String> {

				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override

				protected String doInBackground(Void... params) {
					try{

						// The reply holds totaltask and totalmember objects whose entries use
						// numbered keys.
						json =userFunction.AssignTaskToMember(companyid,timelength);


						Log.d("tag>>>>>>>>",  json.getString("tag").toString()); 
						JSONObject totaltask = json.getJSONObject("totaltask"); 
						String r = totaltask.getString("totalassigntask").toString(); 
						// Counts start at 1: with totalassigntask "2" the loop reads Task1 and
						// Task2, and from Task2 the keys tasktitle2, tasktitle_id2 and
						// time_length2. Any parse failure ends the loop, and entries added so far
						// are kept.
						for(int i=1;i<=Integer.parseInt(r);i++){

							JSONObject task = totaltask.getJSONObject("Task"+i); 
							task_list.add(task.getString("tasktitle"+i).toString());  
							staffids_list.add(task.getString("tasktitle_id"+i).toString()); 
							time_length_list.add(task.getString("time_length"+i).toString()); 

						}

						Log.v("", "time_length"+String.valueOf(time_length_list));

						JSONObject total_member = json.getJSONObject("totalmember"); 
						String no_of_member = total_member.getString("totalmember").toString(); 
						// Members use the same numbered scheme: the entry membername3 holds the
						// keys membername3 and staffid3.
						for(int j=1;j<=Integer.parseInt(no_of_member);j++){

							JSONObject tm = total_member.getJSONObject("membername"+j); 
							member_list1.add(tm.getString("membername"+j).toString()); 
							password_list.add(""); 
							staffids_list1.add(tm.getString("staffid"+j).toString());


						}


					}catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if(json.getString(KEY_SUCCESS) !="1")
						{
							// A success value that parses to anything but 1 sets the failure
							// message; a non-numeric value throws and is only logged.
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

				@Override
				protected void onPostExecute(String result) {
					// Adapters are attached even after a failed load and show whatever was parsed,
					// possibly nothing.
					mySpinner.setAdapter(new MyCustomAdapter(Assigntask.this,R.layout.spinneritem,task_list,staffids_list));
					mySpinner1.setAdapter(new MyCustomAdapter1(Assigntask.this,R.layout.spinneritem2,member_list1,staffids_list1,password_list));

					try{
						// msg stays null unless the success check failed, so on a normal load this
						// equals call throws and the catch closes the dialog; either path ends
						// with the dialog cancelled.
						if(msg.equals("Incorrect email or password!")){
							dialog.cancel();
						}

					}catch (Exception e) {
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
		}else{
			simpleDialog("Alert!!!", "Server not Found");
		}

		// Spinner item selection Listener  
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				already.setVisibility(View.INVISIBLE);
				successfully.setVisibility(View.INVISIBLE);

				// The position indexes staffids_list and time_length_list, which stay aligned with
				// task_list.
				taskStaffId =(String) staffids_list.get(position);
				String time_length = time_length_list.get(position);
				Log.v("", "time length : "+time_length);
				ArrayList<String> taskcycle_list = new ArrayList<String>();
				
				// Example: a "Monthly" task gives two choices, "Starting at the Assignment Date"
				// and "Follows a Calendar Month". Any time length other than Weekly, Monthly or
				// Yearly gives only the first choice.
				if(time_length.equals("Weekly"))			
				{
					taskcycle_list.add("Starting at the Assignment Date");
					taskcycle_list.add("Follows a Calendar Week");
				}
				else if(time_length.equals("Monthly")){
					taskcycle_list.add("Starting at the Assignment Date");
					taskcycle_list.add("Follows a Calendar Month");
				}else if(time_length.equals("Yearly")){
					taskcycle_list.add("Starting at the Assignment Date");
					taskcycle_list.add("Follows a Calendar Year");
				}else			
				{
					taskcycle_list.add("Starting at the Assignment Date");
				}
				// A new adapter is built on each task selection, so the cycle choices always match
				// the selected task's time length.
				ArrayAdapter<String> adpt = new ArrayAdapter<String>(Assigntask.this, android.R.layout.simple_spinner_item,taskcycle_list);
				adpt.notifyDataSetChanged(); 
				taskCycle.setAdapter(adpt);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


		mySpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				already.setVisibility(View.INVISIBLE);
				successfully.setVisibility(View.INVISIBLE);


				// Uses the same position in staffids_list1, which stays aligned with member_list1.
				memberStaffId = staffids_list1.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});


	}


	/**
	 * Shows a title and message with one OK button that dismisses it; the builder uses the parent
	 * activity so the dialog attaches to the tab host.
	 */
	public void simpleDialog(String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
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
	 * Spinner adapter for tasks: the superclass gets task_list, which sets the item count, and the
	 * extra list argument is not stored; rows read the activity's lists directly by position.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId,   
				ArrayList<String> objects,
				ArrayList<String> mon) {
			super(context, textViewResourceId, objects);   
		} 
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {    
			return getCustomView(position, convertView, parent);   
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			return getCustomView(position, convertView, parent);
		}
		// This funtion called for each row ( Called data.size() times ) 
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			// Inflate the spinneritem layout for each row
			View row = getLayoutInflater().inflate(R.layout.spinneritem, parent, false);


			// Each row shows the task id in weekofday and the title in mon, both taken from the
			// outer lists at the same position; a new row is inflated on every call and
			// convertView is not reused.
			TextView label        = (TextView)row.findViewById(R.id.weekofday);  
			label.setText(staffids_list.get(position));

			TextView label1 = (TextView)row.findViewById(R.id.mon); 
			label1.setText(task_list.get(position));

			return row;

		}

	}
	/**
	 * Member spinner adapter: like the task adapter, only the names list goes to the superclass
	 * and the other list arguments are not stored.
	 */
	public class MyCustomAdapter1 extends ArrayAdapter<String> {

		public MyCustomAdapter1(Context context, int textViewResourceId,   
				ArrayList<String> objects,
				ArrayList<String> mon,ArrayList<String> password) {
			super(context, textViewResourceId, objects);   
		} 
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {    
			return getCustomView(position, convertView, parent);   
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {


			return getCustomView(position, convertView, parent);
		}
		// This funtion called for each row ( Called data.size() times ) 
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			// Inflate the spinneritem2 layout for each row
			View row = getLayoutInflater().inflate(R.layout.spinneritem2, parent, false);


			TextView label        = (TextView)row.findViewById(R.id.weekofday1); 
			TextView label2        = (TextView)row.findViewById(R.id.weekofday2); 
			// Fills the row with the staff id, the empty placeholder string and the member name
			// for this position.
			label.setText(staffids_list1.get(position));
			label2.setText(password_list.get(position));
			TextView label1 = (TextView)row.findViewById(R.id.mon1); 
			label1.setText(member_list1.get(position));

			return row;

		}

	}

}
