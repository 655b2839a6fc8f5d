/*
 * Collects the settings of one exam task (name, question-bank type, start mode and times, pass
 * rules, per-attempt duration, answer-display flag and a list of exam-content entries) and hands
 * them in a SaveExamTask to ExamSelectPersonnelActivity. Each choice is made in a separate picker
 * activity started with its own request code. onActivityResult reads the returned selection maps
 * and writes the display text back into the views, the id strings and saveExamTask, clearing any
 * choices that depend on the one that changed. Content entries live in taskExamContentList, and
 * initLayout rebuilds both the on-screen rows and examTaskQuestionList from it, so every change to
 * that list is followed by initLayout. The role, dimension, chapter and question-bank selections
 * are static maps that outlive the instance until onDestroy clears them.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamTaskQuestionBean;
import com.belrario.optionalexam.bean.MyQuestionbankBean;
import com.belrario.optionalexam.bean.QuestionsOptionBean;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.bean.SwitchRoleBean;
import com.belrario.optionalexam.bean.TaskExamContentBean;
import com.belrario.optionalexam.bean.TimeBean;
import com.belrario.optionalexam.parameter.SaveExamTask;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.optionalexam.ui.home.fragment.SelectDateFragment;
import com.belrario.utils.DateUtil;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.ActionSheetDialog;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces, so this one instance handles every row click and the
 * answer-display radio group.
 */
public class ExamTaskActivity extends BaseFragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Only one of these is visible at a time, chosen from the question-bank type returned with
     * request code 665; both are hidden while that label still shows the "please select"
     * placeholder.
     */
    private LinearLayout layout_jkz, layout_tk;                                //系统题库、我的题库内容容器
    /**
     * These four codes go out as the "type" extra to CheckOperationActivity, which receives the
     * matching map extra alongside them.
     */
    public static final int ROLE = 1;
    public static final int EXAMDIMESIONALITY = 2;
    public static final int CHAPTER = 3;
    public static final int MYQUESTIONBANK = 4;
    /**
     * Shared by every launch path and overwritten before each startActivityForResult, so it only
     * ever holds the most recent request.
     */
    private Intent intent;
    /**
     * Seeded in initView with key 1 as the system bank. The 665 result replaces the whole map, and
     * appendStr joins its names into the question-bank label.
     */
    private Map<Integer, QuestionsOptionBean> questionsOptionMap = new HashMap<>();    //题库
    /**
     * Holds the chosen start-mode option. It is pre-filled with key 1 only when the layout's
     * initial label already reads the immediate-start text.
     */
    private Map<Integer, QuestionsOptionBean> timeOptionMap = new HashMap<>();         //时间
    /**
     * Static, so it is shared by all instances of this activity and keeps its contents across
     * recreation until onDestroy clears it. It is sent out as a Serializable extra and replaced by
     * the map that comes back.
     */
    private static Map<Integer, SwitchRoleBean> roleMap = new HashMap<>();             //角色
    /**
     * Public and static like the chapter map below. Both are cleared whenever an upstream choice
     * (role or bank type) changes, because their entries depend on that choice.
     */
    public static Map<Integer, RangeBean.ChapterListEntity> examDimesionalityMap = new HashMap<>();  //考试维度
    public static Map<Integer, RangeBean.ChapterListEntity> chapterMap = new HashMap<>();            //考试章节
    private static Map<Integer, MyQuestionbankBean> questionbankMap = new HashMap<>();  //我的题库

    /**
     * Boxed view id of the time row that last opened the date picker. The shared date callback
     * compares it with the start-time row id to decide which field to fill.
     */
    private Integer selectId;       //时间选择
    /**
     * Comma-joined id strings built by the append methods. An empty roleId blocks the dimension
     * picker, and an empty examdimesionalityId blocks the chapter picker.
     */
    private String questionId = "", roleId = "", examdimesionalityId = "", chapterId = "";        //科目多选ID
    /**
     * Built lazily on the first add-content click and reused afterwards, so its two sheet items
     * and their listeners are created only once.
     */
    private ActionSheetDialog changeOrDelDialog;                                          //底部弹出框
    /**
     * Accumulates every setting as the user picks it; onClick for the next-step button copies in
     * the remaining free-text fields just before sending it on.
     */
    private SaveExamTask saveExamTask = new SaveExamTask();                            //发布考试任务数据

    private ScrollView scrollView;

    private RelativeLayout layout_top;                         //上方控件容器
    private ImageView img_back;                                //返回
    private TextView tv_green_submit, tv_title;                //下步按钮
    private RelativeLayout layout_taskname, layout_selectquestionbank,
            layout_selecttime, layout_examcontentdimension,
            layout_chapter, layout_starttime, layout_deadline, layout_role;
    private EditText et_number, et_score, et_allow_num;
    private EditText examTime;
    private TextView tv_taskname, tv_questionbank, tv_selecttime,
            tv_starttime, tv_deadline, tv_roledescribe,
            tv_examcontentdimension, tv_chapter, tv_tk;   //内容控件

    /**
     * Source list for the content rows. Each bean's position is rewritten to its index on every
     * initLayout, and edit and delete rely on that index.
     */
    private  List<TaskExamContentBean> taskExamContentList = new ArrayList<>();

    private LinearLayout llExamContent;
    private Button btnAddContent;
    private RadioGroup radioGroup;

    /**
     * Derived from taskExamContentList by initLayout, one request bean per row. It is serialized
     * to JSON on the next step, and checkEmpty refuses an empty list.
     */
    private List<ExamTaskQuestionBean> examTaskQuestionList = new ArrayList<>();
    /**
     * Tells the 669 result handler whether to append a new entry (true) or replace the entry at
     * the returned position (false). The add-content sheet sets it to true, and the row edit
     * button sets it to false.
     */
    private boolean isAdd = true;                  //添加标记
    /**
     * Set by almost every change the user makes. The back button and back key read it to choose
     * between a confirmation dialog and an immediate finish.
     */
    private boolean isEdit = false;                 //编辑标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before views are looked up, views must be bound before initView
        // touches them, and listeners come last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examtask);
        findViewById();
        initView();
        initListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {   //点击空白处收起软键盘
        // Asks the input method to hide using the window token of each of the three number fields
        // in turn.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_number.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_score.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_allow_num.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    /**
     * 控件实例化
     */
    @Override
    protected void findViewById() {
        // Each cast must match the view type declared in activity_examtask, or it throws
        // ClassCastException.
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        layout_selectquestionbank = (RelativeLayout) findViewById(R.id.layout_selectquestionbank);
        layout_selecttime = (RelativeLayout) findViewById(R.id.layout_selecttime);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_green_submit = (TextView) findViewById(R.id.tv_green_submit);
        tv_taskname = (TextView) findViewById(R.id.tv_taskname);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout_taskname = (RelativeLayout) findViewById(R.id.layout_taskname);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layout_examcontentdimension = (RelativeLayout) findViewById(R.id.layout_examcontentdimension);
        layout_chapter = (RelativeLayout) findViewById(R.id.layout_chapter);
        layout_starttime = (RelativeLayout) findViewById(R.id.layout_starttime);
        layout_deadline = (RelativeLayout) findViewById(R.id.layout_deadline);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_questionbank = (TextView) findViewById(R.id.tv_questionbank);
        tv_selecttime = (TextView) findViewById(R.id.tv_selecttime);
        layout_role = (RelativeLayout) findViewById(R.id.layout_role);
        layout_jkz = (LinearLayout) findViewById(R.id.layout_jkz);
        layout_tk = (LinearLayout) findViewById(R.id.layout_tk);
        tv_roledescribe = (TextView) findViewById(R.id.tv_roledescribe);
        tv_examcontentdimension = (TextView) findViewById(R.id.tv_examcontentdimension);
        tv_chapter = (TextView) findViewById(R.id.tv_chapter);
        et_number = (EditText) findViewById(R.id.et_number);
        et_score = (EditText) findViewById(R.id.et_score);
        et_allow_num = (EditText) findViewById(R.id.et_allow_num);
        tv_tk = (TextView) findViewById(R.id.tv_tk);
        llExamContent = (LinearLayout) findViewById(R.id.ll_exam_content);
        btnAddContent = (Button) findViewById(R.id.btn_add_content);
        examTime = (EditText) findViewById(R.id.examTime);
        radioGroup = (RadioGroup) findViewById(R.id.task_rb);
    }

    /**
     * 控件数值控制
     */
    @Override
    protected void initView() {
        //共用控件
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        // Title and green next-step button are configured here because the header layout is shared
        // and starts without this screen's text.
        tv_title.setText(getString(R.string.str_examtask));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_green_submit.setText(getString(R.string.str_nextstep));
        tv_green_submit.setVisibility(View.VISIBLE);

        // Posts an empty message delayed by 100 ms; fullScrollHandler then makes the number fields
        // focusable, after the rest of the initial setup has run.
        fullScrollHandler.sendEmptyMessageDelayed(0,100);

        //题库分类
        questionsOptionMap.put(1, new QuestionsOptionBean(1, "系统题库"));
        // Type "1" pairs with the default key-1 system bank option seeded just above. The 665
        // result switches it to "2" for "my question bank".
        saveExamTask.setType("1");

        // The label text comes from the layout, so this branch depends on the layout's initial
        // string. When it matches, the immediate option is preselected and the start-time row is
        // disabled so it cannot be changed.
        if ("立即开始".equals(tv_selecttime.getText().toString())) {
            QuestionsOptionBean startNowOption = new QuestionsOptionBean();
            startNowOption.setId(1);
            startNowOption.setName("立即开始");
            timeOptionMap.put(1, startNowOption);
            layout_starttime.setEnabled(false);
        }
        // The current time is formatted with seconds and then cut to minutes, because checkEmpty
        // parses the start time with "yyyy/MM/dd HH:mm". For example, a value ending in 09:05:42
        // is shown and stored as 09:05.
        String accumulationTimes = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss");  //当前时间
        tv_starttime.setText(DateUtils.changeDateStyle(accumulationTimes, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
        tv_starttime.setTextColor(getResources().getColor(R.color.text_color_describe));
        // KsSet "1" marks immediate start. The 663 handler sets "2" when another option is picked
        // and clears the start time.
        saveExamTask.setStarttime(tv_starttime.getText().toString());        //立即开始时间
        saveExamTask.setKsSet("1");
        // Creates the one date-picker fragment that both time rows show. It must exist before
        // either row is clicked, since onClick calls show on it directly.
        showSelectDateView();
    }

    /**
     * 控件监听
     */
    @Override
    protected void initListener() {
        // Every clickable area routes to the single onClick below, which switches on the view id.
        img_back.setOnClickListener(this);
        tv_green_submit.setOnClickListener(this);
        layout_taskname.setOnClickListener(this);
        layout_selectquestionbank.setOnClickListener(this);
        layout_selecttime.setOnClickListener(this);
        layout_examcontentdimension.setOnClickListener(this);
        layout_chapter.setOnClickListener(this);
        layout_starttime.setOnClickListener(this);
        layout_deadline.setOnClickListener(this);
        layout_role.setOnClickListener(this);
        layout_tk.setOnClickListener(this);
        btnAddContent.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each picker uses its own request code, which onActivityResult branches on: 661
        // dimension, 662 chapter, 663 start mode, 664 role, 665 bank type, 666 task name, 667 my
        // bank, 668 personnel step, 669 system-bank content.
        switch (v.getId()) {
            case R.id.layout_role:                  //角色切换
                intent = new Intent(this, CheckOperationActivity.class);
                intent.putExtra("type", ROLE);
                // The picker's title is whatever the prompt label beside the row currently shows.
                intent.putExtra("title", ((TextView) findViewById(R.id.tv_role_prompt)).getText().toString());
                intent.putExtra("parentId", "");
                // The current selection goes out as a Serializable map so the picker can show it
                // pre-checked. The map it returns replaces the static field.
                intent.putExtra("roleMap", (Serializable) roleMap);
                startActivityForResult(intent, 664);
                break;
            case R.id.layout_taskname:          //任务名称
                intent = new Intent(this, TaskNameActivity.class);
                // The prompt string means no name has been entered yet, so only a real name is
                // sent to the editor.
                if (!getString(R.string.str_fillintaskname_prompt).equals(tv_taskname.getText().toString()))
                    intent.putExtra("name", tv_taskname.getText().toString());
                startActivityForResult(intent, 666);
                break;
            case R.id.btn_add_content:
                // The sheet is created only if the field is still null. Later clicks reuse the
                // cached dialog together with its listeners.
                if (changeOrDelDialog == null) {
                    changeOrDelDialog = new ActionSheetDialog(this)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addSheetItem("系统题库", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Marks the coming 669 result as a new entry, so the
                                            // handler appends it instead of replacing by position.
                                            isAdd = true;
                                            intent = new Intent(ExamTaskActivity.this, JkzOperationActivity.class);
                                            // Type 0 opens the content picker in add mode with no
                                            // position. The row edit path sends type 1 plus the
                                            // entry's position.
                                            intent.putExtra("type", 0);
                                            intent.putExtra("examDimesionalityMap", (Serializable) examDimesionalityMap);
                                            intent.putExtra("questionbankMap", (Serializable) questionbankMap);
                                            intent.putExtra("roleMap", (Serializable) roleMap);
                                            intent.putExtra("chapterMap", (Serializable) chapterMap);
                                            startActivityForResult(intent, 669);
                                        }
                                    }).addSheetItem("我的题库", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Shares request code 667 with the my-bank row below,
                                            // so both paths end in the same merge through
                                            // appendQuestionbankName.
                                            isAdd = true;
                                            intent = new Intent(ExamTaskActivity.this, CheckOperationActivity.class);
                                            intent.putExtra("type", MYQUESTIONBANK);
                                            intent.putExtra("title", ((TextView) findViewById(R.id.tv_tk_prompt)).getText().toString());
                                            intent.putExtra("parentId", "");
                                            intent.putExtra("questionbankMap", (Serializable) questionbankMap);
                                            startActivityForResult(intent, 667);
                                        }
                                    }).builder();
                    changeOrDelDialog.setCancelColor(this.getResources().getColor(R.color.color_E03236));
                }
                changeOrDelDialog.show();
                break;
            case R.id.layout_selectquestionbank:    //选择题库
                intent = new Intent(this, SelectOperationActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", ((TextView) findViewById(R.id.tv_selectquestionbank_prompt)).getText().toString());
                intent.putExtra("map", (Serializable) questionsOptionMap);
                startActivityForResult(intent, 665);
                break;
            case R.id.layout_examcontentdimension:  //选择考试内容维度
                // Dimensions are listed under the chosen roles (roleId is sent as parentId), so
                // without a role the click shows a toast and returns without launching.
                if (StringUtils.isEmpty(roleId)) {
                    ToastUtils.showMessage("请选择角色", getApplicationContext());
                    return;
                }
                intent = new Intent(this, CheckOperationActivity.class);
                intent.putExtra("type", EXAMDIMESIONALITY);
                intent.putExtra("title", ((TextView) findViewById(R.id.tv_examcontentdimension_prompt)).getText().toString());
                intent.putExtra("parentId", roleId);
                intent.putExtra("examDimesionalityMap", (Serializable) examDimesionalityMap);
                startActivityForResult(intent, 661);
                break;
            case R.id.layout_chapter:       //选择章节
                // Chapters are listed under the chosen dimensions, so an empty dimension id string
                // stops here with a toast.
                if (StringUtils.isEmpty(examdimesionalityId)) {
                    ToastUtils.showMessage("请选择考试纬度", getApplicationContext());
                    return;
                }
                intent = new Intent(this, CheckOperationActivity.class);
                intent.putExtra("type", CHAPTER);
                intent.putExtra("title", ((TextView) findViewById(R.id.tv_chapter_prompt)).getText().toString());
                intent.putExtra("parentId", examdimesionalityId);
                intent.putExtra("chapterMap", (Serializable) chapterMap);
                startActivityForResult(intent, 662);
                break;
            case R.id.layout_tk:           //选择我的题库
                intent = new Intent(this, CheckOperationActivity.class);
                intent.putExtra("type", MYQUESTIONBANK);
                intent.putExtra("title", ((TextView) findViewById(R.id.tv_tk_prompt)).getText().toString());
                intent.putExtra("parentId", "");
                intent.putExtra("questionbankMap", (Serializable) questionbankMap);
                startActivityForResult(intent, 667);
                break;
            case R.id.layout_selecttime:    //选择时间
                intent = new Intent(this, SelectOperationActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", ((TextView) findViewById(R.id.tv_selecttime_prompt)).getText().toString());
                // The start-mode map is sent so the single-choice picker can show the current
                // option.
                intent.putExtra("map", (Serializable) timeOptionMap);
                intent.putExtra("map", (Serializable) timeOptionMap);
                startActivityForResult(intent, 663);
                break;
            case R.id.layout_starttime:     //开始时间
                // Records which row opened the picker, because both rows share one fragment and
                // one callback.
                selectId = R.id.layout_starttime;
                selectDateFragment.show(getSupportFragmentManager(), "selectDateFragment");
                break;
            case R.id.layout_deadline:      //结束时间
                selectId = R.id.layout_deadline;
                selectDateFragment.show(getSupportFragmentManager(), "selectDateFragment");
                break;
            case R.id.tv_green_submit:          //下步
                // checkEmpty runs first. Only when every check passes are the free-text values
                // copied into saveExamTask and the content list serialized to JSON with fastjson.
                if (checkEmpty()) {
                    // examTaskQuestionList is rebuilt by initLayout, so it reflects
                    // taskExamContentList as of the last rebuild.
                    saveExamTask.setTaskExaminations(JSON.toJSONString(examTaskQuestionList));
                    saveExamTask.setPassCount(et_number.getText().toString().trim());
                    saveExamTask.setPassScore(et_score.getText().toString().trim());
                    saveExamTask.setPermitCount(et_allow_num.getText().toString().trim());
                    saveExamTask.setExamTime(examTime.getText().toString().trim());
                    intent = new Intent(this, ExamSelectPersonnelActivity.class);
                    intent.putExtra("saveExamTask", saveExamTask);
                    // Any result that comes back with data under code 668 finishes this activity
                    // as well.
                    startActivityForResult(intent, 668);
                }
                break;
            case R.id.img_back:                 //返回
                // An edited form asks for confirmation first; an untouched form simply finishes.
                if (isEdit) {
                    onBack();
                } else
                    finish();
                break;
        }
    }

    /**
     * Shows a two-button dialog: the positive button finishes the activity, and the negative
     * button's listener has an empty body, so nothing else is discarded or saved either way.
     */
    public void onBack() {
        final IOSAlertDialog alertDialog = new IOSAlertDialog(this);
        alertDialog.setShowMsg(false);
        alertDialog.builder().
                setTitle("\n返回将清空当前数据哦\n确认返回?")
                .setMsg("")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Binds the child views of one inflated item_exam_content row so initLayout can fill them. It
     * is an inner class and keeps a reference to the activity.
     */
    public class TaskExamContent {

        public TextView tvRole;
        public TextView tvKswd;
        public TextView tvChapter;
        public TextView tvCount;
        public TextView tvTaskName;
        public TextView tvQuestionName;
        public Button brnEdit;
        public Button brnDelete;
        public RelativeLayout llSystemQuestion;
        public LinearLayout llMyQuestion;

        public TaskExamContent(View view) {
            this.tvRole = (TextView) view.findViewById(R.id.tv_role);
            this.tvKswd = (TextView) view.findViewById(R.id.tv_kswd);
            this.tvChapter = (TextView) view.findViewById(R.id.tv_chapter);
            this.tvCount = (TextView) view.findViewById(R.id.tv_count);
            this.tvTaskName = (TextView) view.findViewById(R.id.tv_task_name);
            this.tvQuestionName = (TextView) view.findViewById(R.id.tv_question_name);
            this.brnEdit = (Button) view.findViewById(R.id.brn_edit);
            this.brnDelete = (Button) view.findViewById(R.id.btn_delete);
            this.llSystemQuestion = (RelativeLayout) view.findViewById(R.id.ll_system_question);
            this.llMyQuestion = (LinearLayout) view.findViewById(R.id.ll_my_question);
        }
    }

    /**
     * Rebuilds the content area from taskExamContentList: it empties the container and
     * examTaskQuestionList, then inflates one row and builds one request bean per entry. An
     * exception is only printed, leaving the rows and beans built up to that point.
     */
    private void initLayout() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            llExamContent.removeAllViews();
            examTaskQuestionList.clear();
            for (int i = 0; i < taskExamContentList.size(); i++) {
                TaskExamContentBean itemBean = taskExamContentList.get(i);
                View view = layoutInflater.inflate(R.layout.item_exam_content, null);
                // Positions are rewritten on every rebuild. For example, after deleting index 1 of
                // three entries, the former index 2 becomes 1, and the next edit or delete uses
                // that new value.
                itemBean.setPosition(i);
                // Each row's id is its index in the list.
                view.setId(i);
                TaskExamContent taskExamContent = new TaskExamContent(view);
                ExamTaskQuestionBean examTaskQuestionBean = new ExamTaskQuestionBean();
                // Role, chapter and dimension are each optional. A missing part leaves its label
                // as inflated and its id unset in the request bean.
                if (itemBean.getSwitchRoleBean() != null) {
                    examTaskQuestionBean.setRoleId(itemBean.getSwitchRoleBean().getId());
                    taskExamContent.tvRole.setText(itemBean.getSwitchRoleBean().getName());
                }
                if (itemBean.getChapterListEntity() != null) {
                    examTaskQuestionBean.setCatalogId(itemBean.getChapterListEntity().getId());
                    taskExamContent.tvChapter.setText(itemBean.getChapterListEntity().getName());
                    taskExamContent.tvCount.setText(itemBean.getChapterListEntity().getSubjectNumber());
                }
                if (itemBean.getKswdListEntity() != null) {
                    examTaskQuestionBean.setWdId(itemBean.getKswdListEntity().getId());
                    taskExamContent.tvKswd.setText(itemBean.getKswdListEntity().getName());
                }
                taskExamContent.tvQuestionName.setText(itemBean.getQuestionsOptionBean().getName());
                // Option id 1 is the system bank, which sends type "1". Any other id, such as the
                // 4 that appendQuestionbankName assigns, sends type "2" and reads the my-bank bean
                // for the question id and title.
                if (itemBean.getQuestionsOptionBean().getId() == 1) {
                    examTaskQuestionBean.setType("1");
                    taskExamContent.llMyQuestion.setVisibility(View.GONE);
                    taskExamContent.llSystemQuestion.setVisibility(View.VISIBLE);
                } else {
                    examTaskQuestionBean.setType("2");
                    examTaskQuestionBean.setQuestionId(itemBean.getMyQuestionbankBean().getId());
                    taskExamContent.tvTaskName.setText(itemBean.getMyQuestionbankBean().getTitle());
                    taskExamContent.llMyQuestion.setVisibility(View.VISIBLE);
                    taskExamContent.llSystemQuestion.setVisibility(View.GONE);
                }
                // A new listener object per button. Both use the same class, which tells edit from
                // delete by view id.
                taskExamContent.brnEdit.setOnClickListener(new MyTaskExamContentClickListener());
                taskExamContent.brnDelete.setOnClickListener(new MyTaskExamContentClickListener());

                // The tag carries the entry itself, so the listener reaches its position and maps
                // without searching the list.
                taskExamContent.brnEdit.setTag(itemBean);
                taskExamContent.brnDelete.setTag(itemBean);

                llExamContent.addView(view);
                examTaskQuestionList.add(examTaskQuestionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyTaskExamContentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the entry stored as the tag by initLayout; a button without a tag does
            // nothing.
            final TaskExamContentBean taskExamContentBean = (TaskExamContentBean) v.getTag();
            if (taskExamContentBean != null) {
                if (v.getId() == R.id.brn_edit) {
                    // Tells the 669 handler to overwrite the entry at the returned position
                    // instead of appending.
                    isAdd = false;
                    // System-bank entries reopen the content picker with that entry's own maps and
                    // position. My-bank entries reopen the bank checklist with the entry's bank
                    // map, and the 667 handler merges the result.
                    if (taskExamContentBean.getQuestionsOptionBean().getId() == 1) {
                        intent = new Intent(ExamTaskActivity.this, JkzOperationActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("examDimesionalityMap", (Serializable) taskExamContentBean.getExamDimesionalityMap());
                        intent.putExtra("questionbankMap", (Serializable) questionbankMap);
                        intent.putExtra("roleMap", (Serializable) taskExamContentBean.getRoleMap());
                        intent.putExtra("chapterMap", (Serializable) taskExamContentBean.getChapterMap());
                        intent.putExtra("position", taskExamContentBean.getPosition());
                        startActivityForResult(intent, 669);
                    } else {
                        intent = new Intent(ExamTaskActivity.this, CheckOperationActivity.class);
                        intent.putExtra("type", MYQUESTIONBANK);
                        intent.putExtra("title", ((TextView) findViewById(R.id.tv_tk_prompt)).getText().toString());
                        intent.putExtra("parentId", "");
                        intent.putExtra("questionbankMap", (Serializable) taskExamContentBean.getQuestionbankMap());
                        startActivityForResult(intent, 667);
                    }
                } else if (v.getId() == R.id.btn_delete) {
                    showDelDialog(taskExamContentBean);
                }
            }
        }
    }

    /**
     * On confirmation, removes the entry at its stored position and rebuilds, which renumbers the
     * remaining entries. The negative button does nothing else.
     */
    public void showDelDialog(final TaskExamContentBean taskExamContentBean) {
        final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(this);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("\n是否确定删除此考试内容？\n")
                .setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        taskExamContentList.remove(taskExamContentBean.getPosition());
                        initLayout();
                    }
                }).setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * RadioButton点击事件
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Either radio choice marks the form as edited and stores the analyze flag, "1" to show
        // answers and analysis or "0" to hide them. checkEmpty rejects an empty flag, so one of
        // the two must be chosen.
        switch (checkedId) {
            case R.id.task_rb_show:
                if (saveExamTask != null) {
                    isEdit = true;
                    saveExamTask.setAnalyzeFlag("1");
                }
                break;
            case R.id.task_rb_hint:
                if (saveExamTask != null) {
                    isEdit = true;
                    saveExamTask.setAnalyzeFlag("0");
                }
                break;
        }
    }

    /**
     * 时间选择适配
     */
    private SelectDateFragment selectDateFragment;

    /**
     * Builds the single callback that both time rows share and wraps it in a new
     * SelectDateFragment, which hands back the picked time as a TimeBean.
     */
    private void showSelectDateView() {
        SelectDateFragment.SelectDateCallBack selectDateCallBack = new SelectDateFragment.SelectDateCallBack() {
            @Override
            public void callBack(TimeBean timeBean) {
                // Both labels are recoloured whichever row was picked.
                tv_starttime.setTextColor(getResources().getColor(R.color.color_E03236));
                tv_deadline.setTextColor(getResources().getColor(R.color.color_E03236));
                // Any selectId other than the start-time row writes the deadline.
                if (selectId == R.id.layout_starttime) {
                    tv_starttime.setText(timeBean.getStrTime());
                    isEdit = true;
                    saveExamTask.setStarttime(timeBean.getStrTime());
                } else {
                    isEdit = true;
                    tv_deadline.setText(timeBean.getStrTime());
                    saveExamTask.setEndtime(timeBean.getStrTime());
                }
            }
        };
        //将回调接口带入Fargment内部
        selectDateFragment = new SelectDateFragment(selectDateCallBack, true, true);
    }


//--------------------------------------------------数据处理-------------------------------------------------------------------------//

    /**
     * 选择题库、时间
     *
     * @param map
     * @return
     */
    private String appendStr(Map<Integer, QuestionsOptionBean> map) {
        // Joins option names with commas in the map's key iteration order. For example, a map
        // holding names "A" and "B" gives "A,B"; an empty map gives "".
        StringBuffer str = new StringBuffer();
        for (Integer key : map.keySet()) {
            if ("".equals(str.toString())) str.append(map.get(key).getName());
            else str.append("," + map.get(key).getName());
        }
        return str.toString();
    }

    /**
     * 选择角色
     *
     * @param map
     * @return
     */
    private String appendRole(Map<Integer, SwitchRoleBean> map) {
        // Besides returning the joined names, it rebuilds roleId from the same entries in the same
        // order, marks the form edited and stores the ids in saveExamTask. For example, roles (id
        // 7 "X") and (id 9 "Y") give "X,Y" and roleId "7,9". An empty map sets roleId to "".
        StringBuffer str = new StringBuffer();
        StringBuffer strRoleId = new StringBuffer();
        for (Integer key : map.keySet()) {
            if ("".equals(str.toString())) {
                str.append(map.get(key).getName());
                strRoleId.append(map.get(key).getId());
            } else {
                str.append("," + map.get(key).getName());
                strRoleId.append("," + map.get(key).getId());
            }
        }
        roleId = strRoleId.toString();
        isEdit = true;
        saveExamTask.setRoleId(roleId);
        return str.toString();
    }

    /**
     * Same join as appendRole, for dimensions. The side effects land on examdimesionalityId and
     * the task's WdId, and an empty result makes the chapter row refuse to open.
     */
    private String appendExamdimesionality(Map<Integer, RangeBean.ChapterListEntity> map) {
        StringBuffer str = new StringBuffer();
        StringBuffer strExamdimesionalityId = new StringBuffer();
        for (Integer key : map.keySet()) {
            if ("".equals(str.toString())) {
                str.append(map.get(key).getName());
                strExamdimesionalityId.append(map.get(key).getId());
            } else {
                str.append("," + map.get(key).getName());
                strExamdimesionalityId.append("," + map.get(key).getId());
            }
        }
        examdimesionalityId = strExamdimesionalityId.toString();
        isEdit = true;
        saveExamTask.setWdId(examdimesionalityId);
        return str.toString();
    }

    /**
     * Same join for chapters, writing chapterId and the task's ZjId.
     */
    private String appendChapterId(Map<Integer, RangeBean.ChapterListEntity> map) {
        StringBuffer str = new StringBuffer();
        StringBuffer strChapterId = new StringBuffer();
        for (Integer key : map.keySet()) {
            if ("".equals(str.toString())) {
                str.append(map.get(key).getName());
                strChapterId.append(map.get(key).getId());
            } else {
                str.append("," + map.get(key).getName());
                strChapterId.append("," + map.get(key).getId());
            }
        }
        chapterId = strChapterId.toString();
        isEdit = true;
        saveExamTask.setZjId(chapterId);
        return str.toString();
    }

    /**
     * 选择我的题库
     *
     * @param map
     * @return
     */
    private String appendQuestionbankName(Map<Integer, MyQuestionbankBean> map) {
        // Merges the returned bank selection into taskExamContentList and returns the joined
        // titles. For each selected bank, every my-bank entry is replaced if its bank is still
        // selected and removed if not, while system entries (null bank) are left alone; the bank
        // is appended if no entry matched. Example: [S, B1, B2] merged with {B2, B3} gives [S, B2,
        // B3]. With an empty map the outer loop never runs and the list is left as it was.
        StringBuffer str = new StringBuffer();
        StringBuffer strQuestionId = new StringBuffer();
        for (Integer key : map.keySet()) {
            TaskExamContentBean taskExamContentBean=new TaskExamContentBean();
            QuestionsOptionBean questionsOptionBean=new QuestionsOptionBean(4, "我的题库");
            taskExamContentBean.setQuestionsOptionBean(questionsOptionBean);
            taskExamContentBean.setMyQuestionbankBean(map.get(key));
            taskExamContentBean.setQuestionbankMap(map);
            // A local flag that shadows the field of the same name. It only records whether this
            // bank already had an entry in the list.
            boolean isAdd=false;
            for (int i = 0; i < taskExamContentList.size(); i++) {
                TaskExamContentBean examContentBean = taskExamContentList.get(i);
              // Same bank id: the entry is replaced in place with a fresh bean that carries the
              // new selection map.
              if(examContentBean.getMyQuestionbankBean()!=null && examContentBean.getMyQuestionbankBean().getId()==taskExamContentBean.getMyQuestionbankBean().getId()){
                  taskExamContentList.remove(i);
                  taskExamContentList.add(i,taskExamContentBean);
                  isAdd=true;
              }else{
                  boolean isExist=false;
                  for(Integer key2 :map.keySet()){
                      // Skips system entries and banks that do not match this key; only an entry
                      // whose bank is in the map is refreshed.
                      if(examContentBean.getMyQuestionbankBean()==null||examContentBean.getMyQuestionbankBean().getId()!=map.get(key2).getId()){
                          continue;
                      }
                      TaskExamContentBean taskExamContentBean2=new TaskExamContentBean();
                      QuestionsOptionBean questionsOptionBean2=new QuestionsOptionBean(4, "我的题库");
                      taskExamContentBean2.setQuestionsOptionBean(questionsOptionBean2);
                      taskExamContentBean2.setMyQuestionbankBean(map.get(key2));
                      taskExamContentBean2.setQuestionbankMap(map);
                      taskExamContentList.remove(i);
                      taskExamContentList.add(i,taskExamContentBean2);
                      isExist=true;
                      break;
                  }
                  if(!isExist){
                      // An entry whose bank is no longer selected is removed, and i steps back so
                      // the element that slides into index i is not skipped.
                      if(examContentBean.getMyQuestionbankBean()!=null) {
                          taskExamContentList.remove(i);
                          i--;
                      }
                  }
              }
            }
            if(!isAdd){
                taskExamContentList.add(taskExamContentBean);
            }

            // The title and id strings are joined in the same comma style as the other append
            // methods.
            if ("".equals(str.toString())) {
                str.append(map.get(key).getTitle());
                strQuestionId.append(map.get(key).getId());
            } else {
                str.append("," + map.get(key).getTitle());
                strQuestionId.append("," + map.get(key).getId());
            }
        }
        questionId = "";
        isEdit = true;
        saveExamTask.setQuestionId(questionId);
        return str.toString();
    }


    /**
     * 赋值设置
     *
     * @param appendName
     * @param color
     * @param mTextView
     */
    private void setText(String appendName, Integer color, TextView mTextView) {
        // The color argument is a color resource id that is resolved here. Callers pass the red
        // accent for a real value and the describe color for a placeholder.
        mTextView.setText(appendName);
        mTextView.setTextColor(getResources().getColor(color));
    }

    /**
     * 发布考试前校验输入
     *
     * @return
     */
    private boolean checkEmpty() {
        // Validation reads the labels rather than the maps, so placeholder texts act as "not set"
        // markers: the task-name prompt, "请选择" and "--".
        String taskName = tv_taskname.getText().toString().trim();
        String questionbankName = tv_questionbank.getText().toString().trim();
        String queskionTk = tv_tk.getText().toString().trim();
        String roleName = tv_roledescribe.getText().toString().trim();
        String examName = tv_examcontentdimension.getText().toString().trim();
        String chapterName = tv_chapter.getText().toString().trim();

        String startTime = tv_starttime.getText().toString().trim();
        String deadline = tv_deadline.getText().toString().trim();

        String examNumber = et_number.getText().toString().trim();
        String examScore = et_score.getText().toString().trim();
        String examAllowNum = et_allow_num.getText().toString().trim();
        String examTimeStr = examTime.getText().toString().trim();

        // Stays 0 when the duration field is empty or does not parse as an integer, so the zero
        // check further down reports it as missing.
        int examTimeInt = 0;
        try {
            examTimeInt = Integer.parseInt(examTimeStr);
        } catch (Exception e) {

        }

        // Checks run in order. The first failing one shows its toast and returns false, so the
        // user sees one problem at a time.
        if (getString(R.string.str_fillintaskname_prompt).equals(taskName)) {
            ToastUtils.showMessage("任务名称不能为空", getApplicationContext());
            return false;
        }
        if ("请选择".equals(questionbankName)) {
            ToastUtils.showMessage("请选择题库类型", getApplicationContext());
            return false;
        }
        // A form with no content rows fails even when every other field is filled.
        if(examTaskQuestionList.size()==0){
            ToastUtils.showMessage("请添加考试内容", getApplicationContext());
            return false;
        }
        if (TextUtils.isEmpty(saveExamTask.getAnalyzeFlag())) {
            ToastUtils.showMessage("请选择是否显示答案及解析", getApplicationContext());
            return false;
        }
        if ("--".equals(startTime)) {
            ToastUtils.showMessage("请选择开始时间", getApplicationContext());
            return false;
        }
        if ("--".equals(deadline)) {
            ToastUtils.showMessage("请选择截止时间", getApplicationContext());
            return false;
        }
        // The deadline must be strictly later than the start. Equal minute values fail.
        if (DateUtils.transferDateToLong("yyyy/MM/dd HH:mm", deadline) <= DateUtils.transferDateToLong("yyyy/MM/dd HH:mm", startTime)) {
            ToastUtils.showMessage("截止时间必须大于开始时间", getApplicationContext());
            return false;
        }
        if (StringUtils.isEmpty(examNumber)) {
            ToastUtils.showMessage("请输入考试连续次数", getApplicationContext());
            return false;
        }
        if (StringUtils.isEmpty(examAllowNum)) {
            ToastUtils.showMessage("请输入允许考试次数", getApplicationContext());
            return false;
        }
        // The consecutive count must be between 1 and 99 inclusive. For example, 0 and 100 fail,
        // while 1 and 99 pass.
        if (Integer.parseInt(examNumber) < 1 || Integer.parseInt(examNumber) > 99) {
            ToastUtils.showMessage("请输入考试连续次数1-99", getApplicationContext());
            return false;
        }
        if (StringUtils.isEmpty(examScore)) {
            ToastUtils.showMessage("请选择合格分数", getApplicationContext());
            return false;
        }
        // The consecutive count may not exceed the allowed count. For example, 3 consecutive
        // against 2 allowed fails, and 2 against 2 passes.
        if (Integer.parseInt(examNumber) > Integer.parseInt(examAllowNum)) {
            ToastUtils.showMessage("连续考试次数不能大于允许考试次数", getApplicationContext());
            return false;
        }
        if (examTimeInt == 0) {
            ToastUtils.showMessage("请输入单次考试时长", getApplicationContext());
            return false;
        }
        // Any nonzero value under 30 minutes fails; 30 and above pass.
        if (examTimeInt < 30) {
            ToastUtils.showMessage("单次考试时长只能填写大于30", getApplicationContext());
            return false;
        }
        // The window must be at least allowed attempts times duration in milliseconds plus one
        // hour. For example, 2 attempts of 45 min give 2×45×60×1000 = 5,400,000 plus 3,600,000 =
        // 9,000,000 ms, so the deadline must be at least 2.5 h after the start.
        if ((DateUtils.transferDateToLong("yyyy/MM/dd HH:mm", deadline) - DateUtils.transferDateToLong("yyyy/MM/dd HH:mm", startTime)) < (Integer.parseInt(examAllowNum) * examTimeInt * 60 * 1000 + 3600000)) {
            ToastUtils.showMessage("考试起止时间差必须大于" + DateUtils.formatTime((long) (Integer.parseInt(examAllowNum) * examTimeInt * 60 * 1000 + 3600000)), getApplicationContext());
            return false;
        }
        return true;
    }


    /**
     * 控件选择返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry an Intent are handled. A picker closed without data changes
        // nothing here, including for code 668.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            // An empty name restores the prompt text, which checkEmpty then reports as missing.
            // The task receives the name exactly as returned.
            if (requestCode == 666) {                                       //任务名称
                String name = bundle.getString("name");
                if (!StringUtils.isEmpty(name)) {
                    tv_taskname.setText(name);
                    tv_taskname.setTextColor(this.getResources().getColor(R.color.color_E03236));
                } else {
                    tv_taskname.setText(getString(R.string.str_fillintaskname_prompt));
                    tv_taskname.setTextColor(this.getResources().getColor(R.color.text_color_describe));
                }
                isEdit = true;
                saveExamTask.setTaskName(name);
            } else if (requestCode == 665) {                                 //题库类型
                // The old map object is cleared and then replaced by the deserialized one, so
                // anything still holding the old reference sees an empty map.
                questionsOptionMap.clear();
                questionsOptionMap = (Map) bundle.getSerializable("map");
                if (questionsOptionMap.size() > 0)
                    setText(appendStr(questionsOptionMap), R.color.color_E03236, tv_questionbank);
                else
                    setText(getString(R.string.str_pleaseselect), R.color.text_color_describe, tv_questionbank);

                // Switching to "my question bank" hides the system-bank container, sets type "2"
                // and wipes role, dimension and chapter: their ids, the task fields, the labels
                // and the static maps.
                if ("我的题库".equals(tv_questionbank.getText().toString())) {
                    layout_jkz.setVisibility(View.GONE);
                    layout_tk.setVisibility(View.VISIBLE);
                    findViewById(R.id.v_questionbank_line).setVisibility(View.GONE);
                    saveExamTask.setType("2");
                    saveExamTask.setRoleId("");
                    saveExamTask.setWdId("");
                    saveExamTask.setZjId("");
                    roleId = "";
                    chapterId="";
                    examdimesionalityId="";
                    tv_roledescribe.setText(getString(R.string.str_pleaseselect));
                    tv_chapter.setText(getString(R.string.str_pleaseselect));
                    tv_examcontentdimension.setText(getString(R.string.str_pleaseselect));
                    tv_roledescribe.setTextColor(getResources().getColor(R.color.text_color_describe));
                    tv_chapter.setTextColor(getResources().getColor(R.color.text_color_describe));
                    tv_examcontentdimension.setTextColor(getResources().getColor(R.color.text_color_describe));
                    if(roleMap!=null){
                        roleMap.clear();
                    }
                    if(chapterMap!=null){
                        chapterMap.clear();
                    }
                    if(examDimesionalityMap!=null){
                        examDimesionalityMap.clear();
                    }
                } else {
                    // Any other label sets type "1" and drops the my-bank selection. If the label
                    // is still the placeholder, both containers are hidden and the separator line
                    // is shown.
                    saveExamTask.setType("1");
                    saveExamTask.setQuestionId("");
                    if (getString(R.string.str_pleaseselect).equals(tv_questionbank.getText().toString())) {
                        layout_jkz.setVisibility(View.GONE);
                        layout_tk.setVisibility(View.GONE);
                        findViewById(R.id.v_questionbank_line).setVisibility(View.VISIBLE);
                    } else {
                        layout_jkz.setVisibility(View.VISIBLE);
                        layout_tk.setVisibility(View.GONE);
                        findViewById(R.id.v_questionbank_line).setVisibility(View.GONE);
                    }
                    if(questionbankMap!=null){
                        questionbankMap.clear();
                    }
                    questionId = "";
                    tv_tk.setText(getString(R.string.str_pleaseselect));
                    tv_tk.setTextColor(getResources().getColor(R.color.text_color_describe));
                }
            } else if (requestCode == 664) {                                //考试角色
                // The returned roles replace the static map. Dimensions and chapters are listed
                // under roles, so they are reset when the joined names differ from the current
                // label.
                roleMap.clear();
                roleMap = (Map) bundle.getSerializable("roleMap");

                // appendRole also updates roleId and the task's role ids as a side effect, so they
                // already match the new map before the label is set below.
                if (!tv_roledescribe.getText().toString().trim().equals(appendRole(roleMap))) {
                    tv_chapter.setText(getString(R.string.str_pleaseselect));
                    tv_examcontentdimension.setText(getString(R.string.str_pleaseselect));
                    tv_chapter.setTextColor(getResources().getColor(R.color.text_color_describe));
                    tv_examcontentdimension.setTextColor(getResources().getColor(R.color.text_color_describe));
                    chapterId = "";
                    examdimesionalityId = "";
                    saveExamTask.setWdId("");
                    saveExamTask.setZjId("");
                    if(chapterMap!=null){
                        chapterMap.clear();
                    }
                    if(examDimesionalityMap!=null){
                        examDimesionalityMap.clear();
                    }
                }

                if (roleMap.size() > 0)
                    setText(appendRole(roleMap), R.color.color_E03236, tv_roledescribe);
                else
                    setText(getString(R.string.str_pleaseselect), R.color.text_color_describe, tv_roledescribe);
            } else if (requestCode == 663) {                                //展示时间
                timeOptionMap.clear();
                // The start-mode selection replaces the map, and its joined name decides the
                // branch below.
                timeOptionMap = (Map) bundle.getSerializable("map");
                if (timeOptionMap.size() > 0)
                    setText(appendStr(timeOptionMap), R.color.color_E03236, tv_selecttime);
                else
                    setText(getString(R.string.str_pleaseselect), R.color.text_color_describe, tv_selecttime);

                // Immediate start locks the start row and stamps the current minute as the start
                // time with KsSet "1".
                if ("立即开始".equals(tv_selecttime.getText().toString())) {
                    tv_starttime.setTextColor(getResources().getColor(R.color.text_color_describe));
                    tv_deadline.setTextColor(getResources().getColor(R.color.color_E03236));
                    layout_starttime.setEnabled(false);
                    String accumulationTimes = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss");  //当前时间
                    tv_starttime.setText(DateUtils.changeDateStyle(accumulationTimes, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
                    tv_starttime.setTextColor(getResources().getColor(R.color.color_E03236));
                    saveExamTask.setStarttime(tv_starttime.getText().toString());        //立即开始时间
                    saveExamTask.setKsSet("1");
                    isEdit = true;
                } else {
                    // Any other choice unlocks the start row and resets both times to "--", so
                    // checkEmpty forces the user to pick them. KsSet becomes "2" and the stored
                    // start is cleared.
                    layout_starttime.setEnabled(true);
                    tv_starttime.setText("--");
                    tv_deadline.setText("--");
                    tv_starttime.setTextColor(getResources().getColor(R.color.color_E03236));
                    tv_deadline.setTextColor(getResources().getColor(R.color.color_E03236));
                    saveExamTask.setKsSet("2");
                    saveExamTask.setStarttime("");
                    isEdit = true;
                }
            } else if (requestCode == 662) {                                //考试章节
                chapterMap.clear();
                // New chapter selection; appendChapterId also updates chapterId and the task's
                // ZjId.
                chapterMap = (Map) bundle.getSerializable("chapterMap");
                if (chapterMap.size() > 0)
                    setText(appendChapterId(chapterMap), R.color.color_E03236, tv_chapter);
                else
                    setText(getString(R.string.str_pleaseselect), R.color.text_color_describe, tv_chapter);

            } else if (requestCode == 661) {                            //考试内容维度
                examDimesionalityMap.clear();
                // A dimension change that alters the joined names resets the chapter choice,
                // because chapters are listed under dimensions.
                examDimesionalityMap = (Map) bundle.getSerializable("examDimesionalityMap");
                if (!tv_examcontentdimension.getText().toString().trim().equals(appendExamdimesionality(examDimesionalityMap))) {
                    tv_chapter.setText(getString(R.string.str_pleaseselect));
                    tv_chapter.setTextColor(getResources().getColor(R.color.text_color_describe));
                    chapterId = "";
                    saveExamTask.setZjId("");
                    if(chapterMap!=null){
                        chapterMap.clear();
                    }
                }
                if (examDimesionalityMap.size() > 0)
                    setText(appendExamdimesionality(examDimesionalityMap), R.color.color_E03236, tv_examcontentdimension);
                else
                    setText(getString(R.string.str_pleaseselect), R.color.text_color_describe, tv_examcontentdimension);
            } else if (requestCode == 668) {                             //发布考试回调关闭页面
                // Code 668 comes back from the personnel step, and any returned data closes this
                // screen too.
                ExamTaskActivity.this.finish();
            } else if (requestCode == 667) {                            //我的题库发布考试
                questionbankMap.clear();
                // The returned bank map replaces the static one. The merge into the content list
                // only runs when it is non-empty, but the rows are rebuilt in every case.
                questionbankMap = (Map) bundle.getSerializable("questionbankMap");
                if (questionbankMap.size() > 0)
                    setText(appendQuestionbankName(questionbankMap), R.color.color_E03236, tv_tk);
                else
                    setText(getString(R.string.str_pleaseselect), R.color.text_color_describe, tv_tk);
                initLayout();
            } else if (requestCode == 669) {
                // Code 669 comes back from the system-bank content picker: the three static maps
                // are replaced with the returned ones and the returned entry is read. Any
                // exception, such as a missing entry, is only printed.
                try {
                    examDimesionalityMap.clear();
                    chapterMap.clear();
                    roleMap.clear();
                    roleMap = (Map) bundle.getSerializable("roleMap");
                    chapterMap = (Map) bundle.getSerializable("chapterMap");
                    examDimesionalityMap = (Map) bundle.getSerializable("examDimesionalityMap");
                    TaskExamContentBean taskExamContentBean = (TaskExamContentBean) bundle.getSerializable("taskExamContentBean");
                    // The entry is given the current my-bank map before it is stored.
                    taskExamContentBean.setQuestionbankMap(questionbankMap);

                    // In edit mode the entry at the position sent out with the intent is
                    // overwritten, then replaced by the returned bean at the same index.
                    if (!isAdd) {
                        TaskExamContentBean examContentBean = taskExamContentList.get(taskExamContentBean.getPosition());
                        examContentBean.setSwitchRoleBean(taskExamContentBean.getSwitchRoleBean());
                        examContentBean.setKswdListEntity(taskExamContentBean.getKswdListEntity());
                        examContentBean.setChapterListEntity(taskExamContentBean.getChapterListEntity());
                        examContentBean.setMyQuestionbankBean(taskExamContentBean.getMyQuestionbankBean());
                        taskExamContentList.remove(taskExamContentBean.getPosition());
                        taskExamContentList.add(taskExamContentBean.getPosition(), taskExamContentBean);
                    } else {
                        // In add mode, existing entries with the same role, chapter and dimension
                        // ids are dropped first; entries that lack any of the three, such as
                        // my-bank entries, are skipped.
                        for (int i = 0; i < taskExamContentList.size(); i++) {
                            if ((taskExamContentList.get(i).getSwitchRoleBean() == null)
                                    || (taskExamContentList.get(i).getChapterListEntity() == null)
                                    || (taskExamContentList.get(i).getKswdListEntity() == null)) {
                                continue;
                            }
                            if ((taskExamContentList.get(i).getSwitchRoleBean().getId() == taskExamContentBean.getSwitchRoleBean().getId()) &&
                                    (taskExamContentList.get(i).getChapterListEntity().getId() == taskExamContentBean.getChapterListEntity().getId()) &&
                                    (taskExamContentList.get(i).getKswdListEntity().getId() == taskExamContentBean.getKswdListEntity().getId())) {
                                taskExamContentList.remove(i);
                            }
                        }
                        // The returned entry is appended at the end; initLayout then assigns its
                        // position.
                        taskExamContentList.add((TaskExamContentBean) bundle.getSerializable("taskExamContentBean"));
                    }
                    initLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. This field is
     * initialized while the activity is constructed on the main thread, so handleMessage runs
     * there.
     */
    private Handler fullScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Makes the number fields focusable 100 ms after initView posted the message.
            et_number.setFocusable(true);
            et_number.setFocusableInTouchMode(true);
            et_score.setFocusable(true);
            et_score.setFocusableInTouchMode(true);
            et_allow_num.setFocusableInTouchMode(true);
            et_allow_num.setFocusableInTouchMode(true);
        }
    };

    @Override
    public void onDestroy() {
        // The static selection maps are cleared so the next instance of this screen starts with no
        // leftover role, dimension, chapter or bank choices.
        super.onDestroy();
        if(roleMap!=null){
            roleMap.clear();
        }
        if(examDimesionalityMap!=null){
            examDimesionalityMap.clear();
        }
        if(chapterMap!=null){
            chapterMap.clear();
        }
        if(questionbankMap!=null){
            questionbankMap.clear();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the back image: confirm if edited, otherwise
        // finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isEdit) {
                onBack();
            } else
                finish();
        }
        // Returns true for every key code, so this activity consumes all key-down events it
        // receives, not only back.
        return true;
    }

}
