/*
 * Loads the off dates of the displayed month in the background, then attaches a fresh
 * CalendarAdapter on the UI thread. It reads the ids, months, year and form from the activity and
 * writes back json, total, the server's current day, month and year, and the three off-date lists
 * that getView reads. A result of "asfcsad" marks success; any other result is shown in a toast,
 * but the adapter is rebuilt either way.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

class LoadWorkingDaysTask extends AsyncTask<Void, Void, String> {
    final CalendarView calendarView;
    ProgressDialog dialog;

    LoadWorkingDaysTask(CalendarView calendarView) {
        this.calendarView = calendarView;
        // Built on the parent activity, as simpleDialog is.
        dialog = new ProgressDialog(calendarView.getParent());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {

        // it is executed on Background thread
        System.out.println("date  "+ calendarView.form);
        calendarView.json = calendarView.userFunction.workingdays(calendarView.companyid, calendarView.staffid, calendarView.months,  calendarView.year, calendarView.form);
        System.out.println("companyid,staffid,membername,months,year "
                +  calendarView.companyid +  calendarView.staffid +  calendarView.months +  calendarView.year);
        // New empty lists replace the old ones before parsing, so a failed response leaves the
        // calendar with no off dates.
        calendarView.offyear = new ArrayList<String>();
        calendarView.offmonth = new ArrayList<String>();
        calendarView.offdatedate = new ArrayList<String>();

        try {

            if ((calendarView.json.getString(CalendarView.KEY_SUCCESS)) != "1") {
                String res = calendarView.json.getString( CalendarView.KEY_SUCCESS);
                // Only an integer value of 1 reads the off dates; any other value reports
                // "Incorrect email or password!".
                if (Integer.parseInt(res) == 1) {
                    try {
                        calendarView.total = (calendarView.json.getString("totaloffdates")).toString();
                        try{
                            // currentdate is optional; without it, currentDay keeps its earlier
                            // value.
                            calendarView. currentDay = (calendarView.json.getString("currentdate")).toString();
                            System.out.println("currentdate "+ calendarView.currentDay);
                        }catch(Exception t)
                        {

                        }
                        calendarView.currentYear = (calendarView.json.getString("currentdateyear")).toString();
                        calendarView.currentMonth = (calendarView.json.getString("currentdatemonth")).toString();

                        int tot = Integer.parseInt(calendarView.total);
                        // Entry N, for N from 0 to totaloffdates - 1, sits under "staffmemberN"
                        // with keys such as "offdateyearN", so entry 0 is "staffmember0" holding
                        // "offdateyear0". If one entry fails, the lists keep the entries before
                        // it.
                        for (int u = 0; u < tot; u++) {
                            String indexText = Integer.toString(u);
                            JSONObject ja = calendarView.json.getJSONObject("staffmember"
                                    + indexText);
                            calendarView.offyear.add((ja.getString("offdateyear"
                                    + indexText)).toString());
                            calendarView.offmonth.add((ja.getString("offdatemonth"
                                    + indexText)).toString());
                            calendarView.offdatedate.add((ja.getString("offdatedate"
                                    + indexText)).toString());
                        }
                        calendarView.msg = "asfcsad";
                        return  calendarView.msg;

                    } catch (Exception h) {
                        h.printStackTrace();
                    }

                } else {
                    calendarView.msg = "Incorrect email or password!";
                    return  calendarView.msg;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any parse failure; a null result makes onPostExecute show "Unable to load
        // calendar".
        return calendarView.p_error_msg;
    }

    /**
     * ********
     * After completion of background task Dismiss the progress dialog
     * ********
     *
     **/
    @Override
    protected void onPostExecute(String result) {

        // dismiss the dialog
        try {
            // Every branch cancels the dialog, including the exception thrown when msg is null.
            if (calendarView.msg.equals("Incorrect email or password!")) {
                dialog.cancel();

            } else {
                dialog.cancel();

            }
        } catch (Exception e) {
            dialog.cancel();
        }
        if (!"asfcsad".equals(result)) {
            Toast.makeText(calendarView, result != null ? result : "Unable to load calendar", Toast.LENGTH_LONG).show();
        }
        // Passes the activity's own month, which the adapter constructor moves to day 1.
        calendarView.adapter = calendarView.new CalendarAdapter(calendarView , calendarView.month, calendarView.offyear, calendarView.offmonth, calendarView.offdatedate);
        calendarView.gridview.setAdapter(calendarView.adapter);
        calendarView.handler = new Handler();
        calendarView.handler.post(calendarView.calendarUpdater);

    }

}
