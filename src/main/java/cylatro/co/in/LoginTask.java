/*
 * First background step after a code is entered. It calls userFunction.access with the stored
 * credentials and the code. On a success value of 1 it records access_type, membername and
 * staffidh in AccessCode, inserts a silicon1 row, logs out the local user and adds email and uid
 * through DatabaseHandler. It returns "Successful" only on that path. onPostExecute then starts
 * WarningTask; any other result shows AccessCode's invalid label.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;

class LoginTask extends AsyncTask<Void, Void, String>
{
 ProgressDialog dialog;
 final AccessCode accessCode;
 
 LoginTask(AccessCode activity) {
	 super();
	 this.accessCode=activity;
	 dialog= new ProgressDialog(activity);
	 }
 
 protected String doInBackground(Void... params)
 {
   accessCode.json = accessCode.userFunction.access(accessCode.email, accessCode.pwd, accessCode.access, accessCode.uid,accessCode.email_verified,accessCode.reg_period);
   try{
    if(accessCode.json.getString(accessCode.KEY_SUCCESS) != "1") 
    {
     
     String res = accessCode.json.getString(accessCode.KEY_SUCCESS);
     
     if( Integer.parseInt(res) == 1)
     {
     JSONObject json_user = accessCode.json.getJSONObject("user");
     
     accessCode.access_type=json_user.getString("accesstype").toString();
     accessCode.membername=json_user.getString("membername").toString();
     
     
   try{  
     if(accessCode.access_type.equals("staff"))
     {
      // A staff reply without staffid throws here, so the catch returns p_error_msg and the
      // attempt counts as failed.
      accessCode.staffidh = json_user.getString("staffid").toString(); 
    
      accessCode.insertData(accessCode.uid,accessCode.staffidh,accessCode.access); 
    
     }
     else
     {
      // Every non-staff account gets staffidh "1". WarningTask and FlagTask send that value on to
      // the server.
      accessCode.staffidh = "1";
      
      Log.d("staffidh",""+accessCode.staffidh);
      accessCode.insertData(accessCode.uid,accessCode.staffidh,accessCode.access);  
     }
   }catch(Exception e){
    e.printStackTrace();
    return accessCode.p_error_msg;
   }
      
      DatabaseHandler db = new DatabaseHandler(accessCode.getApplicationContext());
        
        accessCode.userFunction.logoutUser(accessCode.getApplicationContext());
        db.addUser(accessCode.email,accessCode.uid);
     
     accessCode.msg="Successful";
     return accessCode.msg;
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
  
  return accessCode.p_error_msg;
  
 }
 
 protected void onPostExecute(String result)
 {
  
   try
   {
    // Null, p_error_msg and the incorrect-password text all count as failure; only the exact text
    // "Successful" continues.
    if(!"Successful".equals(result))
   {
    
    accessCode.invalid.setVisibility(View.VISIBLE);
    dialog.cancel();
   }
 else
 {
   // WarningTask shows its own progress dialog, so this one is cancelled right after it starts.
   WarningTask as = new WarningTask(accessCode);
         as.execute();
 
   dialog.cancel();
 }
   }
   catch(Exception e)
   {
    e.printStackTrace();
    dialog.cancel();
   }
      
 }

 
 
 
 protected void onPreExecute()
 {
  super.onPreExecute();
  dialog.setMessage("Loading....Please Wait ");
     dialog.setCancelable(true);
     dialog.show();
   
 }
        
}
