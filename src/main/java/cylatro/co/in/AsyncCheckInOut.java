/*
 * Sends one check-in or check-out for the screen's staff member and reports the outcome. The
 * request is built from fields that the click handlers in Viewstafftimesheet set just before
 * execute: the status flag, both stamps and both locations. The reply is written back into that
 * activity's json, checkintime, checkouttime and msg fields. onPreExecute shows a progress dialog,
 * doInBackground makes the call off the main thread, and onPostExecute closes the dialog and shows
 * a toast unless the background step returned "correct".
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

class AsyncCheckInOut extends AsyncTask<Void, Void, String>
{
	final Viewstafftimesheet activity;
	ProgressDialog dialog;
	
	AsyncCheckInOut(Viewstafftimesheet activity) {
		this.activity = activity;
		// The dialog is built on the parent activity, the tab group that hosts this screen, as
		// every dialog in Viewstafftimesheet is.
		dialog = new ProgressDialog(activity.getParent());
	}
	            @Override
	            protected String doInBackground(Void... params)
	             {
	                try
	                 {
	                	 // chekinstatus is "1" for a check-in and "0" for a check-out; the other
	                	 // stamp and location are sent with whatever they last held.
	                	 activity.json=activity.userFunction.verifymanagercheckinout(activity.companyid,activity.staffid,activity.access_type,activity.form1,activity.form2,activity.chekinstatus,activity.location_in,activity.location_out);
	                	 Log.d("json>>>>>>>>", ""+ String.valueOf(activity.json));
	                 
	                         // getString throws when a key is missing, so a reply without success,
	                         // error or tag ends in the catch and returns p_error_msg.
	                         String res=activity.json.getString("success").toString();
	                        System.out.println("res  "+res);
	                  String res1=activity.json.getString("error").toString();
	                  System.out.println("res1  "+res1);
	                 String tagg=activity.json.getString("tag").toString();
	                 System.out.println("tag  "+tagg);
	                 
	                        if(res.equals("1"))
	                        {
	                        	 System.out.println("hiii1");

	                           JSONObject jo=activity.json.getJSONObject("user");
		  			            activity.checkintime=jo.getString("checkin_time").toString();
		  			            activity.checkouttime=jo.getString("checkout_time").toString();
                                                                
				  			    System.out.println("checkin_time "+activity.checkintime);
				  			    System.out.println("checkout_time "+activity.checkouttime);
	                           
	                            activity. msg="correct";
	                             
	                                  return activity.msg;
	                              }
	                              else if(res.equals("0")){
	                            	  activity.msg="Incorrect email or password!";
	                            	  System.out.println("hiii2");
	                            	   return activity.msg;
	                                }
	              }
	                 catch (Exception e)
	                 {
	                	 Log.e("AsyncCheckInOut", "check-in/out request failed", e);
	                 }
	                
	                return activity.p_error_msg;
	            }
	            @Override
				protected void onPostExecute(String result)
				{
	            	System.out.println("in post execute");

					try
					{
						// Anything other than "correct" from doInBackground is a failed check-in or
						// check-out and is reported after the dialog is dismissed.
						if (!"correct".equals(result))
						{
							System.out.println("hiii4");
							dialog.cancel();
							Toast.makeText(activity, "Check-in/out failed. Please try again.", Toast.LENGTH_LONG).show();
						}

						else
						{
							System.out.println("hiii5");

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

				dialog.setMessage("Loading...Please Wait");
				dialog.setCancelable(true);
				dialog.show();

				}
	            }
