/*
 * Lets a user pick one spreadsheet and tick staff members, then asks the server to assign that
 * spreadsheet to them as shared. AsyncLogin runs on creation and fills index-aligned lists of
 * spreadsheet names/ids and member names/codes/staff ids, which back the spinner and the checkbox
 * list. Ticking rows adds or removes staff ids in positions, and the spinner sets taskid. The
 * enter button starts AsyncLogin2, which joins those ids and sends them with taskid and companyid,
 * then shows the outcome in the already text view.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class AssignTaskShared extends Activity {
	/**
	 * Spreadsheet names filled by AsyncLogin; index i matches index i of staffids_list.
	 */
	private ArrayList<String> task_list;
	ListView mylv;
	private ArrayList<String> objects;

	private String[] Flag = null;
	private String msg, msg1;
	private String p_error_msg;
	private Context context;
	private static String KEY_SUCCESS = "success";
	private JSONObject json;

	private UserFunctions userFunction;
	/**
	 * Holds the "taskid" values of the spreadsheets, so a spinner position maps straight to the
	 * task id sent to the server.
	 */
	private ArrayList<String> staffids_list;
	/**
	 * Staff ids of members, index-aligned with member_list1 and password_list, so a list row
	 * position gives that member's id.
	 */
	private ArrayList<String> staffids_list1;
	private String companyid, taskid, staffid, s1;
	private Spinner mySpinner;
	private ArrayList<String> mon;
	private Button enter, cancel;
	private ImageView logout, back, home;
	private ArrayList<String> passord;
	private ArrayList<String> member_list1;
	private ArrayList<String> password_list;
	private TextView already, successfully;
	private int textViewResourceId;
	private CheckBox chk;
	private Boolean connected;
	private Boolean connected1;

	/**
	 * Staff ids (not row indexes) of currently ticked members, each kept once; AsyncLogin2 joins
	 * them in insertion order.
	 */
	private ArrayList<Integer> positions = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated through the parent activity's inflater, and dialogs use
		// getParent() as their context, because this screen runs inside a parent activity (home
		// casts it to TabGroupActivity).
		View viewToLoad = LayoutInflater.from(getParent()).inflate(R.layout.assignspreadsheetshared,
				null);
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		task_list = new ArrayList<String>();
		staffids_list = new ArrayList<String>();
		member_list1 = new ArrayList<String>();
		staffids_list1 = new ArrayList<String>();
		password_list = new ArrayList<String>();

		positions = new ArrayList<Integer>();

		mySpinner = (Spinner) findViewById(R.id.selectspreadsheetassign);

		mylv = (ListView) findViewById(R.id.lvforassignsharedsp);
		enter = (Button) findViewById(R.id.enterassignspreadsheet);
		logout = (ImageView) findViewById(R.id.assignspreadsheetlogout);
		already = (TextView) findViewById(R.id.alreadyassignedspsh);
		back = (ImageView) findViewById(R.id.backassignspreadsheet);
		home = (ImageView) findViewById(R.id.homeassignspreadsheet);
		cancel = (Button) findViewById(R.id.cancelassignspreadsheet);

		already.setVisibility(View.INVISIBLE);

		userFunction = new UserFunctions();

		try {
			// companyid comes from the private "fff" preferences under "uid", with "p" when the
			// key is absent; it is sent in both server calls.
			SharedPreferences userSettings1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = userSettings1.getString("uid", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}

		/** Back Button Click Event **/

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		/** Cancel Button Click Event **/

		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		/** Home Button Click Event **/

		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		/** Logout Button Click Event **/

		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				new DatabaseHandler(
						getApplicationContext());
				// After logout the Login screen is started with CLEAR_TOP and an EXIT extra so the
				// stack above Login is cleared.
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

		/** Assign Task Spreadsheet Button Onclick Implemented **/
		enter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The assign request is only started when a connection is available; otherwise a
				// "Server not Found" alert is shown and nothing is sent.
				if (userFunction
						.isConnectingToInternet(AssignTaskShared.this)) {
					AsyncLogin2 as1 = new AsyncLogin2();
					as1.execute();
				} else {
					simpleDialog("Alert!!!", "Server not Found");
				}
			}
		});

		// Loading starts immediately in onCreate, so the spinner and list stay empty until
		// AsyncLogin's onPostExecute sets their adapters.
		if (userFunction.isConnectingToInternet(AssignTaskShared.this)) {
			AsyncLogin as = new AsyncLogin();
			as.execute();
		} else {
			simpleDialog("Alert!!!", "Server not Found");
		}

		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> view, View selectedItemView,
					int position, long id) {

				already.setVisibility(View.INVISIBLE);
				// Selecting a spinner row picks the task id at the same index, e.g. position 2
				// gives staffids_list.get(2), which AsyncLogin2 later sends.
				taskid = staffids_list.get(position);
				Log.v("", "Selected spreadsheet: " + taskid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		mylv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				if (successfully != null) {
					successfully.setVisibility(View.INVISIBLE);
				}
				already.setVisibility(View.INVISIBLE);

				// Reads the staff id for the selected row into s1 and hides any earlier result
				// message.
				s1 = staffids_list1.get(arg2);
				Log.v("", "Selected member: " + s1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
	}

	/**
	 * Shows a one-button alert titled s1 with message s2; OK only dismisses it.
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
		dialog.show();
	}

	/**
	 * Walks the view tree depth-first, clearing every CheckBox found directly or inside nested
	 * ViewGroups.
	 */
	private void uncheckAllChildrenCascade(ViewGroup vg) {

		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof CheckBox) {
				((CheckBox) v).setChecked(false);
			} else if (v instanceof ViewGroup) {
				uncheckAllChildrenCascade((ViewGroup) v); // recursive call to
															// child ViewGroup
			}
		}
	}

	/**
	 * Fetches the company's spreadsheets and members in the background and binds them to the
	 * spinner and list when done.
	 */
	class AsyncLogin extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(AssignTaskShared.this
				.getParent());

		/** Loads the spreadsheets and staff members of the company **/
		@Override
		protected String doInBackground(Void... params) {
			try {

				json = userFunction.selectspreadsheet(companyid);
				String r = json.getString("totalspreadsheet").toString();
				
				Log.v("", "total spreadsheet : " + r);
				
				// The response gives a count "totalspreadsheet" and numbered keys starting at 1,
				// e.g. a count of 2 reads spreadsheet1/taskid1 and spreadsheet2/taskid2 from the
				// "spreadsheet" object.
				for (int i = 1; i <= Integer.parseInt(r); i++) {
					JSONObject task = (JSONObject) json
							.getJSONObject("spreadsheet");
					task_list.add(task.getString("spreadsheet" + i).toString());
					
					staffids_list
							.add(task.getString("taskid" + i).toString());
				}

				String no_of_member = json.getString("totalmember").toString();
				Log.v("", "total member : " + no_of_member);

				// Members come as separate objects "member1".."memberN", each holding its own
				// numbered keys such as "membername1" and "Staffid1".
				for (int j = 1; j <= Integer.parseInt(no_of_member); j++) {
					JSONObject tm = (JSONObject) json.getJSONObject("member"+ j);
					member_list1.add(tm.getString("membername" + j).toString());
					password_list.add(tm.getString("Access code" + j).toString());
					staffids_list1.add(tm.getString("Staffid" + j).toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure here, including a missing key or a non-numeric count, keeps whatever
				// entries were already added and sets this message for the alert in onPostExecute.
				p_error_msg = "Unable to load data from server";
			}

			try {

				// If the success value parses to anything other than 1, the login-style error is
				// returned; if json is null or lacks the key, the exception is caught and
				// p_error_msg is returned.
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
					if (Integer.parseInt(res) == 1) {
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

		/** Invoked by the Android system after "doInBackground" is executed **/
		@Override
		protected void onPostExecute(String result) {
			// Adapters are built even after a failure, so a partial or empty load still shows
			// whatever was read.
			mySpinner.setAdapter(new MyCustomAdapter(AssignTaskShared.this,
					R.layout.spinneritem, task_list, staffids_list));

			mylv.setAdapter(new MyCustomAdapter1(AssignTaskShared.this,
					R.layout.assignspsharedcheckbox, member_list1,
					staffids_list1, password_list));

			// msg stays null when the success check passes, so equals throws and the catch closes
			// the progress dialog; on either path the dialog is closed here.
			try {
				if (msg.equals("Incorrect email or password!")) {
					dialog.cancel();
				}
			} catch (Exception e) {
				dialog.cancel();
			}
			if (p_error_msg != null) {
				simpleDialog("Alert!!!", p_error_msg);
			}
		}

		/** Invoked by the Android system before "doInBackground" is executed **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

	}

	/**
	 * Sends the ticked staff ids with the selected task id and reports the server's answer under
	 * the list.
	 */
	public class AsyncLogin2 extends AsyncTask<Void, Void, String> {

		ProgressDialog dialog = new ProgressDialog(AssignTaskShared.this
				.getParent());
		private JSONObject assignJson;

		/** Assigns the selected spreadsheet as shared to the checked staff members **/
		@Override
		protected String doInBackground(Void... arg0) {
			try {

				msg1 = null;
				staffid = "";
				// Ids are joined with "||": positions [4, 7, 9] becomes "4||7||9", one id gives
				// "4", and none leaves staffid empty.
				for (int i = 0; i < positions.size(); i++) {
					if (staffid == "") {
						staffid = String.valueOf(positions.get(i));
						Log.v("", "AsyncLogin2 staffid in if " + staffid);
					} else {
						staffid += "||" + String.valueOf(positions.get(i));
						Log.v("", "AsyncLogin2 staffid in else " + staffid);
					}
				}

				Log.v("", "AsyncLogin2 staffid: " + staffid);
				Log.v("", "AsyncLogin2 taskid: " + taskid);
				Log.v("", "AsyncLogin2 companyid: " + companyid);

				// taskid is whatever the spinner last selected, and staffid may be empty if
				// nothing is ticked; both are sent as they are.
				assignJson = userFunction.assignspreadsheettomemberasshared(
						taskid, companyid, staffid);
				Log.v("", "json responce : " + assignJson);

				// "1" maps to "correct". "0" with the known error text maps to "already a member",
				// and any other "0" maps to the failure text. Any other value, or an exception,
				// leaves msg1 null.
				String res = assignJson.getString("success").toString();

				if (res.equals("1")) {
					msg1 = "correct";
					return msg1;
				} else if (res.equals("0")) {

					String m = assignJson.getString("error_msg").toString();
					if (m.equals("Spreadsheet already assigned to staff!")) {
						msg1 = "already a member";
					} else {
						msg1 = "Incorrect email or password!";
					}
					return msg1;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg1;
		}

		/** Invoked by the Android system after "doInBackground" is executed **/
		@Override
		protected void onPostExecute(String result) {

			// If msg1 is null, equals throws, the dialog closes and an alert is shown.
			try {
				if (msg1.equals("correct")) {
					System.out.println("hiii5");
					already.setVisibility(View.VISIBLE);
					already.setText("Selected spreadsheet successfully assigned to All staff member!");

					dialog.cancel();
				} else if (msg1.equals("already a member")) {
					System.out.println("hiii4");
					already.setVisibility(View.VISIBLE);
					already.setText("Selected member already assigned to selected Spreadsheet!");

					dialog.cancel();
				}

				else {
					System.out.println("hiii6");
					already.setVisibility(View.VISIBLE);
					already.setText("In order to assign as Shared, remove all Private assignment by using Master List of Spreadsheet!");

					dialog.cancel();
				}

			} catch (Exception e) {
				dialog.cancel();
				simpleDialog("Alert!!!", "Unable to assign spreadsheet");
			}
		}

		/** Invoked by the Android system before "doInBackground" is executed **/
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}
	}

	/**
	 * Spinner adapter whose count comes from task_list; each row shows the task id and name read
	 * directly from the activity's lists, and the mon argument is not used.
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

		// This funtion called for each row ( Called data.size() times )
		public View getCustomView(int position, View convertView,
				final ViewGroup parent) {

			// A new row is inflated for every call and convertView is not reused, so each row is
			// built from the lists again.
			View row = getLayoutInflater().inflate(R.layout.spinneritem,
					parent, false);
			
			 TextView label = (TextView) row.findViewById(R.id.weekofday);
	         label.setText(staffids_list.get(position));
	         
	         TextView label1 = (TextView) row.findViewById(R.id.mon);
	         label1.setText(task_list.get(position));
			return row;
		}
	}

	/**
	 * Member list adapter whose count comes from member_list1; each row shows the member name and
	 * a checkbox that edits positions.
	 */
	public class MyCustomAdapter1 extends ArrayAdapter<String> {

		public MyCustomAdapter1(Context context, int textViewResourceId,
				ArrayList<String> objects, ArrayList<String> mon,
				ArrayList<String> password) {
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

		// This funtion called for each row ( Called data.size() times )
		public View getCustomView(final int position, View convertView,
				final ViewGroup parent) {

			// Rows are inflated fresh each time, so a recreated row starts unticked even when its
			// id is still in positions.
			View row = getLayoutInflater().inflate(
					R.layout.assignspsharedcheckbox, parent, false);

			TextView label = (TextView) row.findViewById(R.id.txtlabel);
			final CheckBox chk = (CheckBox) row
					.findViewById(R.id.checkboxsharedassignsp);
			

			label.setText(member_list1.get(position));
			

			// The listener runs only when the box changes state, tick or untick, and updates
			// positions for this row's staff id.
			chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					

					if (position == 0 && positions == null) {
						Toast.makeText(getApplicationContext(),
								"Select All Fields", 2)
								.show();
					} else if (chk.isChecked()) {

						Integer id = Integer.valueOf(staffids_list1.get(position));
						// The contains check keeps each staff id once, e.g. ticking a recreated
						// row for id 7 again leaves [7] unchanged.
						if (!positions.contains(id)) {
							positions.add(id);
						}

						Log.v("", "arraylist of staff members positions"
								+ String.valueOf(positions));
					} else {
						// indexOf finds where this staff id sits, and remove(int) then deletes by
						// that index, e.g. untick id 7 in [4, 7, 9] gives index 1 and leaves [4,
						// 9].
						int pos = positions.indexOf(Integer
								.parseInt(staffids_list1.get(position)));
						Log.v("", "pos: " + pos);
						positions.remove(pos);
						Log.v("", "arraylist of staff members remove positions"
								+ String.valueOf(positions));
					}
				}
			});
			return row;
		}

	}
}
