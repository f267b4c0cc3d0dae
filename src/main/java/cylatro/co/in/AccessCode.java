/*
 * Screen where a signed-in user enters an access code before reaching the main screens. Its
 * package-visible fields are shared state for a chain of background tasks. The enter button starts
 * LoginTask, which on success starts WarningTask, which then starts FlagTask. Each task reads and
 * writes this activity's fields directly, including json, msg, access_type, staffidh and the read
 * flags. The local chart.db table silicon1 is emptied in onCreate and refilled by insertData
 * during LoginTask. The logout button and a confirmed back press both call logoutUser and return
 * to Login.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class AccessCode  extends Activity {
	
	 private EditText accesscode;
	 private Button enter, logout;
	 UserFunctions userFunction;
	 JSONObject json;
	 private Boolean connected,connected1;
	 String email,pwd,uid,email_verified;
	 private String accesscode1;
	 String first_name,last_name,address,city,country,company_name;
	 String fax,phone,state,zip_code;
	 /**
	  * Key of the status field in the server replies; every task treats a value of 1 under this
	  * key as success.
	  */
	 static String KEY_SUCCESS = "success";
	 String msg,access,p_error_msg;
	 TextView invalid;
	 
	 /**
	  * staffidh starts as the text "null". LoginTask replaces it with the reply's staffid for
	  * staff, or with "1" for any other access type. WarningTask and FlagTask then send it to the
	  * server.
	  */
	 String access_type,staffidh="null",membername;
	 String admin_read_flag = null,cust_read_flag =  null,rejectread;
	 String reminderread,reg_period;
	    /**
	     * Starts at "0". FlagTask overwrites it for owners from the reply and saves it to
	     * preferences, where AccountMain reads it.
	     */
	    String dashboard_new_msg="0";
	 
	 SQLiteDatabase mDatabase;
	    static final String STUDENT_TABLE = "silicon1";
	    static String CREATE_STUDENT_TABLE;
	 
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.accesscode);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	     
	        accesscode = (EditText) findViewById(R.id.accesscode);
	        enter=(Button) findViewById(R.id.loginaccess);
	        logout=(Button) findViewById(R.id.logoutaccess);
	        invalid=(TextView) findViewById(R.id.invalid);
	    
	     // getExtras is used without a null check, so the launching Intent must carry extras. A
	     // key absent from the bundle leaves its field null, and that null is passed on to the
	     // server calls.
	     Bundle b = this.getIntent().getExtras();
	     email=b.getString("email");
	     pwd=b.getString("password");
	     uid=b.getString("uid");
	     email_verified=b.getString("email_verified");
	     
	     first_name=b.getString("first_name");
	     company_name=b.getString("company_name");
	     last_name=b.getString("last_name");
	     accesscode1=b.getString("accesscode");
	     
	     zip_code=b.getString("zip_code");
	     address=b.getString("address");
	     city=b.getString("city");
	     country=b.getString("country");
	     
	     state=b.getString("state");
	     phone=b.getString("phone");
	     fax=b.getString("fax");
	     
	     
	        mDatabase = openOrCreateDatabase("chart.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
	        try
	        {
	         // The table is created if needed and then emptied, so it holds only rows inserted
	         // since this screen was last created.
	         CREATE_STUDENT_TABLE = "CREATE TABLE IF NOT EXISTS "+STUDENT_TABLE+"(id INTEGER PRIMARY KEY AUTOINCREMENT,badname TEXT,helloname TEXT,accessname TEXT)";
	         mDatabase.execSQL(CREATE_STUDENT_TABLE);
	         mDatabase.delete(STUDENT_TABLE, null, null);
	        }
	        catch(Exception e1)
	        {
	         
	        }    
	     
	     userFunction=new UserFunctions();
	 
	      
	logout.setOnClickListener(new View.OnClickListener() { 
	 
	 public void onClick(View v) {
	   
	  DatabaseHandler db = new DatabaseHandler(AccessCode.this.getApplicationContext());
	  
      userFunction.logoutUser(getApplicationContext());
      Intent login = new Intent(AccessCode.this, Login.class);
      login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      login.putExtra("EXIT", true);
      startActivity(login);
	     
	 }
	});
	 

	 enter.setOnClickListener(new View.OnClickListener() {
	       
	        public void onClick(View v) 
	        {
	         access=accesscode.getText().toString();
	         // An empty code is rejected here without contacting the server. Otherwise the invalid
	         // label is hidden again before the new attempt, because LoginTask shows it when an
	         // attempt fails.
	         if(access.equals(""))
	         {
	          
	          simpleDialog("Alert!!!", "Please enter access code");
	         }
	         else
	         {
	          invalid.setVisibility(v.INVISIBLE);
	          if(userFunction.isConnectingToInternet(AccessCode.this))
	          {
	           try {
	            
	            // A new LoginTask is built on each press because one AsyncTask instance can
	            // execute only once.
	            LoginTask as = new LoginTask(AccessCode.this);
	          as.execute();
	          
	      } catch(Exception e) {
	       e.printStackTrace();
	         
	      }
	          }
	          else
	           simpleDialog("Alert!!!", "Server not Found");
	            
	         }
	        }
	     });
	}

	 /**
	  * LoginTask calls this from its background thread with uid, staffidh and the entered code,
	  * stored as badname, helloname and accessname in that order.
	  */
	 public void insertData(String bn, String hn, String tn)
	 {
	  Log.d("bn",""+bn);
	  Log.d("hn",""+hn);
	     ContentValues values = new ContentValues();
	     values.put("badname", bn);
	     values.put("helloname", hn);
	     values.put("accessname", tn);
	   
	     mDatabase.insert(STUDENT_TABLE, null, values);
	 }

	 public void simpleDialog(String s1, String s2)
	 {
	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	 dialog.setTitle(s1);
	 dialog.setMessage(s2);
	 dialog.setPositiveButton("OK",
	    new DialogInterface.OnClickListener() 
	    {
	   public void onClick(DialogInterface dialog, int which)
	   {
	    dialog.dismiss();
	   }
	    });
	    AlertDialog alert = dialog.create();
	    alert.show();
	  }

	 /**
	  * Returns true only when an active network exists and reports itself connected; no active
	  * network gives false.
	  */
	 public final boolean isInternetOn() {
	  
	   ConnectivityManager connec = 
	  
	     (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	  
	   // Check for network connections
	  
	   NetworkInfo networkInfo = connec.getActiveNetworkInfo();
	   boolean isConnected;
	   
	   if ( networkInfo != null && networkInfo.isConnected()) {
	    isConnected=true;
	    }
	   
	   else {
	    System.out.println("checkingoutside");
	    isConnected=false;
	   }
	    return isConnected;
	  
	 }
	 @Override
	 protected void onDestroy() {
	  // Closes the handle opened in onCreate; after this, insertData can no longer write through
	  // mDatabase.
	  if (mDatabase != null)
	   mDatabase.close();
	  super.onDestroy();
	 }
	 /**
	  * Back does not close the screen directly but asks for confirmation. YES logs out and opens
	  * Login the same way the logout button does, and NO only dismisses the dialog.
	  */
	 @Override
	 public void onBackPressed() {
	  
	      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
	      dialog.setTitle("ALERT!!!");
	      dialog.setMessage("Do you wish to logout from your account?");
	      dialog.setPositiveButton("YES",
	         new DialogInterface.OnClickListener() 
	         {
	        public void onClick(DialogInterface dialog, int which)
	        {
	         
	          DatabaseHandler db = new DatabaseHandler(AccessCode.this);
	           
	             userFunction.logoutUser(AccessCode.this);
	       	   Intent login = new Intent(AccessCode.this, Login.class);
	    	   login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	   login.putExtra("EXIT", true);
	    	   startActivity(login);
	          
	        
	           
	         
	        }
	         });
	      dialog.setNegativeButton("NO",
	         new DialogInterface.OnClickListener() 
	         {
	        public void onClick(DialogInterface dialog, int which)
	        {
	         dialog.dismiss();
	        }
	         });
	      try
	      {
	       AlertDialog alert = dialog.create();
	       alert.show();
	      }
	      catch(Exception e)
	      {
	       
	      }
	   
	 }
	}
