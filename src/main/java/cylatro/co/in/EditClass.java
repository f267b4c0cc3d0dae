/*
 * Shows and edits the signed-in user's account details inside a tab host, which is this activity's
 * parent. onCreate reads the stored email, password and uid from the "fff" preferences and caps
 * most fields at 25 characters. When a connection is available it starts LoadAccountTask, which
 * fetches the record off the UI thread and copies it into the fields. The update button copies the
 * fields back into the same String fields, checks that none is empty, and runs UpdateAccountTask,
 * which sends them with uid and pwd and then goes back. Both tasks share the json, msg and String
 * fields.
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
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class EditClass extends Activity {
	
	/**
	 * Maximum length, in characters, applied by the LengthFilter in onCreate.
	 */
	private int e = 25;
	EditText accaccesscode, acccompanycode, accfirstname,acclastname,accaddress, acccity, acccountry, accstate, accemail; 
	ImageView back,home,logout;
	Button updaterecord;
	TabGroupActivity tab;
	/**
	 * Each String here holds one account field, loaded from the server and later overwritten from
	 * the edit boxes before an update; acaccesscode starts as an empty string, the rest start as
	 * null.
	 */
	String p_error_msg,msg,acaccesscode = "",firstname,lastname,companycode,acaddress,accity,accountry,acstate,uid,acemail,pwd;
	private String phone;
	private String fax,zip_code; 
	EditText acctelephone,accfax,acczipcode,accpersonalemail;	   
	String actelephone,acfax,aczipcode,acpersonalemail;
	/**
	 * Key of the status value in every server response; the value "1" means success.
	 */
	static String KEY_SUCCESS = "success";
	JSONObject json;
	
	private Boolean connected, connected1;
	private String email;
	UserFunctions userFunction;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editclass);
		// Leaves rotation to the device and user settings instead of locking an orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		updaterecord = (Button)findViewById(R.id.editupdaterecord);
		
		logout = (ImageView)findViewById(R.id.logouteditaccountdetail);
		back = (ImageView)findViewById(R.id.backeditaccountdetail);
		home = (ImageView)findViewById(R.id.homeeditaccountdetail);
		
		
   //********************************************************************************************
		//                  getting user ID,password from the stored preferences           
		//********************************************************************************************
		SharedPreferences sp1 = EditClass.this.getSharedPreferences("fff",Context.MODE_PRIVATE);
	
		// Each missing key falls back to "p"; note that fax is read from the "zipcode" key.
		phone = sp1.getString("phone", "p");
		fax = sp1.getString("zipcode", "p");
		zip_code = sp1.getString("zip_code","p");
	
		// uid and pwd are sent with every update, and email with pwd identifies the account when
		// loading.
		uid = sp1.getString("uid", "p");
		pwd = sp1.getString("pwd", "p");
		email = sp1.getString("email", "p");
		
		accaccesscode = (EditText)findViewById(R.id.editaccesscode);
		acccompanycode = (EditText)findViewById(R.id.editcompanycode);
		accfirstname = (EditText)findViewById(R.id.editfirstname);
		acclastname = (EditText)findViewById(R.id.editlastname);
		accaddress = (EditText)findViewById(R.id.editaddress);
		acccity = (EditText)findViewById(R.id.editcity);
		acccountry = (EditText)findViewById(R.id.editcountry);
		accstate = (EditText)findViewById(R.id.editstate);
		accemail = (EditText)findViewById(R.id.edemail);
		acczipcode = (EditText)findViewById(R.id.edzipcode);
		acctelephone = (EditText)findViewById(R.id.edtelephonenumber);
		accfax = (EditText)findViewById(R.id.edfaxnumber);
		accpersonalemail = (EditText)findViewById(R.id.edpersonalemail);
		
        // One filter array is shared by every field except accaddress, so the address has no
        // length cap; for example a 30-character email typed by hand stops at 25 characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(e);
        accaccesscode.setFilters(FilterArray);
        acccompanycode.setFilters(FilterArray);
        accfirstname.setFilters(FilterArray);
        acclastname.setFilters(FilterArray);
       
        acccity.setFilters(FilterArray);
        acccountry.setFilters(FilterArray);
        accstate.setFilters(FilterArray);
        accemail.setFilters(FilterArray);
        acczipcode.setFilters(FilterArray);
        acctelephone.setFilters(FilterArray);
        accfax.setFilters(FilterArray);
        accpersonalemail.setFilters(FilterArray);
		userFunction = new UserFunctions();
     
       back.setOnClickListener(new View.OnClickListener() {
			
    	   @Override
    	    public void onClick(View v) {
    		   EditClass.this.onBackPressed();
    	   }
    		 });
      
       home.setOnClickListener(new View.OnClickListener() {
			
    	   @Override
    	    public void onClick(View v) {
    		   // The home button requires the parent to be a TabGroupActivity; any other parent
    		   // throws ClassCastException here.
    		   TabGroupActivity tb = (TabGroupActivity)EditClass.this.getParent();

				
				tb.onHome();
    	   }
    		 });

       // replaced by the logout listener set at the end of onCreate
       logout.setOnClickListener(new View.OnClickListener() {
			
    	   @Override
    	    public void onClick(View v) {
    		   new DatabaseHandler(getApplicationContext());
    		   userFunction.logoutUser(getApplicationContext());
    		   Intent intent = new Intent(EditClass.this.getParent(), Login.class);
    		   // CLEAR_TOP removes the activities above an existing Login instance in the task, so
    		   // the user lands on that login screen.
    		   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		   intent.putExtra("EXIT", true);
    		   startActivity(intent);
    	   }
    		 });
       
       // With no connection only the alert is shown, so the fields stay empty and no loading
       // dialog appears.
       if (!userFunction.isConnectingToInternet(EditClass.this)) {

			simpleDialog("Alert!!!", "Server not Found");

		} else {
      //*************************************************
        //     		loads the account details       
        //**************************************************
        
        class LoadAccountTask extends AsyncTask<Void, Void, String> {
			ProgressDialog dialog;
			private LoadAccountTask() {
				// The progress dialog is built on the parent activity, the same context
				// simpleDialog uses.
				this.dialog = new ProgressDialog(getParent());

			}

			@Override
			protected String doInBackground(Void... params) {
				try {
					 // A null response makes the next line throw, which the catch turns into
					 // p_error_msg.
					 json = userFunction.accountdetail(email, pwd);
					
					 JSONObject jo = json.getJSONObject("user");
					 acaccesscode = jo.getString("accesscode").toString();
					 firstname = jo.getString("first_name").toString();
					 lastname = jo.getString("last_name").toString();
					 companycode = jo.getString("company_name").toString();
					 acaddress = jo.getString("address").toString();
					 accity = jo.getString("city").toString();
					 accountry = jo.getString("country").toString();
					 acstate = jo.getString("state").toString();
					 acemail = jo.getString("email").toString();
					 aczipcode = jo.getString("zip_code").toString();
					 actelephone = jo.getString("phone").toString();
					 acfax = jo.getString("fax").toString();
					 acpersonalemail= jo.getString("personal_email").toString();
					 
					System.out.println("......he " +firstname);
				} catch (Exception e) {
					e.printStackTrace();
					p_error_msg = "Unable to load account details";
				}
				
				 try {
					 // Only a success value other than 1 sets msg. Every other path returns
					 // p_error_msg, which is set only when loading throws.
					 if(json.getString(KEY_SUCCESS) != null) {
						 
						String res = json.getString(KEY_SUCCESS);
							 
						 // A non-numeric status such as "ok" makes parseInt throw; the catch then
						 // falls through to return p_error_msg.
						 if(Integer.parseInt(res) != 1) {
							 
							 msg = "Incorrect email or password!";
								return msg;
							 
							 	}
						 }
					 }catch (Exception e) {
						 e.printStackTrace();
					 }
				return p_error_msg;
		}

			/**
			 * Runs on the UI thread, so the values fetched in doInBackground reach the views only
			 * here. acaccesscode still holds an empty string if loading stopped before reaching it.
			 */
			@Override
			protected void onPostExecute(String result) {
			
				//taking the values from web services and setting them to the respective text boxes
				
	    				
				setTextUnfiltered(accaccesscode, acaccesscode);
	    		setTextUnfiltered(acccompanycode, companycode);
	    		setTextUnfiltered(accfirstname, firstname);
	    		setTextUnfiltered(acclastname, lastname);
	    		// accaddress has no filter, so it can be set directly without the bypass used for
	    		// the other fields.
	    		accaddress.setText(acaddress);
	    		setTextUnfiltered(acccity, accity);
	    		setTextUnfiltered(acccountry, accountry);
	    		setTextUnfiltered(accstate, acstate);
	    		setTextUnfiltered(accemail, acemail);
	    		setTextUnfiltered(acczipcode, aczipcode);
	    		setTextUnfiltered(acctelephone, actelephone);
	    		setTextUnfiltered(accfax, acfax);
	    		setTextUnfiltered(accpersonalemail, acpersonalemail);
	    		// result is non-null only when loading threw or the server status was not 1, and
	    		// then it becomes the alert text.
	    		if (result != null) {
	    			simpleDialog("Alert!!!", result);
	    		}
	    		
	    	try{
				// When msg is still null, equals throws and the catch dismisses the dialog, so
				// both the failure and the never-set case close it.
				if(msg.equals("Incorrect email or password!"))
				 {
					 dialog.cancel();
				 }
				}
	     
			catch(Exception e){
				dialog.cancel();	
			}

	}
    

			@Override
			protected void onPreExecute(){
				super.onPreExecute();
				dialog.setMessage("Loading....Please Wait");
				// A cancelable dialog can also be dismissed with the back key while the request
				// runs.
				dialog.setCancelable(true);
				dialog.show();

			} //end onPreExecute()
	
		}
		
		LoadAccountTask task = new LoadAccountTask();
		task.execute();
       }
      
		// Replaces the instance created earlier; the listeners and tasks read the field when they
		// run, so they use this one.
		userFunction = new UserFunctions();
   	/*****************************************************/
   	//    //      update records button
   	/****************************************************/
     
		updaterecord.setOnClickListener(new View.OnClickListener() {
			@Override

			public void onClick(View v) {
				
	//for taking the values from text view boxes
				 
				 acaccesscode = accaccesscode.getText().toString();
				 companycode = acccompanycode.getText().toString();
				 firstname = accfirstname.getText().toString();
				 lastname = acclastname.getText().toString();
				 acaddress = accaddress.getText().toString();
				 accity = acccity.getText().toString();
				 accountry = acccountry.getText().toString();
				 acstate = accstate.getText().toString(); 
				 acemail = accemail.getText().toString();
				 aczipcode = acczipcode.getText().toString();
				 actelephone = acctelephone.getText().toString();
				 acfax = accfax.getText().toString();
				 acpersonalemail = accpersonalemail.getText().toString();
						
				 System.out.println("accesscode in access activity  "+companycode+acstate+accity+acemail+aczipcode+actelephone+acfax+acpersonalemail);
				
				// Only exactly empty strings are rejected; a field holding a single space passes
				// this check.
				if (acaccesscode.equals("") 	
						||		companycode.equals("")
						||		firstname.equals("")
						||	    lastname.equals("")
						||		acaddress.equals("")
						||		accity.equals("")
						||		accountry.equals("")
						||		acstate.equals("")
						||		acemail.equals("")
						||		aczipcode.equals("")
						||		actelephone.equals("")
						||		acfax.equals("")
						||		acpersonalemail.equals("")){
					
					simpleDialog("Alert!!!", "Please enter all the entries");
				} 
				else {
					if (!userFunction.isConnectingToInternet(EditClass.this)) {

						simpleDialog("Alert!!!", "Server not Found");

					} else {
		//      update button   

	 class UpdateAccountTask extends
	 AsyncTask<Void, Void, String> {
			 ProgressDialog dialog;
		private UpdateAccountTask() {
			this.dialog = new ProgressDialog(getParent());

		}
		@Override
		protected String doInBackground(Void... params) {

			try {
				 // The edited values go to the server in this order, with the stored uid and pwd
				 // placed between the email and the telephone.
				 json = userFunction
				.updateUser( acaccesscode,companycode,firstname,lastname,acaddress,accity,accountry,acstate,uid,acemail,pwd,actelephone,acfax,aczipcode,acpersonalemail);
				 
			} catch (Exception e) {

			e.printStackTrace();
			}

			 try {
					 if(json.getString(KEY_SUCCESS) != null) {
						 
						String res = json.getString(KEY_SUCCESS);
							 
						 // Example: status "1" returns "successful"; status "0" returns the
						 // failure text.
						 if(Integer.parseInt(res) == 1) {
								
							 msg = "successful";
								return msg;
							}
						 else{
							 
							 
							 msg = "Incorrect email or password!";
								return msg;
							 
							 	}
						 }
					 }catch (Exception e) {
						 e.printStackTrace();
					 }
				return p_error_msg;
			}
	
		@Override
		protected void onPostExecute(String result) {
			try{
				// A null msg throws here, and the catch only dismisses the dialog without a toast
				// or going back.
				if(msg.equals("Incorrect email or password!"))
				 {
				Toast.makeText(getBaseContext(),"Updation Failed", Toast.LENGTH_LONG).show();
					dialog.cancel();
					 // After a failed update the screen closes as well, so the edits are not kept.
					 EditClass.this.onBackPressed();	
				 }
				else
				{
					Toast.makeText(getBaseContext(),"Updation Successful", Toast.LENGTH_LONG).show();
					dialog.cancel();
					SharedPreferences app_preferences = EditClass.this.getSharedPreferences("fff",Context.MODE_PRIVATE);
		    	    SharedPreferences.Editor editor = app_preferences.edit();

		    	    //for getting the first name from text view
					
					String memberName=accfirstname.getText().toString();
					editor.putString("membername123",memberName);
		    	    // commit writes the preference synchronously, so the new name is stored before
		    	    // the screen closes.
		    	    editor.commit();
					 EditClass.this.onBackPressed();	
				}
			}
			catch(Exception e){
				dialog.cancel();	
			}
		

		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();

		} 
	}
	UpdateAccountTask task = new UpdateAccountTask();
	task.execute();

			}
		}
	}
		});

		// This listener passes the parent activity as the context to logoutUser, where the first
		// one passed the application context.
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatabaseHandler(EditClass.this.getParent());
    			userFunction.logoutUser(EditClass.this.getParent());
                Intent intent = new Intent(EditClass.this.getParent(), Login.class);
                
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
			}

	
		
	});
	}
	/**
	 * EditText applies its InputFilters to setText too, so the filters are removed, the text is
	 * set and then they are restored; a 30-character server value is shown whole, while typing
	 * stays capped at 25.
	 */
	private void setTextUnfiltered(EditText field, String text) {
		InputFilter[] filters = field.getFilters();
		field.setFilters(new InputFilter[0]);
		field.setText(text);
		field.setFilters(filters);
	}

	public void simpleDialog(String title, String message) {

		// The builder uses the parent activity as its context, matching the progress dialogs in
		// both tasks.
		AlertDialog.Builder builder = new AlertDialog.Builder(EditClass.this.getParent()); 
		builder.setTitle(title); 
		builder.setMessage(message); 
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{ 
		public void onClick(DialogInterface dialog, int which) 
		{ 
		dialog.dismiss(); 
		} 
		}); 

		AlertDialog dialog = builder.create(); 
		dialog.show();

	}
}
