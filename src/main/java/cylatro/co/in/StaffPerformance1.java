/*
 * Shows, for one staff member, per-task counts of incomplete, complete, N/A and assigned items
 * plus a percentage, all loaded from the web service. onCreate reads the user id, staff id and
 * member name from the "fff" preferences and wires the header icons. With no connection it shows a
 * Server not Found alert; otherwise it runs a local AsyncTask. That task calls
 * UserFunctions.staffreport off the UI thread and appends one ItemBeam per task to the shared Item
 * list. onPostExecute then binds that list to the ListView through ArrAdda and closes the progress
 * dialog.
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

/*
 screen name: This screen is used to show the  staff members reports of task assigned in a workgroup
 */
public class StaffPerformance1 extends Activity {
	private Boolean connected,connected1;
	private UserFunctions userFunction;
	private String uid,staffidp,membername;
	TabGroupActivity tab;
	private String taskid,total,incomplete,complete,totalassign,totalpercentage,p_error_msg,msg;
	private ListView lv;
	private JSONObject json;
	private static String KEY_SUCCESS = "success";
	private ItemBeam ib;
	private ArrayList<Object> Item;
	private ArrAdda adapter1;
	TextView tt;
	private ImageView logout,back,home;
	int stats=0;

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staffperformance);
		lv=(ListView)findViewById(R.id.listView7);
		logout=(ImageView)findViewById(R.id.logoutstaffperformance);
		back=(ImageView)findViewById(R.id.backstaffperformance);
		home=(ImageView)findViewById(R.id.homestaffperformance);
		lv.setVerticalFadingEdgeEnabled(false);
		tt=(TextView)findViewById(R.id.membername111);
		
		try {
			// A missing key falls back to "p"; a thrown exception is only logged, and any field
			// not read by then stays null.
			SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			staffidp = sp1.getString("staffidp", "p");
			System.out.println("checkkkk "+staffidp);
			membername = sp1.getString("mem45", "p");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Item must exist before the task starts, because AddObjectToList appends to it from
		// doInBackground.
		Item = new ArrayList<Object>();
		userFunction=new UserFunctions();
		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
		//==============check for internet connection =============
		if (!userFunction.isConnectingToInternet(this))
			simpleDialog("Alert!!!", "Server not Found");
		else
		{
			class AsyncLogin extends AsyncTask<Void, Void, String>// Loads the staff report in the background
			{
				/**
				 * Shown in onPreExecute and cancelled on every path through onPostExecute.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String tasktitle;
				private String na;
				/**
				 * Set when parsing throws, so onPostExecute can warn the user while still showing
				 * the rows read before the failure.
				 */
				private boolean loadFailed;
				@Override
				protected String doInBackground(Void... params)//Method that will done in background
				{
					try
					{
						// The response holds totaltask as a count, plus one nested object per task
						// keyed tasktitle1 to tasktitleN whose inner keys carry the same suffix.
						// For example, totaltask "2" makes the loop read tasktitle1 and
						// tasktitle2, and incomplete2 inside the second.
						json = userFunction.staffreport(uid,staffidp);
						total = json.getString("totaltask").toString();
						int tot = Integer.parseInt(total);
						for (int i = 1; i <=tot; i++) {
							JSONObject jo = json.getJSONObject("tasktitle"+i);
							tasktitle = jo.getString("tasktitle"+i).toString();	
							taskid = jo.getString("taskid"+i).toString();	
							incomplete = jo.getString("incomplete"+i).toString();
							na = jo.getString("NA Items"+i).toString();
							complete = jo.getString("complete"+i).toString();
							totalassign = jo.getString("totalassign"+i).toString();
							totalpercentage = jo.getString("totalpercentage"+i).toString();
							// Arguments follow the setter order in AddObjectToList, so the task
							// title lands in the staffid slot, which is what the adapter shows as
							// the task name.
							AddObjectToList(tasktitle,taskid,incomplete,complete,totalassign,totalpercentage,na);
							
						}
					} catch (Exception e) {
						e.printStackTrace();
						loadFailed = true;
					}
					// A success value that parses to 1 returns "success", and any other number
					// returns the incorrect-credentials text. If json is null or lacks the key,
					// the exception is logged and the method falls through to return p_error_msg.
					try
					{
						String res;
						if (json.getString(KEY_SUCCESS) !="1") 
						{
							res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) == 1)
							{
								msg = "success";
								return msg;
							} 
							else 
							{
								msg = "Incorrect email or password!";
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
				protected void onPostExecute(String result)
				{
					// The adapter is created only here, after the loop has finished appending, so
					// it sees the whole list; an empty list just shows no rows.
					adapter1 = new ArrAdda(StaffPerformance1.this,Item);
					lv.setAdapter(adapter1);
					if (loadFailed)
						Toast.makeText(getBaseContext(), "Report could not be loaded", Toast.LENGTH_LONG).show();
					try 
					{
						// The incorrect-credentials text from doInBackground is shown to the user
						// as no report for this task. If msg is null, the NullPointerException
						// reaches the catch, which still closes the dialog.
						if (msg.equals("Incorrect email or password!")) 
						{
							Toast.makeText(getBaseContext(),"No report is available for this task!", Toast.LENGTH_LONG).show();
							dialog.cancel();
						}
						else
						{
							dialog.cancel();
						}
					} 
					catch (Exception e)
					{
						dialog.cancel();
					}
				}

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}

			}
			AsyncLogin as = new AsyncLogin();
			as.execute();
			// Runs on the UI thread right after the task starts, without waiting for the report.
			tt.setText(membername);
		}
	}

	//==============Used to add object in list==========
	private void AddObjectToList(String titlename,String title, String name, String email,
			String access, String status,String na) {
		// Each call appends one new ItemBeam whose setters carry report data: staffid the task
		// title, title the task id, name incomplete, email complete, access total assigned, status
		// the percentage and na the N/A count.
		ib = new ItemBeam();
		ib.setStaffid(titlename);
		ib.setTitle(title);
		ib.setName(name);
		ib.setEmail(email);
		ib.setAccess(access);
		ib.setStatus(status);
		ib.setNa(na);
		Item.add(ib);
	}

	public void simpleDialog(String s1,String s2)
	  {  
	      // Built on the parent activity, like the progress dialog; its only button, OK, just
	      // dismisses it.
	      AlertDialog.Builder builder = new AlertDialog.Builder(getParent());  
	      builder.setTitle(s1);  
	      builder.setMessage(s2);  
	      builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
	      {  
	          public void onClick(DialogInterface dialog, int which)
	          {  
	              dialog.dismiss();  
	          }  
	      });
	      AlertDialog dialog = builder.create(); 
	        dialog.show();
	 }  
//==================ADAPTER=======================
	public class ArrAdda extends BaseAdapter
	{
		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater li;
		List<ItemBeam> yourList = null;
		public ArrAdda(Activity m, ArrayList<Object> arr)
		{
			context = m;
			// The caller's list is held by reference, so getCount and getView always reflect the
			// current contents of Item.
			Aitem = arr;
			li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() 
		{
			return Aitem.size();// return list size
		}

		public Object getItem(int position) 
		{
			return Aitem.get(position);
		}

		public long getItemId(int position)
		{
			return 0L;
		}

		public View getView(final int pos, View view, ViewGroup parent)
		{
			ViewHolder hv;
			// A new row is inflated and its six TextViews looked up once, then kept in the tag so
			// that a recycled row skips findViewById.
			if(view==null)
			{
				hv = new ViewHolder();
				view = li.inflate(R.layout.staff_performance_item,null);//Inflate layout
				hv.tv0 = (TextView) view.findViewById(R.id.tasklistname11);
				hv.tv1 = (TextView) view.findViewById(R.id.incomplete);
				hv.tv2 = (TextView) view.findViewById(R.id.complete);
				hv.tv5 = (TextView) view.findViewById(R.id.naitems);
				hv.tv3 = (TextView) view.findViewById(R.id.totalassigned);
				hv.tv4 = (TextView) view.findViewById(R.id.performancelevel);
				view.setTag(hv);
			} 
			else 
			{
				hv = (ViewHolder) view.getTag();
			}
			// Items are held as Object; the cast relies on AddObjectToList being the only thing
			// that adds to Item, and it adds ItemBeam instances.
			ItemBeam ib = (ItemBeam) Aitem.get(pos);
			//=========set data in textview= =============== 
			hv.tv0.setText(ib.getStaffid());
			hv.tv1.setText(ib.getName());
			hv.tv2.setText(ib.getEmail());
			hv.tv3.setText(ib.getAccess());
			hv.tv4.setText(ib.getStatus());
			hv.tv5.setText(ib.getNa());
			return view;// return view..
		}

		class ViewHolder 
		{
			TextView tv0, tv1, tv2,tv3,tv4,tv5;
			ImageView b2;
			Button b1;
			Button b3;
		}
	}
}
