/*
 * Flips the priority flag of one task option on the server, the same way MarkTask flips the mark
 * state. Before execute, Pending's priority label click stores the row's onpriority value in
 * priorityStatus and its optid in complete1. This task toggles priorityStatus and calls
 * completetaskPriority. On success it clears Item and runs ReloadTask, so the row shows the new
 * flag.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

class PriorityTask extends AsyncTask<Void, Void, String> {
	final Pending pending;
	ProgressDialog dialog;

	PriorityTask(Pending pending) {
		super();
		this.pending = pending;
		dialog = new ProgressDialog(pending.getParent());
	}

		@Override
		protected String doInBackground(Void... params) {
			String previous = pending.priorityStatus;
			try {
				// toggle the priority state before sending it
				if(pending.priorityStatus.equals("0")){
					pending.priorityStatus="1";
				}
				else if(pending.priorityStatus.equals("1")){
					pending.priorityStatus="0";
				}
				pending.json = pending.userFunction.completetaskPriority(pending.uid,pending.priorityStatus,pending.complete1);

			} catch (Exception e) {
				e.printStackTrace();
				// If the request throws, the flag goes back to the row's value and msg gets the
				// failure text, so onPostExecute shows "Failed".
				pending.priorityStatus = previous;
				pending.msg = "Incorrect email or password!";
				return pending.p_error_msg;
			}

			String res = "";
			try {
				if (pending.json.getString(Pending.KEY_SUCCESS) != "1") {
					res = pending.json.getString(Pending.KEY_SUCCESS);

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
			}
			// Reached when the success check throws or is skipped, so a malformed reply is also
			// treated as a failure.
			pending.msg = "Incorrect email or password!";
			return pending.p_error_msg;
		}

		@Override
		protected void onPostExecute(String result) {

			pending.adapter1 = pending.new ArrAdda(pending, pending.Item);
			pending.listView.setAdapter(pending.adapter1);
			try {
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
