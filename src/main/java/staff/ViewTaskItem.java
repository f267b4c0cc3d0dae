/*
 * Shows one assigned task's checklist to a staff member inside a tab group, lets them tick items
 * and write comments, and sends the result to the server. onCreate reads the member ids from
 * shared preferences. A background task then fetches the task list and fills four parallel lists,
 * Item, commentlist, checkboxlist and task_opt1, with one entry per row, before the ArrAdda
 * adapter is attached. The adapter's checkbox and comment listeners write edits back into
 * checkboxlist and commentlist, which SaveTaskAsync later sends. The two buttons differ in the
 * flag y: 0 saves and leaves, while 1 saves and then submits to the owner through
 * SubmitToOwnerAsync.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

@SuppressWarnings("deprecation")
public class ViewTaskItem  extends Activity{
	/**
	 * Holds the latest server reply; the two send tasks overwrite it with their own replies.
	 */
	JSONObject json;
     
     /**
      * msg holds the verdict of the latest request and is what each onPostExecute branches on;
      * p_error_msg is what doInBackground returns when no verdict is reached.
      */
     String msg,p_error_msg;
     /**
      * Name of the reply field whose integer value 1 marks success.
      */
     static String KEY_SUCCESS="success";
     static int startLimit=0; 
     
     /**
      * Rebuilt from the rows on each button press.
      */
     ArrayList<String> task,task_opt;
     /**
      * commentlist, checkboxlist and task_opt1 hold one entry per task row in server order,
      * index-matched with Item; the adapter writes "Yes" or "No" into checkboxlist when a box is
      * toggled.
      */
     ArrayList<String> checkboxlist,commentlist,tempcomment ,task_opt1;
     
     private ImageView back,home,logout;
     ListView lv; 
     /**
      * Selects what SaveTaskAsync does after a successful save: 0 shows a toast and goes back, 1
      * starts SubmitToOwnerAsync.
      */
     int y=0;
     
     private String optid,tasktitle,tasklist,assigntid,optchecked,total,more_mark;
     /**
      * totoption comes from the task list reply and is sent back with both requests; rrr is copied
      * from the taskassign text when a button is pressed.
      */
     String totoption,rrr;
     private TextView tasktitle2,taskassign;
     TextView tt;
     private Boolean connected,connected1;
     Button reject,closedasfinalized,closedasnotfinalized;
     
    
     /**
      * One FinalBeam per task row; the adapter keeps a reference to this same list.
      */
     ArrayList<Object> Item; 
     ArrAdda adapter1;
     
     UserFunctions userFunction;
     TabGroupActivity tab;
     
     int stats=0;
     private FinalBeam ib;
     
     /**
      * Identifiers read from shared preferences in onCreate and passed to every server call.
      */
     String uid,membertid,staffidh;
     
     private int mNoteId = -1;
     private static final int DEFAULT_ID_VALUE = -1;
     
      /** Called when the activity is first created. */
      @Override
      public void onCreate(Bundle savedInstanceState) {
            // The lists must exist before AsyncLogin runs, because its background thread appends
            // to them.
            super.onCreate(savedInstanceState);
           
            setContentView(R.layout.viewtaskitemstaff);
            
            lv = (ListView)findViewById(R.id.listView22);
            
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            
            logout=(ImageView)findViewById(R.id.logoutviewtaskitem);
            tasktitle2= (TextView)findViewById(R.id.tasktitle2);
            taskassign= (TextView)findViewById(R.id.taskassign);
            back=(ImageView)findViewById(R.id.backviewtaskitem);
            home=(ImageView)findViewById(R.id.homeviewtaskitem);
            
            closedasfinalized=(Button)findViewById(R.id.closedasfinalized);
            
            lv.setVerticalFadingEdgeEnabled(false);
            
            reject=(Button)findViewById(R.id.reject);
           
            try {
                SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
	          
	            // Missing keys fall back to "p", and the requests below are made with that value.
	            membertid = sp1.getString("membertttid", "p");
	            uid = sp1.getString("uid","p");
	            staffidh = sp1.getString("staffidh","p");
	              
            	
           } catch (Exception e) {
               e.printStackTrace();
           }
            
           Item=new ArrayList<Object>();
           commentlist=new ArrayList<String >();
           checkboxlist=new ArrayList<String>();
           task_opt1=new ArrayList<String >();
           
           userFunction = new UserFunctions();

         
  //BACK BUTTON
          back.setOnClickListener(new OnClickListener() { 
              public void onClick(View v) { 
              
                  onBackPressed(); 
              }
          }); 
        
     //HOME BUTTON 
              
          home.setOnClickListener(new OnClickListener() { 
              public void onClick(View v) { 
                  
              	// The parent is cast to TabGroupActivity, so this screen expects to be hosted in
              	// one.
              	TabGroupActivity tb=(TabGroupActivity)getParent();
                        tb.onHome();

              }
          }); 
              
      //LOGOUT   

          logout.setOnClickListener(new OnClickListener() { 
                  public void onClick(View v) { 
                   new DatabaseHandler(getApplicationContext());

                  userFunction.logoutUser(getApplicationContext());
                  // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing Login instance in
                  // the task, and the EXIT extra is carried for Login to read.
                  Intent  in = new Intent(getParent(),Login.class);
                  in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  
                  in.putExtra("EXIT", true);
                  startActivity(in);
                  
                  }
          }); 
         
      
          // When offline only an alert is shown and nothing is loaded, so adapter1 stays null and
          // the send buttons return early in their online branch.
          if(!userFunction.isConnectingToInternet(ViewTaskItem.this)){
  			
  			simpleDialog("Alert!!!","Server not Found");
  		}
          else{

          // Its doInBackground fills the shared lists off the UI thread, and onPostExecute then
          // creates the adapter, so rows appear only after the download ends.
          class AsyncLogin extends AsyncTask<Void, Void, String> {
  			
  			private ProgressDialog dialog = new ProgressDialog(getParent());
  			String comment;
  			@Override
              protected void onPreExecute() {
                  super.onPreExecute();
                  dialog.setMessage("Loading....Please Wait");
                  dialog.setCancelable(true);
                  dialog.show();
              }

              protected String doInBackground(Void... arg0) {

                  try {
                      
                	  // The reply carries assignid, tasktitle, totoption and totaltask fields plus
                	  // objects named task1 to taskN; with totaltask "3" the loop reads task1,
                	  // task2 and task3.
                	  json = userFunction.viewtasklist(uid, membertid, staffidh );
                	    
             	       assigntid = json.getString("assignid").toString();	
             	       
             	       tasktitle = json.getString("tasktitle").toString();	
             	       
             	       totoption = json.getString("totoption").toString();	
             	       System.out.println("totoption "+totoption);
             	       
             	       total = json.getString("totaltask").toString();
             	     
             	       // A missing or non-numeric totaltask throws here, before any row is read,
             	       // so the list stays empty.
             	       int tot=Integer.parseInt(total);
             	  	 
                        for(int i=1;i<=tot;i++)
                        {
                          
                          // Every field of a row is read before anything is added, so a row
                          // missing a field adds nothing and ends the loop, and the four lists
                          // keep equal length.
                          JSONObject jo = json.getJSONObject("task"+i);
                          
                          tasklist = jo.getString("tasktitle").toString();	
                           
                          optchecked = jo.getString("optchecked").toString();	

                          optid = jo.getString("onpriority").toString();	
                          
                          more_mark = jo.getString("task_opt").toString();
                          
                          comment= jo.getString("comment").toString();

                          commentlist.add(jo.getString("comment").toString());
                          
                          checkboxlist.add(jo.getString("optchecked").toString());
                          
                          task_opt1.add(jo.getString("task_opt").toString());
                          
                          // Arguments reach the FinalBeam setters by position: optchecked goes to
                          // membertid, onpriority to complete, task_opt to status and the comment
                          // to submitdate, and getView reads them back that way.
                          AddObjectToList(tasklist,optchecked,optid ,more_mark,comment);
                              
                                         
                      
                       }
                      
                  } catch (Exception e) {
                      e.printStackTrace();
                  }

                  try {

                      // As in SaveTaskAsync, the integer value of the success field sets msg; a
                      // failure to read it leaves msg as it was.
                      if (json.getString(KEY_SUCCESS) != "1") {
                          String res = json.getString(KEY_SUCCESS);
                          if (Integer.parseInt(res) == 1) {
                              msg = "success";
                              
                              return msg;
                          } else {
                              msg = "Incorrect email or password!";
                              
                              return msg;
                          }

                      }
                  } catch (Exception e) {

                      e.printStackTrace();
                  }

                  return p_error_msg;
              }

              protected void onPostExecute(String result) {
                  
            	  // Runs on the UI thread after the background appends have finished, and runs
            	  // even when the download failed, giving an adapter over an empty Item.
            	  adapter1 = new ArrAdda(ViewTaskItem.this,Item);
     	    	 lv.setAdapter(adapter1);
     	    	
     	    		 		    	
                  try {
                      
                    // Both branches only close the dialog; a null msg throws and the catch closes
                    // it too.
                    if (msg.equals("Incorrect email or password!")) {
                         
                          dialog.cancel();
                          
                          
                      }  else {
                        
                    	  dialog.cancel();
                    	
                      }
                  } catch (Exception ee) {
                      dialog.cancel();
                  }
                  // The assignment id set here is what the buttons later read into rrr.
                  tasktitle2.setText(tasktitle);
                  
                  taskassign.setText(assigntid);

              }

          }

  		AsyncLogin as=new AsyncLogin();
  		as.execute();
  		
  	}
          //saveas as final finalised button code starting point
          closedasfinalized.setOnClickListener(new OnClickListener() { 
              public void onClick(View v) { 
            	 	
            	  rrr= taskassign.getText().toString();
            	  
            	  // Fresh lists on each press keep repeated presses from piling up entries from
            	  // earlier scans.
            	  tempcomment=new ArrayList<String >();
            	   task=new ArrayList<String>();
                   task_opt=new ArrayList<String>();
            	  
            	  if(!userFunction.isConnectingToInternet(ViewTaskItem.this)){
        			
        			simpleDialog("Alert!!!","Server not Found");
        		}
                else{
            	  
	                   // Clearing focus makes a focused comment field lose focus, which fires its
	                   // listener and stores the typed text in commentlist before it is sent.
	                   lv.clearFocus();
	                   // Before the download has finished there is no adapter, and the press
	                   // returns without sending anything.
	                   if (adapter1 == null) return;
	                   // Each row view is built by the adapter, so every position is read. A row
	                   // that throws inside the try adds "" to tempcomment in place of its values.
	                   for(int j = 0; j < lv.getCount(); j++) {
	    					
	    		              // A null convertView makes getView inflate a new row filled from
	    		              // checkboxlist and Item, so for example checkboxlist ["Yes","No"]
	    		              // gives task ["Yes","No"].
	    		              View vListSortOrder = lv.getAdapter().getView(j, null, lv);
	    		              
	    		      		try{
	    		      			
	    		      			

	    			       		EditText text=(EditText)vListSortOrder.findViewById(R.id.Edittext77);
	    			       		TextView view=(TextView)vListSortOrder.findViewById(R.id.checking123);
	    			       		CheckBox cc=(CheckBox)vListSortOrder.findViewById(R.id.checkbox2);
	    			       		
	    			       		
	    			       		if(cc.isChecked())	{
	    			       			task.add("Yes");
	    			    		}
	    			    		else
	    			    		{
	    			    			task.add("No");
	    			    		}
	    			       	
	        			    		
	       								try{
	       									// Item.get(j) is the FinalBeam of row j.
	       									task_opt.add(((FinalBeam) Item.get(j)).getStatus());
	       									// submitdate holds the downloaded comment, not the
	       									// edited text, which lives only in commentlist.
	       									tempcomment.add(((FinalBeam) Item.get(j)).getSubmitdate());
	       								}catch(Exception e){
	       									e.printStackTrace();
	       								}
	       						
	       					
	    		      		}catch(Exception e){
	    		      			
	    		      			tempcomment.add("");
	    		      			
	    		      		}
	                   	}

                  } 
            	  
            	  // Empty comments are replaced with a single space before sending, so ["", "ok"]
            	  // becomes [" ", "ok"]; entries holding text are left alone.
            	  for(int uu=0;uu < commentlist.size();uu++){
	                  if(commentlist.get(uu).equals(""))
	                  {
	                	  commentlist.set(uu, " ");
	                  }
                  System.out.println("commentlist.value  "+commentlist.get(uu));
	              }
            	  
            	  
           
            	  // 0 makes SaveTaskAsync finish with a toast and a return to the previous screen.
            	  y=0;
                  SaveTaskAsync as=new SaveTaskAsync(ViewTaskItem.this);
         	      as.execute();
                  
          	   

                }
        }); 
          
          //submit button code starting point
          
          reject.setOnClickListener(new OnClickListener() { 
              public void onClick(View v) { 
            	  
            	  
            	  // The scan below matches the finalize handler line for line; only the y value
            	  // differs, so a change to one scan belongs in both.
            	  rrr= taskassign.getText().toString();
            	  
            	  tempcomment=new ArrayList<String >();
            	   task=new ArrayList<String>();
                   task_opt=new ArrayList<String>();
            	  
            	  if(!userFunction.isConnectingToInternet(ViewTaskItem.this)){
        			
        			simpleDialog("Alert!!!","Server not Found");
        		}
                else{
            	  
	                   lv.clearFocus();
	                   if (adapter1 == null) return;
	                   for(int j = 0; j < lv.getCount(); j++) {
	    					
	    		              View vListSortOrder = lv.getAdapter().getView(j, null, lv);
	    		              
	    		      		try{
	    		      			
	    		      			
	
	    			       		EditText text=(EditText)vListSortOrder.findViewById(R.id.Edittext77);
	    			       		TextView view=(TextView)vListSortOrder.findViewById(R.id.checking123);
	    			       		CheckBox cc=(CheckBox)vListSortOrder.findViewById(R.id.checkbox2);
	    			       		
	    			       		
	    			       	if(cc.isChecked())	{
        			    			task.add("Yes");
        			    		}
        			    		else
        			    		{
        			    			task.add("No");
        			    		}
        			       	
        			    		
        							try{
        								task_opt.add(((FinalBeam) Item.get(j)).getStatus());
        								tempcomment.add(((FinalBeam) Item.get(j)).getSubmitdate());
        							}catch(Exception e){
        								e.printStackTrace();
        							}
        						
        					
	    		      		}catch(Exception e){
	    		      			
	    		      			tempcomment.add("");
	    		      			
	    		      		}
	                   	}

                  } 
            	  
            	  for(int uu=0;uu < commentlist.size();uu++){
	                  if(commentlist.get(uu).equals(""))
	                  {
	                	  commentlist.set(uu, " ");
	                  }
                  System.out.println("commentlist.value  "+commentlist.get(uu));
	              }
            	  
            	  
            	  // 1 makes SaveTaskAsync start SubmitToOwnerAsync only after the save reports
            	  // success, so the task is saved before it is submitted.
            	  y=1;
                  SaveTaskAsync at=new SaveTaskAsync(ViewTaskItem.this);
         	      at.execute();
         	      
         	     
                  
          
                }
        }); 
          
         
      }

      //add item to AddObjectToList method
      private void AddObjectToList(String tasklist, String membertid,String complete,String status,String submitdate) {

    	   // Called from AsyncLogin's background thread once per downloaded row; the ib field
    	   // keeps only the most recent row's bean.
    	   ib = new FinalBeam();
  	   ib.setTasklist(tasklist);
  	   ib.setMembertid(membertid);
  	   ib.setComplete(complete);
  	   ib.setStatus(status);
  	   ib.setSubmitdate(submitdate);
  	   
  	   
  	   Item.add(ib);

     }

      public void simpleDialog(String s1,String s2){
 		// The builder uses the parent activity as its context, as the progress dialogs do.
 		AlertDialog.Builder 	sad = new AlertDialog.Builder(getParent());
 	    sad.setTitle(s1);
 	    sad.setMessage(s2);
 	    sad.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
 	    	public void onClick(DialogInterface arg0, int arg1) {
 	    		arg0.dismiss();
 	    	}
 	    });
 	    AlertDialog dd = sad.create();
 	    dd.show();
 	   
 		}
      
      //list adapter for the task items
      public class ArrAdda extends BaseAdapter
      {
      	Activity context;
      	 /**
      	  * Aitem is assigned the list passed in, so the caller's Item and this adapter share the
      	  * same entries.
      	  */
      	 ArrayList<Object> Aitem;
      	LayoutInflater li;
      
      	
          List<ItemBeam> yourList = null;
          public ArrAdda(Activity parent,ArrayList<Object> item1) 
          {
 					
 					
      		super();
      		context = parent;
      		Aitem =item1;
      			
           li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      	
          }
      	public int getCount() {
      		return Aitem.size();
      	}

      	public Object getItem(int position) {
      		return Aitem.get(position);
      	}

      	public long getItemId(int position) {
      		return 0;
      	}

      	public View getView(int position, View convertView, ViewGroup parent) {

      		// Each row reads the bean from Aitem and, by the same position, checkboxlist and
      		// commentlist, so those lists must be at least as long as Aitem.
      		FinalBeam ib = (FinalBeam) Aitem.get(position);
      		
      		
      	    final ViewHolder holder;
      		
      		 // A new row is inflated with its child views cached in a ViewHolder on its tag; a
      		 // recycled row reuses the cached views.
      		 if(convertView==null){
                   
                   holder=new ViewHolder();
                   convertView=li.inflate(R.layout.viewtaskitemitem,null);
                   
                   
                   holder.tv=(TextView)convertView.findViewById(R.id.checking123);
        
                   holder.tv0=(TextView)convertView.findViewById(R.id.checking12);
                   
                   holder.tv1=(TextView)convertView.findViewById(R.id.priority);
                   
                   holder.tv2=(TextView)convertView.findViewById(R.id.optchecked);
                   
                   holder.tv3=(EditText)convertView.findViewById(R.id.Edittext77);
                   
                   holder.checkbox=(CheckBox)convertView.findViewById(R.id.checkbox2);
             
                   convertView.setTag(holder);
                }
                else{
                
                  holder=(ViewHolder)convertView.getTag();
                 
                   
               }
                holder.tv3.setEnabled(true);

                    holder.tv2.setText(ib.getMembertid());
                    
                    holder.tv0.setText(ib.getTasklist());
                    
                    holder.tv1.setText(ib.getComplete());
                    
                    holder.tv3.setText(ib.getSubmitdate());
                    
                    holder.tv.setText(ib.getStatus());
                    
                    // Only "Yes" or "No" set the checkbox state and its position tag; any other
                    // value leaves both as the inflated or recycled view had them.
                    if(checkboxlist.get(position).toString().equals("Yes")){
        		       		holder.checkbox.setTag(position);
        		       		holder.checkbox.setChecked(true);
        		       		holder.tv3.setId(position);

    	 	       		}
    	 	       		else if(checkboxlist.get(position).toString().equals("No")){
    	 	       			holder.checkbox.setTag(position);
    	 	       			holder.checkbox.setChecked(false);
    	 	       			holder.tv3.setId(position);

    	 	       		}
                    
                    holder.tv3.setTag(ib);
                
                   // The text shown comes from commentlist, overwriting the downloaded comment set
                   // above, so edits survive scrolling.
                   holder.tv3.setText(commentlist.get(position).toString());
                   holder.tv3.setId(position);

                   // Listeners are attached on every call, replacing those from the row's earlier
                   // position, so a recycled row writes only to its current index.
                   holder.tv3.setOnFocusChangeListener(new OnFocusChangeListener() {
               		 
            			public void onFocusChange(View v, boolean hasFocus) {
            		               //stores the text entered in the EditText into the comment list at this position
            		               
								String val=holder.tv3.getText().toString();
             		               // Runs on both gaining and losing focus, so commentlist takes
             		               // the field's text when focus moves away; text typed while
             		               // focus stays put is stored by lv.clearFocus in the button
             		               // handlers.
             		               commentlist.set(position, val); 
            		       	
            		              }
            			 });
                   
                   holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// The position comes from the checkbox tag set in getView, and the
							// "Yes" or "No" written here is what SaveTaskAsync sends in
							// checkboxlist.
							int getPosition = (Integer) buttonView.getTag();
							String val;
					       Log.d("getPosition", "###############"+getPosition);
					        if(isChecked){
					        	val="Yes";
								Log.d("checked", "###############");
						        checkboxlist.set(getPosition, val);
						     }
						     else{
						    	 val="No";
						               Log.d("unchecked", "###############");
						       checkboxlist.set(getPosition, val);
						     }
						}
                   	   });
      		return convertView;
       	}
              
      
      	/**
      	 * Caches a row's child views so recycled rows skip repeated findViewById lookups.
      	 */
      	class ViewHolder
      	{
      		ImageView b2;
      		TextView tv,tv0,tv1,tv2;
      		EditText tv3;
      		EditText ed1;
      		CheckBox checkbox;
      	}
      }

          
    
  }
