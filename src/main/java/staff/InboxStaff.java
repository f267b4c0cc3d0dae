/*
 * Lists the messages for the signed-in user or staff member and opens a chat screen for a tapped
 * message. onCreate reads the user id, access type and staff id from stored preferences. When
 * connected, it starts a background task that calls viewmessage, turns each numbered message in
 * the reply into an InboxBean through AddObjectToList, and then binds the collected Item list to
 * the ListView through ArrAdda. Tapping a row's icon or subject writes that message's ids and
 * subject into the same preferences and starts Chat as a child of the tab group.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.Chat;
import cylatro.co.in.InboxBean;
import cylatro.co.in.ItemBeam;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.ShowMembers;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class InboxStaff extends Activity {
	private JSONObject json;
	private UserFunctions userFunction;
	TabGroupActivity tab;
	private static String KEY_SUCCESS = "success";
	private String msg, p_error_msg;
	private Boolean connected;
	private String companyid, subject;
	/**
	 * Sent as "0" on the one request this screen makes; the parsing loop then overwrites it with
	 * each message's id, so after loading it holds the last message's id.
	 */
	private String pmessage_id = "0";
	private String createddate, modifieddate;

	private ListView listView;
	/**
	 * Filled by AddObjectToList on the background thread and given to the adapter only in
	 * onPostExecute, after loading has ended.
	 */
	private ArrayList<Object> Item;
	private ArrAdda adapter1;
	/**
	 * Shared by AddObjectToList and getView; each of them overwrites it on every call.
	 */
	private InboxBean currentBean;
	int stats = 0;
	private String selectedCompanyId, selectedMessageId, selectedPersonName;
	private ImageView logout, back, home;

	private String uid, accesstype,staffidh;
	private Boolean connected1;
	private String selectedSubject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inboxlistview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		listView = (ListView) findViewById(R.id.listView4);
		logout = (ImageView) findViewById(R.id.logoutinboxlist);
		back = (ImageView) findViewById(R.id.backinboxlist);
		home = (ImageView) findViewById(R.id.homeinboxlist);
		listView.setVerticalFadingEdgeEnabled(false);

		try {
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			accesstype = sp1.getString("access_type", "p");
			// Missing keys fall back to "p"; accesstype is later compared with "staff" in getView
			// to hide the recipient columns.
			staffidh = sp1.getString("staffidh", "p");

		} catch (Exception e) {

			e.printStackTrace();
		}

		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();

		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				TabGroupActivity tb = (TabGroupActivity) getParent();

				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				// Logout clears the session through UserFunctions and returns to Login with
				// CLEAR_TOP and an EXIT extra, using the parent activity as the intent's context.
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

		if (!userFunction.isConnectingToInternet(InboxStaff.this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			class AsyncLogin extends AsyncTask<Void, Void, String> {

				private String cust_or_admin,cust_read_flag,staffid,total;
				/**
				 * Built on the parent activity, so this screen must be hosted in one, such as the
				 * tab group.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String membername="asfsd";

				@Override
				protected String doInBackground(Void... params) {
					try {
						System.out.println("satffidh  "+staffidh);

						json = userFunction.viewmessage(uid, pmessage_id, accesstype, staffidh);
						total = json.getString("totalmessage").toString();
						// The reply gives the count as text, and each message sits under
						// "message"+i with keys carrying the same suffix; for example, a
						// totalmessage of "2" reads message1 with staffid1 and subject1, then
						// message2 with staffid2 and subject2.
						int tot = Integer.parseInt(total);

						// A missing key or a non-numeric count throws into the catch and ends the
						// loop; beans added before that point stay in Item and are still shown.
						for (int i = 1; i <= tot; i++) {

							JSONObject jo = json.getJSONObject("message" + i);
							staffid = jo.getString("staffid" + i).toString();
							membername = jo.getString("membername" + i).toString();
							companyid = jo.getString("companyid" + i).toString();
							subject = jo.getString("subject" + i).toString();
							createddate = jo.getString("Created Date" + i).toString();
							modifieddate = jo.getString("Modified Date" + i).toString();
							pmessage_id = jo.getString("message_id" + i).toString();
							cust_or_admin = jo.getString("cust_or_admin" + i).toString();
							cust_read_flag = jo.getString("cust_read_flag" + i).toString();
							
							
							AddObjectToList(companyid, membername, subject, createddate, modifieddate, staffid,pmessage_id,accesstype,cust_or_admin,cust_read_flag);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// The status is parsed as an integer, and only a value other than 1 sets
						// msg; a null json or a non-numeric value falls into the catch.
						if (json.getString(KEY_SUCCESS) != "1") {
							String red = json.getString(KEY_SUCCESS);

							if (Integer.parseInt(red) != 1) {

								msg = "Incorrect email or password!";
								return msg;

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// p_error_msg is not set in this class, so success returns null; onPostExecute
					// does not read the returned value.
					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {

					// The adapter is built only after doInBackground has filled Item, so every
					// loaded message appears in one pass.
					adapter1 = new ArrAdda(InboxStaff.this, Item);

					listView.setAdapter(adapter1);

					try {
						// A null msg makes equals throw, and the catch cancels the dialog, so the
						// dialog closes on success as well as on failure.
						if (msg.equals("Incorrect email or password!")) {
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

			}

			AsyncLogin as = new AsyncLogin();
			as.execute();

		}

	}

	/**
	 * Wraps one message in an InboxBean and appends it to Item. The company id comes from the
	 * companyid field, which the loading loop sets just before each call.
	 */
	private void AddObjectToList(String title, String name, String subject,
			String createddate, String modifieddate, String staffid,String pmessage_id,String accesstype,String cust_or_admin,String cust_read_flag) {

		currentBean = new InboxBean();
		currentBean.setCompanyid(companyid);
		currentBean.setName(name);
		currentBean.setSubject(subject);
		currentBean.setCreateddate(createddate);
		currentBean.setModifieddate(modifieddate);
		currentBean.setStaffid(staffid);
		currentBean.setMessageid(pmessage_id);
		currentBean.setCust_or_admin(cust_or_admin);
		currentBean.setCust_read_flag(cust_read_flag);
		Item.add(currentBean);

	}

	/**
	 * Adapter over InboxBean objects stored as Object; each row is inflated from inboxlistitem and
	 * caches its views in a ViewHolder kept as the row's tag.
	 */
	public class ArrAdda extends BaseAdapter {

		Activity context;
		ArrayList<Object> Aitem;
		List<ItemBeam> yourList = null;

		LayoutInflater inflater;

		public ArrAdda(Activity _context, ArrayList<Object> aitem) {

			super();
			this.context = _context;
			this.Aitem = aitem;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return Aitem.size();
		}

		public Object getItem(int position) {
			return Aitem.get(position);
		}

		/**
		 * Every row reports id 0, so rows cannot be told apart by id.
		 */
		public long getItemId(int position) {
			return 0;
		}

		// creates a view that displays the data at the specified position in
		// the dataset
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// A new row is inflated only when there is no recycled view; otherwise the recycled
			// view's holder is reused.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.inboxlistitem, null);

				holder.sentTo = (TextView) convertView.findViewById(R.id.sentto);
				holder.memberName = (TextView) convertView.findViewById(R.id.inboxmember);
				holder.subjectText = (TextView) convertView.findViewById(R.id.inboxsubject);
				holder.createdDate = (TextView) convertView.findViewById(R.id.inboxdate);
				holder.modifiedDate = (TextView) convertView.findViewById(R.id.inboxmodified);
				holder.staffIdText = (TextView) convertView.findViewById(R.id.staffidm);
				holder.companyIdText = (TextView) convertView.findViewById(R.id.companyidm);
				holder.messageIdText = (TextView) convertView.findViewById(R.id.pmessage_id);
				holder.messageImage = (ImageView) convertView.findViewById(R.id.inboximage);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so every field is set again on each bind; rowBean is captured so
			// the click handlers read the bean bound to this row at this moment.
			currentBean = (InboxBean) Aitem.get(position);
			// the bean of this row, used when the row is clicked later
			final InboxBean rowBean = currentBean;

			holder.memberName.setText(currentBean.getName());
			// Staff users get no recipient column; the views are made invisible rather than gone,
			// so the row keeps their space.
			if(accesstype.equals("staff")){
				holder.sentTo.setVisibility(View.INVISIBLE);
				holder.memberName.setVisibility(View.INVISIBLE);
			}
			// A read flag of "0" shows the message icon; any other value clears the background, so
			// a recycled row does not keep the icon of an earlier message.
			if(currentBean.cust_read_flag.equals("0")){
				holder.messageImage.setBackgroundResource(R.drawable.message);
			}
			else {
				holder.messageImage.setBackgroundResource(0);
			}
			
			holder.subjectText.setText(currentBean.getSubject());
			holder.createdDate.setText(currentBean.getCreateddate());
			holder.modifiedDate.setText(currentBean.getModifieddate());
			holder.staffIdText.setText(currentBean.getStaffid());
			holder.companyIdText.setText(currentBean.getCompanyid());
			holder.messageIdText.setText(currentBean.getMessageid());

			

			// An icon click stores the chosen company id, message id, member name, subject, staff
			// id and cust_or_admin under fixed keys in the "fff" preferences, then starts Chat as
			// the child "Inbox2" of the tab group.
			holder.messageImage.setOnClickListener(new View.OnClickListener() {      
		        public void onClick(View v) {
		        	Intent edit = new Intent(getParent(), Chat.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();

					selectedCompanyId = rowBean.getCompanyid();
					// The message id and staff id are read back from this row's text views, which
					// this bind set from the same bean.
					selectedMessageId = holder.messageIdText.getText()
							.toString();
					selectedPersonName = rowBean.getName();
					selectedSubject = rowBean.getSubject();

					 String rr4 = holder.staffIdText.getText().toString();
					 String rr5 = rowBean.getCust_or_admin();

					SharedPreferences app_preferences = getSharedPreferences(
							"fff", MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();

					editor.putString("companyidm", selectedCompanyId);
					editor.putString("messageid", selectedMessageId);
					editor.putString("personname", selectedPersonName);
					editor.putString("subject", selectedSubject);
					editor.putString("staff", rr4);
					editor.putString("cust_or_admin", rr5);
					// commit writes synchronously, so the values are stored before the child
					// activity is started on the next line.
					editor.commit();
					parentActivity
							.startChildActivity("Inbox2", edit);
				}
		    });
			
			// A subject click does the same as an icon click: it writes the same preference keys
			// and starts the same child screen.
			holder.subjectText.setOnClickListener(new View.OnClickListener() { 
				private String rr4,rr5;     
		        public void onClick(View v) {
		        	Intent edit = new Intent(getParent(), Chat.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();

					InboxStaff.this.selectedCompanyId = rowBean.getCompanyid();
					InboxStaff.this.selectedMessageId = holder.messageIdText.getText()
							.toString();
					InboxStaff.this.selectedPersonName = rowBean.getName();
					selectedSubject = rowBean.getSubject();

					 rr4 = holder.staffIdText.getText().toString();
					 rr5 = rowBean.getCust_or_admin();

					SharedPreferences app_preferences = getSharedPreferences(
							"fff", MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();

					editor.putString("companyidm", InboxStaff.this.selectedCompanyId);
					editor.putString("messageid", InboxStaff.this.selectedMessageId);
					editor.putString("personname", InboxStaff.this.selectedPersonName);
					editor.putString("subject", selectedSubject);
					editor.putString("staff", rr4);
					editor.putString("cust_or_admin", rr5);
					editor.commit();
					parentActivity
							.startChildActivity("Inbox2", edit);
				}
		    });
	 
			return convertView;
		}

		/**
		 * Caches the views of one inflated row, so findViewById runs only when a row is first
		 * created.
		 */
		class ViewHolder {
			
			ShowMembers showMembers;
			TextView sentTo,memberName, subjectText, createdDate, modifiedDate,
			staffIdText,companyIdText,messageIdText;
			ImageView messageImage;
			Button spareButton1,spareButton2,spareButton3;
}

	}

	/**
	 * Shows a titled alert whose single OK button only dismisses it; it is built on the parent
	 * activity, so it needs this screen to be hosted in one.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder alertadd = new AlertDialog.Builder(getParent()); // Alert

		alertadd.setTitle(s1);
		alertadd.setMessage(s2);

		alertadd.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialogalert = alertadd.create();
		dialogalert.show();
	}

}
