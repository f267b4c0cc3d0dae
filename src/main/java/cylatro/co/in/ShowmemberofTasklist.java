/*
 * Shows the members assigned to tasks for the signed-in user and lets each one be removed.
 * onCreate reads the user id and access type from the "fff" preferences. When online, it runs a
 * background load that fetches the member list, turns each entry into an InboxBean in the shared
 * Item list and binds an ArrAdda adapter to the ListView. Tapping a row's remove view runs
 * AsyncLogin1, which calls the remove service. On success it clears the list and starts the
 * adapter's own AsyncLogin to fetch and bind the list again. The tasks pass results through shared
 * activity fields (Item, json, msg) rather than through their return values.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ShowmemberofTasklist extends Activity {
	
	private UserFunctions userFunction;
	/**
	 * Key of the status field in each service reply; a value of 1 counts as success.
	 */
	private static String KEY_SUCCESS = "success";
	 /**
	  * msg is written by the background tasks and read in their onPostExecute. "Incorrect email or
	  * password!" marks a failed reply and "successfull" a good one.
	  */
	 private String p_error_msg,uid,msg;
	 private ListView lv;
	 private JSONObject json;
	 private String selectedAssignId,selectedStaffId,assignid,accesstype;
	 /**
	  * Rows as InboxBean objects, filled on the background thread and shown by the adapter; each
	  * load replaces it with a new list.
	  */
	 private ArrayList<Object> Item;
	 private ArrAdda adapter1;
	 private InboxBean ib;
	 private Boolean connected,connected1;
	 private ImageView logout,home,back;
	 TabGroupActivity tab;
	
	 int stats = 0;
	 
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewmemberoftasklist);
        
        
        lv=(ListView)findViewById(R.id.listView19);
        logout=(ImageView)findViewById(R.id.viewmembertasklogout);
        back=(ImageView)findViewById(R.id.backviewmembertask);
        home=(ImageView)findViewById(R.id.homeviewmembertask);
        lv.setVerticalFadingEdgeEnabled(false);
        
        try{
        // Missing keys fall back to "p"; uid and accesstype are sent with every member-list
        // request.
        SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);
		uid = sp1.getString("uid", "p");
        accesstype = sp1.getString("task_its", "p");
        
        }catch(Exception e){
        	e.printStackTrace();
        }
		userFunction = new UserFunctions();
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This screen runs inside a TabGroupActivity, so home, dialogs and child screens
				// all go through getParent().
				TabGroupActivity tb=(TabGroupActivity)getParent();
				tb.onHome();
			}
		});
		
		
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logout sequence: create a DatabaseHandler, clear the session through
				// UserFunctions, then start Login with CLEAR_TOP and an EXIT extra.
				new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
        
		// When offline, only the alert is shown; no load runs and the list stays empty.
		if(!userFunction.isConnectingToInternet(this)){
			simpleDialog("Alert!!!","Server not Found");
		}
		else {

		class AsyncLogin extends
		AsyncTask<Void, Void, String> {
			
			ProgressDialog dialog = new ProgressDialog(getParent());
			
			private String membername="asfsd";
			private String staffid,total;
			
			protected String doInBackground(Void... www) {
	     
				try {
					Item=new ArrayList<Object>();
					// Network call made off the UI thread.
					json=userFunction.AssignTaskAndMemberName(uid,accesstype);
					System.out.println("json  "+json);

					
					// Expected reply: an "Assigtask" object with a "totalmember" count and a
					// "memberlist" object keyed by numbered names, such as membername1, staffid1,
					// assignid1.
					JSONObject jo1=json.getJSONObject("Assigtask");
					total=jo1.getString("totalmember").toString();
					int tot=Integer.parseInt(total);
					
					// Numbering starts at 1. With totalmember "2", entries 1 and 2 are read; with
					// "0" the list stays empty. If an entry is missing, the exception ends the
					// loop and keeps the rows added so far.
					for(int i=1;i<=tot;i++) {
					
					JSONObject jo=jo1.getJSONObject("memberlist");
					membername=jo.getString("membername"+i).toString();
					staffid=jo.getString("staffid"+i).toString();
					assignid=jo.getString("assignid"+i).toString();
					
				
					AddObjectToList(membername, staffid,assignid);
					
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// check if any error message
				try {
					// A status other than 1 sets msg to the failure text, which onPostExecute
					// turns into the "No member assigned" dialog. If the request threw, json may
					// be null; this check then throws, is caught, and msg is left unchanged.
					if (json.getString(KEY_SUCCESS) != "1") {
						String res = json.getString(KEY_SUCCESS);
						if (Integer.parseInt(res) != 1) {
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
				
				
				// Runs on the UI thread and binds whatever Item holds, even an empty list.
				adapter1 = new ArrAdda(ShowmemberofTasklist.this, Item);
				lv.setAdapter(adapter1);
				
				try {
					// When msg was never set, equals throws and the catch closes the progress
					// dialog, so the dialog is closed on both paths.
					if (msg.equals("Incorrect email or password!")) {
						dialog.cancel();
						
						simpleDialog1("Alert!!!","No member assigned for selected task!");
						
						
					}
				} catch (Exception e) {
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
		AsyncLogin as= new AsyncLogin();
		as.execute();
		}
		
		
		
    }

    
    
    
    /**
     * Alert whose OK button dismisses the dialog and then navigates back, leaving this screen.
     */
    public void simpleDialog1(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				onBackPressed();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * Mapping: member name into companyid, staff id into name, assign id into modifieddate.
	 * getView reads them back through the same getters.
	 */
	private void AddObjectToList(String title,String name,String assignid)
	{
		ib=new InboxBean();
		
		ib.setCompanyid(title);
		ib.setName(name);
		ib.setModifieddate(assignid);
		
		Item.add(ib);
	}
    
    
    
    
    
    
    /**
     * Plain alert whose OK button only dismisses it.
     */
    public void simpleDialog(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

	}
    
    
    /**
     * Adapter over the list reference it receives. Each row shows the member name, holds the
     * assign id and staff id in extra text views, and has a remove view that starts the nested
     * tasks.
     */
    public class ArrAdda extends BaseAdapter
	{

		ArrayList<Object> Aitem;
		LayoutInflater li;
		Activity context;
		List<ItemBeam> yourList = null;
		
		public ArrAdda(Activity parent, ArrayList<Object> item) {
			this.context = parent;
			// Stores the caller's list itself, so Item.clear() in AsyncLogin1 empties these rows
			// too.
			this.Aitem =  item;
			li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		public long getItemId(int position) {
			// Every row reports id 0; rows are identified by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hv;
			
			// Inflates a row once and caches its views in a tag; recycled rows reuse the cached
			// holder.
			if(convertView==null){
				hv=new ViewHolder();
				
				convertView=li.inflate(R.layout.viewmembersheetitem, null);
				
				hv.tv0=(TextView)convertView.findViewById(R.id.viewmemberspread);
				hv.tv1=(TextView)convertView.findViewById(R.id.viewmemberremove);
				hv.tv2=(TextView)convertView.findViewById(R.id.invisible);
				hv.tv3=(TextView)convertView.findViewById(R.id.staffid);
				
				
				
				convertView.setTag(hv);
			}
			else{
				hv=(ViewHolder)convertView.getTag();
			}
			// Writes the row's bean into the activity-wide ib field.
			ib=(InboxBean)Aitem.get(position);
			hv.tv0.setText(ib.getCompanyid());
			hv.tv2.setText(ib.getModifieddate());
			hv.tv3.setText(ib.getName());
			
			// Final copy so the listener reads this row's holder. A recycled view gets a new
			// listener on each getView call.
			final ViewHolder holder=hv;
			hv.tv1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Staff id and assign id are read back from the row's hidden text views into
					// fields. AsyncLogin1 copies them when it is created.
					selectedStaffId=holder.tv3.getText().toString();
					selectedAssignId=holder.tv2.getText().toString();

					if(!userFunction.isConnectingToInternet(ShowmemberofTasklist.this)){
						simpleDialog("Alert!!!","Server not Found");
					}
					else {
						
						AsyncLogin1 as= new AsyncLogin1();
						as.execute();
					}
				}
			});
			
			
			return convertView;
		}
		
		/**
		 * Reload run after a removal. It parses the same reply as the first load, sets msg to
		 * "successfull" or the failure text from the status field, and always closes its dialog.
		 */
		class AsyncLogin extends
		AsyncTask<Void, Void, String> {
			
			ViewHolder hv;
			ProgressDialog dialog = new ProgressDialog(getParent());
			
			private String membername="asfsd";
			private String staffid,total;
			
			protected String doInBackground(Void... www) {
	     
				try {
							
					// Reloads build a fresh list. The adapter keeps the old one until onPostExecute binds the new one.
					Item=new ArrayList<Object>();
					json=userFunction.AssignTaskAndMemberName(uid,accesstype);
				
					JSONObject jo1=json.getJSONObject("Assigtask");
					total=jo1.getString("totalmember").toString();
					int tot=Integer.parseInt(total);
					
					for(int i=1;i<=tot;i++) {
					
					JSONObject jo=jo1.getJSONObject("memberlist");
					membername=jo.getString("membername"+i).toString();
					staffid=jo.getString("staffid"+i).toString();
					assignid=jo.getString("assignid"+i).toString();
					
					
					AddObjectToList(membername, staffid,assignid);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// check if any error message
				try {
					if (json.getString(KEY_SUCCESS) != "1") {
						String res = json.getString(KEY_SUCCESS);
						if (Integer.parseInt(res) == 1) {
							msg = "successfull";
							return msg;
						}
							msg = "Incorrect email or password!";
							return msg;
					}
				} catch (Exception e) {
					 e.printStackTrace();
				}
				return p_error_msg;
			}

			@Override
			protected void onPostExecute(String result) {
				
				try{
				// Binds a new adapter over the freshly built Item list.
				adapter1 = new ArrAdda(ShowmemberofTasklist.this, Item);
				lv.setAdapter(adapter1);
				
				if (msg.equals("Incorrect email or password!")) {
						dialog.cancel();
					} else {
						
					
						dialog.cancel();
					}
			}catch(Exception e){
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
		
		
		/**
		 * Removes the tapped member by sending the copied assign id, staff id and uid to
		 * removetask. Only a status of 1 triggers the clear and reload.
		 */
		class AsyncLogin1 extends
		AsyncTask<Void, Void, String> {
			
			// Ids of the tapped row, copied on the UI thread when the task is created.
			private final String taskAssignId=selectedAssignId, taskStaffId=selectedStaffId;
			
			ViewHolder hv;
			ProgressDialog dialog = new ProgressDialog(getParent());

			
			protected String doInBackground(Void... www) {
	     
				try {
					// msg is preset to failure and json cleared first. If removetask throws, the
					// status check fails on null json and onPostExecute only closes the dialog.
					msg = "Incorrect email or password!";
					json = null;
					json=userFunction.removetask(taskAssignId,taskStaffId,uid);

				} catch (Exception e1) {
					e1.printStackTrace();
					
				}
				// check if any error message
				try {
					if (json.getString(KEY_SUCCESS) != "1") {
						String res = json.getString(KEY_SUCCESS);
						if (Integer.parseInt(res) == 1) {
							msg = "successfull";
							return msg;
						}
							msg = "Incorrect email or password!";
							return msg;
					}
				} catch (Exception e) {
					 e.printStackTrace();
				}
				return p_error_msg;
			}

			@Override
			protected void onPostExecute(String result) {
				
				try {
				if (msg.equals("Incorrect email or password!")) {
						dialog.cancel();
					} else {
						
						dialog.cancel();
						 // Clearing and notifying empties the visible rows while the reload runs.
						 Item.clear();
						 adapter1.notifyDataSetChanged();
						
						// Uses the adapter's nested AsyncLogin, which rebinds lv with a new
						// adapter when it finishes.
						AsyncLogin as= new AsyncLogin();
						as.execute();
						
						
					}
					
				} catch (Exception e) {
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

		
		
		
		 /**
		  * Caches a row's views; getView fills only tv0 to tv3.
		  */
		 class ViewHolder{
			TextView  tv0,tv1,tv2,tv3,tv4,tv5,tv6;
			Button b1,b2,b3;
			ImageView tv7;
			ShowMembers sh;
		}
	}
}
