/*
 * Edits the text of one reminder. onCreate reads the reminder's date, text, id and staff id from
 * the "fff" preferences and shows the text. Update requires non-empty text and a connection, then
 * runs EditReminderAsyncLogin, which reads reminderDate, reminderText, staffIdReminder and
 * reminderId from this instance and writes json and msg back. The home button casts the parent to
 * TabGroupActivity, so the screen must be hosted in one.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class EditReminder extends Activity {

	private EditText Editreminder;


	private Boolean connected,connected1;
	private String editreminder;
	/**
	 * Package-visible for the async task; reminderText is replaced by the field's current text
	 * each time Update is pressed.
	 */
	String reminderDate,reminderText,staffIdReminder,reminderId;
	UserFunctions userFunction;
	JSONObject json;
	String p_error_msg,msg;

	static String KEY_SUCCESS = "success";
	private Button Updatebtn;
	ImageView back,home,logout;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editreminder);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);


		Editreminder = (EditText) findViewById(R.id.Editreminder);


		Updatebtn = (Button) findViewById(R.id.Upadte1111);
		back = (ImageView) findViewById(R.id.backeditreminder);
		home = (ImageView) findViewById(R.id.homeeditreminder);
		logout = (ImageView) findViewById(R.id.logouteditreminder);

		// Each value falls back to "p" when its key is absent.
		SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
		reminderDate =sp1.getString("reminderdate","p");
		reminderText=sp1.getString("reminder","p");
		reminderId=sp1.getString("reminderid","p");
		System.out.println("reminderid   " + reminderId);

		staffIdReminder=sp1.getString("staffidreminder","p");



		Editreminder.setText(reminderText);
		userFunction = new UserFunctions();



		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TabGroupActivity tb = (TabGroupActivity)getParent();
				tb.onHome();
			}
		});
		// Ends the session through userFunction, then starts Login with CLEAR_TOP and an EXIT
		// extra.
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});

		// Only the reminder text is editable; the date, staff id and reminder id are sent as they
		// were loaded.
		Updatebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {




				reminderText = Editreminder.getText().toString();

				if (reminderText.equals(""))
				{
					simpleDialog("Alert!!!", "Please enter all the fields");
				}
				else
				{
					System.out.println("editreminder,z,z5"+editreminder+reminderDate+staffIdReminder);



					// With no connection only an alert is shown and no request is sent.
					if (!userFunction.isConnectingToInternet(EditReminder.this)) {
						simpleDialog("Alert!!!", "Server not Found");

					} else {
						EditReminderAsyncLogin as = new EditReminderAsyncLogin(EditReminder.this);
						as.execute();
					}


				}

			}

		});

	}




	/**
	 * Builds the alert on the parent activity, since this screen runs inside a tab group.
	 */
	public void simpleDialog(String title, String message) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {


				dialog.dismiss();

			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();


	}


}
