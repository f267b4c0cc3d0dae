/*
 * Submits a ViewTaskItem task to its owner in the background after SaveTaskAsync has saved it. It
 * sends the assignment id held in rrr along with the per-row lists. Like the save task, it records
 * its verdict in the activity's shared msg field. On anything but the failure text it empties the
 * row list, shows a toast and returns to the previous screen.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class SubmitToOwnerAsync extends AsyncTask<Void, Void, String> {
	
private ProgressDialog dialog ;
final ViewTaskItem activity;

SubmitToOwnerAsync(ViewTaskItem activity) {
    dialog = new ProgressDialog(activity.getParent());
    this.activity = activity ;
}



@Override
protected void onPreExecute() {
	super.onPreExecute();
	// Clearing msg means a run that reaches no verdict leaves it null, which onPostExecute catches
	// by only closing the dialog.
	activity.msg = null;
	dialog.setMessage("Loading....Please Wait");
	dialog.setCancelable(true);
	dialog.show();
}

protected String doInBackground(Void... arg0) {

try {
    
      
      	// rrr is the assignment id read from the taskassign view when the button was pressed.
      	activity.json = activity.userFunction.submittoowner(activity.uid, activity.membertid, activity.staffidh , activity.totoption,  activity.rrr ,activity.commentlist, activity.checkboxlist, activity.task_opt1);

        
       } catch (Exception e) {
          e.printStackTrace();
       }
       try {

          if (activity.json.getString(ViewTaskItem.KEY_SUCCESS) != "1") {
              String res = activity.json.getString(ViewTaskItem.KEY_SUCCESS);
              // Success "1" gives "successful" here, unlike the save task's text, but it falls
              // into the same else branch below.
              if (Integer.parseInt(res) == 1) {
                 activity.msg = "successful";
                  
                  return activity.msg;
              } else {
                  activity.msg = "Incorrect email or password!";
                  
                  return activity.msg;
              }

          }
       } catch (Exception e) {

          e.printStackTrace();
        }

      return activity.p_error_msg;
   }
 
protected void onPostExecute(String result) {
	
	try {
		
	  if (activity.msg.equals("Incorrect email or password!")) {
          dialog.cancel();  
	  } else {
      
	            dialog.cancel();
			    // Item is the same list object the current adapter wraps, so clearing it and
			    // attaching a fresh adapter leaves the list view empty before the screen is left.
			    activity. Item.clear();
			    activity.adapter1 = activity.new ArrAdda(activity, activity.Item);
				activity.lv.setAdapter(activity.adapter1);
				Toast.makeText(activity.getBaseContext(),"This Task has been submitted to owner !!!", Toast.LENGTH_LONG).show(); 
				activity.onBackPressed();
	  }
	} catch (Exception e) {
	  dialog.cancel();
	}
}

}
