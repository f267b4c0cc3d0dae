/*
 * Task hub screen run inside a tab group: on creation it reads a local SQLite table, adds one row,
 * and wires each button to open another screen as a child of the hosting TabGroupActivity. The
 * value read from the table decides in onResume whether the daily line graph opens by itself.
 * Every click handler casts getParent() to TabGroupActivity, so this activity only works when
 * embedded in one.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Task extends Activity {

	
	Button staffreport, tasklist, assigntask, assignspecificdaytask, createnew,finaltask,charts;
	ImageView graph,logout;
	String msg;
	SQLiteDatabase mDatabase;
	/**
	 * Table used by both the query in onCreate and insertData.
	 */
	static final String STUDENT_TABLE = "todaytask";
	static String CREATE_STUDENT_TABLE;
	/**
	 * Holds the value read from the table in onCreate; it stays at its default 0 when the table
	 * has no rows.
	 */
	int id;
	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.taskmain);
 		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
 		staffreport = (Button) findViewById(R.id.staffreport);
 		finaltask=(Button)findViewById(R.id.finaltask);
 		tasklist = (Button) findViewById(R.id.tasklist);
 		assigntask = (Button) findViewById(R.id.assigntask);
 		createnew = (Button) findViewById(R.id.createnew);
 		assignspecificdaytask = (Button) findViewById(R.id.assignspecificdaytask);
 		logout = (ImageView) findViewById(R.id.taskmainlogout);
 		graph = (ImageView) findViewById(R.id.graphs);
 		userFunction = new UserFunctions();

		// CREATE_IF_NECESSARY creates the file on first run; the handle stays open in mDatabase so
		// insertData can use it later.
		mDatabase = openOrCreateDatabase("chartgraphical.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		// Null arguments select every column of every row, so getInt(1) below reads the table's
		// second column.
		Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null, null, null);
		c.moveToFirst();

		// keep the value of the last stored row; onResume shows the graph while it is 0
		while (!c.isAfterLast()) {
			id = c.getInt(1);
			c.moveToNext();
		}
		c.close();
		
		// Runs after the read, so the row added here is only seen by the next onCreate. On a first
		// run the table is empty, the loop never runs, id stays 0 and onResume opens the graph.
		insertData(1);
 		graph.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent edit = new Intent(getParent(), Dailylinegraph.class);
				((TabGroupActivity) getParent()).startChildActivity("dailylinegraph",edit);
			}
		});

 		
 		
 		finaltask.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent edit = new Intent(getParent(), Finaltask.class);
				((TabGroupActivity) getParent()).startChildActivity("finaltask",edit);
			}
		});

 		tasklist.setOnClickListener(new OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				Intent edit = new Intent(getParent(), TaskTwo1.class);
 				((TabGroupActivity) getParent()).startChildActivity("tasktwo",edit);
 			}
 		});

 		assigntask.setOnClickListener(new OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				Intent edit = new Intent(getParent(), Assigntask.class);
 				((TabGroupActivity) getParent()).startChildActivity("assigntask",edit);
 			}
 		});

 		assignspecificdaytask.setOnClickListener(new OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				Intent edit = new Intent(getParent(), AssignSpecificDayTask.class);
 				((TabGroupActivity) getParent()).startChildActivity("assignspecific",edit);
 			}
 		});

 		createnew.setOnClickListener(new OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				Intent edit = new Intent(getParent(), NewTask.class);
 				((TabGroupActivity) getParent()).startChildActivity("newtask",edit);
 			}
 		});

 		staffreport.setOnClickListener(new OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				Intent edit = new Intent(getParent(), StaffPerformance.class);
 				((TabGroupActivity) getParent()).startChildActivity("staffperform",edit);
 			}
 		});

 		logout.setOnClickListener(new OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
 				userFunction.logoutUser(getApplicationContext());
 				// CLEAR_TOP removes any activities above an existing Login in the task; the EXIT
 				// extra is passed along for Login to read.
 				Intent login = new Intent(getParent(), Login.class);
 				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				login.putExtra("EXIT", true);
 				startActivity(login);
 			}
 		});
 	}

	private UserFunctions userFunction;
	/**
	 * Inserts one row that sets only the badname column to bn; other columns take the table's
	 * defaults.
	 */
	public void insertData(int bn) 
	   {
		    Log.d("bn", "" + bn);
		    ContentValues values = new ContentValues();
		    values.put("badname", bn);
		    mDatabase.insert(STUDENT_TABLE, null, values);
	   }

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the check happens on first show and on each
		// return here. id is only refreshed in onCreate.
		if (id == 0) {
			Intent edit = new Intent(getParent(), Dailylinegraph.class);
			((TabGroupActivity) getParent()).startChildActivity("dailylinegraph",edit);
		}
	}

}
