/*
 * Shows the items of one task in a list and lets the user add items one at a time, add them all at
 * once, or dismiss the task, calling the server through UserFunctions on AsyncTask threads.
 * onCreate reads uid and taskid from preferences, wires the header buttons, and starts a load that
 * calls showTaskNewAddedOptions, turns each numbered entry into a FinalBeam through
 * AddObjectToList, and hands Item to a new ArrAdda. The add-all, dismiss and per-row add actions
 * each send one request. When that request does not report failure, they run the same load again.
 * All tasks share the activity fields json, msg, Item and stack, and every progress dialog and
 * alert is built on the parent activity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class Viewtaskitems extends Activity {
	UserFunctions userFunction;
	private ImageView logout;
	/**
	 * Holds the task id read from preferences under the key "taskitemid". It is sent with every
	 * request on this screen.
	 */
	String taskid;
	private ImageView  back;
	String uid;
	/**
	 * Chooses the request in the add-all and dismiss tasks. The add-all button sets it to "f" and
	 * the dismiss button sets it to "e" before starting its task.
	 */
	String stack;
	/**
	 * The last server reply. Every task writes this field, so it holds whatever reply arrived most
	 * recently.
	 */
	JSONObject json;
	/**
	 * Result text set by the background tasks and read by their onPostExecute. Only the per-row
	 * add resets it to null first. Every other task sees the value left by the previous run until
	 * it sets its own.
	 */
	String msg;
	static String KEY_SUCCESS = "success";
	String p_error_msg;
	private ImageView  home;
	ListView listView;
	ArrAdda adapter1;
	/**
	 * Rows shown by the list. AddObjectToList appends to it. Reloads replace it with a new list,
	 * while the adapter keeps the list it was built with.
	 */
	ArrayList<Object> Item ;
	static int startLimit = 0;
	String tasklist;
	String taskitemid;
	String total;
	FinalBeam currentBeam;
	TabGroupActivity tab;
	private Button closedasfinalized,reject;
	private Boolean connected;
	private Boolean connected1;
	String questionid,taskitemids;
	
@Override
public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.viewnewtaskitems);
	listView = (ListView) findViewById(R.id.listView31);
	logout = (ImageView) findViewById(R.id.logoutdashitems);
	back = (ImageView) findViewById(R.id.backdashitems);
	home = (ImageView) findViewById(R.id.homedashitems);
	closedasfinalized=(Button) findViewById(R.id.addallitems);
	listView.setVerticalFadingEdgeEnabled(false);
	
	reject=(Button) findViewById(R.id.dismissmessage);
		
	try {
		// Preference reads rarely throw. If they do, uid and taskid stay null and the requests
		// below are sent with null ids.
		SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
		uid = sp1.getString("uid", "p");
		taskid = sp1.getString("taskitemid", "p");

	} catch (Exception e) {
		e.printStackTrace();
	} 
	 Item = new ArrayList<Object>();
    userFunction = new UserFunctions();
   
	back.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			onBackPressed();

		}

	});
	
	home.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			// The cast requires this activity to run inside a TabGroupActivity. That is also why
			// dialogs are built on getParent().
			TabGroupActivity tb = (TabGroupActivity) Viewtaskitems.this.getParent();
			tb.onHome();

		}

	});
	logout.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {

			DatabaseHandler db = new DatabaseHandler(
					getApplicationContext());

			userFunction.logoutUser(getApplicationContext());

			
			
			// Launching New activity
			Intent intent = new Intent(Viewtaskitems.this
					.getParent(), Login.class);
			// CLEAR_TOP removes the activities above an existing Login instance in the task, so
			// the logged-out screens are not left on the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);

		}

	});
	// With no connection, only the alert is shown. The list gets no adapter and stays empty.
	if (userFunction.isConnectingToInternet(this)==false) {

		simpleDialog("Alert!!!", "Server not Found");

	} 
	else
{
	 AsyncTask<Void, Void, String> as = new AsyncTask<Void, Void, String>()

		{
			// Each task creates its own dialog. onPreExecute shows it on the UI thread, and
			// onPostExecute cancels it once the result is in.
			ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
					.getParent());
    		private String add_or_not;
    		private String questionid;

			protected String doInBackground(Void... params) {
				
				try {
		    		json = userFunction.showTaskNewAddedOptions(uid,taskid);
		    		total=(json.getString("totaltask").toString());
		    		taskitemid=(json.getString("taskid").toString());
		    		
		    		// The count comes from "totaltask", and entries use 1-based keys. For example,
		    		// "2" reads TaskItem1/questionid1/add_or_not_1 and then
		    		// TaskItem2/questionid2/add_or_not_2. "0" adds no rows. A missing key throws
		    		// out of the loop and keeps the rows already added.
		    		int tot=Integer.parseInt(total);
		    	  for(int i=1;i<=tot;i++)
		    	{ 
		    		  JSONObject jo =json.getJSONObject("Task");
		    		  
		    		  add_or_not=(jo.getString("add_or_not_"+i).toString());
		    		  tasklist=(jo.getString("TaskItem"+i).toString());
		    		  questionid=(jo.getString("questionid"+i).toString());
		    		  
		    		  // Every row gets the same taskitemid, the top-level "taskid" of the reply,
		    		  // not a per-item value.
		    		  AddObjectToList(tasklist,taskitemid,questionid,add_or_not); 
		    	}

		}

catch (Exception e) {
	e.printStackTrace();
}
				// check the server response
				try {

				
					// The lines below turn the reply's success field into msg. A value parsing to
					// 1 sets the success text, and any other integer sets the failure text. A
					// missing field, a null json or a non-number ends in the catch and returns
					// p_error_msg, which this class never assigns.
					if (json.getString(KEY_SUCCESS) != "1") {

						String res = json.getString(KEY_SUCCESS);

						if (Integer.parseInt(res) == 1) {

							msg = "successful";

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
				// The adapter is built here, on the UI thread, after doInBackground has filled
				// Item. Rows added in the background only appear once the adapter is set.
				adapter1 = new ArrAdda(Viewtaskitems.this,Item);
			      

				listView.setAdapter(adapter1);
				
				try {
					
					
					// If msg is still null, equals throws. The catch then cancels the dialog, so
					// the dialog is closed on every path.
					if (msg.equals("Incorrect email or password!")) {
						
						
						dialog.cancel();
					} else {

						dialog.cancel();
						
						

					}
				} catch (Exception e) {

					dialog.cancel();
					
				}

			}
			

			protected void onPreExecute() {

				super.onPreExecute();

				
				 
				 dialog.setMessage("Loading....Please Wait");

				 dialog.setCancelable(true);

				 dialog.show();

			}
		};
		
		
		as.execute();


}

    
closedasfinalized.setOnClickListener(new View.OnClickListener() {

	public void onClick(View v) {
		
		
		
		if (userFunction.isConnectingToInternet(Viewtaskitems.this)==false) {

			simpleDialog("Alert!!!", "Server not Found");

		} 
		else
	{
		 // Set before the task starts so that doInBackground picks AddAlltems. The literals "f"
		 // and "e" are compile-time constants, so the reference comparison with "f" tells the two
		 // buttons apart.
		 stack="f";
	 AsyncTask<Void, Void, String> as = new AsyncTask<Void, Void, String>()

		{
			ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
					.getParent());

			protected String doInBackground(Void... params) {
				
				try {
					if(stack=="f"){
		    		json = userFunction.AddAlltems(uid,taskid);
		    		
					}
					else{
						json = userFunction.dismissmessage(uid,taskid);
						
					}

}

catch (Exception e) {
	e.printStackTrace();
}
				// check the server response
				try {

				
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
				
				// The adapter is reset on the current Item before any reload, so the list shows
				// the rows as they were until the reload below finishes.
				adapter1 = new ArrAdda(Viewtaskitems.this,Item);
				
				
				listView.setAdapter(adapter1);
				
				try {

					
					// Only the failure text skips the reload. A success, or a msg left over from
					// an earlier task, goes on to reload the list.
					if (msg.equals("Incorrect email or password!")) {
						
						
						dialog.cancel();

					} else {
						
						
						// Starting a new list before the reload keeps the refreshed list from repeating rows.
						// The adapter keeps the old list until the reload sets a new adapter.
						Item = new ArrayList<Object>();
						
						 AsyncTask<Void, Void, String> as1 = new AsyncTask<Void, Void, String>()

							{
								ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
										.getParent());
					    		private String add_or_not;
					    		private String questionid;

								protected String doInBackground(Void... params) {
									
									try {
							    		json = userFunction.showTaskNewAddedOptions(uid,taskid);
							    		total=(json.getString("totaltask").toString());
							    		taskitemid=(json.getString("taskid").toString());
							    		
							    		int tot=Integer.parseInt(total);
							    	  for(int i=1;i<=tot;i++)
							    	{ 
							    		  JSONObject jo =json.getJSONObject("Task");
							    		  
							    		  add_or_not=(jo.getString("add_or_not_"+i).toString());
							    		  tasklist=(jo.getString("TaskItem"+i).toString());
							    		  questionid=(jo.getString("questionid"+i).toString());
							    		  
							    		  AddObjectToList(tasklist,taskitemid,questionid,add_or_not); 
							    	}

							}

					catch (Exception e) {
						e.printStackTrace();
					}
									// check the server response
									try {

									
										if (json.getString(KEY_SUCCESS) != "1") {

											String res = json.getString(KEY_SUCCESS);

											if (Integer.parseInt(res) == 1) {

												msg = "successful";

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
									adapter1 = new ArrAdda(Viewtaskitems.this,Item);
								      

									listView.setAdapter(adapter1);
									
									try {
										
										
										if (msg.equals("Incorrect email or password!")) {
											
											
											dialog.cancel();
										} else {

											dialog.cancel();
											
											

										}
									} catch (Exception e) {

										dialog.cancel();
										
									}

								}
								

								protected void onPreExecute() {

									super.onPreExecute();

									
									 
									 dialog.setMessage("Loading....Please Wait");

									 dialog.setCancelable(true);

									 dialog.show();

								}
							};
							
							
							as1.execute();
                // This refers to the outer task's dialog, not the reload's own. The reload shows a
                // separate dialog that it cancels itself.
                dialog.cancel();


					}
				} catch (Exception e) {
                    dialog.cancel();

				}

			}

			protected void onPreExecute() {

				super.onPreExecute();

				
				
				 dialog.setMessage("Loading....Please Wait");

				 dialog.setCancelable(true);

				 dialog.show();

			}
		};
		
		
		as.execute();
		

}
	}
});

reject.setOnClickListener(new View.OnClickListener() {

	public void onClick(View v) {
		
		
		
		if (userFunction.isConnectingToInternet(Viewtaskitems.this)==false) {

			simpleDialog("Alert!!!", "Server not Found");

		} 
		else
	{
		 // Set before the task so that doInBackground takes the dismissmessage branch.
		 stack="e";
	 AsyncTask<Void, Void, String> as = new AsyncTask<Void, Void, String>()

		{
			ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
					.getParent());

			protected String doInBackground(Void... params) {
				
				try {
					if(stack=="f"){
		    		json = userFunction.AddAlltems(uid,taskid);
		    		
					}
					else{
						json = userFunction.dismissmessage(uid,taskid);
						
					}

}

catch (Exception e) {
	e.printStackTrace();
}
				// check the server response
				try {

				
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
				
				adapter1 = new ArrAdda(Viewtaskitems.this,Item);
				
				
				listView.setAdapter(adapter1);
				
				try {

					
					if (msg.equals("Incorrect email or password!")) {
						
						
						dialog.cancel();

					} else {
						
						
						// Shown whenever msg is not the failure text, including when msg holds a
						// value left by an earlier task.
						Toast.makeText(getBaseContext(), "This Task has been deleted !!!",Toast.LENGTH_LONG).show();
						Item = new ArrayList<Object>();
						
						 AsyncTask<Void, Void, String> as1 = new AsyncTask<Void, Void, String>()

							{
								ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
										.getParent());
					    		private String add_or_not;
					    		private String questionid;

								protected String doInBackground(Void... params) {
									
									try {
							    		json = userFunction.showTaskNewAddedOptions(uid,taskid);
							    		total=(json.getString("totaltask").toString());
							    		taskitemid=(json.getString("taskid").toString());
							    		
							    		int tot=Integer.parseInt(total);
							    	  for(int i=1;i<=tot;i++)
							    	{ 
							    		  JSONObject jo =json.getJSONObject("Task");
							    		  
							    		  add_or_not=(jo.getString("add_or_not_"+i).toString());
							    		  tasklist=(jo.getString("TaskItem"+i).toString());
							    		  questionid=(jo.getString("questionid"+i).toString());
							    		  
							    		  AddObjectToList(tasklist,taskitemid,questionid,add_or_not); 
							    	}

							}

					catch (Exception e) {
						e.printStackTrace();
					}
									// check the server response
									try {

									
										if (json.getString(KEY_SUCCESS) != "1") {

											String res = json.getString(KEY_SUCCESS);

											if (Integer.parseInt(res) == 1) {

												msg = "successful";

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
									adapter1 = new ArrAdda(Viewtaskitems.this,Item);
								      

									listView.setAdapter(adapter1);
									
									try {
										
										
										if (msg.equals("Incorrect email or password!")) {
											
											
											dialog.cancel();
										} else {

											dialog.cancel();
											
											

										}
									} catch (Exception e) {

										dialog.cancel();
										
									}

								}
								

								protected void onPreExecute() {

									super.onPreExecute();

									
									 
									 dialog.setMessage("Loading....Please Wait");

									 dialog.setCancelable(true);

									 dialog.show();

								}
							};
							
							
							as1.execute();
                // Closes the dismiss request's dialog, while the reload started above shows and
                // closes its own.
                dialog.cancel();


					}
				} catch (Exception e) {
                    dialog.cancel();

				}

			}

			protected void onPreExecute() {

				super.onPreExecute();

				
				 
				 dialog.setMessage("Loading....Please Wait");

				 dialog.setCancelable(true);

				 dialog.show();

			}
		};
		
		
		as.execute();
		

}
	}
});
}
	
/**
 * Appends one row to Item. The question id goes into status and add_or_not goes into complete.
 * getView reads them back through getStatus and getComplete, so both sides must change together.
 * This never clears Item, so every reload starts a new list first to avoid duplicate rows.
 */
final void AddObjectToList(String tasklist, String taskitemid,String questionid,String add_or_not ) {
    		
    		 currentBeam = new FinalBeam();
    		 currentBeam.setTasklist(tasklist);
             currentBeam.setMembertid(taskitemid);
             currentBeam.setStatus(questionid);
             currentBeam.setComplete(add_or_not);
             Item.add(currentBeam);
};

/**
 * Shows a one-button alert titled s1 with message s2, built on the parent activity. OK only
 * dismisses it and triggers nothing else.
 */
public void simpleDialog(String s1, String s2) {

// The builder uses the parent because this activity runs inside a tab group.
AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());

builder.setTitle(s1);

builder.setMessage(s2);

builder.setPositiveButton("OK",

new DialogInterface.OnClickListener() {

  public void onClick(DialogInterface dialog, int which) {
  

     dialog.dismiss();

  }

});

AlertDialog dialog = builder.create();

dialog.show();

}
/**
 * Adapter for the item list. It is an inner class so that each row's add button can reach uid,
 * taskid, json, msg, Item and simpleDialog of the enclosing activity.
 */
public class ArrAdda extends BaseAdapter {

	 List<ItemBeam> yourList = null;
	    Activity context;
	    ArrayList<Object> Aitem;
	    LayoutInflater layoutInflater;
	    
	    public ArrAdda(Activity context, ArrayList<Object> item) {
	    	
			super();
			this.context = context;
			// Keeps the list it was given. Later replacements of Item do not reach this adapter,
			// and a new adapter is needed to show them.
			this.Aitem = item;
			
			layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		}
		

		@Override
		public int getCount() {
			// The count comes from the list passed to the constructor, so an empty Item gives an
			// empty list.
			return Aitem.size();
		}

		@Override
		public Object getItem(int position) {
			return Aitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			// Every row reports the same id, 0.
			return 0;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Views are reused. A new row inflates the layout once and stores its looked-up
			// widgets in a ViewHolder tag, and a recycled row gets them back from the tag.
			if (convertView == null) {
				
				
				
				holder = new ViewHolder();
				
				convertView = layoutInflater.inflate(R.layout.viewnewtaskitemsitems, null);
				holder.contentText = (TextView)convertView.findViewById(R.id.content);
				
				holder.contentIdText = (TextView)convertView.findViewById(R.id.contentid);		
				holder.questionIdText = (TextView)convertView.findViewById(R.id.contentquestionid);
				holder.addButton = (Button)convertView.findViewById(R.id.contentadding);
				holder.questionIdNoText = (TextView)convertView.findViewById(R.id.contentquestionidno);
				holder.addOrNotText = (TextView)convertView.findViewById(R.id.addornot);

				
				convertView.setTag(holder);
			}
			
				
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			// The cast holds because AddObjectToList only ever adds FinalBeam objects.
			FinalBeam foo = (FinalBeam)Aitem.get(position);
						
			holder.contentText.setText(foo.getTasklist());
			
			holder.contentIdText.setText(foo.getMembertid());
			holder.questionIdText.setText(foo.getStatus());
			holder.addOrNotText.setText(foo.getComplete());
			
			
		
			
			System.out.println("hv.tv3.getText() "+holder.questionIdNoText.getText().toString());
			// The flag text decides the button. For example, add_or_not "0" shows "Added"
			// disabled, while "1" or any other text shows "Add Item" enabled.
			if(holder.addOrNotText.getText().toString().equals("0")){
			    
			    holder.addButton.setText("Added");
				holder.addButton.setEnabled(false);

			}
			else{
				holder.addButton.setText("Add Item");
			    holder.addButton.setEnabled(true);
				
				
			}
			
		
		// A new listener is set on every getView, replacing the one from the row's previous
		// position. It reads the holder's text views at click time, so it uses the ids of the row
		// currently shown.
		holder.addButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {   
            	holder.questionIdNoText.setText("1");
            	    // These are activity fields, not locals, so the background task below can read
            	    // them after the click returns.
            	    taskitemids=holder.contentIdText.getText().toString();
                	questionid=holder.questionIdText.getText().toString();

            	    
      
            	if (userFunction.isConnectingToInternet(Viewtaskitems.this)==false) {

        			simpleDialog("Alert!!!", "Server not Found");

        		} 
        		else
        	{
        	 AsyncTask<Void, Void, String> as = new AsyncTask<Void, Void, String>()

        		{
        			ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
        					.getParent());

        			protected String doInBackground(Void... params) {
        				
        				try {
        		    		 // Clearing both first means a failed call leaves json null. The
        		    		 // success check then falls into its catch, msg stays null,
        		    		 // onPostExecute's equals throws, and the catch only cancels the
        		    		 // dialog without reloading.
        		    		 msg = null;
        		    		 json = null;
        		    		 json = userFunction.addsingleitem(uid,taskitemids,questionid);
 	
             }

        		catch (Exception e) {
        			e.printStackTrace();
        		}
        				// check the server response
        				try {

        				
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
        				
			try {
				
				
				// Only a reply that sets the success text or another non-failure msg leads to the
				// full reload below.
				if (msg.equals("Incorrect email or password!")) {
					
					
					dialog.cancel();
				} else {

					dialog.cancel();
					
					 // After a single add succeeds, the whole list is fetched again so the row's
					 // button reflects the new add_or_not value. Item is replaced with a new list at
					 // the start of that fetch.
					 AsyncTask<Void, Void, String> as = new AsyncTask<Void, Void, String>()

						{
							ProgressDialog dialog = new ProgressDialog( Viewtaskitems.this
									.getParent());
				    		private String add_or_not;
				    		private String questionid;

							protected String doInBackground(Void... params) {
								
								try {
									// Replacing Item here, on the background thread, leaves the
									// current adapter on the old list until onPostExecute sets a
									// new adapter.
									Item = new ArrayList<Object>();
						    		 json = userFunction.showTaskNewAddedOptions(uid,taskid);
						    		 total=(json.getString("totaltask").toString());
						    		 taskitemid=(json.getString("taskid").toString());

						    		 int tot=Integer.parseInt(total);
						    	  for(int i=1;i<=tot;i++)
						    	{ 
						    		  JSONObject jo =json.getJSONObject("Task");
						    		  
						    		  add_or_not=(jo.getString("add_or_not_"+i).toString());
						    		  tasklist=(jo.getString("TaskItem"+i).toString());
						    		  questionid=(jo.getString("questionid"+i).toString());
						    		  
						    		  AddObjectToList(tasklist,taskitemid,questionid,add_or_not); 
						    	}

						}

				catch (Exception e) {
					e.printStackTrace();
				}
								// check the server response
								try {

								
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
								adapter1 = new ArrAdda(Viewtaskitems.this,Item);
							      

								listView.setAdapter(adapter1);
								
								try {
									
									
									if (msg.equals("Incorrect email or password!")) {
										
										
										dialog.cancel();
									} else {

										dialog.cancel();
										
										

									}
								} catch (Exception e) {

									dialog.cancel();
									
								}

							}
							

							protected void onPreExecute() {

								super.onPreExecute();

								
								 
								 dialog.setMessage("Loading....Please Wait");

								 dialog.setCancelable(true);

								 dialog.show();

							}
						};
						
						
						as.execute();

				}
			} catch (Exception e) {

				// Any exception in the block above ends here, and the list stays as it was before
				// the click.
				dialog.cancel();
				
			}

        			}

        			protected void onPreExecute() {

        				super.onPreExecute();

        				
        				 
        				 dialog.setMessage("Loading....Please Wait");

        				 dialog.setCancelable(true);

        				 dialog.show();

        			}
        		};
        		as.execute();


        	}

}
});
	
			return convertView;
		}

		/**
		 * Caches the widget lookups for one row view so recycled rows skip findViewById.
		 */
		class ViewHolder {
			
			TextView extraText;
			TextView contentText;
			TextView contentIdText;
			TextView questionIdText;
			/**
			 * Set to "1" when the row's add button is clicked and printed on each getView. Nothing
			 * else reads it.
			 */
			TextView questionIdNoText;
			/**
			 * Holds the row's add_or_not text, which getView compares with "0" to choose the
			 * button state.
			 */
			TextView addOrNotText;
			ImageView imageView;
			Button addButton;
			Button secondButton;
		}
	}

}
