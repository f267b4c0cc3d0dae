/*
 * Lets a user assign a chosen task to a chosen staff member on a chosen weekday, inside a tab host
 * whose parent activity supplies dialog and inflater context. On creation it starts a background
 * load that fills parallel task and member lists from one web-service response, then binds them to
 * two spinners whose listeners record the selected staff and task ids. A third spinner records the
 * weekday. The assign button sends company id, staff id, task id and day in a second background
 * call and shows the "already assigned" or "successfully assigned" label from the reply.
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

public class AssignSpecificDayTask extends Activity{

	private Spinner mySpinner,mySpinner1,mySpinner2;
	/**
	 * Parallel to taskids_list: index i holds the title whose id is taskids_list.get(i), so both
	 * lists must always be added to together.
	 */
	private ArrayList<String> task_list;
	private ArrayList<String> taskids_list;
	private ArrayList<String> member_list1;
	/**
	 * Parallel to member_list1 by index, so a spinner position maps straight to a staff id.
	 */
	private ArrayList<String> staffids_list1;
	/**
	 * Gets one empty string per member, only to keep it the same length as member_list1 for
	 * MyCustomAdapter1's second label.
	 */
	private ArrayList<String> password_list;
	private ImageView logout,back,home;
	private String p_error_msg;
	private Button enter,cancel;
	private Boolean connected;
	private Boolean connected1;
	private String msg;
	private String staffid;
	/**
	 * s1 holds the selected staff id and s2 the selected task id; both stay null until the
	 * matching spinner reports a selection.
	 */
	String s1,s2,companyid;
	private String taskid;
	UserFunctions userFunction;
	private JSONObject json;
	private static String KEY_SUCCESS = "success";
	String msg1,specificday;
	TextView already,successfully;
	/**
	 * Order matters: spinner position 0 is Sunday through position 6 Saturday.
	 */
	String days[] = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the parent activity's inflater because this activity runs inside a
		// TabGroupActivity.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.assignspecificdaytask,null);    	
		setContentView(viewToLoad);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		task_list = new ArrayList<String>();
		taskids_list = new ArrayList<String>();
		member_list1 = new ArrayList<String>();
		staffids_list1 = new ArrayList<String>();
		password_list = new ArrayList<String>();
		mySpinner = (Spinner)findViewById(R.id.selecttasklist);
		mySpinner1 = (Spinner)findViewById(R.id.selectmemberfortask);
		mySpinner2 = (Spinner)findViewById(R.id.taskfordayspinner);
		enter = (Button)findViewById(R.id.enterassigntask);
		cancel = (Button)findViewById(R.id.closeassign);
		logout = (ImageView)findViewById(R.id.assigntasklogout);
		already = (TextView)findViewById(R.id.alreadyassigned);
		successfully = (TextView)findViewById(R.id.successfullyassigned);
		back = (ImageView)findViewById(R.id.backassigntask11);
		home = (ImageView)findViewById(R.id.homeassigntask11);
		already.setVisibility(View.INVISIBLE);
		successfully.setVisibility(View.INVISIBLE);
		userFunction = new UserFunctions();

		try {
			// companyid falls back to the given default string when the key is missing; the catch
			// leaves companyid null on failure.
			SharedPreferences prefs = getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid = prefs.getString("uid", "p");
		} catch (Exception e) {

			e.printStackTrace();
		}

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Assumes the hosting parent is a TabGroupActivity; any other parent makes this
				// cast throw.
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.onHome();
			}
		});


		//Enable Logout button
		logout.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				// Clears the stored login through UserFunctions, then reopens Login with CLEAR_TOP
				// and an EXIT extra.
				new DatabaseHandler(getApplicationContext());					
				userFunction.logoutUser(getApplicationContext());	
				Intent i = new Intent(getParent(), Login.class);			
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
			}
		});

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,days);  		
		mySpinner2.setAdapter(adapter);
		// Each branch copies the chosen day name into specificday, which the assign request sends
		// as given.
		mySpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
			public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {

				if(parent.getItemAtPosition(position).toString() == "Sunday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
				if(parent.getItemAtPosition(position).toString() == "Monday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
				if(parent.getItemAtPosition(position).toString() == "Tuesday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
				if(parent.getItemAtPosition(position).toString() == "Wednesday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
				if(parent.getItemAtPosition(position).toString() == "Thursday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
				if(parent.getItemAtPosition(position).toString() == "Friday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
				if(parent.getItemAtPosition(position).toString() == "Saturday")
				{
					specificday = parent.getItemAtPosition(position).toString();
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		//onclick Assign Task to Member of a specific day
		enter.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				already.setVisibility(View.INVISIBLE);
				// Hides the "already" label first so a stale result is not shown while a new
				// request runs.
				if(!userFunction.isConnectingToInternet(AssignSpecificDayTask.this))
				{
					simpleDialog("Alert!!!","Server not Found");
				}
				else
				{
					class AsyncLogin2 extends AsyncTask<Void, Void, String>
					{
						private JSONObject loginJson;
						final AssignSpecificDayTask activity;
						/**
						 * Built on the parent activity because dialogs need the window of the tab
						 * host.
						 */
						ProgressDialog dialog = new ProgressDialog(AssignSpecificDayTask.this.getParent());
						AsyncLogin2(AssignSpecificDayTask activity) 
						{
							super();
							this.activity = activity;					
						}					

						@Override
						protected String doInBackground(Void... params) 
						{
							try
							{
								// Reset so a failed or unexpected reply leaves msg1 null, which
								// onPostExecute turns into the error dialog.
								msg1 = null;
								System.out.println("staffid  taskid"+s1+" "+ s2);
								loginJson=activity.userFunction.assigntaskSpecificDay(companyid,s1,s2,specificday);
								Log.w("json>>>>>>>>", ""+ loginJson);
								// getString throws if "success", "error" or "tag" is missing,
								// which skips to the catch and leaves msg1 null.
								String res = loginJson.getString("success").toString();
								System.out.println("res  "+res);
								String res1 = loginJson.getString("error").toString();
								System.out.println("res1  "+res1);
								String tagg = loginJson.getString("tag").toString();
								System.out.println("tag  "+tagg);
								
								// "1" means assigned and "0" means already assigned; any other
								// value falls through and returns null.
								if (res.equals("1")) 
								{
									System.out.println("hiii1");
									// message from web service
									msg1 = "correct";
									return msg1;
									}
								else if(res.equals("0"))
								{
									msg1 = "Incorrect email or password!";
									System.out.println("hiii2");
									return msg1;
									}
								}
								catch (Exception e)
								{
									e.printStackTrace();
							
								}
							// The returned value is not read; onPostExecute checks the msg1 field
							// instead.
							return msg1;
						
						
							
						}
						
					
						protected void onPostExecute(String result) 
						{
							try
							{
								// A null msg1 makes equals throw, so every failed call ends in the
								// catch with both labels hidden and an alert. For example, success
								// "1" gives "correct", which takes the else branch and shows the
								// success label.
								if (msg1.equals("Incorrect email or password!"))
								{
									System.out.println("hiii4");

									already.setVisibility(View.VISIBLE);
									successfully.setVisibility(View.INVISIBLE);
									dialog.cancel();
								}
								else
								{
										System.out.println("hiii5");
										already.setVisibility(View.INVISIBLE);
										successfully.setVisibility(View.VISIBLE);
										dialog.cancel();
								}
							}
								catch (Exception e)
								{
									already.setVisibility(View.INVISIBLE);
									successfully.setVisibility(View.INVISIBLE);
									simpleDialog("Alert!!!","Task could not be assigned");

								dialog.cancel();

								}
									
						}
						protected void onPreExecute() 
						{
							super.onPreExecute();

							//Start Progress Dialog (Message)
							
							dialog.setMessage("Loading....Please Wait");
							// Cancelable, so the user can dismiss the spinner; the request itself
							// keeps running.
							dialog.setCancelable(true);
							dialog.show();
						}
					}
					AsyncLogin2 a2=new AsyncLogin2(AssignSpecificDayTask.this);
					a2.execute();
				}
			}
		});
		// assign task to member
		if(!userFunction.isConnectingToInternet(AssignSpecificDayTask.this))
		{
			// The first load runs only when a connection is reported; otherwise the spinners get
			// no adapters at all.
			simpleDialog("Alert!!!","Server not Found");
		}	
		else
		{ 
			// Async method to read data from url
			class AsyncLogin extends AsyncTask<Void, Void, String>
			{

				ProgressDialog dialog = new ProgressDialog(AssignSpecificDayTask.this.getParent());
				protected String doInBackground(Void... params)
				{
					
					try
					{
						// Called with an empty second argument; the reply carries both the task
						// list and the member list.
						json = userFunction.AssignTaskToMember(companyid,"");
						Log.d("tag>>>>>>>>",json.getString("tag").toString());
						
						// to reteive name of all task from webservice
						JSONObject totaltask = json.getJSONObject("totaltask");
						final String r =totaltask.getString("totalassigntask").toString();
						
						// The count arrives as a string. For example, totalassigntask "2" reads
						// Task1 and Task2, using keys tasktitle1/tasktitle_id1 and
						// tasktitle2/tasktitle_id2.
						for(int i=1; i<=Integer.parseInt(r); i++)
						{
							JSONObject task = totaltask.getJSONObject("Task"+i);
							task_list.add(task.getString("tasktitle"+i).toString());
							
							taskids_list.add(task.getString("tasktitle_id"+i).toString());	
						}
						
						// get name of all members
						JSONObject total_member = json.getJSONObject("totalmember");
						final String no_of_member =total_member.getString("totalmember").toString();
						
						// Same scheme for members: with totalmember "3", membername1..membername3
						// each supply membernameJ and staffidJ.
						for(int j=1; j<=Integer.parseInt(no_of_member); j++)
						{
							JSONObject tm= total_member.getJSONObject("membername"+j);
							member_list1.add(tm.getString("membername"+j).toString());
														
							password_list.add("");
							
							staffids_list1.add(tm.getString("staffid"+j).toString());
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
						// Items added before the failure stay in the lists, so the spinners may
						// show a partial set.
						msg = "Unable to load tasks and members";
					}
					try
					{
						// Whatever this first comparison gives, the parse below decides: any
						// success value that is not the integer 1 replaces msg with the same text
						// used for a failed assignment. A missing key or non-number falls into the
						// catch and leaves msg unchanged.
						if(json.getString(KEY_SUCCESS) != "1")
						{
							String res = json.getString(KEY_SUCCESS); 
							if(Integer.parseInt(res) != 1)
							{
								//error
								// message from web service
								msg = "Incorrect email or password!";
								return msg;
							}
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					// The returned value is unused; onPostExecute works only from the shared lists
					// and msg.
					return p_error_msg;
				}
				protected void onPostExecute(String result)
				{
					// Adapters are set on the UI thread only after loading, so the selection
					// listeners below are already attached and receive the first item.
					mySpinner.setAdapter(new MyCustomAdapter(AssignSpecificDayTask.this,R.layout.spinneritem,task_list,taskids_list));
					mySpinner1.setAdapter(new MyCustomAdapter1(AssignSpecificDayTask.this,R.layout.spinneritem2,member_list1,staffids_list1,password_list));
					
					try
					{
						// An alert appears only when msg holds the load-failure text. On a clean
						// load msg is null, equals throws, and the catch just closes the dialog.
						if (!msg.equals("Incorrect email or password!"))
						{
							dialog.cancel();
							simpleDialog("Alert!!!", msg);
						}
						if (msg.equals("Incorrect email or password!"))
						{

							dialog.cancel();
						}
					}
					catch (Exception e)
					{

						dialog.cancel();
						
					}
				}
				protected void onPreExecute()
				{
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}
			}
			AsyncLogin a=new AsyncLogin();
			a.execute();
		}
		
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View arg1,int pos, long id) 
			{
				already.setVisibility(View.INVISIBLE);
				successfully.setVisibility(View.INVISIBLE);
				
				// Position indexes taskids_list directly, relying on the adapter having been built
				// from the same lists.
				s2 = taskids_list.get(pos);
				 }
	
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});

		mySpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View arg1,int pos, long id) 
			{
				already.setVisibility(View.INVISIBLE);
				successfully.setVisibility(View.INVISIBLE);
				// The staff id goes into s1, which the assign request sends before the task id.
				s1 = staffids_list1.get(pos);
			}

			public void onNothingSelected(AdapterView<?> parent)
			{

				}
		});
	}


	//Adapter function
	public class MyCustomAdapter extends ArrayAdapter<String>
	{

		/**
		 * The extra list argument is not kept; rows read the outer activity's lists directly, so
		 * those lists must not change size while bound.
		 */
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects, ArrayList<String> mon) 
		{
			super(context, textViewResourceId, objects);
		

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) 
		{
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView; the id goes in one label
		 * and the title in the other.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(R.layout.spinneritem, parent, false);

			TextView label=(TextView)row.findViewById(R.id.weekofday);
			label.setText(taskids_list.get(position));

			TextView label1=(TextView)row.findViewById(R.id.mon);
			label1.setText(task_list.get(position));

			return row;

		}
	}

	public class MyCustomAdapter1 extends ArrayAdapter<String>
	{

		/**
		 * Only the first list goes to the superclass, so the item count follows member_list1.
		 */
		public MyCustomAdapter1(Context context, int textViewResourceId,
				ArrayList<String> objects,ArrayList<String> mon, ArrayList<String> password) 
		{
			super(context, textViewResourceId, objects);

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) 
		{
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent)
		{
			// Shows staff id, the placeholder from password_list, and the member name for the same
			// position.
			View row = getLayoutInflater().inflate(R.layout.spinneritem2, parent, false);

			TextView label=(TextView)row.findViewById(R.id.weekofday1);
			TextView label2=(TextView)row.findViewById(R.id.weekofday2);
 
			label.setText(staffids_list1.get(position));
			label2.setText(password_list.get(position));


			TextView label1=(TextView)row.findViewById(R.id.mon1);
			label1.setText(member_list1.get(position));

			return row;

		}
	}

	// simple dialog function
	public void simpleDialog(String title,String body)
	{
		// Built on the parent activity, as with the progress dialogs, so it displays from inside
		// the tab host.
		AlertDialog.Builder builder=new AlertDialog.Builder(this.getParent());
		builder.setTitle(title);
		builder.setMessage(body);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		AlertDialog dialog=builder.create();
		dialog.show();
	} 
}
