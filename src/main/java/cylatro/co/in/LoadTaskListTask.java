/*
 * Fetches the member's task detail JSON off the UI thread and turns each numbered entry into a row
 * on the NotSubmitted activity. onPreExecute shows a progress dialog, doInBackground calls
 * taskdetail and writes into the activity's shared fields (json, total and the per-row strings),
 * and onPostExecute binds a fresh ArrAdda to the ListView and closes the dialog. Rows are appended
 * through AddObjectToList to activity.Item, so they pile onto whatever that list already holds.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class LoadTaskListTask extends AsyncTask<Void, Void, String> {

	ProgressDialog dialog ;

	 final NotSubmitted activity;

	 LoadTaskListTask(NotSubmitted activity) {
		 
		super();
		this.activity = activity;
		// The dialog is built on the parent activity, the same window that the home button casts
		// to TabGroupActivity.
		dialog = new ProgressDialog(activity.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			activity.json =  activity.userFunction.taskdetail(activity.uid);	
			// "totaltask" holds the entry count as a string. Entries are 1-based, and the index is
			// appended to both the object name and each field name; for i = 2 the option id comes
			// from opttitle2.optid2.
			activity.total = activity.json.getString("totaltask").toString();
      	        int tot = Integer.parseInt(activity.total);
	      	        for(int i=1; i<=tot; i++)
      	            {
      	            JSONObject opt = activity.json.getJSONObject("opttitle"+i);
      	            activity.task_title_id = opt.getString("task_title_id"+i).toString();
      	            activity.tasklist = opt.getString("opttitle"+i).toString();	            
      	            activity.optid = opt.getString("optid"+i).toString();	            
      	            activity.more_mark = opt.getString("more_mark"+i).toString();	            
      	            activity.onpriority = opt.getString("onpriority"+i).toString();	            
      	            activity.optcomment1 = opt.getString("optcomment"+i).toString();
      	            activity.optchecked1 = opt.getString("optchecked"+i).toString();	            
      	            activity.newpriority = opt.getString("newpriority"+i).toString();
      	            activity.markcomment = opt.getString("markcomment"+i).toString();	
      	            	      	 
		      	    // If a key is missing or the count does not parse, the exception ends the loop
		      	    // and rows already added stay in Item. The exception is only printed, and the
		      	    // success check below still runs.
		      	    activity.AddObjectToList(activity.tasklist,activity.optid,activity.more_mark,activity.onpriority,activity.optcomment1,activity.optchecked1,activity.newpriority,activity.markcomment);
      	            }
				   
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// The success field is parsed as an integer: 1 gives "successful", and any other
				// number gives the credentials message. A null reply or a missing field throws,
				// which is caught below.
				if (activity.json.getString(NotSubmitted.KEY_SUCCESS) != "1") { 
					String res = activity.json.getString(NotSubmitted.KEY_SUCCESS);
					if(Integer.parseInt(res) == 1){
						activity.msg = "successful";
						return activity.msg;
					}
					else
					{					   
						activity.msg = "Incorrect email or password!";
						return activity.msg; 
					}
					
				}
			}
			 catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when reading the success field threw; the result is whatever
			// p_error_msg holds.
			return activity.p_error_msg;
		}
		
		@Override
		 protected void onPostExecute(String result) {
			 
			 // The adapter is rebuilt on the UI thread whatever the result, so rows appended in
			 // the background become visible.
			 activity.adapter1 = activity.new ArrAdda(activity, activity.Item);
			 activity.lv.setAdapter(activity.adapter1);
			 try {
			    	// Both branches only cancel the dialog. The catch covers a null msg, which is
			    	// left that way when the success check threw.
			    	if (activity.msg.equals("Incorrect email or password!")) 
			    	{
				    	dialog.cancel() ;					
					}
			    	else 
			    	{					
						dialog.cancel() ;			    	
					}
				}
				catch (Exception e) 
				{
					dialog.cancel() ;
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
