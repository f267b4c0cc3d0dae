/*
 * Sends the edited member fields to the server off the UI thread, with a progress dialog, then
 * shows a toast and pops the screen. It reads its inputs from the owning EditMember and writes the
 * reply into owner.json and the outcome into owner.msg. onPostExecute ignores the returned string
 * and decides only by owner.msg.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class EditMemberAsyncLogin extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog;
	final EditMember owner;

	EditMemberAsyncLogin(final EditMember owner) {
        super();
		this.owner = owner;
		// The dialog is created in the constructor, which runs on the UI thread, with the parent
		// activity as its context for the tab layout.
		dialog = new ProgressDialog(owner.getParent());
	}


	@Override
	protected String doInBackground(Void... params) {


			// Network call on the worker thread; the arguments are the values captured when Update
			// was pressed.
			owner.json=EditMember.userFunction.editMember(owner.companyId, owner.edittitle, owner.editmemberName,owner.
							editmemberEmail,owner.
							editmemberAccesCode,owner.
							editmemberBirthdate,owner.
							editmemberHiredate,owner.
							editmemberJobdesc, owner.staffId, owner.editmemberTerminationdate, owner.photo);

			try {
				// getString throws when the key is missing, and parseInt throws on a non-number;
				// both land in the catch and record a failure.
				if (owner.json.getString(EditMember.KEY_SUCCESS) != "1")
				{
					String	res = owner.json.getString(EditMember.KEY_SUCCESS);
					// For example, "0" returns the failure message, while "1" falls through and
					// returns p_error_msg.
					if(Integer.parseInt(res)!=1){
						return owner.msg="Incorrect email or password!";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return owner.msg="Incorrect email or password!";
			}



			return owner.p_error_msg;
		}


		@Override
		protected void onPostExecute(String result) {

			try {

				if (owner.msg.equals("Incorrect email or password!")) {
					dialog.cancel();
					Toast.makeText(owner.getBaseContext(), "Updating Failed",Toast.LENGTH_LONG).show();

					owner.onBackPressed();

				}


			}
			catch (Exception e) {
				// msg stays null on success, so the check above throws and success is reported here
				dialog.cancel();
				Toast.makeText(owner.getBaseContext(), "Updating Successful",Toast.LENGTH_LONG).show();

				owner.onBackPressed();

			}

		}



		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait ");
			dialog.setCancelable(true);
			dialog.show();



		}}
