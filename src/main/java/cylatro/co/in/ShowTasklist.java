/*
 * Shows a member's task list inside a tab group and lets the user close or reject the task, toggle
 * each entry's mark and priority, and save comments. onCreate reads the member id and mode flag
 * from shared preferences, then a background load fetches the entries, appends them to the shared
 * Item list through AddObjectToList, and binds the ArrAdda adapter. Row actions in getView call
 * the service, and on success they replace Item with an empty list and reload it. Activity fields
 * such as json, msg, optid, status and stack are shared between click handlers and background
 * tasks, so each handler sets them before its task executes. Dialogs are built on getParent(), so
 * the activity expects to run as a child of TabGroupActivity.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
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

public class ShowTasklist extends Activity {
	/**
	 * Scratch values shared by the handlers and the background tasks; each handler writes the ones
	 * its task reads just before starting it.
	 */
	String uid,tasklist,total,msg,p_error_msg,more_mark,onpriority,newpriority,optid,optidd;
	/**
	 * Mode flag from preferences; "1" gives a read-only view with the finalize buttons hidden,
	 * reject turned into Go Back, and rows shown checked without mark controls.
	 */
	private String check;
	UserFunctions userFunction;
	JSONObject json;
	private TextView tt;
	private ImageView logout,back,home;
	private LinearLayout linearLayout11;
	/**
	 * Holds the entry most recently built by AddObjectToList; a new object is created for every
	 * entry.
	 */
	private FinalBeam currentItem;
	ArrAdda adapter1;
	String optidd1;
	String status1;
	String status;
	private int stats=0;
	static String KEY_SUCCESS = "success";
	/**
	 * Row list behind the adapter; loads append to it, so it is cleared or replaced before a
	 * reload.
	 */
	ArrayList<Object> Item;
	ListView lv;
	private String taskid;
	private String mark="1";
	static int startLimit = 0;
	private Button closedasfinalized,closedasnotfinalized,reject;
	private Boolean connected,connected1;
	TabGroupActivity tab;
	/**
	 * Reset to false at the start of every getView call and set true when a mark button is
	 * clicked.
	 */
	Boolean flag=false;
	public String markcomment;
	private String mark_comment;
	/**
	 * Action code read by FinalizeTask; a button handler sets it just before execute.
	 */
	String stack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notsubmitted);
		lv=(ListView)findViewById(R.id.listView13); 
		logout=(ImageView)findViewById(R.id.logoutnotsubmitted);
		back=(ImageView)findViewById(R.id.backnotsubmitted);
		home=(ImageView)findViewById(R.id.homenotsubmitted);
		closedasfinalized=(Button)findViewById(R.id.closedasfinalized);
		closedasnotfinalized=(Button)findViewById(R.id.closedasnotfinalized);
		reject=(Button)findViewById(R.id.reject);
		linearLayout11=(LinearLayout)findViewById(R.id.linearLayout11);
		
		try{
			// Missing keys read as "p", which falls into the non-"1" mode below.
			SharedPreferences sp1 = getSharedPreferences("fff",Context.MODE_PRIVATE);
			uid = sp1.getString("membertid", "p");
			check = sp1.getString("check", "p");	
			System.out.println(uid);
		}catch(Exception e) {
			e.printStackTrace();
		}

		// In mode "1" the finalized button is INVISIBLE and keeps its space, while the
		// not-finalized button is GONE and takes none.
		if(check.equals("1")){
			closedasfinalized.setVisibility(View.INVISIBLE);
			closedasnotfinalized.setVisibility(View.GONE);
			reject.setText("Go Back");
			linearLayout11.setVisibility(View.VISIBLE);
		}else{
			linearLayout11.setVisibility(View.GONE);
		}
		// Item must exist before the load starts, because AddObjectToList appends to it from the
		// worker thread.
		Item = new ArrayList<Object>();

		userFunction= new UserFunctions();
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The parent is cast to TabGroupActivity, so the home button works only when the
				// activity is hosted by one.
				TabGroupActivity tb=(TabGroupActivity) getParent();
				tb.onHome(); 
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {			
				new DatabaseHandler(getApplicationContext());
				// After logout, Login opens with CLEAR_TOP, so an existing Login instance in the
				// task is brought back and the activities above it are finished.
				userFunction.logoutUser(getApplicationContext());
				Intent intent=new Intent(getParent(),Login.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
				
				
			}
		});

		// Performs the first load: fetches taskdetail for uid on the worker thread, appends one
		// FinalBeam per entry, then binds a new adapter on the UI thread. The progress dialog is
		// built on the parent activity because this activity is embedded in a tab group.
		class AsyncLogin extends AsyncTask<Void, Void, String> {
			ProgressDialog  dialog = new ProgressDialog(getParent());
			private String  optcomment1,optchecked;
			@Override
			protected String doInBackground(Void... params) {
				{
					try {
						json=userFunction.taskdetail(uid);
						// If totaltask or any entry key is missing, the exception ends the loop,
						// and entries already appended stay in Item.
						total = json.getString("totaltask").toString(); 
						int tot =Integer.parseInt(total);
						// Task entries use a 1-based key suffix up to totaltask. With totaltask "4"
						// it reads opttitle1 through opttitle4. Each
						// entry is a nested object under "opttitle"+i, and its own keys carry the
						// same suffix.
						for(int i1=1;i1<=tot;i1++){
							JSONObject jo= json.getJSONObject("opttitle"+i1);
							tasklist=jo.getString("opttitle"+i1).toString();
							optchecked=jo.getString("optchecked"+i1).toString();
							optid=jo.getString("optid"+i1).toString();
							more_mark=jo.getString("more_mark"+i1).toString();
							onpriority=jo.getString("onpriority"+i1).toString();
							optcomment1=jo.getString("optcomment"+i1).toString();
							newpriority=jo.getString("newpriority"+i1).toString();
							markcomment=jo.getString("markcomment"+i1).toString();
							AddObjectToList(tasklist,optid,more_mark,onpriority,optcomment1,optchecked,newpriority,markcomment);
						}
					}catch(Exception e) {
						e.printStackTrace();
					}
					// The outcome comes from the success key: 1 gives "successful" and any other
					// number gives the failure text. A null json, a missing key or a non-numeric
					// value ends in the catch, and p_error_msg is returned.
					try {
						if(json.getString(KEY_SUCCESS) !="1"){
							String res = json.getString(KEY_SUCCESS); 
							int RES = Integer.parseInt(res);
							if(RES==1){
								msg="successful";
								return msg;                   
							}else{
								msg="Incorrect email or password!";
								return msg;  
							}
						}            
					} catch (Exception e) {
						e.printStackTrace();
					}
					return p_error_msg;
				}

			}
			@Override
			protected void onPostExecute(String result) {
				// The adapter is rebound even after a failed load, so the list shows whatever
				// entries were parsed.
				adapter1 = new ArrAdda(ShowTasklist.this,Item);
				lv.setAdapter(adapter1);
				// Both branches only close the dialog; the catch also closes it when msg is null.
				try{
					if(msg.equals("Incorrect email or password!")){
						dialog.cancel();
					}else{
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


		// Without a connection the load never starts and Item stays empty.
		if(!userFunction.isConnectingToInternet(this)){ 
			simpleDialog("Alert!!!", "Server not Found");
		}else{
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}


// stack selects the action: "c" finalized, "d" not finalized, "e" rejected
class FinalizeTask extends AsyncTask<Void, Void, String> {
	ProgressDialog  dialog = new ProgressDialog(getParent());
	@Override
	protected String doInBackground(Void... params) {
		// json and msg are cleared first so that a response left by an earlier task is not read as
		// this one's result. An unknown stack leaves json null, and the result then falls through
		// to p_error_msg.
		json=null;
		msg=null;
		try {
			if(stack.equals("c")){
				json=userFunction.finalizedtask(uid,"Yes");
			}else if(stack.equals("d")){
				json=userFunction.finalizedtask(uid,"No");
			}else if(stack.equals("e")){
				json=userFunction.rejecttask(uid);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		try {
			if(json.getString(KEY_SUCCESS) !="1"){
				String res = json.getString(KEY_SUCCESS); 
				int RES = Integer.parseInt(res);
				if(RES==1){
					msg="successful";
					return msg;                   
				}else{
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
		// For any msg other than the failure text, the list is emptied and the activity backs out.
		// A null msg throws into the catch, which only closes the dialog.
		adapter1 = new ArrAdda(ShowTasklist.this,Item);
		lv.setAdapter(adapter1);
		try{
			if(msg.equals("Incorrect email or password!")){
				dialog.cancel();
			}else{
				dialog.cancel();
				Item.clear();
				onBackPressed();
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

closedasfinalized.setOnClickListener(new View.OnClickListener(){
	@Override
	public void onClick(View v) {
		if(!userFunction.isConnectingToInternet(ShowTasklist.this)){
			simpleDialog("Alert!!!", "Server not Found");
		}
		else{
			// stack must be set before execute, because doInBackground reads it on the worker
			// thread.
			stack="c";
			FinalizeTask as = new FinalizeTask();
			as.execute();
		}
	}
});

closedasnotfinalized.setOnClickListener(new View.OnClickListener(){
	@Override
	public void onClick(View v) {
		if(!userFunction.isConnectingToInternet(ShowTasklist.this)){
			simpleDialog("Alert!!!", "Server not Found");
		}else{
			stack="d";
			FinalizeTask as = new FinalizeTask();
			as.execute();
		}
		
	}
});

reject.setOnClickListener(new View.OnClickListener(){

	@Override
	public void onClick(View v) {
		// In mode "1" this button is labelled Go Back and only leaves the screen without calling
		// the service.
		if(check.equals("1")){
			onBackPressed();
			}
			else{
				if(!userFunction.isConnectingToInternet(ShowTasklist.this))
				{
					simpleDialog("Alert!!!", "Server not Found");
				}
				else{
					// The list is emptied and the notice shown right away, without waiting for the
					// reject call; FinalizeTask later backs out on success.
					stack="e";
					FinalizeTask as = new FinalizeTask();
					as.execute();
					Item.clear();
					adapter1 = new ArrAdda(ShowTasklist.this,Item);
					lv.setAdapter(adapter1);
					simpleDialog("Alert!!!", "Task returned for clarification !!!");
				}
			}
	}});

}

/**
 * Packs one parsed entry into a FinalBeam and appends it to Item. Setters and argument names
 * differ: optid goes to membertid, more_mark to status, onpriority to assignstaff, optcomment1 to
 * incomplete and optchecked to complete. getView reads the values back through the matching
 * getters.
 */
final void AddObjectToList(String tasklist,String optid,String more_mark,String onpriority,String optcomment1,String optchecked,String newpriority,String markcommentt)
{
	currentItem= new FinalBeam();
	currentItem.setTasklist(tasklist);
	currentItem.setMembertid(optid);
	currentItem.setStatus(more_mark);
	currentItem.setAssignstaff(onpriority);
	currentItem.setNewPriority(newpriority);
	currentItem.setIncomplete(optcomment1);
	currentItem.setComplete(optchecked);
	currentItem.setMarkcomment(markcommentt);
	Item.add(currentItem);

}             

/**
 * Adapter over the list passed in; it keeps that list reference, so code that assigns a new list
 * to Item must bind a new adapter for the change to show.
 */
public class ArrAdda extends BaseAdapter {
private String mark_status;
List<ItemBeam> yourList = null;

Activity context;
ArrayList<Object> Aitem;
LayoutInflater inflater;
public ArrAdda(Activity parent, ArrayList<Object> item) {
	context = parent;
	Aitem = item;
	inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	// Every row reports id 0, so rows can only be told apart by position.
	return 0;
}

/**
 * Caches a row's views in its tag so recycled rows skip findViewById. markText and markColors keep
 * the mark button's layout label and colors, so they can be restored when a recycled row returns
 * to the unmarked state.
 */
class ViewHolder{
	CheckBox check;
	TextView taskText;
	TextView priorityLabel;
	TextView priorityStatus;
	TextView optionIdText;
	TextView optionIdLabel;
	ImageView placeholderImage;
	TextView moreMarkText;
	TextView completeText;
	Button extraButton,btnsave;
	Button markButton;
	CharSequence markText;
	ColorStateList markColors;
	TextView textView78;
	EditText edcomment;
	Button highButton;
	Button mediumButton;
	Button btnnormal;

}

@SuppressLint("NewApi") 
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	flag=false;
	Log.v("", "falg value:"+flag);
	final ViewHolder holder;
	if (convertView== null) {
		holder= new ViewHolder();
		convertView = inflater.inflate(R.layout.notsubmitteditem, null);
		holder.taskText=(TextView) convertView.findViewById(R.id.checking1);
		holder.priorityLabel=(TextView) convertView.findViewById(R.id.nopriority1);
		holder.priorityStatus=(TextView) convertView.findViewById(R.id.prioritystatus);
		holder.check=(CheckBox) convertView.findViewById(R.id.checkbox1444);
		holder.optionIdText=(TextView) convertView.findViewById(R.id.nopriorityopt);
		holder.optionIdLabel=(TextView) convertView.findViewById(R.id.optidd);
		holder.moreMarkText=(TextView) convertView.findViewById(R.id.moremarkstatus);
		holder.completeText=(TextView) convertView.findViewById(R.id.aiyo);
		holder.markButton=(Button) convertView.findViewById(R.id.mark);
		// These are captured only when the row is first inflated, before any binding changes the
		// button.
		holder.markText=holder.markButton.getText();
		holder.markColors=holder.markButton.getTextColors();
		holder.textView78=(TextView) convertView.findViewById(R.id.textView78);
		holder.edcomment=(EditText)convertView.findViewById(R.id.commented);
		holder.btnsave=(Button)convertView.findViewById(R.id.btnsave);
		holder.highButton=(Button)convertView.findViewById(R.id.btnhigh);
		holder.mediumButton=(Button)convertView.findViewById(R.id.btnmedium);
		holder.btnnormal=(Button)convertView.findViewById(R.id.btnnormal);
		convertView.setTag(holder);
	}else
	{
		holder = (ViewHolder)convertView.getTag();
	}
	// Item only ever receives FinalBeam objects from AddObjectToList, which this cast relies on.
	final FinalBeam item = (FinalBeam) Aitem.get(position);
	holder.taskText.setText(item.getTasklist());
	holder.optionIdText.setText(item.getMembertid());
	holder.moreMarkText.setText(item.getStatus());
	holder.priorityStatus.setText(item.getAssignstaff());
	holder.completeText.setText(item.getComplete());
	holder.textView78.setText(item.getIncomplete());
	holder.edcomment.setText(item.getMarkcomment());
	// newpriority is an activity field, so drawing a row overwrites the value last written by a
	// load.
	newpriority=item.getNewPriority();
	Log.v("", "Statuss: "+holder.moreMarkText.getText().toString());
	// A match with High, Medium or Normal gives that button its active drawable and greys the
	// other two; any other value leaves the recycled row's backgrounds unchanged.
	if(newpriority.equals("High")){
		holder.highButton.setBackgroundResource(R.drawable.high);
		holder.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
		holder.mediumButton.setBackgroundResource(R.drawable.inactivepriority);
		System.out.println(""+newpriority);
	}
	else if(newpriority.equals("Medium")){
		holder.mediumButton.setBackgroundResource(R.drawable.medium);
		holder.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
		holder.highButton.setBackgroundResource(R.drawable.inactivepriority);
		System.out.println(""+newpriority);
	}
	else if(newpriority.equals("Normal")){
		holder.btnnormal.setBackgroundResource(R.drawable.normal);
		holder.highButton.setBackgroundResource(R.drawable.inactivepriority);
		holder.mediumButton.setBackgroundResource(R.drawable.inactivepriority);
		System.out.println(""+newpriority);
	}
	// The checkbox follows optchecked "1". The comment box and save button start hidden in both
	// cases and are shown only by the more_mark "1" branch below.
	if(holder.completeText.getText().toString().equals("1")){
		holder.check.setChecked(true);
		holder.edcomment.setVisibility(View.INVISIBLE);
		holder.btnsave.setVisibility(View.INVISIBLE);
	}else{
		holder.check.setChecked(false);
		holder.edcomment.setVisibility(View.INVISIBLE);
		holder.btnsave.setVisibility(View.INVISIBLE);
	}
	
	// Read-only mode forces the checkbox on and removes the mark button, the comment box and the
	// save button from the layout.
	if(check.equals("1")){
		holder.check.setChecked(true);
		holder.markButton.setVisibility(View.GONE);
		holder.edcomment.setVisibility(View.GONE);
		holder.btnsave.setVisibility(View.GONE);
	}else{
		holder.markButton.setVisibility(View.VISIBLE);
	}
	
	// Unmarked rows get the saved label and colors back, because a recycled view may still show
	// "Remove ?" in white.
	if(holder.moreMarkText.getText().toString().equals("0")){
		holder.markButton.setBackgroundResource(R.drawable.mark);
		holder.markButton.setText(holder.markText);
		holder.markButton.setTextColor(holder.markColors);
		holder.edcomment.setVisibility(View.INVISIBLE);
		holder.btnsave.setVisibility(View.INVISIBLE);
		mark_status=holder.moreMarkText.getText().toString();
		if(flag==true)
		{	
			Log.v("", "Delete Comment");
			Log.v("", "mark_status: "+mark_status);
			Log.v("", "optid: "+optid);
			Log.v("", "uid: "+uid);
			// Copies are taken so the background call sends the values current at this moment,
			// even if optid or mark_status change later.
			final String delOptid=optid,delStatus=mark_status;
			new AsyncTask<Void, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(Void... params) {
					return userFunction.deleteComment(uid,delOptid,delStatus);
				}
				@Override
				protected void onPostExecute(JSONObject result) {
					json=result;
				}
			}.execute();
		}
	}
	else if(holder.moreMarkText.getText().toString().equals("1")){
		holder.markButton.setBackgroundResource(R.drawable.high);
		holder.markButton.setText("Remove ?");
		holder.markButton.setTextColor(Color.WHITE);
		holder.edcomment.setVisibility(View.VISIBLE);
		holder.btnsave.setVisibility(View.VISIBLE);
	}
	// Only "0" means no priority; any other value, including empty, shows "on priority" in red.
	if(holder.priorityStatus.getText().toString().equals("0")){
		holder.priorityLabel.setText("no priority");
		holder.priorityLabel.setTextColor(Color.BLUE);
	}
	else{
		holder.priorityLabel.setText("on priority");
		holder.priorityLabel.setTextColor(Color.RED);
	}

	// Refetches the whole list after a mark or priority change and binds a fresh adapter. The
	// fresh adapter is needed because its callers assign a new list to Item, while the old adapter
	// still holds the previous one.
	class ReloadTask extends AsyncTask<Void, Void, String> {
		ProgressDialog  dialog = new ProgressDialog(getParent());
		private String  optcomment1,optchecked;
		@Override
		protected String doInBackground(Void... params) {
			{
				try {
					json=userFunction.taskdetail(uid);
					Log.i("At AsyncLogin1 Class", " "+String.valueOf(json));
					total = json.getString("totaltask").toString(); 
					int tot =Integer.parseInt(total);
					// This uses the same key layout as the first load: with totaltask "3", entries
					// 1 to 3 are read. Entries are appended to Item, so the caller clears Item
					// before starting this task.
					for(int i=1;i<=tot;i++){
						JSONObject jo= json.getJSONObject("opttitle"+i);
						tasklist=jo.getString("opttitle"+i).toString();
						optid=jo.getString("optid"+i).toString();
						more_mark=jo.getString("more_mark"+i).toString();
						onpriority=jo.getString("onpriority"+i).toString();
						optcomment1=jo.getString("optcomment"+i).toString();
						optchecked=jo.getString("optchecked"+i).toString();
						newpriority=jo.getString("newpriority"+i).toString();
						markcomment=jo.getString("markcomment"+i).toString();
						AddObjectToList(tasklist,optid,more_mark,onpriority,optcomment1,optchecked,newpriority,markcomment);
					}
				}catch(Exception e) {
					e.printStackTrace();
				}
				try {
					if(json.getString(KEY_SUCCESS) !="1"){
						String res = json.getString(KEY_SUCCESS); 
						int RES = Integer.parseInt(res);
						if(RES==1){
							msg="successful";
							return msg;                   
						}else{
							msg="Incorrect email or password!";
							return msg;  
						}
					}            
				} catch (Exception e) {
					e.printStackTrace();
				}
				return p_error_msg;
			}

		}
		@Override
		protected void onPostExecute(String result) {
			adapter1 = new ArrAdda(ShowTasklist.this,Item);
			lv.setAdapter(adapter1);
			try{
				if(msg.equals("Incorrect email or password!")){
					dialog.cancel();
				}else{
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
	// Flips the mark of the option in optidd: status "0" is sent as "1" and anything else as "0".
	// The mark click sets both fields just before execute.
	class MarkTask extends AsyncTask<Void, Void, String> {
		ProgressDialog  dialog = new ProgressDialog(getParent());
		@Override
		protected String doInBackground(Void... params) {
			Log.v("", "optid: "+optidd);
			Log.v("", "status: "+status);
			Log.v("", "uid: "+uid);
			try {
				if(status.equals("0")){
					status="1";
				}else{
					status="0";
				}
				json=userFunction.mark(uid,status,optidd);
			}catch(Exception e) {
				e.printStackTrace();
			}
			try {
				if(json.getString(KEY_SUCCESS) !="1"){
					String res = json.getString(KEY_SUCCESS); 
					int RES = Integer.parseInt(res);
					if(RES==1){
						msg="successful";
						return msg;                   
					}else{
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
			// The current list is rebound before the reload, so the view stays filled while
			// ReloadTask runs.
			adapter1 = new ArrAdda(ShowTasklist.this,Item);
			lv.setAdapter(adapter1);
			try{
				if(msg.equals("Incorrect email or password!")){
					dialog.cancel();
				}else{
					dialog.cancel();
					// Item is replaced by an empty list before ReloadTask runs because ReloadTask
					// appends every entry again. Without it, each row would appear twice.
					Item = new ArrayList<Object>();
					ReloadTask as = new ReloadTask();
					as.execute();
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
	// Works like MarkTask for priority: status1 "0" is sent as "1", anything else as "0", through
	// completetaskPriority for optidd1, followed by a reload on success.
	class PriorityTask extends AsyncTask<Void, Void, String> {
		ProgressDialog  dialog = new ProgressDialog(getParent());
		@Override
		protected String doInBackground(Void... params) {
			try {
				if(status1.equals("0")){
					status1="1";
				}else{
					status1="0";
				}
				json=userFunction.completetaskPriority(uid,status1,optidd1);
			}catch(Exception e) {
				e.printStackTrace();
			}
			try {
				if(json.getString(KEY_SUCCESS) !="1"){
					String res = json.getString(KEY_SUCCESS); 
					int RES = Integer.parseInt(res);
					if(RES==1){
						msg="successful";
						return msg;                   
					}else{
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
			adapter1 = new ArrAdda(ShowTasklist.this,Item);
			lv.setAdapter(adapter1);
			try{
				if(msg.equals("Incorrect email or password!")){
					dialog.cancel();
				}else{
					dialog.cancel();
					Item = new ArrayList<Object>();
					ReloadTask as = new ReloadTask();
					as.execute();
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


	holder.markButton.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The id and mark state are read from the row's views, so they match what this row
			// last displayed.
			optidd=holder.optionIdText.getText().toString();
			status=holder.moreMarkText.getText().toString();
			if(!userFunction.isConnectingToInternet(ShowTasklist.this)){
				simpleDialog("Alert!!!", "Server not Found");
			}
			else{
				flag=true;
				Log.v("", "falg value:"+flag);
				MarkTask as = new MarkTask();
				as.execute();
			}
		}
	});

	// Empty text is refused with an alert. Otherwise copies of the id, mark state and text go to
	// saveComment, and the reply is checked with optString, so a null reply or a success value
	// other than "1" reports that the comment was not saved.
	holder.btnsave.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mark_comment=holder.edcomment.getText().toString();
			Log.v("", "comment: "+mark_comment);
			if(mark_comment.isEmpty()){
				simpleDialog("Alert!!", "Please enter comment");
			}
			else{
				optid=holder.optionIdText.getText().toString();
				mark_status=holder.moreMarkText.getText().toString();
				Log.v("", "mark_status: "+mark_status);
				Log.v("", "optid: "+optid);
				Log.v("", "uid: "+uid);
				Log.v("", "mark_comment: "+mark_comment);
				final String saveOptid=optid,saveStatus=mark_status,saveComment=mark_comment;
				new AsyncTask<Void, Void, JSONObject>() {
					@Override
					protected JSONObject doInBackground(Void... params) {
						return userFunction.saveComment(uid,saveOptid,saveStatus,saveComment);
					}
					@Override
					protected void onPostExecute(JSONObject result) {
						json=result;
						Log.e(String.valueOf(json),"json");
						if (json == null || !"1".equals(json.optString("success")))
							simpleDialog("Alert!!", "Comment not saved");
						else
							simpleDialog("Alert!!", "Comment Saved");
					}
				}.execute();
			}
		}
	});



	holder.priorityLabel.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The priority label acts as a toggle, sending the opposite of the row's current
			// onpriority value.
			optidd1=holder.optionIdText.getText().toString();
			status1=holder.priorityStatus.getText().toString();
			if(!userFunction.isConnectingToInternet(ShowTasklist.this)){
				simpleDialog("Alert!!!", "Server not Found");
			}
			else{
				PriorityTask as = new PriorityTask();
				as.execute();
			}
		}
	});

	// The same view is returned whether it was inflated or recycled, with its listeners replaced
	// for this position.
	return convertView;

}
}

/**
 * Shows a one-button alert on the parent activity; OK only dismisses it. Every offline, result and
 * validation notice on this screen goes through it.
 */
public void simpleDialog(String s1,String s2)
{
	AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
	builder.setTitle(s1);
	builder.setMessage(s2);
	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();

		}
	});
	AlertDialog dialog = builder.create();
	dialog.show();

}



}
