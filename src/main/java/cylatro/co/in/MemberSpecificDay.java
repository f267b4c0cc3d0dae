/*
 * Lists the specific days of every member for one task title, fetched from the web service, as one
 * list row per member-and-day pair. onCreate reads the company id and task title id from the "fff"
 * shared preferences and wires the back, home and logout icons. When a connection is available, it
 * runs an AsyncTask whose background step fetches the JSON and flattens it into BeanClass rows
 * through AddData. The rows collect in the Item list, which the ArrAddaView adapter reads directly
 * once onPostExecute puts it on the ListView. The screen runs as a child of a TabGroupActivity, so
 * inflating, dialogs and navigation all go through getParent().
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class MemberSpecificDay extends Activity {

	TabGroupActivity tab;
	private String membername333;
	private ImageView logout,home,back;

	private ListView lv;
	private String staffid;
	private JSONObject json;
	private ArrAddaView arryaadapter;
	/**
	 * Rows shown in the list: onPreExecute clears it, AddData appends to it, and ArrAddaView keeps
	 * a reference to this same list object.
	 */
	private ArrayList<Object> Item;
	private String staffids;
	private String task_title_id;
	private ItemBeam ib;
	private ArrayList<String> staffids_list;
	private Boolean connected;
	private ArrayList<String> staffid_name;
	/**
	 * msg is the outcome that onPostExecute reads; p_error_msg is never assigned in this class, so
	 * the background step returns null when the success check throws.
	 */
	private String p_error_msg,msg;
	private Boolean connected1;
	JSONObject jsonspecificdaytask;
	private static String KEY_SUCCESS = "success";
	Button btnstatus;
	String status="Yes";
	ArrayList<HashMap<String, String>> mylist;
	HashMap<String, String> map;
	private int stats;
private String  companyid;
	private String strmembername,strspecificday;
	private BeanClass bean;

	private UserFunctions userFunction;


/**
 * Creates the map and list containers and sets stats to zero before onCreate runs.
 */
public   MemberSpecificDay()
{
	map = new HashMap<String, String>();
	mylist = new ArrayList<HashMap<String, String>>();
	stats=0;

}
	private String totalmember = null;
	int temp = 1;
	int count = 0;
	String gram;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflates through the parent activity's LayoutInflater, as the dialogs and adapter below
		// also do, because this screen runs as a child of a TabGroupActivity.
		View contentView = LayoutInflater.from(getParent()).inflate(R.layout.listofallmemberspecificday, null);
		// Set the view for the Activity.
		this.setContentView(contentView);
		lv = (ListView) findViewById(R.id.mylistview);	
		logout=(ImageView) findViewById(R.id.listtaskofmemberlogout);
		back = (ImageView)findViewById(R.id.backclistofallmembertask);
		home = (ImageView)findViewById(R.id.homeclistofallmembertask);
		lv.setVerticalFadingEdgeEnabled(false);
		
		try {
			SharedPreferences sp1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			// companyid comes from the "uid" key. Missing keys fall back to "p", except
			// task_title_id, whose default is its own current value; that is null on first
			// creation, so a missing id reaches the web call as null.
			companyid = sp1.getString("uid", "p");

			staffids = sp1.getString("staffidt", "p");
			task_title_id = sp1.getString("task_title_id", task_title_id);
			membername333=sp1.getString("membername333","p");
			Log.v("","MemberSpecific Day " +membername333);

			Log.v("","staffids  " +staffids);

		} catch (Exception e) {
			e.printStackTrace();

		}
		Item = new ArrayList<Object>();
		staffids_list = new ArrayList<String>();
		staffid_name = new ArrayList<String>();
		userFunction = new UserFunctions();
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});	

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Home is handed to the hosting TabGroupActivity's onHome.
				TabGroupActivity tb=(TabGroupActivity) getParent();
				tb.onHome();

			}
		});	
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());

				// Logs the user out, then opens Login with FLAG_ACTIVITY_CLEAR_TOP and an EXIT
				// extra of true, so activities above an existing Login instance are cleared.
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});	
	if(membername333.equals("p"))
	{
		
	}
	else
	{
		
	}
		// Without a connection only the "Server not Found" alert is shown, no request is made and
		// the list stays empty.
		if (!(userFunction.isConnectingToInternet(MemberSpecificDay.this))) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {
			// Declared inside onCreate so it can use the activity's fields directly; its progress
			// dialog is built on the parent activity so it appears over the tab host.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					Log.v("","task_title_id: "+task_title_id);
					Log.v("","companyid: "+companyid);
					json=userFunction.getAssignTaskforSpecificDay(task_title_id, companyid);
					
					try {
						// The expected shape is success plus Assigtask.memberlist, whose keys are
						// numbered membernameN and specificdaytaskN; a missing key throws
						// JSONException, which ends parsing but keeps the rows already added.
						JSONObject jsonmberlist=json.getJSONObject("Assigtask").getJSONObject("memberlist");
						JSONArray arr_memberlist=jsonmberlist.names();
						int temptask=1;
						
						// Steps by 5 because each member is taken to occupy five keys in
						// memberlist. With 10 keys, i takes 0 and 5, so members 1 and 2 are read;
						// key order from names() does not matter because the keys are rebuilt from
						// temptask.
						for (int i = 0; i < arr_memberlist.length(); i =i+5) {
						

							jsonspecificdaytask=jsonmberlist.getJSONObject("specificdaytask"+temptask);
							 strmembername=jsonmberlist.getString("membername"+temptask).toString();
							JSONArray arr_jsonSpecificdaytask=jsonspecificdaytask.names();
							
							ArrayList<String> msd = new ArrayList<String>();
							int temp=1;
							// Steps by 2 on the same basis, with each day taking two keys. A
							// specificdaytask object with 4 keys yields specificday1 and
							// specificday2, and each becomes its own row that repeats the member
							// name.
							for (int j = 0; j < arr_jsonSpecificdaytask.length(); j =j+2) {

								 strspecificday = jsonspecificdaytask.getString("specificday"+temp).toString();
								
								System.out.println("Specific Day Task"+arr_jsonSpecificdaytask+">>"+jsonspecificdaytask+">>"+strspecificday);
							

								msd.add("specificday"+temp);
								AddData(strmembername,strspecificday);
								
								temp++;
							}
							 
							 temptask++;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
				
					try {
						// Parses the success field as an integer: 1 sets msg to "success", and any
						// other number sets the message that onPostExecute treats as no data. A
						// missing field leaves msg unset and returns p_error_msg.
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

					}
					
				
					catch (JSONException e) {
						e.printStackTrace();
					}
					return p_error_msg;
				}

				/**
				 * After completing background task Dismiss the progress dialog
				 * and show the data in UI
				 * **/
				@Override
				protected void onPostExecute(String result) {
					 // The adapter is created only after the background step has filled Item, so
					 // the list is drawn from the parsed rows in one pass.
					 arryaadapter=new ArrAddaView(MemberSpecificDay.this, Item);
					 lv.setAdapter(arryaadapter);
					 // msg can still be null when the success field was missing; the catch then
					 // only dismisses the progress dialog, so the dialog is closed on every path.
					 try {
							if (msg.equals("Incorrect email or password!")) {
								dialog.cancel();
								simpleDialog1("Alert!!!", "No details found");

							} else {
								dialog.cancel();

							}
						} catch (Exception e) {
							dialog.cancel();

						}

					
				}

				/**
				 * Before starting background thread Show Progress Dialog
				 * */

				@Override
				protected void onPreExecute()

				{
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
					// Clears old rows before the fetch so rows from an earlier run never mix with
					// the new ones.
					Item.clear();
				}
				

			}
			AsyncLogin as = new AsyncLogin();
			as.execute();
			
		}

	}

	/**
	 * Like simpleDialog, but its OK button also goes back, so the user leaves the screen when no
	 * details were found.
	 */
	public void simpleDialog1(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				onBackPressed();
				
			
			}
		});

		AlertDialog dialog = builder.create();

		dialog.show();

	}
	

	
	/**
	 * Wraps one member/day pair in a new BeanClass and appends it to Item. It is called once per
	 * specific day during the background parse, so a member with three days gets three rows.
	 */
	public void AddData(String strmembername,String strspecificday) {
		Log.i("In Add Data MemberName", ""+strmembername+" "+strspecificday);
	
	bean=new BeanClass();

	// Set the data to be displayed in the ListView
		    bean.setMembername(strmembername);
    	    System.out.println("Setter Method for Membername"+strmembername);

    	    bean.setSpecificday(strspecificday);
    	    System.out.println("Setter Method for specificday"+strspecificday);	   	    

	Item.add(bean);

	Log.i("In Add Data MemberName Items", Item.toString());

	
	}

	// Base Adapter
	private class ArrAddaView extends BaseAdapter {
		/**
		 * The same list object as the activity's Item, so rows appended there are what getCount
		 * and getView see.
		 */
		ArrayList<Object> Aitem;
		LayoutInflater li;

		public ArrAddaView(Activity stafflist, ArrayList<Object> Item) {
			this.Aitem = Item;
			Aitem = Item;
			li = (LayoutInflater) getParent().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Every row reports id 0; only the position tells rows apart.
			return 0;
		}

		@SuppressWarnings("null")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder vh;
			// Recycled rows reuse the ViewHolder stored in their tag, which avoids repeated
			// findViewById calls; new rows are inflated from memberspday and tagged.
			if (convertView == null) {

				vh = new ViewHolder();
				convertView = li.inflate(
						R.layout.memberspday,
						null);
				
				vh.txtmembername = (TextView) convertView.findViewById(R.id.txtmembernamesuper);
				vh.tvdailyspecificday=(TextView) convertView.findViewById(R.id.tvdailyspecificday);
				
				convertView.setTag(vh);
			} else {

				vh = (ViewHolder) convertView.getTag();
			}

			// Item is filled only by AddData, so every element is a BeanClass and the cast holds.
			BeanClass bean = (BeanClass) Aitem.get(position);
			Log.v("","Aitem: "+bean.getMembername());
			Log.v("","Aitem: "+bean.getSpecificday());

			vh.txtmembername.setText(bean.getMembername());

vh.tvdailyspecificday.setText(bean.getSpecificday());

			

			return convertView;
		}

		class ViewHolder {
			
			public TextView txtmembername = null;
		
			public TextView tvdailyspecificday=null;

		}

	}
	
	/**
	 * Plain alert whose OK button only dismisses it; used for the no-connection message.
	 */
	public void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		builder.setTitle(title);
		builder.setMessage(message);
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
