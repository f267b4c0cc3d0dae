/*
 * Edits a document's title, content and editing permission and saves them to the server. onCreate
 * fills the form from the "fff" preferences and maps the stored status onto a two-entry spinner,
 * whose listener keeps status_edited as "Yes" or "No". It also wires navigation. The update button
 * validates the form and connectivity, then runs AsyncLogin. That task posts the fields through
 * updatedocument and records the outcome in the msg field, and on the UI thread it closes its
 * progress dialog and shows either an alert or a toast.
 */
package cylatro.co.in;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Editdocument extends Activity {

	private ImageView logout;
	private ImageView back;
	private ImageView home;
	private Button backdoc;
	String docid;
	String companyid;
	String uid;
	String content;
	String title;
	private EditText doctitle;
	private EditText doccontent;
	
	private Button updatedoc;
	String status;
	String status_edited;
	
	String creator;
	private UserFunctions userFunction;
	private Boolean connected, connected1;
	private JSONObject json;
	private static String KEY_SUCCESS = "success";
	private String msg, p_error_msg, dtitle, dcontent, dstatus;
	private String edit_status;
	private ArrayList<String> status_list;
	private Spinner editstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Inflating through the parent's inflater ties the view to the hosting tab activity, so
		// this screen needs a parent to open.
		View viewToLoad = LayoutInflater.from(getParent()).inflate(
				R.layout.editdocument, null);
		
		
		this.setContentView(viewToLoad);
     	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
     	
     	// head layout
 		logout = (ImageView) findViewById(R.id.logouteditdoc);
 		back = (ImageView)findViewById(R.id.backeditdoc);
 		home = (ImageView) findViewById(R.id.homeeditdoc);
 		backdoc = (Button) findViewById(R.id.backdoc);
 		updatedoc = (Button) findViewById(R.id.updatedoc);
		doctitle = (EditText) findViewById(R.id.doctitle);
		doccontent = (EditText) findViewById(R.id.content);
		
		editstatus = (Spinner) findViewById(R.id.editdocstatus);
		
		userFunction = new UserFunctions();
		
		
		
		try {
			SharedPreferences sp1 = this.getSharedPreferences("fff", Context.MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			status = sp1.getString("status", "p");
			companyid = sp1.getString("companyid", "p");
			title = sp1.getString("title", "p");
			content = sp1.getString("content", "p");
			creator = sp1.getString("creator","p");
			docid = sp1.getString("docid", "p");

		} catch (Exception e) {

			e.printStackTrace();
		}

		Log.v("", "uid : " + uid);
		Log.v("", "status : " + status);
		Log.v("", "companyid : " + companyid);
		Log.v("", "title : " + title);
		Log.v("", "creator : " + creator);
		Log.v("", "content : " + content);
		Log.v("", "document id:" + docid);
		
		// Concatenating with "" turns a null into the text "null" rather than failing; with
		// missing keys the fields show "p".
		doctitle.setText(""+title);
		doccontent.setText(""+content);
		
		status_list = new ArrayList<String>();
		
		status_list.add("Allow editing");
		status_list.add("Stop editing");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getParent(), android.R.layout.simple_spinner_item, status_list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editstatus.setAdapter(adapter);
		
		// A stored "Yes" selects "Allow editing" at index 0; any other value, including the "p"
		// default, selects "Stop editing" at index 1.
		if(status.equals("Yes"))
		{
			editstatus.setSelection(0);
		}
		else
		{
			editstatus.setSelection(1);
		}
	
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// logout from app
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());

				userFunction.logoutUser(getApplicationContext());

				Intent i = new Intent(getParent(),Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("Exit", true);
				startActivity(i);
			}
		});

		// back button listener
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});

		// Home
		// home button listener
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();

			}
		});

		// back Button
		backdoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});
		
		// updatebutton
		updatedoc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dtitle = doctitle.getText().toString();
				Log.v("", "updated title: "+dtitle);
				
				dcontent = doccontent.getText().toString();
				Log.v("", "updated content: "+dcontent);
				
				// Validating fields
				if (dtitle.equals("") || dcontent.equals("")) 
				{
					// Reached when either field is empty; text made only of spaces passes this
					// check.
					simpleDialog("Alert!!!", "Please enter all fields");
				} 
				
				else{
					
					// Check if Internet present
					if (!userFunction.isConnectingToInternet(Editdocument.this)) 
					{

						simpleDialog("Alert!!!", "Server not Found");
					} 
					
					else {

						/*
						 * Starting Background Tasks to update the document
						 */
						AsyncLogin as = new AsyncLogin();
						// Title and content reach the task through the dtitle and dcontent fields,
						// which it reads on its background thread.
						as.execute();

					}
					
					
				}
				

			}
		});
		
		editstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Position indexes status_list, so spinner order and this list must stay aligned:
				// position 0 yields "Yes" and position 1 yields "No".
				edit_status = status_list.get(position);
				Log.v("", "edit status : "+edit_status);
				
				if(edit_status.equals("Allow editing"))
				{
					status_edited = "Yes";
				}
				else
				{
					status_edited = "No";
				}
				
				Log.v("", "status : "+status_edited);
				
		      }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}

				
			});
		
		
	}

	/**
	 * Sending several messages (strings) to display in the Alert Dialog boxes
	 */
	private void simpleDialog(String s1, String s2) {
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

	class AsyncLogin extends AsyncTask<Void, Void, String> {

		/**
		 * Created with the parent's context when the task object is built, before onPreExecute
		 * shows it.
		 */
		ProgressDialog dialog = new ProgressDialog(getParent());

		private final WeakReference<Editdocument> mainActivityWeakRef = null;

		@Override
		protected String doInBackground(Void... params) {

			// The request sends whatever status_edited the spinner listener last set; if the
			// listener has never fired, that value is null.
			Log.v("", "Inside doinbackgrond");

			// Update the document on the server
			json = userFunction.updatedocument(companyid,uid,creator,dtitle,dcontent,docid,status_edited);
			
			Log.v("", "json response : "+json);

			try {
				// Getting error from Server
				if (json.getString(KEY_SUCCESS) != "1") {
					// A success value that parses to 1 yields "successful"; any other number, such
					// as 0, yields the failure text.
					String res = json.getString(KEY_SUCCESS);

					// Converting String to Int
					if (Integer.parseInt(res) == 1) {

						
						msg = "successful";
						
						return msg;
					} else {

						msg = "Incorrect email or password!";

						return msg;
					}

				}

			} catch (Exception e) {

				// A null response, a missing key or a non-numeric value lands here and marks the
				// update as failed through msg.
				e.printStackTrace();
				msg = "Incorrect email or password!";
			}

			// onPostExecute reads the msg field, not this return value, to decide between alert
			// and toast.
			return p_error_msg;

		}

		@Override
		protected void onPostExecute(String result) { // result comes from
														// doInBackgroung Method

			try {

			

				// Only the failure text closes the dialog with an alert instead of a toast. If msg is
				// null, the catch block still closes the dialog.
				if (msg.equals("Incorrect email or password!")) {

					dialog.cancel();
					simpleDialog("Alert!!!", "Document could not be updated");

				} else 
				{
					dialog.cancel();
					// The toast uses getBaseContext, while failures go through simpleDialog on the
					// parent's context.
					Toast.makeText(getBaseContext(),"Document updated successfully",Toast.LENGTH_LONG).show();
				
				}

			} catch (Exception e)
			{

				dialog.cancel();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			// A cancelable dialog lets the user dismiss it early; the task keeps running and
			// onPostExecute still calls cancel on it.
			dialog.setCancelable(true);
			dialog.show();

		}
	}

}
