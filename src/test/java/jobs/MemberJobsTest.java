/*
 * Robolectric tests that drive the owner's member screens from start to finish. They cover listing
 * and filtering by status, activation toggles, adding and editing members with dates and a picked
 * photo, mailing login details, and the form and server refusals. Each test seeds members through
 * the same UserFunctions.addMember call the app makes. It then walks More tab → Member → Staff
 * menu → list or form, and checks both the visible text and the rows in backend.store. List
 * screens set their adapter some time after the click, so the helpers wait for an adapter to
 * appear, or for a new one after a reload, before reading rows.
 */
package jobs;

import android.app.Activity;
import android.app.ComponentCaller;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import backend.Store;
import cylatro.co.in.R;
import cylatro.co.in.Staff;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import staff.TabStaffPart;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

public class MemberJobsTest extends App {
    /**
     * A fresh folder for each test holds the picture files that photo() writes and hands to the
     * app as a picked file.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Both seeded members show as "Mr Bob Ray" because member() fixes title and name, so the rows
     * differ only by email and code. Deactivating bob sets status "0", yet the default list still
     * counts two rows. The status button then switches to deactivated members only, and its label
     * offers the way back.
     */
    @Test
    public void listFilterDeactivateAndActivateMembers() {
        TabActivity tabs = owner();
        String bob = member("bob@example.com", "4321");
        member("cy@example.com", "4322");
        ListView lv = list(tabs, staff(tabs));
        assertEquals("Mr Bob Ray bob@example.com 4321;Mr Bob Ray cy@example.com 4322;", rows(lv));
        toggle(lv, 0);
        assertEquals("0", stored(bob).get("status"));
        assertEquals(2, lv.getAdapter().getCount());
        reload(lv, top(tabs).findViewById(R.id.statusbtn));
        assertEquals("View Active", text(top(tabs), R.id.statusbtn));
        assertEquals("Mr Bob Ray bob@example.com 4321;", rows(lv));
        // Toggling again from the deactivated view sets status back to "1", and switching the view
        // back shows both members again.
        toggle(lv, 0);
        assertEquals("1", stored(bob).get("status"));
        reload(lv, top(tabs).findViewById(R.id.statusbtn));
        assertEquals(2, lv.getAdapter().getCount());
    }

    /**
     * DatePicker months count from zero, so (1990, 4, 6) is stored as 1990-05-06 and (2020, 0, 2)
     * as 2020-01-02. The new member must then appear in the list with the "Dr" and "Bo Li" from
     * fill(), and entering its access code must open the staff-side TabStaffPart screen.
     */
    @Test
    public void addMemberWithPhotoIsListedAndLogsIn() throws Exception {
        TabActivity tabs = owner();
        Activity add = addScreen(tabs);
        fill(add, "bo@example.com", "5555");
        date(add, R.id.memberbirthdate, 1990, 4, 6);
        date(add, R.id.memberhiredate, 2020, 0, 2);
        date(add, R.id.memberterminationdate, 2021, 0, 3);
        photo(tabs, add, "bo.jpeg", 7, 5);
        click(add, R.id.Add);
        // The store is read only after the add call's toast, because that call writes the row.
        until(() -> "Adding Successful".equals(ShadowToast.getTextOfLatestToast()));
        Store.Row m = backend.store.first("member", "accesscode", "5555");
        assertEquals("1990-05-06 2020-01-02 2021-01-03 Desk bo.jpeg",
                m.get("birthdate") + " " + m.get("hiredate") + " " + m.get("terminationdate") + " " + m.get("jobdescription") + " " + m.get("photo"));
        assertEquals("Dr Bo Li bo@example.com 5555;", rows(list(tabs, top(tabs))));
        assertEquals(TabStaffPart.class, enter("5555").getClass());
    }

    /**
     * The edit form is prefilled from the stored member. After saving, the activity on top holds a
     * reloaded member list. Reopening the row must show the new name, email and hire date and the
     * 3x9 picture chosen before, so the photo went to the server and came back.
     */
    @Test
    public void editMemberFieldsAndPhotoComeBack() throws Exception {
        TabActivity tabs = owner();
        String bob = member("bob@example.com", "4321");
        Activity ed = edit(tabs, list(tabs, staff(tabs)));
        assertEquals("Bob Ray 2020-01-01", text(ed, R.id.EditmemberName) + " " + text(ed, R.id.Editmemberhiredate));
        type(ed, R.id.EditmemberName, "Bob Roy");
        type(ed, R.id.EditmemberEmail, "roy@example.com");
        // Month 5 is June, giving 2021-06-07.
        date(ed, R.id.Editmemberhiredate, 2021, 5, 7);
        photo(tabs, ed, "roy.jpeg", 3, 9);
        click(ed, R.id.Upadte111);
        until(() -> "Updating Successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2021-06-07 roy.jpeg", stored(bob).get("hiredate") + " " + stored(bob).get("photo"));
        ListView lv = (ListView) top(tabs).findViewById(R.id.listView1);
        until(() -> lv.getAdapter() != null);
        assertEquals("Mr Bob Roy roy@example.com 4321;", rows(lv));
        ed = edit(tabs, lv);
        assertEquals("Bob Roy roy@example.com 2021-06-07", text(ed, R.id.EditmemberName) + " "
                + text(ed, R.id.EditmemberEmail) + " " + text(ed, R.id.Editmemberhiredate));
        Bitmap b = ((BitmapDrawable) ((ImageView) ed.findViewById(R.id.Editmembercurrentphoto)).getDrawable()).getBitmap();
        assertEquals("3x9", b.getWidth() + "x" + b.getHeight());
    }

    /**
     * The credentials icon mails App's email and password together with the member's own access
     * code. The outbox row is keyed by the member's staff id. After the send, the top of the tab
     * group is a Staff activity.
     */
    @Test
    public void sendCredentialsRecordsTheMail() {
        TabActivity tabs = owner();
        String bob = member("bob@example.com", "4321");
        tap(row(list(tabs, staff(tabs)), 0).findViewById(R.id.membercredentials));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An email has been sent to bob@example.com", ShadowToast.getTextOfLatestToast());
        Store.Row mail = backend.store.first("outbox", "staffid", bob);
        assertEquals("bob@example.com Your login", mail.get("email") + " " + mail.get("subject"));
        assertEquals("Log in with email " + email + ", password " + password + " and your access code 4321.", mail.get("body"));
        assertEquals(Staff.class, top(tabs).getClass());
    }

    @Test
    public void addMemberChecksFieldsEmailDatesAndTakenCode() {
        TabActivity tabs = owner();
        member("bob@example.com", "4321");
        Activity add = addScreen(tabs);
        click(add, R.id.Add);
        assertEquals("Please enter all the enteries", alert());
        type(add, R.id.memberName, "A name of thirty characters xx");
        assertEquals(25, text(add, R.id.memberName).length());
        fill(add, "bo@example", "4321");
        type(add, R.id.memberbirthdate, "1990-01-01");
        type(add, R.id.memberhiredate, "2020-01-01");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(new Date()), day.format(date(add, R.id.memberterminationdate, 2021, 0, 3).getDatePicker().getMaxDate()));
        click(add, R.id.Add);
        assertEquals("Email format is not correct", alert());
        type(add, R.id.memberEmail, "bo@example.com");
        click(add, R.id.Add);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Provided access code or email has already been assigned to another member, please use another!",
                ShadowToast.getTextOfLatestToast());
        // Only bob remains under the company, so the refused add wrote nothing.
        assertEquals(1, backend.store.where("member", "companyid", company().get("id")).size());
    }

    /**
     * An empty job description is caught on the screen. Giving a member the company's own access
     * code is refused with "Updating Failed", and the stored code and job stay 4321 and Tech.
     */
    @Test
    public void editMemberChecksFieldsAndRefusedCode() {
        TabActivity tabs = owner();
        String bob = member("bob@example.com", "4321");
        Activity ed = edit(tabs, list(tabs, staff(tabs)));
        type(ed, R.id.Editmemberjobdesc, "");
        click(ed, R.id.Upadte111);
        assertEquals("Please enter all the fields", alert());
        type(ed, R.id.Editmemberjobdesc, "Boss");
        type(ed, R.id.EditmemberAccesCode, company().get("accesscode"));
        click(ed, R.id.Upadte111);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Updating Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("4321 Tech", stored(bob).get("accesscode") + " " + stored(bob).get("jobdescription"));
    }

    /**
     * Bob's row is removed after the list loaded, so the list still shows him but the send fails
     * and leaves no outbox row.
     */
    @Test
    public void credentialsForAMemberGoneFromTheServerFail() {
        TabActivity tabs = owner();
        String bob = member("bob@example.com", "4321");
        ListView lv = list(tabs, staff(tabs));
        backend.store.all("member").remove(stored(bob));
        tap(row(lv, 0).findViewById(R.id.membercredentials));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mail sending failed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.store.first("outbox", "staffid", bob));
    }

    /** A member added through the app's own server call; returns its staff id. */
    private String member(String mail, String code) {
        // Title "Mr", name "Bob Ray", hire date 2020-01-01 and job "Tech" are the same for every
        // seeded member; only email and access code vary.
        new UserFunctions().addMember("Mr", "Bob Ray", mail, code, "1990-01-01", "2020-01-01", "Tech",
                company().get("id"), "", "2020-02-02");
        // The lookup pairs the access code with this company's id, so a member holding the same
        // code under another company is not returned.
        return backend.store.first("member", "accesscode", code, "companyid", company().get("id")).get("id");
    }

    /**
     * Looked up again on each call, so assertions see the store's current values for that staff
     * id.
     */
    private static Store.Row stored(String staffid) {
        return backend.store.first("member", "id", staffid);
    }

    /** More tab, "Member" button: the Staff menu. */
    private static Activity staff(TabActivity tabs) {
        click(tab(tabs, 3), R.id.membermain);
        return top(tabs);
    }

    private static Activity addScreen(TabActivity tabs) {
        // The Staff menu's add button; the form opens on top of the same tab group.
        click(staff(tabs), R.id.addmember);
        return top(tabs);
    }

    /** Staff menu, "Member list": the list once loaded. */
    private static ListView list(TabActivity tabs, Activity staff) {
        click(staff, R.id.memberlist);
        // The list view is read from whatever activity is on top after the click, and its adapter
        // is only set once loading ends, hence the wait.
        ListView lv = (ListView) top(tabs).findViewById(R.id.listView1);
        until(() -> lv.getAdapter() != null);
        return lv;
    }

    private static Activity edit(TabActivity tabs, ListView lv) {
        // Always the first row; the edit tests seed only bob, so row 0 is his.
        tap(row(lv, 0).findViewById(R.id.memberedit));
        return top(tabs);
    }

    private static View row(ListView lv, int i) {
        // No view is given for reuse, so the adapter returns a row view for position i whose
        // buttons act on that row.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Each row's title, name, email and access code. */
    private static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            for (int id : new int[] {R.id.membertitle, R.id.membername, R.id.memberemail, R.id.memberaccess})
                b.append(((TextView) row(lv, i).findViewById(id)).getText()).append(id == R.id.memberaccess ? ";" : " ");
        return b.toString();
    }

    /** Taps a row's active icon, then the status dialog's button; each reloads the list. */
    private static void toggle(ListView lv, int i) {
        // The icon is tapped first so that its dialog is the latest one when the status button is
        // looked up.
        reload(lv, row(lv, i).findViewById(R.id.memberActive));
        reload(lv, ShadowDialog.getLatestDialog().findViewById(R.id.buttonstatus));
    }

    private static void reload(ListView lv, View button) {
        // Compared by identity: the wait ends only when the screen installs a new adapter object,
        // so an adapter refreshed in place would not end it.
        Object old = lv.getAdapter();
        tap(button);
        until(() -> lv.getAdapter() != old);
    }

    private static void tap(View v) {
        // idle() runs the work the click posted before the caller reads results.
        v.performClick();
        idle();
    }

    private static void fill(Activity add, String mail, String code) {
        type(add, R.id.Title, "Dr");
        type(add, R.id.memberName, "Bo Li");
        type(add, R.id.memberEmail, mail);
        type(add, R.id.memberAccesCode, code);
        type(add, R.id.memberjobdesc, "Desk");
    }

    /** Taps a date field and sets the picker it opens. */
    private static DatePickerDialog date(Activity a, int id, int year, int month, int day) {
        click(a, id);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, as DatePicker expects. The dialog is returned so callers can check
        // its limits, such as the max date.
        d.updateDate(year, month, day);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        return d;
    }

    /** Taps "Choose file" and returns a w x h picture from the gallery to the group that asked (as Android does). */
    private void photo(TabActivity tabs, Activity screen, String name, int w, int h) throws Exception {
        // A real w×h PNG is written so the app can decode it; the edit test later reads back its
        // width and height.
        File f = dir.newFile(name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The pick is started through the TabActivity, not the screen, so the ACTION_PICK intent
        // is found on the group and the result must go back to it.
        click(screen, R.id.choosefile);
        ShadowActivity s = Shadow.extract(tabs);
        assertEquals(Intent.ACTION_PICK, s.getNextStartedActivity().getAction());
        // dispatchActivityResult is called reflectively with the current tab's tag as the target
        // id and the request code the pick used. The tab group can then route RESULT_OK and the
        // file's Uri to the child screen that asked.
        callInstanceMethod(Activity.class, tabs, "dispatchActivityResult", from(String.class, tabs.getTabHost().getCurrentTabTag()),
                from(int.class, s.getNextStartedActivityForResult().requestCode), from(int.class, Activity.RESULT_OK),
                from(Intent.class, new Intent().setData(Uri.fromFile(f))), from(ComponentCaller.class, null), from(String.class, "pick"));
    }
}
