/*
 * Shows one message thread and lets the user add to it. onCreate reads uid, access type, thread
 * id, subject and staff from the "fff" preferences and maps the access type to cust_or_admin. If
 * the device is online, it runs the local AsyncLogin task, which fetches the thread with
 * viewmessage and turns each row into a ChatBean in Item, and ArrAdda binds Item to the list. The
 * send button clears Item and starts SendMessageTask. That task reads and writes this activity's
 * fields (json, msg, total, Item, adapter1) directly, so those fields are shared state between the
 * screen and both tasks.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Chat extends Activity {
	ListView lv;
	TextView weekofday;
	private ImageView logout;
	private Boolean connected;
	private ImageView back, home;
	ArrAdda adapter1;
	JSONObject json;
	ArrayList<Object> Item;
	ChatBean ib;
	ArrayList<String> member;
	UserFunctions userFunction;
	String total;
	String staff, staffid;
	String uid;
	private String accesstype;
	String companyid, membername, subject, createddate, modifieddate, subject1;
	private Button enter;
	EditText mss;
	String messageText;
	String msg, pmessage_id, pmessage_ids;
	String msgg;
	String sub;
	Spinner mySpinner;
	String p_error_msg;
	private Button close;
	NewMessage.MyCustomAdapter custom;
	ArrayList<String> staffids;
	private Boolean connected1;
	static String KEY_SUCCESS = "success";
	String cust_or_admin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatlist);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		lv = (ListView) findViewById(R.id.listView5);
		logout = (ImageView) findViewById(R.id.logoutchatlist);
		enter = (Button) findViewById(R.id.chatsend);
		mss = (EditText) findViewById(R.id.chatmessage);
		back = (ImageView) findViewById(R.id.backchatlist);
		home = (ImageView) findViewById(R.id.homechatlist);
		close = (Button) findViewById(R.id.chatclose);


		// Each missing key falls back to "p". pmessage_ids is the thread id used for both loading
		// and sending.
		try {
			SharedPreferences sp1 = this.getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			accesstype = sp1.getString("access_type", "p");
			pmessage_ids = sp1.getString("messageid","p");
			subject1=sp1.getString("subject", "p");
			staff = sp1.getString("staff", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("accesstype    "+accesstype);
		// Only "owner" gives "1" and only "staff" gives "0". Any other value, including the
		// default "p", leaves cust_or_admin null, and SendMessageTask sends it as it is.
		if (accesstype.equals("owner")) {
			cust_or_admin = "1";
		} else if (accesstype.equals("staff")) {
			cust_or_admin = "0";
		}
		// This one list is shared by the adapter and both tasks. It is created before any task
		// starts and is never replaced.
		Item = new ArrayList<Object>();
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
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

		// Loads the thread in the background and returns a status string for onPostExecute. The
		// progress dialog is created on the parent activity when the task is constructed.
		class AsyncLogin extends AsyncTask<Void, Void, String> {
			ProgressDialog dialog = new ProgressDialog(getParent());

			@Override
			protected String doInBackground(Void... params) {

				// Any missing key or non-numeric count ends parsing and returns an error. Rows added
				// before the failure stay in Item.
				try {
					Log.v("","uid: "+uid);
					Log.v("","pmessage_id: "+pmessage_id);
					Log.v("","accesstype: "+accesstype);
					// The request uses pmessage_ids from preferences. The pmessage_id field holds
					// the id of the last row parsed, not the thread id.
					json = userFunction.viewmessage(uid, pmessage_ids, accesstype);

					// "totalmessage" gives the row count N. Rows sit under "message1".."messageN",
					// and each row's keys repeat the same index. For example, i=2 reads object
					// "message2" with "staffid2", "membername2" and text "message2".
					total = json.getString("totalmessage").toString();

					int tot = Integer.parseInt(total);
					// Indexes are 1-based and inclusive, so a count of 0 adds no rows.
					for (int i = 1; i <= tot; i++) {
						JSONObject jo = json.getJSONObject("message" + i);

						staffid = jo.getString("staffid" + i).toString();
						membername = jo.getString("membername" + i)
								.toString();
						companyid = jo.getString("companyid" + i).toString();
						subject = jo.getString("message" + i).toString();
						createddate = jo.getString("Created Date" + i).toString();
						modifieddate = jo.getString("Modified Date" + i)
								.toString();
						pmessage_id = jo.getString("message_id" + i)
								.toString();
						
						AddObjectToList(companyid, membername, subject,
								createddate, modifieddate, staffid, pmessage_id
								
				                );
				}
				} catch (Exception e) {
					e.printStackTrace();
					p_error_msg = "Unable to load messages";
					return p_error_msg;
				}

				try {
					// Reached only when the thread was read, so json is set here.
					// p_error_msg is still null on this path.
					if (json.getString(KEY_SUCCESS) != "1") {
						// When success parses to 1, the result is "successful". Any other number
						// gives the failure text, and a non-numeric value throws and falls through
						// to return p_error_msg.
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
				// Reached when the success key is missing or not numeric. p_error_msg is still
				// null here.
				return p_error_msg;

			}

			@Override
			protected void onPostExecute(String result) {

				// A new adapter is bound over the same Item list on every completion, including
				// after an error, so any rows parsed before a failure are shown.
				adapter1 = new ArrAdda(Chat.this, Item);
				lv.setAdapter(adapter1);
				try {
					// Both outcomes only close the dialog; a load error is shown after
					// this.
					if (msg.equals("Incorrect email or password!")) {
						dialog.cancel();

					} else {
						dialog.cancel();

					}
				} catch (Exception e) {
					// When msg is still null, as on the load-error path, the equals call throws
					// and this branch only closes the dialog.
					dialog.cancel();
				}
				// Matches only after a load failure. A null result shows no dialog.
				if (result != null && result.equals(p_error_msg)) {
					simpleDialog("Alert!!!", p_error_msg);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.setMessage("Loading....Please Wait");
				// The user can dismiss the spinner, but the task keeps running and still rebinds
				// the list when it finishes.
				dialog.setCancelable(true);
				dialog.show();
			}

		}

		// The thread is loaded once per onCreate and only when online. Offline, the list stays
		// empty.
		if (userFunction.isConnectingToInternet(Chat.this)) {
			AsyncLogin as = new AsyncLogin();
			as.execute();
		} else {
			simpleDialog("Alert!!!", "Server not Found");
		}

		enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Item is emptied just before a send so the list is rebuilt from the send
				// response. A blank text sends nothing and keeps the list.
				messageText = mss.getText().toString();
				if (messageText.equals("")) {
					simpleDialog("Alert!!!", "don't leave msg field blank");
				}
				else {

					if (userFunction.isConnectingToInternet(Chat.this)) {
							Item.clear();
							// adapter1 is still null if the load task has not finished yet.
							if (adapter1 != null) {
								adapter1.notifyDataSetChanged();
							}
							// A new task is built for each send because an AsyncTask instance can
							// run only once.
							SendMessageTask as1 = new SendMessageTask(Chat.this);
							as1.execute();
						
					} 
					else {
						simpleDialog("Alert!!!", "Server not Found");
					}
				}

			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen directly instead of going through onBackPressed.
				finish();

			}
		});

		

	}

	/**
	 * Caches one row's views in its tag so that recycled rows skip findViewById. getView fills
	 * only tv0, tv1, tv2, tv4, tv5 and tv6.
	 */
	class ViewHolder {
		TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6;
		Button b1,b2, b3;
		ShowMembers sh;
	}

	/**
	 * Builds a ChatBean from one parsed row and appends it to Item. modifieddate2 is accepted but
	 * not stored. Both tasks call this from their background threads.
	 */
	final void AddObjectToList(String companyid2, String membername2,
			String subject2, String createddate2, String modifieddate2,
			String staffid2, String pmessage_id2
			) {
		ib = new ChatBean();
		ib.setCompanyid(companyid2);
		ib.setMembername(membername2);
		ib.setSubject( subject2);
		ib.setCreateddate( createddate2);
		ib.setStaffid(staffid2);
		ib.setPmessage_id(pmessage_id2);
		Item.add(ib);
	}

	/**
	 * Adapter over the caller's list, used without copying, so it shows the current contents of
	 * Item. getItemId returns 0 for every row.
	 */
	public class ArrAdda extends BaseAdapter {
		Activity context;
		LayoutInflater li;
		List<ItemBeam> yourList = null;
		ArrayList<Object> Aitem;

		public ArrAdda(Activity parent, ArrayList<Object> item) {
			context = parent;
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

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder hv;
			if (convertView == null) {
				hv = new ViewHolder();
				// Inflated with no parent, so the row is not attached here.
				convertView = li.inflate(R.layout.chatlistitem, null);
				hv.tv0 = (TextView) convertView.findViewById(R.id.chatmember);
				hv.tv1 = (TextView) convertView.findViewById(R.id.chatsubject);
				hv.tv2 = (TextView) convertView.findViewById(R.id.chatdate);

				hv.tv4 = (TextView) convertView.findViewById(R.id.chatstaffidm);
				hv.tv5 = (TextView) convertView
						.findViewById(R.id.chatcompanyidm);
				hv.tv6 = (TextView) convertView
						.findViewById(R.id.chatpmessage_id);
				
				convertView.setTag(hv);
			} else {
				hv = (ViewHolder) convertView.getTag();
			}

			final ChatBean ib = (ChatBean) Aitem.get(position);

			hv.tv0.setText(ib.getMembername());

			// An empty subject shows "No Subject". Otherwise the HTML is reduced to plain text, so
			// "<b>Hi</b>" shows "Hi". If conversion fails, tv1 keeps the text the recycled row had
			// before.
			if (ib.getSubject().equals("")) {
				hv.tv1.setText("No Subject");
			} else {
				try {
			String hh = Html.fromHtml(ib.getSubject()).toString();
				hv.tv1.setText(hh);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}

			hv.tv2.setText(ib.getCreateddate());

			// The staff, company and message ids are put on the row as text next to the visible
			// fields.
			hv.tv4.setText(ib.getStaffid());
			hv.tv5.setText(ib.getCompanyid());
			hv.tv6.setText(ib.getPmessage_id());

			return convertView;
		}

	}

	/**
	 * Shows a titled message with a single OK button. The builder uses the parent activity, like
	 * the progress dialogs.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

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

}
