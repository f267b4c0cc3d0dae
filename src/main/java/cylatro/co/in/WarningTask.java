/*
 * Middle step of sign-in. It sends uid and staffidh to TaskTitleRes_warning and reports the
 * outcome only through AccessCode.msg, which it overwrites with the incorrect-password text when
 * the success value is not 1. onPostExecute maps that to rejectread "0" or "1" and then starts
 * FlagTask, so rejectread is set before FlagTask saves it.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class WarningTask extends AsyncTask<Void, Void, String>
{
 ProgressDialog dialog;
 final AccessCode accessCode;
 
 WarningTask(AccessCode activity) {
	 super();
	 this.accessCode=activity;
	 dialog= new ProgressDialog(activity);
	 }
 
 protected String doInBackground(Void... params)
 {
  
   accessCode.json = accessCode.userFunction.TaskTitleRes_warning(accessCode.uid,accessCode.staffidh);
   try{
    if(accessCode.json.getString(accessCode.KEY_SUCCESS) == "1") 
    {
     
    }
    else
    { 
     String res = accessCode.json.getString(accessCode.KEY_SUCCESS);
     
     if( Integer.parseInt(res) == 1)
     {
    
      
      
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
   // a rejected warning check clears the reject flag
   if(accessCode.msg.equals("Incorrect email or password!"))
   {
    FlagTask as = new FlagTask(accessCode);
    accessCode.rejectread="0";
    as.execute();
   dialog.cancel();
   }
   else
   {
      // Reached when msg still holds "Successful" from LoginTask. That happens after a success
      // reply, and also when doInBackground threw before it could change msg.
      FlagTask as = new FlagTask(accessCode);
   accessCode.rejectread="1";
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
