/*
 * Shows the staff spreadsheet menu inside a tab group. One button opens the assignment screen,
 * another opens the old-spreadsheet screen, and a logout icon signs the user out and returns to
 * Login. Both screens start through the parent's startChildActivity, so this activity's parent
 * must be a TabGroupActivity or the cast throws ClassCastException.
 */
package staff;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class SpreadsheetTabStaffsub extends Activity 
{
	Button assignsheetsub,finalsheetsub;
	ImageView logout;
	private UserFunctions userFunction;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
    
		setContentView(R.layout.spreadsheetmainstaff);
    
		// Leaves orientation to the device, unlike the landscape lock set by SoftSpreadsheetStaff.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		assignsheetsub = (Button) findViewById(R.id.assignsheetsub); 
		finalsheetsub = (Button) findViewById(R.id.finalsheetsub);
		logout = (ImageView) findViewById(R.id.logoutspreadsheetmainsub);	
	
		userFunction = new UserFunctions();
	
		logout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
			
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				/**
				 * User Logout function
				 * Launch the Login screen
				 * */
			
				userFunction.logoutUser(getApplicationContext());
			
				// Clear the activities above the Login screen
			
				Intent intent = new Intent(SpreadsheetTabStaffsub.this.getParent(),Login.class);
				// With CLEAR_TOP, an existing Login instance below is brought forward and the
				// activities above it are removed. EXIT true is passed along to Login.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			
			}
		});
    
		assignsheetsub.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{ 
				// The string keys "assignspreadsheet" and "oldspreadsheet" name the child
				// activities within the tab group.
				Intent edit = new Intent(SpreadsheetTabStaffsub.this.getParent(), AssignSpreadsheetStaff.class);
				((TabGroupActivity)SpreadsheetTabStaffsub.this.getParent()).startChildActivity("assignspreadsheet", edit);					
			}			
		 });
    
		finalsheetsub.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{ 
				Intent edit = new Intent(SpreadsheetTabStaffsub.this.getParent(),OldSpreadsheetStaff.class);
				((TabGroupActivity)SpreadsheetTabStaffsub.this.getParent()).startChildActivity("oldspreadsheet", edit);					
			}			
		 });
	 }
}
