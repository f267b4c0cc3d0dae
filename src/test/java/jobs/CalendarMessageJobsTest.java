// Jobs: off days on the working-days calendar, reminders, new messages, inbox and chat.
package jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import backend.Store;
import cylatro.co.in.Inbox;
import cylatro.co.in.R;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarMessageJobsTest extends App {
    /**
     * Day of month without padding, e.g. "7", as the calendar cells show it; date is ISO
     * "yyyy-MM-dd", the form stored for off days.
     */
    private final String today = String.valueOf(LocalDate.now().getDayOfMonth());
    private final String date = LocalDate.now().toString();

    /** A member of this test's company, added through the app's own request; returns its staff id. */
    private String member(String name) {
        String cid = company().get("id");
        new UserFunctions().addMember("Mr", name, name.replace(' ', '.') + cid + "@example.com", cid + name.length() + name.charAt(0),
                "01-01-1990", "01-01-2020", "Tech", cid, "", "");
        return backend.store.first("member", "companyid", cid, "name", name).get("id");
    }

    /** Calendar tab: opens the member picker behind the button, enters the calendar of its first member. */
    private static Activity calendar(TabActivity tabs, int button, int spinner, int enter) {
        // Tab 1 holds the calendar; the button picks which member picker opens, and entering once
        // the spinner's adapter is set uses its default selection.
        click(tab(tabs, 1), button);
        Activity picker = top(tabs);
        until(() -> ((Spinner) picker.findViewById(spinner)).getAdapter() != null);
        click(picker, enter);
        return loaded(tabs);
    }

    /** The calendar on top once its month has loaded. */
    private static Activity loaded(TabActivity tabs) {
        Activity cal = top(tabs);
        // The grid's adapter is set once the month's data has come in.
        until(() -> ((AdapterView<?>) cal.findViewById(R.id.gridview)).getAdapter() != null);
        return cal;
    }

    /** The calendar cell showing the given text, as the grid's adapter draws it. */
    private static View cell(Activity cal, String day) {
        AdapterView<?> g = cal.findViewById(R.id.gridview);
        // Returns the first cell whose date text matches, so for text several cells share, such as
        // "-", it is the earliest one.
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, (ViewGroup) g);
            if (day.equals(text(v, R.id.date))) return v;
        }
        throw new AssertionError("no cell " + day);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String marked(Activity cal, String day) {
        // In these tests status007 reads "1" for a marked day and "0" otherwise.
        return text(cell(cal, day), R.id.status007);
    }

    /** Taps a reminder-calendar day and one button of the dialog it opens. */
    private static void dayDialog(Activity cal, String day, int button) {
        cell(cal, day).performClick();
        // The cell tap opens the dialog, so the latest dialog is that one.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        idle();
    }

    /** Pages the calendar to the next month and waits for that month's load. */
    private static Activity nextMonth(Activity cal) {
        Object before = ((AdapterView<?>) cal.findViewById(R.id.gridview)).getAdapter();
        click(cal, R.id.next);
        // Each month load installs a new adapter, so a change of instance marks the load as done.
        until(() -> ((AdapterView<?>) cal.findViewById(R.id.gridview)).getAdapter() != before);
        return cal;
    }

    /** The screen on top once its list has loaded. */
    private static Activity list(TabActivity tabs, int list) {
        Activity a = top(tabs);
        // Waits for the list's adapter, which is set once its data has loaded.
        until(() -> ((AdapterView<?>) a.findViewById(list)).getAdapter() != null);
        return a;
    }

    private static View row(Activity a, int list, int i) {
        AdapterView<?> lv = a.findViewById(list);
        return lv.getAdapter().getView(i, null, (ViewGroup) lv);
    }

    private static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int messageIcon(TabActivity tabs) {
        // Child 2 of the tab widget is the Messages tab.
        ImageView icon = tabs.getTabWidget().getChildAt(2).findViewById(R.id.icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private List<Store.Row> rows(String table, String staffid) {
        return backend.store.where(table, "staffid", staffid);
    }

    @Test
    public void offDaysAreMarkedAndCleared() {
        String bob = member("Bob Ray");
        TabActivity tabs = owner();
        Activity cal = calendar(tabs, R.id.memberworkingdays, R.id.allmember, R.id.entertocalendar);
        // A tap on today toggles the off day: the first adds it and marks the cell "1", the second
        // removes it.
        assertEquals("0", marked(cal, today));
        cell(cal, today).performClick();
        toast("Off date Added successfully");
        until(() -> marked(cal, today).equals("1"));
        assertEquals(date, rows("offdate", bob).get(0).get("offdate"));
        cell(cal, today).performClick();
        toast("Off date Removed successfully");
        until(() -> marked(cal, today).equals("0"));
        assertTrue(rows("offdate", bob).isEmpty());
    }

    @Test
    public void offDaysAreNotSentForPastDaysOrOffline() {
        String bob = member("Bob Ray");
        Activity cal = calendar(owner(), R.id.memberworkingdays, R.id.allmember, R.id.entertocalendar);
        // The past-day check runs only when today is not the 1st; tapping a "-" cell sends
        // nothing, and previous stays disabled.
        if (!today.equals("1")) {
            cell(cal, "-").performClick();
            assertFalse(cal.findViewById(R.id.previous).isEnabled());
        }
        // With no active network the tap is refused by a "Server not Found" alert, with no toast
        // and no stored row.
        shadowOf((ConnectivityManager) cal.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        cell(cal, today).performClick();
        assertEquals("Server not Found", alert());
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(rows("offdate", bob).isEmpty());
    }

    @Test
    public void remindersAreAddedViewedEditedAndDeleted() {
        String bob = member("Bob Ray");
        TabActivity tabs = owner();
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(5);
        // The list shows the date with no padding, e.g. month 3 ends in "-3-5", while the stored
        // reminderdate is ISO.
        String shown = next.getYear() + "-" + next.getMonthValue() + "-5";
        Activity cal = nextMonth(calendar(tabs, R.id.reminder, R.id.managereminder1, R.id.entertocalendar1));
        // The calendar title is the month name and year in US English.
        assertEquals(next.format(DateTimeFormatter.ofPattern("MMMM-yyyy", Locale.US)), text(cal, R.id.title));
        dayDialog(cal, "5", R.id.setreminder);
        Activity add = top(tabs);
        // The add screen names the member chosen in the picker.
        assertEquals("Bob Ray", text(add, R.id.managemember));
        type(add, R.id.enterreminder, "Call the lab");
        click(add, R.id.addreminder);
        toast("Added Successfully");
        Store.Row r = rows("reminder", bob).get(0);
        assertEquals(next.toString(), r.get("reminderdate"));
        // Reminders set from the owner's tabs are stored with remby "owner".
        assertEquals("owner", r.get("remby"));
        // After adding, the calendar is back on the current month, so it is paged again; only day
        // 5 is marked.
        Activity cal2 = nextMonth(loaded(tabs));
        assertEquals("1", marked(cal2, "5"));
        assertEquals("0", marked(cal2, "6"));

        dayDialog(cal2, "5", R.id.viewreminder);
        Activity list = list(tabs, R.id.listView2);
        View item = row(list, R.id.listView2, 0);
        assertEquals("Call the lab", text(item, R.id.memberreminder));
        assertEquals(shown, text(item, R.id.reminderdate));
        item.findViewById(R.id.reminderedit).performClick();
        Activity edit = top(tabs);
        assertEquals("Call the lab", text(edit, R.id.Editreminder));
        type(edit, R.id.Editreminder, "Call the lab at 9");
        click(edit, R.id.Upadte1111);
        toast("Updation Successful");
        assertEquals("Call the lab at 9", r.get("reminder"));
        Activity list2 = list(tabs, R.id.listView2);
        View item2 = row(list2, R.id.listView2, 0);
        assertEquals("Call the lab at 9", text(item2, R.id.memberreminder));
        item2.findViewById(R.id.reminderdelete).performClick();
        toast("Deleted Successfully");
        assertTrue(rows("reminder", bob).isEmpty());
        // The list drops the deleted row without reopening.
        assertEquals(0, ((AdapterView<?>) list2.findViewById(R.id.listView2)).getAdapter().getCount());
    }

    @Test
    public void remindersOnPastOrOffDaysOrWithoutTextAreRefused() {
        String bob = member("Bob Ray");
        // Stores an off day for today directly, before the tabs open.
        new UserFunctions().addoffdate("", bob, date);
        TabActivity tabs = owner();
        Activity cal = calendar(tabs, R.id.reminder, R.id.managereminder1, R.id.entertocalendar1);
        // The reminder calendar marks off days with "1" as well.
        assertEquals("1", marked(cal, today));
        dayDialog(cal, today, R.id.setreminder);
        Activity add = top(tabs);
        // Empty text is refused by an alert, before any request.
        click(add, R.id.addreminder);
        assertEquals("Please add reminder", alert());
        type(add, R.id.enterreminder, "Off day");
        click(add, R.id.addreminder);
        toast("You can't reminder on any past or off day!!!");
        if (!today.equals("1")) {
            dayDialog(loaded(tabs), "-", R.id.setreminder);
            Activity past = top(tabs);
            type(past, R.id.enterreminder, "Past day");
            click(past, R.id.addreminder);
            // Both refusals show a toast, so a count of two means the past day was refused as
            // well.
            until(() -> ShadowToast.shownToastCount() == 2);
        }
        assertTrue(rows("reminder", bob).isEmpty());
    }

    @Test
    public void reminderEditNeedsTextAndAStoredReminder() {
        String bob = member("Bob Ray");
        new UserFunctions().addreminder("owner", bob, date, "Order gloves");
        TabActivity tabs = owner();
        dayDialog(calendar(tabs, R.id.reminder, R.id.managereminder1, R.id.entertocalendar1), today, R.id.viewreminder);
        row(list(tabs, R.id.listView2), R.id.listView2, 0).findViewById(R.id.reminderedit).performClick();
        Activity edit = top(tabs);
        type(edit, R.id.Editreminder, "");
        click(edit, R.id.Upadte1111);
        assertEquals("Please enter all the fields", alert());
        // Empties the reminder table while the edit screen is open, so the update finds no stored
        // reminder and fails.
        backend.store.all("reminder").clear();
        type(edit, R.id.Editreminder, "Order masks");
        click(edit, R.id.Upadte1111);
        toast("Updation Failed");
    }

    @Test
    public void messageGoesToOneMember() {
        member("Ann Fox");
        String bob = member("Bob Ray");
        TabActivity tabs = owner();
        click(tab(tabs, 2), R.id.newmessage);
        Activity msg = top(tabs);
        Spinner to = msg.findViewById(R.id.allstafflst);
        // The spinner holds one entry more than the two members; index 2 is Bob, the member added
        // last.
        until(() -> to.getAdapter() != null && to.getAdapter().getCount() == 3);
        to.setSelection(2);
        idle();
        type(msg, R.id.subject, "Rota");
        type(msg, R.id.message1, "You work Friday");
        click(msg, R.id.createmsg);
        toast("Message sent successfully");
        Store.Row t = backend.store.first("thread", "companyid", company().get("id"));
        assertEquals(bob, t.get("staffid"));
        assertEquals("Rota", t.get("subject"));
        // A new owner message is stored unread by the member, cust_read_flag "0".
        assertEquals("0", t.get("cust_read_flag"));
        assertEquals("You work Friday", backend.store.first("message", "threadid", t.get("id")).get("message"));
        assertEquals(1, backend.store.where("thread", "companyid", company().get("id")).size());
    }

    @Test
    public void messageToAllNeedsFieldsAndMembers() {
        TabActivity tabs = owner();
        click(tab(tabs, 2), R.id.newmessage);
        Activity msg = top(tabs);
        until(() -> ((Spinner) msg.findViewById(R.id.allstafflst)).getAdapter() != null);
        type(msg, R.id.subject, "Closed");
        // Without the message text the send is refused by an alert.
        click(msg, R.id.createmsg);
        assertEquals("Please fill all the fields", alert());
        type(msg, R.id.message1, "Closed on Monday");
        click(msg, R.id.createmsg);
        // Left on its default entry the spinner sends to all members; with none yet, sending
        // fails.
        toast("Message sending failed");
        member("Ann Fox");
        member("Bob Ray");
        click(msg, R.id.createmsg);
        toast("Message sent successfully");
        // With two members the same send makes one thread per member.
        assertEquals(2, backend.store.where("thread", "companyid", company().get("id"), "subject", "Closed").size());
    }

    @Test
    public void inboxThreadIsReadAndAnswered() {
        String bob = member("Bob Ray");
        String cid = company().get("id");
        // A message from Bob, unread by the owner, turns the Messages icon red and the inbox
        // button lightorange.
        new UserFunctions().sendnewmessage("Sick", "I am ill today", bob, cid, "0", "0");
        TabActivity tabs = owner();
        assertEquals(R.drawable.redmessage, messageIcon(tabs));
        Activity message = tab(tabs, 2);
        assertEquals(R.drawable.lightorange, shadowOf(message.findViewById(R.id.inbox).getBackground()).getCreatedFromResId());
        click(message, R.id.inbox);
        Activity inbox = list(tabs, R.id.listView4);
        View item = row(inbox, R.id.listView4, 0);
        assertEquals("Bob Ray", text(item, R.id.inboxmember));
        assertEquals("Sick", text(item, R.id.inboxsubject));
        // The unread thread's row shows the message image.
        assertEquals(R.drawable.message, shadowOf(item.findViewById(R.id.inboximage).getBackground()).getCreatedFromResId());
        item.findViewById(R.id.inboxsubject).performClick();
        Activity chat = list(tabs, R.id.listView5);
        assertEquals("I am ill today", text(row(chat, R.id.listView5, 0), R.id.chatsubject));
        click(chat, R.id.chatsend);
        assertEquals("don't leave msg field blank", alert());
        type(chat, R.id.chatmessage, "Get well soon");
        click(chat, R.id.chatsend);
        Store.Row t = backend.store.first("thread", "staffid", bob);
        until(() -> backend.store.where("message", "threadid", t.get("id")).size() == 2);
        Store.Row reply = backend.store.where("message", "threadid", t.get("id")).get(1);
        // The owner's reply is stored with staffid "1", like the owner's check-in row.
        assertEquals("1", reply.get("staffid"));
        assertEquals("Get well soon", reply.get("message"));
        // Replying leaves the thread read by the owner and unread by the member.
        assertEquals("1", t.get("admin_read_flag"));
        assertEquals("0", t.get("cust_read_flag"));
        until(() -> top(tabs) instanceof Inbox);
        // Back on the inbox, the answered thread's row has no image background.
        assertNull(row(list(tabs, R.id.listView4), R.id.listView4, 0).findViewById(R.id.inboximage).getBackground());
        click(top(tabs), R.id.backinboxlist);
        // Leaving the inbox turns the Messages icon back to tabmessage.
        until(() -> messageIcon(tabs) == R.drawable.tabmessage);
    }
}
