/*
 * Lets the user change an access code from inside a tab group. onCreate loads email, uid and pwd
 * from the fff shared preferences. The update button checks that all three fields are filled and
 * the last two match, then starts AsyncLogin if a connection is available. AsyncLogin sends the
 * request through UserFunctions.changeaccess on a background thread, stores the reply in its
 * owner's json and msg fields, and shows a success or failure toast.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Changeaccess extends Activity {

	EditText currentaccess, newaccess, retypeaccess;
	String email, uid, pwd, p_error_msg, msg, caccess, naccess, raccess;
	Button updateaccess, cancel;
	UserFunctions userFunction;
	JSONObject json;
	/**
	 * Key in the response whose value 1 means the update succeeded.
	 */
	static String KEY_SUCCESS = "success";
	private Boolean connected, connected1;
	TabGroupActivity tab;
	ImageView logoutaccess, home, back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeaccesscode);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		currentaccess = (EditText) findViewById(R.id.currentaccess);
		newaccess = (EditText) findViewById(R.id.newaccess);
		retypeaccess = (EditText) findViewById(R.id.retypeaccess);
		updateaccess = (Button) findViewById(R.id.updateaccess);
		cancel = (Button) findViewById(R.id.cancel);
		logoutaccess = (ImageView) findViewById(R.id.logoutaccountaccess);
		back = (ImageView) findViewById(R.id.backchangeaccess);
		home = (ImageView) findViewById(R.id.homechangeaccess);
		SharedPreferences prefs = getSharedPreferences("fff", MODE_PRIVATE);
		// Each stored value defaults to p when its key is missing.
		email = prefs.getString("email", "p");
		uid = prefs.getString("uid", "p");
		pwd = prefs.getString("pwd", "p");
		System.out.println("email " + email);
		userFunction = new UserFunctions();

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		updateaccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				caccess = currentaccess.getText().toString();
				naccess = newaccess.getText().toString();
				raccess = retypeaccess.getText().toString();

				// The empty-field check runs first, then the match check, then the connection
				// check, so only the first failing rule is reported.
				if ((!caccess.equals("")) && (!naccess.equals(""))
						&& (!raccess.equals(""))) {
					if (!naccess.equals(raccess)) {
						simpleDialog("Alert!!!", "Fields 2 and 3 are not matching");

					} else {
						if (userFunction.isConnectingToInternet(Changeaccess.this)) {
							AsyncLogin asyncLogin = new AsyncLogin(Changeaccess.this);
							asyncLogin.execute();
						} else {
							simpleDialog("Alert!!!", "Server not Found");
						}
					}
				} else {
					simpleDialog("Alert!!!", "All fields are mandatory");

				}
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onHome is called on the parent, which must be a TabGroupActivity.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});
		logoutaccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});

	}

	public void simpleDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

/**
 * Reads the entered codes and stored credentials from owner and writes json and msg back; an
 * AsyncTask can execute only once, so each click builds a new one.
 */
class AsyncLogin extends AsyncTask<Void, Void, String> {
	final Changeaccess owner;
	ProgressDialog dialog;

	AsyncLogin(Changeaccess changeaccess) {
		owner = changeaccess;
		dialog = new ProgressDialog(changeaccess.getParent());
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// Runs off the UI thread, using the codes captured in caccess and naccess when the button
		// was clicked.
		owner.json = owner.userFunction.changeaccess(owner.email, owner.caccess, owner.naccess, owner.uid, owner.pwd);
		try {
			if (owner.json.getString(Changeaccess.KEY_SUCCESS) != ("1")) {
				String res = owner.json.getString(Changeaccess.KEY_SUCCESS);
				// A success value of 1 gives successful and any other number the email or password
				// message; a missing key, a non-numeric value or a null json throws and falls
				// through to p_error_msg.
				if (Integer.parseInt(res) == 1) {
					owner.msg = "successful";
					return owner.msg;
				} else {
					owner.msg = "Incorrect email or password!";
					return owner.msg;
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return owner.p_error_msg;
	}

	@Override
	protected void onPostExecute(String result) {

		try {
			// Anything but the exact string successful, including null, counts as failure.
			if (!"successful".equals(result)) {
				Toast.makeText(owner.getBaseContext(), "Updation Failed", Toast.LENGTH_LONG).show();
				dialog.cancel();
			} else {

				Toast.makeText(owner.getBaseContext(), "Updation Successful", Toast.LENGTH_LONG).show();
				dialog.cancel();

			}

		} catch (Exception e) {
			// The dialog is dismissed on every path, including when showing the toast throws.
			dialog.cancel();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		// The user can cancel the dialog, which hides it but does not stop the request.
		dialog.setCancelable(true);
		dialog.show();

	}
}
}
