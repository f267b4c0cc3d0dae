/*
 * Takes an email address for a password reset, checks it locally and sends it to the server
 * through UserFunctions.forgot on a background task. The click handler tests for an empty field,
 * then the format pattern, then connectivity, and shows an alert for the first check that fails.
 * AsyncLogin shares state through the activity's fields: it writes json and msg, and onPostExecute
 * reads msg to choose between an error alert and a toast that closes the screen.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import webservice.co.in.UserFunctions;

public class Forgot extends Activity {
	private ImageView enter;
	private EditText email;
	JSONObject json;
	String p_error_msg;
	String email1;
	String msg;
	UserFunctions userFunction;
	private String tag;
	static String KEY_SUCCESS = "success";
	private Pattern emailPattern;
	private Matcher emailMatcher;
	private Boolean validation;
	private Boolean connected;
	private Boolean connected1;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		email = (EditText) findViewById(R.id.forgotemail);

		enter = (ImageView) findViewById(R.id.forgotenter);
		userFunction = new UserFunctions();
		enter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				email1 = email.getText().toString();
				// Validation runs before the empty check, but an empty string also fails the
				// pattern, so the empty check only supplies the more specific message.
				validation = eMailValidation(email1);

				if (email1.equals("")) {
					simpleDialog("Alert!!!", "Please enter email id");
				} else if (!validation) {
					simpleDialog("Alert!!!", "Email format is not correct");
				} else if (!userFunction.isConnectingToInternet(Forgot.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {
					try {
						AsyncLogin as = new AsyncLogin(Forgot.this);
						as.execute();
					} catch (Exception e) {

					}
				}
			}
		});

	}

	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

	public boolean eMailValidation(String email) {
		emailPattern = Pattern
				.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		emailMatcher = emailPattern.matcher(email);

		return emailMatcher.matches();

	}

class AsyncLogin extends AsyncTask<Void, Void, String> {
	final Forgot forgot;
	ProgressDialog dialog;

	AsyncLogin(Forgot forgot) {
		super();
		this.forgot = forgot;
		this.dialog = new ProgressDialog(forgot);
	}

	protected String doInBackground(Void... params) {
		forgot.json = forgot.userFunction.forgot(forgot.email1);
		try {

			// The result is a failure whenever the success value does not parse to 1. A null
			// response, a missing key or a non-numeric value throws and reaches the same message
			// through the catch.
			if (forgot.json.getString(forgot.KEY_SUCCESS) != "1"
					&& Integer.parseInt(forgot.json.getString(forgot.KEY_SUCCESS)) != 1) {

				forgot.msg = "Incorrect email or password!";
				return forgot.msg;

			}
		} catch (Exception e) {
			e.printStackTrace();
			forgot.msg = "Incorrect email or password!";
			return forgot.msg;
		}

		return forgot.p_error_msg;

	}

	protected void onPostExecute(String result) {
		// Success is reached through the catch: msg is still null from onPreExecute, so msg.equals
		// throws and the catch shows the sent-email toast and finishes the activity.
		try {
			if (forgot.msg.equals("Incorrect email or password!")) {
				dialog.cancel();
				forgot.simpleDialog("Alert!!!", forgot.msg);
			}

		} catch (Exception e) {

			dialog.cancel();

			Toast toast = Toast.makeText(forgot.getApplicationContext(),
					"An email has been sent to your inbox", Toast.LENGTH_LONG);

			toast.show();
			forgot.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Clears msg from any earlier run, because onPostExecute treats a null msg as success.
		forgot.msg = null;

		dialog.setMessage("Loading....Please Wait ");
		dialog.setCancelable(true);
		dialog.show();
	}

}
}
