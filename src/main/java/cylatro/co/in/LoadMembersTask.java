/*
 * Loads the signed-in user's staff list in the background and fills the enclosing ShowMembers
 * screen with it. The task reads uid and status from the activity and writes the server's JSON
 * reply and company id back onto it. For each staff record it adds one ItemBeam to the activity's
 * Item list through AddObjectToList. onPostExecute then wraps that list in a new ArrAdda and
 * attaches it to the list view, replacing whatever was shown.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

//for retrieving staff details
class LoadMembersTask extends AsyncTask<Void, Void, String> {
	/**
	 * Built on the parent activity, the tab group that hosts ShowMembers, rather than on
	 * ShowMembers itself.
	 */
	ProgressDialog dialog ;
	final ShowMembers showMembers;
	private String total;
	private String staffid;
	private String title;
	private String membername;
	private String memberemail;
	private String birthdate;
	private String hiredate;
	private String terminationdate;
	private String jobdesc;
	private String password;
	private String photo;
	/**
	 * Set when any step of fetching or parsing throws. onPostExecute then shows an alert instead
	 * of running the normal dismissal logic.
	 */
	private boolean failed;
	LoadMembersTask(ShowMembers i) {
		showMembers = i;		
		dialog = new ProgressDialog(showMembers.getParent());
	}

	@Override
    protected String doInBackground(Void... args) {
    		 try {
    	 		showMembers.json = showMembers.userFunction.memberlist(showMembers. uid,showMembers.status);
    	 		showMembers.companyid = (showMembers.json.getString("companyid")).toString();
				 total = (showMembers.json.getString("totalstaffmember")).toString();
				// totalstaffmember gives how many numbered records follow. For "3" the loop reads
				// staff1, staff2 and staff3; for "0" it adds nothing.
				int tot = Integer.parseInt(total);
				Log.v("", "Total: " + tot);
				for (int i = 1; i <= tot; i++) {
					
					JSONObject jo = showMembers.json.getJSONObject("staff" + i);
					title = (jo.getString("title")).toString();
					staffid = (jo.getString("staffid")).toString();
					membername = (jo.getString("membername")).toString();
					memberemail = (jo.getString("memberemail")).toString();
					birthdate = (jo.getString("birthdate")).toString();
					hiredate = (jo.getString("hiredate")).toString();
					terminationdate = (jo.getString("terminationdate")).toString();
					jobdesc = (jo.getString("JobPrescription")).toString();
					// Each record's status overwrites the activity's status field. After the loop
					// that field holds the last record's value, and the next memberlist call sends
					// it unless the field is set again first.
					showMembers.status = (jo.getString("status")).toString();
					password=(jo.getString("password")).toString();
					photo=(jo.getString("photo")).toString();
					
					showMembers.AddObjectToList(title, membername, memberemail, password,
							birthdate, hiredate, terminationdate, jobdesc,
							showMembers.status,staffid,photo);

				}
			} catch (Exception e) {
				Log.e("LoadMembersTask", "Failed to load member list", e);
				failed = true;
			}
			// Runs even after a failure. If json is null, getString throws and the catch only logs
			// it.
			try {
				if (showMembers.json.getString(ShowMembers.KEY_SUCCESS) != "1") {
					String res = showMembers.json.getString(ShowMembers.KEY_SUCCESS);
					if (Integer.parseInt(res) != 1) {
						showMembers.msg = "Incorrect email or password!";
						return showMembers.msg;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return showMembers.p_error_msg;
		}
		
    @Override
    protected void onPostExecute(String result) {
    	 // The adapter is rebuilt before the failure check, so a failed load still shows any
    	 // records added before the error.
    	 showMembers.adapter1=showMembers.new ArrAdda(showMembers,showMembers.Item);
    	 showMembers.lv.setAdapter(showMembers.adapter1);
    	 if (failed) {
    		 dialog.cancel();
    		 showMembers.simpleDialog("Alert!!!", "Member list could not be loaded");
    		 return;
    	 }
    	 // The dialog is cancelled when msg holds the failure text, or when msg is null, because
    	 // equals then throws into the catch. Any other value left in msg leaves the dialog
    	 // showing.
    	 try{
				if (showMembers.msg.equals("Incorrect email or password!")) 
				{			
					dialog.cancel() ;					
				}
			}
		    catch (Exception e) {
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
