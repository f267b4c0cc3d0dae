package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class AsyncLogin extends AsyncTask<Void, Void, String> {
	final Forgot forgot;
	ProgressDialog dialog;

	AsyncLogin(Forgot forgot) {
		super();
		this.forgot = forgot;
		this.dialog = new ProgressDialog(forgot);
	}

	protected String doInBackground(Void... params) {
		// Runs off the UI thread and stores the response in the activity's json field.
		forgot.json = forgot.userFunction.forgot(forgot.email1);
		try {

			if (forgot.json.getString(forgot.KEY_SUCCESS) != "1"
					&& Integer.parseInt(forgot.json.getString(forgot.KEY_SUCCESS)) != 1) {

				forgot.msg = "Incorrect email or password!";
				return forgot.msg;

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return forgot.p_error_msg;

	}

	/**
	 * Success leaves msg null, so msg.equals throws. The toast and finish() run only from the
	 * catch branch.
	 */
	protected void onPostExecute(String result) {
		try {
			if (forgot.msg.equals("Incorrect email or password!"))
				dialog.cancel();

		} catch (Exception e) {

			dialog.cancel();

			Toast toast = Toast.makeText(forgot.getApplicationContext(),
					"An email has been sent to your inbox", 3000);

			toast.show();
			forgot.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		dialog.setMessage("Loading....Please Wait ");
		dialog.setCancelable(true);
		dialog.show();
	}

}
