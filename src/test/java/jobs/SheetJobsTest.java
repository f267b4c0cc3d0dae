/*
 * Drives the owner's Spreadsheet tab under Robolectric and checks both what the screens show and
 * the backend store rows they change. Setup helpers build state through direct UserFunctions
 * calls: activating a template, adding members, assigning sheets and submitting a member's copy.
 * menu then logs the owner in, opens a button of tab 5 and keeps the TabActivity in tabs. rows,
 * tap, views, cells and press all read the screen through top(tabs), so menu (or list, which calls
 * it) must run first in each test. The first tests follow normal jobs; the later ones check
 * refusals and error messages.
 */
package jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import backend.Store;
import cylatro.co.in.ExcelDisplay;
import cylatro.co.in.PendingSpreadsheet;
import cylatro.co.in.R;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Spreadsheet jobs of the owner, from the Spreadsheet tab, then the rules and error paths they rest on. */
public class SheetJobsTest extends App {
    /**
     * A single UserFunctions instance makes the setup calls, so a test's UI part starts from store
     * rows that are known in advance.
     */
    private final UserFunctions uf = new UserFunctions();
    /**
     * Set by menu and null until then; every helper that reads top(tabs) needs a menu or list call
     * earlier in the same test.
     */
    private TabActivity tabs;

    /**
     * The logged-in company's id; every setup call and store lookup in this class is scoped to it.
     */
    private String uid() {
        return company().get("id");
    }

    /** Activates a library template for this company (as SelectSheet does) and gives the sheet. */
    private Store.Row sheet(String template) {
        uf.createspreadsheet(uid(), template);
        // The lookup matches company and template id together, so activating the same template
        // twice would still return the first matching sheet row.
        return backend.store.first("sheet", "companyid", uid(), "tablecatid", template);
    }

    private String member(String name) {
        uf.addMember("Nurse", name, name + "@example.com", name.substring(0, 3) + "9", "", "", "", uid(), "", "");
        // Read back by name, so two members with the same name in one company would both return
        // the first row.
        return backend.store.first("member", "companyid", uid(), "name", name).get("id");
    }

    /** Opens a button of the owner's Spreadsheet menu and returns the screen it shows. */
    private Activity menu(int button) {
        ReflectionHelpers.callStaticMethod(ShadowWindowManagerGlobal.class, "setInTouchMode", // as a finger uses the screen
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Each call logs the owner in again, so tabs always points at the newest session; the
        // returned screen is whatever the Spreadsheet menu button put on top.
        tabs = owner();
        click(tab(tabs, 5), button);
        return top(tabs);
    }

    /** Sheet list, "show all": the master list with the given number of rows. */
    private ListView list(int rows) {
        // The master list needs the show-all button on the sheet-list screen; rows then accepts
        // listView15 only once its adapter holds exactly the given count.
        click(menu(R.id.sheetlist), R.id.spreadsheettwoshowall);
        return rows(R.id.listView15, rows);
    }

    private ListView rows(int id, int n) {
        // A one-element array lets the lambda store the view it finds, because captured locals
        // must be effectively final; the lookup repeats on each check because the screen on top
        // can change between checks.
        ListView[] lv = new ListView[1];
        until(() -> (lv[0] = top(tabs).findViewById(id)) != null && lv[0].getAdapter() != null
                && lv[0].getAdapter().getCount() == n);
        return lv[0];
    }

    private static View row(ListView lv, int i) {
        // Passing null asks the adapter to build a fresh view, so the result reflects the
        // adapter's current data and its listeners, not the view attached on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Taps a view of a list row and returns the screen on top afterwards. */
    private Activity tap(ListView lv, int i, int id) {
        row(lv, i).findViewById(id).performClick();
        until(() -> true);
        return top(tabs);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) {
        // Only the latest toast is compared, so when the same text must appear twice, a test
        // resets ShadowToast in between, as activatingTwiceOrACategoryIsRefused does.
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The views of a type on the screen on top, in layout order. */
    private <T extends View> List<T> views(Class<T> type) {
        List<T> out = new ArrayList<>();
        // A depth-first walk from the decor view, so the list follows layout order; cells indexes
        // and press's first match both depend on that order.
        walk(top(tabs).getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void walk(View v, Class<T> type, List<T> out) {
        // A matching ViewGroup is added before its children, keeping parent-before-child order.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** The grid's editable cells once the screen on top shows n of them. */
    private List<EditText> cells(int n) {
        List<EditText> c = new ArrayList<>();
        until(() -> {
            c.clear();
            // The list is rebuilt on every check so that a stale result never passes, and disabled
            // EditTexts are left out of the count.
            for (EditText e : views(EditText.class)) if (e.isEnabled()) c.add(e);
            return c.size() == n;
        });
        return c;
    }

    private static void fill(List<EditText> cells, int from, String... values) {
        // Writes values into consecutive cells starting at index from; with three columns, from =
        // 9 is the first cell of the fourth row, and an index past the list throws.
        for (int i = 0; i < values.length; i++) cells.get(from + i).setText(values[i]);
    }

    private void press(String label) {
        // Clicks the first button in layout order whose text equals the label exactly; if none
        // matches, an AssertionError names the label.
        for (Button b : views(Button.class))
            if (b.getText().toString().equals(label)) {
                b.performClick();
                until(() -> true);
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /** The stored cell values of a grid (a sheet or a member's copy), in the order saved (row by row). */
    private List<String> stored(String grid) {
        List<String> out = new ArrayList<>();
        // Values come back in the store's order for the grid id, and the assertions take that to
        // be save order, row by row.
        for (Store.Row c : backend.store.where("sheetcell", "grid", grid)) out.add(c.get("cellvalue"));
        return out;
    }

    private static boolean shows(Activity a, int label) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both give false; a missing view
        // makes findViewById return null and this throw.
        return a.findViewById(label).getVisibility() == View.VISIBLE;
    }

    /** A member's copy of the sheet (with the owner's Comment column), filled and submitted through the member's calls. */
    private Store.Row submitted(Store.Row sh, String name, String... values) {
        String staff = member(name);
        // The assignment comes before the copy lookup, and assignedspreadsheet runs before
        // membersheet is read for this staff id.
        uf.assignspreadsheettomember(uid(), staff, sh.get("id"));
        uf.assignedspreadsheet(uid(), staff);
        Store.Row copy = backend.store.first("membersheet", "staffid", staff);
        ArrayList<String> cols = new ArrayList<>();
        // Column ids include the Comment column added in review, so for template 21 there are four
        // and n is "4".
        for (Store.Row c : backend.store.where("sheetcolumn", "sheetid", sh.get("id"))) cols.add(c.get("id"));
        String n = String.valueOf(cols.size());
        // The row count is values.length / cols.size(): four values over four columns give one
        // row. Values that are not a multiple of the column count are dropped by the integer
        // division.
        uf.submittoowner1(staff, copy.get("assignid"), uid(), copy.get("id"), n, n, values.length / cols.size(),
                new ArrayList<>(Arrays.asList(values)), n, cols);
        return copy;
    }

    /** A sheet with a Comment column and Annie's submitted copy; opens the list of submitted sheets. */
    private Store.Row review() {
        // Template 21 has Patient, Procedure and Amount. With Comment added there are four
        // columns, which match the four values Annie submits; the last of them is an empty
        // comment.
        Store.Row sh = sheet("21");
        uf.listaddcolumn(uid(), sh.get("id"), "Comment", "20", "Alpha");
        Store.Row copy = submitted(sh, "Annie", "Ann", "Filling", "50", "");
        menu(R.id.finalsheet);
        return copy;
    }

    private static String get(String url) throws Exception {
        // Reads the whole resource at the URL as UTF-8 text; used both for the download request's
        // URI and for the WebView's last loaded URL.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Spinner position 1 is chosen because position 0 is a category entry that is refused, as the
     * later test shows. The column preview must list three columns before enter, and the stored
     * sheet then has the same three.
     */
    @Test
    public void activatesSheetFromLibrary() {
        Activity a = menu(R.id.selectsheet);
        Spinner sp = a.findViewById(R.id.selectsheetspinner);
        until(() -> sp.getCount() > 0);
        sp.setSelection(1);
        ListView cols = a.findViewById(R.id.selectsheetlistview);
        until(() -> cols.getAdapter() != null && cols.getAdapter().getCount() == 3);
        click(a, R.id.selectsheetenter);
        toast("This Spreadsheet has been activated !!!");
        Store.Row sh = backend.store.first("sheet", "companyid", uid());
        assertEquals("Daily production", sh.get("tabletitle"));
        assertEquals(3, backend.store.where("sheetcolumn", "sheetid", sh.get("id")).size());
    }

    /**
     * Deactivating Daily production sets its status to "No" and drops it from the active list,
     * leaving Supply order alone. statusbtnn then lists the inactive sheets, which is only Daily
     * production.
     */
    @Test
    public void browsesMasterListAndDeactivates() {
        Store.Row daily = sheet("21");
        sheet("31");
        ListView lv = list(2);
        assertEquals("Daily production", text(row(lv, 0), R.id.namespreadsheet));
        assertEquals("Private", text(row(lv, 0), R.id.assigntypeinfo));
        tap(lv, 0, R.id.active_inactivespreadsheet);
        until(() -> "No".equals(daily.get("status")));
        rows(R.id.listView15, 1);
        assertEquals("Supply order", text(row(lv, 0), R.id.namespreadsheet));
        click(top(tabs), R.id.statusbtnn);
        rows(R.id.listView15, 1);
        assertEquals("Daily production", text(row(lv, 0), R.id.namespreadsheet));
    }

    /**
     * Template 31 starts with three columns, so Supplier becomes the fourth, at index 3. Renaming
     * updates the stored tabletitle and the list row.
     */
    @Test
    public void editsSheetStructure() {
        Store.Row sh = sheet("31");
        Activity edit = tap(list(1), 0, R.id.btnedittxt);
        assertEquals("Supply order", text(edit, R.id.edspname));
        type(edit, R.id.edspname, "Orders");
        click(edit, R.id.updatebtnsubcat);
        assertEquals("Orders", sh.get("tabletitle"));
        ListView lv = rows(R.id.listView15, 1);
        assertEquals("Orders", text(row(lv, 0), R.id.namespreadsheet));

        Activity add = tap(lv, 0, R.id.add_column);
        type(add, R.id.entercolumnname, "Supplier");
        type(add, R.id.entercolumnwidth, "20");
        click(add, R.id.btnudhai);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The type dialog's item 1 is picked and confirmed; the button label then reads "Alpha",
        // which is the column type later stored with width 20.
        shadowOf(d).clickOnItem(1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "Alpha".equals(text(add, R.id.btnudhai)));
        click(add, R.id.addcolumn);
        toast("Column added successfully");
        Store.Row col = backend.store.first("sheetcolumn", "sheetid", sh.get("id"), "columnname", "Supplier");
        assertEquals("Alpha 20", col.get("columntype") + " " + col.get("columnwidth"));

        ListView cols = rows(R.id.listView15, 1);
        tap(cols, 0, R.id.view_column);
        cols = rows(R.id.listView28, 4);
        assertEquals("Supplier", text(row(cols, 3), R.id.columnname));
        Store.Row item = backend.store.first("sheetcolumn", "sheetid", sh.get("id"), "columnname", "Item");
        // Toggling the active control of row 0, the Item column, sets that column's status to "0".
        tap(cols, 0, R.id.columnactive);
        until(() -> "0".equals(item.get("status")));
        // The list is fetched again after the toggle; deleting row 3 removes Supplier and leaves
        // three columns, with no stored row for it.
        tap(rows(R.id.listView28, 4), 3, R.id.delete);
        rows(R.id.listView28, 3);
        assertNull(backend.store.first("sheetcolumn", "sheetid", sh.get("id"), "columnname", "Supplier"));
    }

    /**
     * An assignment made through the store appears in the sheet's member list; removing it clears
     * every sheetassign row for the sheet and empties the list.
     */
    @Test
    public void showsAndRemovesAssignedMembers() {
        Store.Row sh = sheet("21");
        String ann = member("Annie");
        uf.assignspreadsheettomember(uid(), ann, sh.get("id"));
        tap(list(1), 0, R.id.viewmembersforspreadsheet);
        ListView lv = rows(R.id.listView18, 1);
        assertEquals("Annie", text(row(lv, 0), R.id.viewmemberspread));
        tap(lv, 0, R.id.viewmemberremove);
        until(() -> backend.store.where("sheetassign", "sheetid", sh.get("id")).isEmpty());
        rows(R.id.listView18, 0);
    }

    /**
     * The first queued DownloadManager request must carry the three template headers. next(a) is
     * then expected to be ExcelDisplay, and its WebView must show the same table.
     */
    @Test
    public void downloadsMasterSheetAsExcel() throws Exception {
        sheet("21");
        Activity a = tap(list(1), 0, R.id.btndownload);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        String file = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        assertTrue(get(file).contains("<th>Patient</th><th>Procedure</th><th>Amount</th>"));
        Activity excel = next(a);
        assertEquals(ExcelDisplay.class, excel.getClass());
        String shown = shadowOf((WebView) excel.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(get(shown).contains("<th>Patient</th>"));
    }

    /**
     * The empty sheet offers 18 editable cells. Column 0 (Patient) takes text and column 2
     * (Amount) takes numbers. After saving two rows the grid offers 9 cells: 6 for the rows and a
     * further row whose index 8 holds 80, the Amount sum 50 + 30.
     */
    @Test
    public void fillsMasterSheetRows() {
        Store.Row sh = sheet("21");
        tap(list(1), 0, R.id.view_row);
        List<EditText> c = cells(18);
        assertEquals(InputType.TYPE_CLASS_TEXT, c.get(0).getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER, c.get(2).getInputType());
        fill(c, 0, "Ann", "Filling", "50", "Bob", "Cleaning", "30");
        press("Save");
        toast("Spreadsheet Updated");
        assertEquals(Arrays.asList("Ann", "Filling", "50", "Bob", "Cleaning", "30"), stored(sh.get("id")));
        c = cells(9);
        assertEquals("Bob", c.get(3).getText().toString());
        assertEquals("80", c.get(8).getText().toString());
    }

    @Test
    public void assignsSheetPrivately() {
        sheet("21");
        Store.Row supply = sheet("31");
        member("Annie");
        String bella = member("Bella");
        Activity a = menu(R.id.assignsheet);
        Spinner sheets = a.findViewById(R.id.selectspreadsheetassign), members = a.findViewById(R.id.selectmemberforspreadsheet);
        until(() -> sheets.getCount() == 2 && members.getCount() == 2);
        // Position 1 in each spinner picks the second sheet, Supply order, and the second member,
        // Bella; the assignment row is found by the Supply order sheet id.
        sheets.setSelection(1);
        members.setSelection(1);
        until(() -> true);
        click(a, R.id.enterassignspreadsheet);
        until(() -> shows(a, R.id.successfullyassignedspsh));
        Store.Row as = backend.store.first("sheetassign", "sheetid", supply.get("id"));
        assertEquals(bella, as.get("staffid"));
        assertEquals("Private", as.get("assigntype"));
    }

    @Test
    public void assignsSheetSharedToMembers() {
        Store.Row sh = sheet("21");
        member("Annie");
        member("Bella");
        Activity a = menu(R.id.assignsheetshared);
        ListView lv = rows(R.id.lvforassignsharedsp, 2);
        // Ticks both member rows, so the enter button creates one Shared assignment row per
        // member, two in all.
        for (int i = 0; i < 2; i++) row(lv, i).findViewById(R.id.checkboxsharedassignsp).performClick();
        click(a, R.id.enterassignspreadsheet);
        until(() -> "Selected spreadsheet successfully assigned to All staff member!".equals(text(a, R.id.alreadyassignedspsh)));
        assertEquals(2, backend.store.where("sheetassign", "sheetid", sh.get("id"), "assigntype", "Shared").size());
        tap(list(1), 0, R.id.view_row);
        // The master grid of the shared sheet is saved through the "Save And Unlock" button and
        // stores the first row's three values.
        fill(cells(18), 0, "Ann", "Filling", "50");
        press("Save And Unlock");
        toast("Spreadsheet Updated");
        assertEquals(Arrays.asList("Ann", "Filling", "50"), stored(sh.get("id")));
        rows(R.id.listView15, 1);
    }

    /**
     * Annie's copy is listed as Pending Review. Print needs external storage mounted on the shadow
     * first, and writes a non-empty screenshot under TimeClockAnytime. Closing as reviewed stores
     * "Finalized" on the copy while the list shows "Reviewed".
     */
    @Test
    public void reviewsSubmittedSheet() {
        Store.Row copy = review();
        ListView lv = rows(R.id.listView17, 1);
        View r = row(lv, 0);
        assertEquals("Daily production", text(r, R.id.finaltasklistname));
        assertEquals("Annie", text(r, R.id.finalmembername));
        assertEquals("Pending Review", text(r, R.id.finalstatus));
        tap(lv, 0, R.id.finaltasklistname);
        cells(2);
        assertTrue(views(EditText.class).stream().anyMatch(e -> e.getText().toString().equals("Filling")));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press("Print");
        toast("File exported to /sdcard/TimeClockAnytime/screenshot0.jpg");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TimeClockAnytime/screenshot0.jpg").length() > 0);
        press("Closed as Reviewed");
        until(() -> "Finalized".equals(copy.get("status")));
        assertEquals("Reviewed", text(row(rows(R.id.listView17, 1), 0), R.id.finalstatus));
    }

    // ---- rules and error paths

    @Test
    public void activatingTwiceOrACategoryIsRefused() {
        sheet("21");
        Activity a = menu(R.id.selectsheet);
        Spinner sp = a.findViewById(R.id.selectsheetspinner);
        until(() -> sp.getCount() > 0);
        click(a, R.id.selectsheetenter); // position 0: the category "Production"
        toast("This Spreadsheet has already been activated !!!");
        ShadowToast.reset();
        sp.setSelection(1);
        until(() -> true);
        click(a, R.id.selectsheetenter);
        toast("This Spreadsheet has already been activated !!!");
        assertEquals(1, backend.store.where("sheet", "companyid", uid()).size());
    }

    /**
     * Spinner position 0 is Annie, who has Supply order. After going back, position 1 is Bella,
     * who has nothing assigned, and an alert reports that.
     */
    @Test
    public void listsSheetsOfOneMember() {
        sheet("21");
        Store.Row supply = sheet("31");
        uf.assignspreadsheettomember(uid(), member("Annie"), supply.get("id"));
        member("Bella");
        click(menu(R.id.sheetlist), R.id.spreadsheettwoselectmember);
        Activity pick = top(tabs);
        Spinner sp = pick.findViewById(R.id.memberforviewspreadsheet);
        until(() -> sp.getCount() == 2);
        click(pick, R.id.showspreadsheetofmember);
        assertEquals("Supply order", text(row(rows(R.id.listView15, 1), 0), R.id.namespreadsheet));
        top(tabs).onBackPressed();
        Spinner sp2 = top(tabs).findViewById(R.id.memberforviewspreadsheet);
        until(() -> sp2.getCount() == 2);
        sp2.setSelection(1);
        until(() -> true);
        click(top(tabs), R.id.showspreadsheetofmember);
        until(() -> "No Spreadsheet available for selected member".equals(alert()));
    }

    /**
     * The width is left empty, so the column is refused and the template's three columns stay.
     */
    @Test
    public void columnNeedsNameAndWidth() {
        Store.Row sh = sheet("31");
        Activity add = tap(list(1), 0, R.id.add_column);
        type(add, R.id.entercolumnname, "Supplier");
        click(add, R.id.addcolumn);
        toast("Please Fill All the entries");
        assertEquals(3, backend.store.where("sheetcolumn", "sheetid", sh.get("id")).size());
    }

    @Test
    public void sheetWithoutMembersSaysSo() {
        sheet("21");
        tap(list(1), 0, R.id.viewmembersforspreadsheet);
        until(() -> "No Staff assigned for selected spreadsheet!".equals(alert()));
    }

    @Test
    public void addsAndDeletesMasterRows() {
        Store.Row sh = sheet("21");
        ArrayList<String> cols = new ArrayList<>();
        for (Store.Row c : backend.store.where("sheetcolumn", "sheetid", sh.get("id"))) cols.add(c.get("id"));
        // Stores two rows of three values (6 / 3 = 2) as the master rows, so the grid opens with 9
        // editable cells.
        uf.savecolumn("3", uid(), cols, 2, new ArrayList<>(Arrays.asList("Ann", "Filling", "50", "Bob", "Cleaning", "30")),
                sh.get("id"), "3");
        tap(list(1), 0, R.id.view_row);
        cells(9);
        press("Add-Row");
        // Add-Row adds three cells at indexes 9 to 11. After saving, the last of 12 cells reads
        // 100, which is 50 + 30 + 20.
        List<EditText> c = cells(12);
        fill(c, 9, "Cy", "X-ray", "20");
        press("Save");
        toast("Spreadsheet Updated");
        assertEquals(9, stored(sh.get("id")).size());
        assertEquals("100", cells(12).get(11).getText().toString());
        // Every button with id 0 is clicked; only the first row's delete matches, so Ann's row
        // goes and Bob's and Cy's values remain.
        for (Button b : views(Button.class)) if (b.getId() == 0) b.performClick(); // the first row's delete
        toast("Successfully Deleted!");
        assertEquals(Arrays.asList("Bob", "Cleaning", "30", "Cy", "X-ray", "20"), stored(sh.get("id")));
    }

    /**
     * Annie already holds the sheet privately, so a second private assignment shows the
     * already-assigned label. After that assignment is removed and the sheet is shared with Bella,
     * a private assignment shows the shared label, and the sheet keeps one assignment row.
     */
    @Test
    public void privateAssignmentTwiceOrToSharedSheetIsRefused() {
        Store.Row sh = sheet("21");
        String annie = member("Annie");
        uf.assignspreadsheettomember(uid(), annie, sh.get("id"));
        Activity a = menu(R.id.assignsheet);
        Spinner members = a.findViewById(R.id.selectmemberforspreadsheet);
        until(() -> members.getCount() == 1);
        click(a, R.id.enterassignspreadsheet);
        until(() -> shows(a, R.id.alreadyassignedspsh));
        uf.removemember(backend.store.first("sheetassign", "sheetid", sh.get("id")).get("id"), annie, uid());
        uf.assignspreadsheettomemberasshared(sh.get("id"), uid(), member("Bella"));
        Activity b = menu(R.id.assignsheet);
        until(() -> ((Spinner) b.findViewById(R.id.selectmemberforspreadsheet)).getCount() == 2);
        click(b, R.id.enterassignspreadsheet);
        until(() -> shows(b, R.id.sharedassignedspsh));
        assertEquals(1, backend.store.where("sheetassign", "sheetid", sh.get("id")).size());
    }

    /**
     * Shared assignment over Annie's private one gives the "In order to assign as Shared" message.
     * After it is switched to shared, entering again reports that the member is already assigned.
     */
    @Test
    public void sharedAssignmentRefusedOverPrivateOrTwice() {
        Store.Row sh = sheet("21");
        String annie = member("Annie");
        uf.assignspreadsheettomember(uid(), annie, sh.get("id"));
        Activity a = menu(R.id.assignsheetshared);
        row(rows(R.id.lvforassignsharedsp, 1), 0).findViewById(R.id.checkboxsharedassignsp).performClick();
        click(a, R.id.enterassignspreadsheet);
        until(() -> text(a, R.id.alreadyassignedspsh).startsWith("In order to assign as Shared"));
        uf.removemember(backend.store.first("sheetassign", "sheetid", sh.get("id")).get("id"), annie, uid());
        uf.assignspreadsheettomemberasshared(sh.get("id"), uid(), annie);
        click(a, R.id.enterassignspreadsheet);
        until(() -> "Selected member already assigned to selected Spreadsheet!".equals(text(a, R.id.alreadyassignedspsh)));
    }

    @Test
    public void commentsAndSendsBackSubmittedSheet() {
        Store.Row copy = review();
        tap(rows(R.id.listView17, 1), 0, R.id.finaltasklistname);
        cells(2).get(0).setText("Check the amount");
        press("Save Comment");
        toast("Successful Saved...");
        assertEquals(Arrays.asList("Ann", "Filling", "50", "Check the amount"), stored(copy.get("id")));
        cells(2);
        press("Send Back to Member");
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Spreadsheet Returned for clarification!".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        assertEquals("Rejected", copy.get("spreadsheetType"));
        rows(R.id.listView17, 0);
    }

    /**
     * Tapping the status label opens PendingSpreadsheet rather than the review grid. Closing as
     * not accepted stores "Not finalized", while the list shows "Not Accepted".
     */
    @Test
    public void pendingSheetClosedAsNotAccepted() {
        Store.Row copy = review();
        tap(rows(R.id.listView17, 1), 0, R.id.finalstatus);
        assertEquals(PendingSpreadsheet.class, top(tabs).getClass());
        cells(4);
        press("Closed as Not Accepted");
        until(() -> "Not finalized".equals(copy.get("status")));
        assertEquals("Not Accepted", text(row(rows(R.id.listView17, 1), 0), R.id.finalstatus));
    }

    @Test
    public void downloadsAndEmailsTheTappedSheet() throws Exception {
        Store.Row sh = sheet("21");
        uf.listaddcolumn(uid(), sh.get("id"), "Comment", "20", "Alpha");
        submitted(sh, "Annie", "Ann", "Filling", "50", "");
        submitted(sh, "Bella", "Bea", "Crown", "90", "");
        menu(R.id.finalsheet);
        ListView lv = rows(R.id.listView17, 2);
        // The expected patient name follows whichever member appears in row 0, so the test does
        // not depend on list order.
        String first = text(row(lv, 0), R.id.finalmembername).equals("Annie") ? "Ann" : "Bea"; // not the last row loaded
        Activity a = tap(lv, 0, R.id.btndownload);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(get(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString()).contains("<td>" + first + "</td>"));
        String shown = shadowOf((WebView) next(a).findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(get(shown).contains("<td>" + first + "</td>"));
        tap(lv, 0, R.id.btnemail);
        // The started intent carries the send intent under EXTRA_INTENT; its type must be the
        // Excel MIME type and its stream file must hold the tapped row's data.
        Intent send = startedBy(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", send.getType());
        Uri sheet = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new String(Files.readAllBytes(Paths.get(sheet.getPath()))).contains("<td>" + first + "</td>"));
    }
}
