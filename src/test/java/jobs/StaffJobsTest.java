// Jobs of a company member (staff side): own timesheet, task sheets, dashboard, spreadsheets, calendar, messages, help.
package jobs;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import backend.Store.Row;
import cylatro.co.in.R;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test adds a member, marks the company paid and logs in with the member's code, then works
 * through one tab of the member's tabs.
 */
public class StaffJobsTest extends App {
    private final UserFunctions uf = new UserFunctions();
    /**
     * Today's day of the month as text, e.g. "7", compared with the calendar cells' date labels;
     * it is computed once, when the test instance is built.
     */
    private final String day = String.valueOf(LocalDate.now().getDayOfMonth());
    private TabActivity tabs;
    /**
     * Set by member() and null until then, so assigned, submitted and the store lookups by staff
     * id need member or staff first.
     */
    private String sid;

    private String cid() {
        return company().get("id");
    }

    /** Adds a member as the Addmember screen sends it; returns its access code. */
    private String member() {
        // The access code is "7" followed by the company id, so company 12 gives "712"; the email
        // embeds the company id as well.
        String code = "7" + cid();
        uf.addMember("Mr", "Bob Ray", "bob" + cid() + "@example.com", code, "01-01-1990", "01-01-2020", "Tech", cid(), "", "");
        // Read back as the company's first member row, which is the one just added only while the
        // company has no other members.
        sid = backend.store.first("member", "companyid", cid()).get("id");
        return code;
    }

    /** Logs in as a new member (company paid): the member's tabs. */
    private TabActivity staff() {
        // The order matters: the member exists and the company is paid before enter logs in with
        // the code; tabs then holds the member's tabs.
        String code = member();
        paid();
        return tabs = enter(code);
    }

    /** The owner activates a catalogue task and assigns it to the member; returns the member's open sheet. */
    private Row assigned(String template) {
        // Activates the catalogue task whose taskcat name matches, then assigns the company task
        // with that title to sid.
        uf.createtask("", cid(), backend.store.first("taskcat", "name", template).get("id"));
        uf.assigntask(cid(), sid, backend.store.first("task", "companyid", cid(), "tasktitle", template).get("id"));
        // assignedtaskslist runs before membertask is read, and the member's open sheet is taken
        // from that table.
        uf.assignedtaskslist(cid(), sid);
        return backend.store.first("membertask", "staffid", sid);
    }

    /** The member's open sheet handed in with every item done and the comment given, as the submit button sends it. */
    private Row submitted(String template, String note) {
        Row sheet = assigned(template);
        // Three parallel lists with one entry per answer row: the comment, the "Yes" tick and the
        // option id.
        ArrayList<String> c = new ArrayList<>(), t = new ArrayList<>(), o = new ArrayList<>();
        for (Row a : answers(sheet)) {
            c.add(note);
            t.add("Yes");
            o.add(a.get("optid"));
        }
        // The count is passed as text, e.g. "6" for the six items of Closing checklist.
        uf.submittoowner(cid(), sheet.get("id"), sid, "" + o.size(), sheet.get("assignid"), c, t, o);
        return sheet;
    }

    /** The owner's "Daily production" sheet (Patient, Procedure, Amount) with the given master rows. */
    private Row sheet(String... cells) {
        // Template 21 has three columns, so the row count is cells.length / 3; six cells give two
        // rows, and any leftover cells are dropped by the integer division.
        uf.createspreadsheet(cid(), "21");
        Row sh = backend.store.first("sheet", "companyid", cid());
        ArrayList<String> cols = new ArrayList<>();
        for (Row c : backend.store.where("sheetcolumn", "sheetid", sh.get("id"))) cols.add(c.get("id"));
        uf.savecolumn("3", cid(), cols, cells.length / 3, Arrays.asList(cells), sh.get("id"), "3");
        return sh;
    }

    /** The stored cell values of a member's copy, row by row. */
    private List<String> stored(Row copy) {
        List<String> out = new ArrayList<>();
        for (Row c : backend.store.where("sheetcell", "grid", copy.get("id"))) out.add(c.get("cellvalue"));
        return out;
    }

    /** The views of a type under root, in layout order (root = null: the screen on top). */
    private <T extends View> List<T> all(View root, Class<T> type) {
        // A null root means the top screen's decor view; recursive calls always pass a real child,
        // so null applies only to the outer call.
        View r = root == null ? top(tabs).getWindow().getDecorView() : root;
        List<T> out = new ArrayList<>();
        if (type.isInstance(r)) out.add(type.cast(r));
        // A matching parent is added before its children, giving layout order, which cells, press
        // and edit index into.
        for (int i = 0; r instanceof ViewGroup && i < ((ViewGroup) r).getChildCount(); i++) out.addAll(all(((ViewGroup) r).getChildAt(i), type));
        return out;
    }

    /** The grid's editable cells once the screen on top shows n of them. */
    private List<EditText> cells(int n) {
        List<EditText> c = new ArrayList<>();
        until(() -> {
            c.clear();
            // Rebuilt on every check, and only enabled EditTexts count.
            for (EditText e : all(null, EditText.class)) if (e.isEnabled()) c.add(e);
            return c.size() == n;
        });
        return c;
    }

    private void press(String label) {
        // Clicks the first button in layout order whose text equals the label exactly, and fails
        // with an AssertionError if there is none.
        for (Button b : all(null, Button.class))
            if (b.getText().toString().equals(label)) {
                b.performClick();
                until(() -> true);
                return;
            }
        throw new AssertionError("no button " + label);
    }

    private List<Row> answers(Row sheet) {
        // Answer rows of a member sheet, keyed by membertid; tests index them in store order, e.g.
        // get(3) for the fourth item.
        return backend.store.where("taskanswer", "membertid", sheet.get("id"));
    }

    private Activity open(Activity a, int id) {
        // Returns top(tabs) right after the click, so it is the new screen only if that screen is
        // already on top.
        click(a, id);
        return top(tabs);
    }

    private static ListView list(Activity a, int id, int rows) {
        ListView lv = a.findViewById(id);
        // Accepts the list only once its adapter exists and holds exactly the given count; 0 waits
        // for an empty adapter, not a missing one.
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps a view of list row i and returns the screen on top afterwards. */
    private Activity tap(ListView lv, int i, int id) {
        row(lv, i).findViewById(id).performClick();
        until(() -> true);
        return top(tabs);
    }

    /** The comment field of a sheet row (the row gives it its position as id). */
    private EditText edit(View row) {
        // The first EditText in the row's layout order; a row without one makes get(0) throw.
        return all(row, EditText.class).get(0);
    }

    /** Types a comment into a sheet row and leaves the field, as the row stores it on focus change. */
    private void comment(View row, String text) {
        EditText e = edit(row);
        e.setText(text);
        // setText alone is not stored. Calling the focus listener with hasFocus false runs the
        // row's on-leave code, and a field without a listener throws NullPointerException here.
        e.getOnFocusChangeListener().onFocusChange(e, false);
    }

    private static void toast(String text) {
        // Matches any toast shown so far, not only the latest one.
        until(() -> ShadowToast.showedToast(text));
    }

    /**
     * Before any clock-in the pay period reads Weekly and the total reads 0.00. Checking in
     * disables the check-in button, and checking out enables it again.
     */
    @Test
    public void ownTimesheetClocksInAndOutAndShowsTheDay() throws Exception {
        Activity v = tab(staff(), 0);
        until(() -> text(v, R.id.ppoption).equals("Weekly"));
        assertEquals("0.00", text(v, R.id.totalhr));
        click(v, R.id.checkinbtn);
        until(() -> backend.store.first("checkin", "staffid", sid) != null);
        assertFalse(v.findViewById(R.id.checkinbtn).isEnabled());
        // Keeps at least a second between check-in and check-out so the two stored timestamps
        // differ and compare in order.
        Thread.sleep(1100);
        click(v, R.id.checkoutbtn);
        Row r = backend.store.first("checkin", "staffid", sid);
        // The check-out time begins with "0000" until check-out is stored.
        until(() -> !r.get("checkout").startsWith("0000"));
        assertTrue(r.get("checkout").compareTo(r.get("checkin")) > 0);
        assertTrue(v.findViewById(R.id.checkinbtn).isEnabled());
        Activity d = open(v, R.id.viewdetail);
        TableLayout t = d.findViewById(R.id.main_table);
        until(() -> t.getChildCount() == 2);
        // substring(11) drops the 10-character date and the space, leaving the time that the
        // detail table's row 1 shows under its header row.
        String in = backend.store.first("checkin", "staffid", sid).get("checkin").substring(11);
        assertTrue(all(t.getChildAt(1), TextView.class).stream().anyMatch(x -> x.getText().toString().equals(in)));
    }

    /**
     * The closedasfinalized button only saves: the tick and the comment are stored while the state
     * stays "open", and both show when the sheet is reopened. The reject button then submits the
     * sheet and sets the state to Pending Review.
     */
    @Test
    public void assignedTaskSheetIsSavedThenSubmittedToOwner() {
        staff();
        Row sheet = assigned("Closing checklist");
        Activity list = open(tab(tabs, 4), R.id.assigntaskstaff);
        ListView lv = list(list, R.id.listView21, 1);
        assertEquals("Closing checklist", text(row(lv, 0), R.id.finaltasklistname));
        Activity s = tap(lv, 0, R.id.finaltasklistname);
        ListView items = list(s, R.id.listView22, 6);
        ((CheckBox) row(items, 0).findViewById(R.id.checkbox2)).setChecked(true);
        comment(row(items, 3), "1500");
        click(s, R.id.closedasfinalized);
        toast("Saved Successfully");
        assertEquals("Yes", answers(sheet).get(0).get("checked"));
        assertEquals("1500", answers(sheet).get(3).get("comment"));
        assertEquals("open", sheet.get("state"));
        Activity again = tap(lv, 0, R.id.finaltasklistname);
        ListView shown = list(again, R.id.listView22, 6);
        assertTrue(((CheckBox) row(shown, 0).findViewById(R.id.checkbox2)).isChecked());
        assertEquals("1500", edit(row(shown, 3)).getText().toString());
        click(again, R.id.reject);
        toast("This Task has been submitted to owner !!!");
        assertEquals("Pending Review", sheet.get("state"));
    }

    /**
     * An answered sheet finalized with "Yes" is listed as Reviewed, one record of one. Its item at
     * index 5 shows the comment "1500" and a tick.
     */
    @Test
    public void pastTaskSheetsShowTheReviewAndAnswers() {
        staff();
        Row sheet = submitted("Closing checklist", "1500");
        uf.finalizedtask(sheet.get("id"), "Yes");
        Activity old = open(tab(tabs, 4), R.id.oldtask);
        ListView lv = list(old, R.id.listView23, 1);
        assertEquals("Reviewed", text(row(lv, 0), R.id.closedas));
        assertEquals("Showing 1-1 Records out of 1", text(old, R.id.remainingpageoldtask));
        ListView items = list(tap(lv, 0, R.id.oldtaskname), R.id.listView39, 6);
        assertEquals("1500", text(row(items, 5), R.id.commentlast));
        assertTrue(((CheckBox) row(items, 5).findViewById(R.id.checkboxlast)).isChecked());
    }

    /**
     * saveComment puts the owner's question on the first answer, and rejecttask returns the sheet.
     * The dashboard lists today's reminder and the returned sheet; the rework screen shows the
     * question and takes a new comment before resubmitting.
     */
    @Test
    public void dashboardShowsRemindersAndReturnedTaskIsReworked() {
        staff();
        Row sheet = submitted("Closing checklist", "1500");
        Row first = answers(sheet).get(0);
        uf.saveComment(sheet.get("id"), first.get("optid"), "1", "Which load?");
        uf.rejecttask(sheet.get("id"));
        uf.addreminder("owner", sid, LocalDate.now().toString(), "Staff meeting at 4pm");
        Activity dash = open(tab(tabs, 3), R.id.dashboardstaff);
        assertEquals("Staff meeting at 4pm", text(row(list(dash, R.id.listView30, 1), 0), R.id.dashsubheading));
        ListView ret = list(dash, R.id.listView41, 1);
        assertEquals("Closing checklist", text(row(ret, 0), R.id.finaltasklistname));
        Activity rework = tap(ret, 0, R.id.viewclaritask);
        ListView items = list(rework, R.id.listView22, 6);
        assertEquals("Which load?", text(row(items, 0), R.id.txtmarkcomment));
        comment(row(items, 0), "The last one");
        click(rework, R.id.reject);
        toast("This Task has been submitted to owner !!!");
        assertEquals("Pending Review", sheet.get("state"));
        assertEquals("The last one", first.get("comment"));
    }

    @Test
    public void helpForMembersIsShown() {
        Activity help = open(tab(staff(), 3), R.id.helpstaff);
        until(() -> text(help, R.id.help11).startsWith("Getting started"));
        assertTrue(text(help, R.id.help11).contains("type your own access code"));
    }

    @Test
    public void memberOpensTheChartsFromTheTaskTab() {
        Activity chart = open(tab(staff(), 4), R.id.graph);
        assertEquals(cylatro.co.in.Dailylinegraph.class, chart.getClass());
        assertEquals("Daily Production vs. Collection and Goals", text(chart, R.id.title));
    }

    /**
     * Nine cells: two rows of three plus a row whose index 8 holds the Amount sum, 80. Ann's
     * amount is changed to 70 and the member's copy is stored; when reopened, the sum reads 100.
     */
    @Test
    public void privateSpreadsheetIsSavedThenSubmitted() {
        staff();
        Row sh = sheet("Ann", "Filling", "50", "Bob", "Cleaning", "30");
        uf.assignspreadsheettomember(cid(), sid, sh.get("id"));
        ListView lv = list(open(tab(tabs, 5), R.id.assignsheetsub), R.id.listView24, 1);
        assertEquals("Private", text(row(lv, 0), R.id.txtassigntype));
        tap(lv, 0, R.id.finalspreadsheetlistname);
        List<EditText> c = cells(9);
        assertEquals("80", c.get(8).getText().toString());
        c.get(2).setText("70");
        press("Save");
        toast("Spreadsheet Updated");
        Row copy = backend.store.first("membersheet", "staffid", sid);
        assertEquals(Arrays.asList("Ann", "Filling", "70", "Bob", "Cleaning", "30"), stored(copy));
        tap(lv, 0, R.id.finalspreadsheetlistname);
        // cells(9).get(3) is Bob's first cell, and its parent row holds the delete button whose id
        // is 1. After the delete, six cells remain and the last one reads 70.
        assertEquals("100", cells(9).get(8).getText().toString());
        ((View) cells(9).get(3).getParent()).findViewById(1).performClick(); // Bob's row: its delete button has the row index as id
        toast("Successfully Deleted!");
        assertEquals(Arrays.asList("Ann", "Filling", "70"), stored(copy));
        assertEquals("70", cells(6).get(5).getText().toString());
        press("Submit to Manager/Owner");
        toast("Spreadsheet Submitted");
        assertEquals("Pending Review", copy.get("status"));
    }

    /** The Spreadsheet tab's assigned list with the given number of rows; the row of the given type opened. */
    private ListView openAssigned(String type, int rows) {
        ListView lv = list(open(tab(tabs, 5), R.id.assignsheetsub), R.id.listView24, rows);
        for (int i = 0; i < rows; i++)
            if (text(row(lv, i), R.id.txtassigntype).equals(type)) tap(lv, i, R.id.finalspreadsheetlistname);
        return lv;
    }

    /**
     * A shared sheet's copy is found by sheet id, and after submit its staffid is the member's id.
     */
    @Test
    public void sharedSpreadsheetIsSavedThenSubmitted() {
        staff();
        Row sh = sheet("Ann", "Filling", "50");
        uf.assignspreadsheettomemberasshared(sh.get("id"), cid(), sid);
        ListView lv = openAssigned("Shared", 1);
        List<EditText> c = cells(6);
        c.get(1).setText("Crown");
        press("Save");
        toast("Spreadsheet Updated");
        Row copy = backend.store.first("membersheet", "sheetid", sh.get("id"));
        assertEquals(Arrays.asList("Ann", "Crown", "50"), stored(copy));
        tap(lv, 0, R.id.finalspreadsheetlistname);
        assertEquals("Crown", cells(6).get(1).getText().toString());
        press("Submit to Manager/Owner");
        toast("Spreadsheet Submitted");
        assertEquals("Pending Review", copy.get("status"));
        assertEquals(sid, copy.get("staffid"));
    }

    /**
     * The copy is set to Pending Review directly in the store, and the owner's send-back call then
     * returns it. The assigned list holds two rows, and the Rejected one is corrected and
     * submitted.
     */
    @Test
    public void rejectedSpreadsheetIsCorrectedAndSentBack() {
        staff();
        Row sh = sheet("Ann", "Filling", "50");
        uf.assignspreadsheettomember(cid(), sid, sh.get("id"));
        uf.assignedspreadsheet(cid(), sid);
        Row copy = backend.store.first("membersheet", "staffid", sid);
        copy.put("status", "Pending Review");
        uf.sendbacktoOwnerspreadsheetCommentAndroid(copy.get("id"), cid(), "3");
        openAssigned("Rejected", 2);
        cells(6).get(2).setText("45");
        press("Submit to Manager/Owner");
        toast("Spreadsheet Submitted");
        until(() -> stored(copy).equals(Arrays.asList("Ann", "Filling", "45")));
        assertEquals("Pending Review", copy.get("status"));
    }

    /**
     * A copy finalized with "Yes" is listed as Reviewed. The opened sheet shows the header and the
     * cells as EditTexts.
     */
    @Test
    public void pastSpreadsheetsShowTheSubmittedCells() {
        staff();
        Row sh = sheet("Ann", "Filling", "50");
        uf.assignspreadsheettomember(cid(), sid, sh.get("id"));
        uf.assignedspreadsheet(cid(), sid);
        Row copy = backend.store.first("membersheet", "staffid", sid);
        uf.finilizedTable(copy.get("id"), "Yes", cid());
        tab(tabs, 5).findViewById(R.id.finalsheetsub).performClick();
        Activity old = top(tabs);
        click(old, R.id.rightclosedsheet); // before the first page has loaded
        click(old, R.id.leftclosedsheet);
        ListView lv = list(old, R.id.listView26, 1);
        assertEquals("Reviewed", text(row(lv, 0), R.id.statussheet));
        tap(lv, 0, R.id.oldsheetname);
        List<String> shown = new ArrayList<>();
        until(() -> {
            shown.clear();
            for (EditText e : all(null, EditText.class)) shown.add(e.getText().toString());
            return shown.containsAll(Arrays.asList("Patient", "Ann", "Filling", "50"));
        });
    }

    /** The calendar cell showing the given day once the month has loaded. */
    private static View cell(Activity cal, String day) {
        // Each cell is built fresh from the adapter and matched on its date label; when several
        // cells share a label, such as "-", the first one is returned.
        AdapterView<?> g = cal.findViewById(R.id.gridview);
        until(() -> g.getAdapter() != null);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (day.equals(text(v, R.id.date))) return v;
        }
        throw new AssertionError("no cell " + day);
    }

    /** Taps today on a reminder calendar and one button of the dialog it opens; gives the screen on top. */
    private Activity dayDialog(Activity cal, int button) {
        cell(cal, day).performClick();
        // The day tap opens a dialog, and the button is looked up in the most recently shown
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        until(() -> true);
        return top(tabs);
    }

    /**
     * Tapping today adds and then removes an off date, and today's status007 label goes from 0 to
     * 1 and back to 0.
     */
    @Test
    public void ownOffDaysAreMarkedAndCleared() {
        staff();
        Activity cal = open(tab(tabs, 1), R.id.memberworkingdaysstaff);
        assertEquals("0", text(cell(cal, day), R.id.status007));
        cell(cal, day).performClick();
        toast("Off date Added successfully");
        until(() -> text(cell(cal, day), R.id.status007).equals("1"));
        assertEquals(LocalDate.now().toString(), backend.store.first("offdate", "staffid", sid).get("offdate"));
        cell(cal, day).performClick();
        toast("Off date Removed successfully");
        until(() -> text(cell(cal, day), R.id.status007).equals("0"));
        assertTrue(backend.store.where("offdate", "staffid", sid).isEmpty());
    }

    @Test
    public void ownReminderIsAddedAndViewed() {
        staff();
        Activity cal = open(tab(tabs, 1), R.id.reminderstafff);
        Activity add = dayDialog(cal, R.id.setreminder);
        type(add, R.id.enterreminder, "Order gloves");
        click(add, R.id.addreminder);
        toast("Added Successfully");
        Row r = backend.store.first("reminder", "staffid", sid);
        // A reminder the member adds is stored with remby "staff"; addreminder calls in this class
        // pass "owner" instead.
        assertEquals("staff", r.get("remby"));
        assertEquals(LocalDate.now().toString(), r.get("reminderdate"));
        Activity again = top(tabs);
        until(() -> text(cell(again, day), R.id.status007).equals("1"));
        Activity list = dayDialog(again, R.id.viewreminder);
        assertEquals("Order gloves", text(row(list(list, R.id.listView2, 1), 0), R.id.memberreminder));
    }

    /**
     * A new thread starts with admin_read_flag "0". The owner's reply on that thread id makes the
     * chat two messages, and the member's "Thanks" becomes the third stored message.
     */
    @Test
    public void memberMessagesOwnerAndRepliesInInbox() {
        staff();
        Activity msg = open(tab(tabs, 2), R.id.newmessagestaff);
        type(msg, R.id.subject, "Leave");
        type(msg, R.id.message1, "Off on Friday?");
        click(msg, R.id.createmsg);
        toast("Message sent successfully");
        Row t = backend.store.first("thread", "staffid", sid);
        assertEquals("Leave", t.get("subject"));
        assertEquals("0", t.get("admin_read_flag"));
        uf.sendnewmessage("", "Yes, enjoy", sid, cid(), t.get("id"), "1");
        Activity inbox = open(tab(tabs, 2), R.id.inboxstaff);
        ListView lv = list(inbox, R.id.listView4, 1);
        assertEquals("Leave", text(row(lv, 0), R.id.inboxsubject));
        Activity chat = tap(lv, 0, R.id.inboximage);
        assertEquals("Yes, enjoy", text(row(list(chat, R.id.listView5, 2), 1), R.id.chatsubject));
        type(chat, R.id.chatmessage, "Thanks");
        click(chat, R.id.chatsend);
        list(chat, R.id.listView5, 3);
        assertEquals("Thanks", backend.store.where("message", "threadid", t.get("id")).get(2).get("message"));
    }

    /**
     * With nothing assigned, both lists are empty and their toasts show, both dashboard lists are
     * empty, and the member's name still shows.
     */
    @Test
    public void nothingAssignedGivesTheEmptyMessages() {
        staff();
        list(open(tab(tabs, 4), R.id.assigntaskstaff), R.id.listView21, 0);
        toast("No Task has been assigned to you");
        list(open(tab(tabs, 5), R.id.assignsheetsub), R.id.listView24, 0);
        toast("No Spreadsheet has been assigned to you");
        Activity dash = open(tab(tabs, 3), R.id.dashboardstaff);
        list(dash, R.id.listView41, 0);
        assertEquals(0, ((ListView) dash.findViewById(R.id.listView30)).getAdapter().getCount());
        assertEquals("Bob Ray", text(dash, R.id.membername11));
    }

    @Test
    public void anOpenCheckInOnlyOffersCheckOut() {
        String code = member();
        // A check-in stored before login with no check-out, so the screen opens with only
        // check-out enabled; checking out closes that record, and no second record is added.
        uf.verifystaffcheckinout(cid(), sid, "staff", LocalDate.now() + " 08:00:00 ", null, "1", "Clinic", null);
        paid();
        Activity v = tab(tabs = enter(code), 0);
        until(() -> v.findViewById(R.id.checkoutbtn).isEnabled());
        assertFalse(v.findViewById(R.id.checkinbtn).isEnabled());
        click(v, R.id.checkoutbtn);
        until(() -> !backend.store.first("checkin", "staffid", sid).get("checkout").startsWith("0000"));
        assertEquals(1, backend.store.where("checkin", "staffid", sid).size());
    }

    /**
     * A missing message gives the fill-all alert. With the default network inactive, sending gives
     * "Server not Found", and no thread is stored.
     */
    @Test
    public void messageNeedsBothFieldsAndANetwork() {
        staff();
        Activity msg = open(tab(tabs, 2), R.id.newmessagestaff);
        type(msg, R.id.subject, "Leave");
        click(msg, R.id.createmsg);
        assertEquals("Please fill all the fields", alert());
        type(msg, R.id.message1, "Off on Friday?");
        shadowOf((ConnectivityManager) msg.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        click(msg, R.id.createmsg);
        assertEquals("Server not Found", alert());
        assertTrue(backend.store.where("thread", "staffid", sid).isEmpty());
    }

    @Test
    public void pastDaysOfThisMonthAreNotMarked() {
        staff();
        Activity cal = open(tab(tabs, 1), R.id.memberworkingdaysstaff);
        // On the 1st there are no earlier days this month, so the test ends here.
        if (day.equals("1")) return;
        // Taps the first cell labelled "-"; neither a toast nor an off date may follow.
        cell(cal, "-").performClick();
        until(() -> true);
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(backend.store.where("offdate", "staffid", sid).isEmpty());
    }

    private int icon(int tab) {
        // The resource id that the tab's icon drawable was created from, read through the
        // Robolectric drawable shadow.
        return shadowOf(((ImageView) tabs.getTabWidget().getChildAt(tab).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A message, a reminder and a returned task sheet set up before login must show the red
     * calendar, message and other icons on tabs 1 to 3.
     */
    @Test
    public void ownerNewsMarksTheMemberTabsAtLogin() {
        String code = member();
        uf.sendnewmessage("Rota", "You work Friday", sid, cid(), "0", "1");
        uf.addreminder("owner", sid, LocalDate.now().toString(), "Staff meeting");
        uf.rejecttask(submitted("Closing checklist", "5").get("id"));
        paid();
        tabs = enter(code);
        assertEquals(R.drawable.redcalendar, icon(1));
        assertEquals(R.drawable.redmessage, icon(2));
        assertEquals(R.drawable.red_other, icon(3));
    }
}
