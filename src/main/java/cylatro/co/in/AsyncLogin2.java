/*
 * Fetches one staff member's timesheet totals for the selected pay period and shows them in the
 * activity's lower panel. The request sends s1 from the staff spinner and sdate and cdate from the
 * period spinner. A successful reply copies each total into a string field of the activity, and
 * onPostExecute writes all of those fields into their TextViews. msg1 carries the outcome between
 * the two steps and decides whether the lower layout is shown. The startdate and closedate set
 * here are also what the detail button saves later.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

class AsyncLogin2 extends AsyncTask<Void, Void, String>{
									final Viewunclosepayperiod activity;
									 ProgressDialog dialog; 
									
									 AsyncLogin2(Viewunclosepayperiod viewunclosepayperiod) {
										   super();
										   activity = viewunclosepayperiod;
										   this.dialog = new 
											        ProgressDialog(activity.getParent());
										  }			
									
												@Override
												protected String doInBackground(Void... arg0) {
										 			try {
										 					activity.json= activity.userFunction.staffunclosetimesheetdetail(activity.s1,activity.sdate,activity.cdate);
										 					Log.v("", "staff unclose detail json response:"+String.valueOf(activity.json));
										 			 		    // getString throws when a key is missing, so a reply
										 			 		    // without success, error or tag ends in the catch
										 			 		    // and sets the failure text, even though error and
										 			 		    // tag are only printed.
										 			 		    String res = activity.json.getString("success").toString(); 
												 	    System.out.println("res  " + res);
												 	    String res1 = activity.json.getString("error").toString(); 
												 	    System.out.println("res1  " + res1);
												 	    String tagg = activity.json.getString("tag").toString(); 
												 	    System.out.println("tag  " + tagg);
												 	  
												 	   
												 	   // A success value other than "1" or "0" leaves msg1
												 	   // as an earlier run left it, or null if no run has
												 	   // set it.
												 	   if(res.equals("1")){
										 			       	
										 			       	   JSONObject jo=activity.json.getJSONObject("user");
										 			   
										 				
										 				// Every one of these keys must be present in the
										 				// user object; a missing key stops the copy
										 				// part-way, leaving the earlier fields already
										 				// updated, and the catch marks the run as failed.
										 				activity.p_option1 = jo.getString("p_option").toString();
										 				activity.startdate = jo.getString("startdate").toString();
										 				activity.closedate = jo.getString("closedate").toString();
										 				activity.fregular = jo.getString("regular").toString();
										 				activity.fholiday = jo.getString("holiday").toString();
										 				activity.fsick = jo.getString("sick").toString();
										 				activity.fdoubleot = jo.getString("doubleovertime").toString();
										 				activity.fovertime = jo.getString("overtime").toString();
										 				activity.ftripleot = jo.getString("tripleovertime").toString();
										 				activity.fother1 = jo.getString("other1").toString();
										 				activity.fother2 = jo.getString("other2").toString();
										 				activity.ftotalhr = jo.getString("totalhr").toString();
										 				activity.fbonus = jo.getString("bonus").toString();
										 				activity.fvacation = jo.getString("vacation").toString();
										 				activity.name=jo.getString("membername").toString();
										 				
										 				
										 					activity.msg1="correct";
										 				return activity.msg1; 
										 	   }else if(res.equals("0")){
										 	    	 activity.msg1 = "Incorrect email or password!";
										 	    	System.out.println("hiii2");
										 	    } 
											} catch (Exception e) {
											e.printStackTrace();
											System.out.println("Fails to load");
											activity.msg1 = "Incorrect email or password!";
											}
											
											
										 					
										return activity.msg1;
									}
									/*************
									 * onpostexecute
									 */
									protected void onPostExecute(String result) 
										    	
									{
										  System.out.println("in post execute");
										  
										  // The TextViews are filled on every outcome, so after a
										  // failure they show the values from the last successful
										  // run, or empty text if there was none.
										  activity.ppoption.setText(activity.p_option1);
											activity.ppstartdate.setText(activity.startdate);
											activity.ppenddate.setText(activity.closedate);
											activity.totalhr.setText(activity.ftotalhr);
											activity.overtime.setText(activity.fovertime);
											activity.doubleot.setText(activity.fdoubleot);
											activity.tripleot.setText(activity.ftripleot);
											activity.regular.setText(activity.fregular);
											activity.vacation.setText(activity.fvacation);
											activity.sick.setText(activity.fsick);
											activity.holiday.setText(activity.fholiday);
											activity.bonus.setText(activity.fbonus);
											activity.other1.setText(activity.fother1);
											activity.other2.setText(activity.fother2);
											activity.membername.setText(activity.name);
										
										try{
									     	    // A null msg1 makes equals throw; the catch then
									     	    // only cancels the dialog and leaves layout1's
									     	    // visibility unchanged.
									     	    if(activity.msg1.equals("Incorrect email or password!"))
										    {
											System.out.println("hiii4");
											activity.layout1.setVisibility(View.INVISIBLE);
											dialog.cancel();
										    }
										    else {	System.out.println("hiii5");
										   	  	   activity.layout1.setVisibility(View.VISIBLE);
											   	  	 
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
