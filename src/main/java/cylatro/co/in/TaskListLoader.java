/*
 * Background task that loads the tasks of the category selected in NewTask. It calls taskiteamlist
 * with the owner's companyid and s2, turns each title into a bean through owner.AddObjectToList,
 * and sets owner.msg from the success value. On the UI thread it then shows the heading, rebinds
 * the list to owner.Item and closes the dialog.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import org.json.JSONObject;

class TaskListLoader extends AsyncTask<Void, Void, String>

{
	final NewTask owner;
	ProgressDialog dialog;

	TaskListLoader(NewTask activity)
	{
		owner = activity;
		dialog = new ProgressDialog(activity.getParent());
	}



	@Override
	protected String doInBackground(Void... params)
	{
		System.out.println("companyid,s2  " + owner.companyid + " " + owner.s2);
		// Expected shape: totaltasklist gives N, and the tasklist object holds opttitle0 to
		// opttitleN-1. For example, "2" adds the beans for opttitle0 and opttitle1.
		owner.json1 = owner.userFunction.taskiteamlist(owner.companyid, owner.s2);
		try
		{
			// Clearing first makes each selection replace the previous list; any exception
			// afterwards is ignored, leaving only the titles added so far.
			owner.Item.clear();
			// A response without "tag" throws here, so no titles are added.
			owner.json1.getString("tag").toString();
			String totaltask = owner.json1.getString("totaltasklist")
					.toString();
			JSONObject ja = owner.json1.getJSONObject("tasklist");

			for (int i = 0; i < Integer.parseInt(totaltask); i++)
			{
				String taxttitle = ja.getString("opttitle" + i).toString();

				owner.AddObjectToList(taxttitle);

			}

		}
		catch (Exception e)
		{
		}

		try
		{
			if (owner.json1.getString(NewTask.KEY_SUCCESS) != "1")
			{

				String res = owner.json1.getString(NewTask.KEY_SUCCESS);
				// The value 1 sets "success"; any other number sets the failure text; a missing
				// key or a non-number is only printed.
				if (Integer.parseInt(res) == 1)
				{
					owner.msg = "success";
					return owner.msg;
				}

				else
				{
					owner.msg = "Incorrect email or password!";
					return owner.msg;

				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		return owner.p_error_msg;
	}

	@Override
	protected void onPostExecute(String result)
	{
		// The heading appears even when no titles were loaded.
		owner.taskitems.setVisibility(TextView.VISIBLE);
		owner.adapter1 = owner.new ArrAdda(owner, owner.Item);
		owner.lv.setAdapter(owner.adapter1);

		try
		{
			// Every branch, including the catch for a null msg, closes the dialog.
			if (owner.msg.equals("Incorrect email or password!"))
			{
				dialog.cancel();

			}

			else
			{
				dialog.cancel();
			}
		}
		catch (Exception e)
		{
			dialog.cancel();
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog.setMessage("Loading....Please Wait");
		dialog.setCancelable(true);
		dialog.show();

	}
}
