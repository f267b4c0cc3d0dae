/*
 * Sends the checklist state of a ViewTaskItem screen to the server in the background and decides
 * what comes next from the reply. It reads and writes the activity's shared json and msg fields
 * directly. When the save succeeds it goes on to SubmitToOwnerAsync if the activity's y flag is 1,
 * and otherwise shows a toast and goes back.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class SaveTaskAsync extends AsyncTask<Void, Void, String> {
	
private ProgressDialog dialog ;
final ViewTaskItem activity;

SaveTaskAsync(ViewTaskItem activity) {
    dialog = new ProgressDialog(activity.getParent());
    this.activity = activity ;
}



@Override
protected void onPreExecute() {
	super.onPreExecute();
	// msg is cleared first so a run that never reaches a verdict leaves it null; msg.equals in
	// onPostExecute then throws, and the catch there only closes the dialog.
	activity.msg = null;
	dialog.setMessage("Loading....Please Wait");
	dialog.setCancelable(true);
	dialog.show();
}

protected String doInBackground(Void... arg0) {

  try {
      
      	// A failed call sets json to null, so the check below falls into its catch and the method
      	// returns p_error_msg.
      	activity.json = activity.userFunction.savetasklistoption(activity.uid, activity.membertid, activity.staffidh , activity.totoption , activity.commentlist, activity.checkboxlist ,activity.task_opt1);

        
       } catch (Exception e) {
          activity.json = null;
          e.printStackTrace();
       }
       try {

          if (activity.json.getString(ViewTaskItem.KEY_SUCCESS) != "1") {
              String res = activity.json.getString(ViewTaskItem.KEY_SUCCESS);
              // For example a success value of "1" gives "success" and "0" gives the failure text;
              // a non-numeric value throws and leaves msg null.
              if (Integer.parseInt(res) == 1) {
                 activity. msg = "success";
                  
                  return activity.msg;
              } else {
                  activity.msg = "Incorrect email or password!";
                  
                  return activity.msg;
              }

          }
       } catch (Exception e) {

          e.printStackTrace();
        }

      return activity. p_error_msg;
   }
 
/**
 * The result argument is not read; the branch is chosen from activity.msg.
 */
protected void onPostExecute(String result) {
	

	
	try {
		
	  if (activity.msg.equals("Incorrect email or password!")) {
          dialog.cancel();  
	  } else {
      
	         // y is 1 only when the reject button started this task, so only that path chains the
	         // owner submission after the save.
	         if(activity.y==1)
	         {
	        	 dialog.cancel();
	        	 SubmitToOwnerAsync as=new SubmitToOwnerAsync(activity);
    			 as.execute();
    		
	         }
	         else
	         {
	      
	            dialog.cancel();
				   
				   Toast.makeText(activity.getBaseContext(),"Saved Successfully", Toast.LENGTH_SHORT).show();
				   activity.onBackPressed();
			     
	         }
	  }
	} catch (Exception e) {
	  dialog.cancel();
	}
}

}
