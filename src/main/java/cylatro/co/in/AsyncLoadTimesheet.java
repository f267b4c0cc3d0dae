/*
 * Loads the pay-period summary of the selected staff member for today's date and shows it on the
 * screen. doInBackground sends activity.s1, the staff id picked in the spinner, together with
 * activity.form. It writes the pay option, period dates and the hour and pay figures into the
 * activity's string fields, and sets msg1. onPostExecute then copies those fields into the text
 * views, translating the pay option code into a label, and closes the dialog that onPreExecute
 * opened.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

class AsyncLoadTimesheet extends AsyncTask<Void, Void, String>
{
	final Viewstafftimesheet activity;
	ProgressDialog dialog;
	
	AsyncLoadTimesheet(Viewstafftimesheet activity) {
		this.activity = activity;
		dialog = new ProgressDialog(activity.getParent());
	}
           
	@Override
	protected String doInBackground(Void... arg0)
	 {
	  
	  try
	  {
		  Log.v("", "s1: "+activity.s1);
		  Log.v("", "form: "+activity.form);
	  // json and msg1 are shared with the activity's other tasks, so each run overwrites what the
	  // last one left there.
	  activity.json=activity.userFunction.stafftimesheetdetail(activity.s1,activity.form);
	  Log.d("json>>>>>>>>", ""+ String.valueOf(activity.json));

     String res=activity.json.getString("success").toString();
    System.out.println("res  "+res);
  String res1=activity.json.getString("error").toString();
  System.out.println("res1  "+res1);
 String tagg=activity.json.getString("tag").toString();
 System.out.println("tag  "+tagg);
 
        // "1" fills every field from the user object. "0" leaves the fields as they were, and an
        // exception clears the dates and figures.
        if(res.equals("1"))
         {
    
             JSONObject jo=activity.json.getJSONObject("user");
           
            // p_option is set only here; the clearing in the catch leaves it unchanged.
            activity.p_option=jo.getString("p_option").toString(); 
            activity.startdate=jo.getString("startdate").toString();
            activity.closedate=jo.getString("closedate").toString();
            activity.fregular=jo.getString("regular").toString(); 
            activity.fholiday=jo.getString("holiday").toString(); 
            activity.fsick=jo.getString("sick").toString(); 
            activity.fdoubleot=jo.getString("doubleovertime").toString(); 
            activity.fovertime=jo.getString("overtime").toString(); 
            activity.ftripleot=jo.getString("tripleovertime").toString(); 
            activity.fother1=jo.getString("other1").toString(); 
            activity.fother2=jo.getString("other2").toString(); 
            activity.ftotalhr=jo.getString("totalhr").toString(); 
            activity.fbonus=jo.getString("bonus").toString();
           activity.fvacation=jo.getString("vacation").toString();
             
              activity. msg1="correct";
                                 
              return activity.msg1;
           }
           else if(res.equals("0")){
                 activity.msg1="Incorrect email or password!";
                 System.out.println("hiii2");
                  return activity.msg1;
              }

   } catch(Exception e) {
     e.printStackTrace();
    System.out.println("Fails to load");
    activity.startdate="";
    activity.closedate="";
    activity.fregular="";
    activity.fholiday="";
    activity.fsick="";
    activity.fdoubleot="";
    activity.fovertime="";
    activity.ftripleot="";
    activity.fother1="";
    activity.fother2="";
    activity.ftotalhr="";
    activity.fbonus="";
    activity.fvacation="";
  }
  
  // Reached on an exception or an unknown success value; msg1 then still holds whatever the last
  // task stored.
  return activity.msg1;
  
 }
 
  protected void onPostExecute(String result){
  System.out.println("in post execute");
  
  // A pay option outside these four, or null, leaves the label as it was.
  if("weekly".equals(activity.p_option)){
  activity.ppoption.setText("Weekly");
  }else if("biweekly".equals(activity.p_option)){
  activity.ppoption.setText("Bi-Weekly");
  }else if("monthly".equals(activity.p_option)){
  activity.ppoption.setText("Monthly");
  }else if("on1st&15th".equals(activity.p_option)){
  activity.ppoption.setText("1st and 15th of month");
  }
   
    // Values are shown as the server sent them. A failed load clears the dates and figures, so the
    // previous staff's figures are not shown.
    activity.ppstartdate.setText(activity.startdate);
    activity.ppenddate.setText(activity.closedate);
    
   activity.totalhr.setText(activity.ftotalhr);
 activity.overtime.setText(activity.fovertime);
    activity.doubleot.setText(activity.fdoubleot);
    activity.tripleot.setText(activity.ftripleot);
    activity.regular.setText(activity.fregular);
    activity.vacation.setText(activity.fvacation);
    activity.sick.setText(activity.fsick);
   activity.holiday.setText(activity.fholiday);
    activity.bonus.setText(activity.fbonus);
    activity.other1.setText(activity.fother1);
    activity.other2.setText(activity.fother2);
          
    try
    {
     // msg1 is null if no task has set it yet; equals then throws, and the catch still cancels the
     // dialog.
     if (activity.msg1.equals("Incorrect email or password!"))
     {
      System.out.println("hiii4");
       dialog.cancel();
     }

     else
     {
      System.out.println("hiii5");
      dialog.cancel();
     }
    }
    catch (Exception e)
    {
     dialog.cancel();
    }

   }
 
  /**
   * Also overrides AsyncTask's hook, so the dialog is showing before the request starts.
   */
  protected void onPreExecute()
   {
   super.onPreExecute();

   dialog.setMessage("Loading....Please Wait");
   dialog.setCancelable(true);
   dialog.show();

   }
 
 }
