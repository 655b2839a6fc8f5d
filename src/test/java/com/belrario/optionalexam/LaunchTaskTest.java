/*
 * Robolectric tests of launching exam tasks, mostly logged in as 100003, with 100002 checking the
 * receiving side. Flows across several screens are driven by hand. follow opens the screen that
 * the last one started, from a parcelled copy of its intent. back later hands that screen's result
 * to its parent through callOnActivityResult and destroys it. Each follow must be matched by a
 * back in reverse order, because back pops the start request that follow only peeked at. Results
 * are parcelled and cached once per finished screen, so a parent that finishes while handling its
 * child's result keeps the result it had at that moment.
 */
package com.belrario.optionalexam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.bean.SwitchRoleBean;
import com.belrario.optionalexam.ui.main.IndexActivity;
import com.belrario.optionalexam.ui.task.activity.CheckOperationActivity;
import com.belrario.optionalexam.ui.task.activity.ExamDetailsActivity;
import com.belrario.optionalexam.ui.task.activity.ExamSelectPersonnelActivity;
import com.belrario.optionalexam.ui.task.activity.ExamTaskActivity;
import com.belrario.optionalexam.ui.task.activity.JkzOperationActivity;
import com.belrario.optionalexam.ui.task.activity.SelectedPersonnelActivity;
import com.belrario.optionalexam.ui.task.activity.TaskNameActivity;
import com.belrario.optionalexam.ui.task.fragment.MyLaunchFragment;
import com.belrario.optionalexam.ui.task.fragment.TaskFragment;
import com.belrario.utils.widget.WheelView.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务 tab, launching side: the tasks I launched, a task's details, deleting, and launching a new exam task.
 */
public class LaunchTaskTest extends AppTest {
    /**
     * Keyed by activity instance. An entry is written once, when a finished screen's result is
     * first read, so later reads get that first copy even if the screen sets a new result
     * afterwards.
     */
    private final Map<Activity, Intent> results = new HashMap<>();

    /** Opens the screen that was started last, which must be of class cls. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Peeks rather than pops the start request, so back can pop that same request later to
        // learn its request code.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Opening from a parcelled copy gives the new screen its own intent object, as a real
        // start would.
        return open(cls, parcelled(intent));
    }

    /**
     * Hands the finished screen's result to the screen that started it, then destroys the finished screen. As
     * the system does, a result is copied when its screen finishes (before the screens above it are destroyed).
     */
    private void back(Activity child, Activity parent) {
        // A result is handed back only from a screen that has called finish.
        assertTrue(child.isFinishing());
        // Pops the parent's pending start request, the one follow peeked at, to get its request
        // code.
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).callOnActivityResult(request.requestCode, shadowOf(child).getResultCode(), resultOf(child));
        // A parent that finished while handling this result has its own result captured now, as
        // the system copies a result when its screen finishes.
        if (parent.isFinishing()) {
            resultOf(parent);
        }
        // Iterates over a copy of opened, so the loop is unaffected if close changes that list.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            if (c.get() == child) {
                close(c);
            }
        }
    }

    private Intent resultOf(Activity finished) {
        if (!results.containsKey(finished)) {
            Intent result = shadowOf(finished).getResultIntent();
            // A missing result intent is cached as null too, so the screen is not read again.
            results.put(finished, result == null ? null : parcelled(result));
        }
        return results.get(finished);
    }

    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        // The parcel is rewound to position 0 so that createFromParcel reads from the start of the
        // written data. recycle then hands the parcel back.
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private void until(Callable<Boolean> cond) throws Exception {
        waitFor(cond);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static int count(ListView list) {
        // Returning -1 when there is no adapter lets wait conditions compare against a count
        // without throwing.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The 我发起的 page of the 任务 tab, loaded with count tasks. */
    private ListView launchedList(IndexActivity index, final int count) throws Exception {
        ((ViewGroup) index.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Tab index 3 is the task tab. The last TaskFragment in the manager is used, and finding
        // none would throw at getView.
        TaskFragment task = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                task = (TaskFragment) f;
            }
        }
        // tv_launch switches to the launched page. That page is reached through
        // MyLaunchFragment.getInstance, and its view exists only after the switch.
        task.getView().findViewById(R.id.tv_launch).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyLaunchFragment.getInstance().getView() != null;
            }
        });
        final ListView list = (ListView) MyLaunchFragment.getInstance().getView().findViewById(R.id.listView);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(list) == count;
            }
        });
        return list;
    }

    @Test
    public void launchedListShowsTasksAndOpensDetails() throws Exception {
        loginAs("100003");
        IndexActivity index = open(IndexActivity.class, null);
        ListView list = launchedList(index, 4);
        // newest first: 新年投诉处理考核 has not started, 十一月房贷政策考核 has ended with one passed
        assertEquals("新年投诉处理考核", rowText(list, 0, R.id.tv_name));
        assertEquals("2026-12-10", rowText(list, 0, R.id.tv_time));
        assertEquals("未开始", rowText(list, 0, R.id.tv_state));
        // Row 0 reports two people due to take the exam. The launch test below expects the same
        // phrasing for its new task.
        assertEquals("应考试人数：2人", rowText(list, 0, R.id.tv_describe));
        assertEquals("进行中", rowText(list, 1, R.id.tv_state));
        assertEquals("已结束", rowText(list, 3, R.id.tv_state));
        // Row 3, which has ended, reports how many people passed.
        assertEquals("已通过：1人", rowText(list, 3, R.id.tv_prompt));

        // Tapping row 3 starts ExamDetailsActivity for a result from the main screen, so follow
        // reads the request from index.
        list.performItemClick(null, 3, 3);
        final ExamDetailsActivity details = follow(index, ExamDetailsActivity.class);
        final ListView persons = (ListView) details.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // There are two rows: a header describing the task at position 0, then one row per
                // person.
                return count(persons) == 2;
            }
        });
        View head = persons.getAdapter().getView(0, null, persons);
        assertEquals("十一月房贷政策考核", text(head, R.id.tv_name));
        assertEquals("2026/11/01 09:00", text(head, R.id.tv_starttime));
        assertEquals("2026/11/30 18:00", text(head, R.id.tv_deadline));
        assertEquals("1", text(head, R.id.tv_throughnumber));
        assertEquals("张伟", rowText(persons, 1, R.id.tv_name));
        assertEquals("已通过", rowText(persons, 1, R.id.tv_state));
        assertEquals("最高分：100", rowText(persons, 1, R.id.tv_score));
    }

    @Test
    public void longPressDeletesTaskAfterConfirming() throws Exception {
        loginAs("100003");
        final ListView list = launchedList(open(IndexActivity.class, null), 4);
        // The long-click listener is called directly, with no view, for the top row, 新年投诉处理考核.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog title is matched together with its surrounding newlines.
        assertEquals("\n确定删除该考试任务吗？\n", text(confirm.getWindow().getDecorView(), R.id.txt_title));
        // btn_pos confirms. The delete then shrinks the list from 4 rows to 3.
        confirm.findViewById(R.id.btn_pos).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(list) == 3;
            }
        });
        assertEquals("删除成功", lastToast());
        assertEquals("客户接待礼仪抽考", rowText(list, 0, R.id.tv_name));
        // The server must drop both the task with id 3 and every person entry linked to it.
        for (Object t : server.list("tasks")) {
            assertFalse(((JSONObject) t).getIntValue("id") == 3);
        }
        for (Object p : server.list("taskPersons")) {
            assertFalse(((JSONObject) p).getIntValue("taskId") == 3);
        }
    }

    @Test
    public void formRefusesIncompleteTask() throws Exception {
        loginAs("100003");
        ExamTaskActivity form = open(ExamTaskActivity.class, null);
        View next = form.findViewById(R.id.tv_green_submit);
        // Each submit tap stops at the first empty or invalid field. The fields are therefore
        // filled in the order they are checked: name, content, answer display, deadline, then the
        // counts and the exam time.
        next.performClick();
        assertEquals("任务名称不能为空", lastToast());
        setName(form, "年终考核");
        next.performClick();
        assertEquals("请添加考试内容", lastToast());
        addSystemContent(form, "置业顾问", "专业知识", "房产交易基础");
        next.performClick();
        assertEquals("请选择是否显示答案及解析", lastToast());
        form.findViewById(R.id.task_rb_show).performClick();
        next.performClick();
        assertEquals("请选择截止时间", lastToast());
        pickDeadline(form, 1);
        ((EditText) form.findViewById(R.id.et_number)).setText("3");
        ((EditText) form.findViewById(R.id.et_allow_num)).setText("2");
        ((EditText) form.findViewById(R.id.et_score)).setText("60");
        // Three consecutive exams against two allowed attempts are refused.
        next.performClick();
        assertEquals("连续考试次数不能大于允许考试次数", lastToast());
        ((EditText) form.findViewById(R.id.et_number)).setText("1");
        ((EditText) form.findViewById(R.id.examTime)).setText("20");
        // With the counts corrected, an exam time of 20 is refused.
        next.performClick();
        assertEquals("单次考试时长只能填写大于30", lastToast());
        // No refused tap started the next screen.
        assertNull(shadowOf(form).peekNextStartedActivityForResult());
    }

    @Test
    public void editingSystemContentReplacesTheEditedRow() throws Exception {
        loginAs("100003");
        ExamTaskActivity form = open(ExamTaskActivity.class, null);
        addSystemContent(form, "置业顾问", "专业知识", "房产交易基础");
        addSystemContent(form, "置业顾问", "服务规范", "客户接待礼仪");
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_exam_content);
        // brn_edit on row 1 reopens the content screen for that row.
        rows.getChildAt(1).findViewById(R.id.brn_edit).performClick();
        JkzOperationActivity jkz = follow(form, JkzOperationActivity.class);
        chooseChain(jkz, "置业顾问", "服务规范", "投诉处理");
        jkz.findViewById(R.id.tv_green_submit).performClick();
        // The edited row is replaced in place: there are still two rows, and the second now reads
        // 投诉处理.
        back(jkz, form);
        assertEquals(2, rows.getChildCount());
        assertEquals("房产交易基础", text(rows.getChildAt(0), R.id.tv_chapter));
        assertEquals("投诉处理", text(rows.getChildAt(1), R.id.tv_chapter));
    }

    @Test
    public void launchingTaskToTwoPeopleListsItForBoth() throws Exception {
        loginAs("100003");
        IndexActivity index = open(IndexActivity.class, null);
        final ListView launched = launchedList(index, 4);
        // bt_newexam starts the task form for a result from the main screen, so follow reads the
        // request from index.
        MyLaunchFragment.getInstance().getView().findViewById(R.id.bt_newexam).performClick();
        ExamTaskActivity form = follow(index, ExamTaskActivity.class);
        setName(form, "年终业务考核");
        addSystemContent(form, "置业顾问", "专业知识", "贷款与税费");
        // task_rb_hint is the choice that is stored as analyzeFlag "0" below.
        form.findViewById(R.id.task_rb_hint).performClick();
        pickDeadline(form, 1);
        ((EditText) form.findViewById(R.id.et_number)).setText("1");
        ((EditText) form.findViewById(R.id.et_score)).setText("80");
        ((EditText) form.findViewById(R.id.et_allow_num)).setText("3");
        ((EditText) form.findViewById(R.id.examTime)).setText("30");
        // A complete form moves on to choosing people.
        form.findViewById(R.id.tv_green_submit).performClick();

        final ExamSelectPersonnelActivity select = follow(form, ExamSelectPersonnelActivity.class);
        final ListView people = ((PullToRefreshListView) select.findViewById(R.id.listview)).getRefreshableView();
        // the manager's working people (赵敏 has left), after the list header
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(people) == 3;
            }
        });
        // Position 0 is the list header, so positions 1 and 2 pick two people.
        people.performItemClick(null, 1, 1);
        people.performItemClick(null, 2, 2);
        final TextView selected = (TextView) select.findViewById(R.id.tv_selected_number);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return selected.getText().toString().equals("已选择2人");
            }
        });
        selected.performClick();
        SelectedPersonnelActivity review = follow(select, SelectedPersonnelActivity.class);
        assertEquals("已选择(2)", text(review.getWindow().getDecorView(), R.id.tv_title));
        // rl_right closes the selected-people screen. back returns its result, and the count still
        // reads 已选择2人.
        review.findViewById(R.id.rl_right).performClick();
        back(review, select);
        assertEquals("已选择2人", selected.getText().toString());

        select.findViewById(R.id.tv_green_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming sends the task, and the select screen finishes once the server accepts it.
        confirm.findViewById(R.id.btn_pos).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return select.isFinishing();
            }
        });
        // Handing select's result to the form makes the form finish as well.
        back(select, form);
        assertTrue(form.isFinishing());

        // The newest task is the last entry in the server's task list.
        JSONObject task = (JSONObject) server.list("tasks").get(server.list("tasks").size() - 1);
        assertEquals("年终业务考核", task.getString("taskName"));
        assertEquals("贷款与税费", task.getString("tkName"));
        assertEquals("0", task.getString("analyzeFlag"));
        // 109 reloads my launched list
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(launched) == 5;
            }
        });
        assertEquals("年终业务考核", rowText(launched, 0, R.id.tv_name));
        assertEquals("应考试人数：2人", rowText(launched, 0, R.id.tv_describe));

        // Closes every screen before switching user, iterating over a copy in case close changes
        // opened.
        for (ActivityController<?> c : new ArrayList<>(opened)) {
            close(c);
        }
        loginAs("100002");
        final IndexActivity employee = open(IndexActivity.class, null);
        ((ViewGroup) employee.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // The employee's list view is absent until the tab has built it, hence the null check
        // before counting its 3 rows.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View list = employee.findViewById(R.id.listview);
                return list != null && count((ListView) list) == 3;
            }
        });
        ListView received = (ListView) employee.findViewById(R.id.listview);
        assertEquals("年终业务考核", rowText(received, 0, R.id.tv_name));
        assertEquals("发起人：王强", rowText(received, 0, R.id.tv_createname));
    }

    @Test
    public void entryTimeFilterListsOnlyRecentlyEnteredPeople() throws Exception {
        // Entry dates are set before login so the list loads them: 100002 entered ten days ago,
        // and 100001 long before that.
        Calendar recent = Calendar.getInstance();
        recent.add(Calendar.DATE, -10);
        server.user("100002").put("entryDate", new SimpleDateFormat("yyyy-MM-dd").format(recent.getTime()));
        server.user("100001").put("entryDate", "2015-03-02");
        loginAs("100003");
        final ExamSelectPersonnelActivity select = open(ExamSelectPersonnelActivity.class, null);
        final ListView people = ((PullToRefreshListView) select.findViewById(R.id.listview)).getRefreshableView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(people) == 3;
            }
        });
        // layout_date opens the filter; type row 0 with value row 1 gives 入职时间 一个月.
        select.findViewById(R.id.layout_date).performClick();
        ListView types = (ListView) select.findViewById(R.id.lv_type);
        types.performItemClick(null, 0, 0);
        ListView values = (ListView) select.findViewById(R.id.lv_value);
        values.performItemClick(null, 1, 1);
        assertEquals("入职时间 一个月", text(select.getWindow().getDecorView(), R.id.tv_date));
        // After filtering, two rows remain: the header and the one person who entered within a
        // month.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(people) == 2;
            }
        });
        assertEquals("李娜", text(people.getAdapter().getView(1, null, people), R.id.tv_name));
    }

    private void setName(ExamTaskActivity form, String name) {
        // The name is entered on its own screen, and back carries it to the form's tv_taskname.
        form.findViewById(R.id.layout_taskname).performClick();
        TaskNameActivity taskName = follow(form, TaskNameActivity.class);
        ((EditText) taskName.findViewById(R.id.et_name)).setText(name);
        taskName.findViewById(R.id.tv_green_submit).performClick();
        back(taskName, form);
        assertEquals(name, text(form.getWindow().getDecorView(), R.id.tv_taskname));
    }

    /** 添加考试内容 → 系统题库: role, dimension and chapter, then 保存. */
    private void addSystemContent(ExamTaskActivity form, String role, String dimension, String chapter) throws Exception {
        form.findViewById(R.id.btn_add_content).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // 系统题库 is found by its text in the latest dialog and tapped to start the content screen.
        withText(sheet.getWindow().getDecorView(), "系统题库").performClick();
        JkzOperationActivity jkz = follow(form, JkzOperationActivity.class);
        chooseChain(jkz, role, dimension, chapter);
        jkz.findViewById(R.id.tv_green_submit).performClick();
        back(jkz, form);
    }

    /** The role row of the content screen: role, then dimension, then chapter and 完成. */
    private void chooseChain(JkzOperationActivity jkz, String role, String dimension, String chapter) throws Exception {
        jkz.findViewById(R.id.layout_role).performClick();
        CheckOperationActivity roles = follow(jkz, CheckOperationActivity.class);
        // Each pick returns the level it started next: roles lead to dimensions, and dimensions
        // lead to chapters. At the chapter level nothing further starts.
        CheckOperationActivity dimensions = pick(roles, role);
        CheckOperationActivity chapters = pick(dimensions, dimension);
        pick(chapters, chapter);
        // Only the chapter level needs its own submit tap. The back calls then run from the
        // deepest level up, and each parent finishes as it receives its child's result, which
        // back's isFinishing check requires.
        chapters.findViewById(R.id.tv_green_submit).performClick();
        back(chapters, dimensions);
        back(dimensions, roles);
        back(roles, jkz);
        assertEquals(chapter, text(jkz.getWindow().getDecorView(), R.id.tv_chapter));
    }

    /**
     * Taps the row named name once the level has loaded, or, when that row is already ticked (the level opens
     * with the last choice), goes on with 下一步; returns the next level it opened, if any.
     */
    private CheckOperationActivity pick(CheckOperationActivity level, String name) throws Exception {
        // The type extra names the level (1 roles, 2 dimensions, 3 chapters), with 2 as the
        // default. It selects the static map of ids already ticked at that level.
        int type = level.getIntent().getIntExtra("type", 2);
        Map<Integer, ?> ticked = type == 1 ? CheckOperationActivity.roleMap
                : type == 2 ? CheckOperationActivity.examDimesionalityMap : CheckOperationActivity.chapterMap;
        final ListView list = (ListView) level.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(list) > 0;
            }
        });
        for (int i = 0; i < count(list); i++) {
            if (name.equals(rowText(list, i, R.id.tv_name))) {
                // The peeked request is remembered so that a new start after the tap can be told
                // apart by identity.
                ShadowActivity.IntentForResult last = shadowOf(level).peekNextStartedActivityForResult();
                Object row = list.getAdapter().getItem(i);
                // Role rows are SwitchRoleBean and other rows are RangeBean.ChapterListEntity.
                // Each row's id is looked up in the ticked map.
                int id = type == 1 ? ((SwitchRoleBean) row).getId() : ((RangeBean.ChapterListEntity) row).getId();
                // An unticked row is tapped. A ticked row at role or dimension level is left alone
                // and the submit button is pressed instead. A ticked chapter is left as it is.
                if (!ticked.containsKey(id)) {
                    list.performItemClick(null, i, i);
                } else if (type != 3) {
                    level.findViewById(R.id.tv_green_submit).performClick();
                }
                // If no new start request appeared, this level opened nothing and null is
                // returned; otherwise the new level is followed.
                return shadowOf(level).peekNextStartedActivityForResult() == last ? null : follow(level, CheckOperationActivity.class);
            }
        }
        // A name missing from the loaded level fails the test.
        throw new AssertionError("no row " + name);
    }

    /** Picks a deadline years ahead on the wheels and confirms. */
    private void pickDeadline(ExamTaskActivity form, int years) throws Exception {
        // The date wheels appear in the form's own window after the tap, so the decor view is
        // polled for the year wheel.
        form.findViewById(R.id.layout_deadline).performClick();
        final View decor = form.getWindow().getDecorView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return decor.findViewById(R.id.year) != null;
            }
        });
        WheelView year = (WheelView) decor.findViewById(R.id.year);
        // The wheel moves forward by years from its current item, which the check below expects to
        // be the current year.
        year.setCurrentItem(year.getCurrentItem() + years);
        decor.findViewById(R.id.tv_determines).performClick();
        // For example, with years 1 the deadline text must start with next year's number followed
        // by a slash.
        String expected = (Calendar.getInstance().get(Calendar.YEAR) + years) + "/";
        assertTrue(text(decor, R.id.tv_deadline).startsWith(expected));
    }
}
