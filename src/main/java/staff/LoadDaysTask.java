/*
 * Fetches the viewed month's working-day data for CalendarStaff in the background and stores the
 * server's current date and off-date lists in the activity's fields. It then builds a fresh
 * CalendarAdapter on the main thread. A progress dialog is shown before the request and cancelled
 * afterwards, whatever the outcome.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

class LoadDaysTask extends AsyncTask<Void, Void, String> {



CalendarStaff calendar;
	LoadDaysTask(
			CalendarStaff calendar) {
		super();
		this.calendar = calendar;
		// The dialog is attached to the parent tab activity.
		dialog = new ProgressDialog(calendar.getParent()); 
	}

	ProgressDialog dialog;

		@Override
		protected String doInBackground(Void... params) {
			    calendar.json = calendar. userFunction.workingdays(calendar.companyid,calendar.staffid,calendar.months,calendar.year,calendar.form);
				// The lists are replaced before parsing, so after a failed reply they are empty or
				// partly filled when the adapter is built.
				calendar. offyear=new ArrayList<String>();
				calendar. offmonth=new ArrayList<String>();
				calendar. offdatedate=new ArrayList<String>();
			 
			  	try{
					if(calendar.json.getString(CalendarStaff.KEY_SUCCESS) != "1"){
						String res = calendar.json.getString(CalendarStaff.KEY_SUCCESS); 
						if(Integer.parseInt(res) == 1){
						try{
							calendar.total=calendar.json.getString("totaloffdates").toString();
							try{
							calendar.currentDay=calendar.json.getString("currentdate").toString();
							System.out.println("currentdate "+calendar.currentDay);
							}catch(Exception ee){}
							 calendar.currentYear=calendar.json.getString("currentdateyear").toString();
							
							 calendar.currentMonth=calendar.json.getString("currentdatemonth").toString();
							int u=0;
							int tot=Integer.parseInt(calendar.total);
							// Each off date sits in its own object: with totaloffdates "2" the
							// keys are staffmember0 and staffmember1, holding offdateyear0,
							// offdateyear1 and so on.
							while(u<tot){
								String a=Integer.toString(u);
								JSONObject ja=calendar.json.getJSONObject("staffmember"+a);
								calendar. 	offyear.add(ja.getString("offdateyear"+a).toString());
									calendar. offmonth.add(ja.getString("offdatemonth"+a).toString());
									calendar. offdatedate.add(ja.getString("offdatedate"+a).toString());
				
								u++;
							
							}
							calendar. msg="ascsd" ;
								
							// onPostExecute compares the marker returned here to decide whether to
							// show the failure toast.
							return calendar. msg;	
							
							}catch(Exception h){
								h.printStackTrace();
							}
						
						}
						// Error in login
						else{
							calendar. msg="Incorrect email or password!" ;
							return calendar. msg;
						}
					}
				}catch(Exception g){
					g.printStackTrace(); 
				}
				
				return calendar. p_error_msg;	
		}

		@Override
		protected void onPostExecute(String result) { 
			
			// msg may be null after an exception; every branch, the catch included, cancels the
			// dialog.
			try{
				if (calendar. msg.equals("Incorrect email or password!")){ 
					dialog.cancel();
				}
				else {
				dialog.cancel();
			}
			
			}catch(Exception e){
								
					dialog.cancel();
					
			}
			
			if (!"ascsd".equals(result)) {
				Toast.makeText(calendar, "Unable to load calendar", Toast.LENGTH_LONG).show();
			}

			// The adapter is rebuilt even on failure, so the grid always shows the viewed month.
			calendar. adapter = calendar. new CalendarAdapter(calendar, calendar.month,calendar. offyear, calendar. offmonth,calendar. offdatedate);
			calendar.gridview.setAdapter(calendar. adapter);  

			calendar.handler = new Handler();
			calendar.handler.post(calendar.calendarUpdater);

		} 

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();

		}

	}
