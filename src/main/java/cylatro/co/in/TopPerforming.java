/*
 * Shows a staff performance report as a list inside a parent tab activity. onCreate reads the
 * saved uid from shared preferences and wires the back, home and logout buttons. When a connection
 * is available, it starts a background task that requests the report for that uid. The task turns
 * each numbered record into an ItemBeam in the shared Item list. On the UI thread it then binds
 * that list to the ListView through ArrAdda. Dialogs and the progress indicator are built on
 * getParent(), so the screen relies on a hosting TabGroupActivity.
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
import android.util.Log;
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

public class TopPerforming extends Activity{
	ListView lv;
	ArrAdda adapter1;
	private ImageView logout;
	private ImageView back;
	private ImageView home;
	TabGroupActivity tab;
	int stats = 0;
	private String membername;
	/**
	 * JSON key read after parsing to choose the message returned by the background task.
	 */
	private static String KEY_SUCCESS = "success";
	private JSONObject json;
	private Boolean connected;
	private Boolean connected1;
	private String msg;
	private String p_error_msg;
	private UserFunctions userFunction;
	private String uid;
	ArrayList<Object> Item;
	TextView titleView;
	
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.topperforming);
	        
	        lv=(ListView) findViewById(R.id.listView10);
	        logout = (ImageView) findViewById(R.id.logouttopperformance);
	        back = (ImageView) findViewById(R.id.backtopperformance);
	        home = (ImageView) findViewById(R.id.hometopperformance);
	        titleView = (TextView) findViewById(R.id.tt);
	        
			try {
				SharedPreferences sp = getSharedPreferences("fff",
						Context.MODE_PRIVATE);
				
				// If no uid was saved, "p" is used, and that value is sent unchanged to the report
				// request.
				uid = sp.getString("uid", "p");
			}catch(Exception e)
			{
				
				e.printStackTrace();
			}
	        // Filled from the background thread; the adapter only reads it once onPostExecute
	        // creates that adapter.
	        Item = new ArrayList<Object>();
			userFunction = new UserFunctions();
			back.setOnClickListener(new View.OnClickListener()
			  {
			  	public void onClick(View view)
			  	{
			  		TopPerforming.this.onBackPressed();
			  	}
			  	});
			
			home.setOnClickListener(new View.OnClickListener()
			  {
			  	public void onClick(View view)
			  	{
			  		// The parent is cast to TabGroupActivity, so hosting this screen anywhere else
			  		// throws ClassCastException on tap.
			  		TabGroupActivity tb = (TabGroupActivity)getParent();
			  		tb.onHome();						
			  	}
			  	});
			
			logout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					new DatabaseHandler(getApplicationContext());
					userFunction.logoutUser(getApplicationContext());
					Intent intent = new Intent(getParent(), Login.class);
					// CLEAR_TOP removes the activities above an existing Login in the stack, and
					// the EXIT extra is passed along to Login.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXIT", true);
					startActivity(intent);
				}
			});
			
			
			// Without a connection only the alert appears; no adapter is set and the list stays
			// empty.
			if (!userFunction.isConnectingToInternet(this)) {
				simpleDialog("Alert!!!", "Server not Found");
			}else{
	        
			// Three phases: onPreExecute shows the progress dialog, doInBackground fetches and
			// parses the report, and onPostExecute binds the list and closes the dialog.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String total;
				private String taskid;
				private String incomplete;
				private String complete;
				private String totalassign;
				private String totalpercentage;
				private String na;
				/**
				 * Set when any fetch or parse step throws; rows added before the failure stay in
				 * Item and are still shown.
				 */
				private boolean loadFailed;

				@Override
				protected String doInBackground(Void... params) {
					try {

						 json = userFunction.topstaffreport(uid);
						 total = json.getString("totalmember").toString();

		    					// Records are read from 1 through tot inclusive. For example, a
		    					// totalmember of "3" reads record1 to record3, and inside record2
		    					// the keys are membername2, Incomplete2 and so on.
		    					int tot = Integer.parseInt(total);
		    					Log.v("", "total member: " +tot);
		    					// each member is stored as "record<i>" with keys suffixed by the same index
		    					for(int i=1;i <= tot; i++){
		    						JSONObject jo=json.getJSONObject("record"+i);
		    				        taskid = jo.getString("membername"+i).toString();
		    				        incomplete = jo.getString("Incomplete"+i).toString();
		    				        complete = jo.getString("Completed"+i).toString();
		    				        totalassign = jo.getString("TotalAssigned"+i).toString();
		    				        na = jo.getString("NA Items"+i).toString();
		    				        totalpercentage = jo.getString("Performancelevel"+i).toString();

		    				   		AddObjectToList(taskid,incomplete,complete,totalassign,totalpercentage,na);
		    					}
						
					} catch (Exception e) {
						e.printStackTrace();
						loadFailed = true;
					}

					// If the success value parses to 1, the result is "success". Any other integer
					// yields the text that onPostExecute turns into the "No report" toast. A
					// missing key or a non-numeric value falls through to p_error_msg.
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if(Integer.parseInt(res) == 1){
								msg="success";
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
					 // The adapter is created only after the background work ends, so the ListView
					 // never reads Item while it is still being filled.
					 adapter1=new ArrAdda(TopPerforming.this,Item);
					 
					 lv.setAdapter(adapter1);
					 if (loadFailed) {
						 simpleDialog("Alert!!!", "Unable to load the report");
					 }
					 try {
							// msg stays null when no success branch ran; the resulting exception
							// lands in the catch, which still cancels the dialog.
							if (msg.equals("Incorrect email or password!")) {
								Toast.makeText(getBaseContext(),
										"No report is available",
										Toast.LENGTH_LONG).show();
								dialog.cancel();
								
							} else {
								dialog.cancel();
								
							}
						} catch (Exception e) {
							dialog.cancel();
							
						}	
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					dialog.setMessage("Loading....Please Wait");
					// Cancelling only hides the dialog; the AsyncTask keeps running and still
					// reaches onPostExecute.
					dialog.setCancelable(true);
					dialog.show();
				}
			}
			AsyncLogin as= new AsyncLogin();
			
			 as.execute();
	       
	       
	        titleView.setText(membername);
	        
	    }
	 }
	
	/**
	 * Maps report fields onto ItemBeam setters by position rather than by name: member to title,
	 * incomplete to name, complete to email, total assigned to access, performance to status, and
	 * NA items to staffid. getView reads them back in the same pairing.
	 */
	private void AddObjectToList(String taskid, String incomplete, String complete, String totalassign,
			String totalpercentage, String na) {
		// A new instance is created on every call, so each row is distinct even though the field
		// is shared.
		itembeam=new ItemBeam();
		itembeam.setTitle(taskid);
		itembeam.setName(incomplete);
		itembeam.setEmail(complete);
		itembeam.setAccess(totalassign);
		itembeam.setStatus(totalpercentage);
		itembeam.setStaffid(na);
		Item.add(itembeam);
	}
	
	/**
	 * Adapter over the same list object passed in, not a copy, holding ItemBeam rows.
	 */
	public class ArrAdda extends BaseAdapter {
		
		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater inflater;
		List<ItemBeam> yourList = null;
	
		public ArrAdda(Activity parent, ArrayList<Object> item) {
			context = parent;
			Aitem = item;
		
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		}
		
		public int getCount() {
			return Aitem.size();
		}
	
		public Object getItem(int position) {
			return Aitem.get(position);
		
		}
		
		public long getItemId(int position) {
			// Every row reports id 0, so positions are the only way to tell rows apart.
			return 0;
		}
		
			/**
			 * Caches a row's TextViews so recycled rows skip the findViewById lookups.
			 */
			class ViewHolder {
				TextView memberView;
				TextView incompleteView;
				TextView completeView;
				TextView totalAssignedView;
				TextView performanceView;
				TextView naItemsView;
				ImageView imageView;
				Button buttonOne;
				Button buttonTwo;
	
			}

			/**
			 * A row layout is inflated only when no recycled view is offered, and its holder is
			 * stored as the view's tag. A recycled view reuses the holder from that tag.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder hv;
				if (convertView == null) {
					// create a holder and inflate the layout
					hv = new ViewHolder();
					convertView = inflater.inflate(R.layout.topperformance, null);
						hv.memberView = (TextView) convertView.findViewById(R.id.topmember);
						hv.incompleteView = (TextView) convertView.findViewById(R.id.topincomplete);
						hv.completeView = (TextView) convertView.findViewById(R.id.topcomplete);
						hv.totalAssignedView = (TextView) convertView.findViewById(R.id.toptotalassigned);
						hv.performanceView = (TextView) convertView.findViewById(R.id.topperformancelevel);	
						hv.naItemsView = (TextView) convertView.findViewById(R.id.topnaitems);
						
						convertView.setTag(hv);
				}else
					// reuse the previously created view through its holder
					hv = (ViewHolder) convertView.getTag();
	
		// access the single row of a list
		ItemBeam currentItem = (ItemBeam) Aitem.get(position);
	
	
		// Reads the fields back in the pairing set by AddObjectToList.
		hv.memberView.setText(currentItem.getTitle());
		hv.incompleteView.setText(currentItem.getName());
		hv.completeView.setText(currentItem.getEmail());
		hv.totalAssignedView.setText(currentItem.getAccess());
		hv.performanceView.setText(currentItem.getStatus());
		hv.naItemsView.setText(currentItem.getStaffid());
		
		return convertView;
		}
	}
	
	ItemBeam itembeam;
	
	/**
	 * Built on the parent activity so the alert attaches to the hosting tab window; OK only
	 * dismisses it.
	 */
	public void simpleDialog(String s1,String s2) {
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
