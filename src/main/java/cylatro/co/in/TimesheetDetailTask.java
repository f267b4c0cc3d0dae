/*
 * Loads the pay-period summary for a Stafftimesheet screen. It sends the company id and the form
 * date, copies fourteen fields of the reply's "user" object into the activity's strings, and then
 * writes them into the activity's text views on the UI thread. The outcome stored in msg1 decides
 * whether a toast appears when the progress dialog is cancelled.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class TimesheetDetailTask extends AsyncTask<Void, Void, String> {

    final Stafftimesheet activity;
    ProgressDialog dialog;
    TimesheetDetailTask(Stafftimesheet activity) {
    	super();
        this.activity = activity;
        // The dialog is built on the activity's parent because the screen sits inside a tab group.
        dialog = new ProgressDialog(activity.getParent());
    }
    @Override
    protected String doInBackground(Void... params) {
    	try{
    		
    		activity.json = activity.userFunction.managertimesheetdetail(activity.companyid,activity.form);
    		Log.d("json>>>>>>>>",""+activity.json);
    		
    		String res = activity.json.getString("success").toString();
    		System.out.println("res  "+res);
    		String res1 = activity.json.getString("error").toString();
    		System.out.println("res1  "+res1);
    		String tagg = activity.json.getString("tag").toString();
    		System.out.println("tag  "+tagg);
    		// If a getString throws partway through, the fields already copied keep their new
    		// values and the rest keep their earlier ones, and msg1 becomes "Fails to load".
    		if(res.equals("1") )
    		{
    			// correct
    			JSONObject jo = activity.json.getJSONObject("user");
    			activity.p_option= jo.getString("p_option").toString();
    			activity.startdate = jo.getString("startdate").toString();
    			activity.closedate = jo.getString("closedate").toString();
    			activity.fregular = jo.getString("regular").toString();
    			activity.fholiday = jo.getString("holiday").toString();
    			activity.fsick = jo.getString("sick").toString();
    			activity.fdoubleot = jo.getString("doubleovertime").toString();
    			activity.fovertime = jo.getString("overtime").toString();
    			activity.ftripleot = jo.getString("tripleovertime").toString();
    			activity.fother1 = jo.getString("other1").toString();
    			activity.fother2 = jo.getString("other2").toString();
    			activity.ftotalhr = jo.getString("totalhr").toString();
    			activity.fbonus = jo.getString("bonus").toString();
    			activity.fvacation = jo.getString("vacation").toString();
    			activity.msg1="correct";
    			
    			return activity.msg1;
    		}
    		else if (res.equals("0"))
    		{
    			// wrong
    			activity.msg1="Incorrect email or password!";
    			System.out.println("hiii2");
    			return activity.msg1;
    		} 

    	}

    	catch (Exception e)
    	{ 
    		e.printStackTrace();
    		System.out.println("Fails to load");
    		activity.msg1 = "Fails to load";
    	}
    	// On failure msg1 is set to "Fails to load", so onPostExecute reports the error.
    	return activity.msg1;

    }
    @Override
    protected void onPostExecute(String result) {
    	System.out.println("in post execute");
    	// Known codes map to display text, for example "on1st&15th" becomes "1st and 15th of
    	// month". Any other value, including null, leaves ppoption's text unchanged.
    	if("weekly".equals(activity.p_option))
    	{
    		activity.ppoption.setText("Weekly");
    	}
    	else if("biweekly".equals(activity.p_option))
    	{
    		activity.ppoption.setText("Bi-Weekly");
    	}
    	else if("monthly".equals(activity.p_option))
    	{
    		activity.ppoption.setText("Monthly");
    	}
    	else if("on1st&15th".equals(activity.p_option))
    	{
    		activity.ppoption.setText("1st and 15th of month");
    	}

    	// These views are written whatever msg1 says, so after a failure they show whatever the
    	// fields held before.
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

    	try{
    		// Only "Fails to load" adds a toast, and every other outcome just cancels the dialog.
    		// A null msg1 throws here, and the catch below still cancels the dialog.
    		if (activity.msg1.equals("Incorrect email or password!")) 
    		{
    			System.out.println("hiii4");
    			dialog.cancel();

    		}
    		else if (activity.msg1.equals("Fails to load"))
    		{
    			dialog.cancel();
    			Toast.makeText(activity, "Fails to load", Toast.LENGTH_SHORT).show();
    		}
    		else {
    			System.out.println("hiii5");
    			dialog.cancel();
    			}
    	}

    	catch(Exception e)
    	{
    		dialog.cancel();
    	}
    }

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();


    	dialog.setMessage("Loading....Please Wait");
    	dialog.setCancelable(true);
    	dialog.show();

    }   
}
