/*
 * Fetches the spreadsheet list for the owning Spreadsheetlist screen on a background thread and
 * turns each returned entry into a list row. onPreExecute shows a progress dialog, doInBackground
 * calls the web service with the activity's company id, staff ids and status filter, and adds
 * every entry to the activity's Item list through AddObjectToList. onPostExecute then builds a new
 * ArrAdda over Item, sets it on the list view and closes the dialog. All input and output goes
 * through fields of the activity.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

class LoadSpreadsheetsTask extends AsyncTask<Void, Void, String> {

	ProgressDialog dialog;
	final Spreadsheetlist activity;

	LoadSpreadsheetsTask(Spreadsheetlist activity) {
		this.activity = activity;
		// The dialog uses the parent activity as its context, the same context the screen inflates
		// its layout with.
		dialog = new ProgressDialog(activity.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		try{
	         activity.json = activity.userFunction.showspreadsheetlist1(activity.companyid, activity.staffids, activity.status);
	         Log.i("I m in json", "" + String.valueOf(activity.json));
	      
	              String totaltask=activity.json.getString("totalspreadsheet").toString();
	                  // Entries are numbered from 1 to totalspreadsheet inclusive; for example,
	                  // "3" reads listofspreadsheet1 to listofspreadsheet3, and the title key
	                  // carries the same index (tabletitle2 inside listofspreadsheet2). A missing
	                  // key or a non-numeric count throws, which ends the loop but keeps the rows
	                  // already added.
	                  for(int i1 = 1;i1<= Integer.parseInt(totaltask);i1++){
	                  JSONObject ja=activity.json.getJSONObject("listofspreadsheet"+i1);

	                  String fh=ja.getString("tabletitle"+i1).toString();
    		         String task_item_id=ja.getString("taskid").toString();
    		         // The activity's assignty is overwritten for each entry, so after the loop it
    		         // holds the last entry's assign type.
    		         activity.assignty=ja.getString("assigntype").toString();
    		      
    		         String cat_id=ja.getString("tablecatid").toString();
    		         activity.AddObjectToList(fh,ja.getString("status").toString(),task_item_id, cat_id, activity.assignty);
    		      
    		     }
    		    
                             }
                        catch(Exception e)
                       {
                  	   e.printStackTrace();
                       }
		
		try {
				// The inner parse decides the outcome: a success value other than 1 sets msg to
				// the marker that onPostExecute turns into the "no spreadsheet" alert, while 1
				// leaves msg unchanged.
				if (activity.json.getString(Spreadsheetlist.KEY_SUCCESS) != "1") {
					 String res = activity.json.getString(Spreadsheetlist.KEY_SUCCESS);      
						 if(Integer.parseInt(res) != 1){
							 activity.msg = "Incorrect email or password!";
							 return activity.msg;
						 }

					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		return activity.p_error_msg;

	}
	

	@Override
	protected void onPostExecute(String result) {
		activity.adapter1=activity.new ArrAdda(activity, activity.Item);

		activity.lv.setAdapter(activity.adapter1);
		try {
			// msg is never reset by this task, so a marker left by an earlier load is still seen
			// here; a null msg throws, and the catch still closes the dialog.
			if (activity.msg.equals("Incorrect email or password!")) {
				// simpleDialog1 also leaves the screen when OK is tapped.
				activity.simpleDialog1("Alert!!!", "No Spreadsheet available for selected member");
				dialog.cancel();
			} else {
				dialog.cancel();
				
			}
		} catch (Exception e) {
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
