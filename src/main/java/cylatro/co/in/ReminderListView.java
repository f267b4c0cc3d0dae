/*
 * Shows the reminders one staff member has for one date as a list inside a tab group, and lets
 * each row be edited or deleted. onCreate reads the staff id and date from the "fff" preferences.
 * When a connection is found, a background task fetches the reminders, appends each one to the
 * shared Item list through AddObjectToList, and then binds ArrAdda to that list. Deleting a row
 * runs a second task; when the server reports success it empties Item and starts a third task that
 * fetches the whole list again. The tasks share the json, msg and Item fields, so each one reads
 * results that another wrote.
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

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class ReminderListView extends Activity {
	private String companyid,uid,memberEmail,memberAccessCode,memberId,reminderTitle;
	UserFunctions userFunction;
	/**
	 * Holds the reminder rows as ItemBeanReminder objects, appended by AddObjectToList from the
	 * background tasks. ArrAdda keeps the list object it was built with, so assigning a new list
	 * to this field does not change an adapter already set.
	 */
	ArrayList <Object> Item;
	static String KEY_SUCCESS="success";
	private Boolean connected,connected1;
	ArrAdda adapter1;
	ListView lv;
	 /**
	  * Read only in the delete task's onPreExecute; it starts at 0, which shows the progress
	  * dialog there.
	  */
	 int stats=0;
	TabGroupActivity tab;
	private ImageView logout;
	private ImageView back,home;
	String msg,p_error_msg; 
	private Button close;
	/**
	 * Holds the last server reply, written by whichever task ran last and read again in that task
	 * for the success flag.
	 */
	JSONObject json;
	private ItemBeanReminder ib;
	/**
	 * staffid and date come from the preferences in onCreate and are sent with every fetch and
	 * delete; date is also shown on every row. reminder_Id holds the id parsed last by a fetch
	 * loop.
	 */
	String staffid,date,reminder_Id;
  	
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.reminderlistview);
		
        lv=(ListView) findViewById(R.id.listView2);
		logout=(ImageView) findViewById(R.id.logoutreminderlist);
		back=(ImageView) findViewById(R.id.backreminderlist);
		home=(ImageView) findViewById(R.id.homereminderlist);
		close=(Button) findViewById(R.id.reminderclose);
		lv.setVerticalFadingEdgeEnabled(false);
		
		try{
			// Each key falls back to "p" when it is missing, and that value is then sent with the
			// fetch instead of failing here.
			SharedPreferences sp1=getSharedPreferences("fff", Activity.MODE_PRIVATE);
			companyid=sp1.getString("uid","p");
			staffid=sp1.getString("staffidss","p");
			date=sp1.getString("date","p");
		}catch (Exception e) {
				e.printStackTrace();
		}
		Item = new ArrayList<Object>();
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
				// The activity runs inside a TabGroupActivity, so getParent is that host; the same
				// parent is used as the context of every dialog in this class.
				TabGroupActivity tb=(TabGroupActivity) getParent();
				tb.onHome();
			}
			
		});
		logout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(final View view) {
				new DatabaseHandler(getApplicationContext());
				// Logs out first, then opens Login with FLAG_ACTIVITY_CLEAR_TOP and an EXIT extra.
				userFunction.logoutUser(getApplicationContext());
				Intent celeznite = new Intent(getParent(),Login.class);
				celeznite.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				celeznite.putExtra("EXIT", true);
				startActivity(celeznite);
			}

			
		});
		
		
		// With no connection only the alert is shown and nothing is fetched, so the list never
		// gets an adapter.
		if(!(userFunction.isConnectingToInternet(ReminderListView.this)))
		{
			simpleDialog("Alert!!!", "Server not Found");
		}
		else{
			  class AsyncLogin extends AsyncTask<Void, Void, String>
		  	    {
				  ProgressDialog dialog = new ProgressDialog( ReminderListView.this.getParent() );
				  private String total;
				  private String reminder;
		  		@Override
		  		protected String doInBackground(Void... params) {
		  			 try {
		  			 	json = userFunction.viewreminder(staffid,date);
		  			 	this.total=json.getString("totalreminder").toString();
		  			 	 System.out.println("staffid,date "+total);
		  			 	 // The loop runs up to and including tot. With totalreminder "3" it asks
		  			 	 // for viewreminder0 through viewreminder3, and inside each it reads
		  			 	 // "reminder"+i and "reminder_Id"+i.
		  			 	 int tot=Integer.parseInt(total);
	  			 		for( int i=0; i<=tot;i++)  {
	  			 			JSONObject jo = json.getJSONObject("viewreminder"+i);
	  			 				
	  			 				reminder=jo.getString("reminder"+i).toString();
	  			 				reminder_Id=jo.getString("reminder_Id"+i).toString();
	  			 			System.out.println("staffid,date "+reminder+reminder_Id);
		  			 		AddObjectToList(reminder,reminder_Id);
	  			 		}
		  		 		   } catch (Exception e2) {
		  		 			   // the list stops at the first missing entry
		                 }
			
		    		
		    			try {
		    				// The success value is parsed as an integer, and only a value other
		    				// than 1 sets msg; on success msg keeps whatever it held before.
		    				if(json.getString(KEY_SUCCESS) != "1" ) {
		                			String res = json.getString(KEY_SUCCESS);
		                        	if(Integer.parseInt(res) != 1){
		                				return msg="Incorrect email or password!";
		            		}}}
		            		catch (Exception e1) {
		                		e1.printStackTrace();
		            		}
		            		// onPostExecute ignores this return value and checks the msg field
		            		// instead.
		            		return p_error_msg;
		    	}
		          protected void onPostExecute(String result) {
		        	  // doInBackground fills Item in place, so the adapter is built only now that
		        	  // the loop has finished.
		        	  adapter1 = new ArrAdda(ReminderListView.this,Item );
		  	    		lv.setAdapter(adapter1);
		  	    		try{
			    			// msg is null unless the check above failed; a null msg makes equals
			    			// throw and the catch cancels the dialog, so the dialog closes either
			    			// way.
			    			if(msg.equals("Incorrect email or password!")){
			    				dialog.cancel();
			    			}
		  	    		}
		    			catch (Exception e) {
		    				dialog.cancel();
		    			}
		    		  }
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
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
  }
    
    /**
     * Wraps one reminder's text and id in a new ItemBeanReminder and appends it to Item; it is
     * called on the background threads of the fetch tasks.
     */
    final  void AddObjectToList( String reminder1, String reminder_Id1)
	{
		ib = new ItemBeanReminder();
		ib.setTitle(reminder1);
		ib.setReminder_Id(reminder_Id1);
		Item.add(ib);	
	 }
    
    /**
     * Shows a one-button alert on the parent activity; OK only dismisses it.
     */
    public void simpleDialog(String str1,String str2)
    {
    	
		AlertDialog.Builder bb=new AlertDialog.Builder(ReminderListView.this.getParent());
		bb.setTitle(str1);
		bb.setMessage(str2);
		bb.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which)
			{
				
				dialog.dismiss();
				
			}
		});
		AlertDialog aa=bb.create();
		aa.show();
	}


	/**
	 * Adapts the Item list to rows of reminderlistitem; every element must be an ItemBeanReminder,
	 * because getView casts it.
	 */
	public class ArrAdda extends BaseAdapter {
			
		    Activity context;
		    ArrayList<Object> Aitem;
		    List<ItemBeam> yourList = null;
		    LayoutInflater li;
		    
		    public ArrAdda(Activity parent,
		            ArrayList<Object> item) {

		        context = parent;

		        // Keeps the list passed in, not a copy, so getCount and getView read that list as
		        // it is at the time of the call.
		        Aitem = item;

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

		        // Every row reports id 0; the delete handler reads the reminder id from the row's
		        // idView text instead.
		        return 0;

		    }

		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        ViewHolder showList;


		        // Inflates and looks up the row's views only for a new row; a recycled row gets
		        // its ViewHolder back from the tag.
		        if (convertView == null) {

		            showList = new ViewHolder();

		            convertView = li.inflate(R.layout.reminderlistitem, null);

		            showList.titleView = (TextView) convertView.findViewById(R.id.memberreminder);
		            showList.dateView = (TextView) convertView.findViewById(R.id.reminderdate);
		            showList.idView = (TextView) convertView.findViewById(R.id.memberrrid);

		            showList.editButton = (Button) convertView.findViewById(R.id.reminderedit);
		            showList.deleteButton = (Button) convertView.findViewById(R.id.reminderdelete);
		            
		            convertView.setTag(showList);

		        } else {

		            showList = (ViewHolder) convertView.getTag();

		        }

		        final ItemBeanReminder ib =(ItemBeanReminder) Aitem.get(position);
		        showList.titleView.setText(ib.getTitle());
		        showList.idView.setText(ib.getReminder_Id());
		        // Every row shows the same date, the one read from preferences in onCreate.
		        showList.dateView.setText(date);
		        showList.editButton.setOnClickListener(new View.OnClickListener() {
				private String rr5;
				
				public void onClick(final View str) {
		        Intent cal=new Intent(ReminderListView.this.getParent(),EditMember.class);
				final TabGroupActivity parentActivity = (TabGroupActivity) ArrAdda.this.context.getParent();
				reminderTitle=ib.getTitle();
				SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
				final SharedPreferences.Editor editor = app_preferences.edit();
				editor.putString("title",reminderTitle);
				editor.putString("mid",memberId);
				editor.putString("eml",memberEmail);
				editor.putString("accesscode111",memberAccessCode);
				editor.putString("companyid",uid );
				editor.putString("staffid",rr5);
				editor.commit();
			    parentActivity.startChildActivity("ShowMembers",cal);
			}

		});
		        
		       final ViewHolder holder=showList;
		        showList.deleteButton.setOnClickListener(new View.OnClickListener() {
		   			
		   			@Override
		   			public void onClick(final View str) {
		   				// The id is taken from the row's idView at click time, and getView set it
		   				// from this row's ItemBeanReminder.
		   				final String deleteId=holder.idView.getText().toString();
			      		if(!(userFunction.isConnectingToInternet(ReminderListView.this)))
				      	 {
				      		 simpleDialog("Alert!!!", "Server not Found");
				      	 }
			      	
				      	else
				      	{
				      	  class DeleteReminderTask extends AsyncTask<Void, Void, String>
				      	    {
				      		  ProgressDialog dialog = new ProgressDialog( ReminderListView.this.getParent() );
				      		@Override
				      		protected String doInBackground(Void... params) {
				      			// msg is cleared before the call so that onPostExecute sees only
				      			// this delete's outcome. If msg stays null, the check there throws
				      			// and the dialog closes with no reload.
				      			msg = null;
				      			try {
					      			  System.out.println("staffid,date,reminder_Id "+staffid+date+deleteId);
				      		 		json = userFunction.deletereminder(staffid,date,deleteId);
				      		 	} catch (Exception e) {
				      		 		// A failed request leaves json null, so the success check
				      		 		// below throws into its catch and returns without setting msg.
				      		 		json = null;
				      	        }
				      			try {
				      				if(json.getString(KEY_SUCCESS) != "1" ) {
				                  			String res = json.getString(KEY_SUCCESS);
				                          	// A success value of 1 gives "successful"; any other
				                          	// number gives the failure text, and onPostExecute
				                          	// then skips the reload.
				                          	if(Integer.parseInt(res) == 1){
				      			    			
				                          		return msg="successful";
				                          	   
				                  			}
				                  		else{
				                  				return msg="Incorrect email or password!";
				              		}}}
				              		catch (Exception e1) {
				                  		e1.printStackTrace();
				              		}
				      			return p_error_msg;
						}
				    		
				      protected void onPostExecute(String result) {
				        	// The list is first rebound with the old Item, so the deleted row
				        	// stays on screen until the reload finishes.
				        	adapter1 = new ArrAdda(ReminderListView.this,Item );
				  	    	lv.setAdapter(adapter1);
				  	    		try{
				  	    			if(msg.equals("Incorrect email or password!")){
				  	    				dialog.cancel();
				  	    			}
				  	    			else{
				  	    				// Item is replaced with an empty list before the reload task runs
				  	    				// because that task only appends. Without that, every row left
				  	    				// after a delete would show twice.
				  	    				Item = new ArrayList<Object>();
				  	    				  // This task's dialog closes before the reload shows its
				  	    				  // own dialog, which the nested task declares under the
				  	    				  // same name.
				  	    				  dialog.cancel();

						// reloads the reminder list after a successful delete
						class ReloadReminderTask extends AsyncTask<Void, Void, String>
				    	    {
				    		  ProgressDialog dialog = new ProgressDialog( ReminderListView.this.getParent() );
				    		  private String total;
							  private String reminder;
				    		@Override
				    		protected String doInBackground(Void... params) {
				    			try{
				    				// Uses the same fetch and parse as the first load in onCreate,
				    				// appending into the fresh Item list.
				    				json = userFunction.viewreminder(staffid,date);
					    			 	this.total=json.getString("totalreminder").toString();
					    			 	 System.out.println("staffid,date "+total);
					    			 	 int tot=Integer.parseInt(total);
				    			 		for( int i=0; i<=tot;i++)  {
				    			 			JSONObject jo = json.getJSONObject("viewreminder"+i);
				    			 				
				    			 				reminder=jo.getString("reminder"+i).toString();
				    			 				reminder_Id=jo.getString("reminder_Id"+i).toString();
				    			 			System.out.println("staffid,date "+reminder+reminder_Id);
					    			 		AddObjectToList(reminder,reminder_Id);
				    			 		}
				    			 		   } catch (Exception e2) {
				    			 			   // the list stops at the first missing entry
				    			                 }
							
							try {
			    				if(json.getString(KEY_SUCCESS) != "1" ) {
			                			String res = json.getString(KEY_SUCCESS);
			                        	if(Integer.parseInt(res) == 1){
			                        		// This msg value is spelled differently from the
			                        		// delete task's, but onPostExecute only compares msg
			                        		// to the failure text, so either spelling counts as
			                        		// success.
			                        		msg="successfull";
			    			    			
			                        		return msg;
			                			}
			                		else{
			                				return msg="Incorrect email or password!";
			            		}}}
			            		catch (Exception e1) {
			                		e1.printStackTrace();
			            		}
			            		return p_error_msg;
				    	    }
				    			protected void onPostExecute(String result) {
				    	    	// Binding a new adapter to the new Item list is what removes the
				    	    	// deleted row from the screen.
				    	    	adapter1 = new ArrAdda(ReminderListView.this,Item );
			            	    	lv.setAdapter(adapter1);
				            	    try{
				            	    	if(msg.equals("Incorrect email or password!")){
				            	    		dialog.cancel();
				            	    	}
				            	    	else
				            	    	{
				            	    		// The toast is shown when msg is anything but the
				            	    		// failure text; a null msg throws into the catch,
				            	    		// which closes the dialog with no toast.
				            	    		Toast.makeText(getBaseContext(), "Deleted Successfully", Toast.LENGTH_LONG).show();
				            	    		dialog.cancel();
				            	    	}
				    			}
				            	    catch (Exception e) {
				    				  dialog.cancel();
				    			   }
				    	  }
				    			
				    			protected void onPreExecute() {
				    	          	super.onPreExecute();
				    	           
				    	           
				    	                dialog.setMessage("Loading....Please Wait");
				    	                dialog.setCancelable(true);
				    	            	dialog.show();
				    	          }
				    	  }
				    	     ReloadReminderTask as1 = new ReloadReminderTask();
				    	      as1.execute();
				  	    			}
				  	    		}
				  	    		catch (Exception e) {
				  	    			dialog.cancel();
				  	    		}
				    }
				    			protected void onPreExecute() {
				              	super.onPreExecute();
				               
				               // With stats == 1 the dialog is set up but never shown. Any other
				               // value shows it.
				               if(stats==1){
				                    dialog.setMessage("Loading....Please Wait");
				                    dialog.setCancelable(true);
				                	}
				    			   else
				    			   {
				    				   dialog.setMessage("Loading....Please Wait");
				                       dialog.setCancelable(true);
				                	dialog.show();
				    			    }
				               
				             }

				         }
				         DeleteReminderTask as = new DeleteReminderTask();
				          as.execute();
			      	}

				}
			});

		        // replaces the edit listener set above
		        showList.editButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(final View str) {
		        // Passes the row's date, staff id, reminder text and id through preferences, and
		        // commits them before EditReminder starts so they are stored when it reads them.
		        Intent cal=new Intent(getParent(),EditReminder.class);
				TabGroupActivity parentActivity = (TabGroupActivity) ReminderListView.this.getParent();
				
				SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				
				    editor.putString("reminderdate",date);
				    editor.putString("staffidreminder",staffid);
					editor.putString("reminder",ib.getTitle());
					editor.putString("reminderid",ib.getReminder_Id());
			        editor.commit();
			    parentActivity.startChildActivity("ReminderListView",cal);

				}
				});

		        return convertView;
		        
		    }
		    
		    /**
		     * Holds the looked-up views of one row so recycled rows skip findViewById; getView
		     * fills only the title, date and id views and the two buttons.
		     */
		    class ViewHolder {
		        Button editButton,deleteButton,shareButton;
		        ShowMembers showMembers;
		        TextView titleView;
		        TextView idView;
		        TextView subtitleView,dateView;
		    	
		    }
		


}
	
	
	
	    }
