/*
 * Shows the messaging home with New Message and Inbox buttons and refreshes the inbox highlight
 * from the server. Cached credentials and admin_read_flag are read from the "fff" preferences, so
 * the highlight appears at once. An AsyncTask then re-authenticates with AccesscodaAndFlag and
 * takes the fresh flag. It writes the flag back to the preferences and updates both the inbox
 * button and the Tab that hosts the tab group. Both buttons open their screens as children of the
 * hosting TabGroupActivity.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Message extends Activity {
	Button newmessage, inbox;
	private JSONObject json;
	private Boolean connected;
	ImageView logout,home;
	private static String KEY_SUCCESS = "success";
	UserFunctions userFunction;
	/**
	 * Login values cached in preferences and sent back to the server; admin_read_flag is shared by
	 * onCreate, the background step and onPostExecute.
	 */
	private String staffidh, uid, accesscode, email, pwd,admin_read_flag;
	String msg;
	private Boolean connected1;
	String access_type;
	private String cust_read_flag = null;
	TabHost tabHost;
	private Boolean checks1 = null;
	Boolean checks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messageinboxmain);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	
		// Each string key falls back to "p", so a missing admin_read_flag is neither "0" nor "1"
		// until the server replies.
		try {
			SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);
			admin_read_flag = sp1.getString("admin_read_flag", "p");
			Log.v("", "admin_read flag value:" + admin_read_flag);
			email = sp1.getString("email", "p");
			pwd = sp1.getString("pwd", "p");
			staffidh = sp1.getString("staffidh", "p");
			uid = sp1.getString("uid", "p");
			accesscode = sp1.getString("accesscode", "p");
			checks1 = sp1.getBoolean("check1", false);
			

		} catch (Exception e1) {
		}
		newmessage = (Button) findViewById(R.id.newmessage);
		inbox = (Button) findViewById(R.id.inbox);
		logout=(ImageView) findViewById(R.id.logoutmessage);
		userFunction = new UserFunctions();
		// Shows the cached state immediately, before the network result arrives.
		if(admin_read_flag.equals("0")){
			inbox.setBackgroundResource(R.drawable.lightorange);
		}
class AsyncLogin1 extends AsyncTask<Void, Void, String> {
			
			private String p_error_msg;
			ProgressDialog dialog=new ProgressDialog(getParent());

			@Override
			protected String doInBackground(Void... params) {
				json=userFunction.AccesscodaAndFlag(email,pwd,accesscode,uid,staffidh);
			try {
				
					{
						// When success parses to 1, the user object supplies accesstype and
						// admin_read_flag, and a user object without admin_read_flag sets the flag
						// to "1". Any other success value returns the error message and keeps the
						// cached flag.
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);

							if (Integer.parseInt(res) == 1) {
							   JSONObject jo = json.getJSONObject("user");
							   access_type = jo.getString("accesstype").toString();
							   try{
                                 admin_read_flag= jo.getString("admin_read_flag").toString();
							   }catch (Exception e) {
								admin_read_flag="1";
							}
							} else {
								msg = "Incorrect email or password!";
								return msg;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including a null response, a missing success field or a
					// non-numeric one, resets the flag to "1".
					admin_read_flag="1";
				}
				return p_error_msg;
			}
		
			/**
			 * After completing background task Dismiss the progress dialog and
			 * update the inbox button and tab
			 * **/
			@Override
			protected void onPostExecute(String result) {
				dialog.cancel();
				// Saves the flag with commit so the next onCreate starts from the latest value,
				// whether it came from the server, the "1" fallback or the cache.
				SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				editor.putString("admin_read_flag", admin_read_flag);
				editor.commit();
				try{
				// A flag of "0" gives the inbox the lightorange drawable and calls updateTab on
				// the parent's parent. Any other value restores buttonbackground and calls
				// updateTab1.
				if(admin_read_flag.equals("0")){
					inbox.setBackgroundResource(R.drawable.lightorange);
					Tab m=(Tab) getParent().getParent();
					m.updateTab();
				}
				else{
					inbox.setBackgroundResource(R.drawable.buttonbackground);
					Tab m=(Tab) getParent().getParent();
					m.updateTab1();
				}
				}catch (Exception e) {
					e.printStackTrace();
					// If the update throws, the default background and updateTab1 are applied as
					// the fallback.
					inbox.setBackgroundResource(R.drawable.buttonbackground);
					Tab m=(Tab) getParent().getParent();
					m.updateTab1();
					
				}
				
			}
			/**
			 * Before starting background thread Show asyntask
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.setMessage("Loading....Please Wait");
				dialog.setCancelable(true);
				dialog.show();
			}
		}

		// Runs once per onCreate, so the flag is fetched again each time this screen is created.
		AsyncLogin1 as = new AsyncLogin1();
		as.execute();
		newmessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons start their screen through the hosting TabGroupActivity's
				// startChildActivity, under the ids "newmessage" and "inbox".
				Intent edit = new Intent(getParent(), NewMessage.class);
		
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("newmessage", edit);
			}
		});
		inbox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent edit = new Intent(getParent(), Inbox.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("inbox", edit);
			}
		});
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

	}
	public void simpleDialog(String title, String message) {
		// Unlike the other screen's dialogs, this one is built on this activity rather than its
		// parent; its OK button only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(Message.this);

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
