/*
 * Shows the staff member's assigned tasks in a list inside a tab group. onCreate reads the user
 * and staff ids from the "fff" preferences and wires the back, home and logout icons. When a
 * connection is available, it runs a background task that fetches the task list and turns each
 * numbered task record into a FinalBeam in the shared Item list, which onPostExecute then hands to
 * ArrAdda. Tapping a row's title or status button stores that row's member id in the same
 * preferences and opens ViewTaskItem as a child of the tab group.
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
import android.view.View.OnClickListener;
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

public class AssignTaskStaff extends Activity{

	
	private Boolean connected;
	private Boolean connected1;
	private JSONObject json;
	private ListView lv;
	private String uid;
	private String staffidh;
	/**
	 * Scratch fields overwritten for each task record in the background loop; after the loop only
	 * the last record's values remain.
	 */
	private String total,taskltitle,submitdate,membertids,Task_Type,complete,incomplete;
	private FinalBeam ib;
	/**
	 * Filled by AddObjectToList on the background thread and later passed to ArrAdda, which keeps
	 * this same list reference.
	 */
	private ArrayList<Object> Item;
	private ArrAdda adapter1;
	static int startLimit=0;
	TabGroupActivity tab;
	TextView tt;
	private ImageView home,logout,back;
	private UserFunctions userFunction;
	int stats=0;
	private String p_error_msg;
	private static String KEY_SUCCESS = "success";
	/**
	 * Set only when the reply's success value can be parsed as an integer; onPostExecute compares
	 * it with the failure text.
	 */
	private String msg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assignedtaskstaff);  
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		lv=(ListView)findViewById(R.id.listView21);
		logout=(ImageView)findViewById(R.id.logoutassignedtaskstaff);
		back=(ImageView)findViewById(R.id.backassignedtaskstaff);
		home=(ImageView)findViewById(R.id.homeassignedtaskstaff);
		lv.setVerticalFadingEdgeEnabled(false);
		try
		{
		
		// Missing keys fall back to "p", and that value is then sent to the server as is.
		SharedPreferences sp1=getSharedPreferences("fff", MODE_PRIVATE);
	    uid=sp1.getString("uid", "p");
		 staffidh=sp1.getString("staffidh","p");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Item=new ArrayList<Object>();
		userFunction=new UserFunctions();
		back.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
		home.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View arg0) {
				 // The parent is cast to TabGroupActivity without a check, so this screen must be
				 // hosted by one.
				 TabGroupActivity tabGroup = (TabGroupActivity)getParent();
		            tabGroup.onHome();
				
			}
		});
		logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), cylatro.co.in.Login.class);
	            // CLEAR_TOP removes activities above an existing Login instance in the task; the
	            // EXIT extra is passed along for Login to read.
	            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            login.putExtra("EXIT", true);
	            startActivity(login);
				
			}
		});
  	  	// With no connection only the alert is shown: no list is requested and no adapter is set
  	  	// on the ListView.
  	  	if(!userFunction.isConnectingToInternet(this))
      	{
      		simpleDialog("Alert!!!","Server not Found") ;
      	}
  	  	else{
		class AsyncLogin extends AsyncTask<Void, Void, String>
		{
			private String na;
			/**
			 * Built from the parent activity so the dialog is shown through the tab host.
			 */
			ProgressDialog dialog=new ProgressDialog(getParent());
			@Override
			protected String doInBackground(Void... params) {
				try 
				{
					json=userFunction.assignedtaskslist(uid,staffidh);
					System.out.println("json   "+json);
					// The reply lists tasks under keys taskrecord1 to taskrecordN, where N is
					// totaltask; for example, totaltask "3" reads taskrecord1, taskrecord2 and
					// taskrecord3, and "0" reads none.
					total=json.getString("totaltask").toString();
					int tot=Integer.parseInt(total);
					for(int i=1;i<=tot;i++)
					{
					JSONObject jo=json.getJSONObject("taskrecord"+i);
					taskltitle=jo.getString("tasktitle").toString();
					membertids=jo.getString("memberid").toString();
					Task_Type=jo.getString("Task_Type").toString();
					complete=jo.getString("Completed").toString();
					incomplete=jo.getString("Incomplete").toString();
					na=jo.getString("NA").toString();
					submitdate=jo.getString("TaskCloseDateTime").toString();
					AddObjectToList(taskltitle,Task_Type,submitdate,incomplete,complete,membertids,na);
				}
				}
			
				
				catch (Exception e) 
				{
					// Any failure, such as a null reply or a missing key, stops the loop; rows
					// already added stay in Item, and this message is returned unless the success
					// check below returns first.
					e.printStackTrace();
					p_error_msg="Unable to load the task list";
				}

			try {
				if(json.getString(KEY_SUCCESS) == "1"){
					 
				  }else{
					  // The success value is parsed as an integer: 1 returns "success", and any
					  // other number returns the failure text, which onPostExecute turns into a
					  // "no task" toast.
					  String res=json.getString(KEY_SUCCESS);
						if (Integer.parseInt(res) == 1) {
							msg="success";
							return msg;
						}else{
							msg="Incorrect email or password!";
							return msg;
						}
				  } }catch
			(Exception e) {
				e.printStackTrace();
			 }
  
			
			// Reached only when the success value is missing or cannot be parsed; it is null if
			// the loading loop itself did not fail.
			return p_error_msg;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// Runs on the UI thread, so the rows gathered in the background are attached here
			// whether or not loading succeeded.
			adapter1=new ArrAdda(AssignTaskStaff.this,Item);
			lv.setAdapter(adapter1);
			try {
				// msg is still null when no success value was parsed; the exception from equals is
				// caught below, where only the dialog is closed.
				if(msg.equals("Incorrect email or password!") )
				{


	                     
							
						
                      dialog.cancel();
                      Toast.makeText(getBaseContext(), "No Task has been assigned to you", Toast.LENGTH_LONG).show();
	                     }

	        
	            else
	              {
	            	dialog.cancel();
	           
	                  }
	         }
	         catch(Exception e)
	         {
	        	 dialog.cancel();
	         }
			// Skips the load-error toast when the "no task" toast has already been shown.
			if(p_error_msg!=null && !"Incorrect email or password!".equals(msg))
				Toast.makeText(getBaseContext(), p_error_msg, Toast.LENGTH_LONG).show();
			
			
		
		}

		@Override
		protected void onPreExecute() {

			
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();

		}
	}
	AsyncLogin as=new AsyncLogin();
	as.execute();
  	  }
	}
	/**
	 * Adapter over the Item list; every element must be a FinalBeam, because getView casts each
	 * one.
	 */
	public class ArrAdda extends BaseAdapter{

		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater li;
		List<ItemBeam> yourList = null;
		public ArrAdda(Activity parent,ArrayList<Object> item) {
			context=parent;
			Aitem=item;
			li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
		}
		public int getCount() {
			return Aitem.size();
			}
			
			public Object getItem(int pos) {
				return Aitem.get(pos);
			}
			
			/**
			 * Every row reports id 0; BaseAdapter's default hasStableIds() is false.
			 */
			public long getItemId(int position) {

				return 0;
			}
			
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder hv;
				
				// Rows are recycled: a view is inflated and its child views are cached in a
				// ViewHolder only when no old view is offered for reuse.
				if(convertView==null)
				{
				hv=new ViewHolder();
				convertView=li.inflate(R.layout.assignedtasklistitems,null);
				hv.tv0=(TextView) convertView.findViewById(R.id.finaltasklistname);
				hv.tv1=(TextView) convertView.findViewById(R.id.finalmembername);
				hv.tv2=(TextView) convertView.findViewById(R.id.finalsubmitdate);
				hv.tv3=(TextView) convertView.findViewById(R.id.finalincomplete);
				hv.tv4=(TextView) convertView.findViewById(R.id.finalcomplete);
				hv.tv5=(Button)convertView.findViewById(R.id.finalstatus);
				hv.tv6=(TextView)convertView.findViewById(R.id.membertid);
				hv.tv7=(TextView)convertView.findViewById(R.id.naassign);
				convertView.setTag(hv);
				}
				else
				{
					hv=(ViewHolder)convertView.getTag();
				}	
				FinalBeam ib=(FinalBeam)Aitem.get(position);
				hv.tv0.setText(ib.getTasklist());
				hv.tv1.setText(ib.getAssignstaff());
				hv.tv2.setText(ib.getSubmitdate());
				hv.tv3.setText(ib.getIncomplete());
				hv.tv4.setText(ib.getComplete());
				hv.tv7.setText(ib.getStatus());
				hv.tv6.setText(ib.getMembertid());
				hv.tv0.setTextColor(Color.BLUE);
				// Copied to a final local so that the click listeners, which are re-created on
				// each bind, read the member id text of this row view at the moment of the click.
				final ViewHolder holder = hv;
				hv.tv0.setOnClickListener(new OnClickListener() {

					// Only the title tap writes check2, always as "0"; the status button leaves
					// any earlier check2 value in place.
					private String check="0";
					
					@Override
					public void onClick(View arg0) {
							Intent edit = new Intent(AssignTaskStaff.this.getParent(), ViewTaskItem.class);
							TabGroupActivity parentActivity = (TabGroupActivity)getParent();
							SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
					        SharedPreferences.Editor editor = app_preferences.edit();
					        // ViewTaskItem gets the member id through the shared preferences
					        // rather than the intent, so commit() writes it before the child
					        // activity is started.
					        editor.putString("membertttid", holder.tv6.getText().toString());
					        editor.putString("check2", check);
					        editor.commit();
							parentActivity.startChildActivity("AssignTaskStaff", edit);
					}
				});
				
				hv.tv5.setOnClickListener(new OnClickListener() {			
					@Override
					public void onClick(View arg0) {
						Intent edit = new Intent(AssignTaskStaff.this.getParent(), ViewTaskItem.class);
						TabGroupActivity parentActivity = (TabGroupActivity)getParent();
						SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
				        SharedPreferences.Editor editor = app_preferences.edit();
				        editor.putString("membertttid", holder.tv6.getText().toString());
				        editor.commit();
						parentActivity.startChildActivity("AssignTaskStaff", edit);
					}
				});
				return convertView;
			}
			class ViewHolder
			{
				  Button b1;
				  ImageView b2;
				  Button b3;
				  TextView tv0;
			      TextView tv1;
			      TextView tv2;
			      TextView tv3;
			      TextView tv4;
			      Button tv5;
			      TextView tv6;
			      TextView tv7;
			      
			     
			}
	}
		/**
		 * The argument order follows the call in doInBackground: the task type arrives as
		 * assignstaff, and the NA value is stored as the status shown in the row.
		 */
		private void AddObjectToList(String tasklist,String assignstaff,String submitdate,String incomplete,String complete,String membertids,String na) 
		{
			ib=new FinalBeam();
			ib.setTasklist(tasklist);
			ib.setAssignstaff(assignstaff);
			ib.setSubmitdate(submitdate);
			ib.setIncomplete(incomplete);
			ib.setComplete(complete);
			ib.setMembertid(membertids);
			ib.setStatus(na);
			Item.add(ib);
			
		}
		public void simpleDialog(String s1,String s2) {

			// Built on the parent activity so the alert is shown through the tab host.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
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
		
		
}
