/*
 * Shows the staff calendar menu and keeps the reminder button's colour in step with the server.
 * onCreate first colours the button from the cached reminder_read preference, then a background
 * task re-sends the stored credentials and reads user.reminder_read from the reply. When the task
 * finishes, the value is written back to the "fff" preferences, the button is recoloured and the
 * grandparent TabStaffPart is told to update its tabs. The two buttons open ReminderStaff and
 * CalendarStaff as children of the tab group, and the logout icon returns to Login.
 */
package staff;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class CalendarTaskTabStaffsub extends Activity {

	/**
	 * The value "0" selects the orange background and updateTab2; any other value, including the
	 * "1" fallback after a failure, selects the normal background and updateTab3.
	 */
	private String reminder_read;
	private UserFunctions userFunction;
	private JSONObject json;
	private static String KEY_SUCCESS = "success";
	String msg;
	Button reminderstafff;
	Button memberworkingdaysstaff;
	private String email,pwd,staffidh,uid,accesscode;
	ImageView logout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendarstaff); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		userFunction=new UserFunctions();
		try
		{
			// Each missing key falls back to "p", so a missing reminder_read leaves the button
			// with its default background.
			SharedPreferences sp1=getSharedPreferences("fff", MODE_PRIVATE);
			reminder_read=sp1.getString("reminder_read", "p");
			email=sp1.getString("email", "p");
			pwd=sp1.getString("pwd", "p");
			staffidh=sp1.getString("staffidh","p");
			uid=sp1.getString("uid", "p");
			accesscode=sp1.getString("accesscode", "p");	
		}
		catch(Exception e)
		{

		}
		reminderstafff=(Button)findViewById(R.id.reminderstafff);
		memberworkingdaysstaff=(Button)findViewById(R.id.memberworkingdaysstaff);
		if(reminder_read.equals("0"))
		{
			reminderstafff.setBackgroundResource(R.drawable.lightorange);
		}
		logout=(ImageView)findViewById(R.id.logoutcalendarstaff);

		class AsyncLogin1 extends AsyncTask<Void, Void, String>
		{
			ProgressDialog dialog=new ProgressDialog(getParent());
			private String p_error_msg;
			@Override
			protected String doInBackground(Void... params) {
				json = userFunction.AccesscodaAndFlag(email,pwd,accesscode,uid,staffidh);
				try {
					if(json.getString(KEY_SUCCESS) == "1"){

					}else{
						// Only the integer form of success is used: 1 reads reminder_read from the
						// user object, with "1" used if that key is absent, and any other number
						// returns the failure text with the cached reminder_read left unchanged.
						String res=json.getString(KEY_SUCCESS);
						if (Integer.parseInt(res) == 1) {
							JSONObject jo = json.getJSONObject("user");
							try
							{
								reminder_read=jo.getString("reminder_read").toString();
							}
							catch(Exception e)
							{
								reminder_read="1";
							}
						}else{
							msg="Incorrect email or password!";
							return msg;
						}
					}
				}catch
				(Exception e) {
					e.printStackTrace();
					// A null reply or a success value that cannot be parsed also falls back to
					// "1".
					reminder_read="1";
				}


				return p_error_msg;

			}

			@Override
			protected void onPostExecute(String result) {
			
				dialog.cancel();
				
				// The result is cached before the UI is updated, so the next onCreate starts from
				// this value; the string returned by doInBackground is not used.
				SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
			        SharedPreferences.Editor editor = app_preferences.edit();
			        editor.putString("reminder_read", reminder_read);
			        editor.commit();
			     try
			     {
			      if(reminder_read.equals("0"))
				    {
						reminderstafff.setBackgroundResource(R.drawable.lightorange);
						// The activity two levels up must be a TabStaffPart; the catch branch
						// repeats the same cast.
						TabStaffPart m=(TabStaffPart)getParent().getParent();
						m.updateTab2();
				    }
			      else
			      {
					reminderstafff.setBackgroundResource(R.drawable.buttonbackground);
					TabStaffPart m=(TabStaffPart)getParent().getParent();
					m.updateTab3();
			      }
			     }
			     catch(Exception e)
			     {
			    	 e.printStackTrace();
			    	 reminderstafff.setBackgroundResource(R.drawable.buttonbackground);
						TabStaffPart m=(TabStaffPart)getParent().getParent();
						m.updateTab3();
			     }


			}

			@Override
			protected void onPreExecute() {

				super.onPreExecute();
				dialog.setMessage("Loading....Please Wait");
				dialog.setCancelable(true);
				dialog.show();

			}
		}
		AsyncLogin1 as=new AsyncLogin1();
		as.execute();


		// These listeners are attached after the task has started and do not depend on its result.
		reminderstafff.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent edit = new Intent(CalendarTaskTabStaffsub.this.getParent(), ReminderStaff.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				parentActivity.startChildActivity("reminder", edit);
			}
		});
		memberworkingdaysstaff.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent edit = new Intent(CalendarTaskTabStaffsub.this.getParent(), CalendarStaff.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				parentActivity.startChildActivity("calendar", edit);
			}
		});
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), cylatro.co.in.Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);

			}
		});
	}

}
