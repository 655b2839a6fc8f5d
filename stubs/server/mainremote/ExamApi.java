package mainremote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static mainremote.Server.fail;
import static mainremote.Server.ok;
import static mainremote.Server.okData;
import static mainremote.Server.reply;
import static mainremote.Server.find;
import static mainremote.Server.nextId;
import static mainremote.Server.questions;

/**
 * Exams: exam home, questions, submission and scoring, records.
 * Seed: "dimensions" (exam groups of a role), "chapters" (parentId = dimension; subjectNum questions a paper,
 * examTime minutes, rulePassScore, rulePassCount = passes in a row needed), "questions" (catalogId = chapter),
 * "authorities" (empNumbers with exam rights under role 80). State: "examInfos" (a user's run of passes on a
 * chapter: open, done or ended), "examRecords" (attempts), "wrongQuestions" ({empNumber, chapterId, questionId}).
 */
public class ExamApi {

    static void register(Server s) {
        s.on("40003", "50086", ExamApi::check);
        s.on("40003", "50037", ExamApi::authority);
        s.on("40003", "50019", ExamApi::examMain);
        s.on("40003", "50016", ExamApi::paper);
        s.on("40003", "50020", ExamApi::submit);
        s.on("40003", "50027", ExamApi::records);
    }

    /**
     * 50086: may the user take exams under roleId? Not after leaving, and not under an unknown or disabled role;
     * an empty roleId is no role to judge, so the app's own prompt shows.
     */
    static Object check(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        JSONObject role = find(r.s.list("roles"), "id", r.str("roleId"));
        JSONObject d = new JSONObject(true);
        if (u == null || u.getBooleanValue("leftCompany")) {
            return ok(d.fluentPut("pass", false).fluentPut("message", "您已离职，无法参加考试"));
        }
        if (!r.str("roleId").isEmpty() && (role == null || !"1".equals(role.getString("isUsable")))) {
            return ok(d.fluentPut("pass", false).fluentPut("message", "当前角色不可用，请到“我的”中切换角色"));
        }
        return ok(d.fluentPut("pass", true).fluentPut("message", ""));
    }

    /** 50037: success when the user holds exam rights ("authorities"). */
    static Object authority(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null || !r.s.list("authorities").contains(u.getString("empNumber"))) {
            return fail("20010", "你暂无权限");
        }
        return ok(null);
    }

    /** 50019: the role's exam groups, each with its chapters and the user's best score and current run. */
    static Object examMain(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray groups = new JSONArray();
        for (Object o : r.s.list("dimensions")) {
            JSONObject dim = (JSONObject) o;
            if (!r.str("roleId").equals(dim.getString("roleId")) || !"1".equals(dim.getString("isUsable"))) {
                continue;
            }
            JSONArray chapters = new JSONArray();
            StringBuilder ids = new StringBuilder();
            for (Object c : r.s.list("chapters")) {
                JSONObject ch = (JSONObject) c;
                if (!dim.getString("id").equals(ch.getString("parentId")) || !"1".equals(ch.getString("isUsable"))) {
                    continue;
                }
                String empNumber = u.getString("empNumber");
                JSONObject run = run(r.s, empNumber, ch.getIntValue("id"), "open");
                int best = 0;
                for (Object e : r.s.list("examRecords")) {
                    JSONObject rec = (JSONObject) e;
                    if (empNumber.equals(rec.getString("empNumber")) && ch.getIntValue("id") == rec.getIntValue("catalogId")) {
                        best = Math.max(best, rec.getIntValue("score"));
                    }
                }
                int passed = run != null ? run.getIntValue("passes")
                        : run(r.s, empNumber, ch.getIntValue("id"), "done") != null ? ch.getIntValue("rulePassCount") : 0;
                chapters.add(new JSONObject(true).fluentPut("id", ch.getIntValue("id")).fluentPut("name", ch.getString("name"))
                        .fluentPut("parentId", dim.getIntValue("id")).fluentPut("type", "2").fluentPut("roleId", ch.getIntValue("roleId"))
                        .fluentPut("subjectNum", paperSize(r.s, ch)).fluentPut("examTime", ch.getIntValue("examTime"))
                        .fluentPut("rulePassScore", ch.getFloatValue("rulePassScore")).fluentPut("rulePassCount", ch.getIntValue("rulePassCount"))
                        .fluentPut("examScore", best).fluentPut("examPassCount", String.valueOf(passed))
                        .fluentPut("examInfoId", run == null ? null : run.getInteger("id")));
                ids.append(ids.length() == 0 ? "" : ",").append(ch.getIntValue("id"));
            }
            groups.add(new JSONObject(true).fluentPut("id", dim.getIntValue("id")).fluentPut("name", dim.getString("name"))
                    .fluentPut("parentId", 0).fluentPut("type", "1").fluentPut("roleId", dim.getIntValue("roleId"))
                    .fluentPut("catalogs", ids.toString()).fluentPut("chapterList", chapters));
        }
        return okData(groups);
    }

    /** 50016: a paper of subjectNum questions drawn at random from the chapters in catalogIds. */
    static Object paper(Server.Req r) {
        List<JSONObject> bank = new ArrayList<>();
        int size = 0;
        for (String id : r.str("catalogIds").split(",")) {
            JSONObject ch = find(r.s.list("chapters"), "id", id.trim());
            if (ch != null) {
                bank.addAll(questions(r.s, ch.getIntValue("id")));
                size += paperSize(r.s, ch);
            }
        }
        if (bank.isEmpty()) {
            return fail("20011", "此章节下无试题");
        }
        Collections.shuffle(bank);
        JSONArray out = new JSONArray();
        for (JSONObject q : bank.subList(0, Math.min(r.num("subjectNum", size), bank.size()))) {
            JSONObject c = q.clone();
            JSONArray options = new JSONArray();
            JSONArray src = q.getJSONArray("options");
            for (int i = 0; src != null && i < src.size(); i++) {
                options.add(new JSONObject(true).fluentPut("id", q.getLongValue("id") * 10 + i + 1)
                        .fluentPut("subjectId", q.getLongValue("id")).fluentPut("optionKey", src.getJSONObject(i).getString("optionKey"))
                        .fluentPut("optionDesc", src.getJSONObject(i).getString("optionDesc")).fluentPut("orderby", i + 1));
            }
            out.add(c.fluentPut("options", options));
        }
        return okData(out);
    }

    /**
     * 50020: scores the paper (questions neither wrong nor unanswered, out of the paper size), decides pass against
     * the chapter's pass score, keeps the attempt and the wrong question ids. A pass adds to the user's open run;
     * passCount is the passes still needed (0: the chapter is done). A fail ends the run: 44444 and passCount =
     * every pass again.
     */
    static Object submit(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        JSONObject ch = find(r.s.list("chapters"), "id", r.str("catalogId"));
        if (u == null || ch == null) {
            return fail("20012", "考试信息不存在");
        }
        if (ch.getIntValue("rulePassCount") == 0) {
            return fail("20013", "本章节无考试规则！");
        }
        String empNumber = u.getString("empNumber");
        int chapterId = ch.getIntValue("id");
        int n = paperSize(r.s, ch);
        int answered = Math.max(0, Math.min(r.num("count", 0), n));
        int wrong = Math.max(0, Math.min(r.num("errCount", 0), answered));
        int score = n == 0 ? 0 : Math.round((n - wrong - (n - answered)) * 100f / n);
        boolean pass = score >= ch.getFloatValue("rulePassScore");

        JSONObject run = run(r.s, empNumber, chapterId, "open");
        int passCount;
        if (pass) {
            if (run == null) {
                run = new JSONObject(true).fluentPut("id", nextId(r.s.list("examInfos"))).fluentPut("empNumber", empNumber)
                        .fluentPut("chapterId", chapterId).fluentPut("passes", 0).fluentPut("state", "open");
                r.s.list("examInfos").add(run);
            }
            run.put("passes", run.getIntValue("passes") + 1);
            passCount = Math.max(ch.getIntValue("rulePassCount") - run.getIntValue("passes"), 0);
            if (passCount == 0) {
                run.put("state", "done");
            }
        } else {
            if (run != null) {
                run.put("state", "ended");
            }
            passCount = ch.getIntValue("rulePassCount");
        }

        long end = System.currentTimeMillis();
        long start = end;
        try {
            start = Math.min(end, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.str("starttime")).getTime());
        } catch (ParseException e) {
            // no start time: the attempt counts as taking no time
        }
        long used = (end - start) / 1000;
        JSONArray records = r.s.list("examRecords");
        records.add(new JSONObject(true).fluentPut("id", nextId(records)).fluentPut("username", u.getString("empNo"))
                .fluentPut("empNumber", empNumber).fluentPut("catalogId", chapterId)
                .fluentPut("examInfoId", pass ? run.getIntValue("id") : 0).fluentPut("source", "章节考试")
                .fluentPut("score", score).fluentPut("pass", pass)
                .fluentPut("descs", String.format("%s，用时%02d分%02d秒", pass ? "通过" : "未通过", used / 60, used % 60))
                .fluentPut("starttime", r.str("starttime")).fluentPut("createtime", end)
                .fluentPut("formatDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(end))));

        JSONArray wrongIds = r.params.getJSONArray("itemsErrorId");
        JSONArray book = r.s.list("wrongQuestions");
        for (int i = 0; wrongIds != null && i < wrongIds.size(); i++) {
            long qid = wrongIds.getLongValue(i);
            boolean known = false;
            for (Object o : book) {
                JSONObject w = (JSONObject) o;
                known |= empNumber.equals(w.getString("empNumber")) && w.getIntValue("chapterId") == chapterId && w.getLongValue("questionId") == qid;
            }
            if (!known) {
                book.add(new JSONObject(true).fluentPut("empNumber", empNumber).fluentPut("chapterId", chapterId).fluentPut("questionId", qid));
            }
        }

        JSONObject result = new JSONObject(true).fluentPut("score", score).fluentPut("passCount", passCount)
                .fluentPut("examinfoId", pass ? run.getString("id") : "");
        return reply(true, pass ? "66666" : "44444", pass ? "考试通过" : "考试未通过", new JSONObject().fluentPut("data", result));
    }

    /** 50027: the user's attempts at the chapter, newest first. */
    static Object records(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("examRecords")) {
            JSONObject rec = (JSONObject) o;
            if (u.getString("empNumber").equals(rec.getString("empNumber")) && r.str("catalogId").equals(rec.getString("catalogId"))) {
                out.add(0, rec);
            }
        }
        return okData(out);
    }

    // ---- helpers ----

    /** Questions on a paper of the chapter: its subjectNum, at most the questions it has. */
    private static int paperSize(Server s, JSONObject ch) {
        return Math.min(ch.getIntValue("subjectNum"), questions(s, ch.getIntValue("id")).size());
    }

    /** The user's run on the chapter in the given state (the latest one). */
    private static JSONObject run(Server s, String empNumber, int chapterId, String state) {
        JSONObject found = null;
        for (Object o : s.list("examInfos")) {
            JSONObject i = (JSONObject) o;
            if (empNumber.equals(i.getString("empNumber")) && i.getIntValue("chapterId") == chapterId && state.equals(i.getString("state"))) {
                found = i;
            }
        }
        return found;
    }
}
