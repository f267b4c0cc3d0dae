/*
 * Fetches the member's task details in the background and fills the Pending list with one
 * FinalBeam per task. doInBackground only collects each task's fields into rows. onPostExecute
 * runs on the UI thread, passes the rows to Pending.AddObjectToList and then installs a fresh
 * ArrAdda over pending.Item. Its progress dialog is attached to the activity returned by
 * getParent.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.ArrayList;

class LoadTask extends AsyncTask<Void, Void, String> {
	final Pending pending;
	private String optcomment;
	/**
	 * Each entry holds eight strings in AddObjectToList's parameter order: title, optchecked,
	 * optid, more_mark, onpriority, optcomment, newpriority and markcomment.
	 */
	private final ArrayList<String[]> rows = new ArrayList<String[]>();
	ProgressDialog dialog;
	LoadTask(Pending pending) {
		super();
		this.pending = pending;
		dialog = new ProgressDialog(pending.getParent());
	}

		@Override
		protected String doInBackground(Void... params) {
			try {
				pending.json = pending.userFunction.taskdetail(pending.uid);
				pending.total = pending.json.getString("totaltask").toString();
				int tot = Integer.parseInt(pending.total);
				// Task keys are numbered from 1, and the index is repeated inside each object.
				// With totaltask "2", the loop reads opttitle1 and opttitle2, and opttitle2 holds
				// optid2, more_mark2 and so on. A missing key throws and ends the loop, but the
				// rows already read are kept.
				for (int i = 1; i <= tot; i++) {
					final JSONObject jo = pending.json.getJSONObject("opttitle" + i);
					pending.task_title_id = jo.getString("task_title_id" + i).toString();
					pending.tasklist = jo.getString("opttitle" + i).toString();
					pending.optchecked = jo.getString("optchecked" + i).toString();
					pending.optid = jo.getString("optid" + i).toString();
					pending.more_mark = jo.getString("more_mark" + i).toString();
					pending.onpriority = jo.getString("onpriority" + i).toString();
					optcomment = jo.getString("optcomment" + i).toString();
					pending.newpriority = jo.getString("newpriority" + i).toString();
					pending.markcomment = jo.getString("markcomment" + i).toString();
					rows.add(new String[] {pending.tasklist, pending.optchecked, pending.optid, pending.more_mark, pending.onpriority, optcomment, pending.newpriority, pending.markcomment});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String res = "";

			try {
				if (pending.json.getString(Pending.KEY_SUCCESS) != "1") {
					res = pending.json.getString(Pending.KEY_SUCCESS);
					int abc = Integer.parseInt(res);
					// Only a numeric success other than 1 sets the failure text here; a success of
					// 1 leaves msg as it was.
					if (abc != 1) {
						pending.msg = "Incorrect email or password!";
						return pending.msg;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pending.p_error_msg;
		}

		@Override
		protected void onPostExecute(String result) {
			// Adding the rows here rather than in doInBackground means Item changes only on the UI
			// thread in this task.
			for (String[] r : rows) {
				pending.AddObjectToList(r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7]);
			}
			pending.adapter1 = pending.new ArrAdda(pending, pending.Item);
			pending.listView.setAdapter(pending.adapter1);
			try {
				if (pending.msg.equals("Incorrect email or password!")) {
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
