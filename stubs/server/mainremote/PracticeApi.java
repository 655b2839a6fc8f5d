package mainremote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static mainremote.Server.fail;
import static mainremote.Server.now;
import static mainremote.Server.ok;
import static mainremote.Server.okData;
import static mainremote.Server.reply;
import static mainremote.Server.find;

/**
 * Question-bank practice: chapter questions, wrong questions, practice submit, feedback (the dimensions and
 * chapters, 50017, are served by UserApi). Seed (shared with ExamApi): "questions" (catalogId = chapter; an
 * optional "updateTime" yyyy-MM-dd HH:mm:ss marks a question changed after the bank was seeded). State:
 * "wrongQuestions" ({empNumber, chapterId, questionId}, filled by exam submits), "practiceRecords" (practice
 * submits and the points they earned; the user's total is its "points"), "feedbacks" (纠错反馈).
 */
public class PracticeApi {

    static void register(Server s) {
        s.on("40003", "50068", PracticeApi::chapterQuestions);
        s.on("40003", "50057", PracticeApi::wrongQuestions);
        s.on("40003", "50058", PracticeApi::removeWrong);
        s.on("40003", "50022", PracticeApi::submit);
        s.on("40003", "50018", PracticeApi::feedback);
    }

    /**
     * 50068: the questions of the chapters zjIds, grouped by chapter. With lastUpdateTime only the questions changed
     * after it (disabled ones too, so the app's copy follows); chapters without such questions are left out.
     */
    static Object chapterQuestions(Server.Req r) {
        String since = r.str("lastUpdateTime").trim();
        JSONArray out = new JSONArray();
        for (String id : r.str("zjIds").split(",")) {
            JSONArray subjects = new JSONArray();
            for (Object o : r.s.list("questions")) {
                JSONObject q = (JSONObject) o;
                String changed = q.getString("updateTime");
                if (id.trim().equals(q.getString("catalogId")) && (since.isEmpty() || (changed != null && changed.compareTo(since) > 0))) {
                    subjects.add(new JSONObject(true).fluentPut("id", q.getLong("id")).fluentPut("isUsable", usable(q) ? 1 : 0)
                            .fluentPut("title", q.getString("title")).fluentPut("type", q.getString("type"))
                            .fluentPut("analysis", q.getString("analysis")).fluentPut("correctAnswer", q.getString("correctAnswer"))
                            .fluentPut("options", q.getJSONArray("options")));
                }
            }
            if (!subjects.isEmpty()) {
                out.add(new JSONObject(true).fluentPut("id", Long.parseLong(id.trim())).fluentPut("subjects", subjects));
            }
        }
        return okData(out);
    }

    /** 50057: the user's wrong questions (from exam submits) in the chapters catalogIds. */
    static Object wrongQuestions(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        List<String> chapters = Arrays.asList(r.str("catalogIds").split(","));
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("wrongQuestions")) {
            JSONObject w = (JSONObject) o;
            if (!u.getString("empNumber").equals(w.getString("empNumber")) || !chapters.contains(w.getString("chapterId"))) {
                continue;
            }
            JSONObject q = find(r.s.list("questions"), "id", w.getString("questionId"));
            if (q == null || !usable(q)) {
                continue;
            }
            JSONArray options = new JSONArray();
            JSONArray src = q.getJSONArray("options");
            for (int i = 0; src != null && i < src.size(); i++) {
                options.add(new JSONObject(true).fluentPut("optionKey", src.getJSONObject(i).getString("optionKey"))
                        .fluentPut("optionDesc", src.getJSONObject(i).getString("optionDesc")).fluentPut("orderby", i + 1));
            }
            out.add(new JSONObject(true).fluentPut("id", q.getLong("id")).fluentPut("title", q.getString("title"))
                    .fluentPut("catalogId", q.getIntValue("catalogId")).fluentPut("type", q.getString("type"))
                    .fluentPut("correctAnswer", q.getString("correctAnswer")).fluentPut("analysis", q.getString("analysis"))
                    .fluentPut("options", options));
        }
        return okData(out);
    }

    /** 50058: takes the question subjectId out of the user's wrong-question book. */
    static Object removeWrong(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        boolean removed = false;
        for (Iterator<Object> it = r.s.list("wrongQuestions").iterator(); it.hasNext(); ) {
            JSONObject w = (JSONObject) it.next();
            if (u.getString("empNumber").equals(w.getString("empNumber")) && r.str("subjectId").equals(w.getString("questionId"))) {
                it.remove();
                removed = true;
            }
        }
        return removed ? ok(null) : fail("20021", "该题不在您的错题中");
    }

    /**
     * 50022: a practice submit of count newly answered questions, errCount of them wrong. Every right one earns the
     * user a point.
     */
    static Object submit(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        int count = r.num("count", -1);
        int errCount = r.num("errCount", -1);
        if (count <= 0 || errCount < 0 || errCount > count) {
            return fail("20022", "提交的答题数量有误");
        }
        int points = count - errCount;
        u.put("points", u.getIntValue("points") + points);
        JSONArray records = r.s.list("practiceRecords");
        records.add(new JSONObject(true).fluentPut("id", records.size() + 1).fluentPut("empNumber", u.getString("empNumber"))
                .fluentPut("empNo", u.getString("empNo")).fluentPut("starttime", r.str("starttime")).fluentPut("count", count)
                .fluentPut("errCount", errCount).fluentPut("points", points).fluentPut("createtime", now()));
        return reply(true, "10000", "提交成功，获得" + points + "积分", null);
    }

    /** 50018: keeps a 纠错反馈 (at least 5 characters) on question subjectId. */
    static Object feedback(Server.Req r) {
        JSONObject u = r.userOf("empNumber", "username");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        if (find(r.s.list("questions"), "id", r.str("subjectId")) == null) {
            return fail("20023", "试题不存在");
        }
        String descs = r.str("descs").trim();
        if (descs.length() < 5) {
            return fail("20024", "字数太少，请至少输入5个字");
        }
        JSONArray feedbacks = r.s.list("feedbacks");
        feedbacks.add(new JSONObject(true).fluentPut("id", feedbacks.size() + 1).fluentPut("subjectId", r.str("subjectId"))
                .fluentPut("empNumber", u.getString("empNumber")).fluentPut("empNo", u.getString("empNo"))
                .fluentPut("descs", descs).fluentPut("createtime", now()));
        return reply(true, "10000", "反馈成功，感谢您的宝贵意见", null);
    }

    // ---- helpers ----

    private static boolean usable(JSONObject j) {
        return "1".equals(j.getString("isUsable"));
    }
}
