/*
 * Reloads the task detail rows after a mark or priority change, in the same way as
 * LoadTaskListTask. It appends to activity.Item, so the toggle tasks give the activity a new,
 * empty list before starting it. Unlike the first load, it does not set task_title_id and keeps
 * optcomment in its own field. When done, it rebinds a new adapter and cancels the progress
 * dialog.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class ReloadTaskListTask extends AsyncTask<Void, Void, String> {

		/**
		 * Receives each row's optcomment, so the activity's optcomment1 field keeps its value from
		 * the last full load.
		 */
		private String optcomment1;

		ProgressDialog dialog ;

		 final NotSubmitted activity;

		 ReloadTaskListTask(NotSubmitted activity) {
			 
			super();
			this.activity = activity;
			// Created on the parent window, as in the other tasks on this screen.
			dialog = new ProgressDialog(activity.getParent());
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				activity.json =  activity.userFunction.taskdetail(activity.uid);				
			    // The entry count is a string; rows are read from keys such as opttitle1.optid1 up
			    // to the count.
			    activity.total = activity.json.getString("totaltask").toString();
	  	        int tot = Integer.parseInt(activity.total);
	      	        for(int i=1; i<=tot; i++)
	  	            {
	  	            JSONObject opt = activity.json.getJSONObject("opttitle"+i);
	  	            activity.tasklist = opt.getString("opttitle"+i).toString();	            
	  	            activity.optid = opt.getString("optid"+i).toString();	            
	  	            activity.more_mark = opt.getString("more_mark"+i).toString();	            
	  	            activity.onpriority = opt.getString("onpriority"+i).toString();	            
	  	            optcomment1 = opt.getString("optcomment"+i).toString();
	  	            activity.optchecked1 = opt.getString("optchecked"+i).toString();	            
	  	            activity.newpriority = opt.getString("newpriority"+i).toString();
	  	            activity.markcomment = opt.getString("markcomment"+i).toString();	
	  	            	      	 
			      	    // If any field is missing, the loop stops at that row and earlier rows
			      	    // remain in Item.
			      	    activity.AddObjectToList(activity.tasklist,activity.optid,activity.more_mark,activity.onpriority,optcomment1,activity.optchecked1,activity.newpriority,activity.markcomment);
	  	            }
		       } 
			catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// A success value of 1 yields "successful", and any other number the credentials
				// message. If it cannot be read, p_error_msg is returned.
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
			 // Rebinds the list to the refreshed Item on the UI thread.
			 activity.adapter1 = activity.new ArrAdda(activity, activity.Item);
				activity.lv.setAdapter(activity.adapter1);
			 try {
			    	// Every path only cancels the progress dialog; the catch handles a null msg.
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
