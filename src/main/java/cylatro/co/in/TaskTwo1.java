/*
 * Task list entry screen. A "select member" button opens the member picker, and a "show all"
 * button stores fixed member values in the "fff" preferences before opening the member task list
 * directly. Back, home and logout icons work as on the other screens. A loading dialog is shown
 * while an AsyncTask that returns msg unchanged runs.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class TaskTwo1 extends Activity {

	ImageView back, home, logout;
	Button tasktwoselectmember, tasktwoshowall;
	/**
	 * staffId is never reassigned here, so show-all always stores "0".
	 */
	String staffId = "0", msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasktwo);
		back = (ImageView) findViewById(R.id.backtasktwo);
		home = (ImageView) findViewById(R.id.hometasktwo);
		logout = (ImageView) findViewById(R.id.tasktwologout);
		tasktwoselectmember = (Button) findViewById(R.id.tasktwoselectmember);
		tasktwoshowall = (Button) findViewById(R.id.tasktwoshowall);
		userFunction = new UserFunctions();

		// Local AsyncTask: onPreExecute shows the dialog on the UI thread, doInBackground returns
		// msg as it is, and onPostExecute cancels the dialog on either branch.
		class AsyncLogin extends AsyncTask<Void, Void, String> {
			/**
			 * Built on the parent activity, the top-level window that hosts this embedded screen.
			 */
			ProgressDialog dialog = new ProgressDialog(getParent());

			@Override
			protected String doInBackground(Void... params) {

				return msg;
			}

			@Override
			protected void onPostExecute(String result) {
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

		AsyncLogin as = new AsyncLogin();
		as.execute();

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});

		tasktwoselectmember.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens Tasklist, which writes the chosen member's id and name under the same
				// preference keys before it opens TasklistOfMember.
				Intent i = new Intent(TaskTwo1.this, Tasklist.class);
				((TabGroupActivity) TaskTwo1.this.getParent()).startChildActivity("TaskTwo1", i);

			}
		});

		tasktwoshowall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(TaskTwo1.this, TasklistOfMember.class);
				TabGroupActivity parentActivity = (TabGroupActivity) TaskTwo1.this.getParent();
				// Writes "staffidt" and "membername333", the keys Tasklist also writes, then
				// starts TasklistOfMember under the same child id "TaskTwo2". commit is
				// synchronous, so the values are stored before the new screen starts.
				SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				String dt = "p";
				editor.putString("staffidt", staffId);
				editor.putString("membername333", dt);
				editor.commit();
				parentActivity.startChildActivity("TaskTwo2", i);

			}
		});

	}

	private UserFunctions userFunction;

}
