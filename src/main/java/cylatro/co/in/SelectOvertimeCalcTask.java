/*
 * Loads the company's two overtime settings after Setupotcalculation has fetched othrid, then
 * fills the per day and per week fields and checks the radio button whose id equals othrid. The
 * background step stores the raw id and value strings from the response's user object on the
 * activity, and onPostExecute parses each as a two-item list. isPair guards that parsing, so
 * malformed strings only close the dialog.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

class SelectOvertimeCalcTask extends AsyncTask<Void, Void, String> {
	final Setupotcalculation activity;
	ProgressDialog dialog;
	SelectOvertimeCalcTask(Setupotcalculation activity) {
		this.activity = activity;
		dialog = new ProgressDialog(activity.getParent());
	}
	@Override
	protected String doInBackground(Void... arg0) {

		try{ 

			activity.json=activity.userFunction.selectovertime(activity.companyid);
			Log.d("json>>>>>>>>", ""+activity.json);
			String res = activity.json.getString("success");
			System.out.println("res  "+res);
			String res1= activity.json .getString("error");
			System.out.println("res1  "+res1);
			String tagg= activity.json.getString("tag");
			System.out.println("tag  "+tagg);

			if(res.equals("1"))
			{
				 // Both strings are kept unparsed here; splitting happens on the UI thread, where
				 // the views can be updated.
				 JSONObject jo = activity.json.getJSONObject("user");
				 activity.otid = jo.getString("id").toString();
				 activity.value = jo.getString("value").toString();
				 System.out.println("values are "+activity.otid+","+activity.value);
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
		// Skips parsing if either string is null or lacks two non-empty comma-separated pieces,
		// which the indexing below requires.
		if(!isPair(activity.value) || !isPair(activity.otid))
		{
			dialog.cancel();
			return;
		}
		// value and id each hold a bracketed, quoted two-item list: per day first, per week second
		String[] separated = activity.value.split(",");
        // Example: ["8","40"] splits into ["8" and "40"]; dropping the first and last character,
        // then the quotes, then trimming leaves 8 and 40.
        separated[0] = separated[0].substring(1);
        separated[1] = separated[1].substring(0, separated[1].length()-1);
        separated[0] = separated[0].replace("\"", "");
        separated[1] = separated[1].replace("\"", "");
        separated[0] = separated[0].trim();
        separated[1] = separated[1].trim();
	   	activity.perday.setText(separated[0]);
	   	activity.perweek.setText(separated[1]);
	   	
	   	String[] separateid = activity.otid.split(",");
	   	separateid[0] = separateid[0].substring(1);
	   	separateid[1] = separateid[1].substring(0, separateid[1].length()-1);
	   	separateid[0] = separateid[0].replace("\"", "");
	   	separateid[1] = separateid[1].replace("\"", "");
	   	separateid[0] = separateid[0].trim();
	   	separateid[1] = separateid[1].trim();
	   	// If neither id matches othrid, the radio group is left as it was.
	   	if(activity.othrid.equals(separateid[0]))
	   	{
	   		System.out.println("in if loop");
	   		activity.radio.check(R.id.perday);
	   	}
	   	else if(activity.othrid.equals(separateid[1]))
	   	{
	   		System.out.println("in else loop");
	   		activity.radio.check(R.id.perweek);
	   	}
		try{
			System.out.println("in try loop");
			if(activity.msg1.equals("Incorrect email or password!")){
				System.out.println("hiii4");
				dialog.cancel();
				}else{
					System.out.println("hiii5");
					dialog.cancel();
				}
		}
		catch(Exception e)
		{
			dialog.cancel();
		}
	}

	/**
	 * split drops trailing empty pieces, so "a," yields one piece and returns false, as does ",b"
	 * with its empty first piece.
	 */
	private static boolean isPair(String s) {
		if (s == null) return false;
		String[] parts = s.split(",");
		return parts.length >= 2 && parts[0].length() > 0 && parts[1].length() > 0;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		dialog.setCancelable(true);
		dialog.show();
	}
}
