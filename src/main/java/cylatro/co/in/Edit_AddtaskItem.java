/*
 * Lets the user rename a task item and switch its data-collection flag, then sends the change to
 * the server and moves on to the item list. onCreate loads context from the "fff" preferences,
 * wires the top-bar and button listeners, and finally calls getData, whose intent extras fill the
 * edit box and toggle and replace the stored optid. The update button copies the edited values and
 * posts them on a background thread through updatetaskiteam. It then writes them back to
 * preferences and starts ViewtaskItem inside the parent TabGroupActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Edit_AddtaskItem extends Activity {
	private TextView currenttaskname;
	private EditText subcat;
	private Button closesubcat, updatesubcat;
	private UserFunctions userFunction;
	private Boolean connected, connected1;
	private String companyid, status, question, tit, p_error_msg, msg,
			catid, datacoll;
	private JSONObject json;
	private static String KEY_SUCCESS = "success";
	ImageView home, back, logout;
	ToggleButton togglebutton;
	/**
	 * Option being edited: optid is first read from preferences and replaced by the "optid" extra
	 * in getData, while the title and flag are overwritten on each update click.
	 */
	String opt_title, optid, data_collection;
	private String strtitle;
	private String task_title_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_addtaskitem);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Find the views of the layout
		currenttaskname = (TextView) findViewById(R.id.currenttaskname);
		subcat = (EditText) findViewById(R.id.subcat);
		closesubcat = (Button) findViewById(R.id.closesubcat);

		logout = (ImageView) findViewById(R.id.addtaskitemlogout);
		back = (ImageView) findViewById(R.id.backaddtaskitem);
		togglebutton = (ToggleButton) findViewById(R.id.togglebutton);

		// top bar
		home = (ImageView) findViewById(R.id.homeaddtaskitem);

		// Sets the value from preference
		try {
			// Every key falls back to "p" when absent, so later code sees that text rather than
			// null; with no stored title, for example, the header shows "p".
			SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			status = sp1.getString("status", "p");
			tit = sp1.getString("tit", "p");
			task_title_id = sp1.getString("task_title_id", "p");
			catid = sp1.getString("catid", "p");
			optid = sp1.getString("optid", "p");
			Log.i("optid in sharedpreferences ", "" + optid);
			opt_title = sp1.getString("opttitle", "p");
			Log.i("opt_title in sharedpreferences ", "" + opt_title);
			data_collection = sp1.getString("datacollecction", "p");
			Log.i("datacollection in sharedpreferences ", "" + data_collection);

		} catch (Exception e) {
			e.printStackTrace();
		}
		currenttaskname.setText(tit);
		userFunction = new UserFunctions();

		// BackLitener
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// home lister
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Requires this activity to run as a child of TabGroupActivity; any other parent
				// makes this cast throw.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();

			}
		});

		// Logout
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());

				// Logs the user out, then opens Login with CLEAR_TOP so activities above an
				// existing Login instance in the task are finished, passing EXIT=true.
				userFunction.logoutUser(getApplicationContext());

				Intent intent = new Intent(getParent(),
						Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});

		closesubcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
		togglebutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Keeps data_collection in step with the switch, though the update click
						// does not use this value and re-reads the button's visible text instead.
						if (togglebutton.isChecked()) {
							data_collection = "Yes";
							togglebutton.setTextOn("Yes");
							Log.i(data_collection, "DataCollection Yes");
						} else {
							data_collection = "No";
							togglebutton.setTextOff("No");
							Log.i(data_collection, "DataCollection No");
						}
					}
				});

		// updatesubcategory listener

		updatesubcat = (Button) findViewById(R.id.updatesubcat);
		updatesubcat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				opt_title = subcat.getText().toString();

				// Takes the toggle's shown text, which getData may have set straight from the
				// "datacollecction" extra, so whatever text is there is what gets sent.
				data_collection = togglebutton.getText().toString();
				Log.i("Modified string in update button", " " + opt_title);

				// jsonobject for update option item

				final String updOptid = optid, updTitle = opt_title, updData = data_collection;
				// The final copies above fix the request values at click time, so later changes to
				// the fields cannot alter what the background call sends.
				new AsyncTask<Void, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(Void... params) {
					return userFunction.updatetaskiteam(updOptid, updTitle,
						updData);
				}

				@Override
				protected void onPostExecute(JSONObject result) {
				// The response is stored but not inspected; preferences are updated and navigation
				// happens whatever the server returned, including a null result.
				json = result;
				Log.i("optid in update button", "" + optid);
				Log.i("opt_title in update button", "" + opt_title);
				Log.i("data_collection in update button", ""+data_collection);

				
				
				  Intent edit = new Intent(getParent(),ViewtaskItem.class);
				  TabGroupActivity tb = (TabGroupActivity) getParent();
				  
				  SharedPreferences app_preferences =getSharedPreferences("fff", Context.MODE_PRIVATE);
				  
				  SharedPreferences.Editor editor = app_preferences.edit();
				  // Writes the new title and flag under the same keys onCreate reads, so later
				  // readers of "fff" see the edited values.
				  editor.putString("opttitle", opt_title);
				  editor.putString("datacollecction", data_collection);
				  editor.commit();
				  
				  
				  // Hands ViewtaskItem to the parent's child-activity stack under the id
				  // "editaddtaskitem1" rather than calling startActivity directly.
				  tb.startChildActivity("editaddtaskitem1", edit);
				}
				}.execute();
				
			}

		});

		// Runs last so extras override the preference values loaded above; with no extras the edit
		// box stays empty and optid keeps its stored value or "p".
		getData();

	}

	public void getData() {

		// Set option title, id and data collection from the extras

		Intent in = getIntent();
		Bundle b = in.getExtras();

		// getExtras returns null when the intent carries no extras, and then nothing is changed.
		if (b != null) {

			String j = (String) b.get("opttitle");
			subcat.setText(j);
			Log.i("in getdata", "" + j);
			
			optid = (String) b.get("optid");
			Log.i("in getdata", "" + optid);
			
			String s= (String) b.get("datacollecction");
			Log.i("in getdata", "" + s);
			togglebutton.setText(s);
			

		}
	}

	public void simpleDialog(String s1, String s2) {
		// Builds on the parent activity's context, so like the home button it needs a hosting
		// parent; the single OK button only dismisses.
		AlertDialog.Builder adDlg = new AlertDialog.Builder(getParent());
		adDlg.setTitle(s1);
		adDlg.setMessage(s2);
		adDlg.setPositiveButton("OK",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = adDlg.create();
		alertDialog.show();

	}
}
