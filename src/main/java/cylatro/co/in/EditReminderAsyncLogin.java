/*
 * Sends the reminder edit off the UI thread behind a progress dialog, then shows a toast and pops
 * the screen. The reply goes into owner.json, and the outcome is kept as "successful" or the
 * failure text in owner.msg. onPostExecute decides only by owner.msg, not by the returned string.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class EditReminderAsyncLogin extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog;
	final EditReminder owner;

	EditReminderAsyncLogin(final EditReminder owner1){
        super();
		this.owner=owner1;
		// Created in the constructor, on the UI thread, with the parent activity as its context.
		dialog = new ProgressDialog(owner.getParent());
	}


	@Override
	protected String doInBackground(Void... params) {


		// Network call on the worker thread with the values captured when Update was pressed.
		owner.json=owner.userFunction.editreminder(owner.reminderDate, owner.reminderText, owner.staffIdReminder,owner.reminderId);

		try {
			if (owner.json.getString(EditReminder.KEY_SUCCESS) != "1")
			{
				String				res = owner.json.getString(EditReminder.KEY_SUCCESS);


				// A "success" value of 1 marks the update as done, and any other number as failed.
				// A missing key or a non-numeric value is treated as a failed update.
				if(Integer.parseInt(res)==1){
					return owner.msg="successful";
				}

				else if(Integer.parseInt(res)!=1){

					return owner.msg="Incorrect email or password!";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is recorded without returning, so execution falls through to return
			// p_error_msg; onPostExecute still sees the failure through msg.
			owner.msg="Incorrect email or password!";
		}



		return owner.p_error_msg;
	}


	@Override
	protected void onPostExecute(String result) {

		try {

			// If msg is still null, equals throws and the catch below only closes the dialog,
			// leaving the screen open without a toast.
			if (owner.msg.equals("Incorrect email or password!")) {
				Toast.makeText(owner.getBaseContext(),"Updation Failed", Toast.LENGTH_LONG).show();
				dialog.cancel();

				owner.onBackPressed();



			}
			else
			{	Toast.makeText(owner.getBaseContext(),"Updation Successful", Toast.LENGTH_LONG).show();
				dialog.cancel();

				owner.onBackPressed();

			}


		}
		catch (Exception e) {



			dialog.cancel();




		}

	}



	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the request. The dialog is cancelable, so it can be
		// dismissed while the request keeps running.
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait ");
		dialog.setCancelable(true);
		dialog.show();



	}
}
