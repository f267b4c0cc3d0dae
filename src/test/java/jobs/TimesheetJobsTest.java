/*
 * Drives the owner's Timesheet tab end to end under Robolectric: hours entry, staff timesheets,
 * detail tables, editing, overtime rules and pay periods. Each test seeds members, hours or pay
 * periods through UserFunctions and opens a screen with menu. It works that screen's spinners,
 * pickers and buttons as a user would. It then checks both the text shown and the rows in
 * backend.store. The helpers build on one another: detail and edit start from menu, and pick
 * drives whatever dialog was opened last. Values a screen fills in later are awaited with until,
 * loaded or waitFor before they are asserted.
 */
package jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import backend.Store;
import cylatro.co.in.R;
import cylatro.co.in.Timesheetmanager;
import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TimesheetJobsTest extends App {
    /**
     * Month-day-year with two-digit month and day, the form the timesheet screens show dates in;
     * expected dates are formatted with it before comparing.
     */
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    /**
     * The success text of both the close-pay-period and the set-pay-period screens; several tests
     * wait for it after saving.
     */
    private static final String SAVED = "Pay period details for this member have been saved.";
    private final LocalDate today = LocalDate.now();
    /**
     * Today when today is a Sunday, otherwise the Sunday before; the tests expect a new company's
     * weekly pay period to begin here.
     */
    private final LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));

    /** The owner's Timesheet tab, backed out to its menu, with one menu button pressed: the screen it opens. */
    private static Activity menu(TabActivity tabs, int button) {
        // Starts from tab 0 and presses back until the top screen is the Timesheetmanager menu, so
        // it works whichever screen an earlier call left open.
        Activity m = tab(tabs, 0);
        for (; !(m instanceof Timesheetmanager); m = top(tabs)) {
            m.onBackPressed();
            until(() -> true);
        }
        click(m, button);
        return top(tabs);
    }

    private String cid() {
        return company().get("id");
    }

    private String member(String name) {
        // Email and phone are built from the company id. The id is then found by company and name,
        // so two members with one name would give the first match.
        new UserFunctions().addMember("Mr", name, "bo" + cid() + "@example.com", "77" + cid(), "01-01-1990",
                "01-01-2020", "Tech", cid(), "", "");
        return backend.store.first("member", "companyid", cid(), "name", name).get("id");
    }

    /** Hours a member worked, sent as the app's Add hour screen sends them. */
    private static void worked(String sid, LocalDate d, int from, int to) {
        // A negative end hour leaves checkout and total empty, which gives an entry still clocked
        // in. Otherwise the total is the hour difference: 8 to 18 gives "10". Hours are written
        // unpadded, as in "8:0:00".
        new UserFunctions().savestaffdate(sid, d.toString(), d + " " + from + ":0:00", to < 0 ? "" : d + " " + to + ":0:00",
                to < 0 ? "" : String.valueOf(to - from), "");
    }

    private List<Store.Row> checkins(String staffid) {
        // The owner's own entries are read with staff id "1" in the tests.
        return backend.store.where("checkin", "companyid", cid(), "staffid", staffid);
    }

    private Store.Row period(LocalDate start) {
        return backend.store.first("payperiod", "companyid", cid(), "startdate", start.toString());
    }

    /** Taps a date or time field and sets its picker as a user would, then presses OK. */
    private static void pick(Activity a, int field, int... v) {
        click(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the 1-based month is lowered by one. For a time
        // field, v is the hour, then the minute.
        if (d instanceof DatePickerDialog) ((DatePickerDialog) d).updateDate(v[0], v[1] - 1, v[2]);
        else ((TimePickerDialog) d).updateTime(v[0], v[1]);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
    }

    private static void pick(Activity a, int field, LocalDate d) {
        pick(a, field, d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        until(() -> true);
    }

    private static void waitFor(String message) {
        // A screen reports an outcome as either an alert or a toast, so either one carrying the
        // text ends the wait.
        until(() -> message.equals(alert()) || message.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void loaded(Activity a, int spinner, int count) {
        Spinner s = a.findViewById(spinner);
        // Waits until the spinner has an adapter and exactly count entries; the hour screens use 7
        // for spinner1.
        until(() -> s.getAdapter() != null && s.getCount() == count);
    }

    private static int rows(Activity a) {
        return ((TableLayout) a.findViewById(R.id.main_table)).getChildCount();
    }

    private static View cellView(Activity a, int row, int col) {
        ViewGroup r = (ViewGroup) ((TableLayout) a.findViewById(R.id.main_table)).getChildAt(row);
        // Each table cell is a ViewGroup whose first child is the text or control. The tests read
        // row 1 as the entry and row 2 as the totals.
        return ((ViewGroup) r.getChildAt(col)).getChildAt(0);
    }

    private static String cell(Activity a, int row, int col) {
        return ((TextView) cellView(a, row, col)).getText().toString();
    }

    /** The detail table a timesheet screen opens, once it holds its one entry and totals. */
    private static Activity detail(TabActivity tabs, Activity from) {
        click(from, R.id.viewdetail);
        Activity d = top(tabs);
        // Three rows: the tests read the entry from row 1 and the totals label from row 2, so
        // waiting on the count makes sure both are present.
        until(() -> rows(d) == 3);
        return d;
    }

    /** A member's detail table, opened from the staff timesheet once its totals show. */
    private static Activity detail(TabActivity tabs, String total) {
        Activity v = menu(tabs, R.id.stafftimesheet);
        // Waiting for the total first makes sure the member's hours have loaded before the detail
        // button is pressed.
        until(() -> text(v, R.id.totalhr1).equals(total));
        return detail(tabs, v);
    }

    private static Activity edit(TabActivity tabs, String total) {
        // Column 8 of the entry row opens the edit screen. Waiting for its spinner to hold seven
        // items keeps fields from being read too early.
        cellView(detail(tabs, total), 1, 8).performClick();
        Activity e = top(tabs);
        loaded(e, R.id.spinner1, 7);
        return e;
    }

    @Test
    public void ownTimesheetClocksInAndOutAndShowsDetail() throws Exception {
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.viewmanagertimesheet);
        until(() -> text(v, R.id.ppoption1).equals("Weekly"));
        assertEquals(sunday.format(MDY), text(v, R.id.ppstartdate1));
        click(v, R.id.checkinbtn1);
        // The owner's entries carry staff id "1".
        until(() -> checkins("1").size() == 1);
        assertTrue(v.findViewById(R.id.checkoutbtn1).isEnabled());
        // Times are stored to the second. Sleeping over a second keeps the checkout strictly after
        // the checkin, so the comparison below holds.
        Thread.sleep(1100);
        click(v, R.id.checkoutbtn1);
        Store.Row r = checkins("1").get(0);
        // An open entry's checkout starts with zeros until the clock-out is stored.
        until(() -> !r.get("checkout").startsWith("0000"));
        assertTrue(r.get("checkout").compareTo(r.get("checkin")) > 0);
        assertEquals(today.toString(), r.get("date"));
        Activity d = detail(tabs, v);
        assertEquals(today.format(MDY), cell(d, 1, 0));
        // From character 11 on is the time part of the stored "yyyy-MM-dd HH:mm:ss" value.
        assertEquals(r.get("checkin").substring(11), cell(d, 1, 2));
        assertEquals("Total Hrs:", cell(d, 2, 1));
    }

    @Test
    public void addsOwnHours() {
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.viewmanagertimesheet);
        until(() -> text(v, R.id.ppoption1).equals("Weekly"));
        click(v, R.id.addhr);
        Activity a = top(tabs);
        loaded(a, R.id.spinner1, 7);
        // The date is set to yesterday and moved to today after the times are picked. The saved
        // row still holds 09:00 and 18:30 on today, so changing the date keeps the picked times.
        pick(a, R.id.date, today.minusDays(1));
        pick(a, R.id.checkin, 9, 0);
        pick(a, R.id.checkout, 18, 30);
        assertEquals("9.5", text(a, R.id.hourdiff));
        pick(a, R.id.date, today);
        click(a, R.id.savedetail);
        waitFor("Added successfully");
        assertEquals(today + " 09:00:00", checkins("1").get(0).get("checkin"));
        assertEquals(today + " 18:30:00", checkins("1").get(0).get("checkout"));
        // The 9.5 hours split under the default 8-hour daily rule into 8.00 regular and 1.50
        // overtime.
        until(() -> text(top(tabs), R.id.totalhr1).equals("9.50"));
        assertEquals("8.00", text(top(tabs), R.id.regular1));
        assertEquals("1.50", text(top(tabs), R.id.overtime1));
    }

    @Test
    public void hourEntryChecks() {
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.viewmanagertimesheet);
        click(v, R.id.addhr);
        Activity a = top(tabs);
        // Each field needs the ones before it. A checkin without a date, a checkout without a
        // checkin, and a save without all three each give their own alert.
        click(a, R.id.checkin);
        assertEquals("Please select the date", alert());
        click(a, R.id.checkout);
        assertEquals("Please select the date and checkin time", alert());
        click(a, R.id.savedetail);
        assertEquals("Please select the date, start time and close time", alert());
        pick(a, R.id.date, today);
        pick(a, R.id.checkin, 14, 0);
        // A checkout before the checkin is refused: the hour difference stays empty and no row is
        // stored.
        pick(a, R.id.checkout, 9, 0);
        assertEquals("Clock out time should be after clock in time.", alert());
        assertEquals("", text(a, R.id.hourdiff));
        assertTrue(checkins("1").isEmpty());
    }

    @Test
    public void staffTimesheetSummary() {
        // Ten hours in one day give 8 regular and 2 overtime under the default rule.
        worked(member("Bo Li"), today, 8, 18);
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.stafftimesheet);
        until(() -> text(v, R.id.totalhr1).equals("10.00"));
        assertEquals("Weekly", text(v, R.id.ppoption1));
        assertEquals("8.00", text(v, R.id.regular1));
        assertEquals("2.00", text(v, R.id.overtime1));
    }

    @Test
    public void addsMemberHoursOfAType() {
        String sid = member("Bo Li");
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.stafftimesheet);
        until(() -> text(v, R.id.totalhr1).equals("0.00"));
        click(v, R.id.addhr);
        Activity a = top(tabs);
        loaded(a, R.id.spinner1, 7);
        // Position 2 of the hour types is the company's Sick type, as the stored hour_type
        // confirms. Sick hours are totalled on their own and leave regular at 0.00.
        select(a, R.id.spinner1, 2);
        pick(a, R.id.date, today.minusDays(1));
        pick(a, R.id.checkin, 9, 0);
        pick(a, R.id.checkout, 13, 0);
        pick(a, R.id.date, today);
        click(a, R.id.savedetail);
        waitFor("Added successfully");
        assertEquals(today + " 13:00:00", checkins(sid).get(0).get("checkout"));
        assertEquals(backend.store.first("hourtype", "companyid", cid(), "hourtype", "Sick").get("id"),
                checkins(sid).get(0).get("hour_type"));
        until(() -> text(top(tabs), R.id.sick1).equals("4.00"));
        assertEquals("0.00", text(top(tabs), R.id.regular1));
    }

    @Test
    public void memberDetailTableAndItsImage() {
        worked(member("Bo Li"), today, 8, 12);
        // Columns read here are 0 for the date, 2 for checkin, 4 for checkout and 6 for the hour
        // type. Row 2, column 2 holds the total.
        Activity d = detail(owner(), "4.00");
        assertEquals(today.format(MDY), cell(d, 1, 0));
        assertEquals("08:00:00", cell(d, 1, 2));
        assertEquals("12:00:00", cell(d, 1, 4));
        assertEquals("Regular", cell(d, 1, 6));
        assertEquals("4.00", cell(d, 2, 2));
        // With storage removed, the export stops at a toast. Once storage is mounted, it writes a
        // non-empty timesheet0.jpg under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(d, R.id.print);
        assertEquals("SD Card not available!", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(d, R.id.print);
        assertEquals("File exported to /sdcard/TimeClockAnytime/timesheet0.jpg", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TimeClockAnytime/timesheet0.jpg").length() > 0);
    }

    @Test
    public void editsEntry() {
        String sid = member("Bo Li");
        worked(sid, today, 8, 12);
        String sick = backend.store.first("hourtype", "companyid", cid(), "hourtype", "Sick").get("id");
        // The type is set directly in the store, so the save below can be checked to keep it.
        checkins(sid).get(0).put("hour_type", sick);
        TabActivity tabs = owner();
        Activity e = edit(tabs, "4.00");
        assertEquals(today.format(MDY), text(e, R.id.datetv));
        assertEquals("08:00:00", text(e, R.id.checkin));
        assertEquals("12:00:00", text(e, R.id.checkout));
        pick(e, R.id.checkout, 16, 30);
        // 8:00 to 16:30 is 8.5 hours; the stored total carries two decimals, "8.50".
        assertEquals("8.5", text(e, R.id.hourdiff));
        type(e, R.id.notes, "late shift");
        click(e, R.id.savedetail);
        waitFor("Checkin details for this staff member have been saved.");
        Store.Row r = checkins(sid).get(0);
        assertEquals(today + " 16:30:00", r.get("checkout"));
        assertEquals("8.50", r.get("totalhr"));
        assertEquals(sick, r.get("hour_type"));
        // After saving, the detail table shows again with the new checkout in column 4 and the
        // notes in column 7.
        until(() -> rows(top(tabs)) == 3);
        assertEquals("16:30:00", cell(top(tabs), 1, 4));
        assertEquals("late shift", cell(top(tabs), 1, 7));
    }

    @Test
    public void editOpenEntryChecksAndNextDayCheckout() {
        String sid = member("Bo Li");
        worked(sid, today, 22, -1);
        TabActivity tabs = owner();
        Activity e = edit(tabs, "0.00");
        // An entry with no checkout opens with the relative panel shown and an empty checkout
        // field.
        assertEquals(View.VISIBLE, e.findViewById(R.id.relative).getVisibility());
        assertEquals("", text(e, R.id.checkout));
        // A 2:00 checkout after a 22:00 checkin is refused at first. After the yes button it
        // counts as the next day: 22:00 to 02:00 is 4 hours, and the stored checkout is dated
        // tomorrow.
        pick(e, R.id.checkout, 2, 0);
        assertEquals("Clock out time should be after clock in time.", alert());
        click(e, R.id.yes);
        pick(e, R.id.checkout, 2, 0);
        assertEquals("4", text(e, R.id.hourdiff));
        click(e, R.id.savedetail);
        waitFor("Checkin details for this staff member have been saved.");
        assertEquals(today.plusDays(1) + " 02:00:00", checkins(sid).get(0).get("checkout"));
    }

    @Test
    public void closesOldestUnclosedPayPeriod() {
        String sid = member("Bo Li");
        // A weekly period starting three Sundays back. Together with the weeks up to the current
        // one it gives four end dates, and the oldest, st plus 6 days, is selected first.
        LocalDate st = sunday.minusWeeks(3);
        new UserFunctions().savepayperiod(cid(), "weekly", st.toString(), "", "");
        worked(sid, st.plusDays(1), 9, 13);
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.viewunclosepp);
        // Two entries; position 1 is the member, as selecting it shows Bo Li.
        loaded(v, R.id.staffmember, 2);
        Spinner pp = v.findViewById(R.id.ppenddate);
        assertEquals(4, pp.getCount());
        assertEquals(st.plusDays(6).format(MDY), pp.getSelectedItem());
        select(v, R.id.staffmember, 1);
        until(() -> text(v, R.id.staffname).equals("Bo Li"));
        assertEquals("4.00", text(v, R.id.totalhr1));
        click(v, R.id.closepp);
        Activity e = top(tabs);
        assertEquals(st.format(MDY), text(e, R.id.setppstart1));
        click(e, R.id.saveppdetail1);
        waitFor(SAVED);
        // Only the oldest period is closed; the next week's stays open.
        assertEquals("1", period(st).get("closed"));
        assertEquals("0", period(st.plusWeeks(1)).get("closed"));
    }

    @Test
    public void payPeriodCloseChecks() {
        member("Bo Li");
        // A weekly period from last Sunday, so last week and this week are both open. Position 1
        // of the end dates is this week's, the latest one.
        new UserFunctions().savepayperiod(cid(), "weekly", sunday.minusWeeks(1).toString(), "", "");
        TabActivity tabs = owner();
        Activity v = menu(tabs, R.id.viewunclosepp);
        loaded(v, R.id.staffmember, 2);
        click(v, R.id.viewdetail);
        // Asking for detail before a member is chosen only gives a toast.
        assertEquals("Please select staff member", ShadowToast.getTextOfLatestToast());
        select(v, R.id.ppenddate, 1);
        click(v, R.id.closepp);
        click(top(tabs), R.id.saveppdetail1);
        waitFor("The pay period chosen is the latest pay period. Please close the older one first.");
        assertEquals("0", period(sunday).get("closed"));
        // After this call, which passes the older period's id, the screen lists one end date, and
        // pressing close shows the texteditmsg view.
        new UserFunctions().savepayperiod(cid(), "weekly", "", "", period(sunday.minusWeeks(1)).get("id"));
        Activity one = menu(tabs, R.id.viewunclosepp);
        loaded(one, R.id.ppenddate, 1);
        click(one, R.id.closepp);
        assertEquals(View.VISIBLE, one.findViewById(R.id.texteditmsg).getVisibility());
    }

    @Test
    public void timesheetReportForRange() {
        worked(member("Bo Li"), today, 9, 19);
        TabActivity tabs = owner();
        Activity p = menu(tabs, R.id.editunclosepp);
        // The report screen asks for a range as soon as it opens.
        waitFor("Please select start date and end date");
        pick(p, R.id.startdate, today.minusDays(1));
        pick(p, R.id.enddate, today.plusDays(1));
        until(() -> text(p, R.id.staffname).equals("Bo Li"));
        assertEquals(today.minusDays(1).format(MDY), text(p, R.id.ppstartdate1));
        // 9 to 19 is 10 hours, 2 of them overtime.
        assertEquals("10.00", text(p, R.id.totalhr1));
        assertEquals("2.00", text(p, R.id.overtime1));
        pick(p, R.id.enddate, today.minusDays(2));
        // An end date before the start date gives the same alert as a checkout before a checkin.
        assertEquals("Clock out time should be after clock in time.", alert());
    }

    @Test
    public void overtimeRulePerWeek() {
        TabActivity tabs = owner();
        // The owner's own 10-hour day, sent through savedate rather than savestaffdate.
        new UserFunctions().savedate(cid(), today.toString(), today + " 8:0:00", today + " 18:0:00", "10", "");
        Activity s = menu(tabs, R.id.setupotcalc);
        // The defaults are 40 hours a week and 8 a day, with the per-day rule selected.
        until(() -> text(s, R.id.editperweek).equals("40"));
        assertEquals("8", text(s, R.id.editperday));
        assertTrue(((RadioButton) s.findViewById(R.id.perday)).isChecked());
        click(s, R.id.perweek);
        click(s, R.id.saveoption);
        waitFor("Overtime calculation option saved successfully");
        // The per-week rule is stored as overtime "2". Ten hours is under 40, so all of it counts
        // as regular.
        assertEquals("2", company().get("overtime"));
        Activity v = menu(tabs, R.id.viewmanagertimesheet);
        until(() -> text(v, R.id.totalhr1).equals("10.00"));
        assertEquals("10.00", text(v, R.id.regular1));
        assertEquals("0.00", text(v, R.id.overtime1));
    }

    @Test
    public void setsMonthlyPayPeriod() {
        TabActivity tabs = owner();
        Activity s = menu(tabs, R.id.setpp);
        // Position 3 is the monthly option, as p_option shows. The stored close date is the
        // month's last day, such as the 30th in a 30-day month.
        select(s, R.id.ppoption, 3);
        pick(s, R.id.setppstart, today.withDayOfMonth(1));
        click(s, R.id.saveppdetail);
        waitFor(SAVED);
        Store.Row p = period(today.withDayOfMonth(1));
        assertEquals("monthly", p.get("p_option"));
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), p.get("closedate"));
        Activity v = menu(tabs, R.id.viewmanagertimesheet);
        until(() -> text(v, R.id.ppoption1).equals("Monthly"));
        assertEquals(today.withDayOfMonth(1).format(MDY), text(v, R.id.ppstartdate1));
    }

    @Test
    public void firstAndFifteenthPayPeriodFromThe15thClosesAtMonthEnd() {
        TabActivity tabs = owner();
        LocalDate st = today.minusMonths(1).withDayOfMonth(15);
        // Option 4 started on the 15th of last month ends on that month's last day.
        save(menu(tabs, R.id.setpp), 4, st);
        waitFor(SAVED);
        Activity s = menu(tabs, R.id.setpp);
        until(() -> text(s, R.id.ppopt).equals("1st & 15th of month"));
        assertEquals(st.withDayOfMonth(st.lengthOfMonth()).format(MDY), text(s, R.id.ppend));
    }

    /** Chooses an option and a start date on Set pay period, saves, and gives the alert that follows. */
    private static String save(Activity s, int option, LocalDate start) {
        select(s, R.id.ppoption, option);
        pick(s, R.id.setppstart, start);
        click(s, R.id.saveppdetail);
        // The alert is read right after the click, so it shows only checks made at once. Outcomes
        // that come later are awaited with waitFor, as payPeriodChecks does after this call.
        return alert();
    }

    @Test
    public void payPeriodChecks() {
        TabActivity tabs = owner();
        Activity s = menu(tabs, R.id.setpp);
        click(s, R.id.saveppdetail);
        assertEquals("Please select the any one option and start date", alert());
        click(s, R.id.setppstart);
        assertEquals("Please select one option", alert());
        // Option 1 needs a Sunday, option 3 the 1st, and option 4 the 1st or 15th. The check below
        // confirms that none of these three saves stored a period.
        assertEquals("Pay period start date should always start from sunday", save(s, 1, sunday.plusDays(1)));
        assertEquals("Pay period start date should always start from first day of month", save(s, 3, today.withDayOfMonth(2)));
        assertEquals("Pay period start date should always start from 1st or 15th day of month", save(s, 4, today.withDayOfMonth(10)));
        assertTrue(backend.store.where("payperiod", "companyid", cid()).isEmpty());
        // A period from two Sundays back under option 2 is saved. A weekly one from this Sunday
        // then overlaps it, and one two weeks ahead is refused with a warning and is not stored.
        save(s, 2, sunday.minusWeeks(2));
        waitFor(SAVED);
        save(s, 1, sunday);
        waitFor("This pay period cannot be created as the dates in it are already included in some other unclosed pay period.");
        save(s, 1, sunday.plusWeeks(2));
        waitFor("Warning:Please close the previous pay period.");
        assertEquals(null, period(sunday.plusWeeks(2)));
    }
}
