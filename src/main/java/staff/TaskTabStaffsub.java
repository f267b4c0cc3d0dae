/*
 * Builds the staff task screen inside a tab group. The old-task and assign buttons and the graph
 * icon open child screens through the parent TabGroupActivity, and the logout icon clears the
 * session and opens Login. The res extra read at creation picks which graph opens and is passed on
 * to it. Each click handler casts getParent() to TabGroupActivity, so this activity must be
 * started as a child of one.
 */
package staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import cylatro.co.in.Dailylinegraph;
import cylatro.co.in.Linegraph;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class TaskTabStaffsub extends Activity {
	ImageView logout, graph;
	Button assigntaskstaff, oldtask, charts;
	int id;
	private UserFunctions userFunction;
	String res;
	String msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taskmainstaff);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		logout = (ImageView) findViewById(R.id.taskmainstfflogout);
		oldtask = (Button) findViewById(R.id.oldtask);
		assigntaskstaff = (Button) findViewById(R.id.assigntaskstaff);

		graph = (ImageView) findViewById(R.id.graph);

		// res is set only when the starting intent carries extras; the graph click handler reads
		// it later.
		if (getIntent().getExtras() != null) {
			Intent myintent = getIntent();
			res = myintent.getExtras().getString("res");
		}

		oldtask.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// startChildActivity runs the new screen inside the parent tab group under the
				// given id instead of as a separate activity.
				Intent i = new Intent(TaskTabStaffsub.this.getParent(),
						OldTaskStaff.class);
				((TabGroupActivity) TaskTabStaffsub.this.getParent())
						.startChildActivity("oldtaskstaff", i);
			}
		});

		graph.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// contentEquals is an exact, case-sensitive match. Daily opens Dailylinegraph with
				// id 1, Both opens it with id 2, and Month opens Linegraph with id 1. For "1" or
				// any other value, nothing opens. Each path forwards res so the graph screen gets
				// the same mode.
				if (res.contentEquals("Daily")) {
					Intent i = new Intent(TaskTabStaffsub.this.getParent(),
							Dailylinegraph.class);
					Bundle b = new Bundle();
					b.putInt("id", 1);
					b.putString("res", res);
					i.putExtras(b); // Put your id to your next Intent
					((TabGroupActivity) TaskTabStaffsub.this.getParent())
							.startChildActivity("OptionsActivity", i);
				} else if (res.contentEquals("Both")) {
					Intent i = new Intent(TaskTabStaffsub.this.getParent(),
							Dailylinegraph.class);
					Bundle b = new Bundle();
					b.putInt("id", 2);
					b.putString("res", res);
					i.putExtras(b); // Put your id to your next Intent
					((TabGroupActivity) TaskTabStaffsub.this.getParent())
							.startChildActivity("OptionsActivity", i);
				} else if (res.contentEquals("Month")) {

					Intent i = new Intent(TaskTabStaffsub.this.getParent(),
							Linegraph.class);
					Bundle b = new Bundle();
					b.putInt("id", 1);
					b.putString("res", res);
					i.putExtras(b); // Put your id to your next Intent
					((TabGroupActivity) TaskTabStaffsub.this.getParent())
							.startChildActivity("OptionsActivity", i);
				} else if (res.contentEquals("1")) {

				}
			}
		});

		userFunction = new UserFunctions();
		
		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				// logoutUser clears the stored user session before Login starts. CLEAR_TOP brings
				// an existing Login to the top, and the EXIT flag is passed for Login to read.
				userFunction.logoutUser(getApplicationContext());
				Intent i = new Intent(TaskTabStaffsub.this.getParent(),
						Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
			}
		});

		assigntaskstaff.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TaskTabStaffsub.this.getParent(),
						AssignTaskStaff.class);
				((TabGroupActivity) TaskTabStaffsub.this.getParent())
						.startChildActivity("assigntask", i);
			}
		});

		// setOnClickListener keeps only the latest listener, so this handler replaces the earlier
		// one on logout; both run the same steps.
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clear the User Session

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent i = new Intent(TaskTabStaffsub.this.getParent(),
						Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);

			}
		});
		
		// doInBackground only returns the current msg value. The dialog shown in onPreExecute is
		// therefore cancelled in onPostExecute as soon as that returns.
		class AsyncLogin extends AsyncTask<Void, Void, String> {
			ProgressDialog dialog = new ProgressDialog(
					TaskTabStaffsub.this.getParent());

			@Override
			protected String doInBackground(Void... params) {
				return msg;
			}

			@Override
			protected void onPostExecute(String result) {
				// dismiss the dialog once done
				try {
					dialog.cancel();
				} catch (Exception e) {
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
	}
}
