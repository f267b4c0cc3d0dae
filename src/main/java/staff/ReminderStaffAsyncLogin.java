/*
 * Fetches the shown month's reminder details for the staff member in the background and rebuilds
 * the calendar grid from them. doInBackground sends the activity's staffid, months, year and form,
 * resets the six parallel off-date and reminder lists, and fills them together with the server's
 * current year, month and day. It reads and writes ReminderStaff's fields directly, so the
 * activity's state at execution time decides the request. onPostExecute cancels the progress
 * dialog, shows a toast unless the result was "loaded", installs a new CalendarAdapter on the grid
 * and posts calendarUpdater.
 */
package staff;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

class   ReminderStaffAsyncLogin extends AsyncTask<Void, Void, String>
{
  ProgressDialog dialog;
  
	final ReminderStaff reminderStaff;
 ReminderStaffAsyncLogin(ReminderStaff calendar)
 {
	   super();
	  this.reminderStaff=calendar;
 // The progress dialog is attached to the activity's parent, the tab group host.
 dialog = new ProgressDialog(
 this.reminderStaff.getParent());
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
        this.dialog.setMessage("Loading....Please Wait");
        this.dialog.setCancelable(true);
        this.dialog.show();
  }
  
  @Override
protected String doInBackground(Void... params) {
	
	        reminderStaff.json = reminderStaff.userFunction.reminderdetail(reminderStaff.staffid,reminderStaff.months,reminderStaff.year,reminderStaff.form);
	        // New empty lists replace the old ones before parsing, so a failed request never
	        // leaves last month's entries behind.
	        reminderStaff.offyear = new ArrayList<String>();
			reminderStaff.offmonth = new ArrayList<String>();
			reminderStaff.offdatedate = new ArrayList<String>();
			
			reminderStaff.reminderdate = new ArrayList<String>();
			reminderStaff.reminderyear = new ArrayList<String>();
			reminderStaff.remindermonth = new ArrayList<String>();
			
			try {
				if (reminderStaff.json.getString(reminderStaff.KEY_SUCCESS) != "1") {
					String res = reminderStaff.json.getString(reminderStaff.KEY_SUCCESS);
					// Status 1 continues to parsing; another number sets msg and returns it; a
					// non-numeric status throws, is caught below, and p_error_msg is returned.
					if (Integer.parseInt(res) == 1) {
						
						JSONObject offDateJSON;
						try {
							offDateJSON = reminderStaff.json
									.getJSONObject("offdate");
							
							try {
								// currentdate is optional, but a missing currentdateyear or
								// currentdatemonth throws, skips the rest, and ends in
								// p_error_msg; these three feed getView's past-day check.
								reminderStaff.currentDate = reminderStaff.json
										.getString("currentdate").toString();
								System.out
										.println("currentdate " + reminderStaff.currentDate);
							} catch (Exception e) {
							}
							reminderStaff.currentYear = reminderStaff.json
									.getString("currentdateyear")
									.toString();
							reminderStaff.currentMonthNumber = reminderStaff.json
									.getString("currentdatemonth")
									.toString();
							success1 = offDateJSON.getString("success")
									.toString();

							// With off-date success "1", totaloffdates gives N and entries
							// staffmember0 to staffmember<N-1> are read, each key carrying the
							// entry's index.
							if (success1.equals("1")) {
								reminderStaff.total = offDateJSON.getString(
										"totaloffdates").toString();

								int total1 = Integer.parseInt(reminderStaff.total);

								for (int staffDetail = 0; staffDetail < total1; staffDetail++) {
									String staffDetail1 = Integer
											.toString(staffDetail);
									JSONObject custObj = offDateJSON
											.getJSONObject("staffmember"
													+ staffDetail1);
								
									reminderStaff.offyear
											.add(custObj
													.getString(
															"offdateyear"
																	+ staffDetail1)
													.toString());
									reminderStaff.offmonth
											.add(custObj
													.getString(
															"offdatemonth"
																	+ staffDetail1)
													.toString());
									reminderStaff.offdatedate
											.add(custObj
													.getString(
															"offdatedate"
																	+ staffDetail1)
													.toString());

									System.out
											.println("  offdate  "
													+ custObj
															.getString(
																	"offdatemonth"
																			+ staffDetail1)
															.toString()
													+ custObj
															.getString(
																	"offdateyear"
																			+ staffDetail1)
															.toString());

								}

							}

							// REMINDER
							JSONObject user = reminderStaff.json
									.getJSONObject("reminder");

							// Reminders are parsed even when the off-date block failed, from
							// member<i> objects with reminderdateyear<i>, reminderdatemonth<i> and
							// reminderdatedate<i>.
							success2 = user.getString("success")
									.toString();

							System.out.println("hiiiiiii1 " + success2);
							if (success2.equals("1")) {

								reminderStaff.totalreminder = user.getString(
										"totalreminder").toString();
								System.out.println("hiiiiiii2"
										+ reminderStaff.totalreminder);
								int total11 = Integer
										.parseInt(reminderStaff.totalreminder);

								for (int staffDetail1 = 0; staffDetail1 < total11; staffDetail1++) {
									System.out.println("hiiiiiii3");
									String staffDetail = Integer
											.toString(staffDetail1);
									JSONObject custObj = user
											.getJSONObject("member"
													+ staffDetail);

									reminderStaff.reminderyear
											.add(custObj
													.getString(
															"reminderdateyear"
																	+ staffDetail)
													.toString());
									reminderStaff.remindermonth
											.add(custObj
													.getString(
															"reminderdatemonth"
																	+ staffDetail)
													.toString());
									reminderStaff.reminderdate
											.add(custObj
													.getString(
															"reminderdatedate"
																	+ staffDetail)
													.toString());

									System.out
											.println(" reminder  "
													+ custObj
															.getString(
																	"reminderdateyear"
																			+ staffDetail)
															.toString());
								}

							}
							// "loaded" is returned only when both blocks parse without throwing.
							return "loaded";

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						reminderStaff.msg = "Incorrect email or password!";
						return reminderStaff.msg;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

	// Returned for every other failure; a null here makes the toast show its fallback text.
	return reminderStaff.p_error_msg;
}

@Override
protected void onPostExecute(String result) {
	try {
		// A null msg makes equals throw, and the catch cancels the dialog, so a first successful
		// load still closes it.
		if (reminderStaff.msg.equals("Incorrect email or password!")) {
		dialog.cancel();
		}
		} catch (Exception e) {
			dialog.cancel();
		}
	if (!"loaded".equals(result)) {
		Toast.makeText(reminderStaff, result != null ? result : "Unable to load calendar", Toast.LENGTH_LONG).show();
	}
	
	 // The adapter is rebuilt even after a failure, so the grid always shows the month with
	 // whatever the lists hold; its constructor moves month to day 1.
	 reminderStaff.adapter = reminderStaff.new CalendarAdapter(reminderStaff,
			 reminderStaff.month,  reminderStaff.offyear,  reminderStaff.offmonth,  reminderStaff.offdatedate);

	 reminderStaff.gridview.setAdapter( reminderStaff.adapter);
	 // Created on the main thread, so calendarUpdater runs there after this method returns.
	 reminderStaff.handler = new Handler();
	 reminderStaff.handler.post( reminderStaff.calendarUpdater);		
}

	/**
	 * success1 and success2 hold the status strings of the offdate and reminder sub-objects.
	 */
	private String success1;

	private String success2;

}
