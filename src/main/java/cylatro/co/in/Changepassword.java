/*
 * Runs the change-password screen: it takes the current, new and retyped passwords, checks them on
 * the device, and starts an UpdatePasswordTask to send them. The task does not take parameters. It
 * reads email, uid, cpwd and npwd straight from this activity's fields and writes json and msg
 * back into them, so those fields must be set before execute. Email and uid are read once from the
 * "fff" preferences when the screen is created. The home button, the dialogs and the task's
 * progress dialog all use getParent(), so the screen expects to be hosted inside a
 * TabGroupActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Changepassword extends Activity {

	EditText currentpassword;
	EditText newpassword;
	EditText retypepassword;
	String uid, rpwd;
	Button updatepassword;
	Button cancel;
	TabGroupActivity tab;
	private Boolean connected;
	private Boolean connected1;
	ImageView logout;
	ImageView back;
	ImageView home;
	UserFunctions userFunction;
	JSONObject json;
	String email, cpwd, npwd;
	String msg;
	String p_error_msg;
	static String KEY_SUCCESS = "success";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		currentpassword = (EditText) findViewById(R.id.currentpassword);
		newpassword = (EditText) findViewById(R.id.newpassword);
		retypepassword = (EditText) findViewById(R.id.retypepassword);
		updatepassword = (Button) findViewById(R.id.updatepassword);
		logout = (ImageView) findViewById(R.id.logoutaccountpwd);
		back = (ImageView) findViewById(R.id.backchangepwd);
		home = (ImageView) findViewById(R.id.homechangepwd);
		cancel = (Button) findViewById(R.id.cancel);

		// Read once in onCreate. A missing key gives "p" rather than null, so that value is what
		// the task would send as email or uid.
		SharedPreferences sp1 = this.getSharedPreferences("fff",
				Context.MODE_PRIVATE);
		email = sp1.getString("email", "p");
		uid = sp1.getString("uid", "p");
		userFunction = new UserFunctions();

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		updatepassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stored in fields rather than locals because UpdatePasswordTask reads
				// changepassword.cpwd and npwd when it runs.
				cpwd = currentpassword.getText().toString();
				npwd = newpassword.getText().toString();
				rpwd = retypepassword.getText().toString();
				// Empty fields are checked before the match. For example, "abc", "abc", "" reports
				// "All fields are mandatory", not a mismatch. The match test is exact and
				// case-sensitive.
				if (cpwd.equals("") || npwd.equals("") || rpwd.equals("")) {
					simpleDialog("Alert!!!", "All fields are mandatory");
				} else if (!npwd.equals(rpwd)) {
					simpleDialog("Alert!!!", "Fields 2 and 3 are not matching");
				} else {
					// A new task is built on each valid click because an AsyncTask instance can be
					// executed only once.
					if (userFunction.isConnectingToInternet(Changepassword.this)) {
						UpdatePasswordTask as = new UpdatePasswordTask(
								Changepassword.this);
						as.execute();
					} else {
						simpleDialog("Alert!!!", "Server not Found");
					}
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast assumes the parent is a TabGroupActivity. Any other host makes this
				// throw ClassCastException.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				// The user is logged out before Login starts. FLAG_ACTIVITY_CLEAR_TOP finishes any
				// activities above an existing Login in the task, and the EXIT extra is passed to
				// Login.
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows a titled message with a single OK button that only dismisses it. The builder uses the
	 * parent activity, so a screen with no parent cannot show it.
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
