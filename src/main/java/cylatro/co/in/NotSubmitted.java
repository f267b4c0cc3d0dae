/*
 * Lists the logged-in member's task options and lets the user mark or unmark each one, toggle its
 * priority, save a mark comment, and close or reject the task. onCreate reads the member id from
 * the "fff" preferences, wires the buttons and, when a connection is present, starts
 * LoadTaskListTask. The helper AsyncTask classes take this activity and work through its
 * package-private fields: uid, json, msg, the selected option's id and status, and stack, which
 * picks the close or reject action. Item holds FinalBeam rows, filled by AddObjectToList and drawn
 * by the inner ArrAdda adapter. Dialogs use getParent, the hosting tab group.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class NotSubmitted extends Activity{
	
	ListView lv;
	Button closedasfinalized,closedasnotfinalized,reject;
	LinearLayout linearLayout11;
	private ImageView logout,back,home;
	private FinalBeam ib;
	UserFunctions userFunction;
	JSONObject json;
	TextView tt;
	/**
	 * Scratch fields that the loader tasks overwrite for each row before calling AddObjectToList,
	 * so after a load they hold the last row's values. Only LoadTaskListTask sets task_title_id.
	 */
	String task_title_id, tasklist, optid, more_mark, onpriority, markcomment,
	 optcomment1, optchecked1, newpriority;
	/**
	 * The mark button sets optidd and status for ToggleMarkTask, and the priority label sets
	 * optidd1 and status1 for TogglePriorityTask. stack holds "c", "d" or "e" for TaskActionTask,
	 * and each task leaves its outcome text in msg.
	 */
	String total,uid,p_error_msg,msg,status1,status,optidd,optidd1,stack;
	private String mark_comment;
	TabGroupActivity tab;
	/**
	 * Sent as the mark argument of both saveComment and deleteComment.
	 */
	private  String mark = "1";
	/**
	 * Name of the JSON status field that every task reads.
	 */
	static String KEY_SUCCESS = "success";
	/**
	 * Backing list for the adapter. getView casts each element to FinalBeam, so only FinalBeam
	 * objects may be added. The toggle tasks replace it with a new list before reloading.
	 */
	ArrayList<Object> Item;
	ArrAdda adapter1;
	private Boolean connected,connected1;
	static int startLimit = 0;
	int stats = 0;
	/**
	 * Set to true by a mark click; getView resets it to false at the start of every call.
	 */
	Boolean flag = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notsubmitted);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		lv = (ListView)findViewById(R.id.listView13);
		logout = (ImageView)findViewById(R.id.logoutnotsubmitted);
		back = (ImageView)findViewById(R.id.backnotsubmitted);
		home = (ImageView)findViewById(R.id.homenotsubmitted);
		closedasfinalized = (Button)findViewById(R.id.closedasfinalized);
		closedasnotfinalized = (Button)findViewById(R.id.closedasnotfinalized);
		reject = (Button)findViewById(R.id.reject);
		linearLayout11 = (LinearLayout)findViewById(R.id.linearLayout11);
		lv.setVerticalFadingEdgeEnabled(false);
		linearLayout11.setVisibility(View.GONE);
		
		try 
		{  
			SharedPreferences fff = getSharedPreferences("fff", Context.MODE_PRIVATE);
			// The id falls back to "p" when the key is absent, and that value is then sent in the
			// server calls.
			uid = fff.getString("membertid", "p");
			System.out.println(uid);
			 
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();
		
		back.setOnClickListener(new OnClickListener() { 			
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		home.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				TabGroupActivity tb = (TabGroupActivity)NotSubmitted.this.getParent();
				tb.onHome();
				
			}
		});
		logout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = null;
				login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});
		
		// The first load runs only when a connection is present; otherwise an alert is shown and
		// the list stays empty.
		if (!userFunction.isConnectingToInternet(this)) {
			// Internet Connection is not present
			simpleDialog("Alert!!!", "Server not Found");
		}
		else
		{
			LoadTaskListTask logintask = new LoadTaskListTask(NotSubmitted.this);
			logintask.execute();
		}
		
		closedasfinalized.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				if (!userFunction.isConnectingToInternet(NotSubmitted.this)) {
					
					simpleDialog("Alert!!!", "Server not Found");
				}
				else
				{
					// stack must be set before execute, because TaskActionTask reads it in the
					// background: "c" closes the task with "Yes".
					stack = "c";
					TaskActionTask ss = new TaskActionTask(NotSubmitted.this);
					ss.execute();
				}
			}
		});
		closedasnotfinalized.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				if (!userFunction.isConnectingToInternet(NotSubmitted.this)) {
					// Internet Connection is not present
					simpleDialog("Alert!!!", "Server not Found");
				}
				else
				{
					// "d" closes the task with "No". The LoadTaskListTask started next appends the
					// fetched rows to the current Item list.
					stack = "d";
					TaskActionTask ss = new TaskActionTask(NotSubmitted.this);
					ss.execute();
					LoadTaskListTask logintask = new LoadTaskListTask(NotSubmitted.this);
					logintask.execute();
				}
				
			}
		});
		reject.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				if (!userFunction.isConnectingToInternet(NotSubmitted.this)) {
					
					simpleDialog("Alert!!!", "Server not Found");
				}
				else
				{
					// "e" makes TaskActionTask call rejecttask.
					stack = "e";
					TaskActionTask ss = new TaskActionTask(NotSubmitted.this);
					ss.execute();
					// The list is emptied and a notice is shown at once, before the reject request
					// has answered.
					Item.clear();
	        		adapter1 = new ArrAdda(NotSubmitted.this, Item);
	        		lv.setAdapter(adapter1);
					Toast.makeText(NotSubmitted.this.getBaseContext(), "This Task has been returned for Clarification !!!", Toast.LENGTH_LONG).show();
					onBackPressed();
				}
				
			}
		});
	}
	
	
	/**
	 * Caches the row's child views in the row's tag, so a recycled convertView skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
	    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6;
	    ImageView badgeImage;
		Button extraButton,markButton,save;
		CheckBox checkk;
		EditText comment;
		TextView textView78;
		public Button btnhigh;
		public Button btnmedium;
		public Button btnnormal;
	}
	/**
	 * Adapter over the activity's Item list. It creates each row's views and attaches the
	 * listeners that start the mark, priority and comment requests.
	 */
	public class ArrAdda extends BaseAdapter {
		
		List<ItemBeam> yourList = null;
		LayoutInflater li; 
		Activity context;
		
	    ArrayList<Object> Aitem;
	    
		public ArrAdda(Activity k, ArrayList<Object> item)
		{									
			super();
			this.context = k;				
			this.Aitem = item;
			 li = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			
		}
		
		@Override
		public int getCount() 
		{		
			return Aitem.size();
		}

		@Override
		public Object getItem(int position) {

			return Aitem.get(position);
		}
		
		@Override
		public long getItemId(int position) {						
			// Every row reports id 0, so rows are told apart only by position.
			return 0L;
		}
		
		//individual view creation
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			flag = false;
			ViewHolder holder;
	        if (convertView == null) {
	            holder = new ViewHolder();	           
				convertView = li.inflate(R.layout.notsubmitteditem, null);							
			    holder.tv0 = (TextView) convertView.findViewById(R.id.checking1);
			    holder.tv1 = (TextView) convertView.findViewById(R.id.nopriority1);
			    holder.tv2 = (TextView) convertView.findViewById(R.id.prioritystatus); 
			    holder.checkk  = (CheckBox) convertView.findViewById(R.id.checkbox1444);
			    holder.tv3 = (TextView)convertView.findViewById(R.id.nopriorityopt);
			    holder.tv4 = (TextView)convertView.findViewById(R.id.optidd);
			    holder.tv5 = (TextView)convertView.findViewById(R.id.moremarkstatus);
			    holder.tv6  = (TextView)convertView.findViewById(R.id.optcheck);
			    holder.markButton = (Button)convertView.findViewById(R.id.mark);
			    holder.comment = (EditText)convertView.findViewById(R.id.commented);
			    holder.save = (Button)convertView.findViewById(R.id.btnsave);
			    holder.textView78 = (TextView)convertView.findViewById(R.id.textView78);
			    holder.btnhigh  = (Button)convertView.findViewById(R.id.btnhigh);
				holder.btnmedium = (Button)convertView.findViewById(R.id.btnmedium);
				holder.btnnormal = (Button)convertView.findViewById(R.id.btnnormal);
			    convertView.setTag(holder);
	        } 
	        else {
	            holder = (ViewHolder)convertView.getTag();
	        }
	        
	        // FinalBeam setters don't match the JSON fields: Membertid holds optid, Status holds
	        // more_mark, Assignstaff holds onpriority, Complete holds optcomment and Incomplete
	        // holds optchecked.
	        final FinalBeam ib = (FinalBeam) Aitem.get(position);	    
	        holder.tv0.setText(ib.getTasklist());
	        holder.tv3.setText(ib.getMembertid());
	        holder.tv6.setText(ib.getIncomplete());
	        holder.tv5.setText(ib.getStatus());
	        holder.tv2.setText(ib.getAssignstaff());
	        holder.textView78.setText(ib.getComplete());
	        holder.comment.setText(ib.getMarkcomment());
	        // Writes the row's value into the activity's shared newpriority field. Values other
	        // than High, Medium or Normal leave all three buttons' backgrounds as they were.
	        newpriority = ib.getNewPriority();
	        Log.v("","newpriority"+newpriority);
	        if(newpriority.equals("High"))
	        {
	        	holder.btnhigh.setBackgroundResource(R.drawable.high);
	        	holder.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
	        	holder.btnmedium.setBackgroundResource(R.drawable.inactivepriority);
	        	System.out.println("High"+newpriority);
	        	
	        }
	        else if(newpriority.equals("Medium"))
	        {
	        	holder.btnmedium.setBackgroundResource(R.drawable.medium);
	        	holder.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
	        	holder.btnhigh.setBackgroundResource(R.drawable.inactivepriority);	        	
	        	System.out.println("Medium"+newpriority);
	        	
	        }
	        else if(newpriority.equals("Normal"))
	        {
	        	holder.btnnormal.setBackgroundResource(R.drawable.normal);
	        	holder.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
	        	holder.btnmedium.setBackgroundResource(R.drawable.inactivepriority);	        	
	        	System.out.println("Normal"+newpriority);
	        	
	        }	        
	        // textView78 shows optcomment. A value of "1" hides the comment box and the save
	        // button, but the check state set here is overridden by the optchecked test below.
	        if(holder.textView78.getText().toString().equals("1"))
	        {
	        	holder.checkk.setChecked(true);
	        	holder.comment.setVisibility(View.INVISIBLE);
	        	holder.save.setVisibility(View.INVISIBLE);
	        }
	        else {
	        	holder.checkk.setChecked(false);
			}
	        // A more_mark value of "0" means the option is unmarked: the button offers "Mark ?"
	        // and the comment editor is hidden.
	        if(holder.tv5.getText().toString().equals("0"))
			{
	        	holder.markButton.setText("Mark ?");
	        	holder.markButton.setBackgroundResource(R.drawable.normal);
	        	holder.comment.setVisibility(View.INVISIBLE);
	        	holder.save.setVisibility(View.INVISIBLE);
	        	if(flag)
	        	{
	        		System.out.println("Delete Function");
	        		final String delOptid=optid;
	        		new AsyncTask<Void, Void, Void>() {
	        			@Override
	        			protected Void doInBackground(Void... params) {
	        				json = userFunction.deleteComment(uid,delOptid,mark);
	        				return null;
	        			}
	        		}.execute();
	        	} 
		    
			}
			else
			{
				// Any other more_mark value counts as marked: the button offers removal and the
				// comment box and save button are shown.
				holder.markButton.setText("Remove ?");
				holder.markButton.setBackgroundResource(R.drawable.high);
				holder.markButton.setTextColor(Color.WHITE);
				holder.comment.setVisibility(View.VISIBLE);
				holder.save.setVisibility(View.VISIBLE);				    
			}
	        // An onpriority value of "0" shows a blue "no priority" label, and anything else a red
	        // "on priority" label. Tapping the label starts the priority toggle below.
	        if(holder.tv2.getText().toString().equals("0"))
			{
				holder.tv1.setText("no priority");
				holder.tv1.setTextColor(Color.BLUE);
			}
			else
			{
				holder.tv1.setText("on priority");
				holder.tv1.setTextColor(Color.RED);
			}
			// optchecked is the last thing to set the check box, so it decides the final state.
			if(holder.tv6.getText().toString().equals("1"))
			{
				holder.checkk.setChecked(true);
			}
			else
			{
				holder.checkk.setChecked(false);
			}
			
	        // A final copy of the holder lets the listeners read this row's views when clicked.
	        final ViewHolder holder1 = holder;
			holder.markButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Copies the row's optid and current mark status into the activity.
					// ToggleMarkTask then flips the status before sending it, so "0" is sent as
					// "1".
					optidd = holder1.tv3.getText().toString();
					status = holder1.tv5.getText().toString();
					Log.v("","optid: "+optidd);
					Log.v("","status: "+status);	
				    Log.v("","uid: "+uid);	
				    
				    if (!userFunction.isConnectingToInternet(NotSubmitted.this)) {
						// Internet Connection is not present
						simpleDialog("Alert!!!", "Server not Found");
					}
					else
					{
						flag = true;
						ToggleMarkTask logintask = new ToggleMarkTask(NotSubmitted.this);
						logintask.execute();
					}					
				}
			});	
			
			holder.save.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					mark_comment = holder1.comment.getText().toString();
					// An empty comment is rejected before any request is made.
					if(mark_comment.isEmpty())
					{
						simpleDialog("Alert!!", "Please enter comment");
					}
					else {
						optid = holder1.tv3.getText().toString();
						Log.v("","mark: "+mark);
					    Log.v("","optid: "+optid);
					    Log.v("","task_title_id: "+task_title_id);
					    Log.v("","mark_comment: "+mark_comment);
					    // Final copies are captured for the background call, so later writes to
					    // optid or mark_comment don't change this request.
					    final String saveOptid=optid,saveComment=mark_comment;
					    new AsyncTask<Void, Void, JSONObject>() {
					    	@Override
					    	protected JSONObject doInBackground(Void... params) {
					    		return userFunction.saveComment(uid,saveOptid,mark,saveComment);
					    	}
					    	@Override
					    	protected void onPostExecute(JSONObject result) {
					    		json=result;
					    		// The comment counts as saved only when success equals the string
					    		// "1"; a null reply counts as not saved.
					    		if (json == null || !"1".equals(json.optString("success")))
					    			simpleDialog("Alert!!", "Comment not saved");
					    		else
					    			simpleDialog("Alert!!", "Comment Saved");
					    	}
					    }.execute();
					    					    		     
					}										
				}
			});
			holder.tv1.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					
					// Copies the row's optid and priority flag for TogglePriorityTask, which flips
					// the flag and sends it.
					optidd1 = holder1.tv3.getText().toString();
					status1 = holder1.tv2.getText().toString();			    
								    
				    if (!userFunction.isConnectingToInternet(NotSubmitted.this)) {
						// Internet Connection is not present
						simpleDialog("Alert!!!", "Server not Found");
					}
					else
					{
						TogglePriorityTask logintask = new TogglePriorityTask(NotSubmitted.this);
						logintask.execute();
					}					
				}
			});	
	        return convertView;
		}
	}
	/**
	 * Builds one FinalBeam from the given strings and appends it to Item. The loader tasks call
	 * this from doInBackground. Nothing checks for duplicates, so loading the same rows twice
	 * lists them twice.
	 */
	final void AddObjectToList(String tasklist,String optid,String more_mark, String onpriority,String optcomment1,String optchecked, String newpriority,String markcomment){
		ib = new FinalBeam();
		ib.setTasklist(tasklist);
		ib.setMembertid(optid);
		ib.setStatus(more_mark);
		ib.setAssignstaff(onpriority);
		ib.setComplete(optcomment1);
		ib.setIncomplete(optchecked);
		ib.setNewPriority(newpriority);
		ib.setMarkcomment(markcomment);
		Item.add(ib);	
	}
	
	/**
	 * Shows an alert with a single OK button on the parent window; OK only dismisses it.
	 */
	public void simpleDialog(String s, String m)
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
	    builder.setTitle(s);
	    builder.setMessage(m);
	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) { 
	    	dialog.dismiss();  }  });
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
}
