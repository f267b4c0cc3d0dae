/*
 * Lets a manager add a text reminder for one staff member from a screen hosted inside a tab group.
 * onCreate reads the company id, staff id, date, access type and member name saved under the "fff"
 * preferences, shows the member and staff id, and wires the navigation buttons. Pressing add
 * checks the text and connectivity, then a local AsyncTask sends the reminder through
 * UserFunctions.addreminder off the main thread and, in onPostExecute, shows a toast and leaves
 * the screen. The fields json and msg carry the server reply from doInBackground to onPostExecute.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class ManageReminder extends Activity {

	/**
	 * Filled from the managerid TextView right after it is set, so it holds the staff id from
	 * preferences, and it is the id sent with the reminder.
	 */
	String managerIdText;
	/**
	 * msg starts as "1" and is overwritten with the server's reminderdate; onPostExecute compares
	 * it with the failure text and "0000-00-00" to pick a toast.
	 */
	String p_error_msg, msg = "1";
	private String staffid, companyid, members;
	Button addreminder, close;
	EditText enterreminder;
	String date, reminder, access_type;
	JSONObject json;
	TextView managemember, managerid;
	ArrayList<String> member;
	private ArrayList<String> staffids;
	// JSON Response node names
	static String KEY_SUCCESS = "success";
	ImageView back, logout, logoutmanageremin, home;
	UserFunctions userFunction;
	private Boolean connected1, connected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates with the parent's context because the screen runs as a child of
		// TabGroupActivity; the home handler casts getParent() to that type.
		LayoutInflater inflator = LayoutInflater.from(this.getParent());
		View viewToLoad = inflator.inflate(R.layout.manageraminders, null);
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		managemember = (TextView) findViewById(R.id.managemember);
		managerid = (TextView) findViewById(R.id.managerid);
		enterreminder = (EditText) findViewById(R.id.enterreminder);
		addreminder = (Button) findViewById(R.id.addreminder);
		close = (Button) findViewById(R.id.close);
		back = (ImageView) findViewById(R.id.backreminder);
		home = (ImageView) findViewById(R.id.homereminder);
		logout = (ImageView) findViewById(R.id.logoutmanageremin);
		userFunction = new UserFunctions();
		logoutmanageremin = (ImageView) findViewById(R.id.logoutmanageremin);

		try {
			// Each missing key falls back to "p", so an unset value is both displayed and sent to
			// the server as the literal "p".
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			staffid = sp1.getString("staffidss", "p");
			date = sp1.getString("date", "p");

			access_type = sp1.getString("access_type", "p");
			members = sp1.getString("member", "p");

		} catch (Exception e) {
			e.printStackTrace();
		}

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
				// A DatabaseHandler is built on the application context before logoutUser runs;
				// the instance is not kept.
				new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());
				Intent i = new Intent(getParent(), Login.class);
				// CLEAR_TOP drops activities above an existing Login in the task, and the EXIT
				// extra is passed to Login as true.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
			}
		});

		managemember.setText(members);
		managerid.setText(staffid);

		managerIdText = managerid.getText().toString();

		addreminder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				reminder = enterreminder.getText().toString();
				// Only an exactly empty field is rejected here; text of spaces passes and is sent.
				if (reminder.equals("")) {

					simpleDialog("Alert!!!", "Please add reminder");
				} else {
					if (!userFunction.isConnectingToInternet(ManageReminder.this)) {

						simpleDialog("Alert!!!", "Server not Found");

					} else {
						// The task class is declared inside the click handler, so each press
						// creates and runs a new task that writes the activity's json and msg
						// fields.
						class AsyncLogin extends AsyncTask<Void, Void, String> {
							ProgressDialog dialog = new ProgressDialog(getParent());

							@Override
							protected String doInBackground(Void... params) {

								try {

									// The request carries the access type and date from
									// preferences, the displayed staff id, and the typed text.
									json = userFunction.addreminder(access_type, managerIdText, date, reminder);

									// If the call threw or the reply lacks a "reminder" object,
									// the outer catch logs it and msg keeps its earlier value.
									JSONObject jo = json.getJSONObject("reminder");

									try {
										// A reply without reminderdate is ignored here, leaving
										// msg unchanged.
										msg = jo.getString("reminderdate").toString();
									} catch (Exception e) {
									}

								} catch (Exception e) {

									e.printStackTrace();

								}
								try {

									if (json.getString(KEY_SUCCESS) != "1") {

										String res = json.getString(KEY_SUCCESS);

										// A success value of 1 returns msg, for example the
										// reminder date; any other number sets the failure text; a
										// non-numeric value throws, is caught, and execution falls
										// to the final return.
										int set_error = Integer.parseInt(res);
										if (set_error == 1) {

											return msg;

										} else {

											msg = "Incorrect email or password!";
											return msg;
										}
									}
								} catch (Exception e) {

									e.printStackTrace();

								}

								// p_error_msg is not assigned in this class, so this returns null
								// and onPostExecute treats it as failure.
								return p_error_msg;
							}

							@Override
							protected void onPostExecute(String result) {

								try {

									// A null result means the request failed; otherwise branches on
									// the msg field. Every outcome dismisses the progress dialog and
									// leaves the screen.
									if (result == null || msg.equals("Incorrect email or password!")) {

										Toast.makeText(getBaseContext(), "Failed", Toast.LENGTH_LONG).show();
										dialog.cancel();
										onBackPressed();
									} else {
										System.out.println("msg  " + msg);
										// A reminderdate of "0000-00-00" means the date was
										// refused as past or an off day; any other value, such as
										// a real date, counts as added.
										if (msg.equals("0000-00-00")) {

											Toast.makeText(getBaseContext(),
													"You can't reminder on any past or off day!!!", Toast.LENGTH_LONG).show();
											dialog.cancel();
											onBackPressed();

										} else {

											Toast.makeText(getBaseContext(), "Added Successfully", Toast.LENGTH_LONG).show();
											dialog.cancel();
											onBackPressed();
										}
									}
								} catch (Exception e) {
									// If a toast or navigation call throws, only the progress
									// dialog is dismissed and the screen stays open.
									dialog.cancel();
								}
							}

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								dialog.setMessage("Loading....Please Wait");
								// Cancelling the dialog does not stop the task; onPostExecute
								// still runs and navigates back.
								dialog.setCancelable(true);
								dialog.show();

							}

						}

						AsyncLogin asyncLogin = new AsyncLogin();
						asyncLogin.execute();
					}
				}

			}
		});

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close finishes this activity directly, while back routes through onBackPressed.
				finish();
			}
		});

		// This button and logout are looked up by the same view id, so this listener replaces the
		// earlier one; both run the same logout steps.
		logoutmanageremin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());
				Intent i = new Intent(getParent(), Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);

			}
		});

	}

	/**
	 * Shows a one-button alert on the parent's context; OK only dismisses it and triggers no
	 * further action.
	 */
	public void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Rows read the activity's staffids and member fields by position, while the list passed to
	 * super decides the row count, so those fields must hold at least as many entries as the
	 * objects list.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects,
				ArrayList<String> mon) {
			super(context, textViewResourceId, objects);

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		// Builds the view for one row of the spinner
		public View getCustomView(int position, View convertView, ViewGroup parent) {

			// Inflating the layout for the custom Spinner
			LayoutInflater inflater = getLayoutInflater();
			// A new row view is inflated for every call; convertView is not reused.
			View layout = inflater.inflate(R.layout.spinneritem, parent, false);

			TextView tvLanguage = (TextView) layout.findViewById(R.id.weekofday);

			// Staff id for this row
			tvLanguage.setText(staffids.get(position));

			TextView img = (TextView) layout.findViewById(R.id.mon);

			// Member name for this row
			img.setText(member.get(position));

			return layout;
		}
	}

}
