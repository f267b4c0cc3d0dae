package staff;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import cylatro.co.in.TabGroupActivity;

import webservice.co.in.UserFunctions;

/**
 * Hosts the Timesheet tab. Its first child, Viewtimesheetstaff, is started under the id
 * "OptionsActivity".
 */
public class Timesheetstaff extends TabGroupActivity {

	TabGroupActivity tab;
	ImageView back, home;
	Button timesheet;
	ImageView logout;
	private UserFunctions userFunction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Start Activity in this tab through intent

		Intent intent = new Intent(this, Viewtimesheetstaff.class);
		// Call startChildActivity to start the Activity
		startChildActivity("OptionsActivity", intent);
	}
}
