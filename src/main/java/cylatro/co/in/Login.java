/*
 * Runs the login screen: it checks the typed email and password, then starts an AsyncLogin task
 * that sends them through UserFunctions and opens the next screen based on the reply. The task
 * shares state with the activity through its fields. It reads email1, pwd1 and userFunction, and
 * writes json and msg, which onPostExecute then uses to pick the on-screen outcome. On each
 * creation the activity also resets a local SQLite table, todaytask, and inserts a single badname
 * row of 0.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import webservice.co.in.UserFunctions;

public class Login extends Activity {
	ImageView login;

	TextView forgot;
	EditText email, password;
	UserFunctions userFunction;
	String email1;
	String pwd1;
	private TextView newaccount;
	private Pattern emailPattern;
	private Matcher emailMatcher;
	private Boolean validation;
	/**
	 * Holds the table's create statement, built in onCreate before it is run.
	 */
	static String CREATE_STUDENT_TABLE;
	static final String STUDENT_TABLE = "todaytask";
	SQLiteDatabase mDatabase;
	/**
	 * Filled by AsyncLogin.doInBackground with the server reply and read only there.
	 */
	JSONObject json;
    static String KEY_SUCCESS = "success";
	 private Boolean connected;
	 private Boolean connected1;  
	  String p_error_msg;
	  /**
	   * Outcome text set by AsyncLogin, compared in onPostExecute against the exact refusal
	   * string.
	   */
	  String msg;
	  TextView message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 setContentView(R.layout.login);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		 email = (EditText) findViewById(R.id.loginemail);
		 password = (EditText) findViewById(R.id.loginpwd);
		login=(ImageView)findViewById(R.id.loginenter);
		forgot=(TextView)findViewById(R.id.forgot);
		newaccount=(TextView)findViewById(R.id.createnew);
		message=(TextView)findViewById(R.id.message);
		userFunction = new UserFunctions();
		// Opened here and closed in onDestroy; insertData writes through this handle, so it must
		// stay open while the activity lives.
		mDatabase = openOrCreateDatabase("chartgraphical.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    try  {
		  CREATE_STUDENT_TABLE =
				"CREATE TABLE IF NOT EXISTS "+STUDENT_TABLE+
				"(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"badname INTEGER)";
				mDatabase.execSQL(CREATE_STUDENT_TABLE);
				// Emptying the table after creating it means that, when these steps succeed, the
				// insert below leaves exactly one row with badname 0.
				mDatabase.delete(STUDENT_TABLE, null, null);
	     } catch (Exception e) { }
	    
	    insertData(0);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copied into fields because AsyncLogin reads them later, off the UI thread.
				email1 = email.getText().toString();
				pwd1 = password.getText().toString();
				System.out.println("email===" +email1);
				// Checks run in order: both fields non-empty, then email format, then
				// connectivity; the first failure shows its own dialog and stops.
				if (!email1.equals("") && !pwd1.equals("")) {
					
					validation = eMailValidation(email1);
					if(validation != true) {
					simpleDialog("Alert!!!","Email format is not correct");
					}
					else {
						// Hides any earlier refusal message before a new attempt; onPostExecute
						// shows it again only if this attempt is refused.
						message.setVisibility(View.INVISIBLE);
					if (!userFunction.isConnectingToInternet(Login.this)) {
						simpleDialog("Alert!!!","Server not Found");
					} else {
						try {
						// A fresh task is built per click because an AsyncTask instance can be
						// executed only once.
						AsyncLogin as = new AsyncLogin(Login.this);
						as.execute();
						}
						catch (Exception e) {
							e.printStackTrace();
						}	
					}

				}

				} else {
					simpleDialog("Alert!!!","Please enter email and password");
				}

			}
		});

		forgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent forr = new Intent(Login.this,
						Forgot.class);
				startActivity(forr);

			}
		});
		newaccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent forr = new Intent(Login.this,
						Registration.class);
				startActivity(forr);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		if (mDatabase != null) {
			mDatabase.close();
		}
		super.onDestroy();
	}

	public boolean eMailValidation(String email) {
		emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
						+ "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		emailMatcher = emailPattern.matcher(email);
		return emailMatcher.matches();
	}
	/**
	 * Single-button dialog used for every validation and connectivity error; OK only dismisses it.
	 */
	public void simpleDialog(String title,String message)
	   {
	    AlertDialog.Builder builder= new AlertDialog.Builder(this);
	    builder.setTitle(title);
	    builder.setMessage(message);
	    builder.setPositiveButton("OK",new DialogInterface.OnClickListener()
	      {
	       public void onClick(DialogInterface dialog,int which)
	       {
	        dialog.dismiss();
	       }
	      }); 
	    AlertDialog dialog=builder.create(); // Create the dialog box
	    dialog.show(); // And Finally show the dialog !
	   }
	public void insertData(int badName) {
		Log.d("bn", "" + badName);
		ContentValues values = new ContentValues();
		values.put("badname", badName);
		mDatabase.insert(STUDENT_TABLE, null, values);
	}
	 @Override
	    public void onBackPressed() {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("ALERT!!!");
	        builder.setMessage("Do you want to Exit?");
	        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
	        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	        try{
	            AlertDialog dialog = builder.create();
	            dialog.show();
	        }
	        catch (Exception e) { }
	        
	        
	    }

/**
 * Performs the login request off the UI thread and routes the user by the account fields in the
 * reply.
 */
class AsyncLogin extends AsyncTask<Void, Void, String> {
	private String paidaccount, uid, first_name, company_name, last_name,
			address,

			phone, fax, zip_code, city, country, state, email_verified,
			accesscode, reg_period;

	final Login activity;
	ProgressDialog dialog;

	AsyncLogin(Login login) {
		
		activity = login;
		// Built here but shown in onPreExecute and cancelled in onPostExecute, so one dialog spans
		// the whole request.
		dialog = new ProgressDialog(activity);
	}

	@Override
	protected String doInBackground(Void... params) {

		// Blocking network call, kept in doInBackground so it does not run on the UI thread.
		activity.json = activity.userFunction.loginUser(activity.email1,
				activity.pwd1);
		// The fields are read in sequence, so a missing key throws at that point and leaves it and
		// every later field null. If reg_period is left null, the Free check below then throws,
		// and that error lands in the outer catch.
		try {
			uid = activity.json.getString("uid").toString();

			Log.e("goooooo", "hellooooo " + uid);

			JSONObject jo = activity.json.getJSONObject("user");
			email_verified = jo.getString("email_verified").toString();
			first_name = jo.getString("first_name").toString();
			company_name = jo.getString("company_name").toString();
			last_name = jo.getString("last_name").toString();
			address = jo.getString("address").toString();
			phone = jo.getString("phone").toString();
			fax = jo.getString("fax").toString();
			zip_code = jo.getString("zip_code").toString();
			city = jo.getString("city").toString();
			country = jo.getString("country").toString();
			state = jo.getString("state").toString();

			paidaccount = jo.getString("paidaccount").toString();
			reg_period = jo.getString("reg_period").toString();

		} catch (Exception h) {
			h.printStackTrace();
		}

		try {

			Log.d("Yes1", "" + activity.json.getString(Login.KEY_SUCCESS));
			// A success value of 1 goes on to the screens below; any other value is a refused login.
			if (activity.json.getString(Login.KEY_SUCCESS) != null) {
				String res = activity.json.getString(Login.KEY_SUCCESS);
				Log.d("Yes2", "" + Integer.parseInt(res));

				// A non-numeric success value makes parseInt throw, which also ends in the outer
				// catch.
				if (Integer.parseInt(res) == 1) {

					Log.d("Yes3", "here3");

					// A "Free" registration, or a paid account whose paidaccount is anything but
					// "No", opens AccessCode with the credentials and profile as extras. If
					// paidaccount is "No", NotPaid opens with no extras.
					if (reg_period.equals("Free")) {
						Log.d("Yes4", "here4");
						Intent dashboard = new Intent(activity,
								AccessCode.class);
						dashboard.putExtra("email", activity.email1);
						dashboard.putExtra("password", activity.pwd1);
						dashboard.putExtra("uid", uid);
						dashboard.putExtra("email_verified", email_verified);
						dashboard.putExtra("reg_period", reg_period);
						dashboard.putExtra("first_name", first_name);
						dashboard.putExtra("company_name", company_name);
						dashboard.putExtra("zip_code", zip_code);
						dashboard.putExtra("last_name", last_name);
						dashboard.putExtra("accesscode", accesscode);
						dashboard.putExtra("email_verified", email_verified);
						dashboard.putExtra("address", address);
						dashboard.putExtra("city", city);
						dashboard.putExtra("phone", phone);
						dashboard.putExtra("fax", fax);
						dashboard.putExtra("country", country);
						dashboard.putExtra("state", state);
						activity.startActivity(dashboard);
						Log.d("Yes5", "here5");
						activity.msg = "successful";
						return activity.msg;
					} else {

						if (paidaccount.equals("No")) {
							activity.msg = "successful";
							Intent dashboard = new Intent(
									activity.getApplicationContext(),
									NotPaid.class);
							activity.startActivity(dashboard);

							return activity.msg;
						} else {

							Intent dashboard = new Intent(
									activity.getApplicationContext(),
									AccessCode.class);
							dashboard.putExtra("email", activity.email1);
							dashboard.putExtra("password", activity.pwd1);
							dashboard.putExtra("uid", uid);
							dashboard.putExtra("email_verified", email_verified);
							dashboard.putExtra("reg_period", reg_period);
							dashboard.putExtra("first_name", first_name);
							dashboard.putExtra("company_name", company_name);
							dashboard.putExtra("zip_code", zip_code);
							dashboard.putExtra("last_name", last_name);
							dashboard.putExtra("accesscode", accesscode);
							dashboard.putExtra("email_verified", email_verified);
							dashboard.putExtra("address", address);
							dashboard.putExtra("city", city);
							dashboard.putExtra("phone", phone);
							dashboard.putExtra("fax", fax);
							dashboard.putExtra("country", country);
							dashboard.putExtra("state", state);
							activity.startActivity(dashboard);
							activity.msg = "successful";
							return activity.msg;

						}

					}

				} else {
					// This exact text is what onPostExecute matches on, so both strings must
					// change together.
					activity.msg = "Incorrect email or password!";
					return activity.msg;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parsing or routing failure leaves msg set to p_error_msg, and that value is
			// returned below.
			activity.msg = activity.p_error_msg;
		}
		return activity.p_error_msg;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if (activity.msg.equals("Incorrect email or password!")) {
				activity.message.setVisibility(View.VISIBLE);
				dialog.cancel();
			} else {
				dialog.cancel();
				activity.email.setText("");
				activity.password.setText("");
			}
		} catch (Exception e) {
			dialog.cancel();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		// Cancelable, so the user can dismiss the spinner while the request keeps running.
		dialog.setCancelable(true);
		dialog.show();
	}
}
}
