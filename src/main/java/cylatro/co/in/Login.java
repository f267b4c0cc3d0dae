package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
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
	static String CREATE_STUDENT_TABLE;
	static final String STUDENT_TABLE = "todaytask";
	SQLiteDatabase mDatabase;
	JSONObject json;
    static String KEY_SUCCESS = "success";
	 private Boolean connected;
	 private Boolean connected1;  
	  String p_error_msg;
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
		// Each creation of this screen empties todaytask, so after insertData(0) below the table
		// normally holds a single row with badname 0.
		mDatabase = openOrCreateDatabase("chartgraphical.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    try  {
		  CREATE_STUDENT_TABLE =
				"CREATE TABLE IF NOT EXISTS "+STUDENT_TABLE+
				"(id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"badname INTEGER)";
				mDatabase.execSQL(CREATE_STUDENT_TABLE);
				mDatabase.delete(STUDENT_TABLE, null, null);
	     } catch (Exception e) { }
	    
	    insertData(0);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				email1 = email.getText().toString();
				pwd1 = password.getText().toString();
				System.out.println("email===" +email1);
				// Both fields must be non-empty before the format check; if either is empty, only
				// the prompt dialog is shown.
				if (!email1.equals("") && !pwd1.equals("")) {
					
					validation = eMailValidation(email1);
					if(validation != true) {
					simpleDialog("Alert!!!","Email format is not correct");
					}
					else {
						// Hides the error text from an earlier attempt; AsyncLogin makes it
						// visible again only when msg is the wrong-credentials text.
						message.setVisibility(View.INVISIBLE);
					// No AsyncLogin starts without a connection, so nothing reaches the server
					// when offline.
					if (!userFunction.isConnectingToInternet(Login.this)) {
						simpleDialog("Alert!!!","Server not Found");
					} else {
						try {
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
	
	public boolean eMailValidation(String email) {
		emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
						+ "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		emailMatcher = emailPattern.matcher(email);
		return emailMatcher.matches();
	}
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
	/**
	 * Adds one row per call; id is assigned by AUTOINCREMENT.
	 */
	public void insertData(int badName) {
		Log.d("bn", "" + badName);
		ContentValues values = new ContentValues();
		values.put("badname", badName);
		mDatabase.insert(STUDENT_TABLE, null, values);
	}
	 /**
	  * Back only closes the screen after YES; NO just dismisses the prompt.
	  */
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
}
