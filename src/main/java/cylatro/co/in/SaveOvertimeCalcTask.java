/*
 * Sends the overtime option chosen on the Setupotcalculation screen to the server off the UI
 * thread and, on success, shows a confirmation alert there. It reads companyid and optionvalue
 * from that activity and writes json and msg1 back to it, using msg1 as the outcome flag that
 * onPostExecute checks.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

class SaveOvertimeCalcTask extends AsyncTask<Void, Void, String> {
	final Setupotcalculation activity;
	ProgressDialog dialog;
	SaveOvertimeCalcTask(Setupotcalculation activity) {
		this.activity = activity;
		// Built on the parent activity, the same context simpleDialog uses for its alert.
		dialog = new ProgressDialog(activity.getParent());
	}
	@Override
	protected String doInBackground(Void... arg0) {

		try{ 
			// Preset to the failure text so an exception, or a success value other than "1" or
			// "0", still ends in the failure branch.
			activity.msg1="Incorrect email or password!";
			Log.v("","option value : "+activity.optionvalue);
			activity.json=activity.userFunction.saveovertimecalc(activity.companyid,activity.optionvalue);
			Log.d("json>>>>>>>>", ""+activity.json);
			String res = activity.json.getString("success");
			System.out.println("res  "+res);
			String res1= activity.json .getString("error");
			System.out.println("res1  "+res1);
			String tagg= activity.json.getString("tag");
			System.out.println("tag  "+tagg);

			if(res.equals("1"))
			{

				
				activity.msg1="correct";
				return activity.msg1;

			}
			else if(res.equals("0"))
			{
				activity.msg1="Incorrect email or password!";
				System.out.println("hiii2");


				return activity.msg1;
			} 




		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Fails to load");
		}

		return activity.msg1;
	}
	@Override
	protected void onPostExecute(String result) {
		System.out.println("in post execute");

		try{
			// Any msg1 other than the failure text counts as saved; both branches cancel the
			// dialog.
			if(activity.msg1.equals("Incorrect email or password!")){
				System.out.println("hiii4");
				dialog.cancel();
				}else{
					activity.simpleDialog("Alert!!!", "Overtime calculation option saved successfully");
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
