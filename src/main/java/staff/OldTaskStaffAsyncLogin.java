/*
 * Loads one page of old tasks for the activity's uid and staffidh at OldTaskStaff.startLimit,
 * writing the results straight into the activity's fields. onPreExecute shows a progress dialog.
 * doInBackground fetches the JSON and appends one FinalBeam per row through AddObjectToList.
 * onPostExecute installs a new adapter over Item, enables or disables the arrow buttons and
 * rewrites the page label.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class OldTaskStaffAsyncLogin extends AsyncTask<Void, Void, String> {
	private String na;
	final OldTaskStaff activity;
	ProgressDialog dialog;

	OldTaskStaffAsyncLogin(OldTaskStaff staff) {
		activity = staff;
		dialog = new ProgressDialog(activity.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {

		try {
			// Any exception here, such as a network failure or a missing key, skips the rest of
			// the parsing, but rows already added remain in Item.
			activity.json = activity.userFunction.oldtasklist(activity.uid,
					activity.staffidh, OldTaskStaff.startLimit);

			activity.total = activity.json.getString("totalrecord").toString();
			activity.next_enable = activity.json.getString("next_enable")
					.toString();
			activity.prev_enable = activity.json.getString("prev_enable")
					.toString();
			int tot = Integer.parseInt(activity.total);
			// Rows are read from keys task1 up to taskN, where N is totalrecord. getJSONObject
			// throws on the first absent key, which ends the loop through the catch below.
			for (int i = 1; i <= tot; i++) {

				JSONObject jo = activity.json.getJSONObject("task" + i);
				activity.tasklist = jo.getString("tasktitle").toString();
				activity.incomplete = jo.getString("Incomplete").toString();
				activity.membertids = jo.getString("membertid").toString();
				activity.complete = jo.getString("Completed").toString();
				na = jo.getString("NA").toString(); 
				activity.submitdate = jo
						.getString("finishdate").toString();
				activity.status = jo.getString("ClosedAs").toString();

				activity.AddObjectToList(activity.tasklist, activity.submitdate,
						activity.incomplete, activity.complete,
						activity.status, activity.membertids, na);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			if (activity.json.getString(OldTaskStaff.KEY_SUCCESS) != "1") {
				String res = activity.json.getString(OldTaskStaff.KEY_SUCCESS);
				// A success value other than 1 returns the message. If json is null, the exception
				// is caught and p_error_msg is returned.
				if (Integer.parseInt(res) != 1) {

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

		// Each load creates a new adapter over the same shared Item list.
		activity.adapter1 = activity.new ArrAdda(activity, activity.Item);

		activity.lv.setAdapter(activity.adapter1);

		int z1 = OldTaskStaff.startLimit + 1;
		int z2 = OldTaskStaff.startLimit + 20;
		try {
			// next_enable "0" marks the last page, so the upper bound becomes the total: with
			// startLimit 40 and total 45 the label reads "41-45". If either flag is null, the
			// catch leaves the button states unchanged, but the label is still written.
			if (activity.next_enable.equals("0")) {
				activity.rightclosed.setEnabled(false);
				activity.rightcloseddouble.setEnabled(false);
				z2 = Integer.parseInt(activity.total);
			} else {
				activity.rightclosed.setEnabled(true);
				activity.rightcloseddouble.setEnabled(true);
			}

			if (activity.prev_enable.equals("0")) {
				activity.leftclosed.setEnabled(false);
				activity.leftcloseddouble.setEnabled(false);
			} else {
				activity.leftclosed.setEnabled(true);
				activity.leftcloseddouble.setEnabled(true);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		activity.remainingpage.setText("Showing " + z1 + "-" + z2
				+ " Records out of " + activity.total);

		try {
			// msg is null unless the failure path set it, in which case equals throws and the
			// catch cancels the dialog. Either way the dialog is closed.
			if (activity.msg.equals("Incorrect email or password!")) {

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
		// The user can dismiss the dialog without stopping the load.
		dialog.setCancelable(true);
		dialog.show();

	}

}
