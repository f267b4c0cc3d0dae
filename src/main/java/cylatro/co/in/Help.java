/*
 * Shows help text fetched from the server for the signed-in user, inside a tab group whose parent
 * activity hosts the dialogs. onCreate reads the stored email and uid from the "fff" preferences
 * and wires the back, home and logout buttons. If a connection is available, it runs a background
 * task that calls UserFunctions.help with the uid and keeps the response's "msg" field. When the
 * task finishes, that text is turned from HTML into plain text and placed in help11.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Help extends Activity {
	ImageView acclogout;
	ImageView back;
	ImageView home;
	TextView help11;
	TextView help111;
	Button dashboard;
	private String uid;
	private String pwd1;
	private UserFunctions userFunction;
	private JSONObject json;
	private JSONObject json1;
	private String msg;
	private ArrayList<Object> Item;
	private String p_error_msg;
	private Boolean connected;
	private Boolean connected1;
	private InboxBean ib;
	private String email1;
	private ShowmemberofSpreadsheet.ArrAdda adapter1;
	private static String KEY_SUCCESS = "success";
	private String help;
	Button chngemstercode;
	Button chngepwd;
	Button accdetail;
	static int indicator = 0;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		help11 = (TextView) findViewById(R.id.help11);
		acclogout = (ImageView) findViewById(R.id.logoutaccountdetailhelp);
		back = (ImageView) findViewById(R.id.backhelpaccountdetail);
		home = (ImageView) findViewById(R.id.homehelpaccountdetail);

		SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);
		// Both keys fall back to "p" when nothing is stored, and the request then goes out with
		// "p" as its id.
		email1 = sp1.getString("email", "p");
		pwd1 = sp1.getString("uid", "p");
		System.out.println("email " + email1 + "pwd  " + pwd1);

		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
					// Relies on this activity running inside a TabGroupActivity; any other parent
					// makes the cast throw.
					TabGroupActivity tb = (TabGroupActivity) getParent();
					tb.onHome();
			}
		});

		acclogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				// CLEAR_TOP closes activities above an existing Login instance in the task, and
				// EXIT is passed as true for Login to read.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});

		if (!userFunction.isConnectingToInternet(Help.this)) {

			simpleDialog("Alert!!!", "Server not Found");
		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				/**
				 * The progress dialog uses getParent() as its context, like simpleDialog, so it is
				 * attached to the hosting tab activity.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					try {
						json = userFunction.help(pwd1);
						// If the call or the "msg" lookup throws, help stays null and nothing is
						// written to help11 later. The success check below still runs.
						help = json.getString("msg").toString();
						System.out.println("help   " + help);

					} catch (Exception e) {
						e.printStackTrace();
					}
					try {

						// msg only becomes the failure text, when the success value does not parse
						// to 1; otherwise it stays null.
						if (json.getString(KEY_SUCCESS) != "1"
								&& Integer.parseInt(json.getString(KEY_SUCCESS)) != 1) {

							msg = "Incorrect email or password!";
							return msg;

						}
					} catch (Exception e) {
						e.printStackTrace();

					}

					return p_error_msg;

				}

				protected void onPostExecute(String result) {
					// msg can only be null or the failure text, so one of the two paths always
					// cancels the progress dialog: the failure text through the if, and a null
					// through the NullPointerException catch.
					try {
						if (msg.equals("Incorrect email or password!"))
							dialog.cancel();

					} catch (Exception e) {

						dialog.cancel();

					}
					// The help text is shown whether or not the success flag was 1, as long as a
					// "msg" value was read.
					if (help != null) {
						String h = Html.fromHtml(help).toString();
						help11.setText(h);
					}

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					dialog.setMessage("Loading>....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}

			}
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}

	}

	/**
	 * Builds the alert on getParent() rather than this, because the activity runs as a tab child;
	 * the OK button only dismisses it.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();

		// Display the alert dialog on interface
		dialog.show();
	}
}
