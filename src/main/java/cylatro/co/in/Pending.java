/*
 * Shows the logged-in member's pending task options in a list. The member can mark each option,
 * add a mark comment, toggle its priority, or finalize, close or return the whole task. onCreate
 * reads the member id from shared preferences, wires the header and action buttons and starts
 * LoadTask. The task classes run in the background, read and write this activity's package-private
 * fields such as uid, json, msg, Item and stack, and then rebuild ArrAdda over Item. Each caller
 * must set its input fields (stack, markStatus with complete, or priorityStatus with complete1)
 * before calling execute.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Pending extends Activity {
	/**
	 * Holds the list rows, each a FinalBeam built by AddObjectToList. The tasks clear or replace
	 * it before reloading.
	 */
	ArrayList<Object> Item;
	ListView listView;
	private FinalBeam currentItem;
	/**
	 * mark is sent as the mark value with every saved or deleted comment, and nothing in this
	 * class changes it from "1".
	 */
	private String mark = "1",mark_comment;
	/**
	 * The response key whose value must parse to 1 for a request to count as successful.
	 */
	static String KEY_SUCCESS = "success";
	String complete,complete1;
	int stats = 0;
	UserFunctions userFunction;
	JSONObject json;
	private Boolean connected,connected1;
	Boolean flag=false;
	private ImageView back, home, logout;
	ArrAdda adapter1;
	static int startLimit = 0;
	TabGroupActivity tab;
	TextView tt;
	LinearLayout linearLayout11;
	Button closedasfinalized,closedasnotfinalized,reject;
	/**
	 * msg carries each task's outcome to its onPostExecute, where the text "Incorrect email or
	 * password!" marks a failure.
	 */
	String p_error_msg, uid,optid,markcomment,task_title_id,tasklist,optchecked,more_mark,onpriority,newpriority,total,msg;
	/**
	 * Selects ActionTask's request: "c" finalizes, "d" closes as not finalized, and "e" returns
	 * the task for clarification.
	 */
	String stack;
	/**
	 * Inputs for MarkTask and PriorityTask, copied from the tapped row and then toggled by those
	 * tasks.
	 */
	String markStatus,priorityStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notsubmitted);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		listView = (ListView) findViewById(R.id.listView13);
		logout = (ImageView) findViewById(R.id.logoutnotsubmitted);
		back = (ImageView) findViewById(R.id.backnotsubmitted);
		home = (ImageView) findViewById(R.id.homenotsubmitted);
		closedasfinalized=(Button)findViewById(R.id.closedasfinalized);
		closedasnotfinalized=(Button)findViewById(R.id.closedasnotfinalized);
		reject=(Button)findViewById(R.id.reject);
		linearLayout11=(LinearLayout)findViewById(R.id.linearLayout11);
		linearLayout11.setVisibility(LinearLayout.GONE);
		listView.setVerticalFadingEdgeEnabled(false);
		try {
			SharedPreferences cv = getSharedPreferences("fff", MODE_PRIVATE);
			// The member id is stored under "membertid" in the "fff" preferences, and "p" is used
			// when none is stored.
			uid = cv.getString("membertid", "p");
			System.out.println(uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The parent is cast to TabGroupActivity, so this screen must run inside that tab
				// group. The same parent hosts the alert and progress dialogs.
				TabGroupActivity tb = (TabGroupActivity) Pending.this.getParent();
				tb.onHome();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db1 = new DatabaseHandler(getApplicationContext());
				// Logout goes through UserFunctions before Login starts. FLAG_ACTIVITY_CLEAR_TOP
				// removes any activities above an existing Login in the task.
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(Pending.this.getParent(),Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);

			}
		});
		// Without a connection, only the alert is shown and the list stays empty.
		if (!userFunction.isConnectingToInternet(Pending.this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {
			LoadTask as = new LoadTask(Pending.this);
			as.execute();
		}
		closedasfinalized.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!userFunction.isConnectingToInternet(Pending.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {
					// stack must be set before execute, because ActionTask reads it in
					// doInBackground and again in onPostExecute to pick the toast.
					stack = "c";
					ActionTask as = new ActionTask(Pending.this);
					as.execute();
					// A LoadTask follows the finalize and not-finalized actions; the reject
					// handler below starts none.
					LoadTask as1 = new LoadTask(Pending.this);
					as1.execute();
				}
			}
		});
		closedasnotfinalized.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!userFunction.isConnectingToInternet(Pending.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {
					stack = "d";
					ActionTask as = new ActionTask(Pending.this);
					as.execute();
					LoadTask as1 = new LoadTask(Pending.this);
					as1.execute();
					

				}
			}
		});
		reject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!userFunction.isConnectingToInternet(Pending.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {
					stack = "e";
					ActionTask as = new ActionTask(Pending.this);
					as.execute();
					
					
				}
			}
		});
	}

	/**
	 * The setter names differ from the JSON fields. optchecked goes to Membertid, optid to
	 * Complete, more_mark to Status, onpriority to Submitdate and optcomment to Incomplete, and
	 * getView reads them back through the same pairs.
	 */
	final void AddObjectToList(String tasklist, String optchecked,String optid, String more_mark, String onpriority,String optcomment,String newpriority,String markcomment) {
		currentItem = new FinalBeam();
		currentItem.setTasklist(tasklist);
		currentItem.setMembertid(optchecked);
		currentItem.setComplete(optid);
		currentItem.setStatus(more_mark);
		currentItem.setSubmitdate(onpriority);
		currentItem.setIncomplete(optcomment);
		currentItem.setNewPriority(newpriority);
		currentItem.setMarkcomment(markcomment);
		Item.add(currentItem);

	}
	/**
	 * Built on the parent activity, like the progress dialogs, and closed only by its OK button.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Pending.this.getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Draws one row per FinalBeam in Aitem and wires each row's mark, save and priority controls
	 * to the background tasks.
	 */
	public class ArrAdda extends BaseAdapter {
		ArrayList<Object> Aitem;

		Activity context;
		LayoutInflater li;

		public ArrAdda(Activity parent, ArrayList<Object> item) {
			context = parent;
			Aitem =item;	
			li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

			// Every row reports id 0, so rows are identified by their position.
			return 0;
		}
		List<ItemBeam> yourList = null;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			flag=false;

			final ViewHolder hv;

			// Views are inflated once and cached in a ViewHolder tag. A recycled row keeps the
			// previous row's state, so every property below must be set on each call.
			if (convertView == null) {
				hv = new ViewHolder();


				convertView = li.inflate(R.layout.notsubmitteditem, null);
				hv.titleText = (TextView) convertView
						.findViewById(R.id.checking1);
				hv.priorityText = (TextView) convertView
						.findViewById(R.id.nopriority1);

				hv.checkbox = (CheckBox) convertView
						.findViewById(R.id.checkbox1444);
				
				hv.statusText=(TextView)convertView.findViewById(R.id.checking15);
				hv.taskIdText=(TextView)convertView.findViewById(R.id.optidd);
				hv.priorityFlagText=(TextView)convertView.findViewById(R.id.nopriorityopt);
				hv.textView78=(TextView)convertView.findViewById(R.id.textView78);
				hv.markButton=(Button)convertView.findViewById(R.id.mark);
				hv.comment=(EditText)convertView.findViewById(R.id.commented);
				hv.save=(Button)convertView.findViewById(R.id.btnsave);
				hv.comment.setVisibility(EditText.INVISIBLE);
				hv.save.setVisibility(Button.INVISIBLE);
				hv.btnhigh = (Button) convertView
						.findViewById(R.id.btnhigh);
				hv.btnmedium = (Button) convertView
						.findViewById(R.id.btnmedium);
				hv.btnnormal = (Button) convertView
						.findViewById(R.id.btnnormal);
				

				convertView.setTag(hv);

			} else {
				hv = (ViewHolder) convertView.getTag();
			}
			// Rows are cast to FinalBeam, so Aitem must hold only FinalBeam objects.
			FinalBeam ib = (FinalBeam) Aitem.get(position);
			hv.priorityText.setText(ib.getMembertid());
			hv.titleText.setText(ib.getTasklist());
			hv.statusText.setText(ib.getStatus());
			hv.taskIdText.setText(ib.getComplete());
			hv.priorityFlagText.setText(ib.getSubmitdate());
			hv.textView78.setText(ib.getIncomplete());
			hv.comment.setText(ib.getMarkcomment());
			newpriority=ib.getNewPriority();
			Log.v("", "newpriority"+newpriority);

			// A priority other than High, Medium or Normal leaves the three buttons' backgrounds
			// as the recycled view had them.
			if(newpriority.equals("High"))
			{
				hv.btnhigh.setBackgroundResource(R.drawable.high);
				hv.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
				hv.btnmedium.setBackgroundResource(R.drawable.inactivepriority);
				System.out.println("High"+newpriority);

			}
			else if(newpriority.equals("Medium"))
			{
				hv.btnmedium.setBackgroundResource(R.drawable.medium);
				hv.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
				hv.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
				System.out.println("Medium"+newpriority);
			}
			else if(newpriority.equals("Normal"))
			{

				hv.btnnormal.setBackgroundResource(R.drawable.normal);
				hv.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
				hv.btnmedium.setBackgroundResource(R.drawable.inactivepriority);
				System.out.println("Normal"+newpriority);

			}






			// taskIdText holds optid, so this compares the option id with "1".
			if (hv.taskIdText.getText().toString().equals("1")) {
				hv.checkbox.setChecked(true);
				hv.comment.setVisibility(EditText.INVISIBLE);
				hv.save.setVisibility(Button.INVISIBLE);
			}  else {

				hv.checkbox.setChecked(false);

			}
			
			// This runs after the check above, so the checkbox finally follows optchecked. It must
			// also run before the priority label below replaces priorityText's text.
			if (hv.priorityText.getText().toString().equals("1")) {
				hv.checkbox.setChecked(true);
				hv.checkbox.setHighlightColor (0xFF00FF00);
			}else{
				hv.checkbox.setChecked(false);
			}
			
			// statusText holds more_mark. "1" shows "Remove ?" with the comment box and save
			// button, and "0" shows "Mark ?" and hides them, overriding the visibility set above.
			if (hv.statusText.getText().toString().equals("1")) {
				hv.markButton.setText("Remove ?");
				hv.markButton.setBackgroundResource(R.drawable.high);
				hv.markButton.setTextColor(Color.WHITE);
				hv.comment.setVisibility(EditText.VISIBLE);
				hv.save.setVisibility(Button.VISIBLE);
			}
			else if (hv.statusText.getText().toString().equals("0")) {
				hv.markButton.setText("Mark ?");
				hv.markButton.setBackgroundResource(R.drawable.normal);
				hv.comment.setVisibility(EditText.INVISIBLE);
				hv.save.setVisibility(Button.INVISIBLE);
				
				if(flag){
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
			// onpriority "1" relabels priorityText as "on priority" in red, and "0" relabels it as
			// "no priority" in blue. Any other value keeps the optchecked text.
			if (hv.priorityFlagText.getText().toString().equals("1")) {
				hv.priorityText.setText("on priority");
				hv.priorityText.setTextColor(Color.RED);

			}else if (hv.priorityFlagText.getText().toString().equals("0")){
				hv.priorityText.setText("no priority");
				hv.priorityText.setTextColor(Color.BLUE);
			}
			// Listeners are set again on every call, so a recycled view always acts on the row it
			// now shows.
			hv.markButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {	 
					// MarkTask's inputs come from the row's visible texts, not from the FinalBeam.
					markStatus = hv.statusText.getText().toString();
					complete =hv.taskIdText.getText().toString();
					Log.v("","complete: "+complete);
					if (!userFunction.isConnectingToInternet(Pending.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						flag=true;
						MarkTask as = new MarkTask(Pending.this);
						as.execute();
					}
				}
			});
			hv.save.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					mark_comment = hv.comment.getText().toString();
					// An empty comment is refused before any request is made.
					if(mark_comment.isEmpty()){
						simpleDialog("Alert!!","Please enter comment");	
					}
					else{	
						optid = hv.taskIdText.getText().toString();
						Log.v("","mark: "+mark);
						Log.v("","optid: "+optid);
						Log.v("","mark_comment: "+mark_comment);
						// Copying into final locals fixes the values the background request sends,
						// even if the fields change before it runs.
						final String saveOptid=optid,saveComment=mark_comment;
						new AsyncTask<Void, Void, JSONObject>() {
							@Override
							protected JSONObject doInBackground(Void... params) {
								return userFunction.saveComment(uid,saveOptid,mark,saveComment);
							}
							@Override
							protected void onPostExecute(JSONObject result) {
								json=result;
								// Only a reply whose success reads "1" counts as saved. A null
								// reply or any other value shows "Comment not saved".
								if (json == null || !"1".equals(json.optString("success")))
									simpleDialog("Alert!!", "Comment not saved");
								else
									simpleDialog("Alert!!","Comment Saved");	
							}
						}.execute();
					}
				}
			});
			hv.priorityText.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {	 
					// priorityFlagText holds onpriority, which PriorityTask toggles, and complete1
					// carries the option id.
					priorityStatus = hv.priorityFlagText.getText().toString();
					complete1 =hv.taskIdText.getText().toString();
					if (!userFunction.isConnectingToInternet(Pending.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						PriorityTask as = new PriorityTask(Pending.this);
						as.execute();
					}
				}
			});
			return convertView;
		
		}

		/**
		 * Caches the views of one inflated row, so findViewById runs only once per view.
		 */
		class ViewHolder {
			
			TextView titleText;
			TextView priorityText;
			TextView statusText;
			Button markButton;
			EditText comment;
			Button save;
			public Button btnhigh;
			public Button btnnormal;
			public Button btnmedium;
			CheckBox checkbox;
			TextView taskIdText;
			TextView priorityFlagText;
			TextView textView78;
			
			TextView extraText;
			
			ImageView icon;

		}
	}
	

}
