/*
 * Shows a staff member's tasks in a list inside a tab group, loading them from the server through
 * UserFunctions on AsyncTasks and letting each row toggle the task's active status or open related
 * screens. onCreate reads the company and staff ids from the "fff" preferences and starts
 * LoadTasksTask. Each loader fills the shared Item list through AddObjectToList in the background,
 * then binds a fresh ArrAdda to the ListView in onPostExecute. The status filter, the last JSON
 * response, the result message and the stats mode are activity fields shared by the tasks and the
 * row click handlers. Screens opened from a row get their input as values written to the same
 * preferences before startChildActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Runs as a child of a TabGroupActivity: the layout inflater, every dialog, logout and navigation
 * go through getParent(), and several handlers cast it to TabGroupActivity.
 */
public class TasklistOfMember extends Activity {
	
	/***
	 ************this class is used to show the list of all tasks of the staff
	 ***/
	ArrAdda adapter1;
	ListView taskListView;
	String staffids, companyid;
	/**
	 * Most recent server response, written by whichever background task ran last and read by that
	 * task's success check.
	 */
	JSONObject json;
	/**
	 * Task id of the row whose status button was clicked last; StatusTask sends it with the new
	 * status.
	 */
	String gram;
	// Flag for current network connection status
	private Boolean connected;
	private Boolean connected1;
	private ItemBeam itemBean;
	ArrayList<Object> Item; // task rows of the list
	ArrayList<String> staffids_list, staffid_name; // staff ids and member names of the tasks
	static String KEY_SUCCESS = "success";
	/**
	 * status is the filter passed to listofalltask, "Yes" by default. btnstatus, getView and the
	 * row status click all overwrite it. msg holds the result text that each onPostExecute checks.
	 */
	String p_error_msg, status = "Yes", msg;
	/**
	 * Member count of the task LoadTasksTask is parsing; a missing key leaves the previous task's
	 * value in place.
	 */
	String totalmember = null;
	private String membername333;
	UserFunctions userFunction;
	TabGroupActivity tab;
	private ImageView logout;
	private ImageView back;
	private ImageView home;
	Button btnstatus;
	/**
	 * Mode for StatusTask: 1 sends a status change, 2 reloads the list. It stays 0 until a status
	 * button is clicked.
	 */
	int stats = 0;
	/**
	 * Reads the ids and wires the top-bar buttons. It starts the first load only if a connection
	 * is found; otherwise an alert is shown and the list stays empty.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates through the parent's inflater, so getParent() must already be set when onCreate
		// runs.
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View view1 = inflater.inflate(R.layout.listofallmembertask, null);
		setContentView(view1);

		taskListView = (ListView) findViewById(R.id.listView6);

		logout = (ImageView) findViewById(R.id.listtaskofmemberlogout);
		back = (ImageView) findViewById(R.id.backclistofallmembertask);
		home = (ImageView) findViewById(R.id.homeclistofallmembertask);
		taskListView.setVerticalFadingEdgeEnabled(false);

		try {
			// Absent keys default to "p", and those defaults are sent to the server unchanged.
			SharedPreferences si8 = this.getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid = si8.getString("uid", "p"); // uid of company
			staffids = si8.getString("staffidt", "p");
			Log.v("", "staffids:  " + staffids);
			membername333 = si8.getString("membername333", "p");
		} catch (Exception e5) {
			e5.printStackTrace();
		}

		Item = new ArrayList<Object>();
		staffids_list = new ArrayList<String>();
		staffid_name = new ArrayList<String>();
		userFunction = new UserFunctions();

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
			
		});
		home.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
				
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				// Clears the login through UserFunctions, then opens Login with
				// FLAG_ACTIVITY_CLEAR_TOP and an EXIT extra.
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(TasklistOfMember.this.getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});

		membername333.equals("p");
		// general method to check device is connected to internet or not
		if (!userFunction.isConnectingToInternet(TasklistOfMember.this)) {
			// shows failure message
			simpleDialog("Alert!!!", "Server not Found");
		} else {
			// Loading the data from server in background thread.
			LoadTasksTask as = new LoadTasksTask(TasklistOfMember.this);
			as.execute((Void[]) null);
		}
			btnstatus=(Button)findViewById(R.id.statusbtn);
			btnstatus.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					// A count of 0 switches to the "No" list and relabels the button to offer the
					// active view. The else branch does the reverse.
					if(count==0){
						btnstatus.setText("View Active");
						status = "No";
						
						count = 1;
	
						if (!userFunction.isConnectingToInternet(TasklistOfMember.this)) {
							// shows failure message
							simpleDialog("Alert!!!", "Server not Found");
						} else {
							// Loading the data from server in background thread.
						 clearData();
							 // clearData runs first so old rows leave the screen before the
							 // reload; LoadTasksTask clears again in onPreExecute.
							 LoadTasksTask as = new LoadTasksTask(TasklistOfMember.this);
							 as.execute((Void[]) null);
						}
						//storing no status
					}
					else{
						btnstatus.setText("View Inactive");
						status = "Yes";
						
						count = 0;

						if (!userFunction.isConnectingToInternet(TasklistOfMember.this)) {
							// shows failure message
							simpleDialog("Alert!!!", "Server not Found");
						} else {
							// Loading the data from server in background thread.
						 clearData();
							 LoadTasksTask as = new LoadTasksTask(TasklistOfMember.this);
							 as.execute((Void[]) null);
						}
					}
					
				}
		});	
	}
	/**
	 * Toggle state of btnstatus: 0 while the "Yes" list is requested, 1 for "No".
	 */
	int count =0;
	/********* clear the task list *********/
	public void clearData() {
		// Empties the list in place. When the current adapter wraps this same list,
		// notifyDataSetChanged makes the ListView drop the rows at once. It must run on the UI
		// thread, as all its callers here do.
		Item.clear();
		if (adapter1 != null) adapter1.notifyDataSetChanged();

	}


	/**
	 * Binds ItemBeam rows to the listtaskofmember layout and wires each row's buttons. It holds
	 * the list passed in, not a copy.
	 */
	public class ArrAdda extends BaseAdapter {

		Context context;
		ArrayList<Object> Aitem;
		LayoutInflater inflater;
		List<ItemBeam> yourList = null;
		/**
		 * Status text of the row whose status button was clicked last; StatusTask reads it to
		 * choose the new status.
		 */
		String statuss;

		public ArrAdda(Context context, ArrayList<Object> item) {

			this.context = context;
			// AddObjectToList compares against this reference so that it never adds to a list that
			// is on screen.
			this.Aitem = item;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/** return total count of the elements ***/
		@Override
		public int getCount() {
			return Aitem.size();
		}

		/** return the ItemBeam at the position ***/
		@Override

		public Object getItem(int position) {

			return Aitem.get(position);
		}

		/** item ids are not used; always 0 ***/
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/** return view of a list row ***/
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hv;
			// Rows are recycled: child views are looked up once and kept in a ViewHolder tag, so
			// later binds only read the tag.
			if (convertView == null) {
				hv = new ViewHolder();
				convertView = inflater.inflate(R.layout.listtaskofmember, null);

				// find the views of the row
				hv.name = (TextView) convertView.findViewById(R.id.name);
				hv.addtask = (Button) convertView.findViewById(R.id.add_taskitems);
				hv.viewtask=(Button)convertView.findViewById(R.id.addview_item);
				hv.assigntasksinner = (TextView) convertView.findViewById(R.id.asssignedtoviewmember);
				hv.taskstatus = (TextView) convertView.findViewById(R.id.taskstatus);
				hv.activ_inactive = (Button) convertView.findViewById(R.id.active_inactive);
				hv.taskstatustask = (TextView) convertView.findViewById(R.id.taskstatustask);
				hv.memberspecificday=(TextView)convertView.findViewById(R.id.memspecificday);
				hv.asssignedtos=(TextView)convertView.findViewById(R.id.asssignedtos);
				hv.asssignedtomemberid=(TextView)convertView.findViewById(R.id.asssignedtomemberid);
				hv.asssignedtomembercatid=(TextView)convertView.findViewById(R.id.asssignedtomembercatid);
				hv.print_taskitem=(Button)convertView.findViewById(R.id.print_taskitems);
				convertView.setTag(hv);
			} else {
				hv = (ViewHolder) convertView.getTag();
			}

			// Every listener below is set again on each bind, replacing the one from the row's
			// previous item. It captures this ib and holder, so a click acts on the item the row
			// now shows.
			final ItemBeam ib = (ItemBeam) Aitem.get(position);
			// fill the row from the item
			hv.name.setText(ib.getTitle());
			hv.taskstatus.setText(ib.getStatus());
			// The bean's email holds the task id and its access holds the category id, as
			// AddObjectToList fills them. The click handlers read these values back from the
			// TextViews.
			hv.taskstatustask.setText(ib.getEmail());
			hv.asssignedtomembercatid.setText(ib.getAccess());
			hv.asssignedtomemberid.setText(ib.getEmail());
			
			// Status "0" shows the inactive drawable and "1" the active one; any other value keeps
			// the recycled row's previous background. Each bind also overwrites the activity's
			// status field, so the next LoadTasksTask sends the value of the last row bound.
			if (ib.getStatus().equals("0")) {
				status = "No";
				hv.activ_inactive.setBackgroundResource(R.drawable.inactive);
			}
			else if(ib.getStatus().equals("1"))
		
			{
				status = "Yes";
				hv.activ_inactive.setBackgroundResource(R.drawable.active);
			}
			final ViewHolder holder = hv;	
			hv.activ_inactive.setOnClickListener(new View.OnClickListener() {
					
				@Override
					public void onClick(View v) {
						
						// Reads the row's status and task id before clearData empties the list, so
						// the values come from the clicked row.
						statuss = holder.taskstatus.getText().toString();
						status = holder.taskstatus.getText().toString();
						gram =holder.taskstatustask.getText().toString();
	
						if (!userFunction.isConnectingToInternet(TasklistOfMember.this)) {
							// shows failure message
							simpleDialog("Alert!!!", "Server not Found");
						} else {
							// Selects the status-change branch of StatusTask. Its onPostExecute
							// then reloads the list through RefreshTasksTask.
							stats = 1;
						 clearData();
							// Loading the data from server in background thread.
							StatusTask as = new StatusTask(ArrAdda.this);
							as.execute((Void[]) null);
							final Dialog dialog = new Dialog(TasklistOfMember.this.getParent());
							dialog.setContentView(R.layout.dialog);
							// button of the status dialog
							
							Button dialogButton = (Button) dialog.findViewById(R.id.buttonstatus);
							dialogButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Switches StatusTask to its reload branch. The status set
									// here is the activity field, but the reload sends
									// StatusTask's own local status.
									stats = 2;
									
									status = "Yes";
									dialog.dismiss();
									// Loading the data from server in background thread.
									StatusTask as = new StatusTask(ArrAdda.this);
									as.execute((Void[]) null);
								}});					}
				}
		});
			hv.memberspecificday.setOnClickListener(new View.OnClickListener() {
				

			
				@Override
				public void onClick(View v) {
					Intent i = new Intent(TasklistOfMember.this.getParent(), MemberSpecificDay.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					// Hands the company and task id to MemberSpecificDay through the shared
					// preferences. commit writes synchronously, so the values are stored before
					// the child starts.
					SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putString("companyid", companyid);
					editor.putString("task_title_id",holder.asssignedtomemberid.getText().toString());
					editor.commit();
					parentActivity.startChildActivity("tasklistofmember1", i);
					
				}
			});
			hv.addtask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					/**** Redirect to add task item***********/
					Intent edit = new Intent(TasklistOfMember.this.getParent(), AddtaskItem.class);
					TabGroupActivity tb = (TabGroupActivity) getParent();
					SharedPreferences app_preferences = getSharedPreferences("fff",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					// taskstatustask and asssignedtomemberid carry the same task id, so
					// task_title_id matches what the other row buttons store.
					editor.putString("status", holder.taskstatus.getText()
							.toString());
					editor.putString("companyid",companyid);
					editor.putString("tit", ib.getTitle());
					editor.putString("task_title_id",
							holder.taskstatustask.getText().toString());
					editor.putString("catid",
							holder.asssignedtomembercatid.getText().toString());
					editor.commit();

					tb.startChildActivity("tasklistofmember1", edit);
					
				}
			});
			hv.viewtask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Redirect to view task item sheet
					Intent edit = new Intent(TasklistOfMember.this.getParent(), ViewtaskItem.class);
					TabGroupActivity tb = (TabGroupActivity) getParent();
					SharedPreferences app_preferences = getSharedPreferences("fff",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putString("status", holder.taskstatus.getText()
							.toString());
					editor.putString("companyid",companyid);
					editor.putString("tit", ib.getTitle());
					editor.putString("task_title_id",
							holder.asssignedtomemberid.getText().toString());
					editor.putString("catid",
							holder.asssignedtomembercatid.getText().toString());
					editor.commit();

					tb.startChildActivity("tasklistofmember1", edit);
					
				}
			});
			hv.assigntasksinner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Redirect to view member task list
					Intent edit = new Intent(TasklistOfMember.this.getParent(),
							ShowmemberofTasklist.class);

					TabGroupActivity tb = (TabGroupActivity) getParent();

					SharedPreferences app_preferences = getSharedPreferences("fff",
							Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = app_preferences.edit();
					// Stored under task_its rather than task_title_id, which is the only key this
					// screen reads from here.
					editor.putString("task_its",
							holder.asssignedtomemberid.getText().toString());
					editor.commit();

					tb.startChildActivity("tasklistofmember1", edit);

				}
			});
			hv.print_taskitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Unlike the other row buttons, this one opens Printtaskheet under the child
					// id "viewtasksheet".
					Intent i = new Intent(getParent(), Printtaskheet.class);

					SharedPreferences app_preferences1 = getSharedPreferences(
							"fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences1.edit();
					editor.putString("status", holder.taskstatus.getText()
							.toString());
					editor.putString("companyid",companyid);
					editor.putString("tit", ib.getTitle());
					editor.putString("task_title_id", holder.asssignedtomemberid.getText().toString());
					editor.putString("catid",
							holder.asssignedtomembercatid.getText().toString());
					editor.commit();

					TabGroupActivity parentActivity1 = (TabGroupActivity) getParent();
					parentActivity1.startChildActivity("viewtasksheet", i);

				
				
			}
			});
			return convertView;
		}
		/**
		 * Caches a row's child views. activ_inactive holds a Button, which is a TextView subtype.
		 */
		class ViewHolder {
			TextView name;
			Button addtask;
			Button viewtask;
			TextView assigntasksinner;
			TextView taskstatus;
			TextView activ_inactive;
			TextView taskstatustask;
			TextView memberspecificday;
			TextView asssignedtos;
			TextView asssignedtomemberid;
			TextView asssignedtomembercatid;
			Button print_taskitem;
			TextView assigntask, assignview;
		}
	}
	/*********************** loads the task list json in background *************************************/
	class LoadTasksTask extends AsyncTask<Void, Void, String> {
		/**
		 * Built with the parent activity when the task is constructed, so the task must be created
		 * while the activity is attached.
		 */
		ProgressDialog dialog = new ProgressDialog(TasklistOfMember.this.getParent());
		final TasklistOfMember owner;

		LoadTasksTask(TasklistOfMember owner) {
			this.owner = owner;
		}

		/**
		 * Before starting background thread shows Progress Dialog.
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
			// Clears on the UI thread before doInBackground starts adding rows.
			clearData();
		}

		/**
		 * Retrieves tasklist Json from server.
		 * */
		@SuppressWarnings("unused")
		protected String doInBackground(Void... unused) {
			try {
				// Sends the current status filter. The response holds totaltask, a success flag
				// and a listofalltask object whose keys are numbered by task index.
				json = userFunction.listofalltask(companyid, staffids,status);// json task list
				final String totaltask = json.getString("totaltask").toString();// total task list
				// looping
				for (int i = 0; i <= Integer.parseInt(totaltask); i++) {
					// Indices run from 0 through totaltask inclusive. For task i the keys are
					// tasktitle<i>, totalmember_<i>, task_title_id<i>, catid<i> and status<i>. A
					// missing key other than totalmember_<i> throws JSONException, which ends the
					// whole loop but keeps the rows already added.
					JSONObject ja = json.getJSONObject("listofalltask");

					final String fh = ja.getString("tasktitle" + i).toString();// task title

					try {
						// A missing count is ignored, so totalmember keeps the previous task's
						// value or stays null.
						totalmember = ja.getString("totalmember_" + i)
								.toString();
					} catch (Exception e) {
					}
					final String task_item_id = ja.getString(
							"task_title_id" + i).toString();
					final String cat_id = ja.getString("catid" + i).toString();

					String memberid = ja.getString("status" + i).toString();
					AddObjectToList(fh, memberid, task_item_id, cat_id);
					try {
						// Reads members staffid_<k> and membername<k> from the nested
						// totalmember<i> object. A null or non-numeric count or a missing key
						// stops only this task's members, and the outer loop goes on.
						for (int i1 = 0; i1 < Integer.parseInt(TasklistOfMember.this.totalmember); i1++) {
							JSONObject ja1 = ja.getJSONObject("totalmember" + i);
							staffids_list
									.add(ja1.getString("staffid_" + i1)
											.toString());// staff id of the member
							final String namestaffid = ja1
									.getString("membername" + i1).toString();// member name
							staffid_name.add(namestaffid);

						}
					} catch (Exception e3) {
						e3.printStackTrace();

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// check the response
			try {
				// Turns the success flag into msg: 1 gives "success", and any other integer gives
				// the failure text that onPostExecute shows as a "No task list found" toast. If
				// the flag cannot be read, msg is left unchanged and p_error_msg is returned.
				if (TasklistOfMember.this.json.getString(KEY_SUCCESS) != "1") {
					String res = TasklistOfMember.this.json.getString(KEY_SUCCESS);
					if (Integer.parseInt(res) == 1) {
						TasklistOfMember.this.msg = "success";
						return TasklistOfMember.this.msg;
					} else {
						TasklistOfMember.this.msg = "Incorrect email or password!";
						return TasklistOfMember.this.msg;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return TasklistOfMember.this.p_error_msg;

		}

		/**
		 * display the list in listview
		 * 
		 */
		@Override
		protected void onPostExecute(String result) {
			// Builds a new adapter over Item, which AddObjectToList may have replaced with a copy,
			// so the ListView shows the list this run filled.
			TasklistOfMember.this.adapter1 = new ArrAdda(TasklistOfMember.this, Item);
			taskListView.setAdapter(adapter1);

			try {
				// msg may still be null if no success flag was ever read; equals then throws into
				// the catch, which still dismisses the dialog.
				if (TasklistOfMember.this.msg.equals("Incorrect email or password!")) {
					Toast.makeText(getApplicationContext(),
							"No task list found", Toast.LENGTH_LONG).show();
					dialog.cancel();
				} else {
					dialog.cancel();

				}
			} catch (Exception e) {
				dialog.cancel();
			}
		}

	}

	/*********************** reloads the task list json in background *************************************/
	class RefreshTasksTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(TasklistOfMember.this.getParent());
		final ArrAdda adapter;

		RefreshTasksTask(ArrAdda adapter) {
			this.adapter = adapter;
		}

		/**
		 * Before starting background thread shows Progress Dialog.
		 * */
		@Override
		protected void onPreExecute() {
			// Unlike LoadTasksTask, it does not clear Item, so rows parsed here are appended to
			// whatever the list already holds.
			super.onPreExecute();

			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

		/**
		 * Retrieves tasklist Json from server.
		 * */
		@SuppressWarnings("null")
		protected String doInBackground(Void... unused) {
			try {


				// null until read from the response; also sent as the status filter
				String totalmember = null;
				TasklistOfMember.this.json = TasklistOfMember.this.userFunction.listofalltask(TasklistOfMember.this.companyid, TasklistOfMember.this.staffids,totalmember);// json task list
				final String totaltask = TasklistOfMember.this.json.getString("totaltask").toString();// total task list
				// looping
				for (int i = 0; i <= Integer.parseInt(totaltask); i++) {
					JSONObject ja = TasklistOfMember.this.json.getJSONObject("listofalltask");

					final String fh = ja.getString("tasktitle" + i).toString();// task title

					try {
						// Here totalmember is a local, so a missing count carries over the
						// previous task's value only within this run.
						totalmember = ja.getString("totalmember_" + i).toString();
					} catch (Exception e) {
					}
					final String task_item_id = ja.getString("task_title_id"+ i).toString();
					final String cat_id = ja.getString("catid" + i).toString();
					String memberid = ja.getString("status" + i).toString();
					TasklistOfMember.this.AddObjectToList(fh, memberid, task_item_id, cat_id);
					try {
						for (int i1 = 0; i1 < Integer
								.parseInt(totalmember); i1++) {
							JSONObject ja1 = ja.getJSONObject("totalmember" + i);
							TasklistOfMember.this.staffids_list.add(ja1
									.getString("staffid_" + i1).toString());// staff id of the member
							final String namestaffid = ja1
									.getString("membername" + i1).toString();// member name
							TasklistOfMember.this.staffid_name.add(namestaffid);

						}
					} catch (Exception e3) {
						e3.printStackTrace();

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// Same success handling as LoadTasksTask.
				if (TasklistOfMember.this.json.getString(KEY_SUCCESS) != "1") {
					String res = TasklistOfMember.this.json.getString(KEY_SUCCESS);
					if (Integer.parseInt(res) == 1) {
						TasklistOfMember.this.msg = "success";
						return TasklistOfMember.this.msg;
					} else {
						TasklistOfMember.this.msg = "Incorrect email or password!";
						return TasklistOfMember.this.msg;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return TasklistOfMember.this.p_error_msg;

		}

		@Override
		protected void onPostExecute(String result) {

			// Rebinds like LoadTasksTask but shows no toast on failure.
			TasklistOfMember.this.adapter1 = TasklistOfMember.this.new ArrAdda(TasklistOfMember.this, TasklistOfMember.this.Item);
			TasklistOfMember.this.taskListView.setAdapter(TasklistOfMember.this.adapter1);
			
			try {
				if (TasklistOfMember.this.msg.equals("Incorrect email or password!")) {
					
					dialog.cancel();
				} else {
					dialog.cancel();
				}
			} catch (Exception e) {
				dialog.cancel();
			}
		}

	}

	/**
	 * Wraps one task in an ItemBeam: title and status, the task id in the email slot and the
	 * category id in the access slot.
	 */
	final void AddObjectToList(String task, String status, String task_item_id,
			String catid) {
		itemBean = new ItemBeam();
		itemBean.setTitle(task);// task title
		itemBean.setStatus(status);// task status
		itemBean.setEmail(task_item_id);
		itemBean.setAccess(catid);

		// If the on-screen adapter still wraps Item, the list is copied first so the background
		// thread never adds to a list the ListView reads. Example: the adapter shows list A,
		// emptied by clearData. The first add copies A into a new list B and adds there. Later
		// adds find adapter1.Aitem still A, not B, so they add to B directly until onPostExecute
		// binds B.
		if (adapter1 != null && adapter1.Aitem == Item) {
			Item = new ArrayList<Object>(Item);
		}
		Item.add(itemBean);

	}

	/**
	 * Shows a one-button alert built on the parent activity, with s as the title and s1 as the
	 * message.
	 */
	public void simpleDialog(String s, String s1) {
		AlertDialog.Builder builder = new AlertDialog.Builder(TasklistOfMember.this.getParent());
		builder.setTitle(s);
		builder.setMessage(s1);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();

		alert.show();

	}
	/*********************** changes the status of a task (stats 1) or reloads the list (stats 2) *************************************/
	class StatusTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(TasklistOfMember.this.getParent());
		final ArrAdda adapter;

		StatusTask(ArrAdda adapter) {
			this.adapter = adapter;
		}

		/**
		 * Before starting background thread shows Progress Dialog.
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

		/**
		 * Retrieves tasklist Json from server.
		 * */
		@SuppressWarnings("null")
		protected String doInBackground(Void... unused) {
			// This local shadows the activity field. It stays null unless the stats 1 branch sets
			// it, so the stats 2 reload sends null as the filter.
			String status = null;
			if(stats == 1){
				
					// the new status is the opposite of the current one
					if (adapter.statuss.equals("0")){
					status = "Yes";
					}
					else if(adapter.statuss.equals("1")){
					status = "No";
					}
					 try{
					// The status-change response replaces json, so the success check below judges
					// this update rather than a list.
					json = userFunction.taskstatus(status,  companyid, gram);	
					 }
					 catch (Exception e) {
						 e.printStackTrace();
							}
				
			 }
		
			else if (stats == 2) {
			
				try {
					
					TasklistOfMember.this.json = TasklistOfMember.this.userFunction.listofalltask(TasklistOfMember.this.companyid, TasklistOfMember.this.staffids,status);// json task list
				final String totaltask = TasklistOfMember.this.json.getString("totaltask").toString();// total task list
				// temp advances in step with i, so totalmember_<temp> is the same key as
				// totalmember_<i>. Because it is read outside the inner try, a missing count ends
				// the whole parse.
				int temp = 0;
				// looping
				for (int i = 0; i <= Integer.parseInt(totaltask); i++) {
					JSONObject ja = TasklistOfMember.this.json.getJSONObject("listofalltask");

					final String fh = ja.getString("tasktitle" + i).toString();// task title

					
						String totalmember = ja.getString("totalmember_"+ temp).toString();
					
					final String task_item_id = ja.getString("task_title_id"+ i).toString();
					final String cat_id = ja.getString("catid" + i).toString();
					String memberid = ja.getString("status" + i).toString();
					TasklistOfMember.this.AddObjectToList(fh, memberid, task_item_id, cat_id);
					try {
						for (int i1 = 0; i1 < Integer
								.parseInt(totalmember); i1++) {
							JSONObject ja1 = ja.getJSONObject("totalmember" + i);
							staffids_list.add(ja1
									.getString("staffid_" + i1).toString());// staff id of the member
							final String namestaffid = ja1
									.getString("membername" + i1).toString();// member name
							staffid_name.add(namestaffid);

						}
					} catch (Exception e3) {
						e3.printStackTrace();

					}
					temp++;

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			try {
				// Same success handling as LoadTasksTask, applied to whichever response the chosen
				// branch stored.
				if (TasklistOfMember.this.json.getString(KEY_SUCCESS) != "1") {
					String res = TasklistOfMember.this.json.getString(KEY_SUCCESS);
					if (Integer.parseInt(res) == 1) {
						TasklistOfMember.this.msg = "success";
						return TasklistOfMember.this.msg;
					} else {
						TasklistOfMember.this.msg = "Incorrect email or password!";
						return TasklistOfMember.this.msg;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return TasklistOfMember.this.p_error_msg;

		}

		@Override
		protected void onPostExecute(String result) {

			// Binds whatever Item holds now; after a status change it is empty, because the click
			// cleared it.
			TasklistOfMember.this.adapter1 = TasklistOfMember.this.new ArrAdda(TasklistOfMember.this, TasklistOfMember.this.Item);
			TasklistOfMember.this.taskListView.setAdapter(TasklistOfMember.this.adapter1);
			
			
			try {
				// Unless the failure text came back, the else branch starts RefreshTasksTask to
				// fill the list again. A null msg throws into the catch, which dismisses the
				// dialog without a refresh.
				if (TasklistOfMember.this.msg.equals("Incorrect email or password!")) {
					
					dialog.cancel();
				} else {
					dialog.cancel();
					RefreshTasksTask al = new RefreshTasksTask(adapter);
					al.execute((Void[]) null);
				}
			} catch (Exception e) {
				dialog.cancel();
			}	
		}
		}
	
	
	
}
