/*
 * Staff menu shown inside a TabGroupActivity. One button opens the member list and another the
 * add-member form, each as a child of the tab group under the tags "Staff1" and "Staff4". The back
 * and home images go back or to the group's home. Logout clears the session through UserFunctions
 * and starts Login with CLEAR_TOP and an EXIT extra.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

 public class Staff extends Activity  {

	Button memberlist,addmember;
	private String msg,uid;
	ImageView back,home,logout;
	UserFunctions userFunction;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staffmain);
       memberlist=(Button)findViewById(R.id.memberlist);
       addmember=(Button)findViewById(R.id.addmember);
       back=(ImageView)findViewById(R.id.backstaffmain);
       home=(ImageView)findViewById(R.id.homestaffmain);
       logout=(ImageView)findViewById(R.id.logoutstaffmain);
       // Reads the stored user id from the "fff" preferences, falling back to "p" when none is
       // saved.
       SharedPreferences sp=getSharedPreferences("fff",Activity.MODE_PRIVATE);
       uid=sp.getString("uid","p");
       userFunction=new UserFunctions();
       
       
       back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
onBackPressed();
			}
		});
       
       home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
// Assumes the host is a TabGroupActivity and lets it return to its home screen.
TabGroupActivity tb=(TabGroupActivity)getParent();
	tb.onHome();
			}
		});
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
       
       //STAFF1
        memberlist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Starting through the parent keeps the member list inside the current tab rather
				 // than as a separate top-level activity.
				 Intent edit = new Intent(getParent(), ShowMembers.class);
	                 TabGroupActivity parentActivity = (TabGroupActivity) getParent(); 
	                 parentActivity.startChildActivity("Staff1", edit);
			}
		});
       
       //STAFF4
        addmember.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent edit = new Intent(getParent(), Addmember.class);
	                 TabGroupActivity parentActivity = (TabGroupActivity) getParent();  
	                 parentActivity.startChildActivity("Staff4", edit);

			}
		});
     
    }
}
