/*
 * Lets a manager pick a staff member from a spinner and then opens that member's performance
 * screen. onCreate reads the company id from the "fff" preferences and, when connected, runs a
 * local AsyncTask that fetches the member list through UserFunctions.memberlist, fills two
 * parallel lists of names and staff ids, and binds them to the spinner in onPostExecute. The
 * selection listener copies the chosen name and id into fields, and the enter button saves them to
 * preferences before starting StaffPerformance1 as a child of the hosting TabGroupActivity. Both
 * lists must stay the same length and order, because the adapter and listener index them by the
 * same position.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class MemberPerformance extends Activity {
	private JSONObject json;
	String companyid;
	/**
	 * status "1" is sent with the company id on every member-list request; msg is set in the
	 * background step and read in onPostExecute.
	 */
	private String total, msg, status = "1";
	private String selectedName, selectedStaffId;

	private UserFunctions userFunction;
	private Boolean connected1, connected;
	Spinner memberselection;
	Button entermemberselection, cancelmemberselection;
	private static String KEY_SUCCESS = "success";
	private String p_error_msg;
	/**
	 * Parallel lists: index i of each describes the same staff member, so they are filled, cleared
	 * and read together.
	 */
	private ArrayList<String> member_list, staffids_list;
	ImageView back, home;
	ImageView logout;
	TabGroupActivity tab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates with the parent's context because this screen is hosted as a child of
		// TabGroupActivity.
		LayoutInflater inflator = LayoutInflater.from(this.getParent());
		View viewToLoad = inflator.inflate(R.layout.selectionforperformance, null);
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		memberselection = (Spinner) findViewById(R.id.memberselection);
		entermemberselection = (Button) findViewById(R.id.entermemberselection);
		cancelmemberselection = (Button) findViewById(R.id.closememberselection);
		logout = (ImageView) findViewById(R.id.logoutmanageremin1);
		back = (ImageView) findViewById(R.id.backmemberselection);
		home = (ImageView) findViewById(R.id.homememberselection);
		member_list = new ArrayList<String>();
		staffids_list = new ArrayList<String>();

		try {
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);

			companyid = sp1.getString("uid", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		userFunction = new UserFunctions();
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
				new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());
				Intent i = new Intent(getParent(), Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
			}
		});

		if (!userFunction.isConnectingToInternet(MemberPerformance.this)) {

			simpleDialog("Alert!!!", "Server not Found");

		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {

					try {

						json = userFunction.memberlist(companyid, status);
						total = json.getString("totalstaffmember").toString();
						// If parsing fails or a staffN object is missing, the lists are cleared and
						// an error is shown.
						int tot = Integer.parseInt(total);
						// Keys are numbered from 1: a totalstaffmember of "3" reads staff1, staff2
						// and staff3, and "0" adds nothing, leaving the spinner empty.
						for (int i = 1; i <= tot; i++) {
							JSONObject jo = json.getJSONObject("staff" + i);

							member_list.add(jo.getString("membername").toString());
							staffids_list.add(jo.getString("staffid").toString());

						}

					} catch (Exception e) {

						e.printStackTrace();
						// Clearing drops any rows read before the failure, keeping the lists
						// aligned and the spinner empty.
						member_list.clear();
						staffids_list.clear();
						msg = "Unable to load members";
						return msg;

					}
					try {

						if (json.getString(KEY_SUCCESS) != "1") {

							String res = json.getString(KEY_SUCCESS);

							// A success value of 1 sets "successful"; any other number sets the
							// failure text; a non-numeric value is caught and execution falls to
							// the final return.
							int set_error = Integer.parseInt(res);
							if (set_error == 1) {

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

					// p_error_msg is never assigned here, so the result is null; if msg is also
					// still null, its equals call in onPostExecute throws and the catch just
					// dismisses the dialog.
					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {

					try {
						// The adapter is set even after a failed load, in which case the spinner
						// shows no rows.
						memberselection.setAdapter(new MyCustomAdapter(MemberPerformance.this.getParent(),
								R.layout.spinnerperformanceitem, member_list, staffids_list));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// A failed member load shows an error; other outcomes only dismiss the
						// progress dialog.
						if (msg.equals("Unable to load members")) {

							dialog.cancel();
							simpleDialog("Alert!!!", msg);

						} else if (msg.equals("Incorrect email or password!")) {

							dialog.cancel();

						} else {
							dialog.cancel();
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
					// The dialog is cancelable, but cancelling it does not stop the task.
					dialog.show();
				}
			}

			AsyncLogin asyncLogin = new AsyncLogin();
			asyncLogin.execute();
		}

		entermemberselection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getParent(), StaffPerformance1.class);

				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				SharedPreferences app_preferences1 = getSharedPreferences("fff", MODE_PRIVATE);
				SharedPreferences.Editor editor1 = app_preferences1.edit();

				// If nothing was ever selected, for example with an empty list, these fields are
				// still null when written.
				editor1.putString("staffidp", selectedStaffId);

				// the member name selected in the spinner, whose performance
				// is shown next
				editor1.putString("mem45", selectedName);

				// commit() writes synchronously, so the chosen id and name are stored before the
				// child activity starts.
				editor1.commit();
				// "MemberPerformance1" is the id the tab group receives for this child activity.
				parentActivity.startChildActivity("MemberPerformance1", i);
			}

		});

		cancelmemberselection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});

		memberselection.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position indexes both parallel lists, giving a matching staff id and name.
				selectedStaffId = staffids_list.get(position);
				selectedName = member_list.get(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

	}

	/**
	 * Shows a one-button alert on the parent's context; OK only dismisses it.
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
	 * Both getView and getDropDownView build rows through getCustomView, which reads the
	 * activity's lists by position; here those are the same lists handed to the constructor, so
	 * the row count matches.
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
			// A fresh row view is inflated on every call; convertView is ignored.
			View layout = inflater.inflate(R.layout.spinnerperformanceitem, parent, false);

			TextView tvLanguage = (TextView) layout.findViewById(R.id.staffidp);

			// Staff id for this row
			tvLanguage.setText(staffids_list.get(position));

			TextView img = (TextView) layout.findViewById(R.id.staffname);

			// Member name for this row
			img.setText(member_list.get(position));

			return layout;
		}
	}

}
