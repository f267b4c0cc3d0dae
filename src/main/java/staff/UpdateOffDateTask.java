/*
 * Saves one off-day toggle from the calendar grid. The tapped cell's target state in stats picks
 * an add or a remove request for the date built from year, months and dateeee. On success it shows
 * a toast and starts RefreshOffDatesTask to reload the lists; on failure it only closes the
 * dialog.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import staff.CalendarStaff.CalendarAdapter;

class UpdateOffDateTask extends AsyncTask<Void, Void, String> {



CalendarAdapter calendarAdapter;
	
	
	UpdateOffDateTask(
			CalendarAdapter calendarAdapter) {
		super();
		this.calendarAdapter = calendarAdapter;
		dialog = new ProgressDialog(calendarAdapter.calendar.getParent()); 
	}

	ProgressDialog dialog;

		@Override
		protected String doInBackground(Void... params) {
			// The parts are joined unpadded as the activity holds them, so a month stored as "3"
			// and a day "5" give year-3-5.
			String sss=calendarAdapter.calendar.year+"-"+calendarAdapter.calendar.months+"-"+calendarAdapter.calendar.dateeee;
			
			  try{
				  // stats "0" removes and "1" adds; msgg is set first, so the toast text matches
				  // the request sent.
				  if (calendarAdapter.calendar.stats.equals("0")){        calendarAdapter.calendar.msgg="Off date Removed successfully";
					  calendarAdapter.calendar.json = calendarAdapter.calendar. userFunction.removeoffdate(calendarAdapter.calendar.companyid,calendarAdapter.calendar.staffid,sss);
					  
				      }else if(calendarAdapter.calendar.stats.equals("1")){ 
				      calendarAdapter.calendar. msgg="Off date Added successfully";
	
				    	  calendarAdapter.calendar.json = calendarAdapter.calendar. userFunction.addoffdate(calendarAdapter.calendar.companyid,calendarAdapter.calendar.staffid,sss);
				      }
				  
			}catch(Exception g){
				// A failing request is recorded as the failure text, so onPostExecute skips the
				// toast and the refresh.
				calendarAdapter.calendar. msg="Incorrect email or password!" ;
				return calendarAdapter.calendar. p_error_msg;
			}	
			  
		  	try{
					if(calendarAdapter.calendar.json.getString(CalendarStaff.KEY_SUCCESS) != "1"){
						String res = calendarAdapter.calendar.json.getString(CalendarStaff. KEY_SUCCESS); 
						if(Integer.parseInt(res) == 1){
							
							calendarAdapter.calendar. msg="afcsa" ;
							return calendarAdapter.calendar. msg;	
							
						}
						// Error in login
						else{
							calendarAdapter.calendar. msg="Incorrect email or password!" ;
							return calendarAdapter.calendar. msg;	
						}
					}
					
				}catch(Exception g){
					g.printStackTrace();
					calendarAdapter.calendar. msg="Incorrect email or password!" ;
				 
				}
				return calendarAdapter.calendar. p_error_msg;	
		}

		@Override
		protected void onPostExecute(String result) {
			// This rebuild uses the off-date lists from before the change, so the tapped cell
			// shows its old state until the refresh started below replaces them.
			calendarAdapter.calendar. adapter = calendarAdapter.calendar. new CalendarAdapter(calendarAdapter.calendar,calendarAdapter.month,calendarAdapter.calendar. offyear, calendarAdapter.calendar. offmonth,calendarAdapter.calendar. offdatedate);
			calendarAdapter.calendar.gridview.setAdapter(calendarAdapter.calendar. adapter);  
	
			calendarAdapter.calendar.handler = new Handler();
			calendarAdapter.calendar.handler.post(calendarAdapter.calendar.calendarUpdater);
			
			try{
				
				if (calendarAdapter.calendar. msg.equals("Incorrect email or password!")){ 
					dialog.cancel();
					
				}
				else {
					Toast.makeText(calendarAdapter.calendar.getBaseContext(), calendarAdapter.calendar.msgg, Toast.LENGTH_LONG).show();
				dialog.cancel();
				  
				// Runs only when msg differs from the failure text. msg is a shared activity
				// field; a failed request or unreadable response sets it to the failure text.
				RefreshOffDatesTask as = new RefreshOffDatesTask(calendarAdapter);
		as.execute();
			}
			
			}catch(Exception e){
								
					dialog.cancel();
			}

		} 

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown only for stats "1" or "0", the same two states doInBackground
			// acts on.
			if(calendarAdapter.calendar.stats.equals("1")){
			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
			}else if(calendarAdapter.calendar.stats.equals("0")){
					
				dialog.setMessage("Loading....Please Wait");
				dialog.setCancelable(true);
				dialog.show();
					
				}
		}

	}
