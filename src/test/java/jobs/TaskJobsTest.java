/*
 * Robolectric tests that drive the owner's Task tab through clicks, spinner picks and taps inside
 * list rows, then check both the widgets and the rows held in backend.store. Tasks, members,
 * assignments and submitted sheets are set up through the app's own UserFunctions requests, so the
 * store holds what those requests produce. menu() has to run first in each flow: it sets the tabs
 * field, which open, tap and back read to find the screen on top. Loading and saving can finish in
 * the background, so checks poll with until, and list() keeps polling while rows are refilled.
 */
package jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import backend.Store.Row;
import cylatro.co.in.R;
import org.junit.Test;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskJobsTest extends App {
    /**
     * Request client for setting up tasks, members, assignments and submissions directly, without
     * going through the screens.
     */
    private final UserFunctions uf = new UserFunctions();
    /**
     * Set only by menu(). open, tap and back pass it to top(), so calling them before menu() would
     * pass null.
     */
    private TabActivity tabs;

    /** The owner's Task tab menu: its first visit shows the daily graph, which back closes. */
    private Activity menu() {
        // Index 4 is the Task tab. Back on its first screen closes the graph, and the menu screen
        // underneath becomes the top.
        tabs = owner();
        tab(tabs, 4).onBackPressed();
        return top(tabs);
    }

    /** Clicks a view and returns the screen on top of the Task tab afterwards. */
    private Activity open(Activity a, int id) {
        click(a, id);
        return top(tabs);
    }

    private String cid() {
        // The owner's company id. Every lookup and request in this class filters by it, so rows
        // belonging to other companies are not matched.
        return company().get("id");
    }

    /** Activates the catalogue template through the app's own request; returns the company task. */
    private Row task(String template) {
        // Looks up the catalogue row by its name and sends its id. The company's copy is then
        // found by a title equal to the template name.
        uf.createtask("", cid(), backend.store.first("taskcat", "name", template).get("id"));
        return backend.store.first("task", "companyid", cid(), "tasktitle", template);
    }

    /** Adds an active member through the app's own request; returns its row. */
    private Row member(String name, String code) {
        uf.addMember("Ms", name, code + cid() + "@example.com", code, "", "", "", cid(), "", "");
        return backend.store.first("member", "accesscode", code, "companyid", cid());
    }

    /**
     * Selecting before the entries arrive would point past the end of the adapter. For example,
     * position 3 needs a count of at least 4.
     */
    private static void pick(Activity a, int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        until(() -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        // The condition is always true, so this adds one pass through the wait helper after the
        // selection, before the caller reads the screen.
        until(() -> true);
    }

    private static ListView list(Activity a, int id, int rows) {
        ListView lv = a.findViewById(id);
        // Each poll builds every expected row and requires the count to equal rows exactly. A
        // partly loaded list, or one with extra rows, keeps the wait going. Passing 0 waits for an
        // empty list.
        until(() -> {
            try { // a reload in the background may refill the rows while they are read
                for (int i = 0; i < rows; i++) row(lv, i);
                return lv.getAdapter().getCount() == rows;
            } catch (RuntimeException e) {
                return false;
            }
        });
        return lv;
    }

    private static View row(ListView lv, int i) {
        // Builds the row afresh from the adapter with no recycled view, so its content follows the
        // adapter's current data and not what the list has laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        // Throws a ClassCastException if the view is not a TextView, and a NullPointerException if
        // the id is absent. The polling helpers treat both as "not loaded yet".
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Task list, "Show all": the company's active tasks, as many rows as given. */
    private Activity allTasks(int rows) {
        // Menu, then Task list, then Show all. Each open returns the new top screen, which
        // receives the next click.
        Activity all = open(open(menu(), R.id.tasklist), R.id.tasktwoshowall);
        list(all, R.id.listView6, rows);
        return all;
    }

    /** Waits until the reloaded item list shows the priority in row i. */
    private static void shows(Activity view, int i, String priority) {
        // Re-reads the whole list on every poll: list waits for three rows, then row i is rebuilt
        // and compared. An exception thrown mid-reload counts as not yet.
        until(() -> {
            try {
                return priority.equals(text(row(list(view, R.id.listView14, 3), i), R.id.nopriorityystatus));
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    /** Clicks a view in row i of a list and returns the screen on top afterwards. */
    private Activity tap(Activity a, int list, int i, int id) {
        ListView lv = a.findViewById(list);
        // The clicked child belongs to a row that getView built for this call, not to a row
        // attached to the list.
        row(lv, i).findViewById(id).performClick();
        until(() -> true);
        return top(tabs);
    }

    @Test
    public void activateTaskFromLibrary() {
        Activity newTask = open(menu(), R.id.createnew);
        // Spinner position 1 is the catalogue list with five items, the first being the unlock
        // step. Entering it creates "Opening checklist" with those five items.
        pick(newTask, R.id.createtasklist, 1);
        ListView items = list(newTask, R.id.createtasklistview, 5);
        assertEquals("Unlock doors and switch off the alarm", text(row(items, 0), R.id.tasklistitem));
        click(newTask, R.id.createtaskenter);
        until(() -> "Task Has been Activated!!!".equals(ShadowToast.getTextOfLatestToast()));
        Row t = backend.store.first("task", "companyid", cid(), "tasktitle", "Opening checklist");
        assertEquals(5, backend.store.where("taskitem", "taskid", t.get("id")).size());
        // Entering the same list a second time must be refused by the duplicate check, which shows
        // a different toast.
        click(newTask, R.id.createtaskenter);
        until(() -> "This Task has already been activated".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void assignTaskToMember() {
        Row t = task("Closing checklist"), m = member("Bo Ray", "4321");
        Activity assign = open(menu(), R.id.assigntask);
        // Position 0 in both spinners picks the task and the member created above, as the stored
        // row asserted below confirms.
        pick(assign, R.id.selecttasklist, 0);
        pick(assign, R.id.selectmemberfortask, 0);
        click(assign, R.id.enterassigntask);
        until(() -> assign.findViewById(R.id.successfullyassigned).getVisibility() == View.VISIBLE);
        // A general assignment is stored with an empty specificday, which distinguishes it from a
        // weekday assignment.
        assertNotNull(backend.store.first("taskassign", "taskid", t.get("id"), "staffid", m.get("id"), "specificday", ""));
        // Submitting the same pair again must show the already-assigned message and hide the
        // success one. Waiting on both conditions stops the earlier success text from satisfying
        // the check.
        click(assign, R.id.enterassigntask);
        until(() -> assign.findViewById(R.id.alreadyassigned).getVisibility() == View.VISIBLE
                && assign.findViewById(R.id.successfullyassigned).getVisibility() != View.VISIBLE);
        assertEquals("Selected member already assigned to selected task!", text(assign, R.id.alreadyassigned));
    }

    @Test
    public void assignTaskForWeekday() {
        Row t = task("Closing checklist"), m = member("Bo Ray", "4321");
        Activity assign = open(menu(), R.id.assignspecificdaytask);
        pick(assign, R.id.selecttasklist, 0);
        pick(assign, R.id.selectmemberfortask, 0);
        // Weekday spinner position 3 is stored as Wednesday, as the lookup below asserts.
        pick(assign, R.id.taskfordayspinner, 3);
        click(assign, R.id.enterassigntask);
        until(() -> assign.findViewById(R.id.successfullyassigned).getVisibility() == View.VISIBLE);
        assertNotNull(backend.store.first("taskassign", "taskid", t.get("id"), "staffid", m.get("id"), "specificday", "Wednesday"));
    }

    @Test
    public void browseTaskListsAndToggleTask() {
        Row open = task("Opening checklist"), close = task("Closing checklist"), m = member("Bo Ray", "4321");
        // Only the closing checklist is assigned to the member. The member's list therefore has
        // one row, while Show all has two.
        uf.assigntask(cid(), m.get("id"), close.get("id"));
        Activity pickMember = open(open(menu(), R.id.tasklist), R.id.tasktwoselectmember);
        pick(pickMember, R.id.memberforviewtask, 0);
        Activity mine = open(pickMember, R.id.showtaskofmember);
        assertEquals("Closing checklist", text(row(list(mine, R.id.listView6, 1), 0), R.id.name));
        // Two backs lead from the member's tasks, through the member picker, back to the Task list
        // screen that holds the Show all button.
        mine.onBackPressed();
        top(tabs).onBackPressed();
        Activity all = open(top(tabs), R.id.tasktwoshowall);
        assertEquals("Opening checklist", text(row(list(all, R.id.listView6, 2), 0), R.id.name));
        // Toggling row 0 deactivates the opening checklist. The poll reads the Row fetched before
        // the toggle, so it passes only if the store updates that object in place.
        tap(all, R.id.listView6, 0, R.id.active_inactive);
        until(() -> "0".equals(open.get("status")));
        list(all, R.id.listView6, 2); // the toggle reloads the list
        // The status button switches the list to inactive tasks and relabels itself View Active.
        // Pressing the toggle again on that list reactivates the task.
        click(all, R.id.statusbtn);
        ListView inactive = list(all, R.id.listView6, 1);
        assertEquals("Opening checklist", text(row(inactive, 0), R.id.name));
        assertEquals("View Active", text(all, R.id.statusbtn));
        tap(all, R.id.listView6, 0, R.id.active_inactive);
        until(() -> "1".equals(open.get("status")));
    }

    @Test
    public void addTaskItem() {
        Row t = task("Month end");
        Activity add = tap(allTasks(1), R.id.listView6, 0, R.id.add_taskitems);
        assertEquals("Month end", text(add, R.id.currenttaskname));
        type(add, R.id.subcat, "Reconcile the petty cash");
        // The toggle marks the new item as collecting data, which is stored as Yes in
        // datacollecction.
        click(add, R.id.togglebutton);
        click(add, R.id.addsubcat);
        until(() -> "Added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Yes", backend.store.first("taskitem", "taskid", t.get("id"), "opttitle", "Reconcile the petty cash")
                .get("datacollecction"));
    }

    @Test
    public void manageTaskItems() {
        Row t = task("Month end");
        Activity view = tap(allTasks(1), R.id.listView6, 0, R.id.addview_item);
        ListView items = list(view, R.id.listView14, 3);
        // The item is fetched by title so it can be polled later for both the rename and the
        // priority change.
        Row first = backend.store.first("taskitem", "taskid", t.get("id"), "opttitle", "Send the patient statements");
        assertEquals(first.get("opttitle"), text(row(items, 0), R.id.viewtaskitems));
        Activity edit = tap(view, R.id.listView14, 0, R.id.edittextview);
        type(edit, R.id.subcat, "Send the statements");
        // Update returns to the item view. The rename is checked on the store row and again on the
        // rebuilt list.
        view = open(edit, R.id.updatesubcat);
        assertEquals("Send the statements", first.get("opttitle"));
        items = list(view, R.id.listView14, 3);
        assertEquals("Send the statements", text(row(items, 0), R.id.viewtaskitems));
        // Both priority clicks are confirmed on the reloaded list before the next tap, so a reload
        // still running cannot swallow the next click.
        tap(view, R.id.listView14, 0, R.id.highpriority);
        until(() -> "High".equals(first.get("onpriority")));
        shows(view, 0, "High");
        tap(view, R.id.listView14, 1, R.id.mediumpriority);
        shows(view, 1, "Medium");
        // Deactivating row 2 leaves two active items carrying the priorities just set. The status
        // button then lists the single inactive item, Order supplies.
        tap(view, R.id.listView14, 2, R.id.viewtaskitemsactive);
        items = list(view, R.id.listView14, 2);
        assertEquals("High", text(row(items, 0), R.id.nopriorityystatus));
        assertEquals("Medium", text(row(items, 1), R.id.nopriorityystatus));
        click(view, R.id.statusbtn);
        assertEquals("Order supplies", text(row(list(view, R.id.listView14, 1), 0), R.id.viewtaskitems));
    }

    @Test
    public void seeAndRemoveAssignedMembers() {
        Row t = task("Month end"), m = member("Bo Ray", "4321");
        uf.assigntask(cid(), m.get("id"), t.get("id"));
        Activity members = tap(allTasks(1), R.id.listView6, 0, R.id.asssignedtoviewmember);
        assertEquals("Bo Ray", text(row(list(members, R.id.listView19, 1), 0), R.id.viewmemberspread));
        // Removing the only assigned member should empty the list and delete the task's taskassign
        // row.
        tap(members, R.id.listView19, 0, R.id.viewmemberremove);
        list(members, R.id.listView19, 0);
        assertNull(backend.store.first("taskassign", "taskid", t.get("id")));
    }

    @Test
    public void seeWeekdayAssignments() {
        Row t = task("Month end"), m = member("Bo Ray", "4321");
        // Two weekday assignments for one member produce two rows, in the order Monday then
        // Friday, both under the member's name.
        uf.assigntaskSpecificDay(cid(), m.get("id"), t.get("id"), "Monday");
        uf.assigntaskSpecificDay(cid(), m.get("id"), t.get("id"), "Friday");
        Activity days = tap(allTasks(1), R.id.listView6, 0, R.id.memspecificday);
        ListView lv = list(days, R.id.mylistview, 2);
        assertEquals("Bo Ray", text(row(lv, 0), R.id.txtmembernamesuper));
        assertEquals("Monday", text(row(lv, 0), R.id.tvdailyspecificday));
        assertEquals("Friday", text(row(lv, 1), R.id.tvdailyspecificday));
    }

    @Test
    public void exportTaskSheetImage() {
        task("Month end");
        Activity print = tap(allTasks(1), R.id.listView6, 0, R.id.print_taskitems);
        TableLayout table = print.findViewById(R.id.main_table);
        // Waits until the table has four rows. The first cell of the row at index 2 holds the item
        // title checked below.
        until(() -> table.getChildCount() == 4);
        ViewGroup cell = (ViewGroup) ((ViewGroup) table.getChildAt(2)).getChildAt(0);
        assertEquals("Back up the practice software", ((TextView) cell.getChildAt(0)).getText().toString());
        // Storage must report mounted before printing. The unmounted path, which shows a toast, is
        // tested in taskItemFailureReplies.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(print, R.id.print);
        // The exported name ends in 0, and the file must exist with content on the shadowed
        // external storage.
        assertEquals("File exported to /sdcard/TimeClockAnytime/tasksheet0.jpg", ShadowToast.getTextOfLatestToast());
        File image = new File(Environment.getExternalStorageDirectory(), "TimeClockAnytime/tasksheet0.jpg");
        assertTrue(image.length() > 0);
    }

    /** A member's "Month end" sheet handed in through the app's own requests (items answered Yes, No, Yes); its row. */
    private Row submitted() throws Exception {
        Row t = task("Month end"), m = member("Bo Ray", "4321");
        uf.assigntask(cid(), m.get("id"), t.get("id"));
        // taskrecord1 is the first sheet in the assigned-list reply. Its memberid field holds the
        // membertask id, which is why the lookup below is by id.
        JSONObject sheet = uf.assignedtaskslist(cid(), m.get("id")).getJSONObject("taskrecord1");
        Row mt = backend.store.first("membertask", "id", sheet.getString("memberid"));
        ArrayList<String> opts = new ArrayList<>();
        // Item ids are collected in store order, so the answers Yes, No, Yes pair with the items
        // in that order.
        for (Row it : backend.store.where("taskitem", "taskid", t.get("id"))) opts.add(it.get("id"));
        // The count 3 matches the three items, and each of the three lists has one entry per item.
        uf.submittoowner(cid(), mt.get("id"), m.get("id"), "3", mt.get("assignid"), new ArrayList<>(List.of("", "", "")),
                new ArrayList<>(List.of("Yes", "No", "Yes")), opts);
        return mt;
    }

    /** Final task: the review list with the given number of rows. */
    private Activity reviews(int rows) {
        Activity fin = open(menu(), R.id.finaltask);
        list(fin, R.id.listView11, rows);
        return fin;
    }

    private Row answer(Row sheet, int i) {
        // Answers of a sheet in store order, so index i is the answer to the item at position i in
        // the submission.
        return backend.store.where("taskanswer", "membertid", sheet.get("id")).get(i);
    }

    @Test
    public void reviewSubmittedTaskSheet() throws Exception {
        Row sheet = submitted();
        Activity fin = reviews(1);
        View r = row(fin.findViewById(R.id.listView11), 0);
        assertEquals("Month end Bo Ray Pending Review", text(r, R.id.finaltasklistname) + " " + text(r, R.id.finalmembername)
                + " " + text(r, R.id.finalstatus));
        // Tapping the status opens the pending sheet, with one row for each of the three answers.
        Activity pending = tap(fin, R.id.listView11, 0, R.id.finalstatus);
        list(pending, R.id.listView13, 3);
        // Marking row 1, the No answer, sets its more_mark to 1 and relabels the row's button to
        // Remove ?.
        tap(pending, R.id.listView13, 1, R.id.mark);
        until(() -> "1".equals(answer(sheet, 1).get("more_mark")));
        until(() -> "Remove ?".equals(text(row(list(pending, R.id.listView13, 3), 1), R.id.mark)));
        View marked = row(list(pending, R.id.listView13, 3), 1);
        type(marked, R.id.commented, "Why not?");
        marked.findViewById(R.id.btnsave).performClick();
        idle();
        assertEquals("Comment Saved", alert());
        assertEquals("Why not?", answer(sheet, 1).get("markcomment"));
        // The answer is taken out of the list that all() returns, so the next save cannot find it
        // and fails. It is then put back at the same index so later lookups by position still
        // match.
        List<Row> answers = backend.store.all("taskanswer");
        int at = answers.indexOf(answer(sheet, 1));
        Row gone = answers.remove(at); // the server no longer holds the item
        marked.findViewById(R.id.btnsave).performClick();
        idle();
        assertEquals("Comment not saved", alert());
        answers.add(at, gone);
        // nopriority1 on row 0 sets that answer's onpriority to 1.
        tap(pending, R.id.listView13, 0, R.id.nopriority1);
        until(() -> "1".equals(answer(sheet, 0).get("onpriority")));
        // Finalizing sets the sheet's state to Finalized. The review list on top then shows the
        // sheet as Reviewed.
        click(pending, R.id.closedasfinalized);
        until(() -> "Finalized".equals(sheet.get("state")));
        assertEquals("Reviewed", text(row(list(top(tabs), R.id.listView11, 1), 0), R.id.finalstatus));
    }

    /** Whether an alert with this message is showing (a progress dialog may have opened after it). */
    private static boolean alerted(String message) {
        // Scans every shown dialog, not only the latest one, because a progress dialog opened
        // afterwards would hide the alert. Closed dialogs and dialogs that are not alerts are
        // ignored.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
    }

    private Activity back() {
        // Pops the current screen and returns the one now on top of the Task tab.
        top(tabs).onBackPressed();
        return top(tabs);
    }

    @Test
    public void taskItemFailureReplies() {
        Row t = task("Month end");
        Activity add = tap(allTasks(1), R.id.listView6, 0, R.id.add_taskitems);
        // Adding with an empty title must change nothing: the three items remain, no toast
        // appears, and the add screen stays on top.
        click(add, R.id.addsubcat);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, backend.store.where("taskitem", "taskid", t.get("id")).size());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(add, top(tabs));
        Activity all = back();
        list(all, R.id.listView6, 1);
        // With no assignments, each detail screen replies with an alert instead of a list. Back
        // returns to Show all, which is reloaded before the next tap.
        tap(all, R.id.listView6, 0, R.id.asssignedtoviewmember);
        until(() -> alerted("No member assigned for selected task!"));
        all = back();
        list(all, R.id.listView6, 1);
        tap(all, R.id.listView6, 0, R.id.memspecificday);
        until(() -> alerted("No details found"));
        all = back();
        list(all, R.id.listView6, 1);
        Activity print = tap(all, R.id.listView6, 0, R.id.print_taskitems);
        until(() -> ((TableLayout) print.findViewById(R.id.main_table)).getChildCount() == 4);
        // With storage unmounted, print refuses with a toast instead of writing a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        click(print, R.id.print);
        assertEquals("SD Card not available!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewedSheetReadOnlyAndReturnedSheet() throws Exception {
        Row sheet = submitted();
        Activity list = reviews(1);
        Activity show = tap(list, R.id.listView11, 0, R.id.finaltasklistname);
        ListView items = list(show, R.id.listView13, 3);
        // In the read-only view, row 2 of the sheet shows Order supplies in checking1.
        assertEquals("Order supplies", text(row(items, 2), R.id.checking1));
        tap(show, R.id.listView13, 0, R.id.mark);
        until(() -> "1".equals(answer(sheet, 0).get("more_mark")));
        View marked = row(list(show, R.id.listView13, 3), 0);
        // Saving a marked answer with no comment is refused, and markcomment stays empty.
        marked.findViewById(R.id.btnsave).performClick();
        assertEquals("Please enter comment", alert());
        assertEquals("", answer(sheet, 0).get("markcomment"));
        // Rejecting returns the sheet for clarification, shown by an alert and by the state
        // Returned.
        click(show, R.id.reject);
        assertTrue(alerted("Task returned for clarification !!!"));
        until(() -> "Returned".equals(sheet.get("state")));
        // The member's resubmission and the finalising are sent as direct requests, which leaves
        // the sheet Reviewed.
        uf.submitreject(cid(), sheet.get("id"), sheet.get("staffid"), "0", "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        uf.finalizedtask(sheet.get("id"), "Yes");
        // Waits until the review list screen is on top again, then backs out to the menu and
        // reopens Final task.
        until(() -> top(tabs).getClass() == list.getClass());
        top(tabs).onBackPressed();
        until(() -> top(tabs).findViewById(R.id.finaltask) != null);
        Activity fin = open(top(tabs), R.id.finaltask);
        View r = row(list(fin, R.id.listView11, 1), 0);
        assertEquals("Reviewed", text(r, R.id.finalstatus));
        // A reviewed sheet offers no delete button. Its detail view shows Go Back and hides the
        // finalize button.
        assertEquals(View.GONE, r.findViewById(R.id.btndelete).getVisibility());
        show = tap(fin, R.id.listView11, 0, R.id.finaltasklistname);
        assertEquals("Go Back", text(show, R.id.reject));
        assertEquals(View.INVISIBLE, show.findViewById(R.id.closedasfinalized).getVisibility());
    }

    @Test
    public void autoSubmittedSheetsDeleteAndReturn() {
        Row t = task("Front desk routine"), m = member("Bo Ray", "4321");
        uf.assigntask(cid(), m.get("id"), t.get("id"));
        // Moving the assignment's created date two days back makes the review list show two rows,
        // the first marked as auto-submitted.
        backend.store.first("taskassign", "taskid", t.get("id")).put("created", LocalDate.now().minusDays(2).toString());
        Activity fin = reviews(2);
        ListView lv = fin.findViewById(R.id.listView11);
        assertEquals("Auto Submitted-Staff Never Checked", text(row(lv, 0), R.id.finalstatus));
        // Ids are read before the delete because the list reloads afterwards, and the second row
        // becomes row 0.
        String deleted = text(row(lv, 0), R.id.membertid), returned = text(row(lv, 1), R.id.membertid);
        tap(fin, R.id.listView11, 0, R.id.btndelete);
        assertEquals("Are you sure to delete?", alert());
        // Confirming the dialog marks the membertask as removed with 1; the row itself stays in
        // the store.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "1".equals(backend.store.first("membertask", "id", deleted).get("removed")));
        list(fin, R.id.listView11, 1);
        Activity notSubmitted = tap(fin, R.id.listView11, 0, R.id.finalstatus);
        list(notSubmitted, R.id.listView13, 3);
        // Rejecting a sheet that was never submitted shows a toast and sets the sheet's state to
        // Returned.
        click(notSubmitted, R.id.reject);
        assertEquals("This Task has been returned for Clarification !!!", ShadowToast.getTextOfLatestToast());
        until(() -> "Returned".equals(backend.store.first("membertask", "id", returned).get("state")));
    }

    private static void type(View v, int id, String s) {
        ((TextView) v.findViewById(id)).setText(s);
    }
}
