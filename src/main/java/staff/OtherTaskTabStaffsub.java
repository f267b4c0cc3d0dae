/*
 * Staff menu screen hosted in a TabGroupActivity, linking to the dashboard, help and logout, with
 * the timesheet button hidden. onCreate reads company id, access type, staff id and a rejectread
 * flag from the "fff" preferences; a stored flag of "1" tints the dashboard button. It then runs
 * an AsyncTask that calls TaskTitleRes_warning and, in onPostExecute, rewrites rejectread from the
 * result, so the tint reflects the previous check on the next onCreate. Navigation buttons open
 * child activities through the parent's startChildActivity, and both logout paths end at Login.
 */
package staff;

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
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import org.json.JSONObject;

import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class OtherTaskTabStaffsub extends Activity{

	private JSONObject json;
	private String companyid,access_type,staffid;
	Button dash,logoutstaff,helpstaff,stafftimesheet;
	ImageView logout;
	private String msg,rejectread;
	private String p_error_msg;
	
	private static String KEY_SUCCESS = "success";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherstaff);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		helpstaff=(Button)findViewById(R.id.helpstaff);	
		logoutstaff=(Button)findViewById(R.id.logoutstaffother);	
		logout=(ImageView)findViewById(R.id.logoutotherstaff);	
		stafftimesheet=(Button)findViewById(R.id.timesheetstaff);	
		// The timesheet button is hidden, though its listener is still attached below.
		stafftimesheet.setVisibility(View.GONE);
		dash=(Button)findViewById(R.id.dashboardstaff);
		
		try {
			SharedPreferences sp1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			access_type= sp1.getString("access_type", "p");
			staffid= sp1.getString("staffidh", "p");
			rejectread= sp1.getString("rejectread", "p");
		} catch (Exception e) {
		}	
		// The tint uses the value stored by an earlier run of the task below; this run's result is
		// only saved, not applied to the button here.
		if(rejectread.equals("1")){
			dash.setBackgroundResource(R.drawable.lightorange);
		}
		final UserFunctions userFunction = new UserFunctions();

		class AsyncLogin1 extends AsyncTask<Void, Void, String> {
			/**
			 * Built on the parent activity because this screen lives inside the tab host;
			 * onPreExecute shows it and every path of onPostExecute cancels it.
			 */
			ProgressDialog dialog = new ProgressDialog(getParent());


			@Override
			protected String doInBackground(Void... params) {


				// A success value of 1 returns "success"; any other number returns the failure
				// text; a JSON or parse error leaves msg unset and returns p_error_msg.
				json = userFunction.TaskTitleRes_warning(companyid,staffid);
				
				try {
					if (json.getString(KEY_SUCCESS) != "1") {

						String res = json.getString(KEY_SUCCESS);

						if(Integer.parseInt(res)== 1){
							msg = "success";
							return msg;


						}
						else{

							msg = "Incorrect email or password!";
							
							return msg;


						}}
				}catch(Exception e){
					e.printStackTrace();

				}


				return p_error_msg;
			}


			//onPostExecute displays the results of the AsyncTask.
			protected void onPostExecute(String result) {
				
		
			// The failure text stores rejectread "0"; any other msg, including "success", stores
			// "1". An unset msg makes equals throw, so the catch only cancels the dialog and the
			// stored flag stays unchanged.
			try{
				if(msg.equals("Incorrect email or password!")){
					rejectread="0";
					SharedPreferences app_preferences =
							getSharedPreferences("fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putString("rejectread", rejectread);
					editor.commit();
					
					dialog.cancel();
				
					}
					else{
						rejectread="1";
						SharedPreferences app_preferences =
								getSharedPreferences("fff", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("rejectread", rejectread);
						editor.commit();
						
						dialog.cancel();
						
					}
				}catch( Exception e){

					e.printStackTrace();
					dialog.cancel();


				}
				
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				dialog.setMessage("Loading....Please Wait ");
				dialog.setCancelable(true);


				dialog.show();
			}
		}
		AsyncLogin1 as = new AsyncLogin1();
		as.execute();

		dash.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent edit = new Intent(getParent(), Dashboardstaff.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				// Opens the dashboard as a child inside the tab group under the id dashboardstaff
				// rather than as a standalone activity.
				parentActivity.startChildActivity("dashboardstaff", edit);
			}
		});
		stafftimesheet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent edit = new Intent(getParent(), Timesheetstaff.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				parentActivity.startChildActivity("timesheetstaff", edit);
			}
		});
		
		helpstaff.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent edit = new Intent(getParent(), HelpStaff.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				parentActivity.startChildActivity("helpstaff", edit);
			}
		});
		// The icon logs out at once, while the logoutstaff button below asks for confirmation
		// first; both clear back to Login with the EXIT extra.
		logout.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{ 

				
					DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					userFunction.logoutUser(getApplicationContext());
				
			Intent  inte = new Intent(getParent(),Login.class);
	    			 inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		                   		inte.putExtra("EXIT", true);
	    		                    startActivity(inte);
	    		                   
	    			
			}
		});

		logoutstaff.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{ 

				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getParent());
				builder.setTitle("ALERT!!!");
				builder.setMessage("Do you wish to logout from your account?");
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{


					 @Override
					 public void onClick(DialogInterface dialog, int which)
					 {


						
							DatabaseHandler db = new DatabaseHandler(getParent());
							userFunction.logoutUser(getParent());

							Intent inte = new Intent(getParent(), Login.class);
		                    inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    inte.putExtra("EXIT", true);
		                    startActivity(inte);
						
		                    
							

					 }
				});
				// Declining only closes the dialog and leaves the session as it was.
				builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

				// A failure creating or showing the dialog is swallowed, leaving the screen
				// unchanged.
				try{
					AlertDialog alertDialog = builder.create();
					alertDialog.show();


				}catch(Exception e){

				}

			}
		});
		
		
	}
}
