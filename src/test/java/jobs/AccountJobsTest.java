/*
 * Tests the account jobs end to end: log in, registration, forgotten password, access codes, the
 * unpaid account, clock in and out, logout, and the manager's dashboard, task items, profile,
 * password and master-code screens. Each test drives the real screens with the helpers it inherits
 * (start, type, click, next, until) against the backend store. It then checks both what the screen
 * shows (alerts, toasts, list rows, tab icons) and the rows the backend holds. The Places shadow
 * gives clock in and out a predictable address derived from the latitude that checkin sets on the
 * GPS provider. The helpers at the bottom reach account screens through the More tab, index 3, and
 * read list rows by asking each adapter for a fresh view.
 */
package jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import backend.Store;
import cylatro.co.in.AccessCode;
import cylatro.co.in.Forgot;
import cylatro.co.in.Login;
import cylatro.co.in.NotPaid;
import cylatro.co.in.R;
import cylatro.co.in.Registration;
import cylatro.co.in.Tab;
import cylatro.co.in.WebViewActivity;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import staff.TabStaffPart;
import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs Places as the Geocoder shadow for every test in this class, so the app's address
 * lookups go to Places.getFromLocation.
 */
@Config(shadows = AccountJobsTest.Places.class)
public class AccountJobsTest extends App {
    /** The host's geocoder names a street after the latitude (Robolectric's own finds no address). */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.US);
            // The int cast drops any fraction, so checkin(40) gives "40 Main St"; the clock test
            // expects the three lines as "40 Main St ,Springfield,USA".
            a.setAddressLine(0, (int) lat + " Main St");
            a.setAddressLine(1, "Springfield");
            a.setAddressLine(2, "USA");
            return Collections.singletonList(a);
        }
    }

    // ---- log in, register, forgotten password ----

    @Test
    public void paidAccountLogsInToAccessCode() {
        // Login leads to AccessCode only for a paid account; without paid() the next screen is
        // NotPaid, as unpaidAccountLinksToPaymentPage shows.
        paid();
        Activity a = login(email, password);
        assertEquals(AccessCode.class, a.getClass());
        // The AccessCode screen's intent carries the company id under "uid".
        assertEquals(company().get("id"), a.getIntent().getStringExtra("uid"));
    }

    @Test
    public void loginRefusesEmptyBadOrWrongInput() {
        // The empty field and the email without "@" are refused by alerts, with no screen change.
        tryLogin("", password);
        assertEquals("Please enter email and password", alert());
        tryLogin("owner.example.com", password);
        assertEquals("Email format is not correct", alert());
        // A wrong password is refused only after the server answers, so the test waits for
        // R.id.message to become visible; the typed email stays in its field.
        Login l = tryLogin(email, "wrong1");
        until(() -> shown(l, R.id.message));
        assertEquals(email, text(l, R.id.loginemail));
        // startedBy returns null when neither the Login screen nor the application started another
        // activity.
        assertNull(startedBy(l));
    }

    @Test
    public void registeredAccountLogsIn() {
        Login l = start(Login.class);
        click(l, R.id.createnew);
        Activity r = next(l);
        // The "new" prefix keeps the address apart from the account that setup registered for this
        // test.
        register(r, "new" + email, "pw22", "pw22");
        until(r::isFinishing);
        assertEquals("Registration Successful", toast());
        // register() types "Bright Smiles" as the company name, so this row proves the server
        // stored the form.
        assertEquals("Bright Smiles", backend.store.first("company", "email", "new" + email).get("company_name"));
        // The new account has not been marked paid, so its login ends on NotPaid.
        assertEquals(NotPaid.class, login("new" + email, "pw22").getClass());
    }

    @Test
    public void registrationRefusesEmptyBadMismatchedOrTakenInput() {
        Registration r = start(Registration.class);
        register(r, "", "pw22", "pw22");
        assertEquals("Please enter email and password", alert());
        register(r, "new.example.com", "pw22", "pw22");
        assertEquals("Email format is not correct", alert());
        register(r, "new" + email, "pw22", "pw23");
        assertEquals("Password and confirm password are not matching", alert());
        // This email belongs to the account made in setup; the refusal leaves the screen open and
        // the store still holds a single company with it.
        register(r, email, "pw22", "pw22");
        toasted("Registration Failed");
        assertFalse(r.isFinishing());
        assertEquals(1, backend.store.where("company", "email", email).size());
    }

    @Test
    public void forgottenPasswordIsMailed() {
        Login l = start(Login.class);
        click(l, R.id.forgot);
        Activity f = next(l);
        type(f, R.id.forgotemail, email);
        click(f, R.id.forgotenter);
        until(f::isFinishing);
        assertEquals("An email has been sent to your inbox", toast());
        // The mailed body must contain the account's plaintext password, under the subject "Your
        // password".
        assertTrue(backend.store.first("outbox", "email", email, "subject", "Your password").get("body").contains(password));
    }

    @Test
    public void forgotRefusesEmptyBadOrUnknownEmail() {
        Forgot f = start(Forgot.class);
        click(f, R.id.forgotenter);
        assertEquals("Please enter email id", alert());
        type(f, R.id.forgotemail, "owner.example.com");
        click(f, R.id.forgotenter);
        assertEquals("Email format is not correct", alert());
        type(f, R.id.forgotemail, "nobody@example.com");
        click(f, R.id.forgotenter);
        // A well-formed but unknown address gets the login error text, with no toast and no outbox
        // row.
        assertEquals("Incorrect email or password!", alert());
        assertNull(toast());
        assertNull(backend.store.first("outbox", "email", "nobody@example.com"));
    }

    // ---- access code, unpaid account ----

    @Test
    public void accessCodeOpensOwnerOrStaffTabs() {
        assertEquals(Tab.class, owner().getClass());
        // Gives a staff member access code "4321"; entering that code opens the staff tabs instead
        // of the owner's.
        new UserFunctions().addMember("Hygienist", "Bo Chen", "bo@example.com", "4321", "", "", "", company().get("id"), "", "");
        assertEquals(TabStaffPart.class, enter("4321").getClass());
        // The member's id is saved in the "fff" preferences under "staffidh".
        assertEquals(backend.store.first("member", "name", "Bo Chen").get("id"), prefs().getString("staffidh", null));
    }

    @Test
    public void accessCodeRefusesEmptyOrWrongCode() {
        paid();
        Activity a = login(email, password);
        // An empty code is refused by an alert; a wrong code shows R.id.invalid only after the
        // server answers, and no screen starts.
        click(a, R.id.loginaccess);
        assertEquals("Please enter access code", alert());
        type(a, R.id.accesscode, "wrong");
        click(a, R.id.loginaccess);
        until(() -> shown(a, R.id.invalid));
        assertNull(startedBy(a));
    }

    @Test
    public void unpaidAccountLinksToPaymentPage() throws Exception {
        // Without paid() the account stays unpaid, and its "paidaccount" field is still "No" at
        // the end.
        Activity n = login(email, password);
        assertEquals(NotPaid.class, n.getClass());
        click(n, R.id.clickhere);
        Activity w = next(n);
        assertEquals(WebViewActivity.class, w.getClass());
        // The URL the WebView loaded last is fetched from the backend over HTTP, so the check
        // covers the served page's text.
        String url = shadowOf((WebView) w.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url.startsWith(System.getProperty("backend")));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("This account is not paid."));
        }
        assertEquals("No", company().get("paidaccount"));
    }

    // ---- clock in/out, log out ----

    @Test
    public void clockInAndOutAreStoredWithTimeAndPlace() throws Exception {
        // Logs in with the master code and places the device at latitude 40, longitude -89.
        Activity c = checkin(40);
        Thread.sleep(1100); // the stamp is the tap's time, not the screen's
        // Strings in this pattern sort in time order, so the compareTo below compares times;
        // sleeping over a second first makes a stamp from the screen's opening come out smaller.
        String tapped = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        click(c, R.id.clockin);
        assertEquals(Tab.class, next(c).getClass());
        // The owner's own check-in row carries staffid "1".
        Store.Row r = backend.store.first("checkin", "companyid", company().get("id"), "staffid", "1");
        assertTrue(r.get("checkin").compareTo(tapped) >= 0);
        assertEquals("40 Main St ,Springfield,USA", r.get("location_in"));
        Activity c2 = checkin(41);
        // The test waits for clockout to become enabled before tapping it.
        until(() -> c2.findViewById(R.id.clockout).isEnabled());
        click(c2, R.id.clockout);
        assertEquals(Tab.class, next(c2).getClass());
        // Reads the row fetched before clock-out, so this relies on that row object showing the
        // later update.
        assertTrue(r.get("checkout").startsWith(LocalDate.now().toString()));
        assertEquals("41 Main St ,Springfield,USA", r.get("location_out"));
    }

    @Test
    public void logoutReturnsToLoginAndClearsLocalStore() {
        TabActivity t = owner();
        // stored() counts rows in the app's local database; entering as owner leaves one there.
        assertEquals(1, stored());
        tab(t, 3).getParent().onBackPressed(); // back on the More tab's root asks first
        assertEquals("Do you wish to logout from your account?", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(t.isFinishing());
        assertEquals(0, stored());
        // Each logout button (account screen, timesheet tab 0, check-in screen, access-code
        // screen) must end on Login with the local store emptied.
        click(account(owner()), R.id.logoutaccount);
        assertLoggedOut();
        click(tab(owner(), 0), R.id.logouttimesheet);
        assertLoggedOut();
        click(checkin(40), R.id.checkinglogout);
        assertLoggedOut();
        // Passes through the check-in path again, which logs in, before the access-code screen's
        // own logout is tried.
        checkin(40);
        click(login(email, password), R.id.logoutaccess);
        assertLoggedOut();
    }

    // ---- manager account ----

    @Test
    public void dashboardFlagListsTasksWithNewItemsAndDismissesThem() throws Exception {
        // Tab 3's icon is "other" while the company has no task with new items, "red_other" once
        // it has.
        assertEquals(R.drawable.other, moreIcon(owner()));
        // Each call makes a task from a catalogue template, then adds catalogue items after it;
        // these later items are what the dashboard counts.
        newItems("Opening checklist", "Check the suction");
        newItems("Closing checklist", "Lock the door");
        TabActivity t = owner();
        assertEquals(R.drawable.red_other, moreIcon(t));
        Activity a = account(t);
        // The dashboard button is lightorange while new items wait.
        assertEquals(R.drawable.lightorange, shadowOf(a.findViewById(R.id.dashboard).getBackground()).getCreatedFromResId());
        click(a, R.id.dashboard);
        Activity d = top(t);
        ListView lv = d.findViewById(R.id.listView30);
        // The list is filled in the background, so the test waits for both tasks' rows.
        until(() -> rows(lv) == 2);
        assertEquals("Welcome To Acme Dental", text(d, R.id.titletext));
        assertEquals("Opening checklist", text(row(lv, 0), R.id.dashheading));
        row(lv, 0).findViewById(R.id.dismissitem).performClick();
        toasted("This Task has been Dismissed");
        assertEquals(1, rows(lv));
        assertEquals("Closing checklist", text(row(lv, 0), R.id.dashheading));
        // After one dismissal the backend's newest() reports a single task left.
        assertEquals(1, new UserFunctions().newest(company().get("id")).getInt("totaltask"));
        // Clears the last toast so the next toasted() waits for a new toast rather than matching
        // the first one.
        ShadowToast.reset();
        row(lv, 0).findViewById(R.id.dismissitem).performClick();
        toasted("This Task has been Dismissed");
        assertEquals(0, rows(lv));
        // Backing out of the dashboard and the account screen, then reopening the account screen,
        // shows the plain button and the plain More icon again.
        d.onBackPressed();
        top(t).onBackPressed();
        idle();
        Activity b = account(t);
        assertEquals(R.drawable.buttonbackground, shadowOf(b.findViewById(R.id.dashboard).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.other, moreIcon(t));
    }

    @Test
    public void newTaskItemsAreAddedOneOrAllOrDismissed() {
        TabActivity t = owner();
        // Three items come after the task, so all three count as new.
        Store.Row task = newItems("Opening checklist", "Check the suction", "Wipe the chairs", "Empty the trap");
        ListView d = open(t, R.id.dashboard).findViewById(R.id.listView30);
        until(() -> rows(d) == 1);
        row(d, 0).findViewById(R.id.viewitem).performClick();
        ListView lv = top(t).findViewById(R.id.listView31);
        // viewitem opens the task's item list with one row for each of the three new items.
        until(() -> rows(lv) == 3);
        assertEquals("Wipe the chairs", text(row(lv, 1), R.id.content));
        // Adding row 1 turns its button text to "Added" while row 0 stays unadded, and stores a
        // taskitem for that title.
        row(lv, 1).findViewById(R.id.contentadding).performClick();
        until(() -> added(lv, 1) && !added(lv, 0));
        assertNotNull(backend.store.first("taskitem", "taskid", task.get("id"), "opttitle", "Wipe the chairs"));
        // addallitems adds the rest; the item already added is not stored a second time, as the
        // size check below shows.
        click(top(t), R.id.addallitems);
        until(() -> added(lv, 0) && added(lv, 2));
        assertNotNull(backend.store.first("taskitem", "taskid", task.get("id"), "opttitle", "Empty the trap"));
        assertEquals(1, backend.store.where("taskitem", "taskid", task.get("id"), "opttitle", "Wipe the chairs").size());
        click(top(t), R.id.dismissmessage);
        // Dismissing here deletes the whole task and empties its list.
        assertEquals("This Task has been deleted !!!", toast());
        until(() -> rows(lv) == 0);
    }

    @Test
    public void profileIsShownAndEdited() {
        // A state containing a comma checks that editing city and email leaves other fields whole.
        company().put("state", "Illinois, Sangamon County Seat");
        TabActivity t = owner();
        Activity d = open(t, R.id.accdetail);
        until(() -> text(d, R.id.acccompanycode).equals("Acme Dental"));
        assertEquals(company().get("accesscode"), text(d, R.id.accaccesscode));
        // City is read-only on the details screen; edits happen on the screen opened by R.id.edit.
        assertFalse(d.findViewById(R.id.acccity).isEnabled());
        click(d, R.id.edit);
        Activity e = top(t);
        until(() -> text(e, R.id.editcity).equals("Springfield"));
        type(e, R.id.editcity, "Peoria");
        type(e, R.id.edpersonalemail, "ann@example.org");
        click(e, R.id.editupdaterecord);
        toasted("Updation Successful");
        assertEquals("Peoria", company().get("city"));
        assertEquals("ann@example.org", company().get("personal_email"));
        assertEquals("Illinois, Sangamon County Seat", company().get("state"));
        // After the update the top screen shows the details again with the new city.
        Activity back = top(t);
        until(() -> text(back, R.id.acccity).equals("Peoria"));
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() {
        Activity p = open(owner(), R.id.chngepwd);
        // Types the current password, the new one and its confirmation into three fields that sit
        // next to each other.
        fill(p, R.id.currentpassword, password, "newpw9", "newpw9");
        click(p, R.id.updatepassword);
        toasted("Updation Successful");
        assertEquals(AccessCode.class, login(email, "newpw9").getClass());
        // The old password now fails at the server, so the message view appears.
        Login l = tryLogin(email, password);
        until(() -> shown(l, R.id.message));
    }

    @Test
    public void newMasterCodeOpensOwnerTabs() {
        Activity c = open(owner(), R.id.chngemstercode);
        // The current master code must be given before the new code "8642" is saved and accepted
        // at AccessCode.
        fill(c, R.id.currentaccess, company().get("accesscode"), "8642", "8642");
        click(c, R.id.updateaccess);
        toasted("Updation Successful");
        assertEquals("8642", company().get("accesscode"));
        assertEquals(Tab.class, enter("8642").getClass());
    }

    @Test
    public void accountFormsRefuseEmptyMismatchedOrWrongInput() {
        TabActivity t = owner();
        click(open(t, R.id.accdetail), R.id.edit);
        Activity edit = top(t);
        until(() -> text(edit, R.id.editcity).equals("Springfield"));
        click(edit, R.id.editupdaterecord); // personal email still empty
        assertEquals("Please enter all the entries", alert());
        // Each entry holds the account-screen button, the first of its three fields and its submit
        // button, so both forms go through the same three refusals.
        int[][] forms = {{R.id.chngepwd, R.id.currentpassword, R.id.updatepassword}, {R.id.chngemstercode, R.id.currentaccess, R.id.updateaccess}};
        for (int[] f : forms) {
            Activity a = open(owner(), f[0]);
            click(a, f[2]);
            assertEquals("All fields are mandatory", alert());
            // "5678" against "5679" fails the match check; the next pass has a wrong current value
            // with matching new ones and fails at the server.
            fill(a, f[1], "1234", "5678", "5679");
            click(a, f[2]);
            assertEquals("Fields 2 and 3 are not matching", alert());
            fill(a, f[1], "nottheone", "5678", "5678");
            click(a, f[2]);
            toasted("Updation Failed");
            // Clears the toast so the next form's "Updation Failed" must be shown afresh.
            ShadowToast.reset();
        }
        // None of the refused forms changed the stored password or access code.
        assertEquals(password, company().get("password"));
        assertNotEquals("5678", company().get("accesscode"));
    }

    // ---- helpers ----

    private Login tryLogin(String mail, String pwd) {
        // Unlike login(), this does not wait for a next screen, so a refused attempt can be
        // checked on the Login screen itself.
        Login l = start(Login.class);
        type(l, R.id.loginemail, mail);
        type(l, R.id.loginpwd, pwd);
        click(l, R.id.loginenter);
        return l;
    }

    private static void register(Activity r, String mail, String pwd, String again) {
        // Sets email, password and confirmation, which sit together in the layout; the ten other
        // fields get fixed values.
        fill(r, R.id.emailregis, mail, pwd, again);
        int[] ids = {R.id.companyname, R.id.firstname, R.id.lastname, R.id.address, R.id.city, R.id.state, R.id.country,
                R.id.zipcode, R.id.phone, R.id.fax};
        String[] v = {"Bright Smiles", "Cy", "Park", "9 Elm St", "Peoria", "IL", "USA", "61602", "5550200", "5550201"};
        for (int i = 0; i < ids.length; i++) type(r, ids[i], v[i]);
        click(r, R.id.submit);
    }

    /** Types three values into the field given and the two that follow it in the layout. */
    private static void fill(Activity a, int first, String... values) {
        // Writes as many sibling fields as values are given, starting at the given one; fewer
        // following TextView siblings would end in an index or cast failure.
        View v = a.findViewById(first);
        android.view.ViewGroup g = (android.view.ViewGroup) v.getParent();
        for (int i = 0; i < values.length; i++) ((TextView) g.getChildAt(g.indexOfChild(v) + i)).setText(values[i]);
    }

    /** Logs in to Checkinoption with the master code, the device standing at the given latitude. */
    private Activity checkin(int latitude) {
        // paid() is needed so the login leads to AccessCode, where the master code opens the
        // check-in screen.
        paid();
        Activity a = login(email, password);
        type(a, R.id.accesscode, company().get("accesscode"));
        click(a, R.id.loginaccess);
        Activity c = next(a);
        // Permission and position are set only after the check-in screen exists, but before any
        // tap on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        // Longitude is fixed; Places reads only the latitude.
        l.setLongitude(-89);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        return c;
    }

    private static int stored() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).getRowCount();
    }

    private static void assertLoggedOut() {
        // Drains every intent the application started and keeps the last; with none, last stays
        // null and the assertion fails with a NullPointerException.
        Intent i, last = null;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = i;
        assertEquals(Login.class.getName(), last.getComponent().getClassName());
        assertEquals(0, stored());
    }

    private static android.content.SharedPreferences prefs() {
        // Reads the same "fff" preferences where the staff id is checked.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fff", Context.MODE_PRIVATE);
    }

    /** The company's task made from a catalogue template, with catalogue items added after it. */
    private Store.Row newItems(String template, String... titles) {
        // The template must already exist in the "taskcat" catalogue; its id is passed to
        // createtask in both the first and the third place.
        String cat = backend.store.first("taskcat", "name", template).get("id");
        new UserFunctions().createtask(cat, company().get("id"), cat);
        // "datacollecction" is the store's column name as the app uses it.
        for (String title : titles) backend.store.add("taskcatitem", "catid", cat, "title", title, "datacollecction", "No");
        return backend.store.first("task", "companyid", company().get("id"), "catid", cat);
    }

    private static int moreIcon(TabActivity t) {
        // Child 3 of the tab widget is the More tab; the drawable's resource id shows which icon
        // it shows.
        return shadowOf(((ImageView) t.getTabWidget().getChildAt(3).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static Activity account(TabActivity t) {
        // Every account screen is reached from the More tab's accountmain button.
        click(tab(t, 3), R.id.accountmain);
        return top(t);
    }

    private static Activity open(TabActivity t, int button) {
        click(account(t), button);
        return top(t);
    }

    private static int rows(ListView lv) {
        // -1 while no adapter is set, so a wait for zero rows cannot pass before the list has
        // loaded.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static View row(ListView lv, int i) {
        // A null convertView makes the adapter build a fresh row, whatever the ListView has laid
        // out.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void toasted(String s) {
        // Passes as soon as the latest toast has this text, so an older toast with the same text
        // would satisfy it; callers reset first where that matters.
        until(() -> s.equals(toast()));
    }

    private static boolean added(ListView lv, int i) {
        // Checks the row count first, so an index past the end gives false rather than an
        // exception.
        return rows(lv) > i && "Added".equals(text(row(lv, i), R.id.contentadding));
    }
}
