// Jobs: staff and data-collection reports, charts, goals, documents and help, from the app's start.
package jobs;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import backend.Store;
import cylatro.co.in.Bargraph;
import cylatro.co.in.Barline;
import cylatro.co.in.Dailylinegraph;
import cylatro.co.in.ExcelDisplay;
import cylatro.co.in.Linegraph;
import cylatro.co.in.Pienew;
import cylatro.co.in.R;
import cylatro.co.in.Staffbargraph;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import webservice.co.in.UserFunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from owner() on the tabs. Report data comes from seeding members and submitting
 * Closing checklist sheets through the same server calls the member's screens use.
 */
public class ReportJobsTest extends App {
    /**
     * One UserFunctions shared by all seeding helpers.
     */
    private static final UserFunctions uf = new UserFunctions();
    /**
     * Static counter of access codes; each member() call takes the next value (7001, 7002, ...),
     * so codes and emails differ between members.
     */
    private static int codes = 7000;
    private TabActivity tabs;
    /**
     * The More tab's screen, opened by the first open() call of a test and reused after that.
     * JUnit makes a new instance for each test, so it starts null every time.
     */
    private Activity more;

    /**
     * Bea ticks 5 of 6 items and Cal 3 of 6, so their levels are 83 and 50 (completed over
     * assigned, as a whole percent). Member option 1 is Cal. Dot, added later with all six ticked,
     * leads the top list at 100, which is sorted highest first. The low-task report for Cal lists
     * the three items answered No with missed 1, or 100% missed, and the rest at 100% completion.
     */
    @Test
    public void staffReportsCountSubmittedSheets() throws Exception {
        tabs = owner();
        submitted("Bea", "YYNYYY", "500", "300", "7");
        submitted("Cal", "YNNNYY", "200", "100", "3");
        Activity menu = task(R.id.staffreport);
        click(menu, R.id.memberperformance);
        choose(top(tabs), R.id.memberselection, 1);
        click(top(tabs), R.id.entermemberselection);
        assertEquals("Cal", text(top(tabs), R.id.membername111));
        assertEquals("Closing checklist|3|3|0|6|50", rows(R.id.listView7, R.id.tasklistname11, R.id.incomplete,
                R.id.complete, R.id.naitems, R.id.totalassigned, R.id.performancelevel));
        click(menu, R.id.allmembrperformance);
        assertEquals("Bea|1|5|6|83\nCal|3|3|6|50", rows(R.id.listView9, R.id.membername11111,
                R.id.incompletetaskmember, R.id.completetaskofmember, R.id.totassigntask, R.id.performancelevel));
        submitted("Dot", "YYYYYY", "1", "1", "1");
        click(menu, R.id.topperforming);
        assertEquals("Dot|100\nBea|83\nCal|50", rows(R.id.listView10, R.id.topmember, R.id.topperformancelevel));
        click(menu, R.id.lowtaskreport);
        Activity low = top(tabs);
        choose(low, R.id.memberselectionforlowperformance, 1);
        choose(low, R.id.taskselection11, 1);
        click(low, R.id.enterlowperformance);
        assertEquals("Closing checklist", text(top(tabs), R.id.membername1112));
        assertEquals("Turn off the compressor and the vacuum|1|100|0\nLock the drug cabinet|1|100|0\nDaily production|1|100|0\n"
                + "Run the last sterilizer load|0|0|100\nDaily collection|0|0|100\nPatients seen today|0|0|100",
                rows(R.id.listView8, R.id.taskitemname11, R.id.missed, R.id.percentagemissed, R.id.completionpercentage));
    }

    /**
     * With only a member who never submitted, each report falls back: toasts for the member and
     * top reports, an empty data-collection list, and a message on the low-performance screen.
     */
    @Test
    public void reportsWithoutSubmittedSheetsSaySo() throws Exception {
        tabs = owner();
        member("Eve");
        Activity menu = task(R.id.staffreport);
        click(menu, R.id.memberperformance);
        choose(top(tabs), R.id.memberselection, 0);
        click(top(tabs), R.id.entermemberselection);
        until(() -> "No report is available for this task!".equals(ShadowToast.getTextOfLatestToast()));
        click(menu, R.id.topperforming);
        until(() -> "No report is available".equals(ShadowToast.getTextOfLatestToast()));
        click(menu, R.id.txt_data_collection_and_reporting);
        assertEquals("", rows(R.id.listView17, R.id.txtreportname));
        click(menu, R.id.lowtaskreport);
        Activity low = top(tabs);
        choose(low, R.id.memberselectionforlowperformance, 0);
        choose(low, R.id.taskselection11, 0);
        click(low, R.id.enterlowperformance);
        until(() -> text(top(tabs), R.id.message).equals("No Completed Task found"));
    }

    /**
     * Both sheets fill the same three collected items, so Daily production lists Bea 500 and Cal
     * 200 with a total of 700. The download button queues a DownloadManager request whose file
     * holds an HTML table, and the Excel view loads a page with the total. Clearing the first
     * report empties only its details; Daily collection still holds 300 and 100.
     */
    @Test
    public void dataCollectionReportShowsDownloadsAndClears() throws Exception {
        tabs = owner();
        submitted("Bea", "YYYYYY", "500", "300", "7");
        submitted("Cal", "YYYYYY", "200", "100", "3");
        click(task(R.id.staffreport), R.id.txt_data_collection_and_reporting);
        Activity list = top(tabs);
        assertEquals("Daily production\nDaily collection\nPatients seen today", rows(R.id.listView17, R.id.txtreportname));
        tap(list, R.id.listView17, 0, R.id.btnViewDetaiL);
        // Sheets are submitted during the test, so the submission date shown is today's date.
        String day = LocalDate.now().toString();
        assertEquals("Closing checklist|" + day + "|Bea|500\nClosing checklist|" + day + "|Cal|200",
                rows(R.id.listView6, R.id.txtstaff, R.id.txtdatesubmitted, R.id.txttasklist, R.id.txtamount));
        assertEquals("700", text(top(tabs), R.id.txttotal));
        tap(list, R.id.listView17, 0, R.id.btnDownloaD);
        DownloadManager dm = list.getSystemService(DownloadManager.class);
        assertTrue(get(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString()).contains("<td>Bea</td><td>500</td>"));
        Activity excel = next(list);
        assertEquals(ExcelDisplay.class, excel.getClass());
        assertTrue(get(shadowOf((WebView) excel.findViewById(R.id.webView1)).getLastLoadedUrl()).contains("<th>700</th>"));
        tap(list, R.id.listView17, 0, R.id.btnCleaR);
        // After clearing, the list screen is looked up again from the top of the tab.
        list = top(tabs);
        tap(list, R.id.listView17, 0, R.id.btnViewDetaiL);
        assertEquals("", rows(R.id.listView6, R.id.txtamount));
        tap(list, R.id.listView17, 1, R.id.btnViewDetaiL);
        assertEquals("300\n100", rows(R.id.listView6, R.id.txtamount));
    }

    /**
     * Today's x is the day of the month minus one, so the 15th gives x 14. Production sums
     * 500+200=700 and collection 300+100=400, while the two goal series draw nothing because no
     * goals are set. The right arrow cycles through six charts back to the daily line, and the
     * left arrow from there reaches Staffbargraph, where members sit at x 1 and 2 with levels 83
     * and 50.
     */
    @Test
    public void chartsDrawWhatMembersSubmitted() throws Exception {
        tabs = owner();
        submitted("Bea", "YYNYYY", "500", "300", "7");
        submitted("Cal", "YNNNYY", "200", "100", "3");
        Activity chart = tab(tabs, 4);
        assertEquals(Dailylinegraph.class, chart.getClass());
        int d = LocalDate.now().getDayOfMonth() - 1;
        assertEquals(d + ":400.0 " + d + ":700.0 - -", drawn(chart));
        assertEquals("Patients seen today:100.0%=100.0", drawn(chart = go(chart, R.id.rightclosed, Pienew.class)));
        assertEquals(d + ":400.0 " + d + ":700.0 - -", drawn(chart = go(chart, R.id.rightclosed, Linegraph.class)));
        assertEquals("13:400.0 13:700.0", drawn(chart = go(chart, R.id.rightclosed, Bargraph.class)));
        assertEquals(d + ":700.0 " + d + ":1000.0", drawn(chart = go(chart, R.id.rightclosed, Barline.class))); // patients x100
        assertEquals("1:83.0,2:50.0", drawn(chart = go(chart, R.id.rightclosed, Staffbargraph.class)));
        go(go(chart, R.id.rightclosed, Dailylinegraph.class), R.id.leftclosed, Staffbargraph.class);
    }

    /**
     * Goals are saved to the company's goal row and shown again when the screen reopens. With no
     * sheets, the daily chart's first two series are empty and the goal series hold the collection
     * goal 200 and the production goal 100 from x 0. The monthly line chart carries 4000 and 3000
     * instead, and each flat goal line is listed once, at its first point.
     */
    @Test
    public void goalsSavedShownBackAndCharted() throws Exception {
        tabs = owner();
        Activity g = open(R.id.dalilymonthlyproduction);
        int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        String[] goals = {"100", "200", "3000", "4000"};
        for (int i = 0; i < 4; i++) type(g, ids[i], goals[i]);
        click(g, R.id.btnsave);
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        Store.Row goal = backend.store.first("goal", "companyid", company().get("id"));
        assertEquals("100 200 3000 4000", goal.get("daily_production") + " " + goal.get("daily_collection") + " "
                + goal.get("monthly_production") + " " + goal.get("monthly_collection"));
        g = open(R.id.dalilymonthlyproduction);
        for (int i = 0; i < 4; i++) assertEquals(goals[i], text(g, ids[i]));
        Activity chart = tab(tabs, 4);
        assertEquals("- - 0:200.0 0:100.0", drawn(chart));
        chart = go(go(chart, R.id.rightclosed, Pienew.class), R.id.rightclosed, Linegraph.class);
        assertEquals("- - 0:4000.0 0:3000.0", drawn(chart));
    }

    /**
     * Status 1 stores edit_status "No" and status 0 stores "Yes". Searching "op" keeps only
     * "Opening hours", so the match ignores case. The row read before the update shows the new
     * content afterwards, so the store changes that row in place. Delete asks for confirmation
     * before the row leaves the store and the list.
     */
    @Test
    public void documentsCreatedSearchedEditedDeleted() {
        tabs = owner();
        click(open(R.id.procpolnotemain), R.id.createbtn);
        newDoc("Safety plan", "Masks on", 1);
        assertEquals("Document created successfully", ShadowToast.getTextOfLatestToast());
        newDoc("Opening hours", "9 to 5", 0);
        Store.Row doc = backend.store.first("document", "title", "Safety plan");
        assertEquals(company().get("id") + " Masks on No", doc.get("companyid") + " " + doc.get("content") + " " + doc.get("edit_status"));
        Activity docs = open(R.id.procpolnotemain);
        assertEquals("Safety plan|No\nOpening hours|Yes", rows(R.id.listView7, R.id.doctitle, R.id.active_inactive));
        type(docs, R.id.searchfield, "op");
        ListView lv = docs.findViewById(R.id.listView7);
        until(() -> lv.getAdapter().getCount() == 1);
        assertEquals("Opening hours", rows(R.id.listView7, R.id.doctitle));
        click(docs, R.id.showall);
        until(() -> lv.getAdapter().getCount() == 2);
        tap(docs, R.id.listView7, 0, R.id.add_doc);
        Activity edit = top(tabs);
        assertEquals("Masks on", text(edit, R.id.content));
        type(edit, R.id.content, "Masks and gloves");
        choose(edit, R.id.editdocstatus, 0);
        click(edit, R.id.updatedoc);
        until(() -> "Document updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Masks and gloves Yes", doc.get("content") + " " + doc.get("edit_status"));
        tap(docs, R.id.listView7, 0, R.id.deletedoc);
        assertEquals("Are you sure to delete?", alert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> lv.getAdapter().getCount() == 1);
        assertNull(backend.store.first("document", "title", "Safety plan"));
    }

    /**
     * The create and update screens both refuse an empty title with the same alert, and the
     * refused update leaves the stored title unchanged.
     */
    @Test
    public void documentNeedsTitleAndContent() {
        tabs = owner();
        click(open(R.id.procpolnotemain), R.id.createbtn);
        type(top(tabs), R.id.doctitle, "Safety plan");
        click(top(tabs), R.id.createdoc1);
        assertEquals("Please enter all fields", alert());
        newDoc("Safety plan", "Masks on", 0);
        tap(open(R.id.procpolnotemain), R.id.listView7, 0, R.id.add_doc);
        type(top(tabs), R.id.doctitle, "");
        click(top(tabs), R.id.updatedoc);
        assertEquals("Please enter all fields", alert());
        assertEquals("Safety plan", backend.store.first("document", "content", "Masks on").get("title"));
    }

    /**
     * The help text appears only after it loads, so its start is waited for before the contents
     * are checked.
     */
    @Test
    public void helpShowsOwnersText() {
        tabs = owner();
        Activity help = open(R.id.help);
        until(() -> text(help, R.id.help11).startsWith("Getting started"));
        assertTrue(text(help, R.id.help11).contains("Messages"));
    }

    // ---- helpers ----

    /** A button of the More tab's menu. */
    private Activity open(int button) {
        // The first call in a test opens tab 3 and remembers it; later calls click on the
        // remembered screen.
        click(more == null ? more = tab(tabs, 3) : more, button);
        return top(tabs);
    }

    /** A button of the Task tab's menu (the tab's first visit opens the daily chart; its back arrow leads to the menu). */
    private Activity task(int button) {
        click(tab(tabs, 4), R.id.backfinaltask);
        // Returns the screen that the menu button opened.
        click(top(tabs), button);
        return top(tabs);
    }

    /** Fills in the create screen on top and creates the document (status 0 allow, 1 stop editing). */
    private void newDoc(String title, String content, int status) {
        Activity create = top(tabs);
        type(create, R.id.doctitle, title);
        type(create, R.id.doccontent, content);
        choose(create, R.id.spinner, status);
        // The toast is cleared first so the wait below ends on this click's toast, not on one left
        // by an earlier action.
        ShadowToast.reset();
        click(create, R.id.createdoc1);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static void choose(Activity a, int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        // Options load after the screen opens, so this waits until the spinner holds more than
        // position entries before selecting.
        until(() -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        until(() -> true);
    }

    /** The rows of the list on top once loaded, one line each, the given texts split by "|". */
    private String rows(int list, int... ids) {
        ListView lv = top(tabs).findViewById(list);
        until(() -> lv.getAdapter() != null);
        StringBuilder b = new StringBuilder();
        // Fields are joined by "|" and rows by a newline, so two rows give
        // "Bea|1|5|6|83\nCal|3|3|6|50", and an empty list gives "".
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            for (int k = 0; k < ids.length; k++)
                b.append(k > 0 ? "|" : i > 0 ? "\n" : "").append(((TextView) v.findViewById(ids[k])).getText());
        }
        return b.toString();
    }

    /** Clicks a button of row i of a screen's list. */
    private static void tap(Activity a, int list, int i, int button) {
        ListView lv = a.findViewById(list);
        // Waits until row i exists before building its view and clicking the button.
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i);
        lv.getAdapter().getView(i, null, lv).findViewById(button).performClick();
        until(() -> true);
    }

    /** Clicks a chart's arrow and returns the chart it opened. */
    private Activity go(Activity chart, int arrow, Class<?> next) {
        click(chart, arrow);
        // Fails if the arrow opened a chart class other than the one expected.
        assertEquals(next, top(tabs).getClass());
        return top(tabs);
    }

    private static GraphicalView view(View v) {
        // Depth-first search that returns the first GraphicalView in the view tree, or null when
        // there is none.
        if (v instanceof GraphicalView) return (GraphicalView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GraphicalView g = view(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    /**
     * What the chart view on the screen was given to draw: per series the points where its value changes to other
     * than 0, as x:y ("-" for none); a pie's slices as category=value.
     */
    private static String drawn(Activity chart) throws Exception {
        GraphicalView g = view(chart.getWindow().getDecorView());
        // Reads the private fields that hold the XY dataset and the pie's categories.
        Field f = GraphicalView.class.getDeclaredField("mDataset"), c = GraphicalView.class.getDeclaredField("mCategories");
        f.setAccessible(true);
        c.setAccessible(true);
        StringBuilder b = new StringBuilder();
        XYMultipleSeriesDataset data = (XYMultipleSeriesDataset) f.get(g);
        // A null XY dataset marks a pie, so its categories and values are printed instead.
        if (data == null) {
            CategorySeries pie = (CategorySeries) c.get(g);
            for (int i = 0; i < pie.getItemCount(); i++) b.append(i > 0 ? " " : "").append(pie.getCategory(i)).append('=').append(pie.getValue(i));
        }
        for (int i = 0; data != null && i < data.getSeriesCount(); i++) {
            XYSeries s = data.getSeriesAt(i);
            String points = "";
            // Example: y values 0, 0, 400, 400, 0 at x 0 to 4 give "2:400.0". Zeros and repeats of
            // the previous y are skipped, and x is cut to an int.
            for (int k = 0; k < s.getItemCount(); k++)
                if (s.getY(k) != 0 && (k == 0 || s.getY(k) != s.getY(k - 1)))
                    points += (points.isEmpty() ? "" : ",") + (int) s.getX(k) + ":" + s.getY(k);
            b.append(i > 0 ? " " : "").append(points.isEmpty() ? "-" : points);
        }
        return b.toString();
    }

    private static String get(String url) throws Exception {
        // Reads the whole resource at the URL as UTF-8; used for the downloaded file and for the
        // page the web view loaded.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A member added through the app's own call; its staff id. */
    private String member(String name) {
        // Pre-increment, so the first code in a run is 7001; the email embeds the code as well,
        // keeping it distinct.
        String code = String.valueOf(++codes);
        uf.addMember("Nurse", name, name + code + "@example.com", code, "01-01-1990", "01-01-2020", "", company().get("id"), "", "");
        return backend.store.first("member", "accesscode", code).get("id");
    }

    /**
     * A member whose Closing checklist sheet of today went in through the calls the member's screens make (the owner
     * activates the catalogue template and assigns it): Y/N per item, then the numbers of the collected items.
     */
    private String submitted(String name, String checks, String... numbers) throws Exception {
        String uid = company().get("id"), staff = member(name);
        // Activates the catalogue's Closing checklist template for the company.
        uf.createtask("", uid, backend.store.first("taskcat", "name", "Closing checklist").get("id"));
        // Assigns the first task of the company's task list (task_title_id0) to the member.
        uf.assigntask(uid, staff, uf.listofalltask(uid, "", "").getJSONObject("listofalltask").getString("task_title_id0"));
        // The memberid of the first assigned record ties the sheet to this assignment;
        // viewtasklist then returns the items as task1, task2 and so on.
        String mt = uf.assignedtaskslist(uid, staff).getJSONObject("taskrecord1").getString("memberid");
        JSONObject sheet = uf.viewtasklist(uid, mt, staff);
        ArrayList<String> comments = new ArrayList<>(), ticks = new ArrayList<>(), opts = new ArrayList<>();
        // Each item gets its option, a Yes/No tick and a comment, and the numbers fill the last
        // items' comments. Example: for "YYNYYY" with 500, 300, 7, n = i - 6 + 3 is negative for i
        // 0 to 2, giving empty comments. It is 0, 1, 2 for i 3 to 5, so items 4, 5 and 6 get 500,
        // 300 and 7.
        for (int i = 0; i < checks.length(); i++) {
            opts.add(sheet.getJSONObject("task" + (i + 1)).getString("task_opt"));
            ticks.add(checks.charAt(i) == 'Y' ? "Yes" : "No");
            int n = i - checks.length() + numbers.length;
            comments.add(n >= 0 ? numbers[n] : "");
        }
        // The item count and assignid go along with the three lists, which were built in item
        // order.
        uf.submittoowner(uid, mt, staff, String.valueOf(checks.length()), sheet.getString("assignid"), comments, ticks, opts);
        return staff;
    }
}
