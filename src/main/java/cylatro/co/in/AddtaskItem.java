/*
 * Adds one task item (the question typed by the user) under the task title stored in the "fff"
 * preferences, and offers back, home, logout and manage-items navigation through the parent
 * TabGroupActivity. onCreate reads the ids into fields, and the add button runs a background
 * request with those ids, the question and the data-collection flag. The request thread and
 * onPostExecute share the msg and json fields, and onPostExecute decides the outcome from msg
 * rather than from the returned value. The manage button writes the ids back to the same
 * preferences before opening ViewtaskItem, so that screen can read them.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class AddtaskItem extends Activity {
	private Boolean connected, connected1;
	private String tit;
	/**
	 * Filled from the "fff" preferences in onCreate, where each missing key falls back to "p";
	 * companyid is read from the "uid" key.
	 */
	String companyid, status, task_title_id, question, catid;
	private EditText subcat;
	private TextView currenttaskname;
	private Button addsubcat, closesubcat, managetaskitem;
	String msg;
	JSONObject json;
	String p_error_msg;
	static String KEY_SUCCESS = "success";
	UserFunctions userFunction;
	ImageView back, home, logout;
	ToggleButton togglebutton;
	/**
	 * Holds "Yes" or "No" as sent to the server, and is kept in step with the toggle.
	 */
	String datacollection = "No";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtaskitem);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		currenttaskname = (TextView) findViewById(R.id.currenttaskname);

		subcat = (EditText) findViewById(R.id.subcat);
		addsubcat = (Button) findViewById(R.id.addsubcat);
		closesubcat = (Button) findViewById(R.id.closesubcat);
		managetaskitem = (Button) findViewById(R.id.managetaskitem);

		logout = (ImageView) findViewById(R.id.addtaskitemlogout);
		back = (ImageView) findViewById(R.id.backaddtaskitem);
		home = (ImageView) findViewById(R.id.homeaddtaskitem);

		try {
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			status = sp1.getString("status", "p");
			tit = sp1.getString("tit", "p");
			task_title_id = sp1.getString("task_title_id", "p");
			catid = sp1.getString("catid", "p");
			
			
			// The key is spelled "datacollecction" as it stands. The toggle's checked state is
			// never set from this value; once the toggle is set up, the value sent follows what
			// the toggle shows.
			datacollection = sp1.getString("datacollecction", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the stored task title, or "p" when none was stored.
		currenttaskname.setText(tit);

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
				// The cast needs this activity to be hosted by a TabGroupActivity; any other
				// parent throws ClassCastException, and no parent gives a NullPointerException.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();

			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatabaseHandler db1 = new DatabaseHandler(
						getApplicationContext());
				// Logs the user out, then opens Login from the parent context with CLEAR_TOP and
				// the EXIT extra.
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(AddtaskItem.this.getParent(),
						Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});
		
		closesubcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		managetaskitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent edit = new Intent(AddtaskItem.this.getParent(), ViewtaskItem.class);
				TabGroupActivity tb = (TabGroupActivity) getParent();
				SharedPreferences app_preferences = getSharedPreferences("fff",
						MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				editor.putString("status", status);
				// companyid is written under "companyid", while onCreate reads it from "uid".
				editor.putString("companyid", companyid);
				editor.putString("tit", tit);
				editor.putString("task_title_id", task_title_id);
				editor.putString("catid", catid);
				// commit() writes synchronously, so the stored values are in place before the
				// child activity starts and reads them.
				editor.commit();
				tb.startChildActivity("tasklistofmember1", edit);
			}
		});
		
		togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
		togglebutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Fires only on later changes to the toggle, which is why its starting
						// state is copied separately below.
						if (isChecked) {
							datacollection = "Yes";
							Log.i(datacollection, "DataCollection Yes");

						} else {

							datacollection = "No";
							Log.i(datacollection, "DataCollection No");

						}
					}
				});
		datacollection = togglebutton.isChecked() ? "Yes" : "No";

		addsubcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Read at click time; an empty field is still sent.
				question = subcat.getText().toString();
				// With no connection only the alert is shown and no request is made.
				if (!userFunction.isConnectingToInternet(AddtaskItem.this)) {
					simpleDialog("Alert!!!", "Server not Found");

				} else {
					class AsyncLogin extends AsyncTask<Void, Void, String> {

						final AddtaskItem activity;
						ProgressDialog dialog;

						AsyncLogin(AddtaskItem a) {
							activity = a;
							// Uses the parent activity as the dialog's context, the same way
							// simpleDialog does.
							dialog = new ProgressDialog(activity.getParent());
						}

						@Override
						protected String doInBackground(Void... params) {
							// msg is cleared first, so a failed request makes onPostExecute show an
							// alert instead of using an earlier reply.
							msg = null;
							try {
								// If the call throws, null is returned and msg stays null, which
								// leads onPostExecute into its alert path.
								json = userFunction.addtaskiteam(companyid,
										status, task_title_id, question,catid,datacollection);
							} catch (Exception e) {
								e.printStackTrace();
								return null;
							}
							try {

								if ((json.getString(KEY_SUCCESS) != "1")) {

									// The success value is parsed as an int: "1" sets msg to
									// "successful" and any other number sets the failure text. A
									// missing or non-numeric value is caught, which leaves msg
									// null.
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
							// p_error_msg is never assigned in this class.
							return p_error_msg;
						}

						@Override
						protected void onPostExecute(String result) {
							try {
								// msg is a field that keeps its value from earlier runs. If it is
								// still null, the exception path cancels the dialog and shows an
								// alert, with no navigation back.
								if (msg.equals("Incorrect email or password!")) {
									dialog.cancel();
								} else {

									// Any msg other than the failure text, including "successful",
									// shows this toast and leaves the screen. The failure text
									// only closes the dialog, with nothing shown to the user.
									Toast.makeText(getBaseContext(),
											"Added successfully", Toast.LENGTH_LONG).show();
									dialog.cancel();
									onBackPressed();

								}
							} catch (Exception e) {
								dialog.cancel();
								simpleDialog("Alert!!!", "Server not Found");
							}

						}

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							dialog.setMessage("Loading....Please Wait");
							// Cancelling the dialog does not stop the task, which still runs
							// onPostExecute.
							dialog.setCancelable(true);
							dialog.show();
						}
					}
					// Each click starts a new task, so clicking twice sends two requests.
					AsyncLogin as = new AsyncLogin(AddtaskItem.this);
					as.execute();

				}

			}

		});

	}

	public void simpleDialog(String title, String message) {

		// Built on the parent activity, so, like the dialogs above, it needs a hosting parent. Its
		// only button dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);

		// Button 1
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
