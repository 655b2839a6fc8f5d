/*
 * Exercises the 我的 tab and the manager's check-and-deduct flow against the test server's JSON
 * data. Tests reach screens through openFromUserTab, which builds IndexActivity into the shared
 * index field, taps an entry and builds whatever start() finds; the tab helpers all read index, so
 * it must be set first. The deduction tests share pickBothAndFill, which keeps the list screen and
 * its result intent in fields that are later used to return the result. Many checks read the
 * server's data directly after a screen acts, and native graphics lets the wheel picker be drawn
 * and its pixels counted.
 */
package com.belrario.optionalexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.bean.MyQuestionBankOptionsBean;
import com.belrario.optionalexam.bean.MyQuestionBean;
import com.belrario.optionalexam.manager.checkversion.ui.UpdateActivity;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.base.BaseDialogFragment;
import com.belrario.optionalexam.ui.exam.beans.ExamMainBean;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.optionalexam.ui.main.LoginActivity;
import com.belrario.optionalexam.ui.user.activity.CheckDeductListActivity;
import com.belrario.optionalexam.ui.user.activity.CheckdeductOperationActivity;
import com.belrario.optionalexam.ui.user.activity.DedctmarksDetailedActivity;
import com.belrario.optionalexam.ui.user.activity.MyCollectActivity;
import com.belrario.optionalexam.ui.user.activity.MyQuestionBankActivity;
import com.belrario.optionalexam.ui.user.activity.NewSwitchRoleActivity;
import com.belrario.optionalexam.ui.user.activity.SubjectDetailsActivity;
import com.belrario.optionalexam.ui.user.activity.SubjectListActivity;
import com.belrario.optionalexam.ui.user.fragment.SelectKnowledgepointFragment;
import com.belrario.optionalexam.ui.user.fragment.SelectRangeFragment;
import com.belrario.optionalexam.ui.user.fragment.SelectRoleFragment;
import com.belrario.optionalexam.ui.user.fragment.UserFragment;
import com.belrario.optionalexam.widget.MyTextView;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.widget.WheelView.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserTest extends AppTest {

    /**
     * This field is set by openUserTab or by a test before any tab helper runs; tabs, userView,
     * exams and role all read it.
     */
    private IndexActivity index;

    // ---- the 我的 tab ----

    @Test
    public void switchingRoleChangesTheHeaderAndTheExamChapters() throws Exception {
        loginAs("100001");
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Tab 2 holds the exam chapter list, which must load under the first role before the
        // switch so that the later change of chapters can be seen.
        tabs().getChildAt(2).performClick();
        waitFor(() -> exams() != null && exams().getExpandableListAdapter() != null && chapters(exams()).contains("房产交易基础"));
        // Tab 4 is the 我的 tab, whose header names the current role.
        tabs().getChildAt(4).performClick();
        idle();
        assertEquals("当前角色：置业顾问", role());

        userView().findViewById(R.id.layout_switch_role).performClick();
        NewSwitchRoleActivity screen = start(NewSwitchRoleActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && text(list, "新房专员") != null);
        assertNotNull(text(list, "实习顾问"));
        // The click goes to the MyTextView enclosing the role's text rather than to the inner text
        // itself.
        ancestor(text(list, "新房专员"), MyTextView.class).performClick();
        idle();
        screen.findViewById(R.id.submit).performClick();

        assertTrue(screen.isFinishing());
        // After submit the screen finishes and the stored default role id becomes 13; the open
        // header and chapter list then update without index being rebuilt.
        assertEquals("13", UserInfoUtils.getInstance(screen).getDefaultRoleId());
        assertEquals("当前角色：新房专员", role());
        waitFor(() -> chapters(exams()).contains("新房销售流程") && !chapters(exams()).contains("房产交易基础"));
    }

    @Test
    public void aBankQuestionShowsItsTextTypeAndRightOptions() throws Exception {
        loginAs("100001");
        MyQuestionBankActivity banks = openFromUserTab(R.id.layout_myquestionbank, MyQuestionBankActivity.class);
        final ListView list = (ListView) banks.findViewById(R.id.listview);
        // Waiting on getChildCount rather than the adapter count waits until the row is laid out,
        // because the row's inner view is clicked next.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertNotNull(text(list, "置业顾问必会题"));
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();

        SubjectListActivity subjects = start(SubjectListActivity.class);
        assertEquals("置业顾问必会题", ((TextView) subjects.findViewById(R.id.tv_title)).getText().toString());
        ListView questions = (ListView) subjects.findViewById(R.id.listview);
        assertEquals(4, questions.getAdapter().getCount());
        assertEquals("签订房屋买卖合同前，置业顾问应核实哪些信息？", ((MyQuestionBean) questions.getAdapter().getItem(1)).getQuestion());
        questions.performItemClick(null, 1, 1);

        SubjectDetailsActivity details = start(SubjectDetailsActivity.class);
        assertTrue(((TextView) details.findViewById(R.id.tv_name)).getText().toString().startsWith("签订房屋买卖合同前"));
        ListView options = (ListView) details.findViewById(R.id.listview);
        StringBuilder right = new StringBuilder();
        // Each option row is built afresh, and its check mark must be visible exactly when the
        // option is correct; the letters of the correct options, joined in order, give ABC.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            MyQuestionBankOptionsBean option = (MyQuestionBankOptionsBean) options.getAdapter().getItem(i);
            View row = options.getAdapter().getView(i, null, options);
            assertEquals(option.isCorrect(), row.findViewById(R.id.iv_correct_or_error).getVisibility() == View.VISIBLE);
            right.append(option.isCorrect() ? option.getIndex() : "");
        }
        assertEquals("ABC", right.toString());
    }

    @Test
    public void aCollectedCourseOpensAndAnotherIsDeleted() throws Exception {
        loginAs("100001");
        MyCollectActivity collect = openFromUserTab(R.id.layout_mycollect, MyCollectActivity.class);
        final RecyclerView list = (RecyclerView) collect.findViewById(R.id.swipe_target);
        waitFor(() -> text(list, "房屋买卖合同要点") != null);
        assertNotNull(text(list, "新房带看五步法"));

        // Clicking a row starts the web screen for that course; the url holds courseId=2 followed
        // by further parameters.
        ancestor(text(list, "新房带看五步法"), R.id.rl_abroad).performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(VideoPlayBackWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url").contains("courseId=2&"));

        // A long click asks to delete that collection; confirming removes its row while the other
        // row stays, and on the server only course 11 loses employee 20150001 from collectedBy.
        ancestor(text(list, "二手房交易过户全流程"), R.id.rl_abroad).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(text(ask.getWindow().getDecorView(), "\n您确定要删除该收藏吗？\n"));
        ask.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> text(list, "二手房交易过户全流程") == null);
        assertNotNull(text(list, "房屋买卖合同要点"));
        assertFalse(course(11).getJSONArray("collectedBy").contains("20150001"));
        assertTrue(course(2).getJSONArray("collectedBy").contains("20150001"));
    }

    @Test
    public void theDeductionListShowsTheUsersDeductions() throws Exception {
        loginAs("100001");
        DedctmarksDetailedActivity screen = openFromUserTab(R.id.layout_dedctmarks_detailed, DedctmarksDetailedActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // One laid-out row carries the chapter, the knowledge point, the deducted score and the
        // reason.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertNotNull(text(list, "章节：客户接待礼仪"));
        assertNotNull(text(list, "知识点：进店问候"));
        assertNotNull(text(list, "-2分"));
        assertNotNull(text(list, "理由：客户进店后未及时问候"));
    }

    @Test
    public void theUpdateCheckTellsWhenNothingIsNewAndOpensThePromptForANewVersion() throws Exception {
        loginAs("100001");
        openUserTab();
        userView().findViewById(R.id.layout_check_update).performClick();
        waitFor(() -> "已是最新版本".equals(lastToast()));

        // Raising the latest version name on the server makes the same tap open UpdateActivity
        // instead of showing the up-to-date toast.
        server.data().getJSONObject("version").getJSONObject("latest").put("versionName", "1.5.0");
        userView().findViewById(R.id.layout_check_update).performClick();
        waitFor(() -> UpdateActivity.class.getName().equals(nextScreen()));
    }

    @Test
    public void logOutGoesToTheLoginScreen() throws Exception {
        loginAs("100001");
        openUserTab();
        userView().findViewById(R.id.layout_exit).performClick();
        // Logging out starts the login screen and clears the stored login state.
        waitFor(() -> LoginActivity.class.getName().equals(nextScreen()));
        assertFalse(UserInfoUtils.getInstance(index).isLogin());
    }

    // ---- check and deduct ----

    @Test
    public void theSubordinateListAndItsSearch() throws Exception {
        loginAs("100003");
        CheckDeductListActivity screen = openFromUserTab(R.id.layout_check_dedctmarks, CheckDeductListActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // Manager 100003 sees two subordinates, and a third worker from the data is not among
        // them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertNotNull(text(list, "张伟"));
        assertNull(text(list, "赵敏"));
        // Submitting before any row is picked only shows a toast.
        screen.findViewById(R.id.tv_green_submit).performClick();
        assertEquals("请先选择人员", lastToast());

        screen.findViewById(R.id.layout_search_01).performClick();
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        // A one-character search narrows the list to one row; the idle call lets that row be laid
        // out before text() looks it up.
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1);
        idle();
        assertNotNull(text(list, "李娜"));

        // Searching again with the box unchanged brings both rows back.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aDeductionForTwoPeopleShowsInEachOnesDeductionList() throws Exception {
        CheckdeductOperationActivity op = pickBothAndFill(true);
        ((TextView) op.findViewById(R.id.edt_fraction)).setText("3");
        ((TextView) op.findViewById(R.id.et_reason)).setText("未核实房源产权信息");
        op.findViewById(R.id.bt_determinededuct).performClick();
        confirm("\n您确定要扣分吗？\n");
        waitFor(op::isFinishing);
        // The operation screen returns code 99, and handing that result with the stored intent to
        // the stored list screen makes the list finish too; this relies on pickBothAndFill having
        // set list and opIntent.
        assertEquals(99, shadowOf(op).getResultCode());
        shadowOf(list).receiveResult(opIntent, 99, null);
        assertTrue(list.isFinishing());

        // Both picked workers, 100001 and 100002, must each find the new row with 3 points and the
        // chosen chapter and knowledge point.
        for (String worker : new String[]{"100001", "100002"}) {
            loginAs(worker);
            DedctmarksDetailedActivity mine = Robolectric.buildActivity(DedctmarksDetailedActivity.class).setup().get();
            final ListView rows = (ListView) mine.findViewById(R.id.listview);
            waitFor(() -> text(rows, "理由：未核实房源产权信息") != null);
            // The row is found by its reason and climbed to the list's direct child, so the
            // remaining checks stay within that one row.
            View row = ancestorRow(text(rows, "理由：未核实房源产权信息"), rows);
            assertNotNull(text(row, "-3分"));
            assertNotNull(text(row, "章节：房产交易基础"));
            assertNotNull(text(row, "知识点：不动产登记"));
        }
    }

    @Test
    public void aRetakeOrderIsRecordedAndEndsThePersonsRun() throws Exception {
        // An exam record for employee 20150001 on chapter 101 is added before the flow so that the
        // retake has a run to end.
        server.data().getJSONArray("examInfos").add(new JSONObject().fluentPut("id", 1).fluentPut("empNumber", "20150001")
                .fluentPut("chapterId", 101).fluentPut("passes", 2).fluentPut("state", "done"));
        CheckdeductOperationActivity op = pickBothAndFill(false);
        ((TextView) op.findViewById(R.id.et_reason)).setText("考试时存在作弊行为");
        op.findViewById(R.id.bt_retake).performClick();
        confirm("\n您确定要重考吗？\n");
        waitFor(op::isFinishing);

        JSONArray records = server.data().getJSONArray("deductions");
        JSONObject last = records.getJSONObject(records.size() - 1);
        // A retake is stored with checkType 1, no score and the chosen chapter 101 as catalogId,
        // and the person's exam record moves from done to ended.
        assertEquals("1", last.getString("checkType"));
        assertNull(last.get("score"));
        assertEquals(101, last.getIntValue("catalogId"));
        assertEquals("ended", server.data().getJSONArray("examInfos").getJSONObject(0).getString("state"));
    }

    @Test
    public void aMissingReasonIsRefused() throws Exception {
        CheckdeductOperationActivity op = pickBothAndFill(false);
        // The record count taken before the taps proves that neither refused attempt stored
        // anything.
        int before = server.data().getJSONArray("deductions").size();
        ((TextView) op.findViewById(R.id.edt_fraction)).setText("3");
        op.findViewById(R.id.bt_determinededuct).performClick();
        assertEquals("理由不能为空", lastToast());
        ((TextView) op.findViewById(R.id.et_reason)).setText("太马虎");
        // Three characters pass the empty check but fail the five-character minimum.
        op.findViewById(R.id.bt_determinededuct).performClick();
        assertEquals("理由字数不能少于5个字", lastToast());
        assertFalse(op.isFinishing());
        assertEquals(before, server.data().getJSONArray("deductions").size());
    }

    // ---- steps ----

    private CheckDeductListActivity list;
    /**
     * This field and list are filled by pickBothAndFill and read when the operation's result is
     * returned to the list screen.
     */
    private Intent opIntent;

    /**
     * As manager 100003: picks 张伟 and 李娜, then on the operation screen the role 置业顾问, the range 专业知识 >
     * 房产交易基础 and, if asked, the knowledge point 不动产登记.
     */
    private CheckdeductOperationActivity pickBothAndFill(boolean knowledge) throws Exception {
        loginAs("100003");
        list = openFromUserTab(R.id.layout_check_dedctmarks, CheckDeductListActivity.class);
        final ListView people = (ListView) list.findViewById(R.id.listview);
        // Both rows must be laid out, because performItemClick is given the row views themselves.
        waitFor(() -> people.getAdapter() != null && people.getChildCount() == 2);
        people.performItemClick(people.getChildAt(0), 0, 0);
        people.performItemClick(people.getChildAt(1), 1, 1);
        list.findViewById(R.id.tv_green_submit).performClick();
        // The operation screen is started for a result, and its intent is kept so that the result
        // can be delivered back later.
        opIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        CheckdeductOperationActivity op = Robolectric.buildActivity(CheckdeductOperationActivity.class, opIntent).setup().get();

        op.findViewById(R.id.layout_role).performClick();
        View panel = panel(op, SelectRoleFragment.class);
        // Before the role is confirmed, the wheel's middle item must draw legibly; more than 20
        // dark pixels in the centre band count as drawn text.
        assertTrue(darkPixelsOfTheMiddleItem((WheelView) panel.findViewById(R.id.wv_01)) > 20);
        panel.findViewById(R.id.tv_determines).performClick();
        idle();
        assertEquals("置业顾问", ((TextView) op.findViewById(R.id.tv_role)).getText().toString());
        final ListView picked = (ListView) op.findViewById(R.id.listview);
        // Once a role is set, each picked person's composite score shows in the list.
        waitFor(() -> text(picked, "综合得分：84.5") != null && text(picked, "综合得分：71.5") != null);

        op.findViewById(R.id.layout_range).performClick();
        panel = panel(op, SelectRangeFragment.class);
        // One step on the range wheel lands on the range that the assertion below expects.
        scrollToNext((WheelView) panel.findViewById(R.id.wv_01));
        panel.findViewById(R.id.tv_determines).performClick();
        idle();
        assertEquals("专业知识>房产交易基础", ((TextView) op.findViewById(R.id.tv_range)).getText().toString());

        // The knowledge point is picked only when asked; the retake and missing-reason tests pass
        // false.
        if (knowledge) {
            op.findViewById(R.id.layout_knowledgepoint).performClick();
            panel = panel(op, SelectKnowledgepointFragment.class);
            scrollToNext((WheelView) panel.findViewById(R.id.wv_01));
            panel.findViewById(R.id.tv_determines).performClick();
            idle();
            assertEquals("不动产登记", ((TextView) op.findViewById(R.id.tv_knowledgepoint)).getText().toString());
        }
        return op;
    }

    /** The content of the shown picker of that class, once its wheel has loaded. */
    private View panel(CheckdeductOperationActivity op, Class<? extends BaseDialogFragment> type) throws Exception {
        // Idling first lets the picker's fragment be added; the last fragment of that type is
        // taken and its mView is read, and the wait ends once the wheel layout is visible.
        idle();
        BaseDialogFragment shown = null;
        for (Fragment f : op.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                shown = (BaseDialogFragment) f;
            }
        }
        assertNotNull(shown);
        final View panel = shown.mView;
        waitFor(() -> panel.findViewById(R.id.layout_wheelview).getVisibility() == View.VISIBLE);
        return panel;
    }

    /** Draws the wheel twice, as a redraw does, and counts the dark text pixels around its middle. */
    private int darkPixelsOfTheMiddleItem(WheelView wheel) {
        // The bitmap takes the wheel's laid-out size, so the wheel must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // Erasing to white between the two draws leaves only what the second draw paints, which is
        // what a redraw would show.
        bitmap.eraseColor(Color.WHITE);
        wheel.draw(new Canvas(bitmap));
        int dark = 0;
        // The band covers 12 rows around the middle, so a 300-pixel-tall wheel gives rows 144 to
        // 155; a pixel counts as dark when its red channel is below 0x80 against the white
        // background.
        for (int y = bitmap.getHeight() / 2 - 6; y < bitmap.getHeight() / 2 + 6; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                dark += Color.red(bitmap.getPixel(x, y)) < 0x80 ? 1 : 0;
            }
        }
        return dark;
    }

    /** Drags the wheel up until the next item is under the line, then lets go. */
    private void scrollToNext(WheelView wheel) {
        int start = wheel.getCurrentItem();
        // Starting at y 500 and moving up 4 pixels per event allows at most 125 moves before y
        // reaches 0.
        float x = 10, y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving stops as soon as the current item changes, and after the release the item must be
        // exactly one past the start.
        while (wheel.getCurrentItem() == start && y > 0) {
            y -= 4;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(start + 1, wheel.getCurrentItem());
    }

    private void confirm(String question) {
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question must match a visible text in the dialog exactly, newlines included, before
        // the positive button is tapped.
        assertNotNull(text(ask.getWindow().getDecorView(), question));
        ask.findViewById(R.id.btn_pos).performClick();
    }

    private void openUserTab() {
        // A fresh main screen is built into index each time, and the 我的 tab at position 4 is
        // shown.
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tabs().getChildAt(4).performClick();
        idle();
    }

    /** Opens the 我的 tab and taps an entry; returns the screen it started. */
    private <T extends Activity> T openFromUserTab(int entry, Class<T> screen) {
        openUserTab();
        userView().findViewById(entry).performClick();
        return start(screen);
    }

    /** Builds the screen that was started last (it must be of that class). */
    private <T extends Activity> T start(Class<T> screen) {
        Intent next;
        do {
            // Starts are read through the application, so a start made by any activity is found;
            // earlier starts of other classes are consumed and dropped.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        assertNotNull(screen.getSimpleName() + " was not started", next);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private ViewGroup tabs() {
        return (ViewGroup) index.findViewById(R.id.tab_layout);
    }

    private View userView() {
        // The first UserFragment found supplies the view, and the test fails if there is none.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    private ExpandableListView exams() {
        return (ExpandableListView) index.findViewById(R.id.el_listview);
    }

    private String role() {
        return ((TextView) userView().findViewById(R.id.tv_role)).getText().toString();
    }

    private static String chapters(ExpandableListView list) {
        // The child names of every group are joined, each followed by a comma, so two chapters A
        // and B give A,B, for the contains checks.
        StringBuilder names = new StringBuilder();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                names.append(((ExamMainBean) a.getChild(g, c)).getName()).append(',');
            }
        }
        return names.toString();
    }

    private JSONObject course(int id) {
        // The course is looked up by id in the server's data, and a missing id fails the test.
        for (Object o : server.data().getJSONArray("courses")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no course " + id);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView under root with exactly this text, or null. */
    private static TextView text(View root, String text) {
        // The search is depth-first and visits only visible views that exist as children, so list
        // rows not yet created are not found; the first exact match wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View ancestor(View v, Class<? extends View> type) {
        // Returns the nearest enclosing view of that type, starting with v itself.
        while (v != null && !type.isInstance(v)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View ancestor(View v, int id) {
        // The same climb as above, matching by view id and starting with v itself.
        while (v != null && v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View ancestorRow(View v, ViewGroup list) {
        // Climbs until the parent is the list itself, giving the row view that holds v.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}
