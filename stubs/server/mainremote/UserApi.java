/*
 * Serves a fake "my page" API from the seeded lists that Server holds, once register has bound
 * each handler to its code under "40003". Every handler reads its arguments from Server.Req,
 * filters and reshapes the seeded JSON objects into response beans, and returns them through the
 * ok, okData or fail envelopes. The lists are shared state. Each record that deduct appends to
 * "deductions" lowers the score synthesScore reports, and it also shows up in the person's own
 * deductions list. A retake order also sets the person's examInfos runs for that chapter to
 * "ended", and passed then no longer treats the chapter as done. Every manager check goes through
 * picked, which rejects the whole request if any listed number is not one of the caller's
 * subordinates who have not left.
 */
package mainremote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static mainremote.Server.fail;
import static mainremote.Server.ok;
import static mainremote.Server.okData;
import static mainremote.Server.find;
import static mainremote.Server.questions;

/**
 * My page: roles and role switching, my question banks, collected courses, subordinates, check and deduct.
 * Also the catalog of practice (50017). Seed: "roles" (categoryId 3 入职必学, 1 晋升通道, 2 多维拓展; the 多维拓展 roles
 * are grouped by level), the users' "roleIds" and "subordinates" (empNumbers), "knowledgePoints" (parentId =
 * chapter), "questionBanks" (a user's own banks; a question is in the banks of its "bankIds"), "synthesScores"
 * ({empNumber, roleId, score}), the courses' "collectedBy" (empNumbers). State: "deductions" (a check of one person: checkType "2" deduct, "1" retake order).
 * A role is passed when the user has finished (examInfos "done") every chapter of it that has an exam rule.
 */
public class UserApi {

    static void register(Server s) {
        s.on("40003", "50042", UserApi::roleList);
        s.on("40003", "50051", UserApi::roleOrChapterOrBank);
        s.on("40003", "50017", UserApi::catalogs);
        s.on("40003", "50081", UserApi::collections);
        s.on("40003", "50080", UserApi::delCollection);
        s.on("40003", "50026", UserApi::subordinates);
        s.on("40003", "50041", UserApi::rolesOfPeople);
        s.on("40003", "50043", UserApi::synthesScore);
        s.on("40003", "50035", UserApi::ranges);
        s.on("40003", "50028", UserApi::deduct);
        s.on("40003", "50029", UserApi::deductions);
    }

    /** 50042: the user's usable roles as {rzList, jsList, dwList: [[...] a level]}, each with passFlag. */
    static Object roleList(Server.Req r) {
        JSONObject u = r.userOf("empNumber");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray rz = new JSONArray(), js = new JSONArray();
        Map<Integer, JSONArray> dw = new LinkedHashMap<>();
        for (Object o : r.s.list("roles")) {
            JSONObject role = (JSONObject) o;
            if (!u.getJSONArray("roleIds").contains(role.getString("id")) || !"1".equals(role.getString("isUsable"))) {
                continue;
            }
            JSONObject d = role.clone().fluentPut("passFlag", passed(r.s, u, role.getIntValue("id")) ? 1 : 0);
            int category = role.getIntValue("categoryId");
            if (category == 3) {
                rz.add(d);
            } else if (category == 1) {
                js.add(d);
            } else {
                if (!dw.containsKey(role.getIntValue("level"))) {
                    dw.put(role.getIntValue("level"), new JSONArray());
                }
                dw.get(role.getIntValue("level")).add(d);
            }
        }
        return okData(new JSONObject(true).fluentPut("rzList", rz).fluentPut("jsList", js)
                .fluentPut("dwList", new JSONArray(new ArrayList<Object>(dw.values()))));
    }

    /**
     * 50051 by searchType: 1 the usable roles, 2 the exam dimensions of the roles in parentId, 3 the chapters of the
     * dimensions in parentId (each with its subjectNumber), 4 the user's own question banks with their questions.
     * keyword filters by name (title for banks).
     */
    static Object roleOrChapterOrBank(Server.Req r) {
        JSONObject u = r.userOf("empNumber");
        List<String> parents = Arrays.asList(r.str("parentId").split(","));
        String keyword = r.str("keyword").trim();
        JSONArray out = new JSONArray();
        switch (r.str("searchType")) {
            case "1":
                for (Object o : r.s.list("roles")) {
                    JSONObject role = (JSONObject) o;
                    if ("1".equals(role.getString("isUsable")) && role.getString("name").contains(keyword)) {
                        out.add(role);
                    }
                }
                break;
            case "2":
                for (Object o : r.s.list("dimensions")) {
                    JSONObject dim = (JSONObject) o;
                    if ("1".equals(dim.getString("isUsable")) && parents.contains(dim.getString("roleId")) && dim.getString("name").contains(keyword)) {
                        int count = 0;
                        for (JSONObject ch : children(r.s.list("chapters"), dim.getIntValue("id"))) {
                            count += questions(r.s, ch.getIntValue("id")).size();
                        }
                        out.add(catalog(dim, "1", 0).fluentPut("subjectNumber", String.valueOf(count)));
                    }
                }
                break;
            case "3":
                for (Object o : r.s.list("chapters")) {
                    JSONObject ch = (JSONObject) o;
                    if ("1".equals(ch.getString("isUsable")) && parents.contains(ch.getString("parentId")) && ch.getString("name").contains(keyword)) {
                        out.add(catalog(ch, "2", ch.getIntValue("parentId"))
                                .fluentPut("subjectNumber", String.valueOf(questions(r.s, ch.getIntValue("id")).size())));
                    }
                }
                break;
            case "4":
                if (u == null) {
                    return fail("20002", "员工不存在");
                }
                for (Object o : r.s.list("questionBanks")) {
                    JSONObject bank = (JSONObject) o;
                    if (!u.getString("empNumber").equals(bank.getString("creatorNumber")) || !bank.getString("title").contains(keyword)) {
                        continue;
                    }
                    JSONArray subjects = new JSONArray();
                    for (Object q : r.s.list("questions")) {
                        JSONObject question = (JSONObject) q;
                        JSONArray banks = question.getJSONArray("bankIds");
                        if ("1".equals(question.getString("isUsable")) && banks != null && banks.contains(bank.getIntValue("id"))) {
                            subjects.add(subject(question));
                        }
                    }
                    out.add(new JSONObject(true).fluentPut("id", bank.getIntValue("id")).fluentPut("title", bank.getString("title"))
                            .fluentPut("subjectList", subjects));
                }
                break;
            default:
                return fail("20030", "未知的查询类型");
        }
        return okData(out);
    }

    /**
     * 50017 by catalogType: 1 the dimensions of roleId (sectionCount = chapters), 2 the chapters of roleId
     * (sectionCount = questions), 3 the knowledge points of the chapter parentId.
     */
    static Object catalogs(Server.Req r) {
        JSONArray out = new JSONArray();
        if ("3".equals(r.str("catalogType"))) {
            for (JSONObject k : children(r.s.list("knowledgePoints"), r.num("parentId", -1))) {
                out.add(catalog(k, "3", k.getIntValue("parentId")));
            }
            return okData(out);
        }
        boolean dims = "1".equals(r.str("catalogType"));
        for (Object o : r.s.list(dims ? "dimensions" : "chapters")) {
            JSONObject c = (JSONObject) o;
            if ("1".equals(c.getString("isUsable")) && r.str("roleId").equals(c.getString("roleId"))) {
                int count = dims ? children(r.s.list("chapters"), c.getIntValue("id")).size() : questions(r.s, c.getIntValue("id")).size();
                out.add(catalog(c, dims ? "1" : "2", dims ? 0 : c.getIntValue("parentId")).fluentPut("sectionCount", count));
            }
        }
        return okData(out);
    }

    /** 50081: the courses the user collected (collectionId = the course id). */
    static Object collections(Server.Req r) {
        JSONObject u = r.userOf("empNumber");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("courses")) {
            JSONObject c = (JSONObject) o;
            if (c.getJSONArray("collectedBy") != null && c.getJSONArray("collectedBy").contains(u.getString("empNumber"))) {
                JSONObject b = new JSONObject(true).fluentPut("collectionId", c.getIntValue("id"));
                for (String k : new String[]{"id", "categoryId", "courseName", "isFree", "lecturerName", "lecturerNumber",
                        "studyNumber", "previewUrl", "courseCover", "courseType"}) {
                    b.put(k, c.get(k));
                }
                out.add(b);
            }
        }
        return okData(out);
    }

    /** 50080: removes the user's collection of the course collectionId. */
    static Object delCollection(Server.Req r) {
        JSONObject c = find(r.s.list("courses"), "id", r.str("collectionId"));
        JSONArray by = c == null ? null : c.getJSONArray("collectedBy");
        if (r.user == null || by == null || !by.remove(r.user.getString("empNumber"))) {
            return fail("20032", "该收藏不存在");
        }
        return ok(null);
    }

    /** 50026: the manager's active subordinates; managerType 2 keeps those whose name or number has workerStr. */
    static Object subordinates(Server.Req r) {
        JSONObject m = r.userOf("empNumber");
        if (m == null) {
            return fail("20002", "员工不存在");
        }
        String name = r.str("workerStr").trim();
        JSONArray out = new JSONArray();
        for (JSONObject p : people(r.s, m)) {
            if (!"2".equals(r.str("managerType")) || p.getString("empName").contains(name) || name.equals(p.getString("empNo"))) {
                out.add(person(p));
            }
        }
        return okData(out);
    }

    /** 50041: the usable roles held by any of the people in empNo (comma-joined), who must be the checker's. */
    static Object rolesOfPeople(Server.Req r) {
        List<JSONObject> picked = picked(r, r.str("empNo"));
        if (picked == null) {
            return fail("20031", "只能检查自己的下属");
        }
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("roles")) {
            JSONObject role = (JSONObject) o;
            for (JSONObject p : picked) {
                if ("1".equals(role.getString("isUsable")) && p.getJSONArray("roleIds").contains(role.getString("id")) && !out.contains(role)) {
                    out.add(role);
                }
            }
        }
        return okData(out);
    }

    /**
     * 50043: each person under the checked role roleId (as defaultRoleId/defaultRole) with the synthesis score there:
     * the seeded score less every score deducted from the person under that role (not below 0).
     */
    static Object synthesScore(Server.Req r) {
        List<JSONObject> picked = picked(r, r.str("empNo"));
        JSONObject role = find(r.s.list("roles"), "id", r.str("roleId"));
        if (picked == null || role == null) {
            return fail("20031", picked == null ? "只能检查自己的下属" : "角色不存在");
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : picked) {
            double score = 0;
            for (Object o : r.s.list("synthesScores")) {
                JSONObject s = (JSONObject) o;
                if (p.getString("empNumber").equals(s.getString("empNumber")) && r.str("roleId").equals(s.getString("roleId"))) {
                    score = s.getDoubleValue("score");
                }
            }
            for (Object o : r.s.list("deductions")) {
                JSONObject d = (JSONObject) o;
                if (p.getString("empNumber").equals(d.getString("empNumber")) && r.str("roleId").equals(d.getString("roleId"))) {
                    score -= d.getIntValue("score");
                }
            }
            out.add(person(p).fluentPut("defaultRoleId", role.getString("id")).fluentPut("defaultRole", role.getString("name"))
                    .fluentPut("synthesScore", Math.max(score, 0)));
        }
        return okData(out);
    }

    /** 50035: the dimensions of roleId that have chapters, each with its chapterList. */
    static Object ranges(Server.Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("dimensions")) {
            JSONObject dim = (JSONObject) o;
            if (!"1".equals(dim.getString("isUsable")) || !r.str("roleId").equals(dim.getString("roleId"))) {
                continue;
            }
            JSONArray chapters = new JSONArray();
            for (JSONObject ch : children(r.s.list("chapters"), dim.getIntValue("id"))) {
                chapters.add(catalog(ch, "2", dim.getIntValue("id")));
            }
            if (!chapters.isEmpty()) {
                out.add(catalog(dim, "1", 0).fluentPut("chapterList", chapters));
            }
        }
        return okData(out);
    }

    /**
     * 50028: records a deduction (checkType 2, a positive score) or a retake order (checkType 1; the person's run on
     * the chapter ends, so the chapter has to be passed again) for each of userNames.
     */
    static Object deduct(Server.Req r) {
        List<JSONObject> picked = picked(r, r.str("userNames"));
        if (picked == null || picked.isEmpty()) {
            return fail("20031", "只能检查自己的下属");
        }
        JSONObject chapter = find(r.s.list("chapters"), "id", r.str("catalogId"));
        if (chapter == null) {
            return fail("20033", "请选择章节");
        }
        boolean retake = "1".equals(r.str("checkType"));
        int score = r.num("score", 0);
        if (!retake && score <= 0 || r.str("descs").trim().isEmpty()) {
            return fail("20034", retake ? "理由不能为空" : "请输入正确的扣减分数和理由");
        }
        JSONObject knowledge = find(r.s.list("knowledgePoints"), "id", r.str("knowledgeId"));
        JSONArray list = r.s.list("deductions");
        for (JSONObject p : picked) {
            int id = 0;
            for (Object o : list) {
                id = Math.max(id, ((JSONObject) o).getIntValue("id"));
            }
            list.add(new JSONObject(true).fluentPut("id", id + 1).fluentPut("empNo", p.getString("empNo"))
                    .fluentPut("empNumber", p.getString("empNumber")).fluentPut("roleId", r.num("roleId", 0))
                    .fluentPut("catalogId", chapter.getIntValue("id"))
                    .fluentPut("knowledgeId", knowledge == null ? 0 : knowledge.getIntValue("id"))
                    .fluentPut("score", r.str("score").trim().isEmpty() ? null : score).fluentPut("descs", r.str("descs").trim())
                    .fluentPut("checkType", retake ? "1" : "2").fluentPut("checkWorkerId", r.str("checkWorkerId"))
                    .fluentPut("checkWorkerName", r.str("checkWorkerName")).fluentPut("pointTime", System.currentTimeMillis()));
            if (retake) {
                for (Object o : r.s.list("examInfos")) {
                    JSONObject run = (JSONObject) o;
                    if (p.getString("empNumber").equals(run.getString("empNumber")) && chapter.getIntValue("id") == run.getIntValue("chapterId")) {
                        run.put("state", "ended");
                    }
                }
            }
        }
        return ok(null).fluentPut("errorMsg", retake ? "已通知重新考试" : "扣分成功");
    }

    /** 50029: the deductions and retake orders recorded against the user, newest first. */
    static Object deductions(Server.Req r) {
        JSONObject u = r.userOf("empNumber");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("deductions")) {
            JSONObject d = (JSONObject) o;
            if (!u.getString("empNumber").equals(d.getString("empNumber"))) {
                continue;
            }
            JSONObject chapter = find(r.s.list("chapters"), "id", d.getString("catalogId"));
            JSONObject knowledge = find(r.s.list("knowledgePoints"), "id", d.getString("knowledgeId"));
            out.add(0, new JSONObject(true).fluentPut("empNo", d.getString("empNo")).fluentPut("pointScore", d.getInteger("score"))
                    .fluentPut("pointTime", d.getLongValue("pointTime")).fluentPut("chapterId", d.getIntValue("catalogId"))
                    .fluentPut("knowledgeId", d.getIntValue("knowledgeId"))
                    .fluentPut("chapterName", chapter == null ? "" : chapter.getString("name"))
                    .fluentPut("knowledgeName", knowledge == null ? "" : knowledge.getString("name"))
                    .fluentPut("formatDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(d.getLongValue("pointTime"))))
                    .fluentPut("descs", ("1".equals(d.getString("checkType")) ? "【重新考试】" : "") + d.getString("descs")));
        }
        return okData(out);
    }

    // ---- helpers ----

    /** The manager's subordinates who have not left. */
    private static List<JSONObject> people(Server s, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray subs = m.getJSONArray("subordinates");
        for (int i = 0; subs != null && i < subs.size(); i++) {
            JSONObject p = s.user(subs.getString(i));
            if (p != null && !p.getBooleanValue("leftCompany")) {
                out.add(p);
            }
        }
        return out;
    }

    /** The people of the comma-joined empNos, or null when one of them is not the checker's subordinate. */
    private static List<JSONObject> picked(Server.Req r, String empNos) {
        JSONObject m = r.userOf("empNumber");
        if (m == null) {
            return null;
        }
        List<JSONObject> mine = people(r.s, m);
        List<JSONObject> out = new ArrayList<>();
        for (String no : empNos.split(",")) {
            JSONObject p = r.s.user(no.trim());
            if (no.trim().isEmpty()) {
                continue;
            }
            if (p == null || !mine.contains(p)) {
                return null;
            }
            out.add(p);
        }
        return out;
    }

    /** A person as SubordinateBean. */
    private static JSONObject person(JSONObject p) {
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"empNumber", "empName", "empNo", "dutyNumber", "dutyName", "deptNumber", "deptName",
                "headPic", "workerId", "defaultRoleId", "defaultRole"}) {
            b.put(k, p.getString(k));
        }
        return b;
    }

    /** Whether every chapter of the role with an exam rule is done (examInfos) by the user; false without any. */
    private static boolean passed(Server s, JSONObject u, int roleId) {
        int rules = 0;
        for (Object o : s.list("chapters")) {
            JSONObject ch = (JSONObject) o;
            if (ch.getIntValue("roleId") != roleId || ch.getIntValue("rulePassCount") == 0 || !"1".equals(ch.getString("isUsable"))) {
                continue;
            }
            rules++;
            boolean done = false;
            for (Object i : s.list("examInfos")) {
                JSONObject run = (JSONObject) i;
                done |= u.getString("empNumber").equals(run.getString("empNumber")) && run.getIntValue("chapterId") == ch.getIntValue("id")
                        && "done".equals(run.getString("state"));
            }
            if (!done) {
                return false;
            }
        }
        return rules > 0;
    }

    /** A dimension, chapter or knowledge point as a catalog entry (id, name, parentId, type, roleId, isUsable). */
    private static JSONObject catalog(JSONObject c, String type, int parentId) {
        return new JSONObject(true).fluentPut("id", c.getIntValue("id")).fluentPut("name", c.getString("name"))
                .fluentPut("parentId", parentId).fluentPut("type", type).fluentPut("roleId", c.getIntValue("roleId"))
                .fluentPut("isUsable", c.getString("isUsable"));
    }

    /** The usable entries of list whose parentId is parentId. */
    private static List<JSONObject> children(JSONArray list, int parentId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : list) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("parentId") == parentId && "1".equals(c.getString("isUsable"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A question as QuestionSelectionBean, its options numbered in order. */
    private static JSONObject subject(JSONObject q) {
        JSONArray options = new JSONArray();
        JSONArray src = q.getJSONArray("options");
        for (int i = 0; src != null && i < src.size(); i++) {
            options.add(new JSONObject(true).fluentPut("optionKey", src.getJSONObject(i).getString("optionKey"))
                    .fluentPut("optionDesc", src.getJSONObject(i).getString("optionDesc")).fluentPut("orderby", i + 1));
        }
        return new JSONObject(true).fluentPut("id", q.getLongValue("id")).fluentPut("title", q.getString("title"))
                .fluentPut("catalogId", q.getIntValue("catalogId")).fluentPut("type", q.getString("type"))
                .fluentPut("correctAnswer", q.getString("correctAnswer")).fluentPut("analysis", q.getString("analysis"))
                .fluentPut("options", options);
    }
}
