/*
 * Runs one timed exam attempt: it loads the paper for the task passed in the intent, turns each
 * server question into a pager page, counts down the allowed minutes, tallies the answers and
 * submits them. Loading runs getIntentData → getExamData → transFormation → setAdapter, and
 * setAdapter starts the ExamTimer that stamps examStartTime. Submitting can start from the submit
 * button, the back-button confirmation or the time-over dialog; each calls commitExam →
 * getExercisesTypeCount → submitExam, which posts an ExamSubmitEvent that onEvent turns into the
 * result dialog and refresh broadcasts. The flags isSubmitExam, isRefresh and isEnterEvent decide
 * when a retake reload may run from onResume or from the refresh event, so each retake loads the
 * paper only once.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamTaskDetailsBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.exam.adapter.ExamGridAdapter;
import com.belrario.optionalexam.ui.exam.beans.ExamResultBean;
import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;
import com.belrario.optionalexam.ui.exam.event.ExamSubmitEvent;
import com.belrario.optionalexam.ui.exam.event.ExamTestDoneEvent;
import com.belrario.optionalexam.ui.exam.event.ExamTimeOverEvent;
import com.belrario.optionalexam.ui.exercises.activity.GuideActivity;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.task.adapter.StartExamPagerAdpter;
import com.belrario.optionalexam.widget.dialog.ExamCompleteDialog;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 考试页面
 */
public class StartExamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept so network callbacks and dialog listeners can use it as a Context.
     */
    private Context mContext;
    private TextView tv_title, tv_time, tvExerciseCount;
    private ImageView img_back, img_time;
    private RelativeLayout layout_top;
    private LinearLayout lyExerciseCount, lyExerciseFeedback, lyExerciseSubmit;
    private JazzyViewPager viewPager;
    /**
     * The running countdown; setAdapter replaces it on every load, and submitExam and onDestroy
     * cancel it.
     */
    private ExamTimer mExamTimer;
    /**
     * examStartTime is written by the ExamTimer constructor; examEndTime stays 0 until the attempt
     * ends, and both onFinish and submitExam set it, so the result dialog shows end minus start in
     * milliseconds.
     */
    private long examStartTime, examEndTime;
    private PopupWindow popupWindow;
    /**
     * Raw server rows, cleared and refilled on every successful load before transFormation
     * converts them.
     */
    private List<QuestionSelectionBean> questionsList = new ArrayList<>();
    /**
     * The converted pages; the pager adapter, the answer grid and every tally read this list, and
     * transFormation clears it before each reload.
     */
    private List<ExerciseQuestionBean> questionBeans = new ArrayList<>();
    private View shadow_framlayout;
    /**
     * errorIds and errorAnswers are parallel lists, rebuilt on each getExercisesTypeCount call:
     * entry i of both describes the same wrongly answered question.
     */
    private List<String> errorIds = new ArrayList<>();
    private List<String> errorAnswers = new ArrayList<>();
    private ExamTaskDetailsBean examTaskDetailsBean;
    /**
     * Taken from the intent and sent back with each submission; onEvent(ExamSubmitEvent) sets it
     * to "2" after a pass with a positive score and a passCount of 0.
     */
    private String isNewScore;
    /**
     * Set true only after a successful submission, and it allows a retake reload.
     */
    private boolean isSubmitExam = false;
    /**
     * Set true once a paper has loaded, so onResume and the refresh event do not reload it again;
     * a successful submission sets it back to false.
     */
    private boolean isRefresh = false;
    /**
     * True while a reload started by REFRESH_SUBJECT_DATA is waiting for its reply, so onResume
     * does not send a second request.
     */
    private boolean isEnterEvent = false;
    /**
     * The alert shown last, so the time-over handler can close it before it shows its own dialog.
     */
    private IOSAlertDialog tempIOSAlertDialog;
    /**
     * Rebuilt for every loaded paper, so answer state from a previous attempt is never shown.
     */
    private StartExamPagerAdpter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be found before initView, because initView reads them and also starts the
        // first network load through getIntentData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercises_detail);
        mContext = this;
        // Registered before loading so none of the onEvent handlers (time-over, auto-advance,
        // submit result, refresh) are missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        findViewById();
        initView();
        initListener();
        // The guide screen opens on top of the exam only while the stored "isFirst" flag is still
        // true.
        goGuide();
    }

    @Override
    protected void findViewById() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_time = (ImageView) findViewById(R.id.img_time);
        lyExerciseCount = (LinearLayout) findViewById(R.id.ly_exercise_count);
        lyExerciseFeedback = (LinearLayout) findViewById(R.id.ly_exercise_feedback);
        lyExerciseSubmit = (LinearLayout) findViewById(R.id.ly_exercise_submit);
        viewPager = (JazzyViewPager) findViewById(R.id.guide_jazzy);
        tvExerciseCount = (TextView) findViewById(R.id.tv_exercise_count);
        shadow_framlayout = findViewById(R.id.shadow_framlayout);
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.str_exam));
        tv_time.setVisibility(View.VISIBLE);
        img_time.setVisibility(View.VISIBLE);
        lyExerciseFeedback.setVisibility(View.GONE);
        lyExerciseSubmit.setVisibility(View.VISIBLE);

        // Starts the first question request; examTaskDetailsBean must already be in the intent by
        // this point.
        getIntentData();
    }

    @Override
    public void onResume() {
        // The block below runs a retake reload when the activity comes back to the front, but only
        // after a successful submission, before a new paper has loaded, and when no event-driven
        // reload is still pending.
        super.onResume();
        //主动请求考试接口
        if (isSubmitExam && !isRefresh && !isEnterEvent) {
            // Counts this retake as used. For example, with permitCount 3 and usedCount 1,
            // usedCount becomes 2 and passCount is set to 2.
            examTaskDetailsBean.setPassCount(examTaskDetailsBean.getPermitCount() - 1);
            examTaskDetailsBean.setUsedCount(examTaskDetailsBean.getUsedCount() + 1);
            // The current time is formatted with slashes and parsed back to milliseconds, and the
            // task end time is parsed with the dashed pattern, so getEndTime must use "yyyy-MM-dd
            // HH:mm:ss".
            String accumulationTimes = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss");
            if (DateUtils.transferDateToLong("yyyy/MM/dd HH:mm:ss", accumulationTimes) > DateUtils.transferDateToLong("yyyy-MM-dd HH:mm:ss", examTaskDetailsBean.getEndTime())) {
                ToastUtils.showMessage("考试已结束", getApplicationContext());
                finish();
            } else {
                // With permitCount 3 and usedCount 3 after the increment, 3 >= 3 holds, so the
                // screen closes instead of loading a new paper.
                if (examTaskDetailsBean.getUsedCount() >= examTaskDetailsBean.getPermitCount()) {
                    ToastUtils.showMessage("你已考试" + examTaskDetailsBean.getUsedCount() + "次，此任务只允许考" + examTaskDetailsBean.getPermitCount() + "次", getApplicationContext());
                    finish();
                } else {
                    // Resetting the end time lets submitExam record a fresh one, and hiding the
                    // shadow overlay removes the cover that onEvent(ExamSubmitEvent) put over the
                    // finished paper.
                    examEndTime = 0;
                    shadow_framlayout.setVisibility(View.GONE);
                    shadow_framlayout.setBackgroundResource(R.color.trans);
                    // taskDetailId is sent only when detailId equals 3; in every other case an
                    // empty string is passed, and getExamData then leaves the parameter out.
                    getExamData(UserInfoUtils.getInstance(mContext).getEmpNumber(), UserInfoUtils.getInstance(mContext).getEmpNo(), examTaskDetailsBean.getId() + "", (examTaskDetailsBean.getDetailId() == 3) ? examTaskDetailsBean.getDetailId() + "" : "");
                    // Each new paper starts from its first question.
                    viewPager.setCurrentItem(0,true);

                }
            }

        }

    }

    //传输事件
    public void onEvent(Integer event) {
        // Only REFRESH_SUBJECT_DATA is handled; any other Integer on the bus, including the
        // refresh codes this activity posts itself, falls through and is ignored.
        switch (event) {
            //被动请求考试接口
            case Constant.Operation.REFRESH_SUBJECT_DATA:
                // Same checks as in onResume, except that isEnterEvent is not tested here, because
                // this handler is the one that sets it to stop onResume from repeating the load.
                if (isSubmitExam && !isRefresh) {
                    isEnterEvent = true;
                    examTaskDetailsBean.setPassCount(examTaskDetailsBean.getPermitCount() - 1);
                    examTaskDetailsBean.setUsedCount(examTaskDetailsBean.getUsedCount() + 1);
                    String accumulationTimes = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss");
                    if (DateUtils.transferDateToLong("yyyy/MM/dd HH:mm:ss", accumulationTimes) > DateUtils.transferDateToLong("yyyy-MM-dd HH:mm:ss", examTaskDetailsBean.getEndTime())) {
                        ToastUtils.showMessage("考试已结束", getApplicationContext());
                        finish();
                    } else {
                        if (examTaskDetailsBean.getUsedCount() >= examTaskDetailsBean.getPermitCount()) {
                            ToastUtils.showMessage("你已考试" + examTaskDetailsBean.getUsedCount() + "次，此任务只允许考" + examTaskDetailsBean.getPermitCount() + "次", getApplicationContext());
                            finish();
                        } else {
                            examEndTime = 0;
                            shadow_framlayout.setVisibility(View.GONE);
                            shadow_framlayout.setBackgroundResource(R.color.trans);
                            getExamData(UserInfoUtils.getInstance(mContext).getEmpNumber(), UserInfoUtils.getInstance(mContext).getEmpNo(), examTaskDetailsBean.getId() + "", (examTaskDetailsBean.getDetailId() == 3) ? examTaskDetailsBean.getDetailId() + "" : "");
                            viewPager.setCurrentItem(0,true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reads the task and the isNewScore flag from the intent, then loads the paper; callers must
     * supply the "examTaskDetailsBean" extra, because the task id is read from it right away.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            examTaskDetailsBean = (ExamTaskDetailsBean) getIntent().getSerializableExtra("examTaskDetailsBean");
            isNewScore = getIntent().getStringExtra("isNewScore");
        }
        // Sends detailId only when it is 3, the same rule the retake paths use.
        getExamData(UserInfoUtils.getInstance(mContext).getEmpNumber(), UserInfoUtils.getInstance(mContext).getEmpNo(), examTaskDetailsBean.getId() + "", (examTaskDetailsBean.getDetailId() == 3) ? examTaskDetailsBean.getDetailId() + "" : "");
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        lyExerciseCount.setOnClickListener(this);
        lyExerciseSubmit.setOnClickListener(this);
    }

    private void goGuide() {
        // The flag defaults to true, so the guide opens on the first launch and, once false is
        // written, never opens again.
        boolean isFirst = SPUtil.getBoolean(this, "isFirst", true);
        if (isFirst) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            SPUtil.putBoolean(this, "isFirst", false);
        }
    }

    @Override
    public void onClick(View v) {
        // Back asks for confirmation, the counter opens the answer-grid popup, and submit shows a
        // confirmation that mentions how many questions are still unanswered.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ly_exercise_count:
                showPopWindow(this, lyExerciseCount);
                break;
            case R.id.ly_exercise_submit:
                // This also rebuilds errorIds and errorAnswers as a side effect; only index 2, the
                // unanswered count, is read here.
                int[] typeCounts = getExercisesTypeCount(questionBeans);
                IOSAlertDialog alertDialog = new IOSAlertDialog(this);
                tempIOSAlertDialog = alertDialog;
                alertDialog.setShowMsg(false);
                String strTitle;
                // For example, with 10 questions and 7 answered, typeCounts[2] is 3 and the title
                // reports 3 questions not yet done.
                if (typeCounts[2] == 0) {
                    strTitle = "\n" + "已完成全部试题" + "\n";
                } else {
                    strTitle = "\n" + String.format("还有%d道题未完成", typeCounts[2]) + "\n";
                }
                alertDialog.builder().setTitle(strTitle).setNegativeButton("取消交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton("确定交卷", new View.OnClickListener() {
                    // Confirming disables the submit button so it cannot be tapped twice; the
                    // failure paths or a delay after the result enable it again.
                    @Override
                    public void onClick(View view) {
                        // 数据提交
                        lyExerciseSubmit.setEnabled(false);
                        commitExam();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no questions loaded, because loading failed or is still running, back leaves at
        // once. Otherwise a confirmation shows the chances left as permitCount minus (usedCount +
        // 1); for example, 3 - (0 + 1) = 2. Confirming submits the current answers instead of
        // dropping them.
        if (questionBeans.size() == 0) {
            super.onBackPressed();
        } else {
            int usedCount = examTaskDetailsBean.getUsedCount() + 1;
            IOSAlertDialog alertDialog = new IOSAlertDialog(this);
            tempIOSAlertDialog = alertDialog;
            alertDialog.setShowMsg(false);
            alertDialog.builder().setTitle("\n确定结束考试吗？本次考试还剩" + (examTaskDetailsBean.getPermitCount() - usedCount) + "次机会哦" + "\n").setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commitExam();
                }
            }).show();
        }
    }

    private void getExamData(String empNum, String empNo, String taskId, String taskDetailId) {
        // Without a network both reload flags are cleared, so a later onResume or refresh event
        // can try again.
        if (CommonUtil.hasNetWorkConection(this) == false) {
            ToastUtils.showMessage(this.getString(R.string.the_current_network), this.getApplicationContext());
            isRefresh = false;
            isEnterEvent = false;
        } else {
            // A loading dialog stays up until one of the two callbacks below closes it.
            BaseActivity.showDialog(StartExamActivity.this);
            HashMap params = new HashMap();
            params.put("empNumber", empNum);
            params.put("empNo", empNo);
            params.put("taskId", taskId);
            if (!StringUtils.isEmpty(taskDetailId)) {
                params.put("taskDetailId", taskDetailId);
            }
            // Sends the request with the question-load service code; the reply is handled on the
            // callback below.
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.STARTEXAMDATA_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://coa.example/aicp/mainremote", params) {
                @Override
                public void _onError(String messager) {
                    ToastUtils.showMessage(messager, mContext);
                    // Clearing both flags on error means the next trigger may retry the load.
                    isRefresh = false;
                    isEnterEvent = false;
                    BaseActivity.disMissDialog();
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    try {
                        BaseActivity.disMissDialog();
                        // isRefresh is set before parsing starts, and the catch below clears it
                        // again, so any parse failure leaves a retry possible.
                        isEnterEvent = false;
                        if (httpRes.isSuccess()) {
                            isRefresh = true;
                            questionsList.clear();
                            questionsList.addAll(RequestUtil.strArrayJson(httpRes.getData(), QuestionSelectionBean.class));
                            // examTime is in minutes (setAdapter multiplies it by 60,000). If the
                            // field is missing, unboxing the null Integer throws, and the catch
                            // leaves isRefresh false.
                            int examTime = JSON.parseObject(httpRes.getData()).getInteger("examTime");
                            transFormation(questionsList, examTime);
                        } else {
                            isRefresh = false;
                            ToastUtils.showMessage(TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail) : httpRes.getErrorMsg(), getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isRefresh = false;
                    }
                }

            });
        }

    }

    /**
     * Maps each server row to a page: "3" gets two made-up true/false choices, "1" and "2" get
     * their own shuffled options, and any other type gets an empty choice list; the analysis text
     * is stored as the page's answer.
     */
    private void transFormation(List<QuestionSelectionBean> list, int examTime) {
        questionBeans.clear();
        for (int i = 0; i < list.size(); i++) {
            ExerciseQuestionBean mExerciseQuestionBean = new ExerciseQuestionBean();
            QuestionSelectionBean mQuestionSelectionBean = list.get(i);
            mExerciseQuestionBean.setId(mQuestionSelectionBean.getId());
            mExerciseQuestionBean.setQuestion(mQuestionSelectionBean.getTitle());
            // The type must be a numeric string, because Integer.valueOf parses it here.
            mExerciseQuestionBean.setQuestionType(Integer.valueOf(mQuestionSelectionBean.getType()));
            mExerciseQuestionBean.setAnswer(mQuestionSelectionBean.getAnalysis());
            List<ExerciseSelectorBean> mExerciseSelectorBeans = new ArrayList<>();
            if (mQuestionSelectionBean.getType().equals("3")) {
                //判断题存在两个选项
                ExerciseSelectorBean selectorBean1 = new ExerciseSelectorBean();
                selectorBean1.setIndex("A");
                // For true/false questions the correct answer is the text "true" or "false";
                // choice A is correct for "true" and choice B for "false".
                selectorBean1.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("true"));
                selectorBean1.setIsUserAnswer(false);
                selectorBean1.setContent("正确");
                mExerciseSelectorBeans.add(selectorBean1);
                ExerciseSelectorBean selectorBean2 = new ExerciseSelectorBean();
                selectorBean2.setIndex("B");
                selectorBean2.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("false"));
                selectorBean2.setIsUserAnswer(false);
                selectorBean2.setContent("错误");
                mExerciseSelectorBeans.add(selectorBean2);
            } else if (mQuestionSelectionBean.getType().equals("1") || mQuestionSelectionBean.getType().equals("2")) {
                //单选或多选
                List<QuestionSelectionBean.OptionsEntity> entityList = mQuestionSelectionBean.getOptions();
                if (entityList != null && entityList.size() != 0) {
                    // The options are shuffled in place, so the order can change on each attempt;
                    // letters come from the display position, not from the option key.
                    Collections.shuffle(entityList);
                    for (int j = 0; j < entityList.size(); j++) {
                        QuestionSelectionBean.OptionsEntity mOptionsEntity = entityList.get(j);
                        ExerciseSelectorBean selectorBean = new ExerciseSelectorBean();
                        selectorBean.setContent(mOptionsEntity.getOptionDesc());
                        // Constant.SELECTOR_INDEX needs at least as many entries as the question
                        // has options.
                        selectorBean.setIndex(Constant.SELECTOR_INDEX[j]);
                        selectorBean.setIsUserAnswer(false);
                        //判断正确答案里是否包含这个值
                        selectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().contains(mOptionsEntity.getOptionKey()));
                        mExerciseSelectorBeans.add(selectorBean);
                    }
                }
            }
            mExerciseQuestionBean.setQuestionSelect(mExerciseSelectorBeans);
            questionBeans.add(mExerciseQuestionBean);
        }
        // The adapter and the timer start only after every page has been built.
        setAdapter(examTime);
    }


    private void setAdapter(int examTime) {
        // The analyze flag from the task, when a task is present, goes to the adapter before any
        // data is added.
        mPagerAdapter = new StartExamPagerAdpter(this);
        if (examTaskDetailsBean != null) {
            mPagerAdapter.setAnalyzeFlag(examTaskDetailsBean.getAnalyzeFlag());
        }
        mPagerAdapter.addData(questionBeans);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        // An empty paper shows "0/0"; otherwise the counter starts at the current page, for
        // example "1/10".
        if (questionBeans.size() == 0) {
            tvExerciseCount.setText("0/0");
        } else {
            tvExerciseCount.setText(viewPager.getCurrentItem() + 1 + "/" + (questionBeans.size()));
        }

        //答题时间
        if (mExamTimer != null) {
            // The previous countdown is cancelled first, so two timers never run together on a
            // retake.
            mExamTimer.cancel();
            mExamTimer = null;
        }
        // The product is computed in int arithmetic before it is widened, so it stays exact up to
        // 35791 minutes; for example, 30 minutes gives 1,800,000 ms.
        long examTimedes = examTime * 60 * 1000;
        // The timer ticks once a second, and its constructor records examStartTime.
        mExamTimer = new ExamTimer(tv_time, examTimedes, 1 * 1000);
        mExamTimer.start();
    }

    /**
     * Keeps the counter text in step with the page and tells the adapter when the last page is
     * showing.
     */
    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // At position 4 of 10 the counter reads "5/10"; only position 9 counts as the last
            // question.
            tvExerciseCount.setText((position + 1) + "/" + (questionBeans.size()));
            mPagerAdapter.setLastQuestion(position == questionBeans.size() - 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Moves on automatically after an answer: it does nothing on the last page, and otherwise
     * waits 500 ms, then advances when the current answer is correct or the user asked for the
     * next question.
     */
    public void onEvent(ExamTestDoneEvent event) {
        // The page is captured when the event arrives, so the delayed move is relative to that
        // page even if the user swipes in between.
        final int currentPage = viewPager.getCurrentItem();
        if (currentPage == questionBeans.size() - 1) {
            return;
        }
        if (questionBeans.get(currentPage).isDoneCorrect() || event.isClickNextQuestion()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        viewPager.setCurrentItem(currentPage + 1, true);
                        // The new page is currentPage + 1, so it is the last one when currentPage
                        // equals size - 2; with 10 questions, moving from 8 to 9 sets the flag.
                        mPagerAdapter.setLastQuestion(currentPage == questionBeans.size() - 2);
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }

    }

    /**
     * When time runs out, any tracked alert, such as the submit confirmation, is closed, and a
     * dialog with a single button that submits takes its place.
     */
    public void onEvent(ExamTimeOverEvent event) {
        if (tempIOSAlertDialog != null) {
            tempIOSAlertDialog.getDialog().dismiss();
        }
        IOSAlertDialog alertDialog = new IOSAlertDialog(StartExamActivity.this);
        alertDialog.setShowMsg(false);
        alertDialog.builder().setTitle("\n时间到，请提交答卷" + "\n").setNegativeButton(getString(R.string.str_determine), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitExam();
            }
        }).show();
    }

    /**
     * 统计题目：0 答对数，1 答错数，2 未做数；同时收集答错的题目ID和所选答案
     *
     * @param exercisesBeans
     * @return
     */
    private int[] getExercisesTypeCount(List<ExerciseQuestionBean> exercisesBeans) {
        // Counts are built from isDone and isDoneCorrect. For each wrong answer, the question id
        // goes to errorIds and the chosen letters, joined, go to errorAnswers.
        int[] counts = new int[3];
        int corrext = 0;
        int error = 0;
        int undo = 0;
        errorIds.clear();
        errorAnswers.clear();
        for (int i = 0; i < exercisesBeans.size(); i++) {
            ExerciseQuestionBean mExerciseQuestionBean = exercisesBeans.get(i);
            if (mExerciseQuestionBean.isDone()) {
                if (mExerciseQuestionBean.isDoneCorrect()) {
                    corrext++;
                } else {
                    error++;
                    // 相应题目回答错误
                    errorIds.add(mExerciseQuestionBean.getId() + "");
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each selected position is mapped to the letter shown for it. For a
                    // multiple-choice question with positions 0 and 2 labelled A and C, the entry
                    // becomes "AC".
                    for (int j = 0; j < mExerciseQuestionBean.getUserSelectionPositions().size(); j++) {
                        int errorPosition = mExerciseQuestionBean.getUserSelectionPositions().get(j);
                        String errorSelection = mExerciseQuestionBean.getQuestionSelects().get(errorPosition).getIndex();
                        // 对判断题进行处理，选A为true，否则为false
                        if (mExerciseQuestionBean.getQuestionType() == 3) {
                            // A true/false answer is sent as the text "true" when choice A was
                            // picked and "false" otherwise, matching the format the correct answer
                            // uses.
                            if (errorSelection.contains("A")) {
                                stringBuilder.append("true");
                            } else {
                                stringBuilder.append("false");
                            }
                        } else {
                            stringBuilder.append(errorSelection);
                        }
                    }
                    errorAnswers.add(stringBuilder.toString());

                }
            } else {
                undo++;
            }
        }
        counts[0] = corrext;
        counts[1] = error;
        counts[2] = undo;

        return counts;
    }

    /**
     * 显示popupwindow
     */
    private void showPopWindow(final Context mContext, View view_click) {
        // Shows the answer summary in a bottom popup half the screen high, with a grid that jumps
        // to any question; popupWindow is kept so grid clicks and the timer's finish can close it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_exercise_popwindow, null);// 视图内容
        TextView tvCorrect = contentView.findViewById(R.id.tv_corrext_count);
        TextView tvError = contentView.findViewById(R.id.tv_error_count);
        TextView tvUndo = contentView.findViewById(R.id.tv_undo_count);
        ImageButton ibClose = contentView.findViewById(R.id.iv_close);
        RelativeLayout topLayout = contentView.findViewById(R.id.ly_pop_title);
        GridView gridView = contentView.findViewById(R.id.gv_grid);
        int[] counts = getExercisesTypeCount(questionBeans);
        // Counts below 10 get a leading zero: 7 shows as "07", 12 as "12".
        tvCorrect.setText(counts[0] < 10 ? "0" + counts[0] : String.valueOf(counts[0]));
        tvError.setText(counts[1] < 10 ? "0" + counts[1] : String.valueOf(counts[1]));
        tvUndo.setText(counts[2] < 10 ? "0" + counts[2] : String.valueOf(counts[2]));

        initGridView(this, gridView, questionBeans);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getScreenHight(this) / 2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //遮罩层
        if (Build.MODEL.contains("HUAWEI MT7")) {
            shadow_framlayout.setVisibility(View.VISIBLE);
            shadow_framlayout.setBackgroundResource(R.color.trans6);
        } else {
            shadow_framlayout.setVisibility(View.GONE);
            shadow_framlayout.setBackgroundResource(R.color.trans);
        }
        CommonUtil.setAttributes(mContext, 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow_framlayout.setVisibility(View.GONE);
                shadow_framlayout.setBackgroundResource(R.color.trans);
                CommonUtil.setAttributes(mContext, 1f);
            }
        });
        // Tapping the close button or the popup's title bar closes it, and the dismiss listener
        // then resets the overlay and dimming.
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // A background drawable is set so the popup draws on a solid colour.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#f7f7f7"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view_click, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 初始化题目网格，点击跳转到对应题目
     *
     * @param context
     * @param gridView
     * @param list
     */
    private void initGridView(Context context, GridView gridView, final List<ExerciseQuestionBean> list) {
        // The grid reads the same question list the pager uses, so its cells reflect the current
        // answers.
        ExamGridAdapter mAdapyer = new ExamGridAdapter(context, list);
        gridView.setAdapter(mAdapyer);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a different, valid page is opened; the popup closes before the pager moves.
                if (position != viewPager.getCurrentItem() && position < questionBeans.size() && popupWindow != null) {
                    popupWindow.dismiss();
                    viewPager.setCurrentItem(position, true);
                }
            }
        });
    }

    /**
     * Checks the network, tallies the answers and hands the counts to submitExam; any failure
     * before the request is sent becomes an ExamSubmitEvent marked failed, which shows the retry
     * dialog.
     */
    private void commitExam() {
        try {
            if (CommonUtil.hasNetWorkConection(this) == false) {
                ToastUtils.showMessage(this.getString(R.string.the_current_network), this.getApplicationContext());
                // Without a network the submit button is enabled again, so the user can retry.
                lyExerciseSubmit.setEnabled(true);
            } else {
                BaseActivity.showDialog(this, "数据提交中，请稍后...");
                // This tally also fills errorIds and errorAnswers, which submitExam sends.
                int[] typeCounts = getExercisesTypeCount(questionBeans);
                //提交数据
                try {
                    // Reading the employee info is only a check: if it throws, a failed-submit
                    // event with an incomplete-info message is posted instead.
                    UserInfoUtils.getInstance(mContext).getEmpNo();
                    UserInfoUtils.getInstance(mContext).getDefaultRoleId();
                } catch (Exception e) {
                    //没获取到员工信息，发送提交失败事件
                    ExamSubmitEvent event = new ExamSubmitEvent();
                    event.setSuccess(false);
                    event.setErrorMsg("员工信息不完整");
                    event.setErrorCode("10086");
                    EventBus.getDefault().post(event);
                    return;
                }
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sf.format(new Date(examStartTime));
                // count receives the number answered, not the number correct. With 10 questions, 3
                // unanswered and 2 wrong, count is "7" and errCount is "2".
                submitExam(UserInfoUtils.getInstance(mContext).getEmpNumber(), UserInfoUtils.getInstance(mContext).getEmpNo(), examTaskDetailsBean.getId() + "", (questionBeans.size() - typeCounts[2]) + "", typeCounts[1] + "", examTaskDetailsBean.getExaminfoId() + "", isNewScore, errorIds);
            }
        } catch (Exception e) {
            //若过程中数据异常，发送提交失败事件
            ExamSubmitEvent event = new ExamSubmitEvent();
            event.setSuccess(false);
            event.setErrorMsg("数据异常");
            event.setErrorCode("10086");
            EventBus.getDefault().post(event);
        }

    }

    /**
     * Sends the answers to the server. It stops the countdown so no time-over dialog can appear
     * after submitting, and it keeps an end time that onFinish already recorded.
     */
    private void submitExam(String userCode, String negativeCode, String courseId, String rightAnswer, String wrongAnswer, String infoId, String newScore, List<String> errorId) {
        if (examEndTime == 0) {
            examEndTime = System.currentTimeMillis();
        }
        if (mExamTimer != null) {
            mExamTimer.cancel();
            mExamTimer = null;
        }
        HashMap params = new HashMap();
        params.put("empNumber", userCode);
        params.put("empNo", negativeCode);
        params.put("taskId", courseId);
        params.put("errCount", wrongAnswer);
        params.put("count", rightAnswer);
        params.put("isNewScore", newScore);
        // examinfoId is sent only when it is not empty.
        if (!StringUtils.isEmpty(infoId)) {
            params.put("examinfoId", infoId);
        }
        // The wrong-answer arrays are sent only when at least one answer was wrong; they are read
        // from the errorIds and errorAnswers fields.
        if (errorId.size() != 0) {
            //只存在与错误答案ID不为零的情况
            params.put("itemsErrorId", JSON.toJSON(createArrayFromList(errorIds)));
            params.put("errorOptions", JSON.toJSON(createArrayFromList(errorAnswers)));
        }
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.MEXAMTASKSUBMIT_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://coa.example/aicp/mainremote", params) {
            @Override
            public void _onError(String messager) {
                ToastUtils.showMessage(messager, mContext);
                isSubmitExam = false;
                BaseActivity.disMissDialog();
                // A transport error enables the submit button again for another try.
                lyExerciseSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    BaseActivity.disMissDialog();
                    if (httpRes.isSuccess()) {
                        // After success, isSubmitExam true with isRefresh false lets the next
                        // onResume or refresh event load a retake paper.
                        isRefresh = false;
                        isSubmitExam = true;
                        final ExamResultBean mExerciseListBean = RequestUtil.dateJson(httpRes.getData(), ExamResultBean.class);
                        // An infoNo of -1 shows the server's message in a dialog that can only
                        // close the screen; any other value is passed to onEvent(ExamSubmitEvent)
                        // as a successful submission.
                        if (mExerciseListBean.getInfoNo() == -1) {
                            showExamAbnormalDialog(mExerciseListBean.getInfoStr());
                        } else {
                            ExamSubmitEvent event = new ExamSubmitEvent();
                            event.setErrorCode(httpRes.getErrorCode());
                            event.setSuccess(true);
                            event.setErrorMsg(httpRes.getErrorMsg());
                            event.setmExamResultBean(mExerciseListBean);
                            EventBus.getDefault().post(event);
                        }
                    } else {
                        isSubmitExam = false;
                        // examEndTime goes back to 0 so a retry records a new end time.
                        examEndTime = 0;
                        IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);
                        // The "10086" code keeps the server's own message with a failure suffix;
                        // other failures report a network or server problem, depending on the
                        // current connection.
                        if (httpRes.getErrorCode().equals("10086")) {
                            String tip = httpRes.getErrorMsg();
                            httpRes.setErrorMsg( "\n" + tip + "，本次考试提交失败！" + "\n");
                        } else if (CommonUtil.hasNetWorkConection(mContext) == false) {
                            httpRes.setErrorMsg("\n网络异常，本次考试提交失败！" + "\n");
                        } else {
                            httpRes.setErrorMsg("\n服务器异常，本次考试提交失败！" + "\n");
                        }
                        tempIOSAlertDialog = alertDialog;
                        alertDialog.setShowMsg(false);
                        // Retry disables the submit button and submits again; the other button
                        // closes the screen.
                        alertDialog.builder().setTitle(httpRes.getErrorMsg()).setNegativeButton(getString(R.string.str_retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                lyExerciseSubmit.setEnabled(false);
                                commitExam();
                            }
                        }).setPositiveButton(getString(R.string.str_exit_exam), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSubmitExam = false;
                }
            }
        });
    }

    /**
     * A dialog that cannot be cancelled, whose only button closes the screen.
     */
    private void showExamAbnormalDialog(String infostr) {
        IOSAlertDialog alertDialog = new IOSAlertDialog(StartExamActivity.this);
        alertDialog.setShowMsg(false);
        alertDialog.builder().setTitle("\n" + infostr + "\n")
                .setMsg("").setMsgGravity(Gravity.FILL)
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Copies the list into an array of the same length; an empty list gives an empty array.
     */
    private String[] createArrayFromList(List<String> list) {
        String[] array = new String[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Handles the outcome of a submission. The shadow overlay covers the finished paper until a
     * retake hides it.
     */
    public void onEvent(ExamSubmitEvent event) {
        BaseActivity.disMissDialog();
        shadow_framlayout.setVisibility(View.VISIBLE);
        if (event.getSuccess() == true) {
            ExamResultBean resultBean = event.getmExamResultBean();
            // A second event class with the same simple name, so its full name is written out;
            // other screens receive the submission result through it.
            com.belrario.optionalexam.ui.task.event.ExamSubmitEvent examSubmitEvent = new com.belrario.optionalexam.ui.task.event.ExamSubmitEvent();
            examSubmitEvent.setExaminfoId(resultBean.getExaminfoId());
            examSubmitEvent.setTaskDetailId(resultBean.getTaskDetailId());
            examSubmitEvent.setState(event.getErrorCode());
            examSubmitEvent.setCount(resultBean.getPassCount());
            examSubmitEvent.setScore(resultBean.getScore());
            if (event.getErrorCode().equals(Constant.ReturnCode.EXAM_PASS)) {//考试合格
                // A pass with a positive score and a passCount of 0 marks the next submission's
                // isNewScore as "2".
                if (resultBean.getScore()>0&&resultBean.getPassCount() == 0) {//分数大于0且passCount为0时，更新isNewScore为2
                    isNewScore = "2";
                }
                examTaskDetailsBean.setExaminfoId(resultBean.getExaminfoId());
                // A pass with passCount 0 shows dialog type 2 and any other pass shows type 1; the
                // chances left are permitCount minus usedCount, for example 3 - 1 = 2.
                if (resultBean.getPassCount() == 0) {
                    showPassOrNotDialog(2, (int) resultBean.getScore() + "", resultBean.getPassCount(), examEndTime - examStartTime, (resultBean.getPermitCount() - resultBean.getUsedCount()));
                } else {
                    showPassOrNotDialog(1, (int) resultBean.getScore() + "", resultBean.getPassCount(), examEndTime - examStartTime, (resultBean.getPermitCount() - resultBean.getUsedCount()));
                }
            } else if (event.getErrorCode().equals(Constant.ReturnCode.EXAM_NO_PASS)) {//考试不合格
                // A fail clears the stored examinfoId and shows dialog type 0. Any other code
                // shows no dialog, but the refresh broadcasts below are still sent.
                examTaskDetailsBean.setExaminfoId("");
                showPassOrNotDialog(0, (int) resultBean.getScore() + "", resultBean.getPassCount(), examEndTime - examStartTime, (resultBean.getPermitCount() - resultBean.getUsedCount()));
            }
            EventBus.getDefault().post(examSubmitEvent);
            EventBus.getDefault().post(Constant.Operation.REFRESH_EXAMTASKDETAILS);
            EventBus.getDefault().post(Constant.Operation.REFRESH_MYRECEIVEDEXAMTASKLIST);
            EventBus.getDefault().post(Constant.Operation.REFRESH_MSG_LIST);
            // The submit button is enabled again 500 ms later.
            lyExerciseSubmit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lyExerciseSubmit.setEnabled(true);
                }
            }, 500);
        } else {
            // A failed submission resets examEndTime and chooses its message with the same rules
            // as submitExam's error branch.
            examEndTime = 0;
            IOSAlertDialog alertDialog = new IOSAlertDialog(StartExamActivity.this);
            if (event.getErrorCode().equals("10086")) {
                String tip = event.getErrorMsg();
                event.setErrorMsg( "\n" + tip + "，本次考试提交失败！" + "\n");
            } else if (CommonUtil.hasNetWorkConection(StartExamActivity.this) == false) {
                event.setErrorMsg("\n网络异常，本次考试提交失败！" + "\n");
            } else {
                event.setErrorMsg("\n服务器异常，本次考试提交失败！" + "\n");
            }
            tempIOSAlertDialog = alertDialog;
            alertDialog.setShowMsg(false);
            alertDialog.builder().setTitle(event.getErrorMsg()).setNegativeButton(getString(R.string.str_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lyExerciseSubmit.setEnabled(false);
                    commitExam();
                }
            }).setPositiveButton(getString(R.string.str_exit_exam), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
        }
    }

    /**
     * type picks the pass or fail layout, score is already truncated to an int, time is in
     * milliseconds, and specific_numbe is the number of attempts left.
     */
    private void showPassOrNotDialog(final int type, String score, int count, long time, int specific_numbe) {
        ExamCompleteDialog.Builder builder = new ExamCompleteDialog.Builder(this);
        builder.setType(type);
        builder.setScore(score);
        builder.setCount(count);
        builder.setTime(time);
        builder.setSpecificCount(specific_numbe);
        builder.setPositiveButton(getString(R.string.str_sit_back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // With attempts left, a retake button appears; otherwise an acknowledge button is shown.
        if (specific_numbe > 0) {
            builder.setNegativeButton(getString(R.string.str_zkyc), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //重考一次
                    if (CommonUtil.hasNetWorkConection(mContext) == false) {
                        ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        // The retake runs the same checks as onResume: it counts the attempt,
                        // stops when the task end time has passed or the limit is reached, and
                        // otherwise loads a fresh paper in place.
                        examTaskDetailsBean.setPassCount(examTaskDetailsBean.getPermitCount() - 1);
                        examTaskDetailsBean.setUsedCount(examTaskDetailsBean.getUsedCount() + 1);
                        String accumulationTimes = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss");
                        if (DateUtils.transferDateToLong("yyyy/MM/dd HH:mm:ss", accumulationTimes) > DateUtils.transferDateToLong("yyyy-MM-dd HH:mm:ss", examTaskDetailsBean.getEndTime())) {
                            ToastUtils.showMessage("考试已结束", getApplicationContext());
                            finish();
                        } else {
                            if (examTaskDetailsBean.getUsedCount() >= examTaskDetailsBean.getPermitCount()) {
                                ToastUtils.showMessage("你已考试" + examTaskDetailsBean.getUsedCount() + "次，此任务只允许考" + examTaskDetailsBean.getPermitCount() + "次", getApplicationContext());
                                finish();
                            } else {
                                examEndTime = 0;
                                shadow_framlayout.setVisibility(View.GONE);
                                shadow_framlayout.setBackgroundResource(R.color.trans);
                                getExamData(UserInfoUtils.getInstance(mContext).getEmpNumber(), UserInfoUtils.getInstance(mContext).getEmpNo(), examTaskDetailsBean.getId() + "", (examTaskDetailsBean.getDetailId() == 3) ? examTaskDetailsBean.getDetailId() + "" : "");
                                viewPager.setCurrentItem(0, true);
                            }
                        }
                    }

                }
            });

        } else {
            builder.setIseeButton(getString(R.string.str_isee), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without a network this button only closes the dialog and the screen stays
                    // open.
                    if (CommonUtil.hasNetWorkConection(mContext) == false) {
                        ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        finish();
                    }
                }
            });
        }
        builder.create().show();
    }

    /**
     * A countdown that shows the time left as mm:ss and, when it ends, records the end time and
     * asks for submission; it shares popupWindow, examStartTime and examEndTime with the activity.
     */
    class ExamTimer extends CountDownTimer {
        private TextView mTextView;

        public ExamTimer(TextView mTextView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = mTextView;
            // The start time is recorded here, so each new timer restarts the duration
            // measurement.
            examStartTime = System.currentTimeMillis();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // For example, 754,000 ms left gives minute 12 and second 34, shown as "12:34";
                // 65,000 ms shows as "01:05".
                int minute = (int) millisUntilFinished / 60000;
                int second = (int) (millisUntilFinished / 1000) % 60;
                String strminute;
                if (minute >= 10) {
                    strminute = minute + "";
                } else {
                    strminute = "0" + minute;
                }
                String s;
                if (second >= 10) {
                    s = second + "";
                } else {
                    s = "0" + second;
                }
                mTextView.setText(strminute + ":" + s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // The summary popup is closed so it does not sit over the time-over dialog.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            examEndTime = System.currentTimeMillis();
            // The display is set to "00:00" here, because the last onTick can come before zero is
            // reached.
            mTextView.setText("00:00");
            //考试规定的时间到
            EventBus.getDefault().post(new ExamTimeOverEvent());

        }
    }

    /**
     * Cancelling the timer keeps it from posting a time-over event after the screen is gone, and
     * unregistering stops all further event delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExamTimer != null) {
            mExamTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
