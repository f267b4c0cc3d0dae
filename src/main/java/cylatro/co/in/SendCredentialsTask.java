/*
 * Asks the server to email login credentials to one staff member, sending the member's staff id
 * and email plus the user's uid. The reply goes into the activity's shared json field. The outcome
 * is signalled through the activity's msg field, which onPostExecute reads to choose a toast. On
 * success it also leaves the screen by calling onBackPressed.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class SendCredentialsTask extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog ;
	final ShowMembers.ArrAdda adapter;
	 private final ItemBeam item;
	 SendCredentialsTask(ShowMembers.ArrAdda i, ItemBeam ib) {
		 adapter=i;
		 item=ib;
		 dialog = new ProgressDialog(adapter.showMembers.getParent());
	}
	 @Override
		protected String doInBackground(Void... args) {
			 try {
				 
				String hh=item.getStaffid();
				 String hh2=item.getEmail();
		 		 // If this call throws, json keeps its previous value, such as the last member
		 		 // list reply, and the check below reads that instead.
		 		 adapter.showMembers.json =adapter.showMembers.userFunction.sendcredentials(hh,hh2,adapter.showMembers.uid);
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
			 try {
				 if (adapter.showMembers.json.getString(ShowMembers.KEY_SUCCESS) != "1"){
					String res = adapter.showMembers.json.getString(ShowMembers.KEY_SUCCESS).toString();
					// A success value that parses to 1 sets msg to "success". Any other number
					// sets the failure text, and so does a missing key, an unparsable value or a
					// null json, through the catch.
					if(Integer.parseInt(res) == 1){
						adapter.showMembers.msg="success";
			    		return adapter.showMembers.msg;			    		
			    	}
					else{
						adapter.showMembers.msg="Incorrect email or password!";
			    		return adapter.showMembers.msg;
						
					}
				 }
		 	} catch (Exception e) {

		 		e.printStackTrace();
		 		adapter.showMembers.msg="Incorrect email or password!";
		 		return adapter.showMembers.msg;
		 	}
		 	
		 	return adapter.showMembers.p_error_msg;
		}
	
	@Override
    protected void onPostExecute(String result) {
		
	       	   try{
					// Only the exact failure text counts as failure; any other msg value,
					// including "success", takes the sent branch.
					if (adapter.showMembers.msg.equals("Incorrect email or password!")) 
					{
						Toast x1=Toast.makeText(adapter.showMembers.getBaseContext(), "Mail sending failed", Toast.LENGTH_LONG);
						x1.show();
						dialog.cancel() ;					
					}
					else{
						Toast x=Toast.makeText(adapter.showMembers.getBaseContext(), "An email has been sent to "+item.getEmail(), Toast.LENGTH_LONG);
						x.show();
						dialog.cancel();
						// Pops back out of the member list after a successful send.
						adapter.showMembers.onBackPressed();
					}
				}
			    catch (Exception e) {
					dialog.cancel();
				}
		
	}
	@Override
    protected void onPreExecute() {
        
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        dialog.show();
    	}

}
