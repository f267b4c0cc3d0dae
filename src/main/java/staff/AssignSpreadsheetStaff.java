/*
 * Shows the spreadsheets assigned to the signed-in staff member as a list, and routes a tap on a
 * row to the matching column view inside the parent tab group. onCreate reads uid and staffidh
 * from the "fff" preferences and wires the home, back and logout icons. When a connection is
 * available, it runs a background task that fetches the assignments through UserFunctions and
 * turns each JSON entry into a FinalBeam in Item. After the task ends, ArrAdda is built over Item
 * and bound to the list view. Each row's title and view button store the row's member id under
 * "memberttttid" in the same preferences, then start a child activity chosen by spreadsheet type.
 * The parent must be a TabGroupActivity, since navigation, the alert and the progress dialog all
 * go through getParent().
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

import org.json.JSONObject;

import cylatro.co.in.FinalBeam;
import cylatro.co.in.ItemBeam;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class AssignSpreadsheetStaff extends Activity {	
	private ListView lv;
	/**
	 * Scratch fields overwritten by the background loop for each entry in turn; msg carries the
	 * outcome string from doInBackground to onPostExecute.
	 */
	private String uid,total,taskltitle,submitdate,staffidh,membertids,p_error_msg,msg,spreadsheetType;
	private ImageView home,back,logout;
	private FinalBeam finalBeam;
	private JSONObject json;
	private ArrayList<String> spreadsheetTypeList;
	private ArrAdda adapter1;
	/**
	 * Backing list for the adapter; it is filled on the worker thread and handed to ArrAdda only
	 * in onPostExecute, after the fill loop has finished.
	 */
	private ArrayList<Object> Item;
	/**
	 * Key of the server's status flag in the assignment response.
	 */
	private static String KEY_SUCCESS = "success";
	private UserFunctions userFunction;
	private Boolean connected,connected1;
	static int startLimit = 0;
	TextView statusText;
	TabGroupActivity tab;
	int stats = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignspreadsheetstaff);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		lv = (ListView) findViewById(R.id.listView24);
		logout=(ImageView)findViewById(R.id.logoutassignedspreadsheetstaff);
		back=(ImageView)findViewById(R.id.backassignedspreadsheetstaff);
		home=(ImageView)findViewById(R.id.homeassignedspreadsheetstaff);
		
		lv.setVerticalFadingEdgeEnabled(false);
		
		
		try {
			// Both ids fall back to "p" when absent from the preferences, and are passed unchanged
			// to the assignment request.
			SharedPreferences sp1 = getSharedPreferences("fff", Activity.MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			staffidh = sp1.getString("staffidh", "p");
			
	
			} catch (Exception e) {
			e.printStackTrace();
		}
		

		// create new ArrayLists for items
		Item = new ArrayList<Object>();
		spreadsheetTypeList = new ArrayList<String>();
		
		
		userFunction = new UserFunctions();
		
		
	// For back
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				onBackPressed();	
			}
		});
		
		//For home
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The cast assumes this activity is hosted inside a TabGroupActivity; going home
				// is delegated to it.
				TabGroupActivity tb = (TabGroupActivity)getParent();
				
				tb.onHome();	
			}
		});	
		
		// For logout
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				// Clears the stored login through UserFunctions before the login screen is opened.
				userFunction.logoutUser(getApplicationContext());
				
				// Launching the login activity
				Intent intent = new Intent(getParent(), Login.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing Login instance
				// in the task, so back navigation from Login does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
		
		
		// Without a connection no fetch runs, and the list never gets an adapter; only the alert
		// is shown.
		if(!userFunction.isConnectingToInternet(this))
		{
			simpleDialog("Alert!!!","Server not Found");
		}
		else
		{
			
	// Local task class: it fetches on a worker thread and binds the list on the UI thread, reading
	// and writing the activity's fields directly.
	class AsyncLogin extends AsyncTask<Void, Void, String>
	{
		
		/**
		 * Attached to the parent activity's window; it is shown in onPreExecute and cancelled on
		 * every path of onPostExecute.
		 */
		ProgressDialog dialog= new ProgressDialog(getParent());

		@Override
		protected String doInBackground(Void... params) {
			
		try {
			// The response holds a count under "totalspreadsheet" and entries keyed
			// "spreadsheet0", "spreadsheet1" and so on; a count of 3 reads spreadsheet0 through
			// spreadsheet2. A missing key or a non-numeric count throws, and the catch ends the
			// loop, keeping the entries already added.
			json = userFunction.assignedspreadsheet(uid,staffidh); 
			total=json.getString("totalspreadsheet").toString();
			int tot = Integer.parseInt(total);
			  
		      for(int i =0;i < tot ;i++)
				  {
				  	JSONObject json1= json.getJSONObject("spreadsheet"+i);
				  	taskltitle=json1.getString("Spreadsheet").toString();
				  	membertids=json1.getString("membertid").toString();
				  	submitdate=json1.getString("AssignDateTime").toString();
				  	spreadsheetType =json1.getString("spreadsheetType").toString();
				  				  	
				  // Arguments go in the order title, assign date, member id, type. AddObjectToList
				  // stores them by position, so the beam's assignstaff field holds the date and
				  // its submitdate field holds the member id.
				  AddObjectToList(taskltitle,submitdate,membertids,spreadsheetType);
				  
				  }
			} catch (Exception e1) {
			e1.printStackTrace();
			
		}

			
		try {
				if(json.getString(KEY_SUCCESS) != "1")
				{
					// The status is parsed as an integer: 1 yields "successful", and any other
					// number yields the "Incorrect email or password!" string, which onPostExecute
					// treats as nothing assigned.
					String res = json.getString(KEY_SUCCESS);
					if(Integer.parseInt(res) == 1){
					msg="successful";
					return msg;
					}
					else{
					msg="Incorrect email or password!";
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
			// The adapter is built even when the fetch failed, so the list shows whatever rows
			// were parsed, possibly none.
			adapter1 = new ArrAdda(AssignSpreadsheetStaff.this,Item);
			lv.setAdapter(adapter1);
			
			try {
				// msg is checked rather than result; if msg was never set, equals throws and the
				// catch still closes the dialog.
				if(msg.equals("Incorrect email or password!"))
				{
					Toast.makeText(getBaseContext(), "No Spreadsheet has been assigned to you", Toast.LENGTH_LONG).show();
	           	     dialog.cancel();
				}
	           	 else
	           	 {
	           		dialog.cancel();
	           	 }
			} catch (Exception e) {
			
				dialog.cancel();
			}
        	
            
        }
		
		

		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            dialog.setMessage("Loading....Please Wait");
            // Lets the user dismiss the spinner with back; the fetch carries on and onPostExecute
            // still binds the list.
            dialog.setCancelable(true);
           
                dialog.show();
          
        }
		 }
			
	
			// Every onCreate that finds a connection starts one fetch; the task is not kept or
			// cancelled.
			AsyncLogin  as=new AsyncLogin();
			as.execute();
		}
		 
	}
	
	/**
	 * Copies its four arguments by position into a new FinalBeam and appends it to Item; the
	 * second parameter receives the assign date and the third the member id.
	 */
	private void AddObjectToList(String tasklist,String assignstaff,
			String submitdate,String spreadsheetType) {
		
	// The field is replaced on each call, so every list entry is a separate object.
	finalBeam = new FinalBeam();


		finalBeam.setTasklist(tasklist);
		finalBeam.setAssignstaff(assignstaff);
		finalBeam.setSubmitdate(submitdate);
		finalBeam.setSpreadsheetType(spreadsheetType);
		Item.add(finalBeam);
		
		
	}
	
	/**
	 * Alert with a single OK button that only dismisses it, built on the parent activity.
	 */
	public void simpleDialog(String s,String sb) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s);
		builder.setMessage(sb);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
		
		
	}
	
	/**
	 * Adapter over FinalBeam objects held as Object; rows are inflated once and reused through
	 * ViewHolder tags.
	 */
	public class ArrAdda extends BaseAdapter {
		LayoutInflater layoutInflater;
		ArrayList<Object> Aitem;
		Activity context;
		 List<ItemBeam> yourList = null;
		public ArrAdda(Activity c,ArrayList<Object> items) 
		{
			context=c;
			Aitem=items;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			
		}
		@Override
		public int getCount() {
		
			return Aitem.size();
		}

		@Override
		public Object getItem(int position) {
		
			return Aitem.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			
			// Every row reports id 0; the click handlers act on the beam captured for the
			// position, not on the id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row inflates the layout and caches its views in a ViewHolder stored as the
			// tag; a recycled row reuses them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.assignspreadsheetstaffitems, null);

			

				holder.taskNameText = (TextView) convertView
						.findViewById(R.id.finalspreadsheetlistname);
				
				holder.assignDateText = (TextView) convertView
						.findViewById(R.id.assigndatetime);
				
				holder.memberTidText = (TextView) convertView
						.findViewById(R.id.membertidspreadsheet);
				
				holder.viewColumnButton= (Button) convertView
						.findViewById(R.id.viewcolumn);
				
				holder.sptype = (TextView)convertView.findViewById(R.id.txtassigntype);

				convertView.setTag(holder);
				
			} else {

				holder = (ViewHolder) convertView.getTag();
				
			}
			
			
			
		// Captured by the listeners below; because the listeners are set again on each bind, a
		// recycled row always acts on its current item.
		final FinalBeam finalBeam = (FinalBeam) Aitem.get(position);

			holder.taskNameText.setText(finalBeam.getTasklist());
			// assignDateText shows the assign date and memberTidText the member id, given the
			// order in which AddObjectToList stored them.
			holder.assignDateText.setText(finalBeam.getAssignstaff());
			holder.sptype.setText(finalBeam.getSpreadsheetType());
			holder.memberTidText.setText(finalBeam.getSubmitdate());
			
			holder.taskNameText.setTextColor(Color.BLUE);
			
			holder.taskNameText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// The type picks the target: "Shared" opens ViewColumnItemStaffShared,
					// "Private" opens ViewColumnItemStaff, "Rejected" opens
					// ViewColumnItemStaffRejected, and any other value does nothing. The member id
					// is read back from the row's text view.
					if(finalBeam.getSpreadsheetType().equals("Shared")){
						String membertid=holder.memberTidText.getText().toString();
						
						Intent edit = new Intent(AssignSpreadsheetStaff.this.getParent(),ViewColumnItemStaffShared.class);
							
						TabGroupActivity parentActivity = (TabGroupActivity)AssignSpreadsheetStaff.this.getParent();
						
						
						SharedPreferences app_preferences = getSharedPreferences("fff", Activity.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("memberttttid", membertid);
						// commit() writes synchronously, so the id is stored before the child
						// activity starts.
						editor.commit();
										
						// The child is started under the id "AssignTaskStaff" inside the tab
						// group, not as a standalone activity.
						parentActivity.startChildActivity("AssignTaskStaff",edit);
					}
					else if(finalBeam.getSpreadsheetType().equals("Private")){
						
						String membertid=holder.memberTidText.getText().toString();
												
						Intent edit = new Intent(AssignSpreadsheetStaff.this.getParent(),ViewColumnItemStaff.class);
							
						TabGroupActivity parentActivity = (TabGroupActivity)AssignSpreadsheetStaff.this.getParent();					
																
						
						SharedPreferences app_preferences = getSharedPreferences("fff", Activity.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("memberttttid", membertid);
						editor.commit();
						
						parentActivity.startChildActivity("AssignTaskStaff",edit);
					}
					else if(finalBeam.getSpreadsheetType().equals("Rejected")){
						
						String membertid=holder.memberTidText.getText().toString();
												
						Intent edit = new Intent(AssignSpreadsheetStaff.this.getParent(),ViewColumnItemStaffRejected.class);
							
						TabGroupActivity parentActivity = (TabGroupActivity)AssignSpreadsheetStaff.this.getParent();					
																
						
						SharedPreferences app_preferences = getSharedPreferences("fff", Activity.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("memberttttid", membertid);
						editor.commit();
						
						parentActivity.startChildActivity("AssignTaskStaff",edit);
					}
					
					
					
				}
			});
			
			holder.viewColumnButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Routes the same way as the title link, but only for "Shared" and "Private".
					if(finalBeam.getSpreadsheetType().equals("Shared")){
						String membertid=holder.memberTidText.getText().toString();
						
						Intent edit = new Intent(AssignSpreadsheetStaff.this.getParent(),ViewColumnItemStaffShared.class);
							
						TabGroupActivity parentActivity = (TabGroupActivity)AssignSpreadsheetStaff.this.getParent();
						
						
						SharedPreferences app_preferences = getSharedPreferences("fff", Activity.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("memberttttid", membertid);
						editor.commit();
										
						parentActivity.startChildActivity("AssignTaskStaff",edit);
					}
					else if(finalBeam.getSpreadsheetType().equals("Private")){
						
						String membertid=holder.memberTidText.getText().toString();
												
						Intent edit = new Intent(AssignSpreadsheetStaff.this.getParent(),ViewColumnItemStaff.class);
							
						TabGroupActivity parentActivity = (TabGroupActivity)AssignSpreadsheetStaff.this.getParent();					
																
						
						SharedPreferences app_preferences = getSharedPreferences("fff", Activity.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("memberttttid", membertid);
						editor.commit();
						
						parentActivity.startChildActivity("AssignTaskStaff",edit);
					}
					
					
					
				}
			});
			
			
			
			
			

			
			
			
			
			return convertView;
		}

		/**
		 * Only taskNameText, assignDateText, memberTidText, sptype and viewColumnButton are filled
		 * in getView.
		 */
		class ViewHolder {
			ImageView rowImage;
			TextView taskNameText,assignDateText,memberTidText,sptype;
			TextView extraText1, extraText4, extraText5;
			Button  firstButton, secondButton,viewColumnButton;

		}
		
	}
	
}
