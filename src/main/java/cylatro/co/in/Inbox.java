/*
 * Lists the user's inbox messages and opens a conversation when one is tapped. onCreate reads uid
 * and access type from the "fff" preferences and, if a connection is available, runs a background
 * task that calls UserFunctions.viewmessage. That task turns each numbered message in the response
 * into an InboxBean appended to Item and records the admin read flag. onPostExecute then binds
 * Item to the list through ArrAdda and saves the read flag as "checks1". Tapping a row's icon or
 * subject writes that message's details to the same preferences and starts Chat as a child of the
 * enclosing TabGroupActivity.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Inbox extends Activity {
	private ListView lv;
	private UserFunctions userFunction;
	private JSONObject json;
	private String uid;
	private String p_error_msg;
	private String msg;
	private static String KEY_SUCCESS = "success";
	private String companyid;
	private String subject;
	private String createddate;
	private String modifieddate;
	private Boolean connected;
	private Boolean connected1;
	private InboxBean ib;
	private ArrayList<Object> Item;
	private ArrAdda adapter1;
	private String accesstype;
	private String rr;
	private String rr1;
	private String rr2;
	private String rr3;
	/**
	 * Defaults to "1", so when the response carries no admin_read_flag, checks1 is saved as false.
	 */
	private String adminread="1";

	private ImageView logout;
	private ImageView back;
	private ImageView home;
	/**
	 * Sent as "0" on the first request. The parse loop overwrites it with each message id in turn,
	 * leaving the last message's id.
	 */
	private String  pmessage_id="0";
	private boolean checks2;
	TabGroupActivity tab;

	int stats = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inboxlistview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		lv = (ListView) findViewById(R.id.listView4);
		logout = (ImageView) findViewById(R.id.logoutinboxlist);
		back = (ImageView) findViewById(R.id.backinboxlist);
		home = (ImageView) findViewById(R.id.homeinboxlist);

		lv.setVerticalFadingEdgeEnabled(false);
		try {
			SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			// A missing value falls back to "p"; an exception here leaves uid or accesstype null
			// for the request.
			accesstype = sp1.getString("access_type", "p");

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
				
					TabGroupActivity tb = (TabGroupActivity) getParent();
					tb.onHome();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

		if (!userFunction.isConnectingToInternet(Inbox.this)) {

			simpleDialog("Alert!!!", "Server not Found");
		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String membername = "asfsd";
				private String total;
				private String cust_or_admin;
				private String cust_read_flag;

				@Override
				protected String doInBackground(Void... params) {
					try {
						Log.v("", "uid" + uid);
						Log.v("", "pmessage_id" + pmessage_id);
						Log.v("", "accesstype" + accesstype);
						 json = userFunction.viewmessage(uid,pmessage_id,accesstype);
						total = json.getString("totalmessage").toString();
						// admin_read_flag is optional: a missing key is swallowed here and
						// adminread keeps its previous value.
						try
						{
							adminread=json.getString("admin_read_flag").toString();
								
						}
							catch (Exception e) {
						}
						// The response numbers its messages from 1. With totalmessage "2" the loop
						// reads message1 and message2, and inside message2 every key carries the
						// same suffix, such as "subject2" and "Created Date2". A non-numeric total
						// throws and skips the loop.
						int tot = Integer.parseInt(total);

						// An exception on any message stops the loop, and the beans already added
						// stay in Item.
						for (int i = 1; i <= tot; i++) {
							JSONObject jo = json.getJSONObject("message" + i);
							String staffid = jo.getString("staffid" + i)
									.toString();
							membername = jo.getString("sendto" + i).toString();
							companyid = jo.getString("companyid" + i)
									.toString();
							subject = jo.getString("subject" + i).toString();
							createddate = jo.getString("Created Date" + i)
									.toString();
							modifieddate = jo.getString("Modified Date" + i)
									.toString();
							pmessage_id=jo.getString("message_id" + i).toString();
							cust_or_admin= jo.getString("cust_or_admin" + i).toString();
							cust_read_flag=jo.getString("admin_read_flag" + i).toString();
							System.out.println("subject  " + subject);
							
							AddObjectToList(companyid, membername, subject,
									createddate, modifieddate, staffid,pmessage_id,accesstype,cust_or_admin,cust_read_flag);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {

						// A success value of 1 sets msg to "successful" and any other number sets
						// the failure text. A missing or non-numeric value throws and leaves msg
						// as it was, which is null on the first run.
						if (json.getString(KEY_SUCCESS) != "1") {
							if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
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
					// The list is built from whatever Item holds, even after a failed or partial
					// parse.
					adapter1 = new ArrAdda(Inbox.this, Item);
					lv.setAdapter(adapter1);
					try {
						// When msg is null, the equals call throws and the catch only cancels the
						// dialog, so checks1 is not saved.
						if (msg.equals("Incorrect email or password!"))
							dialog.cancel();

						else {
							dialog.cancel();
							// "0" stores true and "1" stores false; any other value keeps checks2
							// from before, which is false by default. For example, an
							// admin_read_flag of "0" saves checks1 as true.
							if(adminread.equals("0"))
							{
								checks2=true;
							}
							else if(adminread.equals("1"))
							{
								checks2=false;
							}
							SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = app_preferences.edit();

							editor.putBoolean("checks1", checks2);
							editor.commit();
						}

					} catch (Exception e) {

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

	}

	/**
	 * Wraps one parsed message in an InboxBean and appends it to Item, which the adapter reads by
	 * position. The company id comes from the companyid field that the loop sets just before each
	 * call.
	 */
	private void AddObjectToList(String title, String name, String subject,
			String createddate, String modifieddate, String staffid,String pmessage_id,String accesstype,String cust_or_admin,String cust_read_flag) {

		ib = new InboxBean();
			ib.setCompanyid(companyid);
		ib.setName(name);
		ib.setSubject(subject);
		ib.setCreateddate(createddate);
		ib.setModifieddate(modifieddate);
		ib.setStaffid(staffid);
		ib.setMessageid(pmessage_id);
		ib.setCust_or_admin(cust_or_admin);
		ib.setCust_read_flag(cust_read_flag);
		Item.add(ib);

	}

	/**
	 * Adapter over the Item list, held by reference. It inflates inboxlistitem rows and caches
	 * their views in a ViewHolder stored as the view's tag.
	 */
	public class ArrAdda extends BaseAdapter {
		ArrayList<Object> Aitem;
		Activity context;
		LayoutInflater li;
		List<ItemBeam> yourList = null;

		public ArrAdda(Activity parent, ArrayList<Object> item) {
			this.context = parent;
			this.Aitem = item;
			li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		class ViewHolder {
			TextView tv0;
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			ImageView tv7;
			Button b1;
			Button b2;
			Button b3;
			ShowMembers sh;
		}

		public int getCount() {
			return Aitem.size();
		}

		public Object getItem(int position) {
			return Aitem.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0, so rows are told apart by position only.
			return 0;
		}

		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// A recycled view already carries its ViewHolder in its tag, so findViewById runs only
			// when a row is first inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = li.inflate(R.layout.inboxlistitem, null);
				holder.tv0 = (TextView) view.findViewById(R.id.inboxmember);
				holder.tv1 = (TextView) view.findViewById(R.id.inboxsubject);
				holder.tv2 = (TextView) view.findViewById(R.id.inboxdate);
				holder.tv3 = (TextView) view.findViewById(R.id.inboxmodified);
				holder.tv4 = (TextView) view.findViewById(R.id.staffidm);
				holder.tv5 = (TextView) view.findViewById(R.id.companyidm);
				holder.tv6 = (TextView) view.findViewById(R.id.pmessage_id);
				holder.tv7 = (ImageView) view.findViewById(R.id.inboximage);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();

			}

			// ib is a shared field that each bind overwrites, which is why the click listeners
			// fetch their own item again by position.
			ib = (InboxBean) Aitem.get(position);
			holder.tv0.setText(ib.getName());
			// A read flag of "0" shows the message icon, and any other value clears the
			// background. Clearing matters because a recycled row may still show the icon from its
			// earlier message.
			if(ib.cust_read_flag.equals("0"))
			{
				holder.tv7.setBackgroundResource(R.drawable.message);
			
			}
			else
			{
				
				holder.tv7.setBackgroundResource(0);	
			}
			// The subject is stored with HTML markup and shown as plain text. If the conversion
			// throws, tv1 keeps its previous text, which on a recycled row belongs to another
			// message.
			try {
String hh=Html.fromHtml(ib.getSubject()).toString();
				holder.tv1.setText(hh);
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.tv2.setText(ib.getCreateddate());
			holder.tv3.setText(ib.getModifieddate());
			holder.tv4.setText(ib.getStaffid());
			holder.tv5.setText(ib.getCompanyid());
			holder.tv6.setText(ib.getMessageid());

			// Listeners are set again on each bind, so a recycled row opens the message at its
			// current position, which the final parameter keeps for the closure.
			holder.tv7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// use the clicked row's item, not the last one bound
					ib = (InboxBean) Aitem.get(position);
					Intent edit = new Intent(getParent(), Chat.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					rr = ib.getCompanyid();
					rr1 = holder.tv6.getText().toString();
					rr2 = ib.getName();
					rr3=ib.getSubject();
					String rr4 = holder.tv4.getText().toString();
					String rr5= ib.getCust_or_admin();
					// The chosen message's company id, message id, sender name, subject, staff id
					// and sender type are committed synchronously before Chat is started.
					SharedPreferences app_preferences = getSharedPreferences(
							"fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();

					editor.putString("companyidm", rr);
					editor.putString("messageid", rr1);
					editor.putString("personname", rr2);
					editor.putString("subject", rr3);
					editor.putString("staff", rr4);
					editor.putString("cust_or_admin", rr5);
					editor.commit();

					 parentActivity.startChildActivity("Inbox2", edit); 
					
				}
			});
			
			// Does the same as the icon's listener, so tapping the subject also opens the
			// conversation.
			holder.tv1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// use the clicked row's item, not the last one bound
					ib = (InboxBean) Aitem.get(position);
					Intent edit = new Intent(getParent(), Chat.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					rr = ib.getCompanyid();
					rr1 = holder.tv6.getText().toString();
					rr2 = ib.getName();
					rr3=ib.getSubject();
					String rr4 = holder.tv4.getText().toString();
					String rr5= ib.getCust_or_admin();
					SharedPreferences app_preferences = getSharedPreferences(
							"fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();

					editor.putString("companyidm", rr);
					editor.putString("messageid", rr1);
					editor.putString("personname", rr2);
					editor.putString("subject", rr3);
					editor.putString("staff", rr4);
					editor.putString("cust_or_admin", rr5);
					editor.commit();

					parentActivity.startChildActivity("Inbox2", edit); 
				}
			});

		
			return view;

		}

	}

	public void simpleDialog(String s1, String s2) {
		// Uses the parent activity as the dialog's context because Inbox runs as a tab child.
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
