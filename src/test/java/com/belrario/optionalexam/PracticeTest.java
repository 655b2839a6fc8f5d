/*
 * Robolectric tests of exercise practice: the dimension cards on the exam tab, summary and chapter
 * practice, answering, submitting for points, feedback, wrong-question practice fed by an exam,
 * and leaving with unsubmitted answers. The helpers walk the real UI in order: practiceCards opens
 * the tab and pager page and finds the cards list, and tapCard clicks a card button and returns
 * the Intent it started. openChapter then opens one row of the chapter list, and questions waits
 * for the practice fragment and its pager. Right and wrong options are chosen by comparing option
 * texts with the question bank the test server holds, not by fixed positions. Every test starts
 * logged in as 100001 with both practice stores reset.
 */
package com.belrario.optionalexam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.ui.exam.activity.ExamDetailActivity;
import com.belrario.optionalexam.ui.exercises.activity.NewExerciseDetailActivity;
import com.belrario.optionalexam.ui.exercises.activity.NewExercisesCharpterActivity;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.exercises.fragment.ExercisesDetailFragment;
import com.belrario.optionalexam.ui.exercises.fragment.ExercisesFeedbackFragment;
import com.belrario.optionalexam.ui.exercises.tool.ExercisePreferenceUtil;
import com.belrario.optionalexam.ui.exercises.tool.ExerciseRecordDbUtil;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import mainremote.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PracticeTest extends AppTest {

    @Before
    public void freshPracticeStore() throws Exception {
        // The two stores keep the context of the first screen that used them; each test has its own app.
        for (Class<?> c : new Class<?>[]{ExerciseRecordDbUtil.class, ExercisePreferenceUtil.class}) {
            // Every field whose type is the class itself is set to null through reflection with no
            // target object, which clears a static singleton so the next use builds one on this
            // test's context.
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        loginAs("100001");
    }

    /**
     * idleFor moves the main looper's clock forward by millis and runs whatever became due, so
     * delayed posts and animations inside that window happen.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The 题库练习 page of the 考试 tab, once its dimension cards are shown. */
    private RecyclerView practiceCards(final IndexActivity index) throws Exception {
        ((ViewGroup) index.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // Child 2 of the tab layout is the third tab; page 1 of vp_study is then selected without
        // smooth scrolling.
        idle(100);
        ((ViewPager) index.findViewById(R.id.vp_study)).setCurrentItem(1, false);
        idle(600);
        final RecyclerView[] cards = new RecyclerView[1];
        waitFor(() -> {
            cards[0] = findCards(index.getWindow().getDecorView());
            // The list can exist before it is laid out, so it must also be visible and have
            // children, which findViewHolderForAdapterPosition needs later.
            return cards[0] != null && cards[0].getVisibility() == View.VISIBLE && cards[0].getChildCount() > 0;
        });
        return cards[0];
    }

    /**
     * Depth-first search; the adapter's class name narrows matches of R.id.recyclerview down to
     * the practice cards list.
     */
    private RecyclerView findCards(View v) {
        if (v instanceof RecyclerView && v.getId() == R.id.recyclerview && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getSimpleName().equals("NewExercisesAdapter")) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findCards(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps button (id) of card position and returns the screen it starts. */
    private Intent tapCard(IndexActivity index, RecyclerView cards, int position, int button) {
        // Cleared so that the Intent returned is the one this click started, not an earlier one.
        shadowOf(index).clearNextStartedActivities();
        cards.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    /** The practice screen of the chapter at row of the dimension's chapter list (a card's 按章/错题 button). */
    private NewExerciseDetailActivity openChapter(Intent chapters, final int row) throws Exception {
        final NewExercisesCharpterActivity list = open(NewExercisesCharpterActivity.class, chapters);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Row r exists once there are more than r children; for example, row 1 needs two.
        waitFor(() -> rows.getChildCount() > row);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return open(NewExerciseDetailActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private ExercisesDetailFragment questions(final NewExerciseDetailActivity practice) throws Exception {
        // Both the fragment and the pager's adapter must be set before the question list is read.
        waitFor(() -> practice.getSupportFragmentManager().findFragmentById(R.id.ly_exercie_container) != null
                && ((JazzyViewPager) practice.findViewById(R.id.guide_jazzy)).getAdapter() != null);
        return (ExercisesDetailFragment) practice.getSupportFragmentManager().findFragmentById(R.id.ly_exercie_container);
    }

    /** The first chapter's practice (房产交易基础, 6 questions) of the first card. */
    private ExercisesDetailFragment chapterPractice(NewExerciseDetailActivity[] holder) throws Exception {
        IndexActivity index = open(IndexActivity.class, null);
        RecyclerView cards = practiceCards(index);
        // Card 0's tv_part_exercise button opens the chapter list, and row 0 is the 6-question
        // chapter.
        holder[0] = openChapter(tapCard(index, cards, 0, R.id.tv_part_exercise), 0);
        return questions(holder[0]);
    }

    /** The pager page that shows question id. */
    private View page(ViewGroup pager, long id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            // Only the pages the pager has built are searched, so the question must be on or next
            // to the current one. Ids are zero-padded to five digits, so id 42 gives ID:00042.
            if (text(p, R.id.tv_question).contains(String.format("ID:%05d", id))) {
                return p;
            }
        }
        throw new AssertionError("no page of question " + id);
    }

    /** Picks the right options (or one wrong one) of the question on page, as the bank says, and confirms. */
    private void answer(View page, long id, boolean right) {
        JSONObject q = question(id);
        ListView options = (ListView) page.findViewById(R.id.lv_answer_select);
        for (int k = 0; k < options.getAdapter().getCount(); k++) {
            String content = ((ExerciseSelectorBean) options.getAdapter().getItem(k)).getContent();
            boolean correct = false;
            // Options of type "3" are matched against a true/false correctAnswer through the
            // option text. For other types, an option is right when its optionKey occurs in
            // correctAnswer, found by its optionDesc.
            if ("3".equals(q.getString("type"))) {
                correct = "正确".equals(content) == "true".equals(q.getString("correctAnswer"));
            } else {
                for (Object o : q.getJSONArray("options")) {
                    JSONObject option = (JSONObject) o;
                    if (option.getString("optionDesc").equals(content)) {
                        correct = q.getString("correctAnswer").contains(option.getString("optionKey"));
                    }
                }
            }
            // With right set, every correct option is clicked; otherwise only the first incorrect
            // one is. With correctAnswer AC and options A to D, right picks A and C, and wrong
            // picks B.
            if (correct == right) {
                options.performItemClick(null, k, k);
                if (!right) {
                    break;
                }
            }
        }
        page.findViewById(R.id.tv_comfirm).performClick();
        idle(10);
    }

    /** Answers the question on screen. */
    private void answerCurrent(ExercisesDetailFragment f, JazzyViewPager pager, boolean right) {
        // The fragment's question list is indexed by the pager's current item to get the id of the
        // question on screen.
        long id = f.questionBeans.get(pager.getCurrentItem()).getId();
        answer(page(pager, id), id, right);
    }

    /** The visible text view whose text is text (or, when text ends with "…", starts with it). */
    private View find(View v, String text) {
        String shown = v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString().trim() : null;
        // The text is trimmed first, and a trailing … turns the check into a prefix match on the
        // rest. Only the TextView itself must be visible, so children of hidden groups are still
        // searched.
        if (shown != null && (text.endsWith("…") ? shown.startsWith(text.substring(0, text.length() - 1)) : shown.equals(text))) {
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

    private View inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog is showing, so waitFor conditions can poll it.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void dimensionCardsOfTheRoleAndAgainFromTheDatabaseWithoutServer() throws Exception {
        IndexActivity index = open(IndexActivity.class, null);
        RecyclerView cards = practiceCards(index);
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("专业知识", text(first, R.id.tv_title));
        // 共2个章节 matches the two chapters, 101 and 102, that the summary test counts.
        assertEquals("共2个章节", text(first, R.id.tv_subTitle));
        assertEquals("汇总练习", text(first, R.id.tv_all_exercise));

        // A role switch reloads the cards in place of the old ones.
        AtomicInteger loads = count("40003", "50017");
        // Posting 103 on the default EventBus is the role switch; the test then waits for the
        // second counted load request.
        EventBus.getDefault().post(103);
        waitFor(() -> loads.get() == 2);
        // There are still two cards after the reload, so the new ones replaced the old rather than
        // being added to them.
        assertEquals(2, cards.getAdapter().getItemCount());

        server.stop();
        // With the server stopped, a new main screen still shows both cards and their titles,
        // which come from the local store.
        IndexActivity offline = open(IndexActivity.class, null);
        RecyclerView kept = practiceCards(offline);
        assertEquals(2, kept.getAdapter().getItemCount());
        assertEquals("服务规范", text(kept.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }

    @Test
    public void summaryPracticeHasEveryQuestionOfTheDimension() throws Exception {
        IndexActivity index = open(IndexActivity.class, null);
        RecyclerView cards = practiceCards(index);
        Intent summary = tapCard(index, cards, 0, R.id.tv_all_exercise);
        // The default of true makes a missing extra fail the check.
        assertFalse(summary.getBooleanExtra("isFromCharpter", true));
        NewExerciseDetailActivity practice = open(NewExerciseDetailActivity.class, summary);
        ExercisesDetailFragment f = questions(practice);
        // chapters 101 (6 questions) and 102 (4)
        assertEquals(10, f.questionBeans.size());
        assertEquals("专业知识", ((TextView) practice.findViewById(R.id.tv_title)).getText().toString());
        // The counter shows the current question over the total.
        assertEquals("1/10", ((TextView) practice.findViewById(R.id.tv_lxms_count)).getText().toString());
    }

    @Test
    public void chapterPracticeHasTheChaptersQuestions() throws Exception {
        NewExerciseDetailActivity[] practice = new NewExerciseDetailActivity[1];
        ExercisesDetailFragment f = chapterPractice(practice);
        assertEquals(6, f.questionBeans.size());
        assertEquals("房产交易基础", ((TextView) practice[0].findViewById(R.id.tv_title)).getText().toString());
        JazzyViewPager pager = (JazzyViewPager) practice[0].findViewById(R.id.guide_jazzy);
        assertEquals(6, pager.getAdapter().getCount());
    }

    @Test
    public void wrongAnswerShowsAnalysisThenNextQuestion() throws Exception {
        NewExerciseDetailActivity[] practice = new NewExerciseDetailActivity[1];
        ExercisesDetailFragment f = chapterPractice(practice);
        JazzyViewPager pager = (JazzyViewPager) practice[0].findViewById(R.id.guide_jazzy);
        long id = f.questionBeans.get(0).getId();
        answerCurrent(f, pager, false);
        View page = page(pager, id);
        assertEquals("下一题", text(page, R.id.tv_comfirm));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ly_answer_reseacher).getVisibility());
        assertEquals(question(id).getString("analysis"), text(page, R.id.tv_answer_reseacher));
        // A wrong answer keeps the pager on the question until 下一题 is clicked.
        assertEquals(0, pager.getCurrentItem());

        page.findViewById(R.id.tv_comfirm).performClick();
        // 600 ms lets the page change finish before the index and the 2/6 counter are read.
        idle(600);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/6", ((TextView) practice[0].findViewById(R.id.tv_lxms_count)).getText().toString());
    }

    @Test
    public void submitEarnsPointsForTheRightAnswers() throws Exception {
        NewExerciseDetailActivity[] practice = new NewExerciseDetailActivity[1];
        int seedRecords = server.list("practiceRecords").size();
        // Baselines, so the checks below count only this test's record and points.
        int points = server.user("100001").getIntValue("points");
        ExercisesDetailFragment f = chapterPractice(practice);
        JazzyViewPager pager = (JazzyViewPager) practice[0].findViewById(R.id.guide_jazzy);
        answerCurrent(f, pager, true);
        // After a right answer the pager moves on by itself within this idle, so the wrong answer
        // goes to the second question.
        idle(600);
        answerCurrent(f, pager, false);
        // A refused submission keeps its answers for the next one.
        Server.Api real = server.on("40003", "50022", r -> Server.fail("20001", "服务器繁忙"));
        // tv_time is what submits the practice here.
        practice[0].findViewById(R.id.tv_time).performClick();
        waitFor(() -> inLatestDialog("服务器繁忙") != null);
        server.on("40003", "50022", real);
        practice[0].findViewById(R.id.tv_time).performClick();
        waitFor(() -> inLatestDialog("提交成功") != null);

        JSONArray records = server.data().getJSONArray("practiceRecords");
        assertEquals(seedRecords + 1, records.size());
        JSONObject record = records.getJSONObject(records.size() - 1);
        assertEquals("20150001", record.getString("empNumber"));
        // The record counts both answers and the one wrong answer, and the points rise by 1,
        // matching the one right answer.
        assertEquals(2, record.getIntValue("count"));
        assertEquals(1, record.getIntValue("errCount"));
        assertEquals(points + 1, server.user("100001").getIntValue("points"));

        // A third submit with no new answers is refused with a toast.
        practice[0].findViewById(R.id.tv_time).performClick();
        assertEquals("亲，请完成新的习题后再提交^_^", lastToast());
    }

    @Test
    public void feedbackNeedsFiveCharactersAndIsKept() throws Exception {
        final NewExerciseDetailActivity[] practice = new NewExerciseDetailActivity[1];
        ExercisesDetailFragment f = chapterPractice(practice);
        long id = f.questionBeans.get(0).getId();
        practice[0].findViewById(R.id.ly_lxms_feedback).performClick();
        idle(10);
        EditText text = (EditText) practice[0].findViewById(R.id.ed_feedback_content);
        // The feedback form is a fragment on the back stack; leaving it brings the count back to
        // 0.
        assertEquals(1, practice[0].getSupportFragmentManager().getBackStackEntryCount());
        text.setText("答案错");
        practice[0].findViewById(R.id.bt_feedback_submit).performClick();
        // Three characters are below the five required; the eight characters of the next text
        // pass.
        assertEquals("字数太少，请至少输入5个字", lastToast());
        idle(10);

        text.setText("第一题的答案有误");
        practice[0].findViewById(R.id.bt_feedback_submit).performClick();
        waitFor(() -> practice[0].getSupportFragmentManager().getBackStackEntryCount() == 0
                && server.data().getJSONArray("feedbacks") != null);
        JSONObject kept = server.data().getJSONArray("feedbacks").getJSONObject(0);
        // subjectId holds the question id as a string.
        assertEquals(String.valueOf(id), kept.getString("subjectId"));
        assertEquals("第一题的答案有误", kept.getString("descs"));
        assertEquals("反馈成功，感谢您的宝贵意见", lastToast());

        // A reply that comes after the screen was left is still shown as taken.
        CountDownLatch left = new CountDownLatch(1);
        // Passing null takes out the real handler and returns it; the wrapper then holds each
        // reply until the screen has been left.
        Server.Api real = server.on("40003", "50018", null);
        server.on("40003", "50018", r -> {
            left.await();
            return real.call(r);
        });
        practice[0].findViewById(R.id.ly_lxms_feedback).performClick();
        idle(10);
        ((EditText) practice[0].findViewById(R.id.ed_feedback_content)).setText("第二题的解析不全");
        practice[0].findViewById(R.id.bt_feedback_submit).performClick();
        idle(10);
        ExercisesFeedbackFragment.getInstance().getView().findViewById(R.id.img_back).performClick();
        idle(10);
        // The toast count is read before the release, so the wait ends only on the toast caused by
        // the late reply.
        final int toasts = ShadowToast.shownToastCount();
        left.countDown();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(2, server.data().getJSONArray("feedbacks").size());
        assertEquals("反馈成功，感谢您的宝贵意见", lastToast());
    }

    @Test
    public void questionAnsweredWrongInAnExamIsInWrongPracticeAndCanBeRemoved() throws Exception {
        // An exam on chapter 102 (贷款与税费) with its first question answered wrong.
        Intent examIntent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailActivity.class)
                .putExtra("catalogId", "102").putExtra("subjectNum", "4").putExtra("examinfoId", "null")
                .putExtra("isNewScore", "1").putExtra("examTime", 8);
        final ExamDetailActivity exam = open(ExamDetailActivity.class, examIntent);
        final JazzyViewPager examPager = (JazzyViewPager) exam.findViewById(R.id.guide_jazzy);
        waitFor(() -> examPager.getAdapter() != null && examPager.getChildCount() > 0);
        View examPage = null;
        long wrongId = 0;
        for (int i = 0; i < examPager.getChildCount(); i++) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("ID:(\\d+)").matcher(text(examPager.getChildAt(i), R.id.tv_question));
            // Several pages can be built beside the pager; the one whose left edge equals the
            // pager's scrollX is on screen, and its ID: text gives the question id.
            if (m.find() && examPager.getChildAt(i).getLeft() == examPager.getScrollX()) {
                examPage = examPager.getChildAt(i);
                wrongId = Long.parseLong(m.group(1));
            }
        }
        assertNotNull(examPage);
        answer(examPage, wrongId, false);
        exam.findViewById(R.id.ly_exercise_submit).performClick();
        // The submit click opens a confirmation dialog, and its 确定交卷 button hands in the exam.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定交卷").performClick();
        // The server must then hold exactly one wrong question.
        waitFor(() -> server.data().getJSONArray("wrongQuestions").size() == 1);

        IndexActivity index = open(IndexActivity.class, null);
        RecyclerView cards = practiceCards(index);
        Intent chapters = tapCard(index, cards, 0, R.id.tv_error_exercise);
        assertTrue(chapters.getBooleanExtra("isError", false));
        // Row 1 of the wrong-question chapter list is expected to be chapter 102, the exam's
        // chapter.
        final NewExerciseDetailActivity wrong = openChapter(chapters, 1);
        ExercisesDetailFragment f = questions(wrong);
        assertEquals(1, f.questionBeans.size());
        assertEquals(wrongId, (long) f.questionBeans.get(0).getId());
        assertEquals("移除错题", ((TextView) wrong.findViewById(R.id.tv_suggestion)).getText().toString());

        // On wrong-question practice this button removes the question, as its 移除错题 label shows; a
        // confirmation dialog comes first.
        wrong.findViewById(R.id.ly_exercise_feedback).performClick();
        assertNotNull(inLatestDialog("移除后该题目将不会出现…"));
        inLatestDialog("移除").performClick();
        // Both the server's list and the pager must be emptied before the toast is checked.
        waitFor(() -> server.data().getJSONArray("wrongQuestions").isEmpty()
                && ((JazzyViewPager) wrong.findViewById(R.id.guide_jazzy)).getAdapter().getCount() == 0);
        assertEquals("此章节下无错题", lastToast());
    }

    @Test
    public void backWithAnUnsubmittedAnswerAsks() throws Exception {
        NewExerciseDetailActivity[] practice = new NewExerciseDetailActivity[1];
        ExercisesDetailFragment f = chapterPractice(practice);
        JazzyViewPager pager = (JazzyViewPager) practice[0].findViewById(R.id.guide_jazzy);
        answerCurrent(f, pager, false);
        practice[0].onBackPressed();
        // Going back with an unsubmitted answer asks first; the activity only finishes after 确定退出
        // is clicked.
        assertNotNull(inLatestDialog("练习题需【提交】方可获得积分…"));
        assertFalse(practice[0].isFinishing());

        inLatestDialog("确定退出").performClick();
        assertTrue(practice[0].isFinishing());
    }
}
