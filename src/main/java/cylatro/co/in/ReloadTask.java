/*
 * Refetches the task details after a mark or priority change and rebuilds the Pending list
 * adapter. Unlike LoadTask, it appends each parsed task straight to pending.Item from
 * doInBackground through AddObjectToList, so callers replace Item beforehand. It shares Pending's
 * json, msg and per-field strings, leaving them holding the last task read.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class ReloadTask extends AsyncTask<Void, Void, String> {
	final Pending pending;
	private String optcomment;
	
	ProgressDialog dialog;
	ReloadTask(Pending pending) {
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
				// Keys follow LoadTask's numbering. For example, totaltask "3" reads opttitle1 to
				// opttitle3, each holding fields suffixed with its own index. task_title_id is not
				// read here.
				for (int i = 1; i <= tot; i++) {
					final JSONObject jo = pending.json.getJSONObject("opttitle" + i);
					pending.tasklist = jo.getString("opttitle" + i).toString();
					pending.optchecked = jo.getString("optchecked" + i).toString();
					pending.optid = jo.getString("optid" + i).toString();
					pending.more_mark = jo.getString("more_mark" + i).toString();
					pending.onpriority = jo.getString("onpriority" + i).toString();
					optcomment = jo.getString("optcomment" + i).toString();
					pending.newpriority = jo.getString("newpriority" + i).toString();
					pending.markcomment = jo.getString("markcomment" + i).toString();
					// AddObjectToList stores each new FinalBeam in Pending's currentItem field
					// before adding it, so that field ends up holding the last row.
					pending.AddObjectToList(pending.tasklist,pending.optchecked,pending.optid, pending.more_mark, pending.onpriority,optcomment,pending.newpriority,pending.markcomment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			String res = "";
			try {
				if (pending.json.getString(Pending.KEY_SUCCESS) != "1") {
					res = pending.json.getString(Pending.KEY_SUCCESS);
					// "1" sets msg to "success" and any other number sets the failure text. A
					// non-numeric value throws and leaves msg unchanged.
					int abc = Integer.parseInt(res);
					if (abc == 1) {
						pending.msg = "success";
						return pending.msg;
					} else
					{	pending.msg = "Incorrect email or password!";
					return pending.msg;}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return pending.p_error_msg;
		}

		@Override
		protected void onPostExecute(String result) {
			pending.adapter1 = pending.new ArrAdda(pending, pending.Item);
			pending.listView.setAdapter(pending.adapter1);
			try {
				// Both branches cancel the dialog, and the list has already been redrawn above in
				// either case.
				if (pending.msg.equals("Incorrect email or password!")) {
					dialog.cancel();
				} else {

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
