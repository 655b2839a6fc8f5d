package mainremote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static mainremote.Server.fail;
import static mainremote.Server.now;
import static mainremote.Server.ok;
import static mainremote.Server.okData;

/**
 * Home: carousel adverts, video and image-text recommendations, the rankings and the points details.
 * Seed: "carouselAdverts" ({id, courseId, status: "1" shown, "0" taken down}) and "courseRecommends" (course ids
 * in display order), both pointing into CourseApi's "courses". Points are PracticeApi's: each practice submit is a
 * "practiceRecords" entry ({empNumber, count, errCount, points, createtime}) and adds its points to the user's
 * "points" (the points left to use). Users who left the company are not ranked.
 */
public class HomeApi {

    static void register(Server s) {
        s.on("40003", "50075", HomeApi::carousel);
        s.on("40003", "50072", HomeApi::recommend);
        s.on("40003", "50015", HomeApi::rankings);
        s.on("40003", "50014", HomeApi::pointsDetails);
    }

    /** 50075: the courses of the adverts that are shown, in advert order. */
    static Object carousel(Server.Req r) {
        JSONArray out = new JSONArray();
        for (Object o : r.s.list("carouselAdverts")) {
            JSONObject a = (JSONObject) o;
            JSONObject c = course(r.s, a.getString("courseId"));
            if ("1".equals(a.getString("status")) && c != null) {
                out.add(pick(c, "id", "courseName", "courseCover", "courseType", "isFree", "categoryId", "courseAbstract",
                        "lecturerName", "lecturerNumber", "releaseTime", "previewUrl"));
            }
        }
        return okData(out);
    }

    /** 50072: the recommended courses, split into video (courseType "0") and image-text ("1"). */
    static Object recommend(Server.Req r) {
        JSONArray video = new JSONArray();
        JSONArray image = new JSONArray();
        for (Object id : r.s.list("courseRecommends")) {
            JSONObject c = course(r.s, String.valueOf(id));
            if (c != null) {
                ("1".equals(c.getString("courseType")) ? image : video).add(pick(c, "id", "courseName", "courseCover",
                        "courseType", "isFree", "studyNumber", "previewUrl"));
            }
        }
        return okData(new JSONObject(true).fluentPut("video", video).fluentPut("image", image));
    }

    /**
     * 50015: topType 1 ranks by points (sumScore), topType 2 by today's answered questions (dayTotal, only those who
     * answered today); the top 50. currUser is the asker's row with total (all answered questions) and beatNum (the
     * percentage of the other ranked users with a lower total); no currUser on the answer board before a first answer.
     */
    static Object rankings(Server.Req r) {
        JSONObject me = r.userOf("empNumber");
        if (me == null) {
            return fail("20002", "员工不存在");
        }
        final boolean answers = "2".equals(r.str("topType"));
        String today = now().substring(0, 10);
        List<JSONObject> all = new ArrayList<>();
        JSONObject mine = null;
        for (Object o : r.s.list("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getBooleanValue("leftCompany")) {
                continue;
            }
            int points = 0, total = 0, dayTotal = 0;
            for (JSONObject p : records(r.s, u)) {
                points += p.getIntValue("points");
                total += p.getIntValue("count");
                if (p.getString("createtime").startsWith(today)) {
                    dayTotal += p.getIntValue("count");
                }
            }
            JSONObject row = new JSONObject(true).fluentPut("empNumber", u.getString("empNumber"))
                    .fluentPut("empName", u.getString("empName")).fluentPut("deptName", u.getString("deptName"))
                    .fluentPut("headPic", "/" + u.getString("headPic")).fluentPut("sumScore", points)
                    .fluentPut("total", total).fluentPut("dayTotal", dayTotal);
            all.add(row);
            if (u == me) {
                mine = row;
            }
        }
        if (mine != null) {
            int beaten = 0;
            for (JSONObject row : all) {
                if (row.getIntValue("total") < mine.getIntValue("total")) {
                    beaten++;
                }
            }
            mine.put("beatNum", String.valueOf(all.size() > 1 ? Math.round(beaten * 100f / (all.size() - 1)) : 0));
        }
        List<JSONObject> board = new ArrayList<>();
        for (JSONObject row : all) {
            if (!answers || row.getIntValue("dayTotal") > 0) {
                board.add(row);
            }
        }
        Collections.sort(board, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String key = answers ? "dayTotal" : "sumScore";
                return Integer.compare(b.getIntValue(key), a.getIntValue(key));
            }
        });
        // a copy: the same object twice in one reply would be sent as a "$ref"
        JSONObject currUser = mine == null || answers && mine.getIntValue("total") == 0 ? null : mine.clone();
        return ok(new JSONObject(true).fluentPut("currUser", currUser)
                .fluentPut("data", board.subList(0, Math.min(50, board.size()))));
    }

    /**
     * 50014: the asker's points details in the month of createtime (yyyy-M-d), newest first, with sumScore (all points
     * earned) and availableScore (the user's points left).
     */
    static Object pointsDetails(Server.Req r) {
        JSONObject u = r.userOf("empNumber");
        if (u == null) {
            return fail("20002", "员工不存在");
        }
        String[] ymd = r.str("createtime").split("-");
        String month;
        try {
            month = String.format("%04d-%02d", Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()));
        } catch (RuntimeException e) {
            return fail("20031", "请选择查询的月份");
        }
        int sum = 0;
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject p : records(r.s, u)) {
            sum += p.getIntValue("points");
            if (p.getString("createtime").startsWith(month)) {
                int count = p.getIntValue("count");
                details.add(new JSONObject(true).fluentPut("descs", "练习答题" + count + "题，答对" + (count - p.getIntValue("errCount")) + "题")
                        .fluentPut("score", p.getIntValue("points")).fluentPut("createTime", p.getString("createtime")));
            }
        }
        Collections.sort(details, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createTime").compareTo(a.getString("createTime"));
            }
        });
        return okData(new JSONObject(true).fluentPut("sumScore", sum).fluentPut("availableScore", u.getIntValue("points"))
                .fluentPut("details", details));
    }

    // ---- helpers ----

    /** The practice records of user u. */
    private static List<JSONObject> records(Server s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.list("practiceRecords")) {
            JSONObject p = (JSONObject) o;
            if (u.getString("empNumber").equals(p.getString("empNumber"))) {
                out.add(p);
            }
        }
        return out;
    }

    private static JSONObject course(Server s, String id) {
        for (Object o : s.list("courses")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            out.put(k, from.get(k));
        }
        return out;
    }
}
