/*
 * Sends the close or reject action chosen by activity.stack for the member, then leaves the
 * screen. onPreExecute shows a progress dialog, doInBackground picks the request and sets msg from
 * the success field, and onPostExecute rebinds the list, cancels the dialog and calls
 * onBackPressed.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class TaskActionTask extends AsyncTask<Void, Void, String> {

	ProgressDialog dialog ;

	final NotSubmitted activity;

	 TaskActionTask(NotSubmitted activity) {
		 
		super();
		this.activity = activity;
		dialog = new ProgressDialog(activity.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		// msg is cleared so an outcome left by an earlier task is not reused. If no success value
		// can be read, msg stays null, onPostExecute throws in the equals check and its catch
		// closes the dialog without going back.
		activity.msg = null;
		try {
			// "c" and "d" both call finalizedtask, with "Yes" and "No"; "e" calls rejecttask. Any
			// other value leaves json as the last reply.
			if(activity.stack.equals("c"))
		   {
			    activity.json =  activity.userFunction.finalizedtask(activity.uid,"Yes");
		   }
		   else if(activity.stack.equals("d"))
		   {
			   activity.json =  activity.userFunction.finalizedtask(activity.uid,"No");
		   }
		   else if(activity.stack.equals("e"))
		   {
			   activity.json =  activity.userFunction.rejecttask(activity.uid);
		   }
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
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
		return activity.p_error_msg;
	}
	
	@Override
	 protected void onPostExecute(String result) {
		 // The list is rebound before leaving, so the adapter matches the current Item list.
		 activity.adapter1 = activity.new ArrAdda(activity, activity.Item);
			activity.lv.setAdapter(activity.adapter1);
		 try {
		    	// A failure message goes back and shows "Failed!!!"; any other outcome goes back
		    	// without a notice.
		    	if (activity.msg.equals("Incorrect email or password!")) 
		    	{
			    	dialog.cancel() ;
			    	activity.onBackPressed();
			    	Toast.makeText(activity.getBaseContext(), "Failed!!!", Toast.LENGTH_LONG).show();
				}
		    	else 
		    	{					
					dialog.cancel() ;
					activity.onBackPressed();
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
