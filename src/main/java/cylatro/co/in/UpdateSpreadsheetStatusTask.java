/*
 * Sends one row's active or inactive change and then reloads the list. doInBackground presets msg
 * to the failure marker and calls status with hh, companyid and hh1, which the row's click
 * listener has just set; msg becomes "successful" only when success parses to 1. onPostExecute
 * rebinds the adapter and shows a "Not Updated" toast on failure. On success it clears Item and
 * starts RefreshSpreadsheetsTask with the same adapter.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class UpdateSpreadsheetStatusTask extends AsyncTask<Void, Void, String> {

	ProgressDialog dialog;
	final Spreadsheetlist.ArrAdda adapter;

	UpdateSpreadsheetStatusTask(Spreadsheetlist.ArrAdda adapter) {
		this.adapter = adapter;
		dialog = new ProgressDialog(adapter.activity.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		// The preset makes every failure path, including exceptions, end with msg set to the
		// marker, so the toast appears.
		adapter.activity.msg = "Incorrect email or password!";
		try {
			adapter.activity.json = adapter.activity.userFunction.status(adapter.activity.hh, adapter.activity.companyid, adapter.activity.hh1);
		} catch (Exception e) {
			// A null json makes the success check throw, which is caught; msg keeps the failure
			// marker and p_error_msg is returned.
			adapter.activity.json = null;
			e.printStackTrace();
		}
		try {
			
				if (adapter.activity.json.getString(Spreadsheetlist.KEY_SUCCESS) != "1") {
					 String res = adapter.activity.json.getString(Spreadsheetlist.KEY_SUCCESS);      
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
		adapter.activity.adapter1=adapter.activity.new ArrAdda(adapter.activity, adapter.activity.Item);

		adapter.activity.lv.setAdapter(adapter.activity.adapter1);
		try {
			if (adapter.activity.msg.equals("Incorrect email or password!")) {
				Toast.makeText(adapter.activity.getBaseContext(),"Not Updated", Toast.LENGTH_LONG).show();
				dialog.cancel();
			} else {
				dialog.cancel();
				// Item is cleared before the refresh so the refresh does not append to the old
				// rows; notifyDataSetChanged makes the list show empty while the refresh runs.
				adapter.activity.Item.clear();
				adapter.activity.adapter1.notifyDataSetChanged();
				// Reload the list so the changed status is shown
				 RefreshSpreadsheetsTask as=new RefreshSpreadsheetsTask(adapter);
		   		 as.execute();
				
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
