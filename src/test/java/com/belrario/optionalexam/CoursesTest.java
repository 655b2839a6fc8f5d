/*
 * End-to-end tests of course browsing: the category tab, keyword and label search with sorting and
 * filtering, search history, course-page comments, lecturer and department pages, and sharing a
 * course to an IM app. Each test logs in demo user 100001, opens screens through the AppTest
 * helpers and uses waitFor to wait for server replies. It then reads what a user would see by
 * walking view trees for texts and course titles. Expected titles, counts and their order come
 * from the server's data.
 */
package com.belrario.optionalexam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.classification.fragment.ClassificationFragment;
import com.belrario.optionalexam.ui.home.activity.ClassroomSearchActivity;
import com.belrario.optionalexam.ui.home.activity.LecturerActivity;
import com.belrario.optionalexam.ui.home.fragment.ScreenClassromFragment;
import com.belrario.optionalexam.ui.home.fragment.SearchClassromListFragment;
import com.belrario.optionalexam.ui.home.utils.InJavaScript;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.mobile.share.ui.ImAssistActivity;
import com.belrario.utils.widget.DropDownMenu.DropDownMenu;
import com.belrario.utils.widget.MyGridView;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of a short list is laid out. */
@Config(qualifiers = "h1600dp")
public class CoursesTest extends AppTest {
    /** The course titles shown in a list's rows. */
    private static List<String> titles(RecyclerView list) {
        // Only rows that are laid out are children, so the result is the rows on screen, in order.
        // A row without a tv_title, such as an empty-state row, is skipped.
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) {
                l.add(t.getText().toString());
            }
        }
        return l;
    }

    /**
     * Collects text depth first, in child order; a view that is neither a TextView nor a ViewGroup
     * adds nothing. Subclasses of TextView, such as buttons and edit fields, count as text.
     */
    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) {
            l.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                l.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return l;
    }

    /**
     * The search screen's fragments may not exist yet. A null fragment list is treated as empty,
     * and the method returns null when no ScreenClassromFragment is attached.
     */
    private static ScreenClassromFragment screen(ClassroomSearchActivity search) {
        List<Fragment> pages = search.getSupportFragmentManager().getFragments();
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            if (f instanceof ScreenClassromFragment) {
                return (ScreenClassromFragment) f;
            }
        }
        return null;
    }

    /** The result list of the search screen, once it exists. */
    private static RecyclerView results(ClassroomSearchActivity search) {
        ScreenClassromFragment screen = screen(search);
        if (screen == null || screen.getChildFragmentManager().getFragments() == null) {
            return null;
        }
        // Takes the first child fragment as the result list; its RecyclerView has the id
        // swipe_target.
        SearchClassromListFragment list = (SearchClassromListFragment) screen.getChildFragmentManager().getFragments().get(0);
        return list == null || list.getView() == null ? null : (RecyclerView) list.getView().findViewById(R.id.swipe_target);
    }

    private void awaitTitles(final ClassroomSearchActivity search, String... expected) throws Exception {
        final List<String> want = Arrays.asList(expected);
        // The list is looked up again on every poll because its fragments may be created after the
        // search starts. equals requires the same titles in the same order.
        waitFor(() -> results(search) != null && titles(results(search)).equals(want));
    }

    /**
     * Types the keyword and presses the keyboard's search action. The results arrive later, so
     * callers must wait for them.
     */
    private ClassroomSearchActivity search(String keyword) throws Exception {
        ClassroomSearchActivity search = open(ClassroomSearchActivity.class, new Intent());
        EditText et = (EditText) search.findViewById(R.id.et_search);
        et.setText(keyword);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Opens tab n of the result page's drop-down menu and returns its popup view. */
    private static View openMenu(ClassroomSearchActivity search, int n) {
        // Depends on the menu's child layout: tab n sits at index 2n of child 0, and child 2 of
        // child 2 holds the popups, one per tab, in tab order.
        DropDownMenu menu = (DropDownMenu) screen(search).getView().findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(2 * n).performClick();
        ViewGroup popups = (ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2);
        return popups.getChildAt(n);
    }

    private VideoPlayBackWebViewActivity coursePage(String previewUrl) {
        // The extra carries the full detail address that CurriculumDetailsUtil builds from the
        // preview path.
        Intent intent = new Intent().putExtra("url",
                CurriculumDetailsUtil.getCurriculumDetailsUrl(RuntimeEnvironment.getApplication(), previewUrl));
        return open(VideoPlayBackWebViewActivity.class, intent);
    }

    @Test
    public void categoriesAndLabelSearch() throws Exception {
        loginAs("100001");
        // A bare AppCompatActivity hosts the category fragment. commitNow attaches it at once, so
        // its views exist on the next line.
        Activity host = open(android.support.v7.app.AppCompatActivity.class, new Intent());
        ClassificationFragment tab = ClassificationFragment.getInstance();
        ((android.support.v7.app.AppCompatActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        final ListView categories = (ListView) tab.getView().findViewById(R.id.lv_left);
        final MyGridView labels = (MyGridView) tab.getView().findViewById(R.id.gv_label);
        // Waits for the first load: 4 categories on the left and the first category's 3 labels.
        waitFor(() -> categories.getChildCount() == 4 && labels.getChildCount() == 3);
        assertEquals(Arrays.asList("新房销售", "二手房经纪", "法律法规", "职业素养"), texts(categories));
        assertEquals(Arrays.asList("客户接待", "带看技巧", "签约流程"), texts(labels));

        // 法律法规: its labels and its courses, newest first as the server pages them
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        // Holds the course list found inside the lambda. The visible child fragment is searched on
        // every poll because choosing a category can change which child fragment is shown.
        final RecyclerView[] courses = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f != null && f.isVisible() && f.getView() != null) {
                    courses[0] = (RecyclerView) f.getView().findViewById(R.id.swipe_target);
                }
            }
            // Done when 5 course rows are shown and the label grid has switched to that category's
            // 2 labels.
            return courses[0] != null && titles(courses[0]).size() == 5 && labels.getChildCount() == 2;
        });
        assertEquals(Arrays.asList("合同法", "税费政策"), texts(labels));
        assertTrue(titles(courses[0]).contains("契税与个税政策解读"));

        // a label tap searches that label
        labels.performItemClick(labels.getChildAt(1), 1, 1);
        // The label tap starts the search screen, and its extras carry the category id and the
        // label id as strings.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassroomSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("categoryId"));
        assertEquals("302", next.getStringExtra("labelIds"));
        // Opening the search with that intent runs the label search without any typed keyword.
        ClassroomSearchActivity search = open(ClassroomSearchActivity.class, next);
        awaitTitles(search, "契税与个税政策解读", "学区房政策解读", "增值税计算案例");
    }

    @Test
    public void keywordSearchWithSortAndFilter() throws Exception {
        loginAs("100001");
        final ClassroomSearchActivity search = search("带看");
        // Four matches, in the order the server returns them before any sort is chosen.
        awaitTitles(search, "新房带看五步法", "带看中的需求挖掘", "二手房带看注意事项", "新房带看路线规划");

        // sort: 发布时间降序
        ListView sorts = (ListView) openMenu(search, 0).findViewById(R.id.listview);
        sorts.performItemClick(null, 2, 2);
        // The same four titles, reordered by the chosen sort.
        awaitTitles(search, "新房带看路线规划", "带看中的需求挖掘", "新房带看五步法", "二手房带看注意事项");

        // filter: 视频 only
        final View filter = openMenu(search, 2);
        final RecyclerView groups = (RecyclerView) filter.findViewById(R.id.swipe_target);
        // The filter popup loads its option groups from the server, so all 3 groups must arrive
        // before one can be picked.
        waitFor(() -> groups.getChildCount() == 3);
        MyGridView types = (MyGridView) groups.getChildAt(1).findViewById(R.id.gridview);
        types.performItemClick(null, 0, 0);
        // The filter takes effect only on the confirm button. The earlier sort stays in effect, so
        // removing the one non-video course from the sorted four leaves the other three in the
        // same order.
        filter.findViewById(R.id.bt_determine).performClick();
        awaitTitles(search, "带看中的需求挖掘", "新房带看五步法", "二手房带看注意事项");
    }

    @Test
    public void emptyResultAsksForAnotherKeyword() throws Exception {
        loginAs("100001");
        final ClassroomSearchActivity search = search("区块链");
        // An empty result shows a message row instead of course rows, so the check reads every
        // text in the list.
        waitFor(() -> results(search) != null && texts(results(search)).contains("暂无相关课程，换个关键词试试吧~"));
    }

    @Test
    public void historyIsKeptAndCleared() throws Exception {
        loginAs("100001");
        // The search is not awaited; the test relies on the keyword entering the history when it
        // is submitted.
        search("议价");
        closeScreens();
        // a screen opened with extras (a label of the 分类 tab) adds to the history too
        Intent withLabel = new Intent().putExtra("categoryId", "1").putExtra("labelIds", "102");
        // Opened with a category and label but without a typed keyword, so only the keyword typed
        // below can enter the history.
        ClassroomSearchActivity labelSearch = open(ClassroomSearchActivity.class, withLabel);
        EditText et = (EditText) labelSearch.findViewById(R.id.et_search);
        et.setText("带看");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        closeScreens();

        // A fresh search screen opens on page 0, which holds the history tags.
        final ClassroomSearchActivity again = open(ClassroomSearchActivity.class, new Intent());
        waitFor(() -> again.findViewById(R.id.anl_record) != null);
        JazzyViewPager pager = (JazzyViewPager) again.findViewById(R.id.vp_search);
        assertEquals(0, pager.getCurrentItem());
        ViewGroup tags = (ViewGroup) again.findViewById(R.id.anl_record);
        // Newest first: 带看 was searched after 议价.
        assertEquals(Arrays.asList("带看", "议价"), texts(tags));

        // a tag tap searches again
        tags.getChildAt(1).performClick();
        // Tapping the 议价 tag runs its search again and moves the pager to the results on page 1.
        awaitTitles(again, "议价谈判实战", "业主议价心理分析");
        assertEquals(1, pager.getCurrentItem());

        // the clear icon asks, then empties the history
        pager.setCurrentItem(0, false);
        ((View) tags.getParent()).findViewById(R.id.iv_clear).performClick();
        // The history is emptied only after the dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(0, tags.getChildCount());
        closeScreens();
        // Reopening the screen checks that the clearing was stored, not only removed from the
        // view.
        final ClassroomSearchActivity fresh = open(ClassroomSearchActivity.class, new Intent());
        waitFor(() -> fresh.findViewById(R.id.anl_record) != null);
        assertEquals(0, ((ViewGroup) fresh.findViewById(R.id.anl_record)).getChildCount());
    }

    @Test
    public void commentOnCoursePageIsStored() throws Exception {
        loginAs("100001");
        final VideoPlayBackWebViewActivity page = coursePage("/aicp/course/detail.html?courseId=2&categoryId=1");
        // Drives the page's JavaScript bridge directly; the course and chapter ids passed here are
        // the ones checked in the stored comment below.
        InJavaScript.getInstance().runOnAndroidComment("2", "1", "7");
        EditText content = (EditText) page.findViewById(R.id.et_content);
        content.setText("讲得很好");
        page.findViewById(R.id.bt_send).performClick();
        // The 4-character text is rejected with a toast.
        assertEquals("评论内容不能小于20字", lastToast());

        content.setText("五个步骤讲得很清楚，带看前的准备和路线安排特别实用，值得反复学习。");
        page.findViewById(R.id.bt_send).performClick();
        final JSONArray comments = server.data().getJSONArray("courseComments");
        waitFor(() -> "评论成功".equals(lastToast()));
        // The stored comment carries the logged-in user's employee number, which differs from the
        // login id 100001.
        JSONObject c = comments.getJSONObject(0);
        assertEquals(2, c.getIntValue("courseId"));
        assertEquals("7", c.getString("chapterId"));
        assertEquals("20150001", c.getString("empNumber"));
        // After success, the page reloads its web content through a javascript: URL.
        assertEquals("javascript:pageReload()", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void lecturerPageListsTheLecturersCourses() throws Exception {
        loginAs("100001");
        VideoPlayBackWebViewActivity page = coursePage("/aicp/course/detail.html?courseId=5&categoryId=1");
        // The bridge call starts the lecturer screen with the lecturer id as an extra.
        InJavaScript.getInstance().runOnAndroidLecturerDetails("20120003");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("20120003", next.getStringExtra("lecturerId"));
        final LecturerActivity lecturer = open(LecturerActivity.class, next);
        final RecyclerView list = (RecyclerView) lecturer.findViewById(R.id.swipe_target);
        // Waits for the lecturer's four course rows; the name header is then checked as well.
        waitFor(() -> titles(list).size() == 4);
        assertEquals("王强", ((TextView) lecturer.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList("带看中的需求挖掘", "议价谈判实战", "客户投诉的沟通技巧", "新房客户接待礼仪"), titles(list));

        // a row opens that course's page
        list.getChildAt(1).findViewById(R.id.rl_abroad).performClick();
        // Row 1 opens course 9's page, and only the start of the address is checked.
        Intent course = shadowOf(lecturer).getNextStartedActivity();
        assertEquals(VideoPlayBackWebViewActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getStringExtra("url").startsWith("https://coa.portal.example/aicp/course/detail.html?courseId=9&"));
    }

    @Test
    public void departmentPageShowsTheDepartment() throws Exception {
        loginAs("100001");
        // The lecturer screen also takes the id D3001 and shows that department's name and 4
        // courses.
        final LecturerActivity dept = open(LecturerActivity.class, new Intent().putExtra("lecturerId", "D3001"));
        final RecyclerView list = (RecyclerView) dept.findViewById(R.id.swipe_target);
        waitFor(() -> titles(list).size() == 4);
        assertEquals("法务部", ((TextView) dept.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The course page's share call, up to the IM app's share screen; returns the assist screen. */
    private ImAssistActivity shareToIm(String imVersion) {
        // Registers an installed IM app under MyApplication.JJR_APP_ID with the given version
        // name, which the share flow then reads.
        PackageInfo im = new PackageInfo();
        im.packageName = MyApplication.JJR_APP_ID;
        im.versionName = imVersion;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(im);
        VideoPlayBackWebViewActivity page = coursePage("/aicp/course/detail.html?courseId=2&categoryId=1");
        InJavaScript.getInstance().runOnAndroidShareCurriculum("新房带看五步法", "带看五步法",
                "http://img.example/course/2.png", "/aicp/course/share.html?courseId=2");
        // The share sheet is shown through the main looper, so the looper is drained before the
        // sheet is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ShareViewFragment");
        AdapterView<?> targets = (AdapterView<?>) sheet.getDialog().findViewById(R.id.gv_share);
        // With the IM app installed, the sheet offers exactly one share target.
        assertEquals(1, targets.getAdapter().getCount());
        targets.performItemClick(null, 0, 0);
        Intent assist = shadowOf(page).getNextStartedActivity();
        return open(ImAssistActivity.class, assist);
    }

    /** The IM app's share screen that the assist screen asked for, or null. */
    private static Intent imShareScreen(ImAssistActivity assist) {
        // Pops started-for-result intents until the IM share action appears, skipping any others;
        // null means none was started.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(assist).getNextStartedActivityForResult()) != null; ) {
            if ("com.belrario.shareActivity".equals(i.intent.getAction())) {
                assertEquals(997, i.requestCode);
                return i.intent;
            }
        }
        return null;
    }

    @Test
    public void sharingToLechatReportsComplete() {
        loginAs("100001");
        ImAssistActivity assist = shareToIm("3.9.0.0");
        Intent toIm = imShareScreen(assist);
        assertEquals("com.belrario.shareActivity", toIm.getAction());
        assertEquals(MyApplication.JJR_APP_ID, toIm.getPackage());
        assertEquals("新房带看五步法", toIm.getStringExtra("title"));
        // The relative share path from the bridge call is joined to the app's share host.
        assertEquals("https://coa.example/aicp/course/share.html?courseId=2", toIm.getStringExtra("url"));

        // A SHARE_RESULT of 1 with RESULT_OK is reported as complete and closes the assist screen.
        shadowOf(assist).receiveResult(toIm, Activity.RESULT_OK, new Intent().putExtra("SHARE_RESULT", 1));
        assertEquals("分享完成", lastToast());
        assertTrue(assist.isFinishing());
    }

    @Test
    public void anOldLechatCannotShare() {
        loginAs("100001");
        ImAssistActivity assist = shareToIm("3.8.9.9");
        assertEquals(null, imShareScreen(assist));
        assertEquals("分享错误", lastToast());
        assertTrue(assist.isFinishing());
    }
}
