/*
 * Loads the company's staff members in the background, fills the activity's parallel name and id
 * lists, and binds them to the staff spinner. The task reads and writes the activity's fields
 * directly. It needs companyid, active and userFunction to be set first. It only appends, so the
 * caller must empty both lists beforehand; index 0 of each list gets a placeholder ahead of the
 * members.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class AsyncLogin1 extends AsyncTask<Void, Void, String> {
				final Viewunclosepayperiod activity;
				 ProgressDialog dialog; 
				
				 AsyncLogin1(Viewunclosepayperiod viewunclosepayperiod) {
					   super();
					   activity = viewunclosepayperiod;
					   this.dialog = new 
						        ProgressDialog(activity.getParent());
					  }	
				@Override
				protected String doInBackground(Void... params) {
				try {
					 activity.json = activity.userFunction.selectmember(activity.companyid,activity.active);
		    
		   			activity.total = activity.json.getString("totalmember").toString();
		 	  	
		 	    	 // With totalmember "2", the reply is read for objects member1 and member2,
		 	    	 // whose keys carry the same suffix (staffid1, membername1), so each list ends
		 	    	 // with three entries.
		 	    	 int tot = Integer.parseInt(activity.total);
		 	    	activity.member_list.add(0, "Select staff");
		 	    	activity.staffids_list.add(0, "Select staff member");
			    	
		 	    	 for(int i=1;i<=tot;i++){
		 	    	   JSONObject jo =  activity.json.getJSONObject("member"+i);
		 	    	   String staffid = jo.getString("staffid"+i).toString();
		 	    	   activity.member_list.add(jo.getString("membername"+i).toString());
		 	    	 activity.staffids_list.add(staffid);
		 	    	 }
		 	    	 
				} catch (Exception e) {
				e.printStackTrace();
				}
									
				// This runs even when the first block failed; a null json throws here, the catch
				// absorbs it, and p_error_msg is returned.
				try{
		    	  //check the success flag of the response
		    	    if(activity.json.getString(Viewunclosepayperiod.KEY_SUCCESS) != "1"){
		    	       String res = activity.json.getString(Viewunclosepayperiod.KEY_SUCCESS); 
		    	       
		    	       if(Integer.parseInt(res) == 1){
		    	        
		    	       }else{
		    	    	   activity.msg = "Incorrect email or password!";
		    	    	   return activity.msg;
		    	    	 }
		    	        
		    	        
		    	   }
		    	}catch (Exception e) {
		    	    	e.printStackTrace();
		    	    }
		 		return activity.p_error_msg;
		 	
	}
	/****
	 * onPostExecute
	 */ 
	protected void onPostExecute(String result) {
		activity.spinner1.setAdapter(activity.new MyCustomAdapter(activity.getParent(), R.layout.spinneritem,
	    		  activity.member_list,activity.staffids_list));
		
		
			// If msg was never set, equals throws and the catch cancels the dialog; otherwise the
			// dialog is cancelled only for the error text.
			try {
	     
		    if(activity.msg.equals("Incorrect email or password!"))
		    {
				    
				dialog.cancel();
		 }
		 }catch (Exception e){
						dialog.cancel();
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
