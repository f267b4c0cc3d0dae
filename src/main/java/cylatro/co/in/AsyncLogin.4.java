package cylatro.co.in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

/**
 * Runs the login request off the main thread, then leaves the outcome in activity.msg, which
 * onPostExecute reads instead of its result argument.
 */
class AsyncLogin extends AsyncTask<Void, Void, String> {
	private String paidaccount, uid, first_name, company_name, last_name,
			address,

			phone, fax, zip_code, city, country, state, email_verified,
			accesscode, reg_period;

	final Login activity;
	ProgressDialog dialog;

	/**
	 * The progress dialog is built here with the activity, shown in onPreExecute and cancelled on
	 * every path of onPostExecute.
	 */
	AsyncLogin(Login login) {
		
		activity = login;
		dialog = new ProgressDialog(activity);
	}

	@Override
	protected String doInBackground(Void... params) {

		activity.json = activity.userFunction.loginUser(activity.email1,
				activity.pwd1);
		// If "uid", "user" or any field of "user" is missing, parsing stops and the later fields
		// stay null. A null reg_period or paidaccount then throws below and ends in the catch.
		try {
			uid = activity.json.getString("uid").toString();

			Log.e("goooooo", "hellooooo " + uid);

			JSONObject jo = activity.json.getJSONObject("user");
			email_verified = jo.getString("email_verified").toString();
			first_name = jo.getString("first_name").toString();
			company_name = jo.getString("company_name").toString();
			last_name = jo.getString("last_name").toString();
			address = jo.getString("address").toString();
			phone = jo.getString("phone").toString();
			fax = jo.getString("fax").toString();
			zip_code = jo.getString("zip_code").toString();
			city = jo.getString("city").toString();
			country = jo.getString("country").toString();
			state = jo.getString("state").toString();

			paidaccount = jo.getString("paidaccount").toString();
			reg_period = jo.getString("reg_period").toString();

		} catch (Exception h) {
			h.printStackTrace();
		}

		try {

			Log.d("Yes1", "" + activity.json.getString(Login.KEY_SUCCESS));
			// Only a success value of "1" goes on; any other value skips to returning p_error_msg
			// with activity.msg unchanged.
			if (activity.json.getString(Login.KEY_SUCCESS).equals("1")) {
				String res = activity.json.getString(Login.KEY_SUCCESS);
				Log.d("Yes2", "" + Integer.parseInt(res));

				if (Integer.parseInt(res) == 1) {

					Log.d("Yes3", "here3");

					// A "Free" registration goes to AccessCode whatever paidaccount holds.
					// Otherwise "No" goes to NotPaid with no extras, and any other value goes to
					// AccessCode with the same extras.
					if (reg_period.equals("Free")) {
						Log.d("Yes4", "here4");
						Intent dashboard = new Intent(activity,
								AccessCode.class);
						dashboard.putExtra("email", activity.email1);
						dashboard.putExtra("password", activity.pwd1);
						dashboard.putExtra("uid", uid);
						dashboard.putExtra("email_verified", email_verified);
						dashboard.putExtra("reg_period", reg_period);
						dashboard.putExtra("first_name", first_name);
						dashboard.putExtra("company_name", company_name);
						dashboard.putExtra("zip_code", zip_code);
						dashboard.putExtra("last_name", last_name);
						dashboard.putExtra("accesscode", accesscode);
						dashboard.putExtra("email_verified", email_verified);
						dashboard.putExtra("address", address);
						dashboard.putExtra("city", city);
						dashboard.putExtra("phone", phone);
						dashboard.putExtra("fax", fax);
						dashboard.putExtra("country", country);
						dashboard.putExtra("state", state);
						activity.startActivity(dashboard);
						Log.d("Yes5", "here5");
						activity.msg = "successful";
						return activity.msg;
					} else {

						if (paidaccount.equals("No")) {
							activity.msg = "successful";
							Intent dashboard = new Intent(
									activity.getApplicationContext(),
									NotPaid.class);
							activity.startActivity(dashboard);

							return activity.msg;
						} else {

							Intent dashboard = new Intent(
									activity.getApplicationContext(),
									AccessCode.class);
							dashboard.putExtra("email", activity.email1);
							dashboard.putExtra("password", activity.pwd1);
							dashboard.putExtra("uid", uid);
							dashboard.putExtra("email_verified", email_verified);
							dashboard.putExtra("reg_period", reg_period);
							dashboard.putExtra("first_name", first_name);
							dashboard.putExtra("company_name", company_name);
							dashboard.putExtra("zip_code", zip_code);
							dashboard.putExtra("last_name", last_name);
							dashboard.putExtra("accesscode", accesscode);
							dashboard.putExtra("email_verified", email_verified);
							dashboard.putExtra("address", address);
							dashboard.putExtra("city", city);
							dashboard.putExtra("phone", phone);
							dashboard.putExtra("fax", fax);
							dashboard.putExtra("country", country);
							dashboard.putExtra("state", state);
							activity.startActivity(dashboard);
							activity.msg = "successful";
							return activity.msg;

						}

					}

				} else {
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
		try {
			// A null msg throws here, and the catch then only cancels the dialog.
			if (activity.msg.equals("Incorrect email or password!")) {
				activity.message.setVisibility(View.VISIBLE);
				dialog.cancel();
			} else {
				// The input fields are cleared on every outcome except the wrong-credentials text.
				dialog.cancel();
				activity.email.setText("");
				activity.password.setText("");
			}
		} catch (Exception e) {
			dialog.cancel();
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		// The user can dismiss this dialog while the request keeps running.
		dialog.setCancelable(true);
		dialog.show();
	}
}
