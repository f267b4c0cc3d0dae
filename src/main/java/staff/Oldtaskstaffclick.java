/*
 * Shows a read-only list of a staff member's past task options, each with its checked state and
 * comment, inside a tab group host. onCreate reads the user, member and staff ids from the "fff"
 * preferences, wires the back, home, logout and bottom buttons, and, when a connection exists,
 * runs an AsyncTask that fetches the task JSON off the main thread. The background step turns each
 * task entry into a FinalBeam in Item, and onPostExecute then binds Item to the ListView through
 * the inner ArrAdda adapter and closes the progress dialog. Dialogs and navigation go through the
 * parent TabGroupActivity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

public class Oldtaskstaffclick extends Activity {

	
	private ArrayList<Object> Item;
	private UserFunctions userFunction;
	private static String KEY_SUCCESS = "success";
	Button reject, closedasfinalized,closedasnotfinalized;
	private ImageView logout,back,home;
	private ListView lv;
	private FinalBeam ib;
	private Boolean connected;
	private Boolean connected1;
	TextView tt;
	TabGroupActivity tab;
	int stats=0;
	static int startLimit = 0;
	private ArrAdda adapter1;
	private JSONObject json;
	private TextView taskassign;
	ArrayList<String> task;
	ArrayList<String> task_opt ;
	ArrayList<String> task_opt1 ;
	private String p_error_msg,msg;
	private String uid,membertid,total,staffidh;
	private String tasklist,optchecked,tasktitle;
	private TextView tasktitle2;
	ArrayList<String> tempcomment;
	private String assigntid;

	@Override
	public void onCreate(Bundle savedInstanceState) {    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lastlist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );

		    lv = (ListView)findViewById(R.id.listView39);
		    logout=(ImageView)findViewById(R.id.logoutlast);
			back=(ImageView)findViewById(R.id.backlast);
			home=(ImageView)findViewById(R.id.homelast);
			closedasfinalized=(Button)findViewById(R.id.goback);
			lv.setVerticalFadingEdgeEnabled(false);
			
			
			try {
				// Each missing key falls back to "p", so the request below is sent with "p" rather
				// than null when a value was never stored.
				SharedPreferences sp1 = getSharedPreferences("fff",
						Context.MODE_PRIVATE);
				membertid = sp1.getString("membertiddss", "p");
				uid= sp1.getString("uid", "p");
				staffidh= sp1.getString("staffidh", "p");
			} catch (Exception e) {
				e.printStackTrace();
			}	
					Item = new ArrayList<Object>();
					task_opt1 = new ArrayList<String>();
					userFunction = new UserFunctions();
					back.setOnClickListener(new OnClickListener()
				    {
				        public void onClick(View v)
				        {
				    		onBackPressed();
				            
				        }
				    });
					
					
			
					home.setOnClickListener(new OnClickListener()
				    {
				        public void onClick(View v)
				        {
				        // Home navigation is delegated to the hosting TabGroupActivity, since this
				        // screen runs as one of its children.
				        TabGroupActivity tb = (TabGroupActivity)getParent();
				        	tb.onHome();
				        	
				        	
				        	
				        			        }
				    });
					logout.setOnClickListener(new OnClickListener()
					    {
					        public void onClick(View v)
					        {DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					        
					        
					   	 // After logging the user out, Login is started with CLEAR_TOP and an EXIT
					   	 // extra so the activities above an existing Login instance are cleared.
					   	 userFunction.logoutUser(getApplicationContext());
					        	
					        			 Intent  inte = new Intent(getParent(),Login.class);
					    			 inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    		                   		inte.putExtra("EXIT", true);
					    		                    startActivity(inte);
					    		                   

					    			 
					        }
					    });
					
					// Without a connection only the alert is shown; no request is made and the
					// ListView gets no adapter.
					if (!userFunction.isConnectingToInternet(Oldtaskstaffclick.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					}
					else
				{
					class AsyncLogin extends AsyncTask<Void, Void, String> {
						
						/**
						 * Built on the parent because this activity is embedded in the tab host;
						 * it is shown in onPreExecute and cancelled in onPostExecute.
						 */
						ProgressDialog dialog = new ProgressDialog(getParent());
						private String comment;

					@Override
					protected String doInBackground(Void... params) {
					
						try{
						
							json = userFunction.mypasttaskitem(
									uid,membertid,staffidh);
								 tasktitle=json.getString("tasktitle").toString();

							 total=json.getString("totaltasks").toString();
							// totaltasks gives the entry count, and entries are keyed task0 to
							// task(n-1); for example "3" reads task0, task1 and task2. Any parse
							// or missing-key error jumps to the catch, keeping the items already
							// added.
							int tot=Integer.parseInt(total);
							for(int i=0;i<tot;i++){

								
								
								 
								JSONObject jo = json.getJSONObject("task"+i);
				
								tasklist= jo.getString("opttitle").toString();
								optchecked = jo.getString("optchecked").toString();
								comment = jo.getString("optcomment").toString();
							
								// Items are appended on the background thread before the adapter
								// exists, so the list is complete when onPostExecute binds it.
								AddObjectToList(tasklist,optchecked,comment);
								
							}
						}catch (Exception e){
							e.printStackTrace();
							
						}	

						try {
							if (json.getString(KEY_SUCCESS) != "1") {

								String res = json.getString(KEY_SUCCESS);

								// A success value of 1 leaves msg unset; any other number sets the
								// failure message that is returned to onPostExecute.
								if(Integer.parseInt(res)== 1){
									
									
								}



								else{
									msg = "Incorrect email or password!";
									return msg;


								}



							}


						} catch (Exception e) {
							e.printStackTrace();

						}

						return p_error_msg;
					}

						


//onPostExecute displays the results of the AsyncTask.
							@Override
							protected void onPostExecute(String result) {
							// The adapter wraps the same Item list filled in doInBackground; it is
							// created even when the fetch failed, giving an empty or partial list.
							adapter1 = new ArrAdda(Oldtaskstaffclick.this,Item);
									
									lv.setAdapter(adapter1);
									
									
							// When msg was never set, the equals call throws and the catch cancels
							// the dialog, so the dialog is closed on both outcomes.
							try{	if(msg.equals("Incorrect email or password!")){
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
					AsyncLogin as = new AsyncLogin();
					as.execute();
				
					
				}
				closedasfinalized.setOnClickListener(new OnClickListener() 
				{
					public void onClick(View arg0) {

						onBackPressed();
					}
				});
					

	

	}
	
	// FinalBeam fields are reused: membertid holds the checked flag, submitdate the comment
	private void AddObjectToList(String tasklist,String optchecked,String comment) {
		 // A new FinalBeam is made per call, so each entry in Item is a separate object and ib
		 // only holds the latest one.
		 ib = new FinalBeam();
		ib.setTasklist(tasklist);
		ib.setMembertid(optchecked);
		ib.setSubmitdate(comment);
		Item.add(ib);
		
	}
	/**
	 * Shows a single-button alert built on the parent activity; OK only dismisses it.
	 */
	public void simpleDialog(String title,String message)
	{
	    
	    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getParent());
	  
	    // Setting Dialog Title
	    alertDialog.setTitle(title);
	  
	    // Setting Dialog Message
	    alertDialog.setMessage(message);
	  
	    // Setting Positive "OK" Button
	    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	            	dialog.dismiss();
	            	

	               
	                }
	            });
	   
	 
	    // Showing Alert Message
	    AlertDialog ald=alertDialog.create();
	    ald.show();
	}
	/**
	 * Adapter reading FinalBeam objects from the list it is given, one row per element; getItemId
	 * returns 0 for every row.
	 */
	public class ArrAdda  extends BaseAdapter
	{
		Activity context;
		List<ItemBeam> yourList = null;
		ArrayList <Object> Aitem;
		LayoutInflater li;
		public ArrAdda(Activity context, ArrayList<Object> Item) {
			
			this.context = context;
			Aitem = Item;
			li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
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

		class ViewHolder{
			EditText ed1,tv3;
			TextView tv,tv0,tv1,tv2;
			CheckBox checkbox;
			Button b1;
			ImageView b2;
		}
		
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hv ;
			// The cast relies on every element of Item being a FinalBeam, which holds because
			// AddObjectToList is the only place that adds to it.
			FinalBeam ib = (FinalBeam)Aitem.get(position);
			
			// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse those references instead of looking them up again.
			if (convertView == null) {
				
				hv = new ViewHolder();
				convertView = li.inflate(R.layout.lastlistitems, null);
				
				hv.checkbox=(CheckBox)convertView.findViewById(R.id.checkboxlast);
				hv.tv0=(TextView) convertView.findViewById(R.id.checkinglast);
				hv.tv1=(TextView) convertView.findViewById(R.id.commentlast);
				convertView.setTag(hv);


		
				
				} else {
			//	 vh object of viewholder class calls and store the reference to already inflated views
				hv=(ViewHolder)convertView.getTag();
			}
			
			hv.tv0.setText(ib.getTasklist());
			hv.tv1.setText(ib.getSubmitdate());
			
			// The checkbox is set in both branches so a recycled row never keeps the previous
			// row's state; only the exact string Yes counts as checked.
			if (ib.getMembertid().equals("Yes")) {
				 hv.checkbox.setChecked(true);
				
				
			}
			else {
				 hv.checkbox.setChecked(false);
				
			}
			
			

			
			return convertView;
		}

		
		

	}

}
