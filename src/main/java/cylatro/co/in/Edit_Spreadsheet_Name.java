/*
 * Renames a spreadsheet on the server. onCreate reads company and task context from the "fff"
 * preferences, wires navigation listeners, then calls getData, which fills the name box from the
 * "tabletitle1" extra and replaces taskid with the "taskid" extra. The update button sends the
 * edited name with taskid and companyid through updateSpreadsheetName on a background thread and
 * goes back once the call returns.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * RenameSpreadsheetName. This is used to Rename spread sheet Name.
 */
public class Edit_Spreadsheet_Name extends Activity {

	private UserFunctions userFunction;
	private Boolean connected, connected1;
	private JSONObject json;
	private String question, p_error_msg, msg, companyid, catid, task_title_id,
			status, tit, optid, opt_title, data_collection;
	private static String KEY_SUCCESS = "success";
	ImageView home, back, logout;
	String taskid;
	String tabletitle;
	private TextView currenttaskname;
	String datacollection = "No";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_spreadsheet_name);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		edspname = (EditText) findViewById(R.id.edspname);
		closesubcat = (Button) findViewById(R.id.closesubcat);
		logout = (ImageView) findViewById(R.id.addtaskitemlogout);
		back = (ImageView) findViewById(R.id.backaddtaskitem);

		// top bar
		home = (ImageView) findViewById(R.id.homeaddtaskitem);
		updatebtnsubcat = (Button) findViewById(R.id.updatebtnsubcat);
		

		// Local instance used only by the update task; the anonymous task can capture it because
		// it is never reassigned.
		UserFunctions userFunctions = new UserFunctions();
		try {
			SharedPreferences sp1 = this.getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			tabletitle = sp1.getString("uid", "p");
			 // The taskid read here is provisional: getData below replaces it whenever the intent
			 // carries extras.
			 taskid = sp1.getString("uid", "p");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		userFunction = new UserFunctions();

		// BackLitener
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// home lister
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Assumes the activity is hosted by a TabGroupActivity; otherwise the cast throws.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();

			}
		});

		// Logout
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());

				userFunction.logoutUser(getApplicationContext());

				Intent intent = new Intent(getParent(),
						Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

		// Close
		closesubcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// Called before the update listener is attached, so taskid already holds the extra's value
		// by the time any click can happen.
		getData();

		updatebtnsubcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				tabletitle = edspname.getText().toString();

				Log.i("TableTitle",""+tabletitle);
				
				// Webservice for updating spreadsheetname
				new AsyncTask<Void, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(Void... params) {
					// tabletitle is a field read when this runs on the background thread, not a
					// copy taken at click time.
					return userFunctions.updateSpreadsheetName(tabletitle, taskid, companyid);
				}

				@Override
				protected void onPostExecute(JSONObject result) {
				// The response is stored without being checked; going back happens after any
				// reply, including null.
				json = result;
				
				onBackPressed();
				}
				}.execute();

			
			}
		});

	}

	private void getData() {

		// Set Spreadsheet Name

		Intent in = getIntent();
		Bundle b = in.getExtras();

		// With no extras the name box stays empty and taskid keeps the preference value.
		if (b != null) {

			String j = (String) b.get("tabletitle1");
			edspname.getText().toString();
			edspname.setText(j);

			taskid = (String) b.get("taskid");
			Log.i("TaskId in getData()", ""+taskid);
			
			

		}
	}

	/**
	 * Declared here but assigned in onCreate before any listener can use them.
	 */
	private EditText edspname;
	private Button closesubcat, updatebtnsubcat, updatesubcat;

}
