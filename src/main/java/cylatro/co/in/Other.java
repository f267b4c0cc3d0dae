/*
 * Presents a menu screen inside a TabGroupActivity parent. Each button except the logouts builds
 * an Intent for another screen and hands it to the parent's startChildActivity. The account button
 * is highlighted when the "dashboard_new_msg" preference is "1". There are two logout paths: the
 * logout button asks for confirmation first, while the logout icon logs out at once; both then
 * start Login with CLEAR_TOP and EXIT=true.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Other extends Activity
{
	Button accountmain, member, msg, procedurepolicynote, dalilymonthlyproduction, timesheet, help, logout1;
	String msg1;
	ImageView logout;
	UserFunctions userFunction;
	/**
	 * Read once in onCreate to choose the account button's background.
	 */
	private String dashboard_new_msg;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		help = (Button) findViewById(R.id.help);
		logout1 = (Button) findViewById(R.id.logoutother);
		accountmain = (Button) findViewById(R.id.accountmain);
		member = (Button) findViewById(R.id.membermain);
		procedurepolicynote = (Button) findViewById(R.id.procpolnotemain);
		dalilymonthlyproduction = (Button) findViewById(R.id.dalilymonthlyproduction);
		timesheet = (Button) findViewById(R.id.timesheet);
		// Hidden, so its click listener below cannot be reached while the button stays gone.
		timesheet.setVisibility(View.GONE);
		logout = (ImageView) findViewById(R.id.logoutother1);

		userFunction = new UserFunctions();

		try
		{
			SharedPreferences settings = getSharedPreferences("fff", MODE_PRIVATE);
			// A missing key gives "p", which leaves the normal background.
			dashboard_new_msg = settings.getString("dashboard_new_msg", "p");

		}
		catch (Exception localException)
		{
		}

		// Written as "1".equals(...) so a null value, left by a failed read, simply means no
		// highlight.
		if ("1".equals(dashboard_new_msg))
		{
			accountmain.setBackgroundResource(R.drawable.lightorange);

		}
		else
		{
			accountmain.setBackgroundResource(R.drawable.buttonbackground);
		}

		/*--------------ACCOUNT Button To Go AccountMain -------*/

		accountmain.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				// The account screen is started with id "Other1"; every other button below uses
				// "Other2".
				Intent edit = new Intent(Other.this.getParent(), AccountMain.class);
				((TabGroupActivity) Other.this.getParent()).startChildActivity("Other1", edit);

			}

		});

		/*----------MEMBER Button To Go Staff --------*/

		member.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Intent edit = new Intent(Other.this.getParent(), Staff.class);
				((TabGroupActivity) Other.this.getParent()).startChildActivity("Other2", edit);
			}
		});
		/*----------PROCEDURE POLICY NOTE Button To Go Procedure --------*/

		procedurepolicynote.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Intent edit = new Intent(Other.this.getParent(), Procedure.class);
				((TabGroupActivity) Other.this.getParent()).startChildActivity("Other2", edit);
			}
		});
		/*----------DAILY MONTHLY Button To Go DailyMonthlyProductionGoals --------*/

		dalilymonthlyproduction.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{

				Intent edit = new Intent(Other.this.getParent(), DailyMonthlyProductionGoals.class);
				((TabGroupActivity) Other.this.getParent()).startChildActivity("Other2", edit);
			}
		});

		/*----------HELP Button To Go Help --------*/

		help.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Intent edit = new Intent(Other.this.getParent(), Help.class);
				((TabGroupActivity) Other.this.getParent()).startChildActivity("Other2", edit);
			}
		});
		/*----------TIMESHEET Button To Go Timesheetmanager --------*/
		timesheet.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Intent edit = new Intent(Other.this.getParent(), Timesheetmanager.class);
				((TabGroupActivity) Other.this.getParent()).startChildActivity("Other2", edit);
			}
		});
		/*------------Logout button with confirmation--------*/

		logout1.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				// The dialog uses the parent as its context, like the intents in this class.
				AlertDialog.Builder builder = new AlertDialog.Builder(Other.this.getParent());
				builder.setTitle("ALERT!!!");
				builder.setMessage("Do you wish to logout from your account?");

				builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int which)
					{

						// This path logs out with the parent as context, while the logout icon
						// below uses the application context.
						new DatabaseHandler(Other.this.getParent());
						userFunction.logoutUser(Other.this.getParent());

						Intent login = new Intent(Other.this.getParent(), Login.class);
						// CLEAR_TOP removes activities above an existing Login instance, and
						// EXIT=true is passed to it.
						login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						login.putExtra("EXIT", true);
						startActivity(login);

					}
				});

				builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				// If creating or showing the dialog throws, the exception is swallowed and nothing
				// appears.
				try
				{
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				catch (Exception localException)
				{

				}

			}

		});

		/*------------logout Button send to login page -*/

		logout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(Other.this.getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);

			}
		});
	}
}
