/*
 * Serves as a menu screen inside a tab group that sends the user to one of five performance report
 * screens. onCreate inflates the layout, looks up five buttons and three header icons, and gives
 * each a click listener. Report buttons build an Intent for their target screen and hand it to the
 * parent TabGroupActivity, which starts it as a named child. Back acts on this activity, home on
 * the parent, and logout clears the stored login before opening Login. Home and every report
 * button cast getParent() to TabGroupActivity, so this screen must be hosted by one.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class StaffPerformance extends Activity
{
	Button txt_data_collection_and_reporting;//Navigate to the data collection and reporting page.
	Button topperforming;
	Button allmembrperformance;
	Button lowtaskreport;
	Button memberperformance;
	ImageView home;
	ImageView logout;
	ImageView back;
	/**
	 * Created in onCreate and used only by the logout listener to clear the stored login.
	 */
	private UserFunctions userFunction;
	//==================== OnCreate ================
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.performancelink);
		memberperformance=(Button)findViewById(R.id.memberperformance);
		lowtaskreport=(Button)findViewById(R.id.lowtaskreport);
		allmembrperformance=(Button)findViewById(R.id.allmembrperformance);
		topperforming=(Button)findViewById(R.id.topperforming);
		txt_data_collection_and_reporting=(Button)findViewById(R.id.txt_data_collection_and_reporting);
		back=(ImageView)findViewById(R.id.backperformancelink);
		home=(ImageView)findViewById(R.id.homeperformancelink);
		logout=(ImageView)findViewById(R.id.logoutperformancelink);
		
		userFunction=new UserFunctions();
		back.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		home.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// If this screen were started outside a TabGroupActivity, this cast would throw
				// ClassCastException.
				TabGroupActivity tb=(TabGroupActivity)getParent();
				tb.onHome();
			}
		});
		logout.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				// The login is cleared first and navigation comes second, so the Login screen
				// opens with no user stored.
				userFunction.logoutUser(getApplicationContext());
				Intent intent= new Intent(getParent(),Login.class);
				// FLAG_ACTIVITY_CLEAR_TOP makes Android remove the activities above an existing
				// Login instance in the task instead of stacking a new copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
		memberperformance.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent  edit=new Intent(getParent(),MemberPerformance.class);
				TabGroupActivity tt=(TabGroupActivity)getParent();
				// The string names this child inside the tab group; each report button passes a
				// different one: memberperform, lowtask, allmemberperform, topperform and
				// datacollect.
				tt.startChildActivity("memberperform" , edit );
			}
		});
		lowtaskreport.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent  edit=new Intent(getParent(),LowTaskReport.class);
				TabGroupActivity tt=(TabGroupActivity)getParent();
				tt.startChildActivity("lowtask" , edit );
			}
		});
		allmembrperformance.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent  edit=new Intent(getParent(),AllMemberPerformance.class);
				TabGroupActivity tt=(TabGroupActivity)getParent();
				tt.startChildActivity("allmemberperform" , edit );
			}
		});
		topperforming.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent  edit=new Intent(getParent(),TopPerforming.class);
				TabGroupActivity tt=(TabGroupActivity)getParent();
				tt.startChildActivity("topperform" , edit );
			}
		});
		txt_data_collection_and_reporting.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent  edit=new Intent(getParent(),Data_Collection_Reporting.class);
				TabGroupActivity tt=(TabGroupActivity)getParent();
				tt.startChildActivity("datacollect" , edit );
			}
		});
	}
}
