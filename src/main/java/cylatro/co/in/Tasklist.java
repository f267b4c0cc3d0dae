/*
 * Member picker that loads the company's staff list from the web service in an AsyncTask. It fills
 * two parallel lists of names and staff ids and binds them to a spinner. Picking a row stores the
 * id and name at that index. The enter button writes them to the "fff" preferences and opens
 * TasklistOfMember as a child of the tab group. The company id is read from the same preferences
 * under "uid".
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class Tasklist extends Activity {

	ImageView back, home, logout;
	/**
	 * companyid falls back to "p" when "uid" is absent.
	 */
	private String companyid, selectedStaffId, total;
	private Spinner mySpinner;
	/**
	 * Parallel lists: index i of member_list and staffids_list describe the same staff member, as
	 * filled by the loop in doInBackground.
	 */
	private ArrayList<String> member_list, staffids_list;
	private static String KEY_SUCCESS = "success";
	private JSONObject json;
	private Button enter;
	/**
	 * Static, so the last picked name is shared by every instance of this screen.
	 */
	private static String selectedMemberName;
	private String p_error_msg;
	private String msg;
	private UserFunctions userFunction;
	TabGroupActivity tab;
	private Boolean connected1, connected;

	private String status = "1";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated through the parent's inflater because this screen is hosted inside the tab
		// group.
		LayoutInflater mInflater = LayoutInflater.from(getParent());
		View viewToLoad = mInflater.inflate(R.layout.listofall, null);
		this.setContentView(viewToLoad);

		member_list = new ArrayList<String>();
		staffids_list = new ArrayList<String>();
		back = (ImageView) findViewById(R.id.backlistoffall);
		logout = (ImageView) findViewById(R.id.listofalllogout);
		home = (ImageView) findViewById(R.id.homelistoffall);
		mySpinner = (Spinner) findViewById(R.id.memberforviewtask);
		enter = (Button) findViewById(R.id.showtaskofmember);
		try {
			SharedPreferences app_preferences = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = app_preferences.getString("uid", "p");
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
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});

		// When offline no request is made and the spinner gets no items.
		if (!userFunction.isConnectingToInternet(this)) {

			simpleDialog("Alert!!!", "Server not Found");

		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {

					try {
						Log.v("","status: " + status);
						json = userFunction.memberlist(companyid, status);
						total = json.getString("totalstaffmember").toString();
						int tot = Integer.parseInt(total);
						// The response holds a count under "totalstaffmember" and objects named
						// "staff1" to "staffN"; for a count of 3 the loop reads staff1, staff2 and
						// staff3. A count of 0 adds nothing, and a parse error ends the loop but
						// keeps the entries already added.
						for (int i = 1; i <= tot; i++) {
							JSONObject jo = json.getJSONObject("staff" + i);
							member_list.add(jo.getString("membername")
									.toString());
							staffids_list
									.add(jo.getString("staffid").toString());

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					// Reads "success" after parsing. When it parses to an integer other than 1,
					// the error text is stored in msg and returned; otherwise p_error_msg is
					// returned.
					try {
						if (json.getString(KEY_SUCCESS) != "1") {

							String res = json.getString(KEY_SUCCESS);

							if (Integer.parseInt(res) != 1) {

								msg = "Incorrect email or password!";
								return msg;

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {

					// Runs on the UI thread after the background lists are filled; MyCustomAdapter
					// takes its row count from member_list.
					mySpinner.setAdapter(new MyCustomAdapter(Tasklist.this,
							R.layout.spinneritem, member_list, staffids_list));

					// msg is only ever set to the error text. The dialog is cancelled either by
					// the match or, while msg is still null, by the NullPointerException caught
					// below.
					try {
						if (msg.equals("Incorrect email or password!")) {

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
					dialog.show();
				}
			}

			AsyncLogin as1 = new AsyncLogin();
			as1.execute();
		}

		enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Tasklist.this, TasklistOfMember.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				SharedPreferences app_preferences = getSharedPreferences("fff",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				// These values come from the last spinner selection and stay null if no row has
				// been selected.
				editor.putString("staffidt", selectedStaffId);
				editor.putString("membername333", selectedMemberName);
				editor.commit();

				parentActivity.startChildActivity("TaskTwo2", i);
			}
		});

		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the row position and indexes both parallel lists.
				selectedStaffId = staffids_list.get(arg2);
				selectedMemberName = member_list.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Built on the parent activity, the window that hosts this screen; OK only dismisses the
	 * dialog.
	 */
	public void simpleDialog(String title, String message) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Do nothing but close the dialog
				dialog.dismiss();
			}
		});

		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * The fourth constructor argument is not kept; rows read staffids_list and member_list from
	 * the enclosing activity at the given position.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects, ArrayList<String> mon) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on each call. The closed spinner and its drop-down both use
			// it, showing the staff id in one text view and the member name in the other.
			View row = getLayoutInflater().inflate(R.layout.spinneritem,
					parent, false);

			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(staffids_list.get(position));

			TextView label1 = (TextView) row.findViewById(R.id.mon);
			label1.setText(member_list.get(position));

			return row;
		}
	}

}
