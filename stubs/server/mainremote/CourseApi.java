package mainremote;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static mainremote.Server.fail;
import static mainremote.Server.now;
import static mainremote.Server.ok;
import static mainremote.Server.okData;
import static mainremote.Server.page;
import static mainremote.Server.totalPage;
import static mainremote.Server.find;

/**
 * Courses: categories, course lists and search, recommendations, lecturers, comments, collections.
 * Seed keys: courseCategories (with courseLabels), courses, courseLecturers, courseDepts,
 * classroomScreen (the filter groups), courseComments (what the app stores).
 */
public class CourseApi {

    static void register(Server s) {
        s.on("40003", "50073", CourseApi::categories);
        s.on("40003", "50077", CourseApi::screen);
        s.on("40003", "50071", CourseApi::search);
        s.on("40003", "50085", CourseApi::lecturerCourses);
        s.on("40003", "50082", CourseApi::comment);
    }

    /** 50073: the categories, each with its labels. */
    static Object categories(Server.Req r) {
        return okData(r.s.list("courseCategories"));
    }

    /** 50077: the filter groups (热门/精品, 视频/图文, 付费/免费) with the values 50071 filters on. */
    static Object screen(Server.Req r) {
        return okData(r.s.list("classroomScreen"));
    }

    /**
     * 50071: courses whose name or lecturer contains keyword, filtered by category or labels and by
     * isHot/isFabulous/courseType/isFree ("-1" or empty = any), sorted by orderType (1 人气, 2 综合,
     * 3 发布时间升序, 4 发布时间降序), paged. Each row echoes the keyword for the highlight.
     */
    static Object search(Server.Req r) {
        String keyword = r.str("keyword").trim();
        String categoryId = r.str("categoryId");
        List<String> labels = ids(r.str("labelId"));
        List<JSONObject> found = new ArrayList<>();
        for (Object o : r.s.list("courses")) {
            JSONObject c = (JSONObject) o;
            if (!keyword.isEmpty() && !c.getString("courseName").contains(keyword)
                    && !c.getString("lecturerName").contains(keyword)) {
                continue;
            }
            if (!any(categoryId) && !categoryId.equals(c.getString("categoryId"))) {
                continue;
            }
            if (!labels.isEmpty() && !hasLabel(c, labels)) {
                continue;
            }
            if (!matches(r, c, "isHot") || !matches(r, c, "isFabulous") || !matches(r, c, "courseType")
                    || !matches(r, c, "isFree")) {
                continue;
            }
            found.add(c);
        }
        found.sort(order(r.str("orderType")));
        int rows = r.num("rows", 20);
        JSONArray out = new JSONArray();
        for (Object o : page(found, r.num("page", 1), rows)) {
            out.add(row(r.s, (JSONObject) o).fluentPut("keyword", keyword));
        }
        JSONObject reply = okData(out);
        reply.put("totalPage", totalPage(found.size(), rows));
        return reply;
    }

    /**
     * 50085: the courses of a lecturer (lectureFlag 1, with the lecturer) or of a department
     * (lectureFlag 2, with sysDept), newest first, paged. empNumber is the lecturer's or the
     * department's number.
     */
    static Object lecturerCourses(Server.Req r) {
        String no = r.str("empNumber");
        JSONObject d = new JSONObject(true);
        JSONObject lecturer = find(r.s.list("courseLecturers"), "empNumber", no);
        JSONObject dept = find(r.s.list("courseDepts"), "number", no);
        if (lecturer != null) {
            d.put("lectureFlag", "1");
            d.put("lecturer", lecturer);
        } else if (dept != null) {
            d.put("lectureFlag", "2");
            d.put("sysDept", dept);
        } else {
            return fail("20201", "讲师不存在");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : r.s.list("courses")) {
            if (no.equals(((JSONObject) o).getString("lecturerNumber"))) {
                found.add((JSONObject) o);
            }
        }
        found.sort(order("4"));
        int rows = r.num("rows", 20);
        JSONArray vo = new JSONArray();
        for (Object o : page(found, r.num("page", 1), rows)) {
            vo.add(row(r.s, (JSONObject) o));
        }
        d.put("courseVO", vo);
        JSONObject reply = ok(d);
        reply.put("totalPage", totalPage(found.size(), rows));
        return reply;
    }

    /** 50082: stores a comment of the user on a course chapter (at least 20 characters). */
    static Object comment(Server.Req r) {
        JSONObject course = find(r.s.list("courses"), "id", r.str("courseId"));
        if (course == null) {
            return fail("20202", "课程不存在");
        }
        String text = r.str("commentText").trim();
        if (text.length() < 20) {
            return fail("20203", "评论内容不能小于20字");
        }
        JSONArray comments = r.s.list("courseComments");
        JSONObject c = new JSONObject(true);
        c.put("id", comments.size() + 1);
        c.put("courseId", course.getIntValue("id"));
        c.put("categoryId", r.str("categoryId"));
        c.put("chapterId", r.str("chapterId"));
        c.put("empNumber", r.user.getString("empNumber"));
        c.put("empName", r.user.getString("empName"));
        c.put("commentText", text);
        c.put("createTime", now());
        comments.add(c);
        return ok(c);
    }

    /** A course as the app reads it (SearchClassromBean / CourseVOBean). */
    private static JSONObject row(Server s, JSONObject c) {
        JSONObject category = find(s.list("courseCategories"), "id", c.getString("categoryId"));
        List<String> names = new ArrayList<>();
        for (Object l : category == null ? new JSONArray() : category.getJSONArray("courseLabels")) {
            if (c.getJSONArray("labelIds").contains(((JSONObject) l).getIntValue("id"))) {
                names.add(((JSONObject) l).getString("labelName"));
            }
        }
        JSONObject b = new JSONObject(true);
        for (String k : new String[]{"id", "categoryId", "courseName", "courseType", "isFree", "isFabulous",
                "lecturerName", "lecturerNumber", "studyNumber", "courseCover", "previewUrl", "courseAbstract"}) {
            b.put(k, c.get(k));
        }
        b.put("categoryName", category == null ? "" : category.getString("categoryName"));
        b.put("labelIds", join(c.getJSONArray("labelIds")));
        b.put("labelName", String.join(",", names));
        b.put("releaseTimeStr", c.getString("releaseTime"));
        return b;
    }

    private static Comparator<JSONObject> order(String orderType) {
        Comparator<JSONObject> byTime = Comparator.comparing(c -> c.getString("releaseTime"));
        Comparator<JSONObject> byStudy = Comparator.comparing(c -> c.getIntValue("studyNumber"));
        switch (orderType) {
            case "1":
                return byStudy.reversed();
            case "3":
                return byTime;
            case "4":
                return byTime.reversed();
            default:
                return Comparator.<JSONObject, String>comparing(c -> c.getString("isHot"))
                        .thenComparing(c -> c.getString("isFabulous")).thenComparing(byStudy).reversed();
        }
    }

    private static boolean matches(Server.Req r, JSONObject c, String key) {
        return any(r.str(key)) || r.str(key).equals(c.getString(key));
    }

    private static boolean any(String v) {
        return v.isEmpty() || "-1".equals(v);
    }

    private static boolean hasLabel(JSONObject c, List<String> labels) {
        for (Object id : c.getJSONArray("labelIds")) {
            if (labels.contains(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> ids(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : Arrays.asList(csv.split(","))) {
            if (!s.trim().isEmpty()) {
                l.add(s.trim());
            }
        }
        return l;
    }

    private static String join(JSONArray a) {
        List<String> l = new ArrayList<>();
        for (Object o : a) {
            l.add(String.valueOf(o));
        }
        return String.join(",", l);
    }
}
