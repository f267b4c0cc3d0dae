/*
 * Re-fetches the spreadsheet list after a status change, reaching the activity through the
 * adapter's enclosing Spreadsheetlist. The flow matches the initial load: a progress dialog, the
 * web service call, and rows added to activity.Item through AddObjectToList. A success check then
 * sets activity.msg to "successful" or the failure marker, and onPostExecute installs a new
 * ArrAdda on the list view. Unlike the initial load, a failure shows no alert, because every
 * branch of onPostExecute only closes the dialog.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class RefreshSpreadsheetsTask extends AsyncTask<Void, Void, String> {

	ProgressDialog dialog;
	final Spreadsheetlist.ArrAdda adapter;
	
	RefreshSpreadsheetsTask(Spreadsheetlist.ArrAdda adapter) {
		this.adapter = adapter;
		dialog = new ProgressDialog(adapter.activity.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		
		try{
	         // The activity's current status field is reused, so the refreshed list keeps the
	         // active or inactive filter chosen with the status button.
	         adapter.activity.json = adapter.activity.userFunction.showspreadsheetlist1(adapter.activity.companyid, adapter.activity.staffids, adapter.activity.status);
	
	              String  totaltask= adapter.activity.json.getString("totalspreadsheet").toString();
	                  // UpdateSpreadsheetStatusTask clears Item before starting this task, so the
	                  // loop refills the list instead of appending duplicates; numbering runs from
	                  // 1 to totalspreadsheet inclusive.
	                  for(int i = 1;i<= Integer.parseInt(totaltask);i++){
	                   JSONObject ja= adapter.activity.json.getJSONObject("listofspreadsheet"+i);

	                  String fh=ja.getString("tabletitle"+i).toString();
    		              String task_item_id=ja.getString("taskid").toString();
    		              String cat_id=ja.getString("tablecatid").toString();
    		              adapter.activity.assignty=ja.getString("assigntype").toString();
    		          adapter.activity.AddObjectToList(fh,ja.getString("status").toString(),task_item_id,cat_id, adapter.activity.assignty);
    		          
	              }
	                	  
              }
	                catch(Exception e){
               e.printStackTrace();
	                }
		

		try {
				if (adapter.activity.json.getString(Spreadsheetlist.KEY_SUCCESS) != "1") {
					 String res = adapter.activity.json.getString(Spreadsheetlist.KEY_SUCCESS);      
						 // A success of "1" sets msg to "successful" and anything else to the
						 // failure marker. A value that is not a number throws
						 // NumberFormatException, which is caught, leaving msg unchanged and
						 // returning p_error_msg.
						 if(Integer.parseInt(res) == 1){
							 adapter.activity.msg = "successful";
							 return adapter.activity.msg;
						 }
						 else{
							 adapter.activity.msg = "Incorrect email or password!";
							 return adapter.activity.msg;
						 }

					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		return adapter.activity.p_error_msg;

	}
	

	@Override
	protected void onPostExecute(String result) {
		// A new adapter is built over the same Item list, so the rows added in the background
		// appear once it is set on lv.
		adapter.activity.adapter1=adapter.activity.new ArrAdda(adapter.activity, adapter.activity.Item);

		adapter.activity.lv.setAdapter(adapter.activity.adapter1);
		try {
			if (adapter.activity.msg.equals("Incorrect email or password!")) {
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
