/*
 * Shows a paged list of finalized tasks, twenty records per page, for the user id kept in the
 * "fff" shared preferences. onCreate wires the header buttons and four paging arrows. Each arrow
 * moves the static startLimit offset, replaces Item with an empty list and runs AsyncLogin.
 * AsyncLogin fetches one page through UserFunctions.finalizedTaskList, turns each "recordN" object
 * into a FinalBeam via AddObjectToList, then binds the list to an ArrAdda adapter and enables or
 * disables the arrows from next_enable and prev_enable. Row taps store the row's member id in the
 * same preferences before starting a child activity through the parent TabGroupActivity, and
 * dialogs are built on getParent(), so the screen must be hosted inside a TabGroupActivity.
 */
package cylatro.co.in;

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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Finaltask extends Activity{
	private Boolean connected;
	private Boolean connected1;

	ImageView leftclosed;
	ImageView rightclosed;
	ImageView leftclosedadmin;
	ImageView rightclosedadmin;
	private String membertid;
	
	private int stats=0;
	String totalrecord;
	String next_enable;
	String prev_enable;
	/**
	 * Set to "1" in onPostExecute when the server reports no next page (next_enable "0"),
	 * otherwise to "0". The forward handler reads it to choose the end of the label, and the back
	 * handler resets it to "0".
	 */
	String lastPageReached="0";
	/**
	 * Copy of totalrecord made in onPostExecute. It stays null until the first fetch finishes,
	 * which is why the last-page handler returns early on null.
	 */
	String finaltotal;
	/**
	 * Set to "1" in onPostExecute when prev_enable is "0". The back handler then ends its label
	 * with finaltotal instead of offset plus 20.
	 */
	String firstPageReached="0";
	String total;
	/**
	 * Set to "1" when the tapped row's status text reads "Reviewed", else "0". It is written to
	 * preferences under "check" before ShowTasklist is opened.
	 */
	private String check="0";
	TextView remainingpage;
	String uid;
	private ImageView home;
	private ImageView logout;
	private ImageView back;
	ListView lv;
	UserFunctions userFunction;
	String membertids;
	/**
	 * Zero-based offset of the first record on the current page, sent with both the fetch and the
	 * delete request. Because it is static, every instance shares it and the value outlives the
	 * activity, and each page step moves it by 20.
	 */
	static int startLimit=0;
	String tasklist;
	 /**
	  * Holds FinalBeam rows for the current page. Paging replaces it with a fresh list before each
	  * fetch, so AddObjectToList appends only the new page's rows.
	  */
	 ArrayList<Object> Item; 
	 ArrAdda adapter1;
	 private FinalBeam currentBeam;
	 String incomplete;
	 String complete;
	 String assignstaff;
	 String assigndate;
	 String submitdate;
	 String status;
	 /**
	  * Last page response, kept so the delete handler can look up "recordN" by the row position.
	  */
	 JSONObject json;
	 static String KEY_SUCCESS = "success";
	
	 String msg;
	 String p_error_msg;
	 TabGroupActivity tab;
	 private TextView unusedTextView;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.finaltask); 
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	    lv=(ListView) findViewById(R.id.listView11); 
	    logout=(ImageView) findViewById(R.id.logoutfinaltask);
	    back=(ImageView) findViewById(R.id.backfinaltask);
	    home=(ImageView) findViewById(R.id.homefinaltask);
	    leftclosed=(ImageView) findViewById(R.id.leftclosed);
	    rightclosed=(ImageView) findViewById(R.id.rightclosed);
	    remainingpage=(TextView) findViewById(R.id.remainingpage);
	    leftclosedadmin=(ImageView) findViewById(R.id.leftclosedadmin);
	    rightclosedadmin=(ImageView) findViewById(R.id.rightclosedadmin);
	    
	    lv.setVerticalFadingEdgeEnabled(false);
	    remainingpage.setTextSize(12);
	    try
	    {
	    	// Reads "uid" with default "p" and "membertid" with default "". The row handlers later
	    	// overwrite "membertid" in this same preferences file.
	    	SharedPreferences sp1=getSharedPreferences("fff",Context.MODE_PRIVATE);
			uid=sp1.getString("uid","p");
			membertid=sp1.getString("membertid","");
			Log.v("","member id:"+membertid);
			Log.v("","user id:"+uid);
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	   
		Item=new ArrayList<Object>();
		userFunction = new UserFunctions();
		
		
		back.setOnClickListener(new OnClickListener() {	
	  		   
	   	   public void onClick(View v) {
	   		   onBackPressed();
	   	   }
	     });
		
		
		home.setOnClickListener(new OnClickListener() {	
	  		   
		public void onClick(View v) {
					TabGroupActivity tb=(TabGroupActivity)getParent();
					tb.onHome();
	   	   }
	     });
		
	
		
		logout.setOnClickListener(new OnClickListener() {	
	  		   
	   	   public void onClick(View v) {
	        
	  		   new DatabaseHandler(getApplicationContext());
		        userFunction.logoutUser(getApplicationContext());
		  		
		          // The intent targets Login from the parent context. FLAG_ACTIVITY_CLEAR_TOP
		          // removes activities above an existing Login in the task, and the EXIT extra is
		          // passed to Login as true.
		          Intent intent = new Intent(Finaltask.this.getParent(), Login.class); 
		    	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	    intent.putExtra("EXIT", true);
		    	    startActivity(intent);   	    
	   	   }
	     });
		 
		 
		// The first page loads only when a connection is reported. Otherwise a dialog is shown and
		// the list stays empty.
		if(!userFunction.isConnectingToInternet(this))
		 {
			 simpleDialog("Alert!!!", "Server not Found");
		 }
		 else
		 {
			 AsyncLogin aal=new AsyncLogin();
				 aal.execute();
		 }
		 
		
	
		
	// Next page of 20 records
	rightclosed.setOnClickListener(new OnClickListener() {	
		   
	   	   public void onClick(View v) {
		   startLimit=startLimit+20;
		  	   		   
		   Item=new ArrayList<Object>();
			   if(!userFunction.isConnectingToInternet(Finaltask.this))
				{
					 simpleDialog("Alert!!!", "Server not Found");
				}
				else
				{
					 AsyncLogin as=new AsyncLogin();
					 as.execute();
					 // The label is set right after execute(), before the fetch returns, so
					 // lastPageReached and finaltotal still hold the previous page's values.
					 // onPostExecute rewrites the label once the new data arrives. For example,
					 // startLimit 20 gives "Showing 21-40 Records out of N".
					 int z1=startLimit+1;
					 System.out.println(z1+"   "+startLimit);
					 int z2=startLimit+20;
					 if(lastPageReached.equals("1"))
					 {
						 remainingpage.setText("Showing "+z1+"-"+finaltotal+" Records out of "+finaltotal); 
					 }
					 else
					 {
						 remainingpage.setText("Showing "+z1+"-"+z2+" Records out of "+finaltotal); 
					 }
				 }
	   	   }
	     });
	
	// Previous page of 20 records
	leftclosed.setOnClickListener(new OnClickListener() {	
		   
	   	   public void onClick(View v) {
	   		  
	   		   lastPageReached="0";
	   		  startLimit=startLimit-20;
		   Item=new ArrayList<Object>();
			   if(!userFunction.isConnectingToInternet(Finaltask.this))
				{
					 simpleDialog("Alert!!!", "Server not Found");
				}
				else
				{
					 AsyncLogin as=new AsyncLogin();
					 as.execute();
					 int z1=startLimit+1;
					 System.out.println(z1+"   "+startLimit);
					 int z2=startLimit+20;
					 // As with the forward arrow, this label uses the flags from the previous
					 // fetch and is replaced in onPostExecute.
					 if(firstPageReached.equals("1"))
					 {
						 System.out.println("here in if");	 
						 
						 remainingpage.setText("Showing "+z1+"-"+finaltotal+" Records out of "+finaltotal); 
					 }
					 else{
						 System.out.println("here in else");
						 remainingpage.setText("Showing "+z1+"-"+z2+" Records out of "+finaltotal); 
					 }
					 
				 }
	   	   }
	     });
	
	// Jump to the first page
	leftclosedadmin.setOnClickListener(new OnClickListener() {	
		   
	   	   public void onClick(View v) {
	   		   startLimit=0;
	   		   System.out.println("starting");
	   			   		   
	   		   Item=new ArrayList<Object>();
	   		if(!userFunction.isConnectingToInternet(Finaltask.this))
			{
				 simpleDialog("Alert!!!", "Server not Found");
			}
			else
			{
				 AsyncLogin as=new AsyncLogin();
				 as.execute();
				// The end of this interim label is fixed at 20 because the offset was just reset
				// to 0.
				remainingpage.setText("Showing "+(startLimit+1)+"-"+20+" Records out of "+finaltotal);
			   }	
	   	   }
	     });
	
	// Jump to the last page
	rightclosedadmin.setOnClickListener(new OnClickListener() {	
		   
	   	   public void onClick(View v) {
	   		 // Without this check, Integer.parseInt would receive null before any page has loaded.
	   		 if(finaltotal==null)
	   			 return;
	   		 Item=new ArrayList<Object>();
	   		if(!userFunction.isConnectingToInternet(Finaltask.this))
			{
				 simpleDialog("Alert!!!", "Server not Found");
			}
			else
			{ 
	   		   
	   		  // The last page starts twenty records before the total. For example, totalrecord
	   		  // "45" gives startLimit 25 and the label "Showing 26-45 Records out of 45".
	   		  startLimit=Integer.parseInt(finaltotal)-20;
	   		   int u=startLimit+1;
	   		   System.out.println(u+"   "+finaltotal);
	   		   AsyncLogin as=new AsyncLogin();
				 as.execute();
	   		 remainingpage.setText("Showing "+u+"-"+finaltotal+" Records out of "+finaltotal);
	   		 
			}
	   	   }
	     });
} 	


 
 /**
  * Fetches one page off the UI thread. doInBackground writes the shared fields (total,
  * totalrecord, next_enable, prev_enable, json, Item), and onPostExecute reads them on the UI
  * thread.
  */
 class AsyncLogin extends AsyncTask<Void, Void,String> { 
	 /**
	  * The progress dialog is created with the parent activity as its context when the task object
	  * is constructed, and shown in onPreExecute.
	  */
	 ProgressDialog dialog = new ProgressDialog(getParent());

	 @Override
	 public String doInBackground(Void... arg0) {
    	 	
         try {
        	 Log.v("","uid: "+uid);
        	 Log.v("","start limit: "+startLimit);
         // The response is read for totaltask (rows on this page), totalrecord (all rows), the
         // next_enable and prev_enable flags, and objects record0 through record{totaltask-1}.
         json=userFunction.finalizedTaskList(uid,startLimit);
         total=(json.getString("totaltask")).toString();
         totalrecord=(json.getString("totalrecord")).toString();
         next_enable=(json.getString("next_enable")).toString();
         prev_enable=(json.getString("prev_enable")).toString();
         Log.v("","totalrecord: "+totalrecord);
         Log.v("","next_enable: "+next_enable);
         Log.v("","prev_enable: "+prev_enable);
         // Every key inside a record carries the same index suffix; for example, record2 holds
         // tasklist2, Incomplete2, membertid2 and so on. A missing key throws, and the catch below
         // keeps whatever rows were already appended.
         int tot=Integer.parseInt(total);
 		for(int i=0;i<tot;i++)
		 {
 		JSONObject jo=json.getJSONObject("record"+i);
		tasklist=(jo.getString("tasklist"+i)).toString();
		incomplete=(jo.getString("Incomplete"+i)).toString();
	    membertids=(jo.getString("membertid"+i)).toString();
	    complete=(jo.getString("Complete"+i)).toString();
	    assignstaff=(jo.getString("assignStaff"+i)).toString();
	    submitdate=(jo.getString("Submitdate"+i)).toString();
	    assigndate=(jo.getString("Assigndate"+i)).toString();
	    status=(jo.getString("Status(Finalized)"+i)).toString();
	    String NA=(jo.getString("NA"+i)).toString();
		AddObjectToList(tasklist,assignstaff,submitdate,assigndate,incomplete,complete,status,membertids,NA);		 
		 }
		}catch (Exception e) {
            e.printStackTrace();
        }
         
         try {
			// A success value of "1" sets msg to "successful", and any other number sets it to the
			// login error text. onPostExecute only uses msg to decide how to close the dialog, and
			// both paths cancel it.
			if(json.getString(KEY_SUCCESS) != "1"){
             	String res=json.getString(KEY_SUCCESS); 
             	if(Integer.parseInt(res) == 1){
             		
             		msg = "successful";
             		return msg;
             	}else{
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
    	// A new adapter is bound on every fetch, wrapping the list this fetch filled.
    	adapter1=new ArrAdda(Finaltask.this,Item);
    	lv.setAdapter(adapter1);
    	int z1=startLimit+1;
		 System.out.println(z1+"   "+startLimit);
		 // z2 defaults to offset plus 20. For example, with startLimit 40, totaltask "5" and
		 // totalrecord "45", next_enable "0" sets lastPageReached, so the label below reads
		 // "Showing 41-45 Records out of 45" using finaltotal rather than z2.
		 int z2=startLimit+20;
				
		              try {
		            	  // If a flag is null because the fetch failed, the exception is caught
		            	  // here and the label below is still written.
		            	  if(next_enable.equals("0"))
		            	  {
		            		  rightclosed.setEnabled(false);
		            		  rightclosedadmin.setEnabled(false);
		            		   z2=Integer.parseInt(total);
		            		  lastPageReached="1";
		            	  }
		            	  else
		            	  {
		            		  rightclosed.setEnabled(true);
		            		  rightclosedadmin.setEnabled(true);
		            		  lastPageReached="0";
		            	  }
		            	  
		            	  if(prev_enable.equals("0"))
		            	  {
		            		  leftclosed.setEnabled(false);
		            		  leftclosedadmin.setEnabled(false);
		            		  firstPageReached="1";
		            	  }   
		            	  else
		            	  {
		            		  leftclosed.setEnabled(true);
		            		  leftclosedadmin.setEnabled(true);
		            	  }
					
		              }
		              catch (Exception e) {
					e.printStackTrace();
				}
				// finaltotal is refreshed only here, so the paging handlers always see the total
				// from the latest completed fetch.
				finaltotal=totalrecord;
				
				  if(lastPageReached.equals("1"))
				 {
					 remainingpage.setText("Showing "+z1+"-"+finaltotal+" Records out of "+finaltotal); 
				 }
				 else
				 {
					 remainingpage.setText("Showing "+z1+"-"+z2+" Records out of "+finaltotal); 
				 }
		              
		              // The dialog is cancelled on every path, including when msg is null and
		              // equals() throws.
		              try {
	                      if(msg.equals("Incorrect email or password!"))
	                              {
	                               
	                           dialog.cancel();
	                    
	                              }
	                              else
	                              {
	                            
	                  dialog.cancel();
	                              }
	                  } 
	              catch (Exception e) {
	               dialog.cancel();

	                 }
   
     }
    

    @Override
    protected void onPreExecute() {
 	   super.onPreExecute();
 	   dialog.setMessage("Loading....Please Wait");
    	
       // With cancelable set, the user can dismiss the dialog with back while the fetch keeps
       // running.
       dialog.setCancelable(true);
       dialog.show();
    }
       }
    
 
    /**
     * Copies one record's fields into a new FinalBeam and appends it to Item. It is called from
     * doInBackground, so it runs on the worker thread before the adapter is built.
     */
    final void AddObjectToList(
	String tasklist, String assignstaff, String submitdate,String assigndate, String incomplete,String complete,String status,String membertids,String NA	) 
	{
	
		currentBeam = new FinalBeam();
		currentBeam.setTasklist(tasklist);
		currentBeam.setAssignstaff(assignstaff);
		currentBeam.setSubmitdate(submitdate);
		currentBeam.setAssigndate(assigndate);
		currentBeam.setIncomplete(incomplete);
		currentBeam.setComplete(complete);
		currentBeam.setStatus(status);
		currentBeam.setMembertid(membertids);
		currentBeam.setNA(NA);
		Item.add(currentBeam);
	
	}
   
    /**
     * Shows a one-button alert on the parent activity's context; OK only dismisses it.
     */
    public void simpleDialog(String title,String message)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		    }
		});
		
		AlertDialog dialog = builder.create();

		dialog.show();
    }
    
    /**
     * Adapter over the list it is given. It keeps the same ArrayList reference as Item, so rows
     * removed through Aitem also leave Item.
     */
    public class ArrAdda extends BaseAdapter
    {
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
			// Rows have no stable ids, so the position doubles as the id.
			return position;
		    }
		 ArrayList<Object> Aitem;
		 Activity context;
		    public ArrAdda(Activity parent,ArrayList<Object> item)
		     {
		    	 context = parent; 
		    	 Aitem=item;
		    	 inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		     }
		 List<ItemBeam> yourList = null;
		 LayoutInflater inflater;
    	
    	 @Override
    	 public View getView(final int position, View convertView, ViewGroup parent){
   
    	     ViewHolder hv;
    	    
    	     // A new row view is inflated only when there is nothing to recycle. Its child views
    	     // are cached in a ViewHolder tag so recycled rows skip findViewById.
    	     if ( convertView == null ){
    	    	 hv = new ViewHolder(); 
    	         convertView = inflater.inflate(R.layout.finaltaskitems, null);
    	         hv.taskName=(TextView) convertView.findViewById(R.id.finaltasklistname);
    	         hv.staffName=(TextView) convertView.findViewById(R.id.finalmembername);
    	         hv.submitDate=(TextView) convertView.findViewById(R.id.finalsubmitdate);
    	         hv.assignDate=(TextView) convertView.findViewById(R.id.finalassigndate);
    	         hv.incompleteText=(TextView) convertView.findViewById(R.id.finalincomplete);
    	         hv.completeText=(TextView) convertView.findViewById(R.id.finalcomplete);
    	         hv.statusText=(TextView) convertView.findViewById(R.id.finalstatus);
    	         hv.memberTid=(TextView) convertView.findViewById(R.id.membertid);
    	         hv.naTaskText=(TextView) convertView.findViewById(R.id.finalNAtask);
    	         hv.btndelete=(Button) convertView.findViewById(R.id.btndelete);
    	         
    	         convertView.setTag(hv);
    	     } else {
    	    	 
    	          hv = (ViewHolder)convertView.getTag();
    	         	 
    	     }
    	     
    	     // The list must contain only FinalBeam objects, or this cast throws.
    	     final FinalBeam ib = (FinalBeam)Aitem.get(position);
    	     
    	     hv.taskName.setText(ib.getTasklist());
    	     hv.staffName.setText(ib.getAssignstaff());
    	     hv.submitDate.setText(ib.getSubmitdate());
    	     hv.assignDate.setText(ib.getAssigndate());
    	     hv.incompleteText.setText(ib.getIncomplete());
    	     hv.completeText.setText(ib.getComplete());
    	     hv.statusText.setText(ib.getStatus());
    	     hv.memberTid.setText(ib.getMembertid());
    	     hv.naTaskText.setText(ib.getNA());
    	     final ViewHolder holder=hv;
    	     
    	     // Listeners are set again on every bind because the view may be recycled from another
    	     // row. Each bind captures this row's position and bean.
    	     hv.btndelete.setOnClickListener(new OnClickListener() {
    	    	 
                 public void onClick(View v) {
    	    		 AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
 					builder.setTitle("Delete");
 					builder.setMessage("Are you sure to delete?");
 					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
 					    public void onClick(DialogInterface dialog, int which) {
							JSONObject jo = null;
							try {
								// Reads the row's record from the last fetched response. The
								// member id sent for deletion is taken from the row's own data.
								jo = json.getJSONObject("record"+ position);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							String mm=null;
							try {
								mm=ib.getMembertid();
								Log.v("","member id:"+mm);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
	     		
	     	    		   final String delMm=mm;
	     	    		   new AsyncTask<Void, Void, JSONObject>() {
	     	    		   @Override
	     	    		   protected JSONObject doInBackground(Void... params) {
	     	    			   // The delete request sends the user id, the current offset and the
	     	    			   // row's member id. The reply carries the same count fields as a
	     	    			   // page fetch.
	     	    			   return userFunction.deletefinalizedTaskList(uid,startLimit,delMm);
	     	    		   }

	     	    		   @Override
	     	    		   protected void onPostExecute(JSONObject json1) {
	     	    		   try {
								System.out.println("json "+json1);
								 // Only the count fields are updated here. The label, finaltotal
								 // and the arrows keep their values until the next page fetch.
								 total=(json1.getString("totaltask")).toString();
								 totalrecord=(json1.getString("totalrecord")).toString();
								 next_enable=(json1.getString("next_enable")).toString();
								 prev_enable=(json1.getString("prev_enable")).toString();
								 System.out.println(totalrecord+" "+total+" "+next_enable+" "+prev_enable);
									int tot=Integer.parseInt(total);
									
									// getItem returns the row's bean, and remove(Object) drops the
									// first matching element before the list is redrawn. Any
									// exception, including a null reply, shows "Unable to delete
									// the task".
									Aitem.remove(getItem(position));
									adapter1.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								simpleDialog("Alert!!!", "Unable to delete the task");
							}
	     	    		   }
	     	    		   }.execute();
	     			}
	     		
	     		});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					        dialog.cancel();
					    }
					});
	     				AlertDialog dialog = builder.create();

	     				dialog.show();
	 					
	     			}
	     	});
    	     
    	     
    	     
    	     hv.statusText.setOnClickListener(new OnClickListener() {
    			
    	                 public void onClick(View v) {
    	                	 // This compares the bean's raw status, not the relabelled text. Only
    	                	 // "Not Submitted" and "Pending Review" open a screen; other statuses
    	                	 // do nothing.
    	                	 if(ib.getStatus().equals("Not Submitted"))
    	                	 {
    	    	     		Intent edit=new Intent(Finaltask.this.getParent(),NotSubmitted.class);
    	            		TabGroupActivity parentActivity=(TabGroupActivity)getParent();
    	            		SharedPreferences app_preferences1=getSharedPreferences("fff",Context.MODE_PRIVATE);
    	            		SharedPreferences.Editor editor=app_preferences1.edit();
    	            		// The child activity reads the member id from preferences, so commit()
    	            		// runs before the activity is started.
    	            		editor.putString("membertid",ib.getMembertid());  
    	            		editor.commit();
    	            		
    	            		parentActivity.startChildActivity("FinalTask2",edit);
                	 }
    	                	else  if(ib.getStatus().equals("Pending Review"))
       	                	 {
       	    	     		Intent edit=new Intent(Finaltask.this.getParent(),Pending.class);
       	            		TabGroupActivity parentActivity=(TabGroupActivity)getParent();
       	            		SharedPreferences app_preferences1=getSharedPreferences("fff",Context.MODE_PRIVATE);
       	            		SharedPreferences.Editor editor=app_preferences1.edit();
       	            		editor.putString("membertid",ib.getMembertid());  
       	            		editor.commit();
       	            		
       	            		parentActivity.startChildActivity("FinalTask3",edit);
       	                	 }
    	                	
    				}
    				
    			});
    	     
    	     hv.taskName.setOnClickListener(new OnClickListener() {
				
                 public void onClick(View v) {
    	    		 Intent edit=new Intent(Finaltask.this.getParent(),ShowTasklist.class);
			    		TabGroupActivity parentActivity=(TabGroupActivity)getParent();
			    		SharedPreferences app_preferences1=getSharedPreferences("fff",Context.MODE_PRIVATE);
			    		SharedPreferences.Editor editor=app_preferences1.edit();
			    		
			    		// This compares the displayed text, which the bind below rewrites: a
			    		// "Finalized" status shows as "Reviewed", so finalized rows send check
			    		// "1".
			    		if(holder.statusText.getText().toString().equals("Reviewed"))
			    		{
			    			check="1";
			    			editor.putString("membertid",ib.getMembertid());  
			    			editor.putString("check",check);    		
			    		}
			    		else
			    		{
			    			check="0";
			    			editor.putString("membertid",ib.getMembertid());  
			    			editor.putString("check",check);
			    		}
			    		editor.commit();
			    		
			    		parentActivity.startChildActivity("FinalTask2",edit);
       	                	 }
    			});
    	     
    	     // Visibility is reset on each bind because the view may be reused. "Pending Review"
    	     // rows hide the button but keep its space (INVISIBLE), and "Finalized" rows remove it
    	     // from the layout (GONE).
    	     holder.btndelete.setVisibility(View.VISIBLE);
    	     if(ib.getStatus().equals("Not Submitted"))
        	 {
    	     	holder.statusText.setTextColor(Color.RED);
	     		// The raw "Not Submitted" status is shown with different wording. The click
	     		// handler above still tests the bean's status, so it is unaffected.
	     		holder.statusText.setText("Auto Submitted-Staff Never Checked");
        	 }
    	     else if(ib.getStatus().equals("Pending Review"))
	    	 {
	     		holder.statusText.setTextColor(Color.BLUE);
	     		holder.btndelete.setVisibility(View.INVISIBLE);
	    	 }
	     else if(ib.getStatus().equals("Finalized"))
    	 {
     	holder.statusText.setTextColor(Color.BLACK);
    		holder.statusText.setText("Reviewed");
    		holder.btndelete.setVisibility(View.GONE);
     	 }
	     else if(ib.getStatus().equals("Not finalized"))
    	 {
	     		holder.statusText.setTextColor(Color.BLACK);
		     	holder.statusText.setText("Not Reviewed");
    	 }
    	     
	     return convertView;
	 }
    	  /**
    	   * Caches the row's child views so getView can fill recycled rows without looking them up
    	   * again.
    	   */
    	  class ViewHolder {
       		  Button unusedButton1;
       		  ImageView unusedImage;
       		  TextView taskName;
       		  Button unusedButton3;
       		  TextView staffName;
       		  TextView submitDate;
       		  TextView assignDate;
  		  TextView incompleteText;
       		  TextView completeText;
       		  TextView statusText;
       		  TextView memberTid;
       		  TextView naTaskText;
       		  Button btndelete;
       	   }
    	 
  }
}
