/*
 * Robolectric tests of the exam tab and the exam screen, run against the server data that AppTest
 * supplies. Each test logs in, then either opens the tab or starts an exam screen directly with
 * the extras the exam list would send. It drives the views with performClick and idles the main
 * looper so that posted work runs. The answering helpers read each question's ID from its text and
 * look it up in the server's bank. They pick options by matching option text, so the order in
 * which options are shown does not matter. Outcomes are read from the latest dialog and from the
 * server's lists.
 */
package com.belrario.optionalexam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.ui.exam.activity.ExamDetailActivity;
import com.belrario.optionalexam.ui.exam.activity.ExamRecordActivity;
import com.belrario.optionalexam.ui.exercises.activity.GuideActivity;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppTest {

    /** The 考试 tab of the main screen, after its exam list has loaded. */
    private IndexActivity openExamTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab bar exists
        // before its child at index 2 is clicked.
        final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((ViewGroup) index.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // The list view exists only after the tab has built it, and its adapter only after the
        // data has loaded. The condition checks both, because asking for the adapter of a missing
        // view would throw.
        waitFor(() -> index.findViewById(R.id.el_listview) != null
                && ((ExpandableListView) index.findViewById(R.id.el_listview)).getExpandableListAdapter() != null);
        return index;
    }

    /** The exam screen of a chapter, started with the extras the exam list gives. */
    private ExamDetailActivity openExam(String catalogId, int examTime) throws Exception {
        // The extras mirror the ones the exam list sends. subjectNum is looked up in the server's
        // chapter data and sent as a string, while examTime goes as an int of minutes, which
        // timeOverSubmitsThePaper relies on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class)
                .putExtra("catalogId", catalogId).putExtra("subjectNum", "" + subjectNum(catalogId))
                .putExtra("examinfoId", "null").putExtra("isNewScore", "1").putExtra("examTime", examTime);
        final ExamDetailActivity exam = Robolectric.buildActivity(ExamDetailActivity.class, intent).setup().get();
        // The pager gets its adapter only after the paper has loaded, and that is the earliest
        // point at which answerAll can count pages.
        waitFor(() -> ((JazzyViewPager) exam.findViewById(R.id.guide_jazzy)).getAdapter() != null);
        return exam;
    }

    /**
     * Finds the chapter by comparing string ids. An unknown id gives 0 rather than failing, so the
     * screen is then started with subjectNum "0".
     */
    private int subjectNum(String catalogId) {
        for (Object o : server.data().getJSONArray("chapters")) {
            if (catalogId.equals(((JSONObject) o).getString("id"))) {
                return ((JSONObject) o).getIntValue("subjectNum");
            }
        }
        return 0;
    }

    /** Answers every question, rightly or wrongly, confirming each, page by page. */
    private void answerAll(ExamDetailActivity exam, boolean right) throws Exception {
        JazzyViewPager pager = (JazzyViewPager) exam.findViewById(R.id.guide_jazzy);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumping without smooth scroll and then idling lets the pager build the page and its
            // neighbours before they are scanned.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page;
            // unanswered scans every page the pager holds, not only the current one, so
            // neighbouring pages may be answered here too. The loop ends only once confirming a
            // page hides its confirm bar or changes its label; otherwise the same page would be
            // found again.
            while ((page = unanswered(pager, null)) != null) {
                answer(page, right);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** An unanswered page among the pager's pages, of the question type when one is given. */
    private View unanswered(ViewGroup pager, String type) {
        // A ViewPager keeps the current page and its offscreen neighbours as children, so child
        // order is not question order and the first match may be any held page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page counts as unanswered while its confirm bar is visible and still reads 确定. A
            // type filter compares against the bank's type string, such as "2" in
            // multiChoicePicksOutliveTheRebuiltPage.
            if (page.findViewById(R.id.ly_comfirm).getVisibility() == View.VISIBLE
                    && "确定".equals(((TextView) page.findViewById(R.id.tv_comfirm)).getText().toString())
                    && (type == null || type.equals(questionOf(page).getString("type")))) {
                return page;
            }
        }
        return null;
    }

    /** Picks the right options (or one wrong one) of the question on page, as the server's bank says, and confirms. */
    private void answer(View page, boolean right) {
        // Options are ticked before the confirm tap, because the tap is what takes the page out of
        // the unanswered state.
        pick(page, choices(page, right));
        page.findViewById(R.id.tv_comfirm).performClick();
    }

    private JSONObject questionOf(View page) {
        // The first run of digits after ID: in the question text is the bank ID. If no such run
        // exists, the assert fails the test instead of passing on a bad ID.
        Matcher m = Pattern.compile("ID:(\\d+)").matcher(((TextView) page.findViewById(R.id.tv_question)).getText());
        assertTrue(m.find());
        return question(Long.parseLong(m.group(1)));
    }

    private void pick(View page, List<Integer> choices) {
        for (int k : choices) {
            ((ListView) page.findViewById(R.id.lv_answer_select)).performItemClick(null, k, k);
        }
    }

    /** The right options of the question on page, or its first wrong one. */
    private List<Integer> choices(View page, boolean right) {
        JSONObject q = questionOf(page);
        ListView options = (ListView) page.findViewById(R.id.lv_answer_select);
        List<Integer> choices = new ArrayList<>();
        for (int k = 0; k < options.getAdapter().getCount(); k++) {
            String content = ((ExerciseSelectorBean) options.getAdapter().getItem(k)).getContent();
            boolean correct;
            // Type "3" is true/false: an option is right when "is it 正确" equals "is the answer
            // "true"". For example, with answer "true", 正确 is right and the other option is wrong;
            // with "false" it is the reverse.
            if ("3".equals(q.getString("type"))) {
                correct = "正确".equals(content) == "true".equals(q.getString("correctAnswer"));
            } else {
                correct = false;
                // For other types, the shown text is matched to an option's optionDesc, and the
                // option counts if correctAnswer contains its optionKey. For example, keys A and C
                // both count for "AC". Text that matches no option stays wrong.
                for (Object o : q.getJSONArray("options")) {
                    JSONObject option = (JSONObject) o;
                    if (option.getString("optionDesc").equals(content)) {
                        correct = q.getString("correctAnswer").contains(option.getString("optionKey"));
                    }
                }
            }
            // Asking for right answers collects every correct option. Asking for a wrong answer
            // stops at the first incorrect option, so exactly one is ticked, or none if every
            // option is correct.
            if (correct == right) {
                choices.add(k);
                if (!right) {
                    break;
                }
            }
        }
        return choices;
    }

    /** Taps the button of the latest dialog whose text is text. */
    private void tapDialogButton(String text) {
        // Searches the whole decor view of the latest dialog, so the button is found by its
        // visible text whatever its id.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no button " + text, button != null);
        button.performClick();
    }

    private View find(View v, String text) {
        // Search is depth-first in child order, and the first visible TextView whose whole text
        // equals text wins. A hidden TextView is not matched, but the children of a hidden group
        // are still searched.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Submits by the button and waits for the result dialog. */
    private Dialog submit(ExamDetailActivity exam) throws Exception {
        // Submitting needs 确定交卷 in the confirm dialog. The wait then looks for a dialog holding
        // iv_pass, which tells the result dialog apart from the confirm dialog.
        exam.findViewById(R.id.ly_exercise_submit).performClick();
        tapDialogButton("确定交卷");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_pass) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void examTabListsTheRolesGroupsAndChapters() throws Exception {
        loginAs("100001");
        IndexActivity index = openExamTab();
        assertEquals("置业顾问", ((TextView) index.findViewById(R.id.tv_role)).getText().toString());
        ExpandableListView list = (ExpandableListView) index.findViewById(R.id.el_listview);
        // There are two groups, and the first has two chapters. getChildView builds a fresh row
        // from the adapter, and the clicks below show that its buttons carry working listeners.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        View chapter = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("房产交易基础", ((TextView) chapter.findViewById(R.id.tv_chapter_name)).getText().toString());
        assertEquals("共5题 · 限时10分钟", ((TextView) chapter.findViewById(R.id.tv_chapter_info)).getText().toString());

        // Clearing first makes the next getNextStartedActivity return the start tap's intent, not
        // one queued while the tab opened.
        shadowOf(index).clearNextStartedActivities();
        chapter.findViewById(R.id.tv_start).performClick();
        Intent start = shadowOf(index).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("101", start.getStringExtra("catalogId"));
        assertEquals(10, start.getIntExtra("examTime", 0));
        // Tapping the row itself, rather than its start button, opens the records screen titled
        // with the chapter name.
        chapter.performClick();
        Intent records = shadowOf(index).getNextStartedActivity();
        assertEquals(ExamRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("房产交易基础", records.getStringExtra("title"));
    }

    @Test
    public void chapterWithoutRuleCannotBeStarted() throws Exception {
        loginAs("100001");
        IndexActivity index = openExamTab();
        ExpandableListView list = (ExpandableListView) index.findViewById(R.id.el_listview);
        // Group 1, child 1 is the chapter without a rule. Its toast is asserted straight after the
        // tap, with no wait.
        list.getExpandableListAdapter().getChildView(1, 1, false, null, list).findViewById(R.id.tv_start).performClick();
        assertEquals("本章节无考试规则！", lastToast());
    }

    @Test
    public void role80WithoutAuthorityIsRefused() throws Exception {
        loginAs("100001");
        // The role is changed after login and before the tab opens, so the list loads under role
        // 80. The refusal toast is polled with waitFor rather than read at once.
        UserInfoUtils.getInstance(RuntimeEnvironment.getApplication()).setDefaultRoleId("80");
        IndexActivity index = openExamTab();
        ExpandableListView list = (ExpandableListView) index.findViewById(R.id.el_listview);
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.tv_start).performClick();
        waitFor(() -> "你暂无权限".equals(lastToast()));
    }

    @Test
    public void passingPaperShowsPassDialog() throws Exception {
        loginAs("100001");
        ExamDetailActivity exam = openExam("101", 10);
        // Opening an exam starts GuideActivity, and the later assertNull expects nothing further
        // to have been started.
        assertEquals(GuideActivity.class.getName(), nextScreen());
        assertEquals("1/5", ((TextView) exam.findViewById(R.id.tv_exercise_count)).getText().toString());
        // The question type icon is no picture: a tap on it opens nothing.
        TextView question = (TextView) unanswered((ViewGroup) exam.findViewById(R.id.guide_jazzy), null).findViewById(R.id.tv_question);
        // A down and an up at the same point, 10 ms apart, make a tap two pixels inside the corner
        // of the question text's padded content area.
        int x = question.getTotalPaddingLeft() + 2, y = question.getTotalPaddingTop() + 2;
        question.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        question.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextScreen());
        answerAll(exam, true);
        Dialog result = submit(exam);
        // Five right answers give 100. The time begins with 00分 because the paper is finished
        // within the first minute.
        assertEquals("通过", text(result, R.id.iv_pass));
        assertEquals("100", text(result, R.id.tv_score));
        assertEquals("1", text(result, R.id.tv_bottom_count));
        assertTrue(text(result, R.id.tv_time).startsWith("耗时 00分"));
    }

    @Test
    public void secondPassInARowCompletesTheChapter() throws Exception {
        loginAs("100001");
        ExamDetailActivity exam = openExam("101", 10);
        answerAll(exam, true);
        submit(exam);
        // 再考一次 restarts the same paper. The wait needs both the counter back at 1/5 and a fresh
        // unanswered page before answering again.
        tapDialogButton("再考一次");
        waitFor(() -> "1/5".equals(((TextView) exam.findViewById(R.id.tv_exercise_count)).getText().toString())
                && unanswered((ViewGroup) exam.findViewById(R.id.guide_jazzy), null) != null);
        answerAll(exam, true);
        Dialog result = submit(exam);
        // The second pass in a row completes the chapter, and the second result dialog's heading
        // says so.
        assertEquals("恭喜通过本章节所有考试", text(result, R.id.tv_bottom_head));
    }

    @Test
    public void failingPaperShowsFailDialogAndKeepsWrongQuestions() throws Exception {
        loginAs("100001");
        // Chapter 102 has an 8-minute limit, and answering every question wrongly scores 0.
        ExamDetailActivity exam = openExam("102", 8);
        answerAll(exam, false);
        Dialog result = submit(exam);
        assertEquals("不通过", text(result, R.id.iv_pass));
        assertEquals("0", text(result, R.id.tv_score));
        JSONArray wrong = server.data().getJSONArray("wrongQuestions");
        // Four wrong questions are stored. Each is tagged with the employee number, not the login
        // id 100001, and with the chapter as a number.
        assertEquals(4, wrong.size());
        assertEquals("20150001", wrong.getJSONObject(0).getString("empNumber"));
        assertEquals(102, wrong.getJSONObject(0).getIntValue("chapterId"));
    }

    @Test
    public void multiChoicePicksOutliveTheRebuiltPage() throws Exception {
        loginAs("100001");
        ExamDetailActivity exam = openExam("102", 8);
        JazzyViewPager pager = (JazzyViewPager) exam.findViewById(R.id.guide_jazzy);
        // The pages already held are checked before any move. After that the pager advances from
        // item 1 until a held page shows a type "2" question, so the paper must contain one.
        for (int i = 1; unanswered(pager, "2") == null; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // subList(0, 1) needs at least one right option. With a single right option, the second
        // pick below gets an empty list.
        List<Integer> right = choices(unanswered(pager, "2"), true);
        pick(unanswered(pager, "2"), right.subList(0, 1));
        // Each page turn rebuilds the pages; picks made before one count with those made after.
        int current = pager.getCurrentItem();
        // Moving one page away and back (to item 1 when on item 0) rebuilds the page, so the
        // second pick lands on a new view of the same question.
        pager.setCurrentItem(current == 0 ? 1 : current - 1, false);
        pager.setCurrentItem(current, false);
        shadowOf(Looper.getMainLooper()).idle();
        pick(unanswered(pager, "2"), right.subList(1, right.size()));
        unanswered(pager, "2").findViewById(R.id.tv_comfirm).performClick();
        answerAll(exam, true);
        // A full score shows that the pick made before the rebuild was kept along with the later
        // ones.
        assertEquals("100", text(submit(exam), R.id.tv_score));
    }

    @Test
    public void timeOverSubmitsThePaper() throws Exception {
        loginAs("100001");
        openExam("201", 5);
        // The paper has a 5-minute limit, so idling the looper's clock one second past it lets the
        // timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        // find compares whole text, so the prompt is matched together with its surrounding
        // newlines.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "\n时间到，请提交答卷\n") != null);
        tapDialogButton("确定");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_pass) != null);
        assertEquals("不通过", text(ShadowDialog.getLatestDialog(), R.id.iv_pass));
        // The timed-out paper is still recorded, as one entry in the server's exam records.
        assertEquals(1, server.data().getJSONArray("examRecords").size());
    }

    @Test
    public void recordsListShowsTheAttemptsJustMade() throws Exception {
        loginAs("100001");
        ExamDetailActivity exam = openExam("201", 5);
        answerAll(exam, true);
        submit(exam);
        // 返回 leaves the result dialog. The records screen is then started directly with the
        // chapter's title and id, as the list row would start it.
        tapDialogButton("返回");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamRecordActivity.class)
                .putExtra("title", "客户接待礼仪").putExtra("catalogId", "201");
        ExamRecordActivity records = Robolectric.buildActivity(ExamRecordActivity.class, intent).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.ll_listview);
        waitFor(() -> list.getAdapter() != null);
        // One attempt gives one row, built from the adapter's data for position 0.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("100分", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_descs)).getText().toString().startsWith("通过"));
    }

    @Test
    public void noRecordsShowThePrompt() throws Exception {
        loginAs("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamRecordActivity.class)
                .putExtra("title", "贷款与税费").putExtra("catalogId", "102");
        final ExamRecordActivity records = Robolectric.buildActivity(ExamRecordActivity.class, intent).setup().get();
        // Chapter 102 has no attempts here, so the empty prompt becomes visible once loading ends.
        waitFor(() -> records.findViewById(R.id.layout_listview_prompt).getVisibility() == View.VISIBLE);
    }
}
