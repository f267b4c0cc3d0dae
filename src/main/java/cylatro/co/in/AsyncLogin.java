/*
 * Sends the member captured by Addmember to the server off the UI thread and reports the outcome.
 * onPreExecute shows a progress dialog, doInBackground calls addMember and records a message in
 * addmember.msg, and onPostExecute reads that message to show a toast and, unless the reply was a
 * rejection, go back.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class AsyncLogin extends AsyncTask<Void, Void, String> {
	final Addmember addmember;
	ProgressDialog dialog;

	AsyncLogin(Addmember addmember) {
		super();
		this.addmember = addmember;
		// Built on the parent's context because Addmember runs inside a tab group.
		dialog = new ProgressDialog(addmember.getParent());
	}

	@Override
	protected String doInBackground(Void... arg0) {
		// The reply is stored on the activity rather than returned.
		addmember.json = Addmember.userFunction.addMember(addmember.title, addmember.membername, addmember.email1,
				addmember.memberaccess,  addmember.birthdate1,addmember.hiredate1, 
				addmember.jobdesc1, addmember.companyid, addmember.imagepath, addmember.terminationdate1);
		try {

			if (addmember.json.getString(Addmember.KEY_SUCCESS) != "1") {

				String res = addmember.json.getString(Addmember.KEY_SUCCESS);

				// A success value of 1 yields "successful"; any other number yields the rejection
				// text, which onPostExecute shows as a duplicate access code or email. A
				// non-numeric value throws, is caught, and falls through to return p_error_msg.
				if (Integer.parseInt(res) == 1) {
					addmember.msg = "successful";
					return addmember.msg;
				} else {
					addmember.msg = "Incorrect email or password!";
					return addmember.msg;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return addmember.p_error_msg;
	}

	@Override
	protected void onPostExecute(String result) {
		try {

			// Branches on addmember.msg, not on result. A null msg lands in the catch below and
			// reports the failure without going back.
			if (addmember.msg.equals("Incorrect email or password!")) {
				dialog.cancel();
				Toast.makeText(
						addmember.getBaseContext(),
						"Provided access code or email has already been assigned to another member, please use another!",
						Toast.LENGTH_LONG).show();

			} else {

				dialog.cancel();
				Toast.makeText(addmember.getBaseContext(),
						"Adding Successful", Toast.LENGTH_LONG).show();
				addmember.onBackPressed();
			}

		} catch (Exception e) {
			dialog.cancel();
			Toast.makeText(addmember.getBaseContext(), "Adding failed, please try again",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		// The user may dismiss the spinner, but the request keeps running and onPostExecute still
		// fires.
		dialog.setCancelable(true);
		dialog.show();
	}
}
