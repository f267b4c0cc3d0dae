/*
 * Sends one check-in or check-out to the server for a Stafftimesheet screen. It reads every
 * request field (company, staff, access type, both timestamps, chekinstatus, both locations)
 * directly from the activity and writes the reply back into it. onPreExecute shows a progress
 * dialog, doInBackground makes and parses the call off the UI thread, and onPostExecute cancels
 * the dialog and adds a toast unless the result was "correct". The caller must set chekinstatus
 * and the matching timestamp and location before execute, as the activity's button handlers do.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class CheckInOutTask extends AsyncTask<Void, Void, String> {

    final Stafftimesheet activity;
    ProgressDialog dialog;
    CheckInOutTask(Stafftimesheet activity) {
    	super();
        this.activity = activity;
        // The dialog is built on the activity's parent because the screen is hosted inside a tab
        // group. It is created here so that onPreExecute and onPostExecute act on the same
        // instance.
        dialog = new ProgressDialog(activity.getParent());
    }
    @Override
    protected String doInBackground(Void... params) {
    	try{
    		
    		// Both timestamps and both locations are sent on every call, so the one this tap did
    		// not stamp carries whatever an earlier tap left, or null.
    		activity.json = activity.userFunction.verifymanagercheckinout(activity.companyid,activity.staffid,
    				activity.access_type,activity.form1,activity.form2,activity.chekinstatus,activity.location_in,activity.location_out);
    		
    		Log.d("json>>>>>>>>",""+activity.json);
    		String res = activity.json.getString("success").toString();
    		System.out.println("res  "+res);
    		String res1 = activity.json.getString("error").toString();
    		System.out.println("res1  "+res1);
    		String tagg = activity.json.getString("tag").toString();
    		System.out.println("tag  "+tagg);
    		// success is compared as a string. "1" stores the returned check-in and check-out
    		// times in the activity and yields "correct". "0" yields the login error text. Any
    		// other value falls through to the final return.
    		if(res.equals("1") )
    		{
    			// correct
    			System.out.println("hiii1");
    			JSONObject jo = activity.json.getJSONObject("user");
    			activity.checkintime = jo.getString("checkin_time").toString();
    			activity.checkouttime = jo.getString("checkout_time").toString();
    			System.out.println("checkin_time "+activity.checkintime);
    			System.out.println("checkout_time "+activity.checkouttime);
    			activity.msg="correct";
    			
    			return activity.msg;
    		}
    		else if (res.equals("0"))
    		{
    			// wrong
    			activity.msg="Incorrect email or password!";
    			System.out.println("hiii2");
    			return activity.msg;
    		} 

    	}

    	catch (Exception e)
    	{ 
    		// A missing key makes getString throw JSONException, which lands here along with
    		// network failures.
    		Log.e("CheckInOutTask", "check-in/out request failed", e);
    	} 
    	return activity.p_error_msg;

    }
    @Override
    protected void onPostExecute(String result) {
    	System.out.println("in post execute");
    	try{
    		// Anything other than "correct" from doInBackground is a failed check-in or check-out
    		// and is reported to the user after the dialog is cancelled.
    		if (!"correct".equals(result)) 
    		{
    			System.out.println("hiii4");
    			dialog.cancel();
    			Toast.makeText(activity, "Check-in/out failed. Please try again.", Toast.LENGTH_LONG).show();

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


    	dialog.setMessage("Loading...Please Wait");
    	dialog.setCancelable(true);
    	dialog.show();

    }   
}
