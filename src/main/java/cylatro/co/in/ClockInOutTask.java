/*
 * Sends one clock-in or clock-out request for a manager in the background and reports the outcome.
 * A progress dialog shows before the request. The request takes its inputs from fields the calling
 * activity set just before `execute()`, and the reply's times and message are written back into
 * that activity. A toast appears when the result is anything but "correct".
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class ClockInOutTask extends AsyncTask<Void, Void, String> {

	/**
	 * Shared with the caller: every request input is read from it, and the reply is written back
	 * into it.
	 */
	final Viewtimesheetmanager activity;
	ProgressDialog dialog;

	ClockInOutTask(Viewtimesheetmanager viewtimesheetmanager) {
		activity = viewtimesheetmanager;
		// The dialog uses the parent activity as its context, so the caller must run inside a
		// parent activity.
		dialog = new ProgressDialog(viewtimesheetmanager.getParent());
	}
	protected String doInBackground(Void... arg0) {

		try{
		
			 // `chekinstatus` tells clock-in ("1") from clock-out ("0"). Both stamps and both
			 // locations are always sent.
			 activity.json = activity.userFunction.verifymanagercheckinout(activity.companyid,activity.staffid,activity.access_type,activity.form1,activity.form2,activity.chekinstatus,activity.location_in,activity.location_out);
		
			Log.d("json>>>>>>>>",""+String.valueOf(activity.json));
			// `getString` throws when "success", "error" or "tag" is missing. The catch then sends
			// control to the final return.
			String  res  =activity.json.getString("success").toString();
			System.out.println("res  "+ res);
			String  res1  =activity.json.getString("error").toString();
			System.out.println("res1  "+ res1);
			String  tagg  =activity.json.getString("tag").toString();
			System.out.println("tag  "+ tagg);
			// Only "1" or "0" returns early. Any other value falls through to `p_error_msg`.
			if(res.equals("1")){
				System.out.println("hiii1");
				JSONObject jo = activity.json.getJSONObject("user");
				 activity.checkintime=jo.getString("checkin_time").toString();
				 activity.checkouttime=jo.getString("checkout_time").toString();
				 System.out.println("checkin_time "+activity.checkintime);
					System.out.println("checkout_time "+activity.checkouttime);
				activity.msg = "correct";  
				return activity.msg;

			}
			else if(res.equals("0")){
				activity.msg = "Incorrect email or password!";
				System.out.println("hiii2");
				return activity.msg;
			}
		}
		catch(Exception e){
			Log.e("ClockInOutTask", "check-in/out request failed", e);
		}
		// This is reached on an exception or an unrecognised success code.
		return activity.p_error_msg;

	}   
	@Override
	protected void onPostExecute(String result) {

		System.out.println("in post execute");
		
		try
		{
			// The button state was already flipped by the caller, so a failure only shows a toast.
			if(!"correct".equals(result)){
				System.out.println("hiii4");
				dialog.cancel();
				Toast.makeText(activity, "Check-in/out failed. Please try again.", Toast.LENGTH_LONG).show();
			}
			else
			{
				System.out.println("hiii5");
			  
			
				dialog.cancel();
			}
		
		}  
		catch(Exception e){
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
