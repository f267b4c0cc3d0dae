/*
 * Sends the member's decision on the whole task (finalize, close as not finalized, or return for
 * clarification) and then updates the Pending screen. It reads uid, userFunction and stack from
 * the Pending instance and writes json and msg back to it, so stack must be set before execute.
 * onPostExecute branches on pending.msg, not on its own argument.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class ActionTask extends AsyncTask<Void, Void, String>{
	final Pending pending;
	ProgressDialog dialog;
	ActionTask(Pending pending) {
		super();
		this.pending = pending;
		dialog = new ProgressDialog(pending.getParent());
	}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// "c" calls finalizedtask with "Yes", "d" calls it with "No", and "e" calls
				// rejecttask; any other stack leaves json unchanged.
				if (pending.stack.equals("c")) {
					pending.json = pending.userFunction.finalizedtask(pending.uid,"Yes");
				} else if (pending.stack.equals("d")) {
					pending.json = pending.userFunction.finalizedtask(pending.uid,"No");
				}else if (pending.stack.equals("e")){
					pending.json = pending.userFunction.rejecttask(pending.uid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String res = "";
			try {
				if (pending.json.getString(Pending.KEY_SUCCESS) != "1") {
					res = pending.json.getString(Pending.KEY_SUCCESS);
					// The success value is parsed as an integer, so "1" gives "successful" and "0"
					// gives the failure text. A non-numeric value throws into the catch below,
					// which also sets the failure text.
					int abc = Integer.parseInt(res);
					if (abc == 1) {
						pending.msg = "successful";
						return pending.msg;
					} else {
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
				// The failure text is the marker every task here compares msg against, so it must
				// match exactly.
				if (pending.msg.equals("Incorrect email or password!")) {
					dialog.cancel();
				} else {
					// On success the list is emptied and the screen closed with onBackPressed. The
					// toast wording follows stack, and "c" falls through to the finalized message.
					pending.Item.clear();
					pending.adapter1 = pending.new ArrAdda(pending, pending.Item);
					pending.listView.setAdapter(pending.adapter1);
					dialog.cancel();
					Toast
					.makeText(pending.getBaseContext(),
							pending.stack.equals("e") ? "This Task has been returned for Clarification !!!"
									: pending.stack.equals("d") ? "This Task has been closed as not finalized !!!"
									: "This Task has been finalized !!!",
							Toast.LENGTH_LONG).show();
					pending.onBackPressed();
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
