/*
 * Shows the signed-in user's account details in read-only fields inside a tab group, and wires the
 * back, home, logout, cancel and edit buttons. onCreate reads login and contact values from the
 * "fff" shared preferences. If UserFunctions reports a connection, it runs AsyncLogin1, which
 * fetches the account with the saved email and password and fills the fields on the UI thread. The
 * background tasks and the UI share state only through this activity's fields: the fetched values,
 * json and msg. Dialogs use getParent() as their context, and home and edit cast the parent to
 * TabGroupActivity, so this screen must run as a child of that group.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class TabAccDetail extends Activity {

	ImageView logout, back, home;
	Button cancel, edit;
	String p_error_msg;
	private String uid;
	private String email;
	private String pwd;
	private JSONObject json;
	private Boolean connected;
	private Boolean connected1;
	UserFunctions userFunction;
	TabGroupActivity tab;
	private String msg;
	/**
	 * Key of the server's status field; a value that parses to the integer 1 counts as success.
	 */
	private static String KEY_SUCCESS = "success";
	private String firstname, lastname, acaddress, accity, companycode,
			accountry, acccemail;
	/**
	 * Starts empty and is overwritten by the fetched "accesscode"; the update task sends whatever
	 * value it holds at that moment.
	 */
	private String acaccesscode = "";
	private String fax, zip_code, acstate, acccfax;
	private String accczipcode, telephone, phone;
	private String personal_email;

	EditText accaccesscode, acccompanycode, accfirstname, acclastname,
			accaddress, acccity, acccountry, accstate, acemail, aczipcode,
			actelephone, acfax, acpersonalemail;

	public void onCreate(Bundle savedInstanceState) {
		// Sends the account details to the server
		class AsyncLogin extends AsyncTask<Void, Void, String> {

			/**
			 * Created with the hosting group as context; shown in onPreExecute and cancelled in
			 * onPostExecute on every path, including the catch.
			 */
			ProgressDialog dialog = new ProgressDialog(getParent());

			@Override
			protected String doInBackground(Void... params) {
				try {
					// Sends the values loaded by AsyncLogin1 together with the preference values
					// (uid, email, pwd, phone, fax, zip_code) in one call; an exception is only
					// logged and leaves json as it was.
					json = userFunction.updateUser(acaccesscode, companycode,
							firstname, lastname, acaddress, accity, accountry,
							acstate, uid, email, pwd, phone, fax, zip_code,
							personal_email);
				} catch (Exception h) {
					h.printStackTrace();
				}
				try {
					// A status that parses to 1 sets msg to "successful"; any other integer sets
					// the failure text; a non-numeric status throws and falls through to return
					// p_error_msg.
					if (json.getString(KEY_SUCCESS) != "1") {
						String res = json.getString(KEY_SUCCESS);
						if (Integer.parseInt(res) == 1) {
							msg = "successful";
							return msg;
						}
						msg = "Incorrect email or password!";
						return msg;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// onPostExecute ignores this return value and decides only from msg.
				return p_error_msg;
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					// Only the exact failure text counts as failure; any other non-null msg shows
					// success. A null msg throws, and then the catch only closes the dialog. Both
					// normal branches leave the screen through onBackPressed.
					if (msg.equals("Incorrect email or password!")) {
						Toast.makeText(getBaseContext(), "Updation Failed", Toast.LENGTH_LONG).show();
						dialog.cancel();
						onBackPressed();
					} else {
						Toast.makeText(getBaseContext(), "Updation Successful", Toast.LENGTH_LONG).show();
						dialog.cancel();
						onBackPressed();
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

		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdetail);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		edit = (Button) findViewById(R.id.edit);
		cancel = (Button) findViewById(R.id.cancel);
		logout = (ImageView) findViewById(R.id.logoutaccountdetail);
		back = (ImageView) findViewById(R.id.backaccountdetail);
		home = (ImageView) findViewById(R.id.homeaccountdetail);
		// Each key missing from the preferences yields "p" instead of null.
		SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);

		phone = sp1.getString("phone", "p");
		fax = sp1.getString("zipcode", "p");
		zip_code = sp1.getString("zip_code", "p");
		uid = sp1.getString("uid", "p");
		pwd = sp1.getString("pwd", "p");
		email = sp1.getString("email", "p");

		accaccesscode = (EditText) findViewById(R.id.accaccesscode);
		acccompanycode = (EditText) findViewById(R.id.acccompanycode);
		accfirstname = (EditText) findViewById(R.id.accfirstname);
		acclastname = (EditText) findViewById(R.id.acclastname);
		accaddress = (EditText) findViewById(R.id.accaddress);
		acccity = (EditText) findViewById(R.id.acccity);
		acccountry = (EditText) findViewById(R.id.acccountry);
		accstate = (EditText) findViewById(R.id.accstate);
		acemail = (EditText) findViewById(R.id.edemail);
		aczipcode = (EditText) findViewById(R.id.edzipcode);
		actelephone = (EditText) findViewById(R.id.edtelephonenumber);
		acfax = (EditText) findViewById(R.id.edfaxnumber);
		acpersonalemail = (EditText) findViewById(R.id.edpersonalemail);
		// Must exist before the connectivity check below and before any listener or task that uses
		// it.
		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the group to unwind to its root child; onHome destroys every child above
				// index 0.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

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
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// With no connection only an alert appears; the fields stay empty and enabled, because
		// only AsyncLogin1's onPostExecute fills and disables them.
		if (!userFunction.isConnectingToInternet(this)) {

			simpleDialog("Alert!!!", "Server not Found");
		} else {

			class AsyncLogin1 extends AsyncTask<Void, Void, String> {

				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {

					try {
						// The account fields are read from the "user" object. A failed call or
						// missing key throws at that read, so values read before it stay assigned,
						// later ones stay null, and msg gets the failure text.
						json = userFunction.accountdetail(email, pwd);

						JSONObject jo = json.getJSONObject("user");

						acaccesscode = jo.getString("accesscode").toString();

						firstname = jo.getString("first_name").toString();

						lastname = jo.getString("last_name").toString();
						companycode = jo.getString("company_name").toString();
						acaddress = jo.getString("address").toString();
						accity = jo.getString("city").toString();
						accountry = jo.getString("country").toString();
						acstate = jo.getString("state").toString();
						acccemail = jo.getString("email").toString();
						accczipcode = jo.getString("zip_code");
						telephone = jo.getString("phone");
						acccfax = jo.getString("fax");
						personal_email = jo.getString("personal_email");
						System.out.println("......he " + firstname);

					} catch (Exception e) {
						e.printStackTrace();
						msg = "Incorrect email or password!";
					}
					try {
						// A status of 1 returns without touching msg; any other integer sets msg
						// to the failure text. onPostExecute does not use the return value.
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);

							if (Integer.parseInt(res) == 1) {
								return p_error_msg;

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

				/**
				 * Shows the account details and makes the fields read-only
				 * **/
				@Override
				protected void onPostExecute(String result) {

					// Runs even after a failed fetch; values that were never read are null and
					// show as empty text.
					accaccesscode.setText(acaccesscode);
					acccompanycode.setText(companycode);
					accfirstname.setText(firstname);
					acclastname.setText(lastname);
					accaddress.setText(acaddress);

					acccity.setText(accity);
					acccountry.setText(accountry);
					accstate.setText(acstate);
					acemail.setText(acccemail);
					aczipcode.setText(accczipcode);
					
					actelephone.setText(telephone);
					acfax.setText(acccfax);
					acpersonalemail.setText(personal_email);
					// Disabling every field makes this screen view-only; changes are made in
					// EditClass, opened by the edit button.
					accaccesscode.setEnabled(false);
					acccompanycode.setEnabled(false);
					accfirstname.setEnabled(false);
					acclastname.setEnabled(false);
					accaddress.setEnabled(false);
					acccity.setEnabled(false);
					acccountry.setEnabled(false);
					accstate.setEnabled(false);
					acemail.setEnabled(false);
					aczipcode.setEnabled(false);
					actelephone.setEnabled(false);
					acfax.setEnabled(false);
					acpersonalemail.setEnabled(false);

					try {
						// After a successful fetch msg is still null, so equals throws and the
						// catch is what closes the progress dialog. On failure the dialog is
						// closed and an alert is shown instead.
						if (msg.equals("Incorrect email or password!")) {

							dialog.cancel();
							simpleDialog("Alert!!!", "Unable to load account details");

						}
					}

					catch (Exception e) {
						dialog.cancel();
					}

				}

				/**
				 * Before starting background thread Show Progress Dialog
				 * */
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}

			}
			// Runs only in the connected branch; onPreExecute and onPostExecute run on the UI
			// thread around the network call.
			AsyncLogin1 as = new AsyncLogin1();
			as.execute();
		}

		edit.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens EditClass as the group child "Staff2", and the group's content view
				// switches to it.
				Intent edit = new Intent(getParent(), EditClass.class);
				TabGroupActivity parentActivity2 = (TabGroupActivity) getParent();
				parentActivity2.startChildActivity("Staff2", edit);

			}
		});

		this.userFunction = new UserFunctions();
		// Logs out through UserFunctions using the parent as context, then starts Login with
		// CLEAR_TOP and the "EXIT" extra set to true.
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatabaseHandler db = new DatabaseHandler(getParent());
				userFunction.logoutUser(getParent());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

	}

	/**
	 * Builds an alert on the parent's context with a single OK button that only dismisses it.
	 */
	public void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();

		dialog.show();

	}
}
