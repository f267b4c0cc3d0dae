/*
 * Loads one page of finalized spreadsheets for a Finalspreadsheet screen, then rebinds its list
 * and paging controls. doInBackground calls viewfinalizedlist with the owner's uid and the static
 * startLimit, stores the counts and paging flags in the owner's fields, and appends one FinalBeam
 * per row through AddObjectToList. onPostExecute builds a new ArrAdda over the same Item list,
 * enables or disables the four paging buttons from the flags, and rewrites the "Showing x-y"
 * label. A progress dialog opens in onPreExecute and closes in onPostExecute.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class LoadSpreadsheetTask extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog;
	final Finalspreadsheet owner;

	LoadSpreadsheetTask(Finalspreadsheet finalspreadsheet) {
		owner = finalspreadsheet;
		// The progress dialog is created on the owner's parent activity.
		dialog = new ProgressDialog(owner.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			owner.json = owner.userFunction.viewfinalizedlist(owner.uid,
					Finalspreadsheet.startLimit);
			System.out.println("json   " + String.valueOf(owner.json));
			// "totalcolumn" is the number of rows in this page and bounds the loop below.
			owner.total = owner.json.getString("totalcolumn").toString();

			owner.totalrecord = owner.json.getString("totalrows").toString();
			owner.next_enable = owner.json.getString("next_enable").toString();
			owner.prev_enable = owner.json.getString("prev_enable").toString();
			System.out.println(owner.totalrecord + " " + owner.next_enable
					+ " " + owner.prev_enable);

			int tot = Integer.parseInt(owner.total);

			// Rows are keyed "finalizedspreadsheet" plus an index, so total "3" reads
			// finalizedspreadsheet0 to finalizedspreadsheet2.
			for (int i = 0; i < tot; i++) {
				JSONObject jo = owner.json.getJSONObject("finalizedspreadsheet"
						+ i);

				owner.tasklist = jo.getString("spreadsheet").toString();
				owner.membertids = jo.getString("membertid").toString();
				owner.assignstaff = jo.getString("staff").toString();
				owner.submitdate = jo.getString("submit date").toString();
				owner.status = jo.getString("status").toString();

				owner.AddObjectToList(owner.tasklist, owner.assignstaff,
						owner.submitdate, owner.status, owner.membertids);
			}
		} catch (Exception ex) {
			// A parse failure stops the loop, keeps the rows added so far, and falls through to
			// the success check.
			ex.printStackTrace();

		}

		try {
			// A "success" value other than 1 stores the error text in owner.msg, which
			// onPostExecute reads; the returned string itself is not used there.
			if (owner.json.getString(Finalspreadsheet.KEY_SUCCESS) != "1") {
				String res = owner.json.getString(Finalspreadsheet.KEY_SUCCESS);
				if (Integer.parseInt(res) != 1) {
					// Incorrect username/password
					owner.msg = "Incorrect email or password!";
					return owner.msg;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return owner.p_error_msg;
	}

	@Override
	protected void onPostExecute(String er) {

		owner.adapter1 = owner.new ArrAdda(owner, owner.Item);
		owner.lv.setAdapter(owner.adapter1);
		int z1 = Finalspreadsheet.startLimit + 1;
		System.out.println(z1 + "   " + Finalspreadsheet.startLimit);
		int z2 = Finalspreadsheet.startLimit + 20;

		 
		try {
			// next_enable "0" marks the last page: the right buttons are disabled, and yy becomes
			// "1" so the label ends at totalrecord, e.g. startLimit 40 and totalrecord 47 give
			// "Showing 41-47 Records out of 47".
			if (owner.next_enable.equals("0")) {
				owner.rightclosed.setEnabled(false);
				owner.rightcloseddouble.setEnabled(false);
				z2 = Integer.parseInt(owner.total);
				owner.yy = "1";
			} else {
				owner.rightclosed.setEnabled(true);
				owner.rightcloseddouble.setEnabled(true);
			}

			if (owner.prev_enable.equals("0")) {
				owner.leftclosed.setEnabled(false);

				owner.leftcloseddouble.setEnabled(false);
			} else {
				owner.leftclosed.setEnabled(true);

				owner.leftcloseddouble.setEnabled(true);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		if (owner.yy.equals("1")) {
			owner.remainingpage.setText("Showing " + z1 + "-"
					+ owner.totalrecord + " Records out of "
					+ owner.totalrecord);
		} else {
			owner.remainingpage.setText("Showing " + z1 + "-" + z2
					+ " Records out of " + owner.totalrecord);
		}
		try {

			// msg stays null until a failed success check sets it, so on success equals throws and
			// the catch cancels the dialog, while after a failure the first branch cancels it.
			if (owner.msg.equals("Incorrect email or password!")) {

				dialog.cancel();
			}

		} catch (Exception ex) {

			dialog.cancel();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.dialog.setMessage("Loading....Please Wait");
		// Cancelable, so the user can dismiss the dialog during a slow load.
		this.dialog.setCancelable(true);
		this.dialog.show();
	}

}
