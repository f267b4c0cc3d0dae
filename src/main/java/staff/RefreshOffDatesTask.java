/*
 * Reloads the off dates after UpdateOffDateTask saves a change, reaching the activity through the
 * adapter's calendar field. It sends the same workingdays request as LoadDaysTask but gathers the
 * dates into local lists. Those lists go into the activity only after every entry has parsed, so a
 * failure keeps the lists shown before. It then rebuilds the adapter on the shared month, so the
 * tapped cell shows the server's state.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONObject;

import staff.CalendarStaff.CalendarAdapter;

class RefreshOffDatesTask extends AsyncTask<Void, Void, String> {



CalendarAdapter calendarAdapter;
	
	
	RefreshOffDatesTask(
			CalendarAdapter calendarAdapter) {
		super();
		this.calendarAdapter = calendarAdapter;
		dialog = new ProgressDialog(calendarAdapter.calendar.getParent()); 
	}

	ProgressDialog dialog;

		@Override
		protected String doInBackground(Void... params) {
			
			  calendarAdapter.calendar. json = calendarAdapter.calendar. userFunction.workingdays(calendarAdapter.calendar.companyid,calendarAdapter.calendar.staffid,calendarAdapter.calendar.months,calendarAdapter.calendar.year,calendarAdapter.calendar.form);
				System.out.println("companyid,staffid,membername,months,year "+calendarAdapter.calendar.companyid+calendarAdapter.calendar.staffid+calendarAdapter.calendar.months+calendarAdapter.calendar.year);
				// Local lists leave the activity's lists untouched until the whole reply has been
				// read.
				ArrayList<String> newOffyear=new ArrayList<String>();
				ArrayList<String> newOffmonth=new ArrayList<String>();
				ArrayList<String> newOffdatedate=new ArrayList<String>();
			
				  	try{
					if(calendarAdapter.calendar.json.getString(CalendarStaff.KEY_SUCCESS) != "1"){
						String res = calendarAdapter.calendar.json.getString(CalendarStaff. KEY_SUCCESS); 
						if(Integer.parseInt(res) == 1){
							System.out.println("monthsss"+calendarAdapter.calendar.months+calendarAdapter.calendar.year);
								try{
									
								 calendarAdapter.calendar. total=calendarAdapter.calendar.json.getString("totaloffdates").toString();
										
									try{
									 // currentdate is optional; today's year and month are not
									 // read again here, so the values from LoadDaysTask stay in
									 // use.
									 calendarAdapter.calendar.currentDay=calendarAdapter.calendar.json.getString("currentdate").toString();
									System.out.println("currentdate "+calendarAdapter.calendar.currentDay);
									}catch(Exception ee){}
									
									int u=0;
									// tot comes from totaloffdates; a zero count stores empty
									// lists, and a non-number throws into the catch, leaving the
									// old lists in place.
									int tot=Integer.parseInt(calendarAdapter.calendar.total);
									while(u<tot){
										String a=Integer.toString(u);
										JSONObject ja=calendarAdapter.calendar.json.getJSONObject("staffmember"+a);
									 	newOffyear.add(ja.getString("offdateyear"+a).toString());
											newOffmonth.add(ja.getString("offdatemonth"+a).toString());
											newOffdatedate.add(ja.getString("offdatedate"+a).toString());
				
										u++;
									
									}
									// All three lists are swapped together, so their indexes stay
									// aligned.
									calendarAdapter.calendar. offyear=newOffyear;
									calendarAdapter.calendar. offmonth=newOffmonth;
									calendarAdapter.calendar. offdatedate=newOffdatedate;
									calendarAdapter.calendar. msg="ascsa" ;
										
									return calendarAdapter.calendar. msg;	
									
									}catch(Exception h){
										h.printStackTrace();
									}
								
								}
								// Error in login  
								else{
									calendarAdapter.calendar. msg="Incorrect email or password!" ;
									return calendarAdapter.calendar. msg;
								}
					}
					
				}catch(Exception g){
					g.printStackTrace();
				 
				}
				return calendarAdapter.calendar. p_error_msg;	
				
		}

		@Override
		protected void onPostExecute(String result) {
	
			try{
				
				// The dialog is cancelled in each branch; a null msg throws, and the catch cancels
				// it too.
				if (calendarAdapter.calendar. msg.equals("Incorrect email or password!")){
					
					dialog.cancel();
					 
				}
				else { 
				dialog.cancel();
				
				}} catch(Exception e){
								
					dialog.cancel();
			}
			
			// calendarAdapter.month is the activity's month object, so the new adapter shows the
			// same page.
			calendarAdapter.calendar. adapter = calendarAdapter.calendar. new CalendarAdapter(calendarAdapter.calendar,calendarAdapter.month,calendarAdapter.calendar. offyear, calendarAdapter.calendar. offmonth,calendarAdapter.calendar. offdatedate);
			calendarAdapter.calendar.gridview.setAdapter(calendarAdapter.calendar. adapter);  
	
			calendarAdapter.calendar.handler = new Handler();
			calendarAdapter.calendar.handler.post(calendarAdapter.calendar.calendarUpdater);

		} 

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

	}
