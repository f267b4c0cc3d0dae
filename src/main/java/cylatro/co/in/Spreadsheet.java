/*
 * Menu screen that sits inside a TabGroupActivity. Its buttons open the final sheet, sheet list,
 * assign sheet, shared task assignment and select sheet screens as child activities of that group,
 * and a logout image ends the session. Each button builds an Intent against the parent and passes
 * it with a string tag to startChildActivity, so the new screen stays within the same tab. Logout
 * clears the session through UserFunctions, then starts Login with CLEAR_TOP and an EXIT extra.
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

public class Spreadsheet extends Activity {

	Button finalsheet,sheetlist,assignsheet,assignsheetshared,selectsheet;
	String msg;
	ImageView logout,home;
	private UserFunctions userFunction;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spreadsheetmain);
        
        // Lets the system choose the orientation instead of fixing one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        
        
        finalsheet=(Button)findViewById(R.id.finalsheet);
        sheetlist=(Button)findViewById(R.id.sheetlist);
        assignsheet=(Button)findViewById(R.id.assignsheet);
        selectsheet=(Button)findViewById(R.id.selectsheet);
        assignsheetshared=(Button)findViewById(R.id.assignsheetshared);
        logout=(ImageView)findViewById(R.id.logoutspreadsheettmain);
        userFunction = new UserFunctions();
        
        finalsheet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// getParent() must be a TabGroupActivity or the cast throws. The tag string names
				// this child within the group.
				Intent edit = new Intent(getParent(), Finalspreadsheet.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("finalspreadsheet", edit);				
			}
		});

        
        sheetlist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent edit = new Intent(getParent(), SheetList.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("sheetlist", edit);				
			}
		});
        
        assignsheet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent edit = new Intent(getParent(), AssigntSheet.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("assigntsheet", edit);				
			}
		});
        
        assignsheetshared.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent edit = new Intent(getParent(), AssignTaskShared.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("assigntaskshare", edit);				
			}
		});
        
        // Creates a DatabaseHandler on the application context, logs out through UserFunctions,
        // and starts Login with CLEAR_TOP, which removes activities above an existing Login in the
        // task.
        logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
        
        
        selectsheet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same pattern as the other buttons, under the tag "selectsheet".
				Intent edit = new Intent(getParent(), SelectSheet.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				parentActivity.startChildActivity("selectsheet", edit);				
			}
		});
        
        
        
    }
}
