/*
 * Shows help text for the signed-in user on a screen hosted inside a tab group. onCreate reads the
 * stored user id and wires the back, home and logout icons. When a connection is available, it
 * starts a background task that fetches the help JSON, strips the HTML in its "msg" value to plain
 * text and puts that text into help11. The task and its callbacks share json, help and msg through
 * fields of the activity.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class HelpStaff extends Activity {
	private JSONObject json;
	
	private String p_error_msg;
	private String msg;
	private String companyid;
	private String help;
	/**
	 * Key of the server's status field; its value is parsed as an integer, and any value other
	 * than 1 is treated as failure.
	 */
	private static String KEY_SUCCESS = "success";
	
	
	private UserFunctions userFunction;
	
	private Boolean connected;
	private Boolean connected1;
	static int indicator = 0;

    Button chngepwd,accdetail,chngemstercode,dashboard;
    TextView help11,help111;
    ImageView home,acclogout,back;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		help11 = (TextView) findViewById(R.id.help11);
		
		
		acclogout = (ImageView) findViewById(R.id.logoutaccountdetailhelp);
		back = (ImageView) findViewById(R.id.backhelpaccountdetail);
		home = (ImageView) findViewById(R.id.homehelpaccountdetail);
		
		
		// shared preferences for getting the stored user id
	    
	 		SharedPreferences sp = getSharedPreferences("fff", MODE_PRIVATE);
	 		// The id is read from the "fff" preferences under "uid" and falls back to "p" when
	 		// nothing is stored; it is sent as the company id of the help request.
	 		companyid  =sp.getString("uid", "p");
	
	 		
	 		
	 		userFunction = new UserFunctions();
		
	        back.setOnClickListener( new OnClickListener() {
	    			
	    			public void onClick(View v) {

	    				onBackPressed();
	    			}
	    		});
	        
	        home.setOnClickListener( new OnClickListener() {
	    			
	    			public void onClick(View v) {

	    				// The cast requires this activity to be hosted by a TabGroupActivity;
	    				// without a parent, getParent returns null and the click throws.
	    				TabGroupActivity tb = (TabGroupActivity) getParent();
	    				tb.onHome();
	    			}
	    		});
	 		
	 		acclogout.setOnClickListener( new OnClickListener() {
	 			public void onClick(View v) {

	 				new DatabaseHandler(getApplicationContext());
	 				userFunction.logoutUser(getApplicationContext());
	 			// Login is started with CLEAR_TOP and an EXIT extra, so activities above an
	 			// existing Login in the task are removed; the parent activity serves as the
	 			// intent's context.
	 			Intent intent = new Intent(getParent(), Login.class);
	 				intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
	 				intent.putExtra("EXIT", true);
	 				startActivity(intent);
	 			}
	 		});
			

			
			// With no connection only the alert appears, the task never starts, and help11 keeps
			// the text from its layout.
			if (!userFunction.isConnectingToInternet(HelpStaff.this)) {
				simpleDialog("Alert!!!","Server not Found");
			} else {
					
			class AsyncLogin extends AsyncTask<Void, Void, String> {

					/**
					 * The progress dialog uses the parent activity as its context, as simpleDialog
					 * does, so both need this screen to have a parent.
					 */
					ProgressDialog dialog = new ProgressDialog(getParent());

					@Override
					protected String doInBackground(Void... params) {
						try {
							
							json = userFunction.helpstaff(companyid);
							// If the request or the "msg" lookup throws, help stays null and
							// onPostExecute leaves the text view untouched.
							help = json.getString("msg").toString();
							
							System.out.println("help   "+help);

						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Check for success tag
						try {
							// The success value is parsed as an integer, and only a value other
							// than 1 sets msg and returns it; a null json or a non-numeric value
							// ends in the catch below.
							if (json.getString(KEY_SUCCESS) != "1") {
								String red = json.getString(KEY_SUCCESS);

								if (Integer.parseInt(red) != 1) {
									// Registeration failed
									msg = "Incorrect email or password!";

									return msg;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// p_error_msg is not set anywhere in this class, so a successful run
						// returns null; onPostExecute reads the fields and not this returned
						// value.
						return p_error_msg;
					}

					@Override
					protected void onPostExecute(String result) {
						try {
							// When msg is still null, equals throws and the catch cancels the
							// dialog, so the dialog is cancelled on both the failure and the
							// success path.
							if (msg.equals("Incorrect email or password!")) {
								dialog.cancel();
							}
						} catch (Exception e) {
							dialog.cancel();
						}
						
						if (help != null) {
							// Html.fromHtml parses the markup and toString keeps only its text, so
							// tags such as bold are dropped rather than rendered.
							String h = Html.fromHtml(help).toString();
							
							help11.setText(h);
						}
						

					}

					

					protected void onPreExecute() {
						super.onPreExecute();
						dialog.setMessage("Loading....Please Wait");
						dialog.setCancelable(true);
						dialog.show();
					}

				}

				AsyncLogin as = new AsyncLogin();
				as.execute();

			}

   }
	
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder alertadd = new AlertDialog.Builder(getParent()); // Alert
																		// Box

		alertadd.setTitle(s1);
		alertadd.setMessage(s2);

		alertadd.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialogalert = alertadd.create();
		dialogalert.show();
	}

}
