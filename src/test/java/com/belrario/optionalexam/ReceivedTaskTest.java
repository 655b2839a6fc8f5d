/*
 * Drives the receiving side of the 任务 tab against the test server as worker 100001: the received
 * list, the details screen's refusals, a full exam run from list row to result dialog, and the
 * exam news screens. The helpers form one path: receivedList opens the tab and yields a loaded
 * list, a row click or details() reaches ExamTaskDetailsActivity, startExam moves on to
 * StartExamActivity, answerRight fills each page and submit hands the paper in. Assertions read
 * both the screens and the server's taskPersons records, so each test depends on the data that
 * loginAs and the server start from.
 */
package com.belrario.optionalexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.bean.MyReceivedExamTaskBean;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.exam.adapter.ExamSelectorAdapter;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.home.activity.NewsDetailsActivity;
import com.belrario.optionalexam.ui.home.activity.NewsListActivity;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.optionalexam.ui.task.activity.ExamTaskDetailsActivity;
import com.belrario.optionalexam.ui.task.activity.StartExamActivity;
import com.belrario.optionalexam.ui.task.fragment.TaskFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 tab, receiving side: my received tasks, a task's details and exam, and the exam news.
 */
public class ReceivedTaskTest extends AppTest {
    /** Opens the screen of class cls that from started. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Started intents are consumed one at a time, so any screen started before the wanted one
        // is skipped and cannot be followed later. If none matches, next ends as null and the
        // assertion fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("started " + cls.getSimpleName(), next);
        return open(cls, next);
    }

    /** The received page of the 任务 tab. */
    private ListView receivedList(IndexActivity index) throws Exception {
        ((ViewGroup) index.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Tab child 3 is the 任务 tab; the loop keeps the last TaskFragment the manager holds.
        TaskFragment task = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                task = (TaskFragment) f;
            }
        }
        // The list is looked up again on every check because it may be missing or empty until the
        // fragment's data arrive; the wait ends only once the adapter holds at least one row.
        final View page = task.getView();
        waitFor(() -> {
            ListView list = (ListView) page.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        return (ListView) page.findViewById(R.id.listview);
    }

    private String rowText(ListView list, int position, int id) {
        // A fresh row is built from the adapter with no recycled view, so the text reflects the
        // adapter's current data even for rows not laid out on screen. The final wait of the exam
        // test relies on this to see a reload.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ExamTaskDetailsActivity details(int taskId, int detailId) throws Exception {
        // The bean carries only the task id and detail id, passed under the extra key the details
        // screen reads, standing in for a tapped row of the received list.
        MyReceivedExamTaskBean bean = new MyReceivedExamTaskBean();
        bean.setId(taskId);
        bean.setDetailId(detailId);
        final ExamTaskDetailsActivity details = open(ExamTaskDetailsActivity.class,
                new Intent().putExtra("myReceivedExamTaskBean", bean));
        // A non-empty attempt count is taken as the sign that the details have loaded.
        waitFor(() -> text(details, R.id.tv_permitcount).length() > 0);
        return details;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedListShowsSenderNameDeadlineAndState() throws Exception {
        loginAs("100001");
        IndexActivity index = open(IndexActivity.class, null);
        ListView list = receivedList(index);
        // Four received tasks are listed; row 0 is passed and row 3, which the exam test uses, is
        // not.
        assertEquals(4, list.getAdapter().getCount());
        // newest first: 十一月房贷政策考核 (id 4) is passed
        assertEquals("发起人：王强", rowText(list, 0, R.id.tv_createname));
        assertEquals("十一月房贷政策考核", rowText(list, 0, R.id.tv_name));
        assertEquals("截止时间：2026-11-30", rowText(list, 0, R.id.tv_endtime));
        assertEquals("已通过", rowText(list, 0, R.id.tv_state));
        assertEquals("未通过", rowText(list, 3, R.id.tv_state));
        // the title bar's news icon opens the exam news
        index.findViewById(R.id.img_more).performClick();
        // follow asserts that the news icon started NewsListActivity.
        follow(index, NewsListActivity.class);
    }

    @Test
    public void detailsRefuseTaskWithNoAttemptsLeft() throws Exception {
        loginAs("100001");
        // Task 2 with detail 4 has its attempts used up: the toast reports 2 of 2 and no screen is
        // started.
        ExamTaskDetailsActivity details = details(2, 4);
        assertEquals("客户接待礼仪抽考", text(details, R.id.tv_taskname));
        assertEquals("连续2次  80分", text(details, R.id.tv_passedcondition));
        details.findViewById(R.id.btn_startexam).performClick();
        assertEquals("你已考试2次，此任务只允许考2次", lastToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void detailsRefuseTaskNotStartedOrEnded() throws Exception {
        loginAs("100001");
        // Task 3 lies before its start and task 4 after its end, so each click only toasts and
        // neither activity starts anything.
        ExamTaskDetailsActivity notStarted = details(3, 5);
        notStarted.findViewById(R.id.btn_startexam).performClick();
        assertEquals("考试尚未开始", lastToast());
        ExamTaskDetailsActivity ended = details(4, 1);
        ended.findViewById(R.id.btn_startexam).performClick();
        assertEquals("考试已结束", lastToast());
        assertNull(shadowOf(notStarted).getNextStartedActivity());
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    @Test
    public void passingTaskExamShowsPassDialogAndListShowsPassed() throws Exception {
        loginAs("100001");
        IndexActivity index = open(IndexActivity.class, null);
        final ListView list = receivedList(index);
        assertEquals("十二月业务知识考核", rowText(list, 3, R.id.tv_name));
        assertEquals("未通过", rowText(list, 3, R.id.tv_state));
        // Clicking position 3 opens that row's task; the wait below expects 3 permitted attempts
        // before the exam starts.
        list.performItemClick(null, 3, 3);
        ExamTaskDetailsActivity details = follow(index, ExamTaskDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_permitcount).equals("3次"));
        StartExamActivity exam = startExam(details);
        ViewPager pager = (ViewPager) exam.findViewById(R.id.guide_jazzy);
        // answer every question right, page by page
        for (int i = 0; i < 10; i++) {
            // Jumping without smooth scrolling and then idling the looper makes the pager lay out
            // the page and the neighbours it keeps.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The children are copied first so the loop walks a fixed snapshot even if answering
            // changes the pager's children; kept neighbours are answered as well.
            List<View> pages = new ArrayList<>();
            for (int c = 0; c < pager.getChildCount(); c++) {
                pages.add(pager.getChildAt(c));
            }
            for (View page : pages) {
                answerRight(page);
            }
        }
        // With all ten answered, the confirm prompt reports every question done; the result shows
        // a pass, the full score of 100 and a visible retake button.
        Dialog result = submit(exam, "\n已完成全部试题\n");
        assertEquals("通过", ((TextView) result.findViewById(R.id.iv_pass)).getText().toString());
        assertEquals("100", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_neg).getVisibility());

        // The second taskPersons record counts this run: one attempt used and examStatus 1 for
        // passed.
        JSONObject person = (JSONObject) server.list("taskPersons").get(1);
        assertEquals(1, person.getIntValue("usedCount"));
        assertEquals(1, person.getIntValue("examStatus"));
        // 107 reloads the received list
        waitFor(() -> rowText(list, 3, R.id.tv_state).equals("已通过"));
    }

    /** Picks the right options of the question on this page (and confirms a multiple choice). */
    private void answerRight(View page) {
        // Options are matched by the isCorrect flag of each adapter item and every correct one is
        // clicked, so a multiple choice gets all of its right options.
        ListView options = (ListView) page.findViewById(R.id.lv_answer_select);
        ExamSelectorAdapter adapter = (ExamSelectorAdapter) options.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ExerciseSelectorBean) adapter.getItem(i)).isCorrect()) {
                options.performItemClick(null, i, i);
            }
        }
        // The confirm button is clicked only when its bar is shown, as for a multiple choice.
        if (page.findViewById(R.id.ly_comfirm).getVisibility() == View.VISIBLE) {
            page.findViewById(R.id.tv_comfirm).performClick();
        }
    }

    private StartExamActivity startExam(ExamTaskDetailsActivity details) throws Exception {
        // The counter reading 1/10 means the first of ten questions has loaded, which is why the
        // answering loop runs over ten pages.
        details.findViewById(R.id.btn_startexam).performClick();
        StartExamActivity exam = follow(details, StartExamActivity.class);
        waitFor(() -> text(exam, R.id.tv_exercise_count).equals("1/10"));
        return exam;
    }

    /** Hands the paper in through the confirm dialog (whose title is prompt) and returns the result dialog. */
    private Dialog submit(StartExamActivity exam, String prompt) throws Exception {
        exam.findViewById(R.id.ly_exercise_submit).performClick();
        // Right after the submit tap the confirm dialog is the latest one; its title must match
        // prompt exactly, newlines included.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(prompt, ((TextView) confirm.findViewById(R.id.txt_title)).getText().toString());
        confirm.findViewById(R.id.btn_pos).performClick();
        // The result dialog replaces the confirm as the latest dialog, and its iv_pass view marks
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_pass) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void failingTheLastAttemptOffersNoRetake() throws Exception {
        loginAs("100001");
        ((JSONObject) server.list("taskPersons").get(1)).put("usedCount", 2);
        // usedCount was set to 2 before the details open, so this run is the third attempt:
        // afterwards it reads 3 and, with a failing score, no retake is offered.
        ExamTaskDetailsActivity details = details(1, 2);
        // Submitting untouched leaves all 10 questions open, so the score is 0 and examStatus
        // stays 0.
        Dialog result = submit(startExam(details), "\n还有10道题未完成\n");
        assertEquals("不通过", ((TextView) result.findViewById(R.id.iv_pass)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.btn_neg).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_i_see).getVisibility());
        JSONObject person = (JSONObject) server.list("taskPersons").get(1);
        assertEquals(3, person.getIntValue("usedCount"));
        assertEquals(0, person.getIntValue("examStatus"));
    }

    @Test
    public void newsListOpensTaskDetails() throws Exception {
        loginAs("100001");
        final NewsListActivity news = open(NewsListActivity.class, null);
        final ListView list = (ListView) news.findViewById(R.id.listview);
        // Five notices must be in the adapter before any row is read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // newest first: the course notice, then the task notices; the fourth row is 十二月业务知识考核
        assertEquals("新课程上线", rowText(list, 0, R.id.tv_title));
        assertEquals("立即学习", rowText(list, 0, R.id.btn_operation));
        // Row 3 is a task notice, so its details offer the immediate exam button, which leads to
        // ExamTaskDetailsActivity for the same task.
        list.performItemClick(null, 3, 3);
        NewsDetailsActivity detailsNews = follow(news, NewsDetailsActivity.class);
        assertTrue(text(detailsNews, R.id.tv_content).contains("十二月业务知识考核"));
        assertEquals(View.VISIBLE, detailsNews.findViewById(R.id.btn_immediately_exam).getVisibility());
        detailsNews.findViewById(R.id.btn_immediately_exam).performClick();
        final ExamTaskDetailsActivity details = follow(detailsNews, ExamTaskDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_taskname).equals("十二月业务知识考核"));
    }

    @Test
    public void courseNoticeOffersStudyAndEmptyNewsShowsPrompt() throws Exception {
        loginAs("100001");
        final NewsListActivity news = open(NewsListActivity.class, null);
        final ListView list = (ListView) news.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Row 0 is the course notice; its button reads 立即学习 and starts the web screen.
        list.performItemClick(null, 0, 0);
        NewsDetailsActivity course = follow(news, NewsDetailsActivity.class);
        assertEquals("立即学习", text(course, R.id.btn_immediately_exam));
        course.findViewById(R.id.btn_immediately_exam).performClick();
        // The very next start must be the web screen, so it is read directly rather than through
        // follow; its url extra carries courseId=1.
        Intent web = shadowOf(course).getNextStartedActivity();
        assertEquals(VideoPlayBackWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/aicp/course/detail.html?courseId=1"));

        // Worker 100003 has no notices, so the empty-list prompt becomes visible.
        loginAs("100003");
        final NewsListActivity empty = open(NewsListActivity.class, null);
        waitFor(() -> empty.findViewById(R.id.layout_listview_prompt).getVisibility() == View.VISIBLE);
    }
}
