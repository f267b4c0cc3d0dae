package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class AsyncLogin extends AsyncTask<Void, Void, String> {
	final Changeaccess owner;
	private String uid;
	ProgressDialog dialog;

	AsyncLogin(Changeaccess changeaccess) {
		owner = changeaccess;
		dialog = new ProgressDialog(changeaccess.getParent());
	}
	
	@Override
	protected String doInBackground(Void... params) {
		owner.json = owner.userFunction.changeaccess(owner.email, owner.caccess, owner.naccess, uid, owner.pwd);
		try {
			if (owner.json.getString(Changeaccess.KEY_SUCCESS) != ("1")) {
				String res = owner.json.getString(Changeaccess.KEY_SUCCESS);
				if (Integer.parseInt(res) == 1) {
					owner.msg = "successful";
					return owner.msg;
				} else {
					owner.msg = "Incorrect email or password!";
					return owner.msg;
				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return owner.p_error_msg;
	}

	@Override
	protected void onPostExecute(String result) {

		try {
			if (owner.msg.equals("Incorrect email or password!")) {
				Toast.makeText(owner.getBaseContext(), "Updation Failed", 3000).show();
				dialog.cancel();
			} else {

				Toast.makeText(owner.getBaseContext(), "Updation Successful", 3000).show();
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
