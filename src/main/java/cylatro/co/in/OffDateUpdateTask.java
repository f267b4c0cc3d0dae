/*
 * Sends one off-date change for the tapped day, then redraws the grid and, if the server call went
 * through, starts ReloadWorkingDaysTask to fetch the updated off dates. stats picks the change,
 * and the date comes from year, months and dateeee, all read from the activity when the task runs.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

class OffDateUpdateTask extends AsyncTask<Void, Void, String> {
    final CalendarView calendarView;
    final CalendarView.CalendarAdapter adapter;
    ProgressDialog dialog;

    OffDateUpdateTask(CalendarView calendarView, CalendarView.CalendarAdapter calendarAdapter) {
        this.calendarView = calendarView;
        this.adapter = calendarAdapter;
        dialog = new ProgressDialog(calendarView.getParent());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog appears only when stats is "0" or "1".
        if ( calendarView.stats.equals("1")) {
            dialog.setMessage("Loading....Please Wait");
            dialog.setCancelable(true);
            dialog.show();
        } else if ( calendarView.stats.equals("0")) {
            dialog.setMessage("Loading....Please Wait");
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        // it is executed on Background thread
        String sss =  calendarView.year + "-" +  calendarView.months + "-"
                +  calendarView.dateeee;
        // The date is joined with hyphens and no padding, so a one-digit day stays one digit,
        // while months may still be "03" before any navigation.
        try {

            // "0" removes and "1" adds; resultMessage is set first so onPostExecute can toast it.
            if ( calendarView.stats.equals("0")) {
                calendarView.resultMessage = "Off date Removed successfully";
                calendarView.json =  calendarView.userFunction.removeoffdate(calendarView.companyid, calendarView.staffid, sss);

            } else if ( calendarView.stats.equals("1")) {
                calendarView.resultMessage = "Off date Added successfully";
                calendarView.json = calendarView.userFunction.addoffdate(calendarView.companyid, calendarView.staffid, sss);

            }
        } catch (Exception m) {
            // A failing call leaves msg null, which onPostExecute treats as an error.
            calendarView.msg = null;
            return  calendarView.p_error_msg;
        }

        try {

            if (( calendarView.json.getString(CalendarView.KEY_SUCCESS)) != "1") {
                String res =  calendarView.json.getString( CalendarView.KEY_SUCCESS);
                if (Integer.parseInt(res) == 1) {

                    calendarView.msg = "cfd";
                    return  calendarView.msg;

                } else {
                    calendarView.msg = "Incorrect email or password!";
                    return  calendarView.msg;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            calendarView.msg = null;
        }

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
        // Rebuilt from the off-date lists before they are reloaded, so the toggled cell shows its
        // old state until ReloadWorkingDaysTask finishes; adapter.month is the activity's shared
        // month.
        calendarView.adapter = calendarView.new CalendarAdapter(calendarView , adapter.month,  calendarView.offyear,  calendarView.offmonth,  calendarView.offdatedate);
         calendarView.gridview.setAdapter( calendarView.adapter);
         calendarView.handler = new Handler();
         calendarView.handler.post( calendarView.calendarUpdater);

        try {
            // A null msg throws here and is caught, so errors only cancel the dialog, as
            // "Incorrect email or password!" does; other results toast resultMessage and start the
            // reload.
            if (calendarView.msg.equals("Incorrect email or password!")) {
                dialog.cancel();

            } else {
                Toast.makeText(calendarView.getBaseContext(),
                        calendarView.resultMessage, Toast.LENGTH_LONG).show();
                dialog.cancel();
                ReloadWorkingDaysTask as = new ReloadWorkingDaysTask( calendarView, adapter);

                as.execute((Void) null);

            }
        } catch (Exception e) {
            dialog.cancel();
        }

    }

}
