/*
 * Flips the mark state of one task option on the server and, on success, reloads the whole list.
 * Before execute, Pending's mark button stores the row's more_mark text in markStatus and its
 * optid in complete. This task toggles markStatus, calls mark, and then hands off to ReloadTask.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

class MarkTask extends AsyncTask<Void, Void, String> {
	final Pending pending;
	ProgressDialog dialog;
	MarkTask(Pending pending) {
		super();
		this.pending = pending;
		dialog = new ProgressDialog(pending.getParent());
	}

		@Override
		protected String doInBackground(Void... params) {
			final String previousStatus = pending.markStatus;
			try {
				// toggle the mark state before sending it
				if(pending.markStatus.equals("0")){
					pending.markStatus="1";
				}
				else if(pending.markStatus.equals("1")){
					pending.markStatus="0";
				}
				pending.json = pending.userFunction.mark(pending.uid,pending.markStatus,pending.complete);

			} catch (Exception e) {
				e.printStackTrace();
				// Restoring the earlier value keeps markStatus matching the row when the request
				// throws.
				pending.markStatus = previousStatus;
				pending.msg = "Incorrect email or password!";
				return pending.msg;
			}

			String res = "";
			try {
				if (pending.json.getString(Pending.KEY_SUCCESS) != "1") {
					res = pending.json.getString(Pending.KEY_SUCCESS);

					// A success of "1" sets msg to "success", so onPostExecute takes the reload
					// branch. Any other number, or a parse failure in the catch below, sets the
					// failure text.
					int abc=Integer.parseInt(res);
					if(abc==1){
						pending.msg="success";
						return pending.msg;
					}
					else{
						pending.msg = "Incorrect email or password!";
						return pending.msg;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				pending.msg = "Incorrect email or password!";
			}
			return pending.p_error_msg;
		}

		@Override
		protected void onPostExecute(String result) {

			pending.adapter1 = pending.new ArrAdda(pending, pending.Item);
			pending.listView.setAdapter(pending.adapter1);
			try {
				// The failure text shows a "Failed" toast and leaves the list as it was drawn.
				if (pending.msg.equals("Incorrect email or password!")) {
					Toast.makeText(pending.getBaseContext(), "Failed", Toast.LENGTH_LONG).show();
					dialog.cancel();
				} else {

					dialog.cancel();
					// Item is replaced before ReloadTask runs because ReloadTask appends.
					pending.Item = new ArrayList<Object>();
					ReloadTask as1 = new ReloadTask(pending);
					as1.execute();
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
