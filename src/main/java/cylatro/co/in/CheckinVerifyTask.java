/*
 * Sends one clock-in or clock-out request for a Checkinoption screen off the UI thread and, on
 * success, opens the owner or staff tab screen. It reads its inputs from the activity's package
 * fields: company, staff, access type, both timestamps, status and both locations. The caller must
 * set these before execute. It writes the reply and the returned check-in and check-out times back
 * into those same fields. A progress dialog shown in onPreExecute covers the request, and the
 * failed flag set in doInBackground decides whether onPostExecute shows a toast or navigates.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import staff.TabStaffPart;

class CheckinVerifyTask extends  AsyncTask<Void, Void, String> {
	/**
	 * The activity that supplies every request value and receives the reply; it is also the
	 * context for the dialog, toasts and navigation.
	 */
	final Checkinoption checkinoption;
	ProgressDialog dialog ;
	/**
	 * Set on a "0" reply or on any exception in doInBackground, then read on the UI thread in
	 * onPostExecute; it stays false for any other success value.
	 */
	boolean failed;
	CheckinVerifyTask(Checkinoption checkinoption){
		this.checkinoption = checkinoption;
		dialog = new ProgressDialog(checkinoption);
	}

	protected String doInBackground(Void... params) {

		try {
			// Both timestamps and both locations go out on every call, with chekinstatus "1" for
			// clock-in and "0" for clock-out as the click handlers set it; whichever field the
			// current tap did not set keeps its earlier value or null.
			checkinoption.json = checkinoption.userFunction.checkinverify(checkinoption.companyid, checkinoption.staffid, checkinoption.access_type,checkinoption.form1,checkinoption.form2,checkinoption.chekinstatus,checkinoption.location_in,checkinoption.location_out);
			Log.d("json>>>>>>>>",""+String.valueOf(checkinoption.json));
			// "success", "error" and "tag" must all be present. A missing key throws, the catch
			// marks the task failed and returns p_error_msg, and onPostExecute does not navigate.
			String res= checkinoption.json.getString("success").toString();
            System.out.println("res  "+res);
            String res1=checkinoption.json.getString("error").toString();
            System.out.println("res1  "+res1);
            String tagg=checkinoption.json.getString("tag").toString();
            System.out.println("tag  "+tagg);
            // Only the strings "1" and "0" are handled, so any other success value leaves failed
            // false and onPostExecute still navigates. On "1", a missing user object or time field
            // throws and marks the task failed.
            if (res.equals("1")) 
            {
            	System.out.println("hiii1");
            	JSONObject jo = checkinoption.json.getJSONObject("user");
            	checkinoption.checkin_time=jo.getString("checkin_time").toString();
            	checkinoption.checkout_time=jo.getString("checkout_time").toString();
            	System.out.println("checkin_time "+checkinoption.checkin_time);
            	System.out.println("checkout_time "+checkinoption.checkout_time);
            }
            else if(res.equals("0")) 
            {
            	checkinoption.msg = "Incorrect email or password!";
            	failed = true;
            	System.out.println("hiii2");
            	return checkinoption.msg;
            }
   
		} catch (Exception e) {
			failed = true;
			Log.e("CheckinVerifyTask", "checkin verify failed", e);
		}
		// Reached on "1", on unhandled values and after an exception; the returned text is only
		// used by the failure toast.
		return checkinoption.p_error_msg;
	}

	@Override
	protected void onPostExecute(String result) {
		try {

			// On a failed request nothing navigates. Otherwise navigation depends on access_type;
			// for a value other than "owner" or "staff", nothing happens here.
			if (failed) {
				dialog.cancel();
				Toast.makeText(checkinoption.getBaseContext(), result != null ? result : "Failed", Toast.LENGTH_LONG).show();
				return;
			}
			// access_type was read once from preferences in the activity's onCreate and is
			// compared case-sensitively.
			if(checkinoption.access_type.equals("owner"))
			{
				System.out.println("owner "+checkinoption.access_type);
				Intent dashboard = new Intent(checkinoption.getApplicationContext(), Tab.class);
				SharedPreferences app_preferences =checkinoption.getSharedPreferences("fff", checkinoption.MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();						
				checkinoption.startActivity(dashboard);								
				checkinoption.finish();
				dialog.cancel();
			}
			else if(checkinoption.access_type.equals("staff")) {
				System.out.println("staff "+checkinoption.access_type);
				Intent dashboard = new Intent(checkinoption.getApplicationContext(),TabStaffPart.class);
				checkinoption.startActivity(dashboard);
				checkinoption.finish();
				dialog.cancel();
			}

		} catch (Exception e) {

			dialog.cancel();
			Toast.makeText(checkinoption.getBaseContext(), "Failed", Toast.LENGTH_LONG).show();
		}

	} 
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Loading...Please Wait");
		dialog.setCancelable(true);
		dialog.show();
	}
}
