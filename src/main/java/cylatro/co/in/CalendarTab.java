/*
 * Calendar menu screen hosted in a tab group: its two buttons open CustomSpinnerActivity and
 * Reminder as children of the parent TabGroupActivity under the ids Staff3 and Staff2, and its
 * logout image calls logoutUser before starting Login.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class CalendarTab extends Activity{
	ImageView logout;
	String msg;
	Button memberworkingdays,reminder;
	UserFunctions userFunction;	
	@Override	
    public void onCreate(Bundle savedInstanceState) {        
    	super.onCreate(savedInstanceState);               
	    setContentView(R.layout.calendarmain);
	    // Unspecified orientation lets the system choose, so the screen may rotate.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); 
	    memberworkingdays = (Button) findViewById(R.id.memberworkingdays);
	    reminder = (Button) findViewById(R.id.reminder);
	    logout = (ImageView) findViewById(R.id.logoutcalendar);
	    userFunction = new UserFunctions();
	    // Both buttons need getParent() to be a TabGroupActivity; otherwise the cast throws
	    // ClassCastException.
	    memberworkingdays.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent loginact = new Intent(getParent(), CustomSpinnerActivity.class);
				((TabGroupActivity) getParent()).startChildActivity("Staff3", loginact);
			}
		});
	    reminder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent loginact = new Intent(getParent(), Reminder.class);
				((TabGroupActivity) getParent()).startChildActivity("Staff2", loginact);
			}
		});
	    // Login is started with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing
	    // Login in the task, plus an EXIT extra of true.
	    logout.setOnClickListener(new View.OnClickListener() {				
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
    }	
}
