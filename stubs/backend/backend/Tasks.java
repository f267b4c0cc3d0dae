// Part of the server stand-in (see Backend), written for this project from the app's callers: the provider's task
// catalogue (catalog.txt [tasks]), company tasks and items, assignments, members' task sheets and their review,
// reports, goals, data-collection reports (+ their excelfiles/ downloads) and the chart scripts.
// Tables: taskcat (parentid "0" = top level, name, time_length), taskcatitem (catid, title, datacollecction);
// task (id = task_title_id; companyid, catid, tasktitle, status "1"/"0", time_length, newseen = last catalogue item id
// the company has seen for it); taskitem (id = optid; taskid, companyid, opttitle, status, onpriority, datacollecction,
// subcat, questionid = the catalogue item it came from); taskassign (id = assignid; companyid, taskid, staffid,
// specificday ("" = every period), created); membertask (id = membertid: one member's sheet for one period; companyid,
// taskid, assignid, staffid, tasktitle, Task_Type, pstart, closedate, state open/Pending Review/Returned/Finalized/
// Not finalized, submitdate, returndate, finishdate, removed); taskanswer (membertid, optid, opttitle, checked
// ""/Yes/No, comment, more_mark, markcomment, onpriority, dcclear); goal (companyid + the four goals); excelfile
// (name, data as Base64; served under excelfiles/, Sheets adds rows too).
// Sheets are made for every period from an assignment's day to today; an open sheet past its close is "Not Submitted".
// Data collection: the number a member writes as comment on an item marked datacollecction "Yes". The charts count
// those numbers from submitted sheets by item title: "production", "collection", "patients seen"; the others make
// the patients/customers pie.
package backend;

import backend.Store.Row;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Tasks {
    private static final List<String> SUBMITTED = List.of("Pending Review", "Finalized", "Not finalized");
    private final Store s;

    private Tasks(Store s) {
        this.s = s;
    }

    static void register(Backend b) {
        Tasks t = new Tasks(b.store);
        t.loadCatalog();
        b.tag("showtask", t::showtask);
        b.tag("taskiteamlist", t::taskiteamlist);
        b.tag("createtask", t::createtask);
        b.tag("listofalltask", t::listofalltask);
        b.tag("taskstatus", t::taskstatus);
        b.tag("addtaskiteam", t::addtaskiteam);
        b.tag("viewtaskiteam", t::viewtaskiteam);
        b.tag("updatetaskiteam", t::updatetaskiteam);
        b.tag("ownertaskPriority", f -> t.setItem(f, "onpriority", f.get("onpriority")));
        b.tag("ownertaskstatus", f -> t.setItem(f, "status", f.get("status")));
        b.tag("AssignTaskToMember", t::assignTaskToMember);
        b.tag("assigntask", f -> t.assign(f, ""));
        b.tag("assigntaskSpecificDay", f -> t.assign(f, f.getOrDefault("specificday", "")));
        b.tag("AssignTaskAndMemberName", t::assignTaskAndMemberName);
        b.tag("getAssignTaskforSpecificDay", t::specificDays);
        b.tag("removetask", t::removetask);
        b.tag("assignedtaskslist", t::assignedtaskslist);
        b.tag("viewtasklist", f -> t.sheet(f, false));
        b.tag("showrejectedTaskOptions", f -> t.sheet(f, true));
        b.tag("savetasklistoption", f -> t.save(f, "open", null));
        b.tag("submittoownertest", f -> t.save(f, "open", "Pending Review"));
        b.tag("save_rejectedtask_opt", f -> t.save(f, "Returned", null));
        b.tag("submitRejectedToOwner", f -> t.save(f, "Returned", "Pending Review"));
        b.tag("oldtasklist", t::oldtasklist);
        b.tag("mypasttaskitem", t::mypasttaskitem);
        b.tag("ClarificationTaskList", t::clarificationTaskList);
        b.tag("TaskTitleRes_warning", t::taskTitleResWarning);
        b.tag("finalizedTasktList", f -> t.finalizedTaskList(f.get("companyid"), f.get("startLimit")));
        b.tag("removeFinalizedTask", t::removeFinalizedTask);
        b.tag("taskdetail", t::taskdetail);
        b.tag("mark", f -> t.setAnswer(f.get("taskid"), f.get("optid"), "more_mark", f.get("mark"), null, null));
        b.tag("markcomment", f -> t.setAnswer(f.get("taskid"), f.get("optid"), "more_mark", f.get("mark"),
                "markcomment", f.get("mark_comment")));
        b.tag("completetaskPriority", f -> t.setAnswer(f.get("membertid"), f.get("optid"), "onpriority",
                f.get("onpriority"), null, null));
        b.tag("finalizedtask", f -> t.review(f.get("membertid"), "Yes".equals(f.get("perform")) ? "Finalized" : "Not finalized"));
        b.tag("rejecttask", f -> t.review(f.get("membertid"), "Returned"));
        b.tag("staffreport", t::staffreport);
        b.tag("lowtaskreport", t::lowtaskreport);
        b.tag("staffperreport", f -> t.memberReport(f.get("companyid"), false));
        b.tag("topstaffreport", f -> t.memberReport(f.get("companyid"), true));
        b.tag("SetProductionCollectionGoals", t::setGoals);
        b.tag("UpdateProductionCollectionGoals", t::updateGoals);
        b.tag("dataCollectionReporting", t::dataCollectionReporting);
        b.tag("dataCollectionReportingDataClear", t::dataCollectionClear);
        b.tag("dataCollectionReportingViewDetails", t::dataCollectionDetails);
        b.tag("dataCollectionReportingDownload", t::dataCollectionDownload);
        b.tag("newest", t::newest);
        b.tag("showTaskNewAddedOptions", t::showTaskNewAddedOptions);
        b.tag("AddAlltems", f -> t.addNew(f.get("companyid"), f.get("taskid"), null));
        b.tag("addsingleitem", f -> t.addNew(f.get("companyid"), f.get("taskid"), f.get("questionid")));
        b.tag("dismissmessage", t::dismissmessage);
        b.path("json_daily_production_collection_chart.php", f -> t.lineChart(f.get("companyid"), false));
        b.path("json_month_production_collection_chart.php", f -> t.lineChart(f.get("companyid"), true));
        b.path("json_month_collection_production_13month_chart.php", t::monthsChart);
        b.path("json_prod_cust_graph_bar_line.php", t::barLineChart);
        b.path("json_patients_customers_chart.php", t::pieChart);
        b.path("json_staff_graph.php", t::staffChart);
        b.path("json_visibiity.php", t::visibility);
        b.path("excelfiles", f -> { // <name>.php is the page showing <name>.xls (the app's ExcelDisplay)
            Row r = b.store.first("excelfile", "name", f.get("_file").replaceAll("\\.php$", ".xls"));
            return r == null ? null : Base64.getDecoder().decode(r.get("data"));
        });
    }

    /** catalog.txt [tasks]: "C|name" a top-level category, "T|name|time_length" a template under it, "I|title|Yes/No" an item. */
    private void loadCatalog() {
        Row parent = null, cat = null;
        for (String line : Store.catalog("tasks")) {
            String[] p = line.split("\\|");
            String kind = p[0].trim(), name = p[1].trim(), more = p.length > 2 ? p[2].trim() : "";
            if (kind.equals("C")) parent = cat = s.add("taskcat", "parentid", "0", "name", name, "time_length",
                    more.isEmpty() ? "Daily" : more);
            else if (kind.equals("T")) cat = s.add("taskcat", "parentid", parent.get("id"), "name", name,
                    "time_length", more.isEmpty() ? "Daily" : more);
            else s.add("taskcatitem", "catid", cat.get("id"), "title", name, "datacollecction", more.isEmpty() ? "No" : more);
        }
    }

    // ---- catalogue and company tasks ----

    private Object showtask(Map<String, String> f) {
        List<Row> parents = s.where("taskcat", "parentid", f.getOrDefault("parentid", "0"));
        Json j = ok().with("totalparent", parents.size());
        for (int i = 0; i < parents.size(); i++) {
            Row p = parents.get(i);
            List<Row> kids = s.where("taskcat", "parentid", p.get("id"));
            Json pj = new Json().with("catname_" + i, p.get("name")).with("parent_id_" + i, p.get("id"))
                    .with("totalchild", kids.size());
            for (int k = 0; k < kids.size(); k++)
                pj.with("child" + k, new Json().with("catname_" + k, kids.get(k).get("name"))
                        .with("child_id_" + k, kids.get(k).get("id")));
            j.with("parent" + i, pj);
        }
        return parents.isEmpty() ? j.with("success", 0) : j;
    }

    private Object taskiteamlist(Map<String, String> f) {
        List<Row> items = s.where("taskcatitem", "catid", f.getOrDefault("catid", ""));
        Json list = new Json();
        for (int i = 0; i < items.size(); i++) list.with("opttitle" + i, items.get(i).get("title"));
        return new Json().with("tag", "taskiteamlist").with("success", 1).with("totaltasklist", items.size())
                .with("tasklist", list);
    }

    /** The template picked on NewTask comes as staffid (categoryid holds a stale value); either names it. */
    private Object createtask(Map<String, String> f) {
        String c = f.getOrDefault("companyid", "");
        Row cat = s.first("taskcat", "id", f.getOrDefault("staffid", ""));
        if (cat == null) cat = s.first("taskcat", "id", f.getOrDefault("categoryid", ""));
        if (cat == null || s.first("task", "companyid", c, "catid", cat.get("id")) != null) return fail();
        Row t = s.add("task", "companyid", c, "catid", cat.get("id"), "tasktitle", cat.get("name"), "status", "1",
                "time_length", cat.get("time_length"));
        t.put("newseen", t.get("id"));
        for (Row ci : s.where("taskcatitem", "catid", cat.get("id"))) copyItem(t, ci);
        return ok();
    }

    private void copyItem(Row t, Row ci) {
        s.add("taskitem", "taskid", t.get("id"), "companyid", t.get("companyid"), "opttitle", ci.get("title"),
                "status", "1", "onpriority", "Normal", "datacollecction", ci.get("datacollecction"),
                "subcat", t.get("catid"), "questionid", ci.get("id"));
    }

    /** "Yes"/"1" = active, "No"/"0" = inactive, anything else (null is sent as "") = both. */
    private static String statusFilter(String v) {
        return "Yes".equals(v) || "1".equals(v) ? "1" : "No".equals(v) || "0".equals(v) ? "0" : null;
    }

    private Object listofalltask(Map<String, String> f) {
        String staff = f.getOrDefault("staffid", ""), st = statusFilter(f.get("status"));
        Json list = new Json();
        int i = 0;
        for (Row t : s.where("task", "companyid", f.getOrDefault("companyid", ""))) {
            List<String> members = new ArrayList<>();
            for (Row a : s.where("taskassign", "taskid", t.get("id")))
                if (!members.contains(a.get("staffid"))) members.add(a.get("staffid"));
            if (st != null && !st.equals(t.get("status")) || !staff.isEmpty() && !staff.equals("0") && !members.contains(staff))
                continue;
            Json m = new Json();
            for (int k = 0; k < members.size(); k++)
                m.with("staffid_" + k, members.get(k)).with("membername" + k, member(members.get(k)));
            list.with("tasktitle" + i, t.get("tasktitle")).with("task_title_id" + i, t.get("id"))
                    .with("catid" + i, t.get("catid")).with("status" + i, t.get("status"))
                    .with("totalmember_" + i, members.size()).with("totalmember" + i, m);
            i++;
        }
        return (i == 0 ? fail() : ok()).with("totaltask", i).with("listofalltask", list);
    }

    private Object taskstatus(Map<String, String> f) {
        Row t = s.first("task", "id", f.getOrDefault("tasktitle", ""), "companyid", f.getOrDefault("companyid", ""));
        String st = statusFilter(f.get("status"));
        if (t == null || st == null) return fail();
        t.put("status", st);
        return ok();
    }

    private Object addtaskiteam(Map<String, String> f) {
        Row t = s.first("task", "id", f.getOrDefault("task_title_id", ""));
        String q = f.getOrDefault("question", "").trim();
        if (t == null || q.isEmpty()) return fail();
        s.add("taskitem", "taskid", t.get("id"), "companyid", t.get("companyid"), "opttitle", q, "status", "1",
                "onpriority", "Normal", "datacollecction", "Yes".equals(f.get("datacollecction")) ? "Yes" : "No",
                "subcat", f.getOrDefault("subcat", ""), "questionid", "");
        return ok();
    }

    private Object viewtaskiteam(Map<String, String> f) {
        String st = statusFilter(f.get("status"));
        Json list = new Json();
        int i = 0;
        for (Row it : s.where("taskitem", "taskid", f.getOrDefault("task_title_id", ""))) {
            if (st != null && !st.equals(it.get("status"))) continue;
            i++;
            list.with("opttitle" + i, it.get("opttitle")).with("optid" + i, it.get("id"))
                    .with("status" + i, it.get("status")).with("onpriority" + i, it.get("onpriority"))
                    .with("datacollecction" + i, it.get("datacollecction"));
        }
        return (i == 0 ? fail() : ok()).with("totaltask", i).with("opttitle", list);
    }

    private Object updatetaskiteam(Map<String, String> f) {
        Row it = s.first("taskitem", "id", f.getOrDefault("optid", ""));
        if (it == null) return fail();
        if (!f.getOrDefault("opt_title", "").trim().isEmpty()) it.put("opttitle", f.get("opt_title").trim());
        it.put("datacollecction", "Yes".equals(f.get("data_collection")) ? "Yes" : "No");
        return ok();
    }

    private Object setItem(Map<String, String> f, String key, String value) {
        Row it = s.first("taskitem", "id", f.getOrDefault("optid", ""), "taskid", f.getOrDefault("taskid", ""));
        if (it == null || value == null || value.isEmpty()) return fail();
        it.put(key, value);
        return ok();
    }

    // ---- assignments ----

    private Object assignTaskToMember(Map<String, String> f) {
        String c = f.getOrDefault("companyid", "");
        Json tasks = new Json().with("totalassigntask", 0), members = new Json().with("totalmember", 0);
        int i = 0;
        for (Row t : s.where("task", "companyid", c, "status", "1")) {
            i++;
            tasks.with("Task" + i, new Json().with("tasktitle" + i, t.get("tasktitle")).with("tasktitle_id" + i, t.get("id"))
                    .with("time_length" + i, t.get("time_length")));
        }
        int j = 0;
        for (Row m : s.where("member", "companyid", c, "status", "1")) {
            j++;
            members.with("membername" + j, new Json().with("membername" + j, m.get("name"))
                    .with("password" + j, m.get("accesscode")).with("staffid" + j, m.get("id")));
        }
        return ok().with("tag", f.get("tag")).with("totaltask", tasks.with("totalassigntask", i))
                .with("totalmember", members.with("totalmember", j));
    }

    private Object assign(Map<String, String> f, String day) {
        String c = f.getOrDefault("companyid", ""), staff = f.getOrDefault("staffid", ""), task = f.getOrDefault("taskid", "");
        Json r = new Json().with("tag", f.get("tag"));
        if (s.first("task", "id", task, "companyid", c) == null || s.first("member", "id", staff, "companyid", c) == null
                || s.first("taskassign", "taskid", task, "staffid", staff, "specificday", day) != null)
            return r.with("success", 0).with("error", 1);
        s.add("taskassign", "companyid", c, "taskid", task, "staffid", staff, "specificday", day,
                "created", LocalDate.now().toString());
        return r.with("success", 1).with("error", 0);
    }

    private Object assignTaskAndMemberName(Map<String, String> f) {
        Json list = new Json();
        int i = 0;
        for (Row a : s.where("taskassign", "taskid", f.getOrDefault("task_title_id", ""), "companyid",
                f.getOrDefault("companyid", ""))) {
            i++;
            list.with("membername" + i, member(a.get("staffid"))).with("staffid" + i, a.get("staffid"))
                    .with("assignid" + i, a.get("id"));
        }
        return (i == 0 ? fail() : ok()).with("Assigtask", new Json().with("totalmember", i).with("memberlist", list));
    }

    /** Five keys per member and two per day, as MemberSpecificDay counts them. */
    private Object specificDays(Map<String, String> f) {
        String staff = f.getOrDefault("staffid", "");
        Map<String, List<Row>> byMember = new LinkedHashMap<>();
        for (Row a : s.where("taskassign", "taskid", f.getOrDefault("task_title_id", ""), "companyid",
                f.getOrDefault("companyid", "")))
            if (!a.get("specificday").isEmpty() && (staff.isEmpty() || staff.equals(a.get("staffid"))))
                byMember.computeIfAbsent(a.get("staffid"), k -> new ArrayList<>()).add(a);
        Json list = new Json();
        int n = 0;
        for (List<Row> days : byMember.values()) {
            n++;
            Json dj = new Json();
            for (int t = 1; t <= days.size(); t++)
                dj.with("specificday" + t, days.get(t - 1).get("specificday")).with("assignid" + t, days.get(t - 1).get("id"));
            list.with("membername" + n, member(days.get(0).get("staffid"))).with("staffid" + n, days.get(0).get("staffid"))
                    .with("assignid" + n, days.get(0).get("id")).with("taskid" + n, days.get(0).get("taskid"))
                    .with("specificdaytask" + n, dj);
        }
        // No weekday assignment: no Assigtask at all (an empty memberlist has no key names to walk).
        return n == 0 ? fail() : ok().with("Assigtask", new Json().with("memberlist", list));
    }

    private Object removetask(Map<String, String> f) {
        Row a = s.first("taskassign", "id", f.getOrDefault("assignid", ""), "companyid", f.getOrDefault("companyid", ""));
        if (a == null) return fail();
        s.all("taskassign").remove(a);
        return ok();
    }

    // ---- members' sheets ----

    /** Makes the sheets of every period from each assignment's day to today (active tasks, active members). */
    private void sync(String companyid) {
        LocalDate today = LocalDate.now();
        for (Row a : s.where("taskassign", "companyid", companyid)) {
            Row t = s.first("task", "id", a.get("taskid")), m = s.first("member", "id", a.get("staffid"));
            if (t == null || !"1".equals(t.get("status")) || m == null || "0".equals(m.get("status"))) continue;
            String day = a.get("specificday");
            for (LocalDate d = LocalDate.parse(a.get("created")); !d.isAfter(today); ) {
                LocalDate[] p = day.isEmpty() ? period(t.get("time_length"), d) : new LocalDate[] {d, d};
                if ((day.isEmpty() || d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US).equalsIgnoreCase(day))
                        && s.first("membertask", "assignid", a.get("id"), "pstart", p[0].toString()) == null) {
                    Row mt = s.add("membertask", "companyid", companyid, "taskid", t.get("id"), "assignid", a.get("id"),
                            "staffid", a.get("staffid"), "tasktitle", t.get("tasktitle"), "Task_Type", t.get("time_length"),
                            "pstart", p[0].toString(), "closedate", p[1] + " 23:59:59", "state", "open", "submitdate", "",
                            "returndate", "", "finishdate", "", "removed", "0");
                    for (Row it : s.where("taskitem", "taskid", t.get("id"), "status", "1"))
                        s.add("taskanswer", "membertid", mt.get("id"), "optid", it.get("id"), "opttitle", it.get("opttitle"),
                                "checked", "", "comment", "", "more_mark", "0", "markcomment", "",
                                "onpriority", "High".equals(it.get("onpriority")) ? "1" : "0", "dcclear", "0");
                }
                d = p[1].plusDays(1);
            }
        }
    }

    private static LocalDate[] period(String type, LocalDate d) {
        switch (String.valueOf(type)) {
            case "Weekly": return new LocalDate[] {d.with(DayOfWeek.MONDAY), d.with(DayOfWeek.SUNDAY)};
            case "Monthly": return new LocalDate[] {d.withDayOfMonth(1), d.with(TemporalAdjusters.lastDayOfMonth())};
            case "Yearly": return new LocalDate[] {d.withDayOfYear(1), d.with(TemporalAdjusters.lastDayOfYear())};
            default: return new LocalDate[] {d, d};
        }
    }

    /** The sheet's state; an open sheet whose period has closed counts as "Not Submitted". */
    private static String state(Row mt) {
        return "open".equals(mt.get("state")) && mt.get("closedate").compareTo(now()) < 0 ? "Not Submitted" : mt.get("state");
    }

    /** Completed, Incomplete, NA (never answered) and all items of a sheet. */
    private int[] counts(Row mt) {
        int[] c = new int[4];
        for (Row a : s.where("taskanswer", "membertid", mt.get("id"))) {
            c["Yes".equals(a.get("checked")) ? 0 : "No".equals(a.get("checked")) ? 1 : 2]++;
            c[3]++;
        }
        return c;
    }

    /** The company's sheets that were handed in or closed unsubmitted, newest first. */
    private List<Row> closed(String companyid) {
        sync(companyid);
        List<Row> out = new ArrayList<>();
        for (Row mt : s.where("membertask", "companyid", companyid))
            if (SUBMITTED.contains(state(mt)) || state(mt).equals("Not Submitted")) out.add(mt);
        out.sort(Comparator.comparing((Row mt) -> mt.get("submitdate").isEmpty() ? mt.get("closedate") : mt.get("submitdate"))
                .thenComparing(mt -> Integer.parseInt(mt.get("id"))).reversed());
        return out;
    }

    private Object assignedtaskslist(Map<String, String> f) {
        sync(f.getOrDefault("companyid", ""));
        Json j = ok().with("totaltask", 0);
        int i = 0;
        for (Row mt : s.where("membertask", "companyid", f.getOrDefault("companyid", ""), "staffid",
                f.getOrDefault("staffid", ""), "state", "open")) {
            if (!state(mt).equals("open")) continue;
            int[] c = counts(mt);
            j.with("taskrecord" + ++i, new Json().with("tasktitle", mt.get("tasktitle")).with("memberid", mt.get("id"))
                    .with("Task_Type", mt.get("Task_Type")).with("Completed", c[0]).with("Incomplete", c[1]).with("NA", c[2])
                    .with("TaskCloseDateTime", mt.get("closedate")));
        }
        return j.with("success", i == 0 ? 0 : 1).with("totaltask", i);
    }

    private Row own(Map<String, String> f) {
        return s.first("membertask", "id", f.getOrDefault("membertid", ""), "staffid", f.getOrDefault("staffid", ""));
    }

    /** viewtasklist (075) and, for a sheet returned for clarification, showrejectedTaskOptions (114). */
    private Object sheet(Map<String, String> f, boolean returned) {
        Row mt = own(f);
        if (mt == null) return fail();
        List<Row> answers = s.where("taskanswer", "membertid", mt.get("id"));
        Json j = ok().with("assignid", mt.get("assignid")).with("tasktitle", mt.get("tasktitle"))
                .with("totoption", answers.size()).with("totaltask", answers.size());
        for (int i = 1; i <= answers.size(); i++) {
            Row a = answers.get(i - 1);
            String checked = "Yes".equals(a.get("checked")) ? "Yes" : "No", prio = "1".equals(a.get("onpriority")) ? "Yes" : "No";
            j.with("task" + i, returned
                    ? new Json().with("opttitle", a.get("opttitle")).with("optchecked", checked).with("onpriority", prio)
                            .with("task_opt", a.get("optid")).with("markcomment", a.get("markcomment"))
                            .with("optcomment", a.get("comment")).with("more_speac", a.get("more_mark"))
                    : new Json().with("tasktitle", a.get("opttitle")).with("optchecked", checked).with("onpriority", prio)
                            .with("task_opt", a.get("optid")).with("comment", a.get("comment")));
        }
        return j;
    }

    /** Saves the member's answers (task<i>, comment<i> for option task_opt<i>) and, with next, hands the sheet in. */
    private Object save(Map<String, String> f, String from, String next) {
        Row mt = own(f);
        if (mt == null || !from.equals(state(mt))) return fail();
        for (int i = 0; f.containsKey("task_opt" + i); i++) {
            Row a = s.first("taskanswer", "membertid", mt.get("id"), "optid", f.get("task_opt" + i));
            if (a == null) continue;
            if (f.containsKey("task" + i)) a.put("checked", "Yes".equals(f.get("task" + i)) ? "Yes" : "No");
            if (f.containsKey("comment" + i)) a.put("comment", f.get("comment" + i).trim());
        }
        if (next != null) {
            mt.put("state", next);
            mt.put("submitdate", now());
        }
        return ok();
    }

    private Object oldtasklist(Map<String, String> f) {
        List<Row> mine = new ArrayList<>();
        for (Row mt : closed(f.getOrDefault("companyid", "")))
            if (mt.get("staffid").equals(f.getOrDefault("staffid", ""))) mine.add(mt);
        int start = Math.max(0, n(f.get("startlimit")));
        Json j = (mine.isEmpty() ? fail() : ok()).with("totalrecord", mine.size())
                .with("next_enable", start + 20 < mine.size() ? 1 : 0).with("prev_enable", start > 0 ? 1 : 0);
        for (int i = start; i < Math.min(mine.size(), start + 20); i++) {
            Row mt = mine.get(i);
            int[] c = counts(mt);
            String end = !mt.get("finishdate").isEmpty() ? mt.get("finishdate")
                    : !mt.get("submitdate").isEmpty() ? mt.get("submitdate") : mt.get("closedate");
            j.with("task" + (i - start + 1), new Json().with("tasktitle", mt.get("tasktitle")).with("membertid", mt.get("id"))
                    .with("Completed", c[0]).with("Incomplete", c[1]).with("NA", c[2]).with("finishdate", end)
                    .with("ClosedAs", state(mt)));
        }
        return j;
    }

    private Object mypasttaskitem(Map<String, String> f) {
        Row mt = own(f);
        if (mt == null) return fail();
        List<Row> answers = s.where("taskanswer", "membertid", mt.get("id"));
        Json j = ok().with("tasktitle", mt.get("tasktitle")).with("totaltasks", answers.size());
        for (int i = 0; i < answers.size(); i++)
            j.with("task" + i, new Json().with("opttitle", answers.get(i).get("opttitle"))
                    .with("optchecked", "Yes".equals(answers.get(i).get("checked")) ? "Yes" : "No")
                    .with("optcomment", answers.get(i).get("comment")));
        return j;
    }

    private List<Row> returned(Map<String, String> f) {
        return s.where("membertask", "companyid", f.getOrDefault("companyid", ""), "staffid", f.getOrDefault("staffid", ""),
                "state", "Returned");
    }

    private Object clarificationTaskList(Map<String, String> f) {
        List<Row> list = returned(f);
        Json j = (list.isEmpty() ? fail() : ok()).with("totalrecord", list.size());
        for (int i = 1; i <= list.size(); i++) {
            Row mt = list.get(i - 1);
            int[] c = counts(mt);
            j.with("Task_List" + i, new Json().with("membertid", mt.get("id")).with("assignid", mt.get("assignid"))
                    .with("NA", c[2]).with("task_title", mt.get("tasktitle")).with("Incomplete", c[1])
                    .with("Task_Type", mt.get("Task_Type")).with("Completed", c[0])
                    .with("Returne Date", mt.get("returndate")).with("task_title_id", mt.get("taskid")));
        }
        return j;
    }

    private Object taskTitleResWarning(Map<String, String> f) {
        return returned(f).isEmpty() ? fail() : ok();
    }

    // ---- the owner's review ----

    private Json finalizedTaskList(String companyid, String startLimit) {
        List<Row> list = new ArrayList<>();
        for (Row mt : closed(String.valueOf(companyid))) if (!"1".equals(mt.get("removed"))) list.add(mt);
        int start = Math.max(0, n(startLimit)), end = Math.min(list.size(), start + 20);
        Json j = (list.isEmpty() ? fail() : ok()).with("totaltask", Math.max(0, end - start)).with("totalrecord", list.size())
                .with("next_enable", end < list.size() ? 1 : 0).with("prev_enable", start > 0 ? 1 : 0);
        for (int i = 0; i < end - start; i++) {
            Row mt = list.get(start + i);
            int[] c = counts(mt);
            j.with("record" + i, new Json().with("tasklist" + i, mt.get("tasktitle")).with("Incomplete" + i, c[1])
                    .with("membertid" + i, mt.get("id")).with("Complete" + i, c[0])
                    .with("assignStaff" + i, member(mt.get("staffid"))).with("Submitdate" + i, day(mt.get("submitdate")))
                    .with("Assigndate" + i, mt.get("pstart")).with("Status(Finalized)" + i, state(mt)).with("NA" + i, c[2]));
        }
        return j;
    }

    private Object removeFinalizedTask(Map<String, String> f) {
        Row mt = s.first("membertask", "id", f.getOrDefault("membertid", ""), "companyid", f.getOrDefault("companyid", ""));
        if (mt != null) mt.put("removed", "1");
        return finalizedTaskList(f.get("companyid"), f.get("startLimit")).with("success", mt == null ? 0 : 1);
    }

    private Object taskdetail(Map<String, String> f) {
        Row mt = s.first("membertask", "id", f.getOrDefault("membertid", ""));
        if (mt == null) return fail();
        List<Row> answers = s.where("taskanswer", "membertid", mt.get("id"));
        Json j = ok().with("totaltask", answers.size());
        for (int i = 1; i <= answers.size(); i++) {
            Row a = answers.get(i - 1), it = s.first("taskitem", "id", a.get("optid"));
            j.with("opttitle" + i, new Json().with("task_title_id" + i, mt.get("taskid")).with("opttitle" + i, a.get("opttitle"))
                    .with("optchecked" + i, "Yes".equals(a.get("checked")) ? "1" : "0").with("optid" + i, a.get("optid"))
                    .with("more_mark" + i, a.get("more_mark")).with("onpriority" + i, a.get("onpriority"))
                    .with("optcomment" + i, a.get("comment"))
                    .with("newpriority" + i, it == null ? "Normal" : it.get("onpriority"))
                    .with("markcomment" + i, a.get("markcomment")));
        }
        return j;
    }

    private Object setAnswer(String membertid, String optid, String k1, String v1, String k2, String v2) {
        Row a = s.first("taskanswer", "membertid", String.valueOf(membertid), "optid", String.valueOf(optid));
        if (a == null || v1 == null || v1.isEmpty()) return fail();
        a.put(k1, v1);
        if (k2 != null) a.put(k2, v2 == null ? "" : v2);
        return ok();
    }

    private Object review(String membertid, String to) {
        Row mt = s.first("membertask", "id", String.valueOf(membertid));
        if (mt == null || !SUBMITTED.contains(state(mt)) && !state(mt).equals("Not Submitted")) return fail();
        mt.put("state", to);
        mt.put(to.equals("Returned") ? "returndate" : "finishdate", to.equals("Returned") ? LocalDate.now().toString() : now());
        return ok();
    }

    // ---- reports ----

    private Object staffreport(Map<String, String> f) {
        Map<String, int[]> byTask = new LinkedHashMap<>();
        Map<String, String> titles = new LinkedHashMap<>();
        for (Row mt : closed(f.getOrDefault("companyid", "")))
            if (mt.get("staffid").equals(f.get("staffid"))) {
                add(byTask.computeIfAbsent(mt.get("taskid"), k -> new int[4]), counts(mt));
                titles.put(mt.get("taskid"), mt.get("tasktitle"));
            }
        Json j = (byTask.isEmpty() ? fail() : ok()).with("totaltask", byTask.size());
        int i = 0;
        for (Map.Entry<String, int[]> e : byTask.entrySet()) {
            int[] c = e.getValue();
            i++;
            j.with("tasktitle" + i, new Json().with("tasktitle" + i, titles.get(e.getKey())).with("taskid" + i, e.getKey())
                    .with("incomplete" + i, c[1]).with("NA Items" + i, c[2]).with("complete" + i, c[0])
                    .with("totalassign" + i, c[3]).with("totalpercentage" + i, pct(c[0], c[3])));
        }
        return j;
    }

    /** Per item of the member's closed sheets (of one task, or all when task_title_id is empty), most missed first. */
    private Object lowtaskreport(Map<String, String> f) {
        String task = f.getOrDefault("task_title_id", "");
        Map<String, int[]> byItem = new LinkedHashMap<>();
        Map<String, String> titles = new LinkedHashMap<>();
        for (Row mt : closed(f.getOrDefault("companyid", "")))
            if (mt.get("staffid").equals(f.get("staffid")) && (task.isEmpty() || task.equals(mt.get("taskid"))))
                for (Row a : s.where("taskanswer", "membertid", mt.get("id"))) {
                    int[] c = byItem.computeIfAbsent(a.get("optid"), k -> new int[4]);
                    c["Yes".equals(a.get("checked")) ? 0 : "No".equals(a.get("checked")) ? 1 : 2]++;
                    c[3]++;
                    titles.put(a.get("optid"), a.get("opttitle"));
                }
        List<String> ids = new ArrayList<>(byItem.keySet());
        ids.sort(Comparator.comparing((String id) -> pct(byItem.get(id)[1], byItem.get(id)[3])).reversed());
        Json j = (ids.isEmpty() ? fail() : ok()).with("totaltask", ids.size());
        for (int i = 1; i <= ids.size(); i++) {
            int[] c = byItem.get(ids.get(i - 1));
            j.with("task" + i, new Json().with("title" + i, titles.get(ids.get(i - 1))).with("NumberMissed" + i, c[1])
                    .with("NA Items" + i, c[2]).with("PercentageMissed" + i, pct(c[1], c[3]))
                    .with("CompletionPercentage" + i, pct(c[0], c[3])));
        }
        return j;
    }

    /** Every active member's totals over closed sheets; top = those with sheets, best first. */
    private Object memberReport(String companyid, boolean top) {
        List<Row> sheets = closed(String.valueOf(companyid));
        List<Object[]> rows = new ArrayList<>();
        for (Row m : s.where("member", "companyid", String.valueOf(companyid), "status", "1")) {
            int[] c = new int[4];
            for (Row mt : sheets) if (mt.get("staffid").equals(m.get("id"))) add(c, counts(mt));
            if (!top || c[3] > 0) rows.add(new Object[] {m.get("name"), c});
        }
        if (top) rows.sort(Comparator.comparing((Object[] r) -> pct(((int[]) r[1])[0], ((int[]) r[1])[3])).reversed());
        Json j = (rows.isEmpty() ? fail() : ok()).with("totalmember", rows.size());
        for (int i = 1; i <= rows.size(); i++) {
            int[] c = (int[]) rows.get(i - 1)[1];
            j.with("record" + i, new Json().with("membername" + i, rows.get(i - 1)[0]).with("Incomplete" + i, c[1])
                    .with("NA Items" + i, c[2]).with("Completed" + i, c[0]).with("TotalAssigned" + i, c[3])
                    .with("Performancelevel" + i, pct(c[0], c[3])));
        }
        return j;
    }

    // ---- goals ----

    private Row goal(String companyid) {
        Row g = s.first("goal", "companyid", companyid);
        return g != null ? g : s.add("goal", "companyid", companyid, "daily_production", "0", "daily_collection", "0",
                "monthly_production", "0", "monthly_collection", "0");
    }

    private Object setGoals(Map<String, String> f) {
        Row g = goal(f.getOrDefault("companyid", ""));
        return ok().with("goal", new Json().with("monthly_production", g.get("monthly_production"))
                .with("daily_production", g.get("daily_production")).with("goalid", g.get("id"))
                .with("monthly_collection", g.get("monthly_collection")).with("daily_collection", g.get("daily_collection")));
    }

    private Object updateGoals(Map<String, String> f) {
        Row g = s.first("goal", "id", f.getOrDefault("goalid", ""), "companyid", f.getOrDefault("companyid", ""));
        if (g == null) g = goal(f.getOrDefault("companyid", ""));
        for (String k : List.of("daily_production", "daily_collection", "monthly_production", "monthly_collection"))
            g.put(k, f.getOrDefault(k, "").trim());
        return ok();
    }

    // ---- data collection ----

    /** Answers to the company's data-collection items on submitted sheets: {item title, task title, submit day, staffid, comment}. */
    private List<Row> collected(String companyid, boolean uncleared) {
        List<Row> out = new ArrayList<>();
        for (Row mt : s.where("membertask", "companyid", companyid)) {
            if (!SUBMITTED.contains(state(mt))) continue;
            for (Row a : s.where("taskanswer", "membertid", mt.get("id"))) {
                Row it = s.first("taskitem", "id", a.get("optid"));
                if (it == null || !"Yes".equals(it.get("datacollecction")) || uncleared && "1".equals(a.get("dcclear"))) continue;
                Row r = new Row();
                r.put("title", it.get("opttitle"));
                r.put("tasktitle", mt.get("tasktitle"));
                r.put("date", day(mt.get("submitdate")));
                r.put("staffid", mt.get("staffid"));
                r.put("comment", a.get("comment"));
                r.put("answer", a.get("id"));
                out.add(r);
            }
        }
        out.sort(Comparator.comparing(r -> r.get("date")));
        return out;
    }

    private Object dataCollectionReporting(Map<String, String> f) {
        List<String> titles = new ArrayList<>();
        Json d = new Json();
        for (Row it : s.where("taskitem", "companyid", f.getOrDefault("companyid", ""), "datacollecction", "Yes"))
            if (!titles.contains(it.get("opttitle"))) {
                d.with("optid" + titles.size(), it.get("id")).with("opttitle" + titles.size(), it.get("opttitle"));
                titles.add(it.get("opttitle"));
            }
        return (titles.isEmpty() ? fail() : ok()).with("totaltask", titles.size()).with("detail", d);
    }

    private Object dataCollectionClear(Map<String, String> f) {
        for (Row r : collected(f.getOrDefault("companyid", ""), true))
            if (r.get("title").equals(f.get("opttitle"))) s.first("taskanswer", "id", r.get("answer")).put("dcclear", "1");
        return ok();
    }

    /** The report's rows: whole numbers only, as ShowReport sums them. */
    private List<Row> reportRows(Map<String, String> f) {
        List<Row> out = new ArrayList<>();
        for (Row r : collected(f.getOrDefault("companyid", ""), true))
            if (r.get("title").equals(f.get("opttitle")) && r.get("comment").matches("-?\\d{1,9}")) out.add(r);
        return out;
    }

    private Object dataCollectionDetails(Map<String, String> f) {
        List<Row> rows = reportRows(f);
        Json d = new Json();
        for (int i = 0; i < rows.size(); i++)
            d.with("tasktitle" + i, rows.get(i).get("tasktitle")).with("submitdate" + i, rows.get(i).get("date"))
                    .with("membername" + i, member(rows.get(i).get("staffid"))).with("optcomment" + i, rows.get(i).get("comment"));
        return (rows.isEmpty() ? fail() : ok()).with("totalrow", rows.size()).with("detail", d);
    }

    /** Builds <title>_<company>.xls (an HTML table, which Excel opens) and the .php page the app shows it with. */
    private Object dataCollectionDownload(Map<String, String> f) {
        String title = f.getOrDefault("opttitle", "");
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><table border=\"1\"><tr><th>Task</th><th>Submit date</th><th>Member</th><th>")
                .append(esc(title)).append("</th></tr>");
        long total = 0;
        for (Row r : reportRows(f)) {
            total += Long.parseLong(r.get("comment"));
            h.append("<tr><td>").append(esc(r.get("tasktitle"))).append("</td><td>").append(r.get("date")).append("</td><td>")
                    .append(esc(member(r.get("staffid")))).append("</td><td>").append(r.get("comment")).append("</td></tr>");
        }
        h.append("<tr><th colspan=\"3\">Total</th><th>").append(total).append("</th></tr></table></body></html>");
        String base = title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
        base = (base.isEmpty() ? "report" : base) + "_" + f.getOrDefault("companyid", "").replaceAll("[^A-Za-z0-9]", "");
        String data = Base64.getEncoder().encodeToString(h.toString().getBytes(StandardCharsets.UTF_8));
        for (String name : List.of(base + ".xls", base + ".php")) {
            s.all("excelfile").removeIf(r -> name.equals(r.get("name")));
            s.add("excelfile", "name", name, "data", data);
        }
        return ok().with("filename", base + ".xls");
    }

    // ---- catalogue items added after activation ----

    /** The template's catalogue items newer than what the company has seen for this task. */
    private List<Row> newItems(Row t) {
        List<Row> out = new ArrayList<>();
        for (Row ci : s.where("taskcatitem", "catid", t.get("catid")))
            if (Integer.parseInt(ci.get("id")) > Integer.parseInt(t.get("newseen"))) out.add(ci);
        return out;
    }

    private boolean added(Row t, Row ci) {
        return s.first("taskitem", "taskid", t.get("id"), "questionid", ci.get("id")) != null;
    }

    private Object newest(Map<String, String> f) {
        Json j = ok().with("msg", "New items were added to this task in the catalogue").with("totaltask", 0);
        int i = 0;
        for (Row t : s.where("task", "companyid", f.getOrDefault("companyid", "")))
            if (newItems(t).stream().anyMatch(ci -> !added(t, ci)))
                j.with("task" + i++, new Json().with("tasktitle", t.get("tasktitle")).with("taskid", t.get("id")));
        return j.with("success", i == 0 ? 0 : 1).with("totaltask", i);
    }

    private Object showTaskNewAddedOptions(Map<String, String> f) {
        Row t = s.first("task", "id", f.getOrDefault("taskid", ""), "companyid", f.getOrDefault("companyid", ""));
        List<Row> items = t == null ? List.of() : newItems(t);
        Json list = new Json();
        for (int i = 1; i <= items.size(); i++)
            list.with("TaskItem" + i, items.get(i - 1).get("title")).with("questionid" + i, items.get(i - 1).get("id"))
                    .with("add_or_not_" + i, added(t, items.get(i - 1)) ? "0" : "1");
        return (items.isEmpty() ? fail() : ok()).with("totaltask", items.size()).with("taskid", f.get("taskid"))
                .with("Task", list);
    }

    private Object addNew(String companyid, String taskid, String questionid) {
        Row t = s.first("task", "id", String.valueOf(taskid), "companyid", String.valueOf(companyid));
        if (t == null) return fail();
        int n = 0;
        for (Row ci : newItems(t))
            if ((questionid == null || questionid.equals(ci.get("id"))) && !added(t, ci)) {
                copyItem(t, ci);
                n++;
            }
        return n == 0 ? fail() : ok();
    }

    private Object dismissmessage(Map<String, String> f) {
        Row t = s.first("task", "id", f.getOrDefault("taskid", ""), "companyid", f.getOrDefault("companyid", ""));
        if (t == null) return fail();
        for (Row ci : newItems(t)) t.put("newseen", ci.get("id"));
        return ok();
    }

    // ---- chart scripts (GET ?companyid=&access=) ----

    /** Sums of the collected numbers whose item title contains word, per day of the month so far. */
    private double[] perDay(List<Row> rows, String word, LocalDate today) {
        double[] v = new double[today.getDayOfMonth()];
        for (Row r : rows)
            if (r.get("title").toLowerCase(Locale.ROOT).contains(word) && r.get("date").startsWith(today.toString().substring(0, 8)))
                v[Integer.parseInt(r.get("date").substring(8, 10)) - 1] += num(r.get("comment"));
        return v;
    }

    /** ["MM/dd/yyyy",value],... : the pairs the line charts split on commas. */
    private static String pairs(double[] v, LocalDate today) {
        StringBuilder b = new StringBuilder();
        for (int d = 0; d < v.length; d++)
            b.append(d == 0 ? "" : ",").append("[\"").append(today.withDayOfMonth(d + 1).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
                    .append("\",").append(fmt(v[d])).append("]");
        return b.toString();
    }

    /** Daily figures against the daily goals, or (monthly) running totals of the month against the monthly goals. */
    private Object lineChart(String companyid, boolean monthly) {
        LocalDate today = LocalDate.now();
        List<Row> rows = collected(String.valueOf(companyid), false);
        double[] col = perDay(rows, "collection", today), prod = perDay(rows, "production", today);
        for (int d = 1; monthly && d < col.length; d++) {
            col[d] += col[d - 1];
            prod[d] += prod[d - 1];
        }
        Row g = goal(String.valueOf(companyid));
        String p = monthly ? "monthly_" : "daily_";
        return new Json().with("items", List.of(new Json().with("value1", pairs(col, today)).with("value2", pairs(prod, today))
                .with("collection", fmt(num(g.get(p + "collection")))).with("production", fmt(num(g.get(p + "production"))))));
    }

    /** Collection and production totals of the last 13 months, oldest first. */
    private Object monthsChart(Map<String, String> f) {
        List<Row> rows = collected(f.getOrDefault("companyid", ""), false);
        LocalDate first = LocalDate.now().withDayOfMonth(1).minusMonths(12);
        StringBuilder col = new StringBuilder(), prod = new StringBuilder();
        for (int m = 0; m < 13; m++) {
            String month = first.plusMonths(m).toString().substring(0, 7);
            double c = 0, p = 0;
            for (Row r : rows) {
                if (!r.get("date").startsWith(month)) continue;
                String t = r.get("title").toLowerCase(Locale.ROOT);
                if (t.contains("collection")) c += num(r.get("comment"));
                if (t.contains("production")) p += num(r.get("comment"));
            }
            col.append(m == 0 ? "" : ",").append(Math.round(c));
            prod.append(m == 0 ? "" : ",").append(Math.round(p));
        }
        return new Json().with("items", List.of(new Json().with("value", col.toString()), new Json().with("value", prod.toString())));
    }

    /** The month's production and patients seen per day. */
    private Object barLineChart(Map<String, String> f) {
        LocalDate today = LocalDate.now();
        List<Row> rows = collected(f.getOrDefault("companyid", ""), false);
        return new Json().with("items", List.of(new Json().with("value1", pairs(perDay(rows, "production", today), today))
                .with("value2", pairs(perDay(rows, "patients seen", today), today))));
    }

    /** The month's other collected figures (patients, customers ...) as shares; the last entry, the total, is not drawn. */
    private Object pieChart(Map<String, String> f) {
        String month = LocalDate.now().toString().substring(0, 7);
        Map<String, Double> sums = new LinkedHashMap<>();
        double total = 0;
        for (Row r : collected(f.getOrDefault("companyid", ""), false)) {
            String t = r.get("title").toLowerCase(Locale.ROOT);
            if (!r.get("date").startsWith(month) || t.contains("production") || t.contains("collection")) continue;
            sums.merge(r.get("title"), num(r.get("comment")), Double::sum);
            total += num(r.get("comment"));
        }
        List<Json> items = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet())
            if (items.size() < 10) items.add(new Json().with("legend", e.getKey())
                    .with("value", fmt(total == 0 ? 0 : Math.round(e.getValue() * 1000 / total) / 10.0)));
        items.add(new Json().with("legend", "Total").with("value", fmt(total)));
        return new Json().with("items", items);
    }

    /** [name,percent of items completed this month],... per active member, or "null" without members. */
    private Object staffChart(Map<String, String> f) {
        String c = f.getOrDefault("companyid", ""), month = LocalDate.now().toString().substring(0, 7);
        List<Row> sheets = closed(c);
        StringBuilder b = new StringBuilder();
        for (Row m : s.where("member", "companyid", c, "status", "1")) {
            int[] n = new int[4];
            for (Row mt : sheets) if (mt.get("staffid").equals(m.get("id")) && mt.get("pstart").startsWith(month)) add(n, counts(mt));
            b.append(b.length() == 0 ? "" : ",").append('[').append(m.get("name", "").replaceAll("[,\\[\\]]", " ")).append(',')
                    .append(pct(n[0], n[3])).append(']');
        }
        return new Json().with("items", List.of(new Json().with("value1", b.length() == 0 ? "null" : b.toString())));
    }

    /** The charts a member of the company (or its owner, staff id "1") may see, as TaskTabStaffsub names them:
     *  "Daily", "Month" or "Both" (none listed = "1", no chart). */
    private Object visibility(Map<String, String> f) {
        String c = f.getOrDefault("companyid", ""), staff = f.getOrDefault("staffid", "");
        boolean known = staff.equals("1") ? s.first("company", "id", c) != null
                : s.first("member", "id", staff, "companyid", c, "status", "1") != null;
        List<Json> items = new ArrayList<>();
        if (known)
            items.add(new Json().with("VisibleChart", "Both"));
        return new Json().with("item", items);
    }

    // ---- small helpers ----

    private static Json ok() {
        return new Json().with("success", 1);
    }

    private static Json fail() {
        return new Json().with("success", 0);
    }

    private String member(String staffid) {
        Row m = s.first("member", "id", String.valueOf(staffid));
        return m == null ? "" : m.get("name", "");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String day(String dateTime) {
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    private static int n(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double num(String v) {
        try {
            double d = Double.parseDouble(v.trim());
            return Double.isFinite(d) ? d : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static int pct(int part, int whole) {
        return whole == 0 ? 0 : part * 100 / whole;
    }

    private static void add(int[] sum, int[] c) {
        for (int i = 0; i < sum.length; i++) sum[i] += c[i];
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
