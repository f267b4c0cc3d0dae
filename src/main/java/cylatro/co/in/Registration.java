/*
 * onCreate binds the form views and a submit listener. On each tap the listener copies every field
 * into the matching string field, then checks, in this order: that email and both passwords are
 * filled, that the email format is valid, that the passwords match, and that the device is
 * connected. It starts RegisterTask only if all of these pass. The task reads those same strings
 * on a background thread and writes the shared json and msg fields, which onPostExecute then reads
 * on the UI thread.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import webservice.co.in.UserFunctions;

/**
 * New-account screen opened from Login. It sends the typed account details to the register
 * request; on success it shows a toast and closes, back on Login.
 */
public class Registration extends Activity {
	private ImageView back;
	private Button submit;
	private EditText companyname, firstname, lastname, email, password, repassword,
			address, zipcode, city, state, country, phone, fax;
	/**
	 * These are snapshots taken when submit is tapped. RegisterTask reads them later, so they hold
	 * the values from that tap, not any later edits.
	 */
	String companyname1, firstname1, lastname1, email1, pwd1, repwd1, address1,
			zipcode1, city1, state1, country1, phone1, fax1;
	UserFunctions userFunction;
	JSONObject json;
	String msg;
	/**
	 * Names the reply field whose value is parsed as an integer to decide success.
	 */
	static String KEY_SUCCESS = "success";
	private Pattern emailPattern;
	private Matcher emailMatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regis);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		back = (ImageView) findViewById(R.id.backregistration);
		companyname = (EditText) findViewById(R.id.companyname);
		firstname = (EditText) findViewById(R.id.firstname);
		lastname = (EditText) findViewById(R.id.lastname);
		email = (EditText) findViewById(R.id.emailregis);
		password = (EditText) findViewById(R.id.accountpassword);
		repassword = (EditText) findViewById(R.id.repassword);
		address = (EditText) findViewById(R.id.address);
		zipcode = (EditText) findViewById(R.id.zipcode);
		city = (EditText) findViewById(R.id.city);
		state = (EditText) findViewById(R.id.state);
		country = (EditText) findViewById(R.id.country);
		phone = (EditText) findViewById(R.id.phone);
		fax = (EditText) findViewById(R.id.fax);
		submit = (Button) findViewById(R.id.submit);
		userFunction = new UserFunctions();

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				companyname1 = companyname.getText().toString();
				firstname1 = firstname.getText().toString();
				lastname1 = lastname.getText().toString();
				email1 = email.getText().toString();
				pwd1 = password.getText().toString();
				repwd1 = repassword.getText().toString();
				address1 = address.getText().toString();
				zipcode1 = zipcode.getText().toString();
				city1 = city.getText().toString();
				state1 = state.getText().toString();
				country1 = country.getText().toString();
				phone1 = phone.getText().toString();
				fax1 = fax.getText().toString();

				// Only the email and the two password fields are required. The other fields may be
				// empty and are then sent as "".
				if (email1.equals("") || pwd1.equals("") || repwd1.equals("")) {
					simpleDialog("Alert!!!", "Please enter email and password");
				} else if (!eMailValidation(email1)) {
					simpleDialog("Alert!!!", "Email format is not correct");
				} else if (!pwd1.equals(repwd1)) {
					simpleDialog("Alert!!!", "Password and confirm password are not matching");
				} else if (!userFunction.isConnectingToInternet(Registration.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {
					// A new task is created for each valid tap because an AsyncTask instance can
					// run only once.
					new RegisterTask().execute();
				}
			}
		});
	}

	/**
	 * Sends the register request off the UI thread. "success" 1 shows a toast and closes the
	 * screen; any other number shows the failure toast; no reply only closes the dialog.
	 */
	class RegisterTask extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(Registration.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// msg is cleared first so that a message from an earlier attempt cannot survive when
			// this request throws.
			msg = null;
			// The arguments are positional and must follow register's parameter order: email,
			// password, address, confirm password, company, first name, last name, zip, city,
			// country, state, phone, fax.
			json = userFunction.register(email1, pwd1, address1, repwd1, companyname1,
					firstname1, lastname1, zipcode1, city1, country1, state1, phone1, fax1);
			try {
				// A "success" value of "1" gives "successful", and "0" gives "Registration
				// Failed". A null reply (NullPointerException) or a non-numeric value
				// (NumberFormatException) is caught and leaves msg null.
				if (Integer.parseInt(json.getString(KEY_SUCCESS)) == 1) {
					msg = "successful";
				} else {
					msg = "Registration Failed";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			// This checks the msg field rather than result, though both hold the same value
			// returned by doInBackground.
			if ("successful".equals(msg)) {
				Toast.makeText(getApplicationContext(), "Registration Successful", Toast.LENGTH_LONG).show();
				finish();
			} else if (msg != null) {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public boolean eMailValidation(String email) {
		emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
						+ "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		emailMatcher = emailPattern.matcher(email);
		// matches() requires the whole string to fit the pattern, so a trailing space makes
		// validation fail.
		return emailMatcher.matches();
	}
}
