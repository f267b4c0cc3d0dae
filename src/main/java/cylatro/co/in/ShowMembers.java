/*
 * Shows the signed-in user's staff members in a list and lets the user edit a member, toggle a
 * member's active flag or email their credentials. The screen runs inside a TabGroupActivity, so
 * its dialogs, intents and the edit screen use getParent(). LoadMembersTask and ToggleStatusTask
 * write results straight into this activity's fields (json, msg, companyid, status), append rows
 * through AddObjectToList, then install a new ArrAdda. The status field picks which list is
 * requested, and stats tells ToggleStatusTask which request to make, so both must be set before a
 * task starts.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class ShowMembers extends Activity {
	 UserFunctions userFunction;
	String p_error_msg;
	/**
	 * Outcome text shared with the tasks: they set it to "success" or "Incorrect email or
	 * password!", and their onPostExecute methods compare against that text.
	 */
	String msg;
	ListView lv;
	private String selectedTitle, selectedName, selectedEmail, selectedAccess,
			selectedBirthdate,selectedHiredate, selectedJobPrescription, selectedTerminationdate, selectedPhoto; 
	/**
	 * Rows for the list. Tasks append to whatever list this field refers to when they run, so
	 * replacing or clearing it before a task starts decides whether old rows remain.
	 */
	ArrayList<Object> Item;
	private ItemBeam currentItem;
	ArrAdda adapter1;
	TabGroupActivity tab;
	private Button btnstatus;
	private ImageView logout,back,home;
	/**
	 * Sent to memberlist to choose which members load. It starts at "Yes" and the status button
	 * flips it.
	 */
	String status="Yes";
	private Boolean connected, connected1;
	/**
	 * count records which way the status button last toggled (0 or 1). stats selects
	 * ToggleStatusTask's mode: 1 for a status change, 2 for a plain reload.
	 */
	int count=0,stats=0;
	String uid,companyid;
	
	JSONObject json;
	
	// JSON Response node names
		static String KEY_SUCCESS = "success";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memberlistview);
		lv = (ListView) findViewById(R.id.listView1);
		logout=(ImageView)findViewById(R.id.logoutmemberlist);
		back=(ImageView)findViewById(R.id.backmemberlist);
		home=(ImageView)findViewById(R.id.homememberlist);
		lv.setVerticalFadingEdgeEnabled(false);
		try {
			SharedPreferences app_preferences = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			// Falls back to "p" when no uid has been stored.
			uid = app_preferences.getString("uid", "p");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					TabGroupActivity tb = (TabGroupActivity) getParent();
					tb.onHome();
				}
			});
		
		logout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		    	new DatabaseHandler(getApplicationContext());
		    	userFunction.logoutUser(getApplicationContext());
		    	Intent login = new Intent(getParent(), Login.class);
				// CLEAR_TOP removes any activities above an existing Login instance in the task
				// before it is shown.
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});
		
		// Without a connection only an alert appears and the list stays empty.
		if (userFunction.isConnectingToInternet(ShowMembers.this) == false) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {
			LoadMembersTask as=new LoadMembersTask(this);
			as.execute();
		}

		btnstatus = (Button) findViewById(R.id.statusbtn);
		btnstatus.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				// The first press (count 0) switches to the "No" list and relabels the button
				// "View Active". The next press restores "Yes" and "View Inactive", so presses
				// alternate between the two lists.
				if(count==0){
					btnstatus.setText("View Active");
					// status must be set here before each reload, because LoadMembersTask
					// overwrites it with every record's status.
					status="No";
					 Log.i("ShowMembers","status check");
					count=1;
					// A fresh list is made so rows from the previous view are not carried over
					// into the new one.
					Item = new ArrayList<Object>();
					if (userFunction.isConnectingToInternet(ShowMembers.this) == false) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						LoadMembersTask as=new LoadMembersTask(ShowMembers.this);
						as.execute();
					}
				}
				else{
					btnstatus.setText("View Inactive");
					status="Yes";
					 Log.i("ShowMembers","status check");
					count=0;
					Item = new ArrayList<Object>();
					 if (userFunction.isConnectingToInternet(ShowMembers.this) == false) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						LoadMembersTask as=new LoadMembersTask(ShowMembers.this);
						as.execute();
					}
				}
				
			}
		});

	}

	// method for adding objects to list
	final void AddObjectToList(String title, String name, String email,
			String access, String birthdate, String hiredate, 
			String terminationdate, String jobdesc, String status,
			String staffid, String photo) {
		// Called from the tasks' background threads. The access argument receives the password
		// field from LoadMembersTask and the accesscode field from ToggleStatusTask. currentItem
		// only holds the most recently built row.
		currentItem = new ItemBeam();
		currentItem.setTitle(title);
		currentItem.setName(name);
		currentItem.setEmail(email);
		currentItem.setAccess(access);
		currentItem.setBirthdate(birthdate);
		currentItem.setHiredate(hiredate);
		currentItem.setTerminationdate(terminationdate);
		currentItem.setJobPrescription(jobdesc);
		currentItem.setStatus(status);
		currentItem.setStaffid(staffid);
		currentItem.setPhoto(photo);
		Item.add(currentItem);

	}



	public void simpleDialog(String s1, String s2) {

		// Uses the parent activity as the dialog's context, like the other dialogs on this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Lists ItemBeam rows from the list passed in, the same object as the activity's Item at
	 * construction time, so clearing Item also empties this adapter's data. Each row wires its
	 * buttons to the edit screen, the status toggle task and the credentials task.
	 */
	public class ArrAdda extends BaseAdapter {

		ArrayList<Object> Aitem;
		LayoutInflater layoutInflater;
		Activity context;
		List<ItemBeam> yourList = null;
		// enclosing activity, reached by the member tasks
		final ShowMembers showMembers = ShowMembers.this;

		public ArrAdda(Activity context, ArrayList<Object> Item) {
			this.context = context;
			this.Aitem = Item;
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return Aitem.size();
		}

		public Object getItem(int position) {
			return Aitem.get(position);
		}

		/**
		 * Every row reports id 0.
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Holds a row's views in its tag so a recycled row skips findViewById.
		 */
		class ViewHolder {
			TextView titleView;
			TextView nameView;
			TextView emailView;
			TextView accessView;
			TextView unusedTextView4;
			TextView unusedTextView5;
			TextView unusedTextView6;
			Button editButton;
			ImageView activeIcon;
			Button credentialsButton;
			ShowMembers showMembersRef;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hv;

			// A null convertView means no recycled row is available, so a new one is inflated and
			// its views cached. Otherwise the cached holder is reused, and only its contents and
			// listeners are replaced.
			if (convertView == null)

			{

				hv = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.memberitem, null);

				hv.titleView = (TextView) convertView
						.findViewById(R.id.membertitle);
				hv.nameView = (TextView) convertView
						.findViewById(R.id.membername);
				hv.emailView = (TextView) convertView
						.findViewById(R.id.memberemail);
				hv.accessView = (TextView) convertView
						.findViewById(R.id.memberaccess);
				hv.editButton=(Button)convertView.findViewById(R.id.memberedit);
				hv.activeIcon=(ImageView)convertView.findViewById(R.id.memberActive);
				hv.credentialsButton=(Button)convertView.findViewById(R.id.membercredentials);

				convertView.setTag(hv);

			}

			
			else {
				hv = (ViewHolder) convertView.getTag();
			}

			final ItemBeam ib = (ItemBeam) Aitem.get(position);
			hv.titleView.setText(ib.getTitle());
			hv.nameView.setText(ib.getName());
			hv.emailView.setText(ib.getEmail());
			hv.accessView.setText(ib.getAccess());
			String status=ib.getStatus();
			// Only status "0" shows the inactive icon; "1" or any other value shows the active
			// one.
			if (status.equals("0"))
				hv.activeIcon.setBackgroundResource(R.drawable.inactive);
			else
				hv.activeIcon.setBackgroundResource(R.drawable.active);
			
			hv.editButton.setOnClickListener(new View.OnClickListener() {
											
				public void onClick(View v) {
					
					Intent edit = new Intent(getParent(), EditMember.class);
					// The cast requires this activity to run inside a TabGroupActivity; otherwise
					// it throws ClassCastException.
					TabGroupActivity parentActivity = (TabGroupActivity) context
							.getParent();
						selectedTitle = ib.getTitle();
						selectedName = ib.getName();
						selectedEmail = ib.getEmail();
						selectedAccess = ib.getAccess();
						selectedBirthdate = ib.getBirthdate();
						String selectedStaffid = ib.getStaffid();
						selectedHiredate = ib.getHiredate();
						selectedJobPrescription = ib.getJobPrescription();
						selectedTerminationdate = ib.getTerminationdate();
						selectedPhoto = ib.getPhoto();						
						// Hands the selected member to the edit screen through the "fff"
						// preferences rather than intent extras. The "companyid" key receives uid.
						// commit writes synchronously, so the values are stored before the child
						// activity starts.
						SharedPreferences app_preferences = getSharedPreferences("fff",Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = app_preferences.edit();
						
						editor.putString("title", selectedTitle);
						editor.putString("mid", selectedName);
						editor.putString("eml", selectedEmail);
						editor.putString("accesscode111", selectedAccess);
						editor.putString("birthdate1", selectedBirthdate);
						editor.putString("hiredate1", selectedHiredate);
						editor.putString("terminationdate1", selectedTerminationdate);
						editor.putString("jobprescription1", selectedJobPrescription);										
						editor.putString("companyid", uid);
						editor.putString("staffid", selectedStaffid);
						editor.putString("photo", selectedPhoto);																			
						editor.commit();
						
						// Opens the edit screen inside the tab group under the "ShowMembers" id.
						parentActivity.startChildActivity("ShowMembers", edit);
				
				}
			});
			
			hv.activeIcon.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) { 
					 if(userFunction.isConnectingToInternet(ShowMembers.this)==false)
					 {
                         simpleDialog("Alert!!!","Server not Found");
					 }
					 else
					 {
						// stats must be set before execute, because ToggleStatusTask reads it in
						// onPreExecute and doInBackground. The list is cleared so the rows the
						// task parses replace the current ones.
						stats=1;	
						Item.clear();
						ToggleStatusTask asd=new ToggleStatusTask(ArrAdda.this,ib);
						asd.execute();
						
						// After the status change is requested, this dialog waits for the user.
						// Its button switches stats to 2 and runs a second ToggleStatusTask that
						// reloads the list.
						final Dialog dialog = new Dialog(getParent());
						dialog.setContentView(R.layout.dialog);
						dialog.setTitle("Message");
				 
						final Button dialogButton = (Button) dialog.findViewById(R.id.buttonstatus);
						dialogButton.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								stats=2;
								Item.clear();
								dialog.dismiss();
								ToggleStatusTask asd=new ToggleStatusTask(ArrAdda.this,ib);
								asd.execute();
														
							}
						});
				 
						dialog.show();
					 }
				}
			});
			
			hv.credentialsButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					 // Any exception from creating or starting the credentials task is ignored.
					 if(userFunction.isConnectingToInternet(ShowMembers.this)!=false) {
                        
						 try{
							SendCredentialsTask sct=new SendCredentialsTask(ArrAdda.this,ib);
							sct.execute();
						 }
                       		 catch(Exception e){
                       		 
                       		 }
                     }
					 else{
                         simpleDialog("Alert!!!","Server not Found");
                       }
				}
			});
			
			

			return convertView;

		}

	}

		
	
}
