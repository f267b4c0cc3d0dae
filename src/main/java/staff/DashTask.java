/*
 * Loads one rejected task's options from the server and shows each option as a list row with a
 * checkbox and an editable comment. The user can save the edits, or save them and then submit the
 * task. Row state lives in three parallel lists (commentlist, checkboxlist, task_opt1), all
 * indexed by row position. The loader fills them, the adapter's listeners update them, and
 * SaveRejectTask and SubmitRejectTask send them. Each button sets y before starting
 * SaveRejectTask: 0 goes back after the save, and 1 chains SubmitRejectTask.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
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

public class DashTask extends Activity{
	
	TabGroupActivity tab;
		JSONObject json  ;
		String uid,membertid;
		String staffidh;
		/**
		 * Row data for the adapter: one FinalBeam per option, added in the order the server
		 * numbers them.
		 */
		ArrayList<Object> Item;
		/**
		 * Comment text per row, at the same index as Item. The row EditText's focus listener
		 * writes into it, and both save tasks send it.
		 */
		ArrayList<String> commentlist;
		/**
		 * Holds "Yes" or "No" per row. It is seeded from each option's optchecked and changed by
		 * the row checkbox listener.
		 */
		ArrayList<String> checkboxlist;
		private static final int DEFAULT_ID_VALUE = -1;
		/**
		 * Holds each option's task_opt value from the load, sent back unchanged with every save
		 * and submit.
		 */
		ArrayList<String> task_opt1;
		
		 
		ListView lv;
		UserFunctions userFunction ;
		private TextView taskassign,tasktitle2;
		private ImageView logout,back,home;
		
		private String nameid,name,tasklist,optid,assigntid,markcomment;
		private String optchecked,tasktitle,total,more_mark;
		ArrAdda adapter1;
		/**
		 * Picks what SaveRejectTask does after a successful save: 0 returns to the previous
		 * screen, 1 starts SubmitRejectTask.
		 */
		int y = 0;
		/**
		 * After loading, this holds the FinalBeam built last, because AddObjectToList replaces it
		 * on every call.
		 */
		private FinalBeam ib;
		private Boolean connected,connected1;
		private int mNoteId = DEFAULT_ID_VALUE;
		
		Button closedasfinalized,closedasnotfinalized,reject;
		/**
		 * rrr is the assign id shown on screen, read when a button is clicked and sent by
		 * SubmitRejectTask. totoption comes from the load response.
		 */
		String rrr,totoption;
		ArrayList<String> tempcomment,task,task_opt;
		static String KEY_SUCCESS = "success";
		/**
		 * msg carries each task's outcome from doInBackground to onPostExecute. p_error_msg is
		 * never assigned in this class, so the fallback returns hand back null.
		 */
		String p_error_msg,msg;
		static int startLimit=0;
		int stats=0;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dashtask);
			lv         = (ListView) findViewById(R.id.listView22);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			logout =(ImageView)findViewById(R.id.logoutviewtaskitem);
			tasktitle2 =(TextView)findViewById(R.id.tasktitle2);
			taskassign =(TextView)findViewById(R.id.taskassign);
			back =(ImageView)findViewById(R.id.backviewtaskitem);
			home =(ImageView)findViewById(R.id.homeviewtaskitem);
			closedasfinalized =(Button)findViewById(R.id.closedasfinalized);
			lv.setVerticalFadingEdgeEnabled(false);
			reject =(Button)findViewById(R.id.reject);
			try {
			
				// The ids identifying the member, user, staff and task come from the "fff"
				// preferences. Any missing key reads as "p".
				SharedPreferences sp1 = getSharedPreferences("fff",MODE_PRIVATE);
		        membertid =sp1.getString("memberttid", "p");		 
				uid=sp1.getString("uid", "p");
				staffidh =sp1.getString("staffidh", "p");
				nameid =sp1.getString("tasktitleid", "p");
				name =sp1.getString("tasktitlename", "p");
				
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			Item       = new ArrayList<Object>();
			commentlist  = new ArrayList<String>();
			checkboxlist  = new ArrayList<String>();
			task_opt1  = new ArrayList<String>();
			
			userFunction = new UserFunctions();
			back.setOnClickListener(new OnClickListener() {									//////BACK
				@Override
				public	void onClick(View v) {
					onBackPressed();
				}
			});
			
			home.setOnClickListener(new OnClickListener() {							//////HOME
				@Override
				public void onClick(View v) {
					TabGroupActivity tb = (TabGroupActivity)getParent();
					tb.onHome();
				}
			});
			
			
			logout.setOnClickListener(new OnClickListener() {									/////LOGOUT
				@Override
				public void onClick(View v) {
					 DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					 userFunction.logoutUser(getApplicationContext());
					 // Returns to Login with FLAG_ACTIVITY_CLEAR_TOP, so activities stacked above
					 // it are removed. The EXIT extra is passed along for Login to read.
					 Intent intent = new Intent(getParent(), Login.class);
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 intent.putExtra("EXIT", true);
					 startActivity(intent); 
				}});
			
			// With no connection the loader never runs, so no adapter is set and the list stays
			// blank apart from the alert.
			if(userFunction.isConnectingToInternet(this))
			{
				class AsyncLogin extends AsyncTask<Void, Void, String>
				{
					ProgressDialog dialog = new ProgressDialog(getParent());
					private String comment,more_speac;
					/**
					 * This stays true unless every option parses. On an exception, the rows parsed
					 * before it remain in Item and in the parallel lists.
					 */
					private boolean loadFailed = true;

					@Override
					protected String doInBackground(Void... param) {
						
						try {	
							
							json =userFunction.showrejectedTaskOptions(uid,membertid,staffidh); 
							
							assigntid=json.getString("assignid").toString();
							tasktitle=json.getString("tasktitle").toString();
							totoption=json.getString("totoption").toString();
							
							
							System.out.println("totoption "+totoption);
							total  =json.getString("totaltask").toString();
							// totaltask gives the option count, and the options sit under keys
							// "task1" to "taskN". For example, a total of "3" reads task1, task2
							// and task3. A total of "0" yields no rows but still counts as a
							// successful load.
							int tot =Integer.parseInt(total);
								
								for(int i=1;i<=tot;i++)
								{
									JSONObject jo;
									jo  =json.getJSONObject( "task"+i );
									tasklist=jo.getString("opttitle").toString();
									optchecked=jo.getString("optchecked").toString();
									optid=jo.getString("onpriority").toString();
									more_mark=jo.getString("task_opt").toString();
									markcomment=jo.getString("markcomment").toString();
									comment=jo.getString("optcomment").toString();
									more_speac=jo.getString("more_speac").toString();
									// These three lists grow in step with Item inside
									// AddObjectToList, so index i in each list refers to row i.
									commentlist.add(jo.getString("optcomment").toString());
									checkboxlist.add(jo.getString("optchecked").toString());
									task_opt1.add(jo.getString("task_opt").toString());
									AddObjectToList(tasklist,optchecked,optid,more_mark,comment,more_speac,markcomment);
								}
								loadFailed = false;
								Log.i("MarkComment in AsynC Class"," "+markcomment);
							}
							catch (Exception e) 
					      {
							e.printStackTrace();
							}
						
							try
							{
								// If the request threw, json is null here; the call throws and is
								// caught, leaving msg unset. A success value of 1 falls through to
								// the fallback return. Any other value sets the failure message
								// that onPostExecute looks for.
								if(json.getString(KEY_SUCCESS) != "1")
								{
									String res = json.getString(KEY_SUCCESS) ;
									if(Integer.parseInt(res) == 1)
									{	
									}
									else
									{
										msg ="Incorrect email or password!";
									    return msg;
									}
								}
							}
							catch (Exception e)
							{
									e.printStackTrace(); 
							}
							  
							return p_error_msg;
					}
					
					@Override
					protected void onPostExecute(String result) {
						 // The adapter is attached even after a failed load, so any rows parsed
						 // before the error are still shown.
						 adapter1 = new ArrAdda(DashTask.this,Item);
						 lv.setAdapter(adapter1);
						 if(loadFailed)
						 {
							 simpleDialog("Alert!!!","Server not Found");
							 closedasfinalized.setEnabled(false);
							 reject.setEnabled(false);
						 }
						try
						{
							// When msg is null, equals throws and the catch cancels the dialog.
							// The progress dialog is therefore dismissed on both the success and
							// the failure path.
							if(msg.equals("Incorrect email or password!"))
							{
								dialog.cancel();
								
							}	
						
						}
						catch (Exception e)
						{
							dialog.cancel();
						}
							tasktitle2.setText(tasktitle);
							taskassign.setText(assigntid);
							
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
			}
			else
			{
				simpleDialog("Alert!!!","Server not Found");
			}
			// This saves the current edits without submitting; y is set to 0 below.
			closedasfinalized.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Clearing focus fires the focused row EditText's focus listener, which copies
					// its typed text into commentlist before the lists are sent.
					View focused = lv.findFocus();
					if(focused != null)
					{
						focused.clearFocus();
					}
					rrr=taskassign.getText().toString();
					tempcomment = new ArrayList<String>();
					 task = new ArrayList<String>();
					 task_opt = new ArrayList<String>();

					if(userFunction.isConnectingToInternet(DashTask.this))
					{
					for(int j=0;j<lv.getCount();j++)
					{
						
						
						View vListSortOrder = lv.getChildAt(j);
						try
						{
							
						 
								
								 EditText text  =(EditText)vListSortOrder.findViewById(R.id.Edittext77);
								 TextView  view  =(TextView)vListSortOrder.findViewById(R.id.checking123);
								 CheckBox cc = (CheckBox)vListSortOrder.findViewById(R.id.checkbox2);
							
								 
								 
								 
								
								  
								 if(cc.isChecked())
								 {
									 task.add("Yes");
								 }
								 else
								 {
									 task.add("No");
								 }
					
								 
									 
									
								
								try
								{
								 task_opt.add(ib.getStatus());
								 tempcomment.add(ib.getSubmitdate());
								}
								catch (Exception e) {
									e.printStackTrace();
								}
						}
						catch (Exception e)
						{
							tempcomment.add("");
						}
					}
				 
					 
				}
					// Empty comments become a single space before sending. For example, ["", "ok"]
					// becomes [" ", "ok"], so no entry that is sent is empty.
					for(int uu=0;uu<commentlist.size();uu++)
					{
						if(commentlist.get(uu).equals(""))
						{
							commentlist.set(uu," ");
						}
						
						System.out.println("commentlist.value  "+commentlist.get(uu));
					}
					 
					 y=0;
					 
					 SaveRejectTask as = new SaveRejectTask();
						as.execute();
				
				}
			});
		
			
			
			// Collects the same data as the save button, but sets y to 1 so that a successful save
			// is followed by SubmitRejectTask.
			reject.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
	
				View focused = lv.findFocus();
				if(focused != null)
				{
					focused.clearFocus();
				}
				rrr=taskassign.getText().toString();
				tempcomment = new ArrayList<String>();
				 task = new ArrayList<String>();
				 task_opt = new ArrayList<String>();

				if(userFunction.isConnectingToInternet(DashTask.this))
				{
				for(int j=0;j<lv.getCount();j++)
				{
					
					
					View vListSortOrder = lv.getChildAt(j);
					try
					{
						
					 
							
							 EditText text  =(EditText)vListSortOrder.findViewById(R.id.Edittext77);
							 TextView  view  =(TextView)vListSortOrder.findViewById(R.id.checking123);
							 CheckBox cc = (CheckBox)vListSortOrder.findViewById(R.id.checkbox2);
						
							 
							 
							 
							
							  
							 if(cc.isChecked())
							 {
								 task.add("Yes");
							 }
							 else
							 {
								 task.add("No");
							 }
							
								 
								 
								
							
							try
							{
							 task_opt.add(ib.getStatus());
							 tempcomment.add(ib.getSubmitdate());
							}
							catch (Exception e) {
								e.printStackTrace();
							}
					}
					catch (Exception e)
					{
						tempcomment.add("");
					}
				}
			 
				 
			}
				for(int uu=0;uu<commentlist.size();uu++)
				{
					if(commentlist.get(uu).equals(""))
					{
						commentlist.set(uu," ");
					}
					System.out.println("commentlist.value  "+commentlist.get(uu));
				}
				
				 y=1;
				 SaveRejectTask at = new  SaveRejectTask ();
					at.execute();
	
			}
		});
		
		
			
	}
		
		
		/**
		 * Maps the server fields onto FinalBeam setters whose names differ from the fields:
		 * optchecked goes to Membertid, onpriority to Complete, task_opt to Status, optcomment to
		 * Submitdate and more_speac to Incomplete. getView reads them back through the matching
		 * getters.
		 */
		private void AddObjectToList(String tasklist, String optchecked,String optid,String more_mark,String comment,String more_speac,String markcomment)
		{	ib = new FinalBeam();
			ib.setTasklist(tasklist);
			ib.setMembertid(optchecked);
			ib.setComplete(optid);
			ib.setStatus(more_mark);
			ib.setSubmitdate(comment);
			ib.setIncomplete(more_speac);
			ib.setMarkcomment(markcomment);
			Log.i("MarkComment in AddObject method"," "+markcomment);
			Item.add(ib);
		}
		
		///////////////////////////adapter/////////////////////
		public class ArrAdda extends BaseAdapter {
			Activity context;
			ArrayList<Object> Aitem;
			LayoutInflater li; 
			List<ItemBeam> yourList =  null ;

			public ArrAdda(Activity parent,ArrayList<Object> item ) {
				super();
				this.context = parent;
				this.Aitem =  item;
				li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			class ViewHolder{
				CheckBox checkbox;
				ImageView b2;
				TextView tv,tv0,tv1,tv2,tv4; 
				EditText tv3,ed1;
				TextView txtmarkcomment;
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
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				ViewHolder hv;
				 FinalBeam ib =  (FinalBeam)Aitem.get(position);
				// Each row layout is inflated once. Its child views are cached in a ViewHolder
				// stored as the view's tag and reused when the ListView recycles the row.
				if(convertView==null){
					hv=new ViewHolder();
					convertView = li.inflate(R.layout.dashtaskitems, null);
					hv.tv               =(TextView)convertView.findViewById(R.id.checking123);
					hv.tv0              =(TextView)convertView.findViewById(R.id.checking12);
					hv.tv1              =(TextView)convertView.findViewById(R.id.priority);
					hv.tv2              =(TextView)convertView.findViewById(R.id.optchecked);
					hv.tv4              =(TextView)convertView.findViewById(R.id.explainmore);
					hv.tv3              =(EditText)convertView.findViewById(R.id.Edittext77);
					hv.txtmarkcomment              =(TextView)convertView.findViewById(R.id.txtmarkcomment);
					hv.checkbox   =(CheckBox)convertView.findViewById(R.id.checkbox2);
					
					convertView.setTag(hv);
				}else{
					hv=(ViewHolder)convertView.getTag();
					
				}
			

			final ViewHolder holder = hv;
			
			// Every field is reset on each call because a recycled view may still show another
			// row's values.
			hv.tv3.setEnabled(true);

				hv.tv2.setText(ib.getMembertid());
				hv.tv0.setText(ib.getTasklist());
				hv.tv1.setText(ib.getComplete());
				hv.tv3.setText(ib.getSubmitdate());
				hv.txtmarkcomment.setText(ib.getMarkcomment());
				Log.i("TextView for MarkComment",""+hv.txtmarkcomment.getText().toString());
				
				hv.tv.setText(ib.getStatus());
				
				// A more_speac value of "1" shows the explain-more label and the mark comment. Any
				// other value hides both and removes them from layout.
				if(ib.getIncomplete().equals("1"))
				{
					
					hv.tv4.setVisibility(View.VISIBLE);
					hv.txtmarkcomment.setVisibility(View.VISIBLE);
				}
				else
				{
					
					hv.tv4.setVisibility(View.GONE);
					hv.txtmarkcomment.setVisibility(View.GONE);
				}
			
				// An onpriority value of "Yes" colours the title red. Black is set explicitly in
				// the other case, because the recycled view may still carry the red colour.
				if(hv.tv1.getText().toString().equals("Yes"))
				{
					hv.tv0.setTextColor(Color.RED);
					System.out.println("position "+position+"  onpriority   "+hv.tv0.getText().toString());
				}
				else
				{
					hv.tv0.setTextColor(Color.BLACK);
				}	
				
				
					
						// The checkbox tag stores the row position for the listener below. A value
						// other than "Yes" or "No" leaves the checkbox as it was.
						if(checkboxlist.get(position).toString().equals("Yes"))
						{
							hv.checkbox.setTag(position);
							hv.checkbox.setChecked(true);
							hv.tv3.setId(position);
						}
						else if(checkboxlist.get(position).toString().equals("No"))
						{
							hv.checkbox.setTag(position);
							hv.checkbox.setChecked(false);
							hv.tv3.setId(position);
						}
					
						hv.tv3.setTag(ib);
						// This overwrites the bean comment set above with commentlist. Text the
						// user typed is restored when the row scrolls back into view.
						hv.tv3.setText(commentlist.get(position).toString());
						hv.tv3.setId(position);
					
					// The listener runs on both gaining and losing focus and stores the current
					// text at this row's captured position.
					hv.tv3.setOnFocusChangeListener(new OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							String val = holder.tv3.getText().toString();
							commentlist.set(position,val );
						}
					});
					
				
					
					
					// The position is read from the tag, not captured, and the new state is stored
					// as "Yes" or "No" in checkboxlist, which both save tasks send.
					hv.checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			            @Override
			            public void onCheckedChanged(CompoundButton buttonView,
			                        boolean isChecked) {

			            	 int getPosition = (Integer)buttonView.getTag();
			                 if(isChecked)
			                 {
			                	 String val = "Yes";
			                 	checkboxlist.set(getPosition, val );
			                 }
			                 else
			                 {
			                	 String val = "No";
			                  	checkboxlist.set(getPosition,val );
			                 }
			            	

			            }
			        });
					
				
				
				return convertView;
			}
		}
		
		/**
		 * The dialog is built on getParent(), the hosting tab group activity, as are the progress
		 * dialogs in the tasks.
		 */
		public void simpleDialog(String s1,String s2)
  		{
  			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
  			builder.setTitle(s1);
  			builder.setMessage(s2);
  			builder.setPositiveButton("OK",new DialogInterface.OnClickListener() { 
  		        public void onClick(DialogInterface dialog, int whichButton) 
  		        {
  		          dialog.dismiss();
  		        }
  		    });
  			AlertDialog dialog = builder.create();
  			dialog.show();
  		}
		 
		/**
		 * Sends the edited lists. On success it either returns to the previous screen or starts
		 * SubmitRejectTask, depending on y.
		 */
		class SaveRejectTask extends AsyncTask<Void, Void, String>
		{
			ProgressDialog dialog = new ProgressDialog(getParent());
			@Override
			protected String doInBackground(Void... params) 
			{
				 try {	
					 
					 
					 
					 // Clearing msg and json first means a failed request cannot reuse the
					 // previous run's response or outcome.
					 msg = null;
					 json = null;
					 // If this call throws, json stays null, so the check below fails and msg
					 // stays null.
					 json =userFunction.save_rejectedtask_opt(uid,membertid,staffidh,totoption,commentlist,checkboxlist,task_opt1); 
				 } 
						 catch (Exception e) 
				      {
								e.printStackTrace();
						}
					
						try
						{
							// A success value of 1 sets msg to "success", and any other value sets
							// the failure message. A null json throws into the catch, leaving msg
							// null.
							if(json.getString(KEY_SUCCESS) != "1")
							{
								String res = json.getString(KEY_SUCCESS) ;
								if(Integer.parseInt(res) == 1)
								{
					                msg="success";
					                return msg;
								}
								else
								{
									msg ="Incorrect email or password!";
								    return msg;
								}
							}
						}
						catch (Exception e) {
								e.printStackTrace(); 
						}
						  return p_error_msg;
			}
			
			@Override
			protected void onPostExecute(String result) {
				
					
						try {
							// A null msg throws and the catch only dismisses the dialog, so a
							// failed request leaves the user on this screen.
							if(msg.equals("Incorrect email or password!"))
							{
								dialog.cancel();
								
							}		
							else if(y==0)
							{
								dialog.cancel();
								onBackPressed();
								
							}
							else if(y==1)
							{
								dialog.cancel();
								// The submit runs only after the save succeeded with y equal to 1,
								// so the server receives the saved lists before the submit.
								SubmitRejectTask as = new SubmitRejectTask ();
								as.execute();
								
								
							}
						} catch (Exception e) 
				      {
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
		 * Sends the same lists as the save, plus rrr, to submit the task. On success it empties
		 * the list and returns.
		 */
		class SubmitRejectTask extends AsyncTask<Void, Void, String>
		{
			ProgressDialog dialog = new ProgressDialog(getParent());
			@Override
			protected String doInBackground(Void... params) 
			{
				 try {	
					 msg = null;
					 json = null;
					 json =userFunction.submitreject(uid,membertid,staffidh,totoption,rrr,commentlist,checkboxlist,task_opt1); 
				 } 
						 catch (Exception e) 
				      {
								e.printStackTrace();
						}
					
						try
						{
							if(json.getString(KEY_SUCCESS) != "1")
							{
								String res = json.getString(KEY_SUCCESS) ;
								if(Integer.parseInt(res) == 1)
								{
					                msg="successful";
					                return msg;
								}
								else
								{
									msg ="Incorrect email or password!";
								    return msg;
								}
							}
						}
						catch (Exception e) {
								e.printStackTrace(); 
						}
						  return p_error_msg;
			}
			
			@Override
			protected void onPostExecute(String result) {
				
					
						try {
							// As in the save task, a null msg ends in the catch, which dismisses
							// the dialog without leaving the screen.
							if(msg.equals("Incorrect email or password!"))
							{
								dialog.cancel();
								
							}		
							else
							{
								dialog.cancel();
								// Item is emptied and an empty adapter attached before going back.
								// The parallel lists keep their values.
								Item.clear();
								adapter1 = new ArrAdda(DashTask.this,Item);
								 lv.setAdapter(adapter1);
								 Toast.makeText(getBaseContext(), "This Task has been submitted to owner !!!", Toast.LENGTH_LONG).show();
								onBackPressed();
								
							}
						} catch (Exception e) 
				      {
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



		
		
}
