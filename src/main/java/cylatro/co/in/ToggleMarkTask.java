/*
 * Flips the mark state of one option on the server, then reloads the list. The mark click fills
 * activity.status and activity.optidd. This task inverts the status, sends it with mark, and on a
 * non-failure result starts ReloadTaskListTask with a fresh Item list. A progress dialog is shown
 * while the request runs.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

class ToggleMarkTask extends AsyncTask<Void, Void, String> {

		ProgressDialog dialog ;

		 final NotSubmitted activity;

		 ToggleMarkTask(NotSubmitted activity) {
			 
			super();
			this.activity = activity;
			dialog = new ProgressDialog(activity.getParent());
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
			    
			    // "0" becomes "1", and any other value becomes "0"; the flipped value is stored
			    // back in the activity.
			    if(activity.status.equals("0"))
		        {		        	
			    	activity.status = "1";
		        }
		        else
		        {	        	
		        	activity.status = "0";
		        }		        
		        // A null status throws here, which is caught, and json keeps its previous reply.
		        activity.json =  activity.userFunction.mark(activity.uid,activity.status,activity.optidd);				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// A success value of 1 yields "successful", and any other number the credentials
				// message.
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
			 // Rebinds the list to the current rows before deciding whether to reload.
			 activity.adapter1 = activity.new ArrAdda(activity, activity.Item);
				activity.lv.setAdapter(activity.adapter1);
			 try {
			    	// A failure message only closes the dialog, leaving the rows unchanged.
			    	if (activity.msg.equals("Incorrect email or password!")) 
			    	{
				    	dialog.cancel() ;					
					}
			    	else 
			    	{					
						dialog.cancel() ;
						// On success the rows are replaced before ReloadTaskListTask runs, because
						// it appends rather than replaces.
						activity.Item = new ArrayList<Object>();
						ReloadTaskListTask logintask = new ReloadTaskListTask(activity);
						logintask.execute();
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
