/*
 * Sends a password change using the values Changepassword stored at click time, then reports the
 * outcome in a toast. doInBackground writes json and msg on the activity and returns "successful"
 * only when the success field parses to 1. onPostExecute treats any other result, including null,
 * as a failure.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class UpdatePasswordTask extends AsyncTask<Void, Void, String> {
    ProgressDialog dialog;

    UpdatePasswordTask(Changepassword changepassword) {
        super();
        this.changepassword = changepassword;
        dialog = new ProgressDialog(changepassword.getParent());
    }

    protected String doInBackground(Void arg0[]) {
        // The changepwd call sits outside the try, so only the success check below is covered by
        // the catch.
        changepassword.json = changepassword.userFunction.changepwd(changepassword.email, changepassword.cpwd, changepassword.npwd, changepassword.uid);
        try {
            if (changepassword.json.getString(Changepassword.KEY_SUCCESS) != "1") {
                String res = changepassword.json.getString(Changepassword.KEY_SUCCESS);
                // For example, success "1" returns "successful", and "0" returns the failure text.
                if (Integer.parseInt(res) == 1) {
                    changepassword.msg = "successful";
                    return changepassword.msg;
                }
                changepassword.msg = "Incorrect email or password!";
                return changepassword.msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the success key is missing or not numeric. p_error_msg is not assigned in
        // Changepassword or here, so this returns null and is reported as a failure.
        return changepassword.p_error_msg;
    }

    /* for postexecution */
    protected void onPostExecute(String result1) {
        try {
            // Anything other than "successful" from doInBackground counts as a failure.
            if (!"successful".equals(result1)) {
                Toast.makeText(changepassword.getBaseContext(), "Updation Failed", Toast.LENGTH_LONG).show();
                dialog.cancel();
            } else {
                dialog.cancel();
                Toast.makeText(changepassword.getBaseContext(), "Updation Successful", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // If showing the toast throws, the progress dialog is still closed.
            dialog.cancel();
        }

    }

    /* for preexecution */
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Loading....Please Wait");
        // The user can dismiss the spinner, but the request keeps running and the toast still
        // appears.
        dialog.setCancelable(true);
        dialog.show();
    }

    final Changepassword changepassword;
}
