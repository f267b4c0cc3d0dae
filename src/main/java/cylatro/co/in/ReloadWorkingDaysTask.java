/*
 * Re-fetches the displayed month's off dates after an add or remove, using the same request and
 * response layout as LoadWorkingDaysTask, then rebuilds the adapter and grid on the UI thread. It
 * updates currentDay but not currentYear or currentMonth, so the past-day check in getView keeps
 * the values from the first load.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONObject;

class ReloadWorkingDaysTask extends AsyncTask<Void, Void, String> {
    final CalendarView calendarView;
    /**
     * Adapter of the tapped cell; only its month is used, to build the replacement.
     */
    final CalendarView.CalendarAdapter adapter;
    ProgressDialog dialog;

    ReloadWorkingDaysTask(CalendarView calendarView, CalendarView.CalendarAdapter calendarAdapter) {
        this.calendarView = calendarView;
        this.adapter = calendarAdapter;
        dialog = new ProgressDialog(calendarView.getParent());
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * months and year are read when this runs, so they give the month shown at that point; form
     * keeps the date set in onCreate.
     */
    @Override
    protected String doInBackground(Void... params) {

        // it is executed on Background thread
        calendarView.json = calendarView.userFunction.workingdays(calendarView.companyid, calendarView.staffid,  calendarView.months,  calendarView.year, calendarView.form);
        System.out.println("companyid,staffid,membername,months,year "
                +  calendarView. companyid +  calendarView.staffid +  calendarView.months +  calendarView.year);
         // Filled locally and swapped in on success; a failed response keeps the old off dates.
         ArrayList<String> newOffyear = new ArrayList<String>();
         ArrayList<String> newOffmonth = new ArrayList<String>();
         ArrayList<String> newOffdatedate = new ArrayList<String>();

        try {

            if ((  calendarView.json.getString(CalendarView.KEY_SUCCESS)) != "1") {
                String res =  calendarView.json.getString( CalendarView.KEY_SUCCESS);
                // Only an integer success value of 1 reads the off dates; any other value reports
                // "Incorrect email or password!".
                if (Integer.parseInt(res) == 1) {
                    try {
                        System.out.println("monthsss"+ calendarView.months + calendarView.year);
                        calendarView.total = ( calendarView.json.getString("totaloffdates")).toString();

                        try{
                            // Without currentdate, currentDay keeps its earlier value.
                            calendarView.currentDay = ( calendarView.json.getString("currentdate")).toString();
                            System.out.println("currentdate "+ calendarView.currentDay);
                        }catch(Exception y)
                        {

                        }

                        int tot = Integer.parseInt( calendarView.total);
                        // Entry N is read from "staffmemberN" with keys ending in N, for N from 0
                        // to totaloffdates - 1.
                        for (int u = 0; u < tot; u++) {
                            String indexText = Integer.toString(u);
                            JSONObject ja =  calendarView.json.getJSONObject("staffmember"
                                    + indexText);
                             newOffyear.add((ja.getString("offdateyear"
                                    + indexText)).toString());
                             newOffmonth.add((ja.getString("offdatemonth"
                                    + indexText)).toString());
                             newOffdatedate.add((ja.getString("offdatedate"
                                    + indexText)).toString());
                        }
                        // Reached only after every entry has parsed, so the activity never holds a
                        // partly filled list from this task.
                        calendarView.offyear = newOffyear;
                        calendarView.offmonth = newOffmonth;
                        calendarView.offdatedate = newOffdatedate;
                        calendarView.msg = "asc";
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

        // Returned after a parse failure; onPostExecute does not show the result.
        return  calendarView.p_error_msg;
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
        // Rebuilt even after a failure, in which case it shows the off-date lists the activity
        // already held.
        calendarView.adapter =  calendarView.new  CalendarAdapter(calendarView, adapter.month, calendarView.offyear,  calendarView.offmonth,  calendarView.offdatedate);
         calendarView.gridview.setAdapter( calendarView.adapter);
         calendarView.handler = new Handler();
         calendarView.handler.post( calendarView.calendarUpdater);

    }

}
