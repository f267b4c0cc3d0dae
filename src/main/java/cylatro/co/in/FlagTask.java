/*
 * Last step of access-code sign-in. In the background it sends the email, password, entered code,
 * uid and staffidh to AccesscodaAndFlag and copies the read flags from the reply into AccessCode.
 * On the UI thread it shows a toast on failure. For owner and staff accounts it instead saves the
 * session into the "fff" preferences, opens Checkinoption and finishes AccessCode. It depends on
 * access_type, staffidh and rejectread having been set by LoginTask and WarningTask before it
 * runs.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class FlagTask extends AsyncTask<Void, Void, String>
{
 ProgressDialog dialog;
 final AccessCode accessCode;
 /**
  * Set only for a success reply. onPostExecute uses this flag, not the returned string, to choose
  * between the error toast and saving.
  */
 private boolean loggedIn;
 
 FlagTask(AccessCode activity) {
	 super();
	 this.accessCode=activity;
	 dialog= new ProgressDialog(activity);
	 }
 
 protected String doInBackground(Void... params)
 {
   System.out.println("staffidh  "+accessCode.staffidh);
   Log.e("goooooo","hellooooo "+accessCode.staffidh);
   
   accessCode.json = accessCode.userFunction.AccesscodaAndFlag(accessCode.email, accessCode.pwd, accessCode.access, accessCode.uid,accessCode.staffidh);

    Log.e("goooooo2","hellooooo2 "+accessCode.staffidh);
   try{
    if(accessCode.json.getString(accessCode.KEY_SUCCESS) == "1") 
    {
     loggedIn = true;
     
    }
    else
    {
     // A success value that is not a number makes parseInt throw. The catch below then leaves
     // loggedIn false, and the returned p_error_msg appears as "Server not Found" when it is null.
     String res = accessCode.json.getString(accessCode.KEY_SUCCESS);
     
     if( Integer.parseInt(res) == 1)
     {
     loggedIn = true;
     // A reply without "user" throws after loggedIn is already true. The screen still saves and
     // navigates, and the flags keep their previous values.
     JSONObject json_user = accessCode.json.getJSONObject("user");
     
     try{
     if((accessCode.access_type.equals("owner")))
     {
      accessCode.admin_read_flag = json_user.getString("admin_read_flag").toString();  
      
      accessCode.dashboard_new_msg = json_user.getString("new_dashboard_message").toString();
     }
     
     else if(accessCode.access_type.equals("staff"))
     {
      // cust_read_flag has its own try, so a reply missing it still reaches reminder_read.
      try{
       accessCode.cust_read_flag = json_user.getString("cust_read_flag").toString();
      }catch(Exception e){}
      
       accessCode.reminderread = json_user.getString("reminder_read").toString();
     }
     }catch(Exception e){}
      
     
     }
     else
     {
  
     accessCode.msg="Incorrect email or password!";
     return accessCode.msg;
      }
    }
   }
   catch(Exception e)
   {
    e.printStackTrace();
   }
 
  // The success path also returns p_error_msg; onPostExecute ignores the result once loggedIn is
  // true.
  return accessCode.p_error_msg;
  
 }
 
 protected void onPostExecute(String result)
 {
  if(!loggedIn)
  {
   dialog.cancel();
   Toast.makeText(accessCode.getBaseContext(), result != null ? result : "Server not Found", Toast.LENGTH_LONG).show();
   return;
  }
  
  try
  {
   
   // Owners save admin_read_flag and dashboard_new_msg. Staff save cust_read_flag, reminder_read
   // and rejectread. Both save the entered code under both "accesscode" and "access".
   if(accessCode.access_type.equals("owner"))
   {
    dialog.cancel();
    System.out.println("owner "+accessCode.access_type);
    Intent dashboard = new Intent(accessCode.getApplicationContext(), Checkinoption.class);
    
    SharedPreferences app_preferences = accessCode.getSharedPreferences("fff", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = app_preferences.edit();
    editor.putString("email", accessCode.email);
    editor.putString("uid",accessCode.uid);
    editor.putString("pwd",accessCode.pwd);
    editor.putString("first_name", accessCode.first_name);
    editor.putString("company_name", accessCode.company_name);
    editor.putString("last_name", accessCode.last_name);
    editor.putString("accesscode",accessCode.access);
    
    editor.putString("address", accessCode.address);
    editor.putString("city", accessCode.city);
       editor.putString("membername123", accessCode.membername);
    editor.putString("zip_code", accessCode.zip_code);
    editor.putString("country", accessCode.country);
    editor.putString("state", accessCode.state);
    editor.putString("phone", accessCode.phone);
    editor.putString("fax", accessCode.fax);
    editor.putString("access_type",accessCode.access_type);
    editor.putString("access",accessCode.access);
    editor.putString("staffidh",accessCode.staffidh);
    editor.putString("admin_read_flag",accessCode.admin_read_flag);
    editor.putString("dashboard_new_msg",accessCode.dashboard_new_msg);
    
    
    editor.commit();
    
    accessCode.startActivity(dashboard);
    accessCode.finish();
    }
   
   else     if(accessCode.access_type.equals("staff"))
    {
    
    dialog.cancel();
    System.out.println("staff "+accessCode.access_type);
    Intent dashboard = new Intent(accessCode.getApplicationContext(), Checkinoption.class);
    
    SharedPreferences app_preferences = accessCode.getSharedPreferences("fff", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = app_preferences.edit();
    
    editor.putString("email", accessCode.email);
    editor.putString("uid",accessCode.uid);
    editor.putString("pwd",accessCode.pwd);
    editor.putString("first_name", accessCode.first_name);
    editor.putString("company_name", accessCode.company_name);
    editor.putString("last_name", accessCode.last_name);
    editor.putString("accesscode",accessCode.access);
    editor.putString("address", accessCode.address);
    editor.putString("city", accessCode.city);
    editor.putString("zip_code", accessCode.zip_code);
    editor.putString("country", accessCode.country);
    editor.putString("state", accessCode.state);
    editor.putString("phone", accessCode.phone);
    
    editor.putString("membername123", accessCode.membername);
    editor.putString("fax", accessCode.fax);
    editor.putString("access_type",accessCode.access_type);
    editor.putString("staffidh",accessCode.staffidh);
    editor.putString("cust_read_flag",accessCode.cust_read_flag);
    editor.putString("reminder_read",accessCode.reminderread);
    editor.putString("rejectread",accessCode.rejectread);
    editor.putString("access",accessCode.access);
    editor.commit();
    
    accessCode.startActivity(dashboard);
    accessCode.finish();
    
   }
       
       
    
   }
   catch(Exception e)
   {
    
    // Any exception while saving or starting Checkinoption lands here and shows this toast.
    dialog.cancel();
    Toast.makeText(accessCode.getBaseContext(), "Saved Successful", Toast.LENGTH_LONG).show();
   }
      
 }

 
 protected void onPreExecute()
 {
  super.onPreExecute();
  dialog.setMessage("Loading....Please Wait");
     // Cancelable means the back key can dismiss the progress dialog, but the task keeps running.
     dialog.setCancelable(true);
     dialog.show();
   
 }
        
}
