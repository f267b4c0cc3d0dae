// Part of the server stand-in (see Backend): accounts, access codes, members and their photos, off dates, reminders,
// messages, the time clock (check-ins, hours, hour types, timesheets, pay periods, overtime), the login-time flags,
// documents and help texts. Written from what the app's callers send and read; no mail is sent, sends are recorded.
package backend;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ThreadLocalRandom;

class Accounts {
    static final String ZERO = "0000-00-00 00:00:00";
    static final String SAVED = "Pay period details for this member have been saved.";
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A company's hour types, seeded when it registers; each (but Regular) fills the total of the same name. */
    static final String[] HOUR_TYPES = {"Regular", "Vacation", "Sick", "Holiday", "Bonus", "Other1", "Other2"};
    static final String[] TOTALS = {"regular", "overtime", "doubleovertime", "tripleovertime", "vacation", "sick",
            "holiday", "bonus", "other1", "other2", "totalhr"};

    static void register(Backend b) {
        Store s = b.store;

        // ---- account (action.php) ----
        b.tag("login", f -> {
            Store.Row c = s.first("company", "email", v(f, "email"), "password", v(f, "password"));
            if (c == null) return new Json().with("success", "0");
            Json u = new Json();
            for (String k : new String[] {"email_verified", "first_name", "company_name", "last_name", "address", "phone",
                    "fax", "zip_code", "city", "country", "state"}) u.with(k, c.get(k, ""));
            u.with("paidaccount", c.get("paidaccount", "No")).with("reg_period", c.get("reg_period", "Trial"));
            return new Json().with("success", "1").with("uid", c.get("id")).with("user", u);
        });
        // The site's front page, which NotPaid's "click here" opens: payment is not taken here and nothing is set paid.
        b.path("", f -> "<html><body><h1>Account not paid</h1><p>This account is not paid. Payment is not taken here.</p></body></html>");
        b.tag("verifyaccesscode", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"), "email", v(f, "email"), "password", v(f, "password"));
            String code = v(f, "accesscode");
            if (c == null || code.isEmpty()) return new Json().with("success", 0);
            if (code.equals(c.get("accesscode")))
                return ok().with("user", new Json().with("accesstype", "owner").with("membername", ownerName(c)));
            Store.Row m = s.first("member", "companyid", c.get("id"), "accesscode", code, "status", "1");
            if (m == null) return new Json().with("success", 0);
            return ok().with("user", new Json().with("accesstype", "staff").with("membername", m.get("name"))
                    .with("staffid", m.get("id")));
        });
        b.tag("register", f -> {
            if (v(f, "email").isEmpty() || v(f, "password").isEmpty())
                return new Json().with("success", 0).with("error_msg", "Email and password are required");
            if (s.first("company", "email", v(f, "email")) != null)
                return new Json().with("success", 0).with("error_msg", "This email is already registered");
            String code = v(f, "accesscode").isEmpty()
                    ? String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000)) : v(f, "accesscode");
            Store.Row c = s.add("company", "email", v(f, "email"), "password", v(f, "password"), "accesscode", code,
                    "email_verified", "0", "paidaccount", "No", "reg_period", "Trial", "admin_read_flag", "1",
                    "overtime", "1", "personal_email", "");
            profile(c, f);
            hourTypes(s, c.get("id"));
            s.add("outbox", "companyid", c.get("id"), "email", c.get("email"), "subject", "Welcome",
                    "body", "Your account is ready. Your owner access code is " + code + ".");
            return ok().with("uid", c.get("id"));
        });
        b.tag("changepassword", f -> {
            Store.Row c = s.first("company", "email", v(f, "email"), "password", v(f, "password"));
            if (c == null || v(f, "new_password").isEmpty()) return new Json().with("success", 0);
            c.put("password", v(f, "new_password"));
            return ok();
        });
        b.tag("changeaccesscode", f -> {
            Store.Row c = s.first("company", "email", v(f, "email"), "password", v(f, "password"));
            String code = v(f, "new_accesscode");
            if (c == null || !v(f, "accesscode").equals(c.get("accesscode")) || code.isEmpty()
                    || s.first("member", "companyid", c.get("id"), "accesscode", code) != null)
                return new Json().with("success", 0);
            c.put("accesscode", code);
            return ok();
        });
        b.tag("accountdetails", f -> {
            Store.Row c = s.first("company", "email", v(f, "email"), "password", v(f, "password"));
            if (c == null) return new Json().with("success", 0);
            Json u = new Json();
            for (String k : new String[] {"accesscode", "first_name", "last_name", "company_name", "address", "city",
                    "country", "state", "email", "zip_code", "phone", "fax", "personal_email"}) u.with(k, c.get(k, ""));
            return ok().with("user", u);
        });
        b.tag("updateprofile", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"), "password", v(f, "password"));
            if (c == null) return new Json().with("success", 0);
            Store.Row other = s.first("company", "email", v(f, "email"));
            String code = v(f, "accesscode");
            if (v(f, "email").isEmpty() || other != null && other != c || code.isEmpty()
                    || s.first("member", "companyid", c.get("id"), "accesscode", code) != null)
                return new Json().with("success", 0);
            c.put("email", v(f, "email"));
            c.put("accesscode", code);
            c.put("personal_email", v(f, "personal_email"));
            profile(c, f);
            return ok();
        });
        b.tag("forgotpassword", f -> {
            Store.Row c = s.first("company", "email", v(f, "email"));
            if (c == null) return new Json().with("success", 0);
            s.add("outbox", "companyid", c.get("id"), "email", c.get("email"), "subject", "Your password",
                    "body", "Your password is " + c.get("password") + ".");
            return ok();
        });

        // ---- login-time flags ----
        b.tag("AccesscodaAndFlag", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"), "email", v(f, "email"), "password", v(f, "password"));
            if (c == null) return new Json().with("success", 0);
            if (v(f, "staffid").equals("1"))
                return ok().with("user", new Json().with("accesstype", "owner")
                        .with("admin_read_flag", adminFlag(s, c.get("id")))
                        .with("new_dashboard_message", dashboardFlag(b, c.get("id"))));
            Store.Row m = s.first("member", "id", v(f, "staffid"), "companyid", c.get("id"));
            if (m == null) return new Json().with("success", 0);
            return ok().with("user", new Json().with("accesstype", "staff")
                    .with("cust_read_flag", s.first("thread", "staffid", m.get("id"), "cust_read_flag", "0") == null ? "1" : "0")
                    .with("reminder_read", s.first("reminder", "staffid", m.get("id"), "read", "0") == null ? "1" : "0"));
        });
        b.tag("NewMessageDashboard", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"));
            return new Json().with("success", c == null ? 0 : 1)
                    .with("new_dashboard_message", c == null ? "0" : dashboardFlag(b, c.get("id")));
        });

        // ---- members (staff.php) ----
        b.tag("addstaff", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"));
            if (c == null || taken(s, c, null, v(f, "email"), v(f, "accesscode"))) return new Json().with("success", 0);
            s.add("member", "companyid", c.get("id"), "title", v(f, "title"), "name", v(f, "name"), "email", v(f, "email"),
                    "accesscode", v(f, "accesscode"), "birthdate", v(f, "birthdate"), "hiredate", v(f, "hiredate"),
                    "terminationdate", v(f, "terminationdate"), "jobdescription", v(f, "jobdescription"),
                    "photo", s.first("photo", "name", v(f, "imagepath")) == null ? "" : v(f, "imagepath"), "status", "1");
            return ok();
        });
        b.tag("uploadphoto", f -> {
            String name = v(f, "filename");
            if (name.isEmpty() || v(f, "imagepath").isEmpty()) return new Json().with("success", 0);
            s.all("photo").removeIf(r -> name.equals(r.get("name")));
            s.add("photo", "name", name, "data", v(f, "imagepath").replaceAll("\\s", ""));
            return ok();
        });
        b.path("member_photo", f -> {
            Store.Row p = s.first("photo", "name", v(f, "_file"));
            return p == null ? null : Base64.getDecoder().decode(p.get("data"));
        });
        b.tag("ListStaff", f -> members(s, v(f, "companyid"), v(f, "status")));
        b.tag("updatestaffmember", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            Store.Row c = m == null ? null : s.first("company", "id", m.get("companyid"));
            if (c == null || taken(s, c, m, v(f, "email"), v(f, "accesscode"))) return new Json().with("success", 0);
            m.put("title", v(f, "title"));
            m.put("name", v(f, "name"));
            m.put("email", v(f, "email"));
            m.put("accesscode", v(f, "accesscode"));
            m.put("birthdate", v(f, "birthdate"));
            m.put("hiredate", v(f, "hiredate"));
            m.put("jobdescription", v(f, "jobdesc"));
            m.put("terminationdate", v(f, "tdate"));
            if (s.first("photo", "name", v(f, "photo")) != null) m.put("photo", v(f, "photo"));
            return ok();
        });
        b.tag("changestatus", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            if (m == null || !v(f, "status").matches("[01]")) return new Json().with("success", 0);
            m.put("status", v(f, "status"));
            return members(s, m.get("companyid"), "");
        });
        b.tag("sendcredentials", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"), "companyid", v(f, "companyid"));
            Store.Row c = s.first("company", "id", v(f, "companyid"));
            String to = v(f, "email").isEmpty() ? m == null ? "" : m.get("email") : v(f, "email");
            if (m == null || c == null || to.isEmpty()) return new Json().with("success", 0);
            s.add("outbox", "companyid", c.get("id"), "staffid", m.get("id"), "email", to, "subject", "Your login",
                    "body", "Log in with email " + c.get("email") + ", password " + c.get("password")
                            + " and your access code " + m.get("accesscode") + ".");
            return ok();
        });

        // ---- off dates and reminders ----
        b.tag("getoffdate", f -> offdates(s, v(f, "staffid"), v(f, "currentmonth"), v(f, "currentyear"),
                today(new Json().with("success", 1))));
        b.tag("removeoffdate", f -> {
            LocalDate d = day(v(f, "offdate"));
            boolean gone = d != null && s.all("offdate").removeIf(
                    r -> v(f, "staffid").equals(r.get("staffid")) && d.format(YMD).equals(r.get("offdate")));
            return new Json().with("success", gone ? 1 : 0);
        });
        b.tag("addoffdate", f -> {
            LocalDate d = day(v(f, "offdate"));
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            if (d == null || m == null) return new Json().with("success", 0);
            if (s.first("offdate", "staffid", m.get("id"), "offdate", d.format(YMD)) == null)
                s.add("offdate", "companyid", m.get("companyid"), "staffid", m.get("id"), "offdate", d.format(YMD));
            return ok();
        });
        b.tag("reminderdetails", f -> {
            String sid = v(f, "staffid");
            Json off = offdates(s, sid, v(f, "currentmonth"), v(f, "currentyear"), new Json().with("success", "1"));
            Json rem = new Json().with("success", "1");
            TreeSet<LocalDate> days = new TreeSet<>();
            for (Store.Row r : s.where("reminder", "staffid", sid)) {
                LocalDate d = LocalDate.parse(r.get("reminderdate"), YMD);
                if (inMonth(d, v(f, "currentmonth"), v(f, "currentyear"))) days.add(d);
            }
            rem.with("totalreminder", String.valueOf(days.size()));
            int u = 0;
            for (LocalDate d : days) {
                rem.with("member" + u, new Json().with("reminderdateyear" + u, String.valueOf(d.getYear()))
                        .with("reminderdatemonth" + u, String.valueOf(d.getMonthValue()))
                        .with("reminderdatedate" + u, String.valueOf(d.getDayOfMonth())));
                u++;
            }
            return today(new Json().with("success", 1)).with("offdate", off).with("reminder", rem);
        });
        b.tag("addreminder", f -> {
            LocalDate d = day(v(f, "reminderdate"));
            String sid = v(f, "staffid");
            if (d == null || d.isBefore(LocalDate.now()) || s.first("offdate", "staffid", sid, "offdate", d.format(YMD)) != null)
                return ok().with("reminder", new Json().with("reminderdate", "0000-00-00"));
            s.add("reminder", "staffid", sid, "reminderdate", d.format(YMD), "reminder", v(f, "reminder"),
                    "remby", v(f, "remby"), "read", v(f, "remby").equals("owner") ? "0" : "1");
            return ok().with("reminder", new Json().with("reminderdate", d.format(YMD)));
        });
        b.tag("viewreminder", f -> {
            LocalDate d = day(v(f, "reminderdate"));
            List<Store.Row> rows = d == null ? List.of() : s.where("reminder", "staffid", v(f, "staffid"), "reminderdate", d.format(YMD));
            Json j = ok().with("totalreminder", String.valueOf(rows.size()));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("read", "1");
                j.with("viewreminder" + i, new Json().with("reminder" + i, rows.get(i).get("reminder"))
                        .with("reminder_Id" + i, rows.get(i).get("id")));
            }
            return j;
        });
        b.tag("deletereminder", f -> new Json().with("success", s.all("reminder").removeIf(
                r -> v(f, "reminderid").equals(r.get("id")) && v(f, "staffid").equals(r.get("staffid"))) ? 1 : 0));
        b.tag("editreminder", f -> {
            Store.Row r = s.first("reminder", "id", v(f, "reminderid"), "staffid", v(f, "staffid"));
            if (r == null) return new Json().with("success", 0);
            r.put("reminder", v(f, "reminder"));
            return ok();
        });
        b.tag("newreminder", f -> {
            LocalDate d = day(v(f, "reminderdate"));
            Json list = new Json();
            int n = 0;
            for (Store.Row r : s.where("reminder", "staffid", v(f, "staffid"))) {
                LocalDate on = LocalDate.parse(r.get("reminderdate"), YMD);
                if (d != null && (on.equals(d) || on.isAfter(d) && r.get("read").equals("0"))) list.with("reminder" + ++n, r.get("reminder"));
            }
            return new Json().with("success", n == 0 ? 0 : 1).with("totalnewreminder", String.valueOf(n)).with("reminderlist", list);
        });

        // ---- messages ----
        b.tag("viewmessageandroid", f -> {
            String cid = v(f, "companyid");
            if (!v(f, "pmessage_id").equals("0")) return thread(s, cid, v(f, "pmessage_id"), v(f, "accesstype"), "message");
            List<Store.Row> ts = threads(s, s.where("thread", "companyid", cid));
            Json j = ok().with("totalmessage", String.valueOf(ts.size()))
                    .with("admin_read_flag", adminFlag(s, cid));
            for (int i = 1; i <= ts.size(); i++) {
                Store.Row t = ts.get(i - 1);
                j.with("message" + i, head(t, i).with("sendto" + i, name(s, t.get("staffid")))
                        .with("admin_read_flag" + i, t.get("admin_read_flag")));
            }
            return j;
        });
        b.tag("viewmessage", f -> {
            String cid = v(f, "companyid");
            if (!v(f, "pmessage_id").equals("0")) return thread(s, cid, v(f, "pmessage_id"), v(f, "accesstype"), "message");
            List<Store.Row> ts = threads(s, s.where("thread", "companyid", cid, "staffid", v(f, "staffid")));
            Json j = ok().with("totalmessage", String.valueOf(ts.size()));
            for (int i = 1; i <= ts.size(); i++) {
                Store.Row t = ts.get(i - 1);
                j.with("message" + i, head(t, i).with("membername" + i, name(s, t.get("staffid")))
                        .with("cust_read_flag" + i, t.get("cust_read_flag")));
            }
            return j;
        });
        b.tag("sendnewmessage", f -> {
            String cid = v(f, "companyid");
            Store.Row t;
            if (v(f, "pmessage_id").equals("0") || v(f, "pmessage_id").isEmpty()) {
                if (s.first("member", "id", v(f, "staffid"), "companyid", cid) == null) return new Json().with("success", 0);
                t = newThread(s, cid, v(f, "staffid"), v(f, "Subject"), v(f, "cust_or_admin").equals("0") ? "0" : "1");
            } else if ((t = s.first("thread", "id", v(f, "pmessage_id"), "companyid", cid)) == null) {
                return new Json().with("success", 0);
            }
            post(s, t, v(f, "cust_or_admin").equals("0"), v(f, "message"));
            return thread(s, cid, t.get("id"), "", "subject");
        });
        b.tag("sendtoall", f -> {
            List<Store.Row> ms = s.where("member", "companyid", v(f, "companyid"), "status", "1");
            for (Store.Row m : ms) post(s, newThread(s, m.get("companyid"), m.get("id"), v(f, "Subject"), "1"), false, v(f, "message"));
            return new Json().with("success", ms.isEmpty() ? 0 : 1);
        });

        // ---- time clock (action.php) ----
        b.tag("chekinuser", f -> {
            LocalDate d = day(v(f, "date"));
            Store.Row r = null;
            for (Store.Row x : s.where("checkin", "companyid", v(f, "companyid"), "staffid", v(f, "staffid")))
                if (d != null && d.format(YMD).equals(x.get("date"))) r = x;
            return ok().with("user", times(r));
        });
        b.tag("checkinverify", f -> clock(s, f, "date", "date2"));
        b.tag("Verifystaffcheckinout", f -> clock(s, f, "form1", "form2"));
        b.tag("Verifymanagercheckinout", f -> clock(s, f, "form1", "form2"));
        b.tag("Staffcheckinout", f -> latest(s, v(f, "companyid"), v(f, "staffid"), f));
        b.tag("Managercheckinout", f -> latest(s, v(f, "companyid"), "1", f));
        b.tag("hourtype", f -> {
            if (s.first("company", "id", v(f, "companyid")) == null) return new Json().with("success", 0).with("totaltype", "0");
            List<Store.Row> ts = hourTypes(s, v(f, "companyid"));
            Json j = new Json().with("success", 1).with("totaltype", String.valueOf(ts.size()));
            for (int i = 1; i <= ts.size(); i++)
                j.with("type" + i, new Json().with("id", ts.get(i - 1).get("id")).with("hourtype", ts.get(i - 1).get("hourtype")));
            return j;
        });
        b.tag("savedate", f -> hours(s, f, v(f, "companyid"), "1", "cdate", "check_in", "check_out"));
        b.tag("Savestaffdate", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            return m == null ? tagged(f, "0") : hours(s, f, m.get("companyid"), m.get("id"), "date", "checkin", "checkout");
        });
        b.tag("getedittimesheet", f -> {
            Store.Row r = s.first("checkin", "id", v(f, "checkinid"), "companyid", v(f, "companyid"));
            if (r == null) return tagged(f, "0");
            Json j = tagged(f, "1");
            entry(s, r, j.with("checkindate", md(r.get("date"))), "locationin", "locationout", "totalhr");
            return j;
        });
        b.tag("saveedittimesheet", f -> {
            Store.Row r = s.first("checkin", "id", v(f, "checkinid"));
            LocalDateTime in = moment(v(f, "checkintime")), out = moment(v(f, "checkouttime"));
            if (r == null || in == null) return tagged(f, "0");
            if (out != null && v(f, "optionvalue").equals("1")) out = out.plusDays(1);
            r.put("date", in.toLocalDate().format(YMD));
            r.put("checkin", in.format(DT));
            r.put("checkout", out == null ? ZERO : out.format(DT));
            r.put("totalhr", num(v(f, "totalhrs"), in, out));
            r.put("notes", v(f, "notes"));
            if (!v(f, "hrtype").isEmpty()) r.put("hour_type", v(f, "hrtype"));
            if (!v(f, "location_out").isEmpty()) r.put("location_out", v(f, "location_out"));
            return tagged(f, "1").with("msg", "Checkin details for this staff member have been saved.");
        });
        b.tag("Selectmember", f -> {
            List<Store.Row> ms = s.where("member", "companyid", v(f, "companyid"), "status", v(f, "active").equals("0") ? "0" : "1");
            Json j = new Json().with("success", 1).with("totalmember", String.valueOf(ms.size()));
            for (int i = 1; i <= ms.size(); i++)
                j.with("member" + i, new Json().with("membername" + i, ms.get(i - 1).get("name")).with("staffid" + i, ms.get(i - 1).get("id")));
            return j;
        });

        // ---- timesheets: totals of a period and the rows of a date range ----
        b.tag("Stafftimesheetdetail", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            if (m == null) return tagged(f, "0");
            Store.Row p = period(s, m.get("companyid"), day(v(f, "date")));
            return tagged(f, "1").with("user", sheet(s, m.get("companyid"), m.get("id"), p, p));
        });
        b.tag("Managertimesheetdetail", f -> {
            if (s.first("company", "id", v(f, "companyid")) == null) return tagged(f, "0");
            Store.Row p = period(s, v(f, "companyid"), day(v(f, "date")));
            return tagged(f, "1").with("user", sheet(s, v(f, "companyid"), "1", p, p));
        });
        b.tag("Datetimesheetdetail", f -> range(s, f, v(f, "option"), "sdate", "edate"));
        b.tag("staffunclosetimesheetdetail", f -> range(s, f, v(f, "staffid"), "startdate", "enddate"));
        b.tag("Viewstafftimesheetchart_datewise", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            return m == null ? new Json().with("count", 0) : rows(s, m.get("companyid"), m.get("id"), f);
        });
        b.tag("Viewstafftimesheetchart", f -> {
            Store.Row m = s.first("member", "id", v(f, "staffid"));
            return m == null ? new Json().with("count", 0) : rows(s, m.get("companyid"), m.get("id"), f);
        });
        b.tag("Viewmanagertimesheetchart_datewise", f -> rows(s, v(f, "companyid"), "1", f));
        b.tag("Viewmanagertimesheetchart", f -> rows(s, v(f, "companyid"), "1", f));

        // ---- pay periods and overtime ----
        b.tag("Savepayperiod", f -> v(f, "id").isEmpty() ? newPeriod(s, f) : closePeriod(s, f));
        b.tag("Saveunclosepayperiod", f -> closePeriod(s, f));
        b.tag("Viewunclosedpp", f -> unclosed(s, f));
        b.tag("Editunclosedpayperiod", f -> unclosed(s, f));
        b.tag("Overtimecalculation", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"));
            return c == null ? tagged(f, "0") : tagged(f, "1").with("user", new Json().with("overtimehrid", c.get("overtime", "1")));
        });
        b.tag("Selectovertime", f -> tagged(f, "1").with("user",
                new Json().with("id", List.of("1", "2")).with("value", List.of("8", "40"))));
        b.tag("Saveovertimecalc", f -> {
            Store.Row c = s.first("company", "id", v(f, "companyid"));
            if (c == null || !v(f, "optionvalue").matches("[12]")) return tagged(f, "0");
            c.put("overtime", v(f, "optionvalue"));
            return tagged(f, "1");
        });

        // ---- documents (TaskAction.php) ----
        b.tag("showdocument", f -> {
            List<Store.Row> ds = s.where("document", "companyid", v(f, "companyid"));
            Json j = new Json().with("success", 1).with("totaldoc", String.valueOf(ds.size()));
            for (int i = 1; i <= ds.size(); i++) {
                Store.Row d = ds.get(i - 1);
                j.with("document" + i, new Json().with("dtitle" + i, d.get("title")).with("dcontent" + i, d.get("content"))
                        .with("documentid" + i, d.get("id")).with("editstatus" + i, d.get("edit_status")));
            }
            return j;
        });
        b.tag("createdocument", f -> {
            if (s.first("company", "id", v(f, "uid")) == null || v(f, "title").isEmpty()) return new Json().with("success", 0);
            s.add("document", "companyid", v(f, "uid"), "creator", v(f, "creator"), "title", v(f, "title"),
                    "content", v(f, "content"), "edit_status", v(f, "edit_status").equals("Yes") ? "Yes" : "No");
            return ok();
        });
        b.tag("removedocument", f -> new Json().with("success", s.all("document").removeIf(r -> v(f, "docid").equals(r.get("id"))) ? 1 : 0));
        b.tag("updatedocument", f -> {
            Store.Row d = s.first("document", "id", v(f, "docid"), "companyid", v(f, "uid"));
            if (d == null || v(f, "title").isEmpty()) return new Json().with("success", 0);
            d.put("title", v(f, "title"));
            d.put("content", v(f, "content"));
            d.put("edit_status", v(f, "edit_status").equals("Yes") ? "Yes" : "No");
            return ok();
        });

        // ---- help texts (spreadsheetaction.php), catalog.txt [help]: "owner|<html>" or "staff|<html>" lines ----
        b.tag("help", f -> help("owner|"));
        b.tag("helpstaff", f -> help("staff|"));
    }

    // ---- small shapes ----

    static String v(Map<String, String> f, String k) {
        String x = f.get(k);
        return x == null ? "" : x;
    }

    static Json ok() {
        return new Json().with("success", 1);
    }

    /** The reply head the time-clock screens read first: tag, success, error. */
    static Json tagged(Map<String, String> f, String success) {
        return new Json().with("tag", v(f, "tag")).with("success", success).with("error", success.equals("1") ? "0" : "1");
    }

    static String ownerName(Store.Row c) {
        return (c.get("first_name", "") + " " + c.get("last_name", "")).trim();
    }

    static void profile(Store.Row c, Map<String, String> f) {
        String[] map = {"companyname", "company_name", "txt_fname", "first_name", "txt_lname", "last_name", "address",
                "address", "city", "city", "country", "country", "state", "state", "zcode", "zip_code", "phone", "phone", "fax", "fax"};
        for (int i = 0; i < map.length; i += 2) c.put(map[i + 1], v(f, map[i]));
    }

    /** Whether an email or access code is in use in the company by another member (or is the owner's code). */
    static boolean taken(Store s, Store.Row c, Store.Row self, String email, String code) {
        if (code.isEmpty() || code.equals(c.get("accesscode"))) return true;
        for (Store.Row m : s.where("member", "companyid", c.get("id")))
            if (m != self && (code.equals(m.get("accesscode")) || !email.isEmpty() && email.equalsIgnoreCase(m.get("email"))))
                return true;
        return false;
    }

    static Json members(Store s, String cid, String status) {
        String want = status.equals("Yes") || status.equals("1") ? "1" : status.equals("No") || status.equals("0") ? "0" : null;
        List<Store.Row> ms = want == null ? s.where("member", "companyid", cid) : s.where("member", "companyid", cid, "status", want);
        Json j = new Json().with("success", 1).with("companyid", cid).with("totalstaffmember", String.valueOf(ms.size()));
        for (int i = 1; i <= ms.size(); i++) {
            Store.Row m = ms.get(i - 1);
            j.with("staff" + i, new Json().with("staffid", m.get("id")).with("title", m.get("title"))
                    .with("membername", m.get("name")).with("memberemail", m.get("email")).with("birthdate", m.get("birthdate"))
                    .with("hiredate", m.get("hiredate")).with("terminationdate", m.get("terminationdate"))
                    .with("JobPrescription", m.get("jobdescription")).with("status", m.get("status"))
                    .with("password", m.get("accesscode")).with("accesscode", m.get("accesscode")).with("photo", m.get("photo", "")));
        }
        return j;
    }

    static String name(Store s, String staffid) {
        Store.Row m = s.first("member", "id", staffid);
        return m == null ? "" : m.get("name");
    }

    // ---- dates ----

    /** A day from yyyy-M-d (padded or not), MM-dd-yyyy or MM-dd-yy; null if none. */
    static LocalDate day(String x) {
        try {
            String[] p = x.trim().split(" ")[0].split("[-/]");
            if (p[0].length() == 4) return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            int y = Integer.parseInt(p[2]);
            return LocalDate.of(y < 100 ? 2000 + y : y, Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (Exception e) {
            return null;
        }
    }

    /** A moment from "yyyy-MM-dd HH:mm:ss " or "yyyy-MM-dd H:m:00"; null if none. */
    static LocalDateTime moment(String x) {
        try {
            String[] p = x.trim().split("\\s+");
            String[] t = p[1].split(":");
            return day(p[0]).atTime(Integer.parseInt(t[0]), Integer.parseInt(t[1]), t.length > 2 ? Integer.parseInt(t[2]) : 0);
        } catch (Exception e) {
            return null;
        }
    }

    static String md(String ymd) {
        return LocalDate.parse(ymd, YMD).format(MDY);
    }

    static Json today(Json j) {
        LocalDate t = LocalDate.now();
        return j.with("currentdate", String.valueOf(t.getDayOfMonth())).with("currentdateyear", String.valueOf(t.getYear()))
                .with("currentdatemonth", String.valueOf(t.getMonthValue()));
    }

    static boolean inMonth(LocalDate d, String month, String year) {
        return String.valueOf(d.getMonthValue()).equals(month.replaceFirst("^0+", "")) && String.valueOf(d.getYear()).equals(year);
    }

    /** A member's off dates in one month, as staffmember0.. with index-suffixed keys, into j. */
    static Json offdates(Store s, String sid, String month, String year, Json j) {
        List<LocalDate> ds = new ArrayList<>();
        for (Store.Row r : s.where("offdate", "staffid", sid)) {
            LocalDate d = LocalDate.parse(r.get("offdate"), YMD);
            if (inMonth(d, month, year)) ds.add(d);
        }
        ds.sort(null);
        j.with("totaloffdates", String.valueOf(ds.size()));
        for (int u = 0; u < ds.size(); u++)
            j.with("staffmember" + u, new Json().with("offdateyear" + u, String.valueOf(ds.get(u).getYear()))
                    .with("offdatemonth" + u, String.valueOf(ds.get(u).getMonthValue()))
                    .with("offdatedate" + u, String.valueOf(ds.get(u).getDayOfMonth())));
        return j;
    }

    // ---- messages ----

    static Store.Row newThread(Store s, String cid, String staffid, String subject, String byOwner) {
        return s.add("thread", "companyid", cid, "staffid", staffid, "subject", subject, "created", now(), "modified", now(),
                "cust_or_admin", byOwner, "admin_read_flag", "1", "cust_read_flag", "1");
    }

    /** Adds a message to a thread, from the member (byMember) or the owner, and marks it unread for the other side. */
    static void post(Store s, Store.Row t, boolean byMember, String text) {
        Store.Row c = s.first("company", "id", t.get("companyid"));
        s.add("message", "threadid", t.get("id"), "companyid", t.get("companyid"), "staffid", byMember ? t.get("staffid") : "1",
                "membername", byMember ? name(s, t.get("staffid")) : c == null ? "" : ownerName(c), "message", text, "created", now());
        t.put("modified", now());
        t.put(byMember ? "admin_read_flag" : "cust_read_flag", "0");
        adminFlag(s, t.get("companyid"));
    }

    /** "1" while the Dashboard's own request lists a task with new catalogue items not yet added or dismissed. */
    static String dashboardFlag(Backend b, String cid) throws Exception {
        return ((Json) b.call("newest", Map.of("companyid", cid))).get("totaltask").equals(0) ? "0" : "1";
    }

    /** "0" while any of the company's threads is unread by the owner, else "1"; kept on the company row too. */
    static String adminFlag(Store s, String cid) {
        String flag = s.first("thread", "companyid", cid, "admin_read_flag", "0") == null ? "1" : "0";
        Store.Row c = s.first("company", "id", cid);
        if (c != null) c.put("admin_read_flag", flag);
        return flag;
    }

    static List<Store.Row> threads(Store s, List<Store.Row> ts) {
        ts.sort(Comparator.comparing((Store.Row t) -> t.get("modified")).thenComparing(t -> Integer.parseInt(t.get("id"))).reversed());
        return ts;
    }

    static Json head(Store.Row t, int i) {
        return new Json().with("staffid" + i, t.get("staffid")).with("companyid" + i, t.get("companyid"))
                .with("subject" + i, t.get("subject")).with("Created Date" + i, t.get("created"))
                .with("Modified Date" + i, t.get("modified")).with("message_id" + i, t.get("id"))
                .with("cust_or_admin" + i, t.get("cust_or_admin"));
    }

    /** One thread's messages, the text under textKey+i; reading it as owner or staff marks it read for that side. */
    static Json thread(Store s, String cid, String id, String accesstype, String textKey) {
        Store.Row t = s.first("thread", "id", id, "companyid", cid);
        if (t == null) return new Json().with("success", 0).with("totalmessage", "0");
        if (accesstype.equals("owner")) t.put("admin_read_flag", "1");
        adminFlag(s, cid);
        if (accesstype.equals("staff")) t.put("cust_read_flag", "1");
        List<Store.Row> ms = s.where("message", "threadid", id);
        Json j = ok().with("totalmessage", String.valueOf(ms.size()));
        for (int i = 1; i <= ms.size(); i++) {
            Store.Row m = ms.get(i - 1);
            j.with("message" + i, new Json().with("staffid" + i, m.get("staffid")).with("membername" + i, m.get("membername"))
                    .with("companyid" + i, cid).with(textKey + i, m.get("message")).with("Created Date" + i, m.get("created"))
                    .with("Modified Date" + i, m.get("created")).with("message_id" + i, m.get("id")));
        }
        return j;
    }

    static String now() {
        return LocalDateTime.now().format(DT);
    }

    // ---- time clock ----

    static Json times(Store.Row r) {
        return new Json().with("checkin_time", r == null ? ZERO : r.get("checkin")).with("checkout_time", r == null ? ZERO : r.get("checkout"));
    }

    static Json latest(Store s, String cid, String sid, Map<String, String> f) {
        List<Store.Row> rs = s.where("checkin", "companyid", cid, "staffid", sid);
        Store.Row r = rs.isEmpty() ? null : rs.get(rs.size() - 1);
        return tagged(f, "1").with("user", times(r).with("checkinid", r == null ? "" : r.get("id")));
    }

    /** A clock event: chekinstatus "1" opens a record at inKey's time, "0" closes the member's open one at outKey's. */
    static Json clock(Store s, Map<String, String> f, String inKey, String outKey) {
        String cid = v(f, "companyid"), sid = v(f, "staffid");
        if (s.first("company", "id", cid) == null || !sid.equals("1") && s.first("member", "id", sid, "companyid", cid) == null)
            return tagged(f, "0");
        Store.Row r = null;
        if (v(f, "chekinstatus").equals("1")) {
            LocalDateTime in = moment(v(f, inKey));
            if (in == null) in = LocalDateTime.now().withNano(0);
            r = s.add("checkin", "companyid", cid, "staffid", sid, "date", in.toLocalDate().format(YMD), "checkin", in.format(DT),
                    "checkout", ZERO, "location_in", v(f, "location_in"), "location_out", "", "totalhr", "0.00",
                    "hour_type", hourTypes(s, cid).get(0).get("id"), "notes", "");
        } else {
            for (Store.Row x : s.where("checkin", "companyid", cid, "staffid", sid, "checkout", ZERO)) r = x;
            if (r == null) return tagged(f, "0");
            LocalDateTime in = LocalDateTime.parse(r.get("checkin"), DT), out = moment(v(f, outKey));
            if (out == null || out.isBefore(in)) out = LocalDateTime.now().withNano(0);
            r.put("checkout", out.format(DT));
            r.put("location_out", v(f, "location_out"));
            r.put("totalhr", num("", in, out));
        }
        return tagged(f, "1").with("user", times(r));
    }

    /** Hours in the form the app sends (#.##), or else the time between in and out. */
    static String num(String hours, LocalDateTime in, LocalDateTime out) {
        try {
            return fmt(Double.parseDouble(hours));
        } catch (Exception e) {
            return out == null ? "0.00" : fmt(Duration.between(in, out).toMinutes() / 60.0);
        }
    }

    static String fmt(double x) {
        return String.format(Locale.US, "%.2f", x);
    }

    /** Hours added by hand for the owner ("1") or a member. */
    static Json hours(Store s, Map<String, String> f, String cid, String sid, String dateKey, String inKey, String outKey) {
        LocalDateTime in = moment(v(f, inKey)), out = moment(v(f, outKey));
        LocalDate d = day(v(f, dateKey));
        if (s.first("company", "id", cid) == null || in == null || d == null) return tagged(f, "0");
        if (out != null && out.isBefore(in)) out = out.plusDays(1);
        String type = s.first("hourtype", "id", v(f, "hour_type"), "companyid", cid) == null
                ? hourTypes(s, cid).get(0).get("id") : v(f, "hour_type");
        s.add("checkin", "companyid", cid, "staffid", sid, "date", d.format(YMD), "checkin", in.format(DT),
                "checkout", out == null ? ZERO : out.format(DT), "location_in", "", "location_out", "",
                "totalhr", num(v(f, "hourdiff"), in, out), "hour_type", type, "notes", "");
        return tagged(f, "1");
    }

    /** The company's hour types, seeded on first use for companies made without register. */
    static List<Store.Row> hourTypes(Store s, String cid) {
        if (s.where("hourtype", "companyid", cid).isEmpty())
            for (String h : HOUR_TYPES) s.add("hourtype", "companyid", cid, "hourtype", h);
        return s.where("hourtype", "companyid", cid);
    }

    /** The fields of one check-in record the timesheet rows and the edit screen read, into j. */
    static void entry(Store s, Store.Row r, Json j, String inKey, String outKey, String hoursKey) {
        Store.Row h = s.first("hourtype", "id", r.get("hour_type"));
        j.with("checkin", r.get("checkin").substring(11))
                .with("checkout", r.get("checkout").equals(ZERO) ? "00:00:00" : r.get("checkout").substring(11))
                .with("hourtype", h == null ? "" : h.get("hourtype")).with(hoursKey, r.get("totalhr"))
                .with(inKey, r.get("location_in")).with(outKey, r.get("location_out")).with("notes", r.get("notes"));
    }

    static List<Store.Row> records(Store s, String cid, String sid, LocalDate from, LocalDate to) {
        List<Store.Row> out = new ArrayList<>();
        for (Store.Row r : s.where("checkin", "companyid", cid, "staffid", sid)) {
            LocalDate d = LocalDate.parse(r.get("date"), YMD);
            if (!d.isBefore(from) && !d.isAfter(to)) out.add(r);
        }
        out.sort(Comparator.comparing((Store.Row r) -> r.get("checkin")));
        return out;
    }

    /** Totals by hour type; Regular hours over 8 a day (option "1") or 40 a week (option "2") are overtime. */
    static Json totals(Store s, String cid, List<Store.Row> rs) {
        Map<String, Double> t = new LinkedHashMap<>();
        for (String k : TOTALS) t.put(k, 0.0);
        Map<LocalDate, Double> regular = new LinkedHashMap<>();
        Store.Row c = s.first("company", "id", cid);
        boolean weekly = c != null && c.get("overtime", "1").equals("2");
        for (Store.Row r : rs) {
            double h = Double.parseDouble(r.get("totalhr"));
            Store.Row ht = s.first("hourtype", "id", r.get("hour_type"));
            String k = ht == null ? "regular" : ht.get("hourtype").toLowerCase(Locale.US).replace(" ", "");
            if (k.equals("regular")) {
                LocalDate d = LocalDate.parse(r.get("date"), YMD);
                if (weekly) d = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
                regular.merge(d, h, Double::sum);
            } else {
                t.merge(t.containsKey(k) ? k : "other1", h, Double::sum);
            }
            t.merge("totalhr", h, Double::sum);
        }
        double limit = weekly ? 40 : 8;
        for (double h : regular.values()) {
            t.merge("regular", Math.min(h, limit), Double::sum);
            t.merge("overtime", Math.max(0, h - limit), Double::sum);
        }
        Json j = new Json();
        for (Map.Entry<String, Double> e : t.entrySet()) j.with(e.getKey(), fmt(e.getValue()));
        return j;
    }

    /** The period totals the timesheet screens read, for [from's start, to's close]. */
    static Json sheet(Store s, String cid, String sid, Store.Row from, Store.Row to) {
        LocalDate a = LocalDate.parse(from.get("startdate"), YMD), z = LocalDate.parse(to.get("closedate"), YMD);
        Json j = new Json().with("p_option", from.get("p_option")).with("startdate", a.format(MDY)).with("closedate", z.format(MDY));
        j.putAll(totals(s, cid, records(s, cid, sid, a, z)));
        return j;
    }

    /** Totals of one member between two dates of the request (or the current pay period), with the member's name. */
    static Json range(Store s, Map<String, String> f, String sid, String fromKey, String toKey) {
        Store.Row m = s.first("member", "id", sid);
        if (m == null) return tagged(f, "0");
        Store.Row p = period(s, m.get("companyid"), LocalDate.now());
        LocalDate a = day(v(f, fromKey)), z = day(v(f, toKey));
        Store.Row r = new Store.Row();
        r.put("p_option", p.get("p_option"));
        r.put("startdate", a == null ? p.get("startdate") : a.format(YMD));
        r.put("closedate", z == null ? p.get("closedate") : z.format(YMD));
        Json u = new Json().with("membername", m.get("name"));
        u.putAll(sheet(s, m.get("companyid"), m.get("id"), r, r));
        return tagged(f, "1").with("user", u);
    }

    /** Timesheet rows keyed "0".."n-1" between date and enddate (yyyy-MM-dd), then one totals row. */
    static Json rows(Store s, String cid, String sid, Map<String, String> f) {
        LocalDate a = day(v(f, "date")), z = day(v(f, "enddate"));
        if (a == null || z == null) return new Json().with("count", 0);
        List<Store.Row> rs = records(s, cid, sid, a, z);
        Json j = new Json().with("count", rs.size() + 1);
        for (int i = 0; i < rs.size(); i++) {
            Json e = new Json().with("entrydate", md(rs.get(i).get("date"))).with("checkinid", rs.get(i).get("id"));
            entry(s, rs.get(i), e, "locationin", "locationout", "ttl");
            j.with(String.valueOf(i), e);
        }
        Json t = totals(s, cid, rs);
        j.with(String.valueOf(rs.size()), new Json().with("regular", t.get("regular")).with("overtime", t.get("overtime"))
                .with("totalhr", t.get("totalhr")));
        return j;
    }

    // ---- pay periods: each set scheme rolls on, one period after another, up to today ----

    static String option(String o) {
        return o.equals("1st & 15th of month") ? "on1st&15th" : o;
    }

    static LocalDate end(String o, LocalDate st) {
        switch (o) {
            case "weekly": return st.plusDays(6);
            case "biweekly": return st.plusDays(13);
            case "monthly": return st.plusMonths(1).minusDays(1);
            default: return st.getDayOfMonth() < 15 ? st.withDayOfMonth(14) : st.withDayOfMonth(st.lengthOfMonth());
        }
    }

    /** The company's pay periods by start date, the latest scheme rolled on until it covers today. */
    static List<Store.Row> periods(Store s, String cid) {
        List<Store.Row> ps = s.where("payperiod", "companyid", cid);
        ps.sort(Comparator.comparing((Store.Row p) -> p.get("startdate")));
        if (ps.isEmpty()) return ps;
        Store.Row last = ps.get(ps.size() - 1);
        for (int i = 0; i < 5000 && LocalDate.parse(last.get("closedate"), YMD).isBefore(LocalDate.now()); i++) {
            LocalDate st = LocalDate.parse(last.get("closedate"), YMD).plusDays(1);
            last = s.add("payperiod", "companyid", cid, "p_option", last.get("p_option"), "startdate", st.format(YMD),
                    "closedate", end(last.get("p_option"), st).format(YMD), "closed", "0");
            ps.add(last);
        }
        return ps;
    }

    /** The pay period holding a day; with none set, the week (Sunday to Saturday) holding it. */
    static Store.Row period(Store s, String cid, LocalDate d) {
        if (d == null) d = LocalDate.now();
        Store.Row found = null;
        for (Store.Row p : periods(s, cid))
            if (p.get("startdate").compareTo(d.format(YMD)) <= 0 && p.get("closedate").compareTo(d.format(YMD)) >= 0) found = p;
        if (found != null) return found;
        LocalDate st = d.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        Store.Row w = new Store.Row();
        w.put("p_option", "weekly");
        w.put("startdate", st.format(YMD));
        w.put("closedate", st.plusDays(6).format(YMD));
        return w;
    }

    static Json unclosed(Store s, Map<String, String> f) {
        List<Json> user = new ArrayList<>();
        for (Store.Row p : periods(s, v(f, "companyid")))
            if (p.get("closed").equals("0"))
                user.add(new Json().with("id", p.get("id")).with("startdate", md(p.get("startdate"))).with("closedate", md(p.get("closedate")))
                        .with("p_option", p.get("p_option").equals("on1st&15th") ? "1st & 15th of month" : p.get("p_option")));
        return tagged(f, "1").with("user", user);
    }

    /** A new scheme: refused over an unclosed period ("TRY AGAIN") or while an ended one is unclosed ("WARNING"). */
    static Json newPeriod(Store s, Map<String, String> f) {
        String cid = v(f, "companyid"), o = option(v(f, "payperiodoption"));
        LocalDate st = day(v(f, "payperiodstartdate"));
        if (s.first("company", "id", cid) == null || st == null || !o.matches("weekly|biweekly|monthly|on1st&15th"))
            return tagged(f, "1").with("msg", "TRY AGAIN");
        LocalDate en = end(o, st);
        String msg = SAVED;
        for (Store.Row p : periods(s, cid)) {
            if (p.get("closed").equals("1")) continue;
            if (p.get("startdate").compareTo(en.format(YMD)) <= 0 && p.get("closedate").compareTo(st.format(YMD)) >= 0) return tagged(f, "1").with("msg", "TRY AGAIN");
            if (LocalDate.parse(p.get("closedate"), YMD).isBefore(LocalDate.now())) msg = "WARNING";
        }
        if (msg.equals(SAVED))
            s.add("payperiod", "companyid", cid, "p_option", o, "startdate", st.format(YMD), "closedate", en.format(YMD), "closed", "0");
        return tagged(f, "1").with("msg", msg);
    }

    /** Closes a period by id, unless an older one is still unclosed ("LATEST"). */
    static Json closePeriod(Store s, Map<String, String> f) {
        String cid = v(f, "companyid");
        List<Store.Row> ps = periods(s, cid);
        Store.Row p = s.first("payperiod", "id", v(f, "id"), "companyid", cid, "closed", "0");
        if (p == null) return tagged(f, "1").with("msg", "TRY AGAIN");
        for (Store.Row q : ps)
            if (q.get("closed").equals("0") && q.get("startdate").compareTo(p.get("startdate")) < 0)
                return tagged(f, "1").with("msg", "LATEST");
        p.put("closed", "1");
        return tagged(f, "1").with("msg", SAVED);
    }

    // ---- help ----

    static Json help(String who) {
        StringBuilder b = new StringBuilder();
        for (String line : Store.catalog("help")) if (line.startsWith(who)) b.append(line.substring(who.length()));
        return new Json().with("success", 1).with("msg", b.toString());
    }
}
