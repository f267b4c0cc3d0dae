/*
 * Either changes one member's active flag on the server or reloads the member list, depending on
 * the activity's stats field, and in both cases parses the reply as a member list. Parsed rows go
 * through AddObjectToList into the activity's Item list, which the caller clears beforehand.
 * onPostExecute installs a new ArrAdda over that list. The progress dialog is shown only in reload
 * mode.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class ToggleStatusTask extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog ;
	 final ShowMembers.ArrAdda adapter;
	 private final ItemBeam item;
	private String total;
	/**
	 * Starts null on each new task and is set only while parsing records, so a reload (stats 2)
	 * passes null to memberlist.
	 */
	private String status;
	private String staffid;
	private String title;
	private String membername;
	private String memberemail;
	private String birthdate;
	private String hiredate;
	private String terminationdate;
	private String jobdesc;
	private String photo;
	private String password;
	ToggleStatusTask(ShowMembers.ArrAdda i, ItemBeam ib) {
		adapter=i;
		item=ib;
		dialog = new ProgressDialog(adapter.showMembers.getParent());
	}
	@Override
    protected String doInBackground(Void... args) {
    		 try {
    			 // Mode 1 flips the item's status, "0" to "1" and "1" to "0", sends any other
    			 // value unchanged, and posts it with the staff id.
    			 if(adapter.showMembers.stats==1){
    				 System.out.println("staffid"+item.getStaffid()+"status "+item.getStatus());
    				 String hh=item.getStatus();
    				 if(hh.equals("0")){
    					 hh="1";
    				 }
    				 else if(hh.equals("1")){
    					 hh="0";
    				 }
    				 System.out.println("status "+hh);
    				 adapter.showMembers.json = adapter.showMembers.userFunction.status(item.getStaffid(),hh);
    			 }
    			 else if(adapter.showMembers.stats==2){
    				 adapter.showMembers.json = adapter.showMembers.userFunction.memberlist(adapter.showMembers.uid,status);
    				 
    			 }
    	 		// Both modes expect the reply to carry companyid, totalstaffmember and numbered
    	 		// staff records. A reply without them throws, and the empty catch swallows it,
    	 		// leaving the list as the caller left it. If stats is neither 1 nor 2, no request
    	 		// is made and the previous reply in json is parsed again.
    	 		adapter.showMembers. companyid = (adapter.showMembers.json.getString("companyid")).toString();
				 total = (adapter.showMembers.json.getString("totalstaffmember")).toString();
				int tot = Integer.parseInt(total);
				for (int i = 1; i <= tot; i++) {
					JSONObject jo = adapter.showMembers.json.getJSONObject("staff" + i);
					title = (jo.getString("title")).toString();
					staffid = (jo.getString("staffid")).toString();
					membername = (jo.getString("membername")).toString();
					memberemail = (jo.getString("memberemail")).toString();
					birthdate = (jo.getString("birthdate")).toString();
					hiredate = (jo.getString("hiredate")).toString();
					terminationdate = (jo.getString("terminationdate")).toString();
					jobdesc = (jo.getString("JobPrescription")).toString();
					status = (jo.getString("status")).toString();
					// This reply's access value is read from accesscode, where LoadMembersTask
					// reads password.
					password=(jo.getString("accesscode")).toString();
					photo=(jo.getString("photo")).toString();
					System.out.println("sasgjasjsaj");
			    	 
					adapter.showMembers.AddObjectToList(title, membername, memberemail, password,
							birthdate, hiredate, terminationdate,
							jobdesc, status,staffid,photo);

				}
			} catch (Exception e) {
			}
			// A success value that does not parse to 1 sets the failure text in msg. A null json
			// or missing key is only logged.
			try {
				if (adapter.showMembers.json.getString(ShowMembers.KEY_SUCCESS) != "1") {
					String res = adapter.showMembers.json.getString(ShowMembers.KEY_SUCCESS);
					if (Integer.parseInt(res) != 1) {
						adapter.showMembers.msg = "Incorrect email or password!";
						return adapter.showMembers.msg;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return adapter.showMembers.p_error_msg;
		}
		@Override
    protected void onPostExecute(String result) {
    	 // The adapter is rebuilt whether or not parsing succeeded, so after a failure the list
    	 // shows only the rows added before the error.
    	 adapter.showMembers.adapter1=adapter.showMembers.new ArrAdda(adapter.showMembers,adapter.showMembers.Item);
    	 adapter.showMembers.lv.setAdapter(adapter.showMembers.adapter1);
    	 // Cancels the dialog only when msg holds the failure text or is null; any other value
    	 // leaves it showing.
    	 try{
				if (adapter.showMembers.msg.equals("Incorrect email or password!")) 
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
        // In mode 1 the dialog is configured but never shown; only mode 2 shows it.
        if(adapter.showMembers.stats==1){
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        }
        else if(adapter.showMembers.stats==2){
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        dialog.show();
        }
    	}

}
