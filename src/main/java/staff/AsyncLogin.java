/*
 * Fetches one page of old spreadsheets in the background and copies the paging fields and each row
 * from the JSON reply into its OldSpreadsheetStaff owner, appending rows to the owner's Item list.
 * onPostExecute then sets a new adapter over that list, enables or disables the arrow buttons from
 * the next and prev flags, and writes the "Showing x-y" line. The owner's static startLimit picks
 * the page, so callers set it before execute.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

// Loads one page of old spreadsheets and updates the paging controls.
class AsyncLogin extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog;
	private int  z1, z2;

	OldSpreadsheetStaff owner;

	AsyncLogin(OldSpreadsheetStaff staff) {
		owner = staff;
		dialog = new ProgressDialog(staff.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
	    try {
	    	owner.json = owner.userFunction.oldspreadsheetlist(owner.uid,owner.staffidh,OldSpreadsheetStaff.startLimit);
		    System.out.println("start limit  "+OldSpreadsheetStaff.startLimit);
	 
		    owner.totalrecord = owner.json.getString("totalrecord").toString();
	    	owner.totalrec=owner.totalrecord;
	    	owner.total = owner.json.getString("totalcolumn").toString(); 
	    	owner.next_enable = owner.json.getString("next_enable").toString();
	    	owner.prev_enable = owner.json.getString("prev_enable").toString();
	    	int tot=Integer.parseInt(owner.total);
	           for(int i=0;i<tot;i++) {
	        	   // Rows arrive under keys spreadsheet0 to spreadsheetN-1, where N is
	        	   // totalcolumn; each row's values pass through the owner's fields into
	        	   // AddObjectToList.
	        	   JSONObject jo=owner.json.getJSONObject("spreadsheet"+i);
	        	   owner.tasklist=jo.getString("spreadsheet").toString();
	        	   owner.membertids=jo.getString("membertid").toString();
	        	   owner.submitdate=jo.getString("submit date").toString(); 
	        	   owner.status=jo.getString("status").toString();
	   		       owner.AddObjectToList(owner.tasklist,owner.submitdate,owner.status,owner.membertids);
				 }
	    }
	    
	        catch (Exception e) {
	    	e.printStackTrace();
	    	// Any failure in the fetch or parsing leaves total at "0", so onPostExecute shows the
	    	// range as 0-0.
	    	owner.total="0";
	           }
		  try {

			if(owner.json.getString(OldSpreadsheetStaff.KEY_SUCCESS)!="1")
			{
				// The success value is parsed as an integer; any value but 1 stores the
				// credentials message and returns it, and onPostExecute checks for it.
				String res = owner.json.getString(OldSpreadsheetStaff.KEY_SUCCESS); 
				int figi=Integer.parseInt(res);
				if(figi!=1){
					owner.msg="Incorrect email or password!";
					return owner.msg;
				}
			}
		  } 
		  catch (Exception e) {
			e.printStackTrace();
		}
			
		  return owner.p_error_msg;
	}
	

	  @Override
	protected void onPostExecute(String result) {
		  owner.adapter1 = owner.  new ArrAdda(owner, owner.Item);	
		  owner.listView.setAdapter(owner.adapter1);
		
		   // With startLimit 20 this gives 21-40; an empty page forces 0-0.
		   z1 = OldSpreadsheetStaff.startLimit+1;
		   z2 =(OldSpreadsheetStaff.startLimit+20);
		if(owner.total.equals("0"))
		{
		z1 = 0;
		z2 = 0;
		}
		
try {
	
if(owner.next_enable.equals("0"))
{
	owner.rightclosed.setEnabled(false);
	owner.rightcloseddouble.setEnabled(false);
	z2=Integer.parseInt(owner.total);
	owner.nextDisabled="1";
}
else 
	{
	owner.rightclosed.setEnabled(true);
	owner.rightcloseddouble.setEnabled(true);
	owner.nextDisabled="0";
	}

if(owner.prev_enable.equals("0"))
{
	owner.leftclosed.setEnabled(false);
	owner.leftcloseddouble.setEnabled(false);
	owner.prevDisabled="1";
}
else
	{
	owner.leftclosed.setEnabled(true);
	owner.leftcloseddouble.setEnabled(true);
	owner.prevDisabled="0";
	}

} catch (Exception e) {
	e.printStackTrace();
}

// When there is no next page, the upper bound shown is the overall record count rather than z2.
if("1".equals(owner.nextDisabled))
{
	
	 owner.remainingpage.setText("Showing "+z1+"-"+owner.totalrec+" Records out of "+owner.totalrec);
}
else
	{
	owner.remainingpage.setText("Showing "+z1+"-"+z2+" Records out of "+owner.totalrec);
	}

try {

// msg stays null until a failure sets it, so equals then throws and the catch cancels the dialog
// as well.
if(owner.msg.equals("Incorrect email or password!"))
{
	dialog.cancel();
}			
} catch (Exception e) {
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
