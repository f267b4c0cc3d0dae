/*
 * Loads one month's off days and reminders for CalenderReminder and rebuilds its grid.
 * doInBackground calls reminderdetail with the activity's staffid, months, year and form. It then
 * replaces the six date lists with new ones and fills them, along with gg, gg1, gg2, total and
 * totalreminder, directly in the activity's fields. It returns "loaded" only when both the offdate
 * and the reminder sections parse. onPostExecute cancels the progress dialog, shows a toast for
 * any other result, installs a new CalendarAdapter and posts calendarUpdater.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

class ReminderLoadTask extends AsyncTask<Void, Void, String> {

	private String success1;
	private String success2;
	final CalenderReminder reminder;
	ProgressDialog dialog;

	ReminderLoadTask(CalenderReminder reminder) {
		this.reminder = reminder;
		// Built on the activity's tab-group parent, like the activity's own dialogs.
		dialog = new ProgressDialog(reminder.getParent());
	}

	@Override
	protected String doInBackground(Void... params) {
		reminder.json = reminder.userFunction.reminderdetail(reminder.staffid,
				reminder.months, reminder.year, reminder.form);

		// New lists are assigned before parsing, so a failed response leaves them empty and the
		// grid shows no marks.
		reminder.offyear = new ArrayList<String>();
		reminder.offmonth = new ArrayList<String>();
		reminder.offdatedate = new ArrayList<String>();
		reminder.reminderdate = new ArrayList<String>();
		reminder.reminderyear = new ArrayList<String>();
		reminder.remindermonth = new ArrayList<String>();
		try {
			if (reminder.json.getString(CalenderReminder.KEY_SUCCESS) != "1") {
				String res = reminder.json.getString(CalenderReminder.KEY_SUCCESS);
				// A success value of 1 continues. Any other number sets the login-error text and
				// returns it, and a non-numeric value throws and reaches the final return.
				if (Integer.parseInt(res) == 1) {
					JSONObject ja1 = null;
					try {
						ja1 = reminder.json.getJSONObject("offdate");

						try {
							// currentdate is optional; if it is missing, gg keeps its previous
							// value.
							reminder.gg = reminder.json.getString("currentdate").toString();
							System.out.println("currentdate " + reminder.gg);
						} catch (Exception e) {
						}
						try {

							reminder.gg1 = reminder.json.getString("currentdateyear").toString();
							reminder.gg2 = reminder.json.getString("currentdatemonth").toString();

							// Off dates are read only when offdate's own success is "1". Entry u
							// sits under "staffmember"+u with keys suffixed by u, e.g.
							// "staffmember2" holds "offdateyear2".
							success1 = ja1.getString("success").toString();

							if (success1.equals("1")) {
								reminder.total = ja1.getString("totaloffdates")
										.toString();
								int tot = Integer.parseInt(reminder.total);
								for (int u = 0; u < tot; u++) {
									String a = Integer.toString(u);
									JSONObject ja = ja1.getJSONObject("staffmember"+a);
									reminder.offyear.add(ja.getString("offdateyear" + a).toString());
									reminder.offmonth.add(ja.getString("offdatemonth"+ a).toString());
									reminder.offdatedate.add(ja.getString("offdatedate"+ a).toString());
									System.out.println("  offdate  "+ ja.getString("offdatemonth" + a).toString()
														+ ja.getString("offdateyear" + a).toString());
								}
							}
							// A missing reminder section throws here, skips the "loaded" return
							// and keeps any off dates already added.
							JSONObject ja2 = reminder.json.getJSONObject("reminder");
							success2 = ja2.getString("success").toString();
							System.out.println("hiiiiiii1 " + success2);
							if (success2.equals("1")) {
								reminder.totalreminder = ja2.getString("totalreminder").toString();
								System.out.println("hiiiiiii2"+ reminder.totalreminder);
								int tota = Integer.parseInt(reminder.totalreminder);
								for (int u = 0; u < tota; u++) {
									System.out.println("hiiiiiii3");
									String a = Integer.toString(u);
									// Same indexed layout: "member"+u holds "reminderdateyear"+u
									// and the matching month and date keys.
									JSONObject ja = ja2.getJSONObject("member"+ a);
									reminder.reminderyear.add(ja.getString("reminderdateyear"+ a).toString());
									reminder.remindermonth.add(ja.getString("reminderdatemonth"+ a).toString());
									reminder.reminderdate.add(ja.getString("reminderdatedate"+ a).toString());
									System.out.println(" reminder  "+ ja.getString("reminderdateyear"+ a).toString());
								}
							}
							return "loaded";

						} catch (Exception h) {
							h.printStackTrace();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				else {
					reminder.msg = "Incorrect email or password!";
					return reminder.msg;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		// Reached after any parse failure; a null value turns into the fallback toast text.
		return reminder.p_error_msg;

	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// If msg is null, equals throws and the catch cancels the dialog; the login-error text
			// cancels it directly.
			if (reminder.msg.equals("Incorrect email or password!")) {
				dialog.cancel();
			}
		} catch (Exception e) {
			dialog.cancel();
		}
		if (!"loaded".equals(result)) {
			Toast.makeText(reminder, result != null ? result : "Unable to load calendar", Toast.LENGTH_LONG).show();
		}

		// Built even after a failure, so the grid still shows the month with whatever lists were
		// filled.
		reminder.adapter = reminder.new CalendarAdapter(reminder, reminder.month,
				reminder.offyear, reminder.offmonth, reminder.offdatedate);
		reminder.gridview.setAdapter(reminder.adapter);

		// Setting adapter and handler lets refreshCalendar redraw on later navigation.
		reminder.handler = new Handler();
		reminder.handler.post(reminder.calendarUpdater);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		dialog.setMessage("Loading....Please Wait");
		dialog.setCancelable(true);
		dialog.show();
	}
	}
