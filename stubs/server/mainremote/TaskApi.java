package mainremote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static mainremote.Server.fail;
import static mainremote.Server.now;
import static mainremote.Server.ok;
import static mainremote.Server.okData;
import static mainremote.Server.reply;
import static mainremote.Server.find;
import static mainremote.Server.nextId;

/**
 * Exam tasks: launched and received tasks, task details, personnel, starting and submitting a task exam.
 */
public class TaskApi {

    static void register(Server s) {
        s.on("40003", "50046", TaskApi::received);
        s.on("40003", "50048", TaskApi::taskDetails);
        s.on("40003", "50049", TaskApi::taskPaper);
        s.on("40003", "50050", TaskApi::taskSubmit);
        s.on("40003", "50030", TaskApi::news);
        s.on("40003", "50045", TaskApi::launched);
        s.on("40003", "50087", TaskApi::deleteTask);
        s.on("40003", "50047", TaskApi::launchedDetails);
        s.on("40003", "50052", TaskApi::duties);
        s.on("40003", "50053", TaskApi::personnel);
        s.on("40003", "50054", TaskApi::saveTask);
    }

    // ---- launched tasks (我发起的): 50045, 50087, 50047, the manager's people 50052, 50053, saving 50054 ----

    /** 50045: the tasks the user created, newest first, with people, passed people and state. */
    static Object launched(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "empNo");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("tasks")) {
            JSONObject t = (JSONObject) o;
            if (u.getString("empNumber").equals(t.getString("createNumber"))) {
                List<JSONObject> persons = lchPersons(r.s, t);
                int passed = 0;
                for (JSONObject p : persons) {
                    passed += p.getIntValue("examStatus") == 1 ? 1 : 0;
                }
                JSONObject b = new JSONObject(true);
                for (String k : new String[]{"id", "taskName", "tkName", "type", "createNumber", "createName", "createTime",
                        "startTime", "endTime", "passCount", "passScore"}) {
                    b.put(k, t.get(k));
                }
                out.add(b.fluentPut("examNum", persons.size()).fluentPut("examPassNum", passed)
                        .fluentPut("status", Integer.parseInt(rcvStatus(t))));
            }
        }
        Collections.sort(out, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                int c = ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime"));
                return c != 0 ? c : ((JSONObject) b).getIntValue("id") - ((JSONObject) a).getIntValue("id");
            }
        });
        return okData(out);
    }

    /** 50087: deletes a task of the user with its people, attempts and notices. */
    static Object deleteTask(Server.Req r) {
        JSONObject t = find(r.s.list("tasks"), "id", r.str("taskId"));
        if (t == null || !r.user.getString("empNumber").equals(t.getString("createNumber"))) {
            return fail("20040", "考试任务不存在");
        }
        int id = t.getIntValue("id");
        r.s.list("tasks").remove(t);
        for (String key : new String[]{"taskPersons", "taskRecords", "messages"}) {
            for (Iterator<Object> it = r.s.list(key).iterator(); it.hasNext(); ) {
                JSONObject j = (JSONObject) it.next();
                if ("messages".equals(key) ? "6".equals(j.getString("messageType")) && j.getIntValue("operationId") == id
                        : j.getIntValue("taskId") == id) {
                    it.remove();
                }
            }
        }
        return ok(null);
    }

    /** 50047: a task with each person's best score, attempts and pass state. */
    static Object launchedDetails(Server.Req r) {
        JSONObject t = find(r.s.list("tasks"), "id", r.str("taskId"));
        if (t == null) {
            return fail("20040", "考试任务不存在");
        }
        JSONArray list = new JSONArray();
        int passed = 0;
        for (JSONObject p : lchPersons(r.s, t)) {
            JSONObject u = r.s.user(p.getString("empNumber"));
            passed += p.getIntValue("examStatus") == 1 ? 1 : 0;
            list.add(new JSONObject(true).fluentPut("empName", p.getString("empName"))
                    .fluentPut("dutyName", u == null ? "" : u.getString("dutyName")).fluentPut("score", p.getIntValue("bestScore"))
                    .fluentPut("usedCount", p.getIntValue("usedCount")).fluentPut("permitCount", t.getIntValue("permitCount"))
                    .fluentPut("examStatus", p.getIntValue("examStatus")));
        }
        return okData(new JSONObject(true).fluentPut("taskName", t.getString("taskName")).fluentPut("createTime", t.getString("createTime"))
                .fluentPut("startTime", t.getString("startTime")).fluentPut("endTime", t.getString("endTime"))
                .fluentPut("examNum", list.size()).fluentPut("examPassNum", passed).fluentPut("examList", list));
    }

    /** 50052: the duties held by the user's people. */
    static Object duties(Server.Req r) {
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject p : lchPeople(r.s, r.userOf("empNumber", "empNo"), true)) {
            if (!seen.contains(p.getString("dutyNumber"))) {
                seen.add(p.getString("dutyNumber"));
                out.add(new JSONObject(true).fluentPut("dutyNumber", p.getString("dutyNumber")).fluentPut("dutyName", p.getString("dutyName")));
            }
        }
        return okData(out);
    }

    /**
     * 50053: the people of empNumber (managerType "1" direct ones only, else all levels), or with workerStr the user's
     * people whose name or numbers contain it; filtered by dutyNumber and by timeType 1 entry / 2 transfer within
     * timeValue (1, 3, 6, 12 months) or 3 still on probation; paged by page and rows.
     */
    static Object personnel(Server.Req r) throws Exception {
        String word = r.str("workerStr").trim();
        JSONObject base = word.isEmpty() && !r.str("empNumber").isEmpty() ? r.s.user(r.str("empNumber")) : r.user;
        if (base == null) {
            return fail("20002", "员工不存在");
        }
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -new int[]{0, 1, 3, 6, 12}[Math.max(0, Math.min(r.num("timeValue", 0), 4))]);
        String from = new SimpleDateFormat("yyyy-MM-dd").format(since.getTime());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String dateKey = "1".equals(r.str("timeType")) ? "entryDate" : "2".equals(r.str("timeType")) ? "transferDate" : null;
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : lchPeople(r.s, base, !"1".equals(r.str("managerType")))) {
            String date = dateKey == null ? "" : p.getString(dateKey) == null ? "" : p.getString(dateKey);
            if ((word.isEmpty() || p.getString("empName").contains(word) || p.getString("empNo").contains(word)
                    || p.getString("workerNo").contains(word) || p.getString("empNumber").contains(word))
                    && (r.str("dutyNumber").isEmpty() || r.str("dutyNumber").equals(p.getString("dutyNumber")))
                    && (dateKey == null || r.num("timeValue", 0) == 0 || !date.isEmpty() && date.compareTo(from) >= 0)
                    && (!"3".equals(r.str("timeType")) || p.getString("probationEndDate").compareTo(today) >= 0)) {
                JSONObject d = new JSONObject(true);
                for (String k : new String[]{"workerId", "deptName", "empNumber", "empNo", "dutyNumber", "dutyName", "deptNumber", "empName"}) {
                    d.put(k, p.getString(k));
                }
                all.add(d.fluentPut("headPic", "/" + p.getString("headPic")));
            }
        }
        int rows = r.num("rows", Math.max(all.size(), 1));
        JSONObject reply = ok(new JSONObject(true).fluentPut("pageCount", Server.totalPage(all.size(), rows))
                .fluentPut("data", Server.page(all, r.num("page", 1), rows)));
        reply.put("totalPage", Server.totalPage(all.size(), rows));
        return reply;
    }

    /**
     * 50054: stores the task ("yyyy/MM/dd HH:mm" times, content JSON, rule) with a record for each chosen person and
     * a task notice to each.
     */
    static Object saveTask(Server.Req r) throws Exception {
        JSONObject creator = r.s.user(r.str("empNumber"));
        JSONArray content = r.str("taskExaminations").isEmpty() ? new JSONArray() : JSON.parseArray(r.str("taskExaminations"));
        List<JSONObject> chosen = new ArrayList<>();
        for (String n : r.str("chooseManNumber").split(",")) {
            if (r.s.user(n.trim()) != null && !chosen.contains(r.s.user(n.trim()))) {
                chosen.add(r.s.user(n.trim()));
            }
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy/MM/dd HH:mm"), out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String start, end;
        try {
            start = out.format(in.parse(r.str("starttime")));
            end = out.format(in.parse(r.str("endtime")));
        } catch (java.text.ParseException e) {
            return fail("20041", "请选择考试起止时间");
        }
        if (creator == null || r.str("taskName").trim().isEmpty() || content.isEmpty() || chosen.isEmpty() || end.compareTo(start) <= 0) {
            return fail("20042", "考试任务信息不完整");
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            JSONObject e = content.getJSONObject(i);
            JSONObject source = "2".equals(e.getString("type")) ? find(r.s.list("questionBanks"), "id", e.getString("questionId"))
                    : find(r.s.list("chapters"), "id", e.getString("catalogId"));
            if (source != null) {
                names.add(source.containsKey("title") ? source.getString("title") : source.getString("name"));
            }
        }
        int id = nextId(r.s.list("tasks"));
        JSONObject t = new JSONObject(true).fluentPut("id", id).fluentPut("taskName", r.str("taskName").trim())
                .fluentPut("type", r.str("type")).fluentPut("tkName", String.join("、", names)).fluentPut("taskExaminations", content)
                .fluentPut("passCount", r.num("passCount", 1)).fluentPut("passScore", r.num("passScore", 0))
                .fluentPut("permitCount", r.num("permitCount", 1)).fluentPut("examTime", r.num("examTime", 30))
                .fluentPut("analyzeFlag", r.str("analyzeFlag")).fluentPut("createNumber", creator.getString("empNumber"))
                .fluentPut("createName", creator.getString("empName")).fluentPut("createTime", now())
                .fluentPut("startTime", start).fluentPut("endTime", end);
        r.s.list("tasks").add(t);
        for (JSONObject p : chosen) {
            r.s.list("taskPersons").add(new JSONObject(true).fluentPut("id", nextId(r.s.list("taskPersons"))).fluentPut("taskId", id)
                    .fluentPut("empNumber", p.getString("empNumber")).fluentPut("empNo", p.getString("empNo"))
                    .fluentPut("empName", p.getString("empName")).fluentPut("usedCount", 0).fluentPut("score", 0)
                    .fluentPut("bestScore", 0).fluentPut("passTimes", 0).fluentPut("examStatus", 0).fluentPut("examEndTime", ""));
            r.s.list("messages").add(new JSONObject(true).fluentPut("id", nextId(r.s.list("messages")))
                    .fluentPut("empNumber", p.getString("empNumber")).fluentPut("empNo", p.getString("empNo")).fluentPut("messageType", "6")
                    .fluentPut("title", "考试任务通知").fluentPut("content", creator.getString("empName") + "向您发起了考试任务“"
                            + t.getString("taskName") + "”，考试时间 " + r.str("starttime") + " 至 " + r.str("endtime") + "，请按时参加。")
                    .fluentPut("createTime", now()).fluentPut("isRead", 0).fluentPut("operationId", id));
        }
        return okData(new JSONObject().fluentPut("taskId", id));
    }

    /** The records of the task's people. */
    private static List<JSONObject> lchPersons(Server s, JSONObject t) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("taskPersons")) {
            if (((JSONObject) o).getIntValue("taskId") == t.getIntValue("id")) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** The working people under u ("subordinates"), and with all also theirs, level by level. */
    private static List<JSONObject> lchPeople(Server s, JSONObject u, boolean all) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> todo = new ArrayList<>();
        if (u != null) {
            todo.add(u);
        }
        while (!todo.isEmpty()) {
            JSONArray subs = todo.remove(0).getJSONArray("subordinates");
            for (int i = 0; subs != null && i < subs.size(); i++) {
                JSONObject p = s.user(subs.getString(i));
                if (p != null && !out.contains(p) && p != u) {
                    out.add(p);
                    if (all) {
                        todo.add(p);
                    }
                }
            }
        }
        for (Iterator<JSONObject> it = out.iterator(); it.hasNext(); ) {
            if (it.next().getBooleanValue("leftCompany")) {
                it.remove();
            }
        }
        return out;
    }

    // ---- received tasks (我收到的): 50046, 50048, 50049, 50050 and the news 50030 ----
    // State: "tasks" (time window, taskExaminations = chapters {type "1", catalogId} or my banks {type "2",
    // questionId}, passScore, passCount = passes in a row needed, permitCount, examTime minutes, analyzeFlag),
    // "taskPersons" (one a person a task: usedCount, score = latest, bestScore, passTimes = passes in a row,
    // examStatus 1 = passed, examEndTime, paper = question ids of the paper last given), "taskRecords" (attempts),
    // "messages" (messageType "6" = task notice with operationId = task id, "9" = course notice with dataString).

    /** 50046: the tasks sent to the user, newest first. */
    static Object received(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "empNo");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("taskPersons")) {
            JSONObject p = (JSONObject) o;
            JSONObject t = find(r.s.list("tasks"), "id", p.getString("taskId"));
            if (t != null && u.getString("empNumber").equals(p.getString("empNumber"))) {
                out.add(new JSONObject(true).fluentPut("id", t.getIntValue("id")).fluentPut("detailId", p.getIntValue("id"))
                        .fluentPut("createName", t.getString("createName")).fluentPut("taskName", t.getString("taskName"))
                        .fluentPut("startTime", t.getString("startTime")).fluentPut("endTime", t.getString("endTime"))
                        .fluentPut("status", rcvStatus(t)).fluentPut("examStatus", p.getIntValue("examStatus"))
                        .fluentPut("score", p.getDoubleValue("score")));
            }
        }
        Collections.sort(out, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return ((JSONObject) b).getIntValue("id") - ((JSONObject) a).getIntValue("id");
            }
        });
        return okData(out);
    }

    /** 50048: the task as the user sees it: window, content, rule, attempts, best and latest score. */
    static Object taskDetails(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "empNo");
        JSONObject t = find(r.s.list("tasks"), "id", r.str("taskId"));
        JSONObject p = rcvPerson(r.s, t, u);
        if (p == null) {
            return fail("20020", "考试任务不存在");
        }
        JSONObject last = null;
        for (Object o : r.s.list("taskRecords")) {
            JSONObject rec = (JSONObject) o;
            if (rec.getIntValue("detailId") == p.getIntValue("id")) {
                last = rec;
            }
        }
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"id", "taskName", "tkName", "startTime", "endTime", "createName", "createTime",
                "passCount", "passScore", "permitCount", "examTime", "analyzeFlag", "type"}) {
            d.put(k, t.get(k));
        }
        d.fluentPut("status", rcvStatus(t)).fluentPut("detailId", p.getIntValue("id"))
                .fluentPut("usedCount", p.getIntValue("usedCount")).fluentPut("score", p.getIntValue("score"))
                .fluentPut("bestScore", p.getIntValue("bestScore")).fluentPut("examStatus", p.getIntValue("examStatus"))
                .fluentPut("examEndTime", p.getString("examEndTime"))
                .fluentPut("examinfoId", last != null && last.getBooleanValue("pass") ? last.getString("id") : null);
        return okData(d);
    }

    /** 50049: a paper of the task's questions and its minutes; only while the task runs and attempts are left. */
    static Object taskPaper(Server.Req r) {
        JSONObject t = find(r.s.list("tasks"), "id", r.str("taskId"));
        JSONObject p = rcvPerson(r.s, t, r.userOf("empNumber", "empNo"));
        if (p == null) {
            return fail("20020", "考试任务不存在");
        }
        String refused = rcvRefusal(t, p);
        if (refused != null) {
            return fail("20021", refused);
        }
        List<JSONObject> paper = rcvQuestions(r.s, t);
        JSONArray ids = new JSONArray();
        for (JSONObject q : paper) {
            ids.add(q.getLong("id"));
        }
        p.put("paper", ids);
        return ok(new JSONObject(true).fluentPut("data", paper).fluentPut("examTime", t.getIntValue("examTime")));
    }

    /**
     * 50050: scores the paper (answered and not wrong, out of the paper given), counts the attempt and decides
     * pass against the task's pass score; passes in a row reaching the pass count pass the task. 66666 passed,
     * 44444 failed; passCount = passes still needed (0: the task is passed). After the end or with no attempts
     * left the submission is refused (infoNo -1).
     */
    static Object taskSubmit(Server.Req r) {
        JSONObject t = find(r.s.list("tasks"), "id", r.str("taskId"));
        JSONObject p = rcvPerson(r.s, t, r.userOf("empNumber", "empNo"));
        if (p == null) {
            return fail("10086", "考试任务不存在");
        }
        JSONObject result = new JSONObject(true).fluentPut("taskDetailId", p.getString("id"))
                .fluentPut("permitCount", t.getIntValue("permitCount"));
        String refused = rcvRefusal(t, p);
        if (refused != null) {
            return reply(true, "44444", refused, new JSONObject().fluentPut("data", result.fluentPut("usedCount", p.getIntValue("usedCount"))
                    .fluentPut("score", 0).fluentPut("passCount", 0).fluentPut("examinfoId", "").fluentPut("infoStr", refused).fluentPut("infoNo", -1)));
        }
        int n = p.getJSONArray("paper") != null ? p.getJSONArray("paper").size() : rcvQuestions(r.s, t).size();
        int answered = Math.max(0, Math.min(r.num("count", 0), n));
        int wrong = Math.max(0, Math.min(r.num("errCount", 0), answered));
        int score = n == 0 ? 0 : Math.round((answered - wrong) * 100f / n);
        boolean pass = score >= t.getIntValue("passScore");

        p.put("usedCount", p.getIntValue("usedCount") + 1);
        p.put("score", score);
        p.put("bestScore", Math.max(score, p.getIntValue("bestScore")));
        p.put("passTimes", pass ? p.getIntValue("passTimes") + 1 : 0);
        p.remove("paper");
        if (p.getIntValue("examStatus") != 1 && p.getIntValue("passTimes") >= t.getIntValue("passCount")) {
            p.put("examStatus", 1);
            p.put("examEndTime", now());
        }
        JSONArray records = r.s.list("taskRecords");
        int id = 0;
        for (Object o : records) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        records.add(new JSONObject(true).fluentPut("id", id + 1).fluentPut("taskId", t.getIntValue("id"))
                .fluentPut("detailId", p.getIntValue("id")).fluentPut("empNumber", p.getString("empNumber"))
                .fluentPut("score", score).fluentPut("pass", pass).fluentPut("createTime", now()));

        result.fluentPut("usedCount", p.getIntValue("usedCount")).fluentPut("score", score)
                .fluentPut("passCount", p.getIntValue("examStatus") == 1 && pass ? 0 : Math.max(t.getIntValue("passCount") - p.getIntValue("passTimes"), 0))
                .fluentPut("examinfoId", pass ? String.valueOf(id + 1) : "").fluentPut("infoStr", "").fluentPut("infoNo", 0);
        return reply(true, pass ? "66666" : "44444", pass ? "考试通过" : "考试未通过", new JSONObject().fluentPut("data", result));
    }

    /** 50030: the user's messages, newest first, each with its task (type 6); listing marks them read. */
    static Object news(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "empNo");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : r.s.list("messages")) {
            JSONObject m = (JSONObject) o;
            if (u.getString("empNumber").equals(m.getString("empNumber"))) {
                mine.add(m);
            }
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = b.getString("createTime").compareTo(a.getString("createTime"));
                return c != 0 ? c : b.getIntValue("id") - a.getIntValue("id");
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject m : mine) {
            m.put("isRead", 1);
            JSONObject news = new JSONObject(true);
            news.put("userMessage", new JSONObject(true).fluentPut("id", m.getIntValue("id")).fluentPut("title", m.getString("title"))
                    .fluentPut("message", m.getString("content")).fluentPut("message_type", m.getIntValue("messageType"))
                    .fluentPut("operationId", m.getIntValue("operationId")).fluentPut("dataString", m.getString("dataString")));
            JSONObject p = rcvPerson(r.s, find(r.s.list("tasks"), "id", m.getString("operationId")), u);
            if (m.getIntValue("messageType") == 6 && p != null) {
                news.put("examTaskVO", new JSONObject(true).fluentPut("id", p.getIntValue("taskId"))
                        .fluentPut("detailId", p.getIntValue("id")).fluentPut("score", p.getDoubleValue("score")));
            }
            news.put("formatDate", m.getString("createTime").substring(0, 16));
            out.add(news);
        }
        return okData(out);
    }

    /** The user's record of the task, or null. */
    private static JSONObject rcvPerson(Server s, JSONObject task, JSONObject u) {
        if (task != null && u != null) {
            for (Object o : s.list("taskPersons")) {
                JSONObject p = (JSONObject) o;
                if (task.getIntValue("id") == p.getIntValue("taskId") && u.getString("empNumber").equals(p.getString("empNumber"))) {
                    return p;
                }
            }
        }
        return null;
    }

    /** "0" before the start, "2" after the end, else "1". */
    private static String rcvStatus(JSONObject t) {
        String now = now();
        return now.compareTo(t.getString("startTime")) < 0 ? "0" : now.compareTo(t.getString("endTime")) > 0 ? "2" : "1";
    }

    /** Why the user may not take the task's exam now, or null. */
    private static String rcvRefusal(JSONObject t, JSONObject p) {
        String status = rcvStatus(t);
        if ("0".equals(status)) {
            return "考试尚未开始";
        }
        if ("2".equals(status)) {
            return "考试已结束";
        }
        if (p.getIntValue("usedCount") >= t.getIntValue("permitCount")) {
            return "你已考试" + p.getIntValue("usedCount") + "次，此任务只允许考" + t.getIntValue("permitCount") + "次";
        }
        return null;
    }

    /** The usable questions of the task's chapters (type 1) and question banks (type 2). */
    private static List<JSONObject> rcvQuestions(Server s, JSONObject t) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray content = t.getJSONArray("taskExaminations");
        for (int i = 0; content != null && i < content.size(); i++) {
            JSONObject e = content.getJSONObject(i);
            for (Object o : s.list("questions")) {
                JSONObject q = (JSONObject) o;
                if ("1".equals(q.getString("isUsable")) && !out.contains(q) && ("2".equals(e.getString("type"))
                        ? q.getJSONArray("bankIds") != null && q.getJSONArray("bankIds").contains(e.getIntValue("questionId"))
                        : q.getIntValue("catalogId") == e.getIntValue("catalogId"))) {
                    out.add(q);
                }
            }
        }
        return out;
    }
}
