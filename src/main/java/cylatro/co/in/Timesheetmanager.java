/*
 * Timesheet menu screen hosted in a tab group. Six buttons each open a different timesheet screen
 * as a child activity of the TabGroupActivity, and the back, home and logout icons handle
 * navigation. All six launches reuse the child id "managerts".
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Timesheetmanager extends Activity {

	private Button viewtimesheet, stafftimesheet, viewunclosepp,
			printtimesheet, setupotcalc, setpp;
	private ImageView back, home, logout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timesheetmanager);

		// Leaves the screen orientation to the system's default choice.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		back = (ImageView) findViewById(R.id.backtimesheet);
		home = (ImageView) findViewById(R.id.hometimesheet);
		logout = (ImageView) findViewById(R.id.logouttimesheet);
		viewtimesheet = (Button) findViewById(R.id.viewmanagertimesheet);
		stafftimesheet = (Button) findViewById(R.id.stafftimesheet);
		viewunclosepp = (Button) findViewById(R.id.viewunclosepp);
		printtimesheet = (Button) findViewById(R.id.editunclosepp);
		setupotcalc = (Button) findViewById(R.id.setupotcalc);
		setpp = (Button) findViewById(R.id.setpp);
		UserFunctions userFunctions = new UserFunctions();

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the activity's normal back handling.
				onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast requires this screen to run inside a TabGroupActivity; that parent then
				// handles onHome.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				// A new UserFunctions is created for the logout call. Login is then started with
				// CLEAR_TOP, which drops activities above an existing Login in the task, and the
				// flag is passed under the key "Exit".
				new UserFunctions().logoutUser(getApplicationContext());
				Intent logout = new Intent(getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true);
				startActivity(logout);
			}
		});

		viewtimesheet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The Intent's context is the parent activity. The screen starts through the tab
				// group under "managerts", the id shared by every button here.
				Intent viewtimesheet = new Intent(getParent(),
						Viewtimesheetmanager.class);
				((TabGroupActivity) getParent()).startChildActivity("managerts",
						viewtimesheet);
			}
		});

		stafftimesheet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent viewtimesheet = new Intent(getParent(),
						Viewstafftimesheet.class);
				((TabGroupActivity) getParent()).startChildActivity("managerts",
						viewtimesheet);
			}
		});

		viewunclosepp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent viewtimesheet = new Intent(getParent(),
						Viewunclosepayperiod.class);
				((TabGroupActivity) getParent()).startChildActivity("managerts",
						viewtimesheet);
			}
		});

		printtimesheet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent viewtimesheet = new Intent(getParent(),
						Printtimesheet.class);
				((TabGroupActivity) getParent()).startChildActivity("managerts",
						viewtimesheet);
			}
		});

		setupotcalc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent viewtimesheet = new Intent(getParent(),
						Setupotcalculation.class);
				((TabGroupActivity) getParent()).startChildActivity("managerts",
						viewtimesheet);
			}
		});

		setpp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent viewtimesheet = new Intent(getParent(),
						Setpayperiod.class);
				((TabGroupActivity) getParent()).startChildActivity("managerts",
						viewtimesheet);
			}
		});

	}

	/**
	 * Shows an alert with the given title and message on the parent window; OK only dismisses it.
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
}
