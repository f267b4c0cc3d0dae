/*
 * Menu screen inside a TabGroupActivity offering two routes to the spreadsheet list: choosing a
 * member first, or showing all. Show all writes selectedStaffId to the "staffidsheet" preference,
 * the same key SheetListofMember writes before opening Spreadsheetlist. The local AsyncLogin makes
 * no request: it returns msg and cancels its dialog, which onPreExecute never shows.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class SheetList extends Activity {
	ImageView logout,back,home;
	Button tasktwoselectmember,tasktwoshowall;
	private UserFunctions userFunction;
	/**
	 * "0" is the staff id written by show all; nothing in this class assigns it again.
	 */
	String selectedStaffId="0",msg;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasktwospreadsheet);
		tasktwoselectmember=(Button)findViewById(R.id.spreadsheettwoselectmember);
		tasktwoshowall=(Button)findViewById(R.id.spreadsheettwoshowall);
		back=(ImageView)findViewById(R.id.backspreadsheettwo);
		home=(ImageView)findViewById(R.id.homespreadsheettwo);
		logout=(ImageView)findViewById(R.id.spreadsheettwologout);
		userFunction = new UserFunctions();
		
		
		class AsyncLogin extends AsyncTask<Void, Void, String>
	    {
			 ProgressDialog dialog = new ProgressDialog(getParent());
			 
			@Override
			protected String doInBackground(Void... params) {
				return msg;
					
			}
			@Override	
			protected void onPostExecute(String result) {
				try{
					dialog.cancel();}catch (Exception e) {
					dialog.cancel();
				}
				}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.setMessage("Loading....Please Wait ");
				dialog.setCancelable(true);
			 }
			
				
	    } 
		AsyncLogin as = new AsyncLogin();
		as.execute();
	
		
		tasktwoselectmember.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opened as a child of the tab group under the "TaskTwo1" tag rather than with
				// startActivity.
				Intent i = new Intent(SheetList.this,
						SheetListofMember.class);
				((TabGroupActivity) getParent()).startChildActivity("TaskTwo1", i);
			}
		});
		
		tasktwoshowall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SheetList.this,
						Spreadsheetlist.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				SharedPreferences app_preferences = getSharedPreferences(
						"fff", MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				// commit writes synchronously, so the id is stored before Spreadsheetlist starts.
				editor.putString("staffidsheet",selectedStaffId);
				editor.commit();
				// Uses the same "TaskTwo2" tag as the enter button in SheetListofMember.
				parentActivity.startChildActivity("TaskTwo2", i);
				
				
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Home is delegated to the hosting TabGroupActivity.
				TabGroupActivity tb =(TabGroupActivity)getParent();
				tb.onHome();
				
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				
				// Starts Login with CLEAR_TOP, as the logout buttons on the other screens do.
				Intent logout = new Intent(getParent(),
						Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("EXIT", true);
				startActivity(logout);
				
			}
		});
	}
}
