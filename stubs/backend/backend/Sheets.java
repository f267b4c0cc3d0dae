// Part of the server stand-in (see Backend): spreadsheets. The provider's template catalogue ([sheets] of catalog.txt),
// the company's sheets with their columns and cells, assignments to members (Private: one copy per member; Shared: one
// copy edited by several members), the members' copies (saved, submitted, reviewed, sent back) and their Excel files.
// Tables: "sheet" (id = taskid; companyid, tabletitle, tablecatid, status Yes/No), "sheetcolumn" (id = tableoptid;
// sheetid, columnname, columnwidth, columntype, status 1/0), "sheetcell" (id = cellid; grid = a sheet id or a copy id,
// row from 1, tableoptid, cellvalue), "sheetassign" (id = assignid; sheetid, companyid, staffid, assigntype,
// AssignDateTime), "membersheet" (id = membertid = member_table_id; sheetid, companyid, assignid, staffid,
// spreadsheetType Private/Shared/Rejected, status Not Submitted/Pending Review/Finalized/Not finalized,
// AssignDateTime, submitdate), "excelfile" (name, data = Base64 of the file's bytes).
package backend;

import backend.Store.Row;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Sheets {
    static final String OPEN = "Not Submitted";

    static void register(Backend b) {
        Store s = b.store;

        // catalogue
        b.tag("spreadsheetarray", f -> {
            List<String[]> parents = templates(f.getOrDefault("tableparentid", "0"));
            Json r = reply(f, true).with("totalparent", String.valueOf(parents.size()));
            for (int i = 0; i < parents.size(); i++) {
                Json p = new Json().with("tableparentid" + i, parents.get(i)[0]).with("tablecatname" + i, parents.get(i)[2]);
                List<String[]> children = templates(parents.get(i)[0]);
                p.with("totalchild", String.valueOf(children.size()));
                for (int j = 0; j < children.size(); j++)
                    p.with("child" + j, new Json().with("tablecatname" + j, children.get(j)[2])
                            .with("tablecatid" + j, children.get(j)[0]));
                r.with("parent" + i, p);
            }
            return r;
        });
        b.tag("colspreadsheet", f -> {
            String[] t = template(f.get("tablecatid"));
            List<String[]> cols = t == null ? List.of() : templateColumns(t);
            Json r = reply(f, t != null).with("totalcolumn", String.valueOf(cols.size()));
            for (int i = 0; i < cols.size(); i++) r.with("columnname" + (i + 1), cols.get(i)[0]);
            return r;
        });
        b.tag("createspreadsheet", f -> {
            String[] t = template(f.get("categoryid"));
            String company = f.getOrDefault("companyid", "");
            if (t == null || templateColumns(t).isEmpty() || s.first("sheet", "companyid", company, "tablecatid", t[0]) != null)
                return reply(f, false);
            Row sheet = s.add("sheet", "companyid", company, "tabletitle", t[2], "tablecatid", t[0], "status", "Yes");
            for (String[] c : templateColumns(t))
                s.add("sheetcolumn", "sheetid", sheet.get("id"), "columnname", c[0], "columnwidth", c[1], "columntype", c[2], "status", "1");
            return reply(f, true);
        });

        // company sheets and their columns
        b.tag("selectspreadsheet", f -> {
            String company = f.getOrDefault("companyid", "");
            List<Row> sheets = s.where("sheet", "companyid", company, "status", "Yes");
            Json list = new Json();
            for (int i = 1; i <= sheets.size(); i++) {
                Row sh = sheets.get(i - 1);
                list.with("spreadsheet" + i, sh.get("tabletitle")).with("taskid" + i, sh.get("id"))
                        .with("assigntype" + i, assigntype(s, sh.get("id")));
            }
            List<Row> members = s.where("member", "companyid", company, "status", "1");
            Json r = reply(f, true).with("totalspreadsheet", String.valueOf(sheets.size())).with("spreadsheet", list)
                    .with("totalmember", String.valueOf(members.size()));
            for (int j = 1; j <= members.size(); j++) {
                Row m = members.get(j - 1);
                r.with("member" + j, new Json().with("membername" + j, m.get("name", ""))
                        .with("Access code" + j, m.get("accesscode", "")).with("Staffid" + j, m.get("id")));
            }
            return r;
        });
        b.tag("showspreadsheetlist1", f -> {
            String staff = f.getOrDefault("staffid", "0"), status = f.getOrDefault("status", "");
            List<Row> sheets = new ArrayList<>();
            for (Row sh : s.where("sheet", "companyid", f.getOrDefault("companyid", "")))
                if ((status.isEmpty() || status.equals(sh.get("status")))
                        && (staff.isEmpty() || staff.equals("0") || s.first("sheetassign", "sheetid", sh.get("id"), "staffid", staff) != null))
                    sheets.add(sh);
            Json r = reply(f, !sheets.isEmpty()).with("totalspreadsheet", String.valueOf(sheets.size()));
            for (int i = 1; i <= sheets.size(); i++) {
                Row sh = sheets.get(i - 1);
                r.with("listofspreadsheet" + i, new Json().with("tabletitle" + i, sh.get("tabletitle")).with("taskid", sh.get("id"))
                        .with("assigntype", assigntype(s, sh.get("id"))).with("tablecatid", sh.get("tablecatid"))
                        .with("status", sh.get("status")));
            }
            return r;
        });
        b.tag("updateSpreadsheetName", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("taskid", ""));
            if (sh != null) sh.put("tabletitle", f.getOrDefault("tabletitle", ""));
            return reply(f, sh != null);
        });
        b.tag("status", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("tabletitle", ""));
            if (sh != null) sh.put("status", "1".equals(f.get("status")) ? "Yes" : "No");
            return reply(f, sh != null);
        });
        b.tag("listaddcolumn", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("tabletitle", ""));
            if (sh != null)
                s.add("sheetcolumn", "sheetid", sh.get("id"), "columnname", f.getOrDefault("columnname", ""),
                        "columnwidth", f.getOrDefault("columnwidth", ""), "columntype", f.getOrDefault("columnformat", ""), "status", "1");
            return reply(f, sh != null);
        });
        b.tag("listviewcolumns", f -> {
            List<Row> cols = s.where("sheetcolumn", "sheetid", f.getOrDefault("tabletitle", ""));
            Json r = reply(f, !cols.isEmpty()).with("totalcolumn", String.valueOf(cols.size()));
            for (int i = 0; i < cols.size(); i++)
                r.with("column_" + i, new Json().with("columnname", cols.get(i).get("columnname"))
                        .with("status", cols.get(i).get("status")).with("columnwidth", cols.get(i).get("columnwidth"))
                        .with("tableoptid", cols.get(i).get("id")));
            return r;
        });
        b.tag("changeownerTablestatus", f -> {
            Row c = s.first("sheetcolumn", "id", f.getOrDefault("tableoptid", ""));
            if (c != null) c.put("status", f.getOrDefault("status", "1"));
            return reply(f, c != null);
        });
        b.tag("remove", f -> { // the column is named, not identified: every column of that name in the company's sheets
            List<Row> gone = new ArrayList<>();
            for (Row sh : s.where("sheet", "companyid", f.getOrDefault("companyid", "")))
                gone.addAll(s.where("sheetcolumn", "sheetid", sh.get("id"), "columnname", f.getOrDefault("tabletitle", "")));
            for (Row c : gone) s.all("sheetcell").removeIf(x -> c.get("id").equals(x.get("tableoptid")));
            s.all("sheetcolumn").removeAll(gone);
            return reply(f, !gone.isEmpty());
        });

        // the owner's master grid
        b.tag("viewaddcolumn", f -> {
            String id = f.getOrDefault("tabletitle", "");
            List<Row> cols = columns(s, id);
            int rows = rows(s, id, cols);
            Json details = new Json(), cells = new Json();
            for (int i = 0; i < cols.size(); i++) {
                Row c = cols.get(i);
                details.with("columnname" + i, c.get("columnname")).with("tableoptid" + i, c.get("id"))
                        .with("columnwidth" + i, c.get("columnwidth")).with("columntype" + i, c.get("columntype"));
            }
            for (int r = 1; r <= rows; r++)
                for (int i = 0; i < cols.size(); i++) {
                    Row cell = cell(s, id, r, cols.get(i));
                    cells.with("columnwidth_column" + i + "row" + r, cols.get(i).get("columnwidth"))
                            .with("cellvalue_column" + i + "row" + r, cell.get("cellvalue"))
                            .with("cellid_column" + i + "row" + r, cell.get("id"));
                }
            Json r = reply(f, !cols.isEmpty()).with("oneRowCols", String.valueOf(cols.size()))
                    .with("totalcolumn", String.valueOf(cols.size())).with("Details", details);
            if (rows > 0) r.with("totRow", String.valueOf(rows));
            return r.with("tabledetails", cells);
        });
        b.tag("savecolumn", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("table_title_id", ""));
            if (sh != null) save(s, sh.get("id"), f);
            return reply(f, sh != null);
        });
        b.tag("viewaddRowDeleteRow", f -> reply(f, deleteRows(s, f.getOrDefault("cellid", ""))));
        b.tag("downloadMasterListSpreadsheet", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("table_title_id", ""));
            return sh == null ? reply(f, false)
                    : reply(f, true).with("filename", excel(s, sh.get("id"), sh, "spreadsheet_" + sh.get("id") + ".xls"));
        });

        // assignments
        b.tag("assignspreadsheettomember", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("taskid", ""));
            String staff = f.getOrDefault("staffid", "");
            if (sh == null || s.first("member", "id", staff) == null || assigntype(s, sh.get("id")).equals("Shared")
                    || s.first("sheetassign", "sheetid", sh.get("id"), "staffid", staff) != null)
                return reply(f, false);
            s.add("sheetassign", "sheetid", sh.get("id"), "companyid", sh.get("companyid"), "staffid", staff,
                    "assigntype", "Private", "AssignDateTime", now());
            return reply(f, true);
        });
        b.tag("assignspreadsheettomemberasshared", f -> {
            Row sh = s.first("sheet", "id", f.getOrDefault("taskid", ""));
            List<String> staff = new ArrayList<>();
            for (String id : f.getOrDefault("staffid", "").split("\\|\\|"))
                if (s.first("member", "id", id) != null) staff.add(id);
            String error = sh == null || staff.isEmpty() ? "Select the spreadsheet and the members!"
                    : s.first("sheetassign", "sheetid", sh.get("id"), "assigntype", "Private") != null ? "Spreadsheet has Private assignments!"
                    : null;
            for (String id : staff)
                if (error == null && s.first("sheetassign", "sheetid", sh.get("id"), "staffid", id) != null)
                    error = "Spreadsheet already assigned to staff!";
            if (error != null) return reply(f, false).with("error_msg", error);
            for (String id : staff)
                s.add("sheetassign", "sheetid", sh.get("id"), "companyid", sh.get("companyid"), "staffid", id,
                        "assigntype", "Shared", "AssignDateTime", now());
            return reply(f, true);
        });
        b.tag("AssignSpreadsheetAndMemberName", f -> {
            List<Row> as = s.where("sheetassign", "sheetid", f.getOrDefault("table_title_id", ""));
            Json list = new Json();
            for (int i = 1; i <= as.size(); i++)
                list.with("membername" + i, name(s, as.get(i - 1).get("staffid"))).with("staffid" + i, as.get(i - 1).get("staffid"))
                        .with("assignid" + i, as.get(i - 1).get("id"));
            return reply(f, !as.isEmpty()).with("Assignspreadsheet",
                    new Json().with("totalmember", String.valueOf(as.size())).with("memberlist", list));
        });
        b.tag("removemember", f -> {
            Row a = s.first("sheetassign", "id", f.getOrDefault("assignid", ""));
            if (a == null) return reply(f, false);
            s.all("sheetassign").remove(a);
            List<Row> open = a.get("assigntype").equals("Private")
                    ? s.where("membersheet", "assignid", a.get("id"), "spreadsheetType", "Private", "status", OPEN)
                    : s.first("sheetassign", "sheetid", a.get("sheetid")) != null ? List.of()
                    : s.where("membersheet", "sheetid", a.get("sheetid"), "spreadsheetType", "Shared", "status", OPEN);
            for (Row c : open) s.all("sheetcell").removeIf(x -> c.get("id").equals(x.get("grid")));
            s.all("membersheet").removeAll(open);
            return reply(f, true);
        });

        // members' copies: the member's side
        b.tag("assignedspreadsheet", f -> {
            String staff = f.getOrDefault("staffid", "");
            List<Row> copies = new ArrayList<>();
            for (Row a : s.where("sheetassign", "staffid", staff)) {
                Row sh = s.first("sheet", "id", a.get("sheetid"));
                if (sh == null || !sh.get("status").equals("Yes")) continue;
                boolean shared = a.get("assigntype").equals("Shared");
                Row c = shared ? s.first("membersheet", "sheetid", sh.get("id"), "spreadsheetType", "Shared", "status", OPEN)
                        : s.first("membersheet", "assignid", a.get("id"), "spreadsheetType", "Private", "status", OPEN);
                if (c == null) { // a new round starts from the owner's master grid
                    c = s.add("membersheet", "sheetid", sh.get("id"), "companyid", sh.get("companyid"), "assignid", a.get("id"),
                            "staffid", shared ? "" : staff, "spreadsheetType", a.get("assigntype"), "status", OPEN,
                            "AssignDateTime", a.get("AssignDateTime"), "submitdate", "");
                    for (Row cell : s.where("sheetcell", "grid", sh.get("id")))
                        s.add("sheetcell", "grid", c.get("id"), "row", cell.get("row"), "tableoptid", cell.get("tableoptid"),
                                "cellvalue", cell.get("cellvalue"));
                }
                copies.add(c);
            }
            copies.addAll(s.where("membersheet", "staffid", staff, "spreadsheetType", "Rejected", "status", OPEN));
            Json r = reply(f, !copies.isEmpty()).with("totalspreadsheet", String.valueOf(copies.size()));
            for (int i = 0; i < copies.size(); i++)
                r.with("spreadsheet" + i, new Json().with("Spreadsheet", title(s, copies.get(i)))
                        .with("membertid", copies.get(i).get("id")).with("AssignDateTime", copies.get(i).get("AssignDateTime"))
                        .with("spreadsheetType", copies.get(i).get("spreadsheetType")));
            return r;
        });
        b.tag("spreadsheetcolumn", f -> memberGrid(s, f, f.getOrDefault("assigntype", "").equals("Private")));
        b.tag("spreadsheetcolumnRejected", f -> memberGrid(s, f, false));
        b.tag("viewaddRowDeleteRowstaff", f -> reply(f, deleteRows(s, f.getOrDefault("cellid", ""))));
        b.tag("savespreadsheetcolumn", f -> reply(f, saveCopy(s, f) != null));
        b.tag("savespreadsheetcolumnSharedAndroid", f -> reply(f, saveCopy(s, f) != null));
        b.tag("savespreadsheetcolumnRejectedAndroid", f -> reply(f, saveCopy(s, f) != null));
        b.tag("savespreadsheetcolumntoownerAndroid", f -> {
            Row c = saveCopy(s, f);
            if (c != null) submit(c, f);
            return reply(f, c != null);
        });
        b.tag("sendbacktoOwnerspreadsheetRejectedAndroid", f -> {
            Row c = s.first("membersheet", "id", f.getOrDefault("member_table_id", ""));
            if (c != null) submit(c, f);
            return reply(f, c != null);
        });
        b.tag("oldspreadsheetlist", f -> {
            List<Row> done = submitted(s, "staffid", f.getOrDefault("staffid", ""));
            int start = start(f.get("startlimit")), n = Math.max(0, Math.min(20, done.size() - start));
            Json r = page(f, done.size(), start, n).with("totalrecord", String.valueOf(done.size()));
            for (int i = 0; i < n; i++) {
                Row c = done.get(start + i);
                r.with("spreadsheet" + i, new Json().with("spreadsheet", title(s, c)).with("membertid", c.get("id"))
                        .with("submit date", day(c)).with("status", c.get("status")));
            }
            return r;
        });
        b.tag("oldspreadsheetcolumnAndroid", f -> {
            Row c = s.first("membersheet", "id", f.getOrDefault("memberid", ""));
            List<Row> cols = c == null ? List.of() : columns(s, c.get("sheetid"));
            int rows = c == null ? 0 : rows(s, c.get("id"), cols);
            Json details = new Json(), cells = new Json();
            for (int i = 0; i < cols.size(); i++)
                details.with("columnname" + i, cols.get(i).get("columnname")).with("tableoptid" + i, cols.get(i).get("id"))
                        .with("columnwidth" + i, cols.get(i).get("columnwidth"));
            for (int r = 1; r <= rows; r++)
                for (int i = 0; i < cols.size(); i++)
                    cells.with("columnwidth_column" + i + "row" + r, cols.get(i).get("columnwidth"))
                            .with("cellvalue_column" + i + "row" + r, cell(s, c.get("id"), r, cols.get(i)).get("cellvalue"));
            return reply(f, !cols.isEmpty()).with("totalcolumn", String.valueOf(cols.size())).with("details", details)
                    .with("totalrows", String.valueOf(rows)).with("tabledetails", cells);
        });

        // members' copies: the owner's review
        b.tag("viewfinalizedlist", f -> {
            List<Row> done = submitted(s, "companyid", f.getOrDefault("companyid", ""));
            int start = start(f.get("startLimit")), n = Math.max(0, Math.min(20, done.size() - start));
            Json r = page(f, done.size(), start, n).with("totalrows", String.valueOf(done.size()));
            for (int i = 0; i < n; i++) {
                Row c = done.get(start + i);
                r.with("finalizedspreadsheet" + i, new Json().with("spreadsheet", title(s, c)).with("membertid", c.get("id"))
                        .with("staff", name(s, c.get("staffid"))).with("submit date", day(c)).with("status", c.get("status")));
            }
            return r;
        });
        b.tag("pendingreview", f -> {
            Row c = s.first("membersheet", "id", f.getOrDefault("membertid", ""));
            List<Row> cols = c == null ? List.of() : columns(s, c.get("sheetid"));
            int rows = c == null ? 0 : rows(s, c.get("id"), cols);
            Json details = new Json(), cells = new Json();
            for (int i = 1; i <= cols.size(); i++) {
                Row col = cols.get(i - 1);
                details.with("columnname" + i, col.get("columnname")).with("tableoptid" + i, col.get("id"))
                        .with("columnwidth" + i, col.get("columnwidth")).with("columntype" + i, col.get("columntype"));
            }
            for (int r = 1; r <= rows; r++)
                for (int i = 0; i < cols.size(); i++)
                    cells.with("columnwidth" + i + "row" + r, cols.get(i).get("columnwidth"))
                            .with("cellvalue_column" + i + "row" + r, cell(s, c.get("id"), r, cols.get(i)).get("cellvalue"));
            return reply(f, !cols.isEmpty()).with("totColumn", String.valueOf(cols.size())).with("columdetails", details)
                    .with("totalrow", String.valueOf(rows)).with("tabledetails", cells);
        });
        b.tag("savespreadsheetcolumnCommentAndroid", f -> reply(f, saveCopy(s, f) != null));
        b.tag("sendbacktoOwnerspreadsheetCommentAndroid", f -> {
            Row c = s.first("membersheet", "id", f.getOrDefault("member_table_id", ""));
            if (c != null) c.put("spreadsheetType", "Rejected");
            if (c != null) c.put("status", OPEN);
            return reply(f, c != null);
        });
        b.tag("finilizedTable", f -> {
            Row c = s.first("membersheet", "id", f.getOrDefault("membertid", ""));
            if (c != null) c.put("status", "Yes".equals(f.get("perform")) ? "Finalized" : "Not finalized");
            return reply(f, c != null);
        });
        b.tag("downloadexcelsheet", f -> {
            Row c = s.first("membersheet", "id", f.getOrDefault("membertid", ""));
            Row sh = c == null ? null : s.first("sheet", "id", c.get("sheetid"));
            return sh == null ? reply(f, false)
                    : reply(f, true).with("filename", excel(s, c.get("id"), sh, "membersheet_" + c.get("id") + ".xls"));
        });
    }

    /** The usual head of a reply: the request's tag, success 1/0 and error 0/1. */
    private static Json reply(Map<String, String> f, boolean ok) {
        return new Json().with("tag", f.getOrDefault("tag", "")).with("success", ok ? 1 : 0).with("error", ok ? 0 : 1);
    }

    /** Catalogue lines "id|parentid|name|columns" whose parent is the given id. */
    private static List<String[]> templates(String parent) {
        List<String[]> out = new ArrayList<>();
        for (String line : Store.catalog("sheets")) {
            String[] t = (line + "| ").split("\\|");
            if (t[1].trim().equals(parent)) out.add(t);
        }
        return out;
    }

    private static String[] template(String id) {
        for (String line : Store.catalog("sheets")) {
            String[] t = (line + "| ").split("\\|");
            if (t[0].trim().equals(id)) return t;
        }
        return null;
    }

    /** A template's columns as {name, width, type}. */
    private static List<String[]> templateColumns(String[] t) {
        List<String[]> out = new ArrayList<>();
        for (String c : t[3].trim().split(";"))
            if (!c.isBlank()) out.add(c.split(":"));
        return out;
    }

    /** "Shared" once a sheet has shared assignments, else "Private". */
    private static String assigntype(Store s, String sheet) {
        return s.first("sheetassign", "sheetid", sheet, "assigntype", "Shared") != null ? "Shared" : "Private";
    }

    /** The active columns of a sheet, the ones the grids show. */
    private static List<Row> columns(Store s, String sheet) {
        return s.where("sheetcolumn", "sheetid", sheet, "status", "1");
    }

    /** The number of rows of a grid: its highest row holding a cell of the given columns. */
    private static int rows(Store s, String grid, List<Row> cols) {
        int n = 0;
        for (Row c : cols)
            for (Row cell : s.where("sheetcell", "grid", grid, "tableoptid", c.get("id")))
                n = Math.max(n, Integer.parseInt(cell.get("row")));
        return n;
    }

    private static Row cell(Store s, String grid, int row, Row col) {
        Row c = s.first("sheetcell", "grid", grid, "row", String.valueOf(row), "tableoptid", col.get("id"));
        if (c != null) return c;
        c = new Row();
        c.put("id", "");
        c.put("cellvalue", "");
        return c;
    }

    /** Stores the sent grid (column<j>row<i> under tableoptid<j>, rows 1..totRow) in place of the grid's cells of those
     *  columns; blank rows at the end are not kept. */
    private static void save(Store s, String grid, Map<String, String> f) {
        List<String> ids = new ArrayList<>();
        while (f.containsKey("tableoptid" + ids.size())) ids.add(f.get("tableoptid" + ids.size()));
        s.all("sheetcell").removeIf(x -> grid.equals(x.get("grid")) && ids.contains(x.get("tableoptid")));
        int rows = start(f.get("totRow"));
        while (rows > 0 && blank(f, rows, ids.size())) rows--;
        for (int i = 1; i <= rows; i++)
            for (int j = 0; j < ids.size(); j++)
                s.add("sheetcell", "grid", grid, "row", String.valueOf(i), "tableoptid", ids.get(j),
                        "cellvalue", f.getOrDefault("column" + j + "row" + i, ""));
    }

    private static boolean blank(Map<String, String> f, int row, int cols) {
        for (int j = 0; j < cols; j++)
            if (!f.getOrDefault("column" + j + "row" + row, "").isBlank()) return false;
        return true;
    }

    /** Saves into the copy named by member_table_id (membertid when it is missing). */
    private static Row saveCopy(Store s, Map<String, String> f) {
        Row c = s.first("membersheet", "id", f.getOrDefault("member_table_id", f.getOrDefault("membertid", "")));
        if (c != null) save(s, c.get("id"), f);
        return c;
    }

    private static void submit(Row c, Map<String, String> f) {
        c.put("status", "Pending Review");
        c.put("submitdate", now());
        if (c.get("staffid").isEmpty()) c.put("staffid", f.getOrDefault("staffid", ""));
    }

    /** Deletes the rows holding the given cells ("id||id||...") and closes the gap below them. */
    private static boolean deleteRows(Store s, String cellids) {
        boolean any = false;
        for (String id : cellids.split("\\|\\|")) {
            Row cell = s.first("sheetcell", "id", id);
            if (cell == null) continue;
            String grid = cell.get("grid");
            int row = Integer.parseInt(cell.get("row"));
            s.all("sheetcell").removeIf(x -> grid.equals(x.get("grid")) && String.valueOf(row).equals(x.get("row")));
            for (Row x : s.where("sheetcell", "grid", grid))
                if (Integer.parseInt(x.get("row")) > row) x.put("row", String.valueOf(Integer.parseInt(x.get("row")) - 1));
            any = true;
        }
        return any;
    }

    /** The member's grid (methods 096, 097), from the copy membertid. */
    private static Json memberGrid(Store s, Map<String, String> f, boolean cellids) {
        Row c = s.first("membersheet", "id", f.getOrDefault("membertid", ""));
        List<Row> cols = c == null ? List.of() : columns(s, c.get("sheetid"));
        int rows = c == null ? 0 : rows(s, c.get("id"), cols);
        Json details = new Json(), cells = new Json();
        for (int i = 0; i < cols.size(); i++) {
            Row col = cols.get(i);
            details.with("columnames" + i, col.get("columnname")).with("tableoptid" + i, col.get("id"))
                    .with("columnwidth" + i, col.get("columnwidth")).with("columntype" + i, col.get("columntype"));
        }
        for (int r = 1; r <= rows; r++)
            for (int i = 0; i < cols.size(); i++) {
                Row cell = cell(s, c.get("id"), r, cols.get(i));
                cells.with("columnwidthcolumn" + i + "row" + r, cols.get(i).get("columnwidth"))
                        .with("cellvalue_column" + i + "row" + r, cell.get("cellvalue"));
                if (cellids) cells.with("cellid_column" + i + "row" + r, cell.get("id"));
            }
        String n = String.valueOf(cols.size());
        return reply(f, !cols.isEmpty()).with("oneRowCols", n).with("totoption", n)
                .with("assignid", c == null ? "" : c.get("assignid")).with("member_table_id", c == null ? "" : c.get("id"))
                .with("totcolumn", n).with("details", details).with("totRow", String.valueOf(rows)).with("tabledetails", cells);
    }

    /** Submitted copies (not open ones) with the given field, newest submission first. */
    private static List<Row> submitted(Store s, String key, String value) {
        List<Row> out = new ArrayList<>();
        for (Row c : s.where("membersheet", key, value))
            if (!c.get("status").equals(OPEN)) out.add(0, c);
        out.sort((a, b) -> b.get("submitdate").compareTo(a.get("submitdate")));
        return out;
    }

    private static Json page(Map<String, String> f, int total, int start, int n) {
        return reply(f, true).with("totalcolumn", String.valueOf(n))
                .with("next_enable", start + 20 < total ? "1" : "0").with("prev_enable", start > 0 ? "1" : "0");
    }

    private static int start(String v) {
        try {
            return Math.max(0, Integer.parseInt(v.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Builds the grid's .xls (an HTML table, which Excel opens and the app's WebView shows), stores it, gives its name. */
    private static String excel(Store s, String grid, Row sheet, String name) {
        List<Row> cols = columns(s, sheet.get("id"));
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(sheet.get("tabletitle")))
                .append("</title></head><body><table border=\"1\"><tr>");
        for (Row c : cols) h.append("<th>").append(esc(c.get("columnname"))).append("</th>");
        h.append("</tr>");
        for (int r = 1, rows = rows(s, grid, cols); r <= rows; r++) {
            h.append("<tr>");
            for (Row c : cols) h.append("<td>").append(esc(cell(s, grid, r, c).get("cellvalue"))).append("</td>");
            h.append("</tr>");
        }
        h.append("</table></body></html>");
        s.all("excelfile").removeIf(x -> name.equals(x.get("name")));
        s.add("excelfile", "name", name, "data", Base64.getEncoder().encodeToString(h.toString().getBytes(StandardCharsets.UTF_8)));
        return name;
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String title(Store s, Row copy) {
        Row sh = s.first("sheet", "id", copy.get("sheetid"));
        return sh == null ? "" : sh.get("tabletitle");
    }

    private static String name(Store s, String staffid) {
        Row m = s.first("member", "id", staffid);
        return m == null ? "" : m.get("name", "");
    }

    private static String day(Row copy) {
        String d = copy.get("submitdate");
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
