/*
 * Fetches the company's staff members for the current active flag and puts them into the
 * activity's spinner. doInBackground appends names and staff ids to member_list and staffids_list.
 * onPostExecute then wraps both lists in a new MyCustomAdapter and closes the progress dialog.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class AsyncLoadMembers extends AsyncTask<Void, Void, String>
{
	final Viewstafftimesheet activity;
	ProgressDialog dialog;
	
	AsyncLoadMembers(Viewstafftimesheet activity) {
		this.activity = activity;
		dialog = new ProgressDialog(activity.getParent());
	}
	            @Override
	            protected String doInBackground(Void... params)
	             {
	                try
	                {
	                	// The reply lists members as member1 to memberN, each holding staffid and
	                	// membername with the same number appended; with totalmember "3" the loop
	                	// reads member1, member2 and member3.
	                	activity.json=activity.userFunction.selectmember(activity.companyid,activity.active);
	                    activity.total=activity.json.getString("totalmember").toString();
	                    int tot=Integer.parseInt(activity.total);
	                    // Both lists grow together so one index gives a name and its staff id; a
	                    // failure part way keeps the entries already added.
	                    for(int i=1;i<=tot;i++){

	                    	JSONObject jo=activity.json.getJSONObject("member"+i);
	                        String staffid=jo.getString("staffid"+i).toString();
	                        activity.member_list.add(jo.getString("membername"+i).toString());
	                        activity.staffids_list.add(staffid);

	                    }

	                 }
	                catch (Exception e)
	                 {
	                    e.printStackTrace();
	                 }
	                try{
	                	if(activity.json.getString(Viewstafftimesheet.KEY_SUCCESS) != "1"){

							String res = activity.json.getString(Viewstafftimesheet.KEY_SUCCESS);

							// A success that is not 1 sets msg and returns it; a missing or
							// non-numeric success ends in the catch.
							if(Integer.parseInt(res) != 1){
								activity.msg = "Incorrect email or password!";
								return activity.msg;
								}

						}

					}

				catch (Exception e)
					{
						e.printStackTrace();
					}
	                
	                return activity.p_error_msg;
	            }
	            @Override
				protected void onPostExecute(String result)
				{

					// The adapter is set even when loading failed, so the spinner shows whatever
					// the lists hold.
					activity.spinner.setAdapter(activity.new MyCustomAdapter(activity, R.layout.spinneritem,activity.member_list, activity.staffids_list));

					try
					{
						if (activity.msg.equals("Incorrect email or password!"))
						{
							dialog.cancel();
						}

						else
						{
							dialog.cancel();
						}
					}
					catch (Exception e)
					{
						dialog.cancel();
					}

				}
				@Override
				protected void onPreExecute()
				{
				super.onPreExecute();

				dialog.setMessage("Loading....Please Wait");
				dialog.setCancelable(true);
				dialog.show();

				}
	            }
