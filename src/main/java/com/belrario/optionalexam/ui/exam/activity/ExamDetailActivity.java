/*
 * Runs a timed exam. On creation it reads the catalog, subject and exam-info ids from the
 * launching intent, fetches the questions from the remote service, converts them into pager pages
 * and starts a countdown. Network callbacks never build the UI themselves: they post
 * ExamDetailEvent or ExamSubmitEvent on EventBus, and the onEvent handlers rebuild the question
 * list or show the result and retry dialogs. A submission starts from the submit bar, the back key
 * or timer expiry, goes through a confirm dialog into commitExam, which tallies the answers with
 * getExercisesTypeCount, and ends in the submit request. The flags isSubmitExam, isRefresh and
 * isEnterEvent are shared between the callbacks, onResume and the Integer event, and they decide
 * when a finished exam reloads a fresh paper.
 */
package com.belrario.optionalexam.ui.exam.activity;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.exam.adapter.ExamGridAdapter;
import com.belrario.optionalexam.ui.exam.adapter.ExamPagerAdpter;
import com.belrario.optionalexam.ui.exam.beans.ExamResultBean;
import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;
import com.belrario.optionalexam.ui.exam.event.ExamDetailEvent;
import com.belrario.optionalexam.ui.exam.event.ExamSubmitEvent;
import com.belrario.optionalexam.ui.exam.event.ExamTestDoneEvent;
import com.belrario.optionalexam.ui.exam.event.ExamTimeOverEvent;
import com.belrario.optionalexam.ui.exercises.activity.GuideActivity;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.widget.dialog.ExamCompleteDialog;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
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

public class ExamDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.img_time)
    ImageView imgTime;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    @Bind(R.id.guide_jazzy)
    JazzyViewPager guideJazzy;
    @Bind(R.id.tv_exercise_count)
    TextView tvExerciseCount;
    @Bind(R.id.ly_exercise_count)
    LinearLayout lyExerciseCount;
    @Bind(R.id.v_divide_line)
    View vDivideLine;
    @Bind(R.id.ly_exercise_feedback)
    LinearLayout lyExerciseFeedback;
    @Bind(R.id.ly_exercise_submit)
    LinearLayout lyExerciseSubmit;
    @Bind(R.id.ly_exercise_bottom)
    RelativeLayout lyExerciseBottom;
    @Bind(R.id.shadow_framlayout)
    View shadow_framlayout;

    private Context mContext;
    /**
     * These come from the launching intent. examinfoId is also mirrored in SharedPreferences under
     * "examinfoId", and the submit request sends the stored value rather than this field.
     */
    private String catalogId, subjectNum, examinfoId, isNewScore;
    private PopupWindow popupWindow;

    private ExamPagerAdpter mPagerAdapter;
    /**
     * Exam length in minutes, 60 when the intent carries none; setAdapter turns it into
     * milliseconds for the countdown.
     */
    private int examTime;
    private ExamTimer mExamTimer;
    /**
     * Holds the most recent confirm or failure dialog so the time-over handler can dismiss it
     * before showing its own.
     */
    private IOSAlertDialog tempIOSAlertDialog;
    private List<QuestionSelectionBean> mQuestionSelectionBeans = new ArrayList<>();
    /**
     * Page data for the pager. Index i here is pager position i, which lets the page, grid and
     * counter code index this list by the current item.
     */
    private List<ExerciseQuestionBean> questionBeans = new ArrayList<>();
    /**
     * Parallel lists rebuilt on every getExercisesTypeCount call: entry i of errorAnswers is the
     * user's answer string for the question id at entry i of errorIds.
     */
    private List<String> errorIds = new ArrayList<>(), errorAnswers = new ArrayList<>();
    // 考试开始和结束时间
    private long examStartTime, examEndTime;
    /**
     * isSubmitExam is true after a successful submission. isRefresh is true after a successful
     * question load. isEnterEvent is true while a reload started by the Integer event is in
     * flight. An examEndTime of zero means no end time has been stamped yet.
     */
    private boolean isSubmitExam = false, isRefresh = false, isEnterEvent = false;
    // 角色id
    private String roleId = "";

    @OnClick(R.id.img_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.ly_exercise_count)
    void showPopwindow() {
        showPopWindow(this, lyExerciseCount);
    }

    @OnClick(R.id.ly_exercise_submit)
    void submitExam() {
        if (questionBeans.size() == 0) {
            ToastUtils.showMessage("此章节下无考题", this);
        } else {
            final int[] typeCount = getExercisesTypeCount(questionBeans);
            IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
            tempIOSAlertDialog = mIOSAlertDialog;
            String strTitle = typeCount[2] == 0 ? "\n已完成全部试题\n" : String.format("\n还有%d道题未完成\n", typeCount[2]);
            mIOSAlertDialog.setShowMsg(false);
            mIOSAlertDialog.builder().setTitle(strTitle)
                    .setNegativeButton("取消交卷", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton("确定交卷", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bar is disabled before submitting so it cannot start a second
                            // submission. It is enabled again when there is no network, on a
                            // request error, or after a successful result.
                            if (lyExerciseSubmit != null)
                                lyExerciseSubmit.setEnabled(false);
                            commitExam();
                        }
                    }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exercises_detail);
        mContext = this;
        boolean isFirst = SPUtil.getBoolean(this, "isFirst", true);
        if (isFirst) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            SPUtil.putBoolean(this, "isFirst", false);
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initInfo();
    }

    private void initInfo() {
        // The intent extras fill the fields used by every later request; examTime falls back to 60
        // minutes.
        examTime = getIntent().getIntExtra("examTime", 60);
        catalogId = getIntent().getStringExtra("catalogId");
        subjectNum = getIntent().getStringExtra("subjectNum");
        examinfoId = getIntent().getStringExtra("examinfoId");
        // A null or empty id is stored as "" so the preference always holds a value for submitExam
        // to read.
        if (StringUtils.isEmpty(examinfoId))
            examinfoId = "";
        SPUtil.putString(this, "examinfoId", examinfoId);
        isNewScore = getIntent().getStringExtra("isNewScore");
        // Questions are requested only when none are loaded yet. If the role id lookup throws, a
        // toast is shown and no request is made, so the screen stays empty.
        if (questionBeans.size() == 0) {
            try {
                roleId = UserInfoUtils.getInstance(mContext).getDefaultRoleId();
            } catch (Exception e) {
                ToastUtil.showSingletonToast(this, "未获取到角色id");
                return;
            }
            requestExamData(catalogId, subjectNum, examinfoId, roleId);
        }
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        tvTitle.setText("考试");
        tvTime.setVisibility(View.VISIBLE);
        imgTime.setVisibility(View.VISIBLE);
        vDivideLine.setVisibility(View.INVISIBLE);
        lyExerciseFeedback.setVisibility(View.GONE);
        lyExerciseSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExamTimer != null) {
            mExamTimer.cancel();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new paper loads only after a successful submission that has not yet been followed by a
        // reload, and only when the Integer event has not already started one. For example, if the
        // user submits, leaves and comes back, isSubmitExam is true and isRefresh is false, so a
        // fresh paper is requested and the pager returns to question 1.
        if (isSubmitExam && !isRefresh && !isEnterEvent) {
            // 恢复默认值
            examEndTime = 0;
            shadow_framlayout.setVisibility(View.GONE);
            shadow_framlayout.setBackgroundResource(R.color.trans);
            requestExamData(catalogId, subjectNum, examinfoId, roleId);
            guideJazzy.setCurrentItem(0, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any loading dialog so it is not left over the screen while it is stopped.
        disMissDialog();
    }

    public void onEvent(ExamTestDoneEvent event) {
        // After an answer, the pager moves on 500 ms later only when this is not the last page and
        // the answer was correct or the user asked for the next question. For example, with 10
        // questions on position 8 it moves to 9 and marks it as the last page because 8 equals 10
        // minus 2. Errors raised while moving are swallowed.
        final int currentPage = guideJazzy.getCurrentItem();
        if (currentPage != questionBeans.size() - 1 && (questionBeans.get(currentPage).isDoneCorrect() || event.isClickNextQuestion())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        guideJazzy.setCurrentItem(currentPage + 1, true);
                        mPagerAdapter.setLastQuestion(currentPage == questionBeans.size() - 2);
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }
    }

    public void onEvent(ExamTimeOverEvent event) {
        // Any open confirm or failure dialog is closed first so two dialogs do not stack. The new
        // dialog has a single button, so the only way out is to submit. examEndTime was already
        // stamped in onFinish, so the submission keeps the expiry time.
        if (tempIOSAlertDialog != null) {
            tempIOSAlertDialog.getDialog().dismiss();// 隐藏之前弹出的对话框，防止继续弹出
        }
        IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
        mIOSAlertDialog.setShowMsg(false);
        mIOSAlertDialog.builder().setTitle("\n时间到，请提交答卷\n")
                .setNegativeButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lyExerciseSubmit.setEnabled(false);
                        commitExam();
                    }
                }).show();
    }

    public void onEvent(ExamDetailEvent event) {
        // Converts the server questions into pager data and then calls setAdapter, which restarts
        // the timer. The type string must be numeric because it goes through Integer.valueOf. A
        // failed load shows the event's message and leaves the current pages unchanged.
        disMissDialog();
        if (event.getSuccess()) {
            mQuestionSelectionBeans.clear();
            mQuestionSelectionBeans.addAll(event.getData());
            if (mQuestionSelectionBeans != null && mQuestionSelectionBeans.size() != 0) {
                questionBeans.clear();
                for (int i = 0; i < mQuestionSelectionBeans.size(); i++) {
                    //将接口返回的考题转换为viewpager使用的题目数据
                    ExerciseQuestionBean mExerciseQuestionBean = new ExerciseQuestionBean();
                    QuestionSelectionBean mQuestionSelectionBean = mQuestionSelectionBeans.get(i);
                    mExerciseQuestionBean.setId(mQuestionSelectionBean.getId());
                    mExerciseQuestionBean.setQuestion(mQuestionSelectionBean.getTitle());
                    mExerciseQuestionBean.setQuestionType(Integer.valueOf(mQuestionSelectionBean.getType()));
                    mExerciseQuestionBean.setAnswer(mQuestionSelectionBean.getAnalysis());
                    List<ExerciseSelectorBean> mExerciseSelectorBeans = new ArrayList<>();
                    // Type "3" gets two fixed options, A "正确" and B "错误". The correct one is A
                    // when correctAnswer is "true" and B when it is "false".
                    if (mQuestionSelectionBean.getType().equals("3")) {// 判断题
                        ExerciseSelectorBean mExerciseSelectorBean = new ExerciseSelectorBean();
                        mExerciseSelectorBean.setIndex("A");
                        mExerciseSelectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("true") ? true : false);
                        mExerciseSelectorBean.setIsUserAnswer(false);
                        mExerciseSelectorBean.setContent("正确");
                        mExerciseSelectorBeans.add(mExerciseSelectorBean);
                        ExerciseSelectorBean mExerciseSelectorBean1 = new ExerciseSelectorBean();
                        mExerciseSelectorBean1.setIndex("B");
                        mExerciseSelectorBean1.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("false") ? true : false);
                        mExerciseSelectorBean1.setIsUserAnswer(false);
                        mExerciseSelectorBean1.setContent("错误");
                        mExerciseSelectorBeans.add(mExerciseSelectorBean1);
                    } else if (mQuestionSelectionBean.getType().equals("1") || mQuestionSelectionBean.getType().equals("2")) {
                        List<QuestionSelectionBean.OptionsEntity> mOptionsEntities = mQuestionSelectionBean.getOptions();
                        if (mOptionsEntities != null && mOptionsEntities.size() != 0) {
                            Collections.shuffle(mOptionsEntities); //题目选项打乱顺序排列
                            for (int j = 0; j < mOptionsEntities.size(); j++) {
                                QuestionSelectionBean.OptionsEntity mOptionsEntity = mOptionsEntities.get(j);
                                ExerciseSelectorBean mExerciseSelectorBean = new ExerciseSelectorBean();
                                mExerciseSelectorBean.setContent(mOptionsEntity.getOptionDesc());
                                mExerciseSelectorBean.setIndex(Constant.SELECTOR_INDEX[j]);
                                mExerciseSelectorBean.setIsUserAnswer(false);
                                mExerciseSelectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().contains(mOptionsEntity.getOptionKey()));
                                mExerciseSelectorBeans.add(mExerciseSelectorBean);
                            }
                        }
                    }
                    mExerciseQuestionBean.setQuestionSelect(mExerciseSelectorBeans);
                    questionBeans.add(mExerciseQuestionBean);
                }
                setAdapter();
            } else {
                ToastUtils.showMessage("此章节下无试题",this);
            }
        } else {
            ToastUtils.showMessage(event.getErrorMsg(),this);
        }
    }

    public void onEvent(ExamSubmitEvent event) {
        // The shadow overlay is shown behind the result or failure dialog. examEndTime minus
        // examStartTime gives the elapsed milliseconds shown in the result dialog.
        disMissDialog();
        shadow_framlayout.setVisibility(View.VISIBLE);
        if (event.getSuccess()) {
            final ExamResultBean resultBean = event.getmExamResultBean();
            // EXAM_PASS keeps the result's examinfoId and chooses dialog type 2 when passCount is
            // 0, otherwise type 1; a positive score with no passes also sets isNewScore to "2" for
            // the next submission. EXAM_NO_PASS clears examinfoId and uses type 0. Any other code
            // shows no dialog.
            if (event.getErrorCode().equals(Constant.ReturnCode.EXAM_PASS)) {
                if (resultBean.getScore() > 0 && resultBean.getPassCount() == 0)
                    isNewScore = "2";
                examinfoId = resultBean.getExaminfoId();
                if (resultBean.getPassCount() == 0) {  // 未通过
                    showPassOrNotDialog(2, "" + (int) resultBean.getScore(), resultBean.getPassCount(), examEndTime - examStartTime);
                } else {
                    showPassOrNotDialog(1, "" + (int) resultBean.getScore(), resultBean.getPassCount(), examEndTime - examStartTime);
                }
            } else if (event.getErrorCode().equals(Constant.ReturnCode.EXAM_NO_PASS)) {
                examinfoId = "";
                showPassOrNotDialog(0, "" + (int) resultBean.getScore(), resultBean.getPassCount(), examEndTime - examStartTime);
            }
            // The stored id is what the next submitExam call reads back, so it has to be written
            // before any retake.
            SPUtil.putString(this, "examinfoId", examinfoId);
            if (lyExerciseSubmit != null)
                lyExerciseSubmit.setEnabled(true);
        } else {
            // Resetting the end time lets a retry stamp a fresh one. Code "10086" is what
            // commitExam posts for local failures, so its message is shown with a suffix added.
            // Otherwise the text depends on whether the device has a network. Retry submits again,
            // and the other button closes the screen.
            examEndTime = 0; //交卷失败，恢复默认值
            IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
            if ("10086".equals(event.getErrorCode())) {
                String tip = event.getErrorMsg();
                event.setErrorMsg("\n" + tip + "，本次考试提交失败！\n");
            } else if (!CommonUtil.hasNetWorkConection(this)) {
                event.setErrorMsg("\n网络异常，本次考试提交失败！\n");
            } else {
                event.setErrorMsg("\n服务器异常，本次考试提交失败！\n");
            }
            tempIOSAlertDialog = mIOSAlertDialog;
            mIOSAlertDialog.setShowMsg(false);
            mIOSAlertDialog.builder().setTitle(event.getErrorMsg())
                    .setNegativeButton(getString(R.string.str_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lyExerciseSubmit != null)
                                lyExerciseSubmit.setEnabled(false);
                            commitExam();
                        }
                    }).setPositiveButton(getString(R.string.str_exit_exam), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
    }


    /**
     * 请求考题
     */
    private void requestExamData(final String catalogIds, final String subjectNum, final String examinfoId, final String roleId) {
        // Without a network this shows a toast and clears isRefresh and isEnterEvent, so a later
        // onResume or refresh event can try again. The loading dialog shown next is dismissed
        // either by the ExamDetailEvent handler or by _onError.
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
            isRefresh = false;
            isEnterEvent = false;
            return;
        }
        BaseActivity.showDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("catalogIds", catalogIds);
        params.put("subjectNum", subjectNum);
        params.put("roleId", roleId);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        String uri = "https://exam-service.example/aicp/mainremote";
        NetworkTask.getInstance().OkHttpNoteApi(mContext, uri, params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_QUESTION, Constant.SSK_VERSION, new FastJsonCallback(mContext, uri, params) {
            @Override
            public void _onError(String msg) {
                disMissDialog();
                ToastUtils.showMessage(msg, mContext);
                isRefresh = false;
                isEnterEvent = false;
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        // The flags change before the event is posted: the paper now counts as
                        // refreshed, and the earlier submission no longer triggers a reload.
                        isRefresh = true;
                        isSubmitExam = false;
                        isEnterEvent = false;
                        // 考题选项字符串解析
                        List<QuestionSelectionBean> mExerciseListBean = RequestUtil.strArrayJson(response.getData(), QuestionSelectionBean.class);
                        ExamDetailEvent event = new ExamDetailEvent();
                        event.setSuccess(true);
                        event.setErrorMsg(response.getErrorMsg());
                        event.setData(mExerciseListBean);
                        EventBus.getDefault().post(event);
                    } else {
                        // A failed load clears only isRefresh. isSubmitExam stays as it was, so a
                        // later onResume after a submission retries the load.
                        isRefresh = false;
                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? mContext.getResources().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                        ExamDetailEvent event = new ExamDetailEvent();
                        event.setSuccess(false);
                        event.setErrorMsg(response.getErrorMsg());
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    isRefresh = false;
                    e.printStackTrace();
                    String errorMsg = mContext.getResources().getString(R.string.str_loadDataFail);
                    ToastUtils.showMessage(errorMsg, mContext);
                    ExamDetailEvent event = new ExamDetailEvent();
                    event.setSuccess(false);
                    event.setErrorMsg(errorMsg);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 进入考试
     */
    private void startExam(final String catalogIds, final String roleId, final String empNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("catalogId", catalogIds);
        params.put("roleId", roleId);
        params.put("empNo", empNo);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        String uri = "https://exam-service.example/aicp/mainremote";
        NetworkTask.getInstance().OkHttpNoteApi(mContext, uri, params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_SUBMIT, Constant.SSK_VERSION, new FastJsonCallback(mContext, uri, params) {
            @Override
            public void _onError(String msg) {
                ToastUtils.showMessage(msg, mContext);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    disMissDialog();
                    if (response.isSuccess()) {
                        ExamResultBean mExerciseListBean = RequestUtil.dateJson(response.getData(), ExamResultBean.class);
                        ExamSubmitEvent event = new ExamSubmitEvent();
                        event.setErrorCode(response.getErrorCode());
                        event.setSuccess(true);
                        event.setErrorMsg(response.getErrorMsg());
                        event.setmExamResultBean(mExerciseListBean);
                        EventBus.getDefault().post(event);
                    } else {
                        ExamSubmitEvent event = new ExamSubmitEvent();
                        event.setSuccess(false);
                        event.setErrorMsg(response.getErrorMsg());
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ExamSubmitEvent event = new ExamSubmitEvent();
                    event.setSuccess(false);
                    event.setErrorMsg("数据异常，解析失败");
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 交卷
     */
    private void submitExam(final String catalogIds, final String roleId, final String count,
                            final String errCount, final String empNo, final String isNewScore,
                            final List<String> itemsErrorIds, final List<String> errorOptions, final String starttime) {
        // If the timer already expired, onFinish stamped the end time and that value is kept;
        // otherwise the moment of submission is used.
        if (examEndTime == 0) { // 默认值，考试还未结束点击交卷，应该统一在考试结束时计算总时间差
            examEndTime = System.currentTimeMillis();
        }
        // 交卷的时候Timer也要相应的结束
        if (mExamTimer != null) {
            // Cancelling the timer here stops onFinish from posting a time-over dialog after the
            // answers have gone.
            mExamTimer.cancel();
            mExamTimer = null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        params.put("catalogId", catalogIds);
        params.put("roleId", roleId);
        params.put("count", count);
        params.put("errCount", errCount);
        params.put("empNo", empNo);
        params.put("isNewScore", isNewScore);
        params.put("starttime", starttime);
        // The id is taken from preferences, which the result handler updates, rather than from the
        // intent value.
        examinfoId = SPUtil.getString(this, "examinfoId");
        params.put("examinfoId", examinfoId);
        // Wrong-answer data is sent only when at least one answer is wrong. Both lists go as JSON
        // arrays built in the same order, so position i in itemsErrorId matches position i in
        // errorOptions.
        if (itemsErrorIds.size() != 0) {
            params.put("itemsErrorId", JSON.toJSON(createArrayFromList(errorIds)));
            params.put("errorOptions", JSON.toJSON(createArrayFromList(errorAnswers)));
        }
        String uri = "https://exam-service.example/aicp/mainremote";
        NetworkTask.getInstance().OkHttpNoteApi(mContext, uri, params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_SUBMIT, Constant.SSK_VERSION, new FastJsonCallback(mContext, uri, params) {
            @Override
            public void _onError(String msg) {
                disMissDialog();
                ToastUtils.showMessage(msg, mContext);
                // A transport error posts no event. It only re-enables the bar and marks the exam
                // as not submitted, so the user can submit again with the same stamped end time.
                isSubmitExam = false;
                if (lyExerciseSubmit != null)
                    lyExerciseSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    disMissDialog();
                    if (response.isSuccess()) {
                        isRefresh = false;
                        // Setting isSubmitExam and clearing isRefresh is what allows onResume or
                        // the refresh event to load a new paper after this result.
                        isSubmitExam = true;
                        ExamResultBean mExerciseListBean = RequestUtil.dateJson(response.getData(), ExamResultBean.class);
                        ExamSubmitEvent event = new ExamSubmitEvent();
                        event.setErrorCode(response.getErrorCode());
                        event.setSuccess(true);
                        event.setErrorMsg(response.getErrorMsg());
                        event.setmExamResultBean(mExerciseListBean);
                        EventBus.getDefault().post(event);
                    } else {
                        isSubmitExam = false;
                        ExamSubmitEvent event = new ExamSubmitEvent();
                        event.setSuccess(false);
                        event.setErrorMsg(response.getErrorMsg());
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSubmitExam = false;
                    ExamSubmitEvent event = new ExamSubmitEvent();
                    event.setSuccess(false);
                    event.setErrorMsg("数据异常，解析失败");
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    private String[] createArrayFromList(List<String> errorIds) {
        // Copies the list into an array in list order; an empty list gives a zero-length array.
        String[] strs = new String[errorIds.size()];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = errorIds.get(i);
        }
        return strs;
    }

    private void setAdapter() {
        // A new adapter is built on every load, so the pages always reflect the current
        // questionBeans.
        mPagerAdapter = new ExamPagerAdpter(this);
        mPagerAdapter.addData(questionBeans);
        guideJazzy.setAdapter(mPagerAdapter);
        guideJazzy.setOnPageChangeListener(this);
        // 更改题数量
        if (questionBeans.size() == 0) {
            tvExerciseCount.setText("0/0"); // 无考题则显示0/0
        } else {
            // The counter is 1-based, for example position 0 of 12 shows "1/12".
            tvExerciseCount.setText(guideJazzy.getCurrentItem() + 1 + "/" + questionBeans.size());
        }
        // 开启定时器
        if (mExamTimer != null) { // 考试Timer已经开启了
            mExamTimer.cancel();
            mExamTimer = null;
        }
        // Minutes become milliseconds; for example, 45 minutes gives 45 × 60 × 1000 = 2,700,000
        // ms, ticking once per second.
        long examTimeDes = examTime * 60 * 1000;     //考试时长（毫秒）
        // Building the timer stamps examStartTime, so every reload also restarts the elapsed-time
        // clock.
        mExamTimer = new ExamTimer(tvTime, examTimeDes, 1000);
        mExamTimer.start();
    }

    private void showPopWindow(final Context mContext, View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_exercise_popwindow, null);
        TextView tvCorrect = (TextView) contentView.findViewById(R.id.tv_corrext_count);
        TextView tvError = (TextView) contentView.findViewById(R.id.tv_error_count);
        TextView tvUndo = (TextView) contentView.findViewById(R.id.tv_undo_count);
        ImageButton ibClose = (ImageButton) contentView.findViewById(R.id.iv_close);
        RelativeLayout topLayout = (RelativeLayout) contentView.findViewById(R.id.ly_pop_title);
        GridView gridView = (GridView) contentView.findViewById(R.id.gv_grid);
        // This tally also rewrites errorIds and errorAnswers, which is harmless because commitExam
        // tallies again before it sends.
        int[] typeCount = getExercisesTypeCount(questionBeans);
        // Counts are padded to two digits, so 7 shows as "07" and 12 stays "12".
        tvCorrect.setText(typeCount[0] < 10 ? "0" + typeCount[0] : String.valueOf(typeCount[0]));
        tvError.setText(typeCount[1] < 10 ? "0" + typeCount[1] : String.valueOf(typeCount[1]));
        tvUndo.setText(typeCount[2] < 10 ? "0" + typeCount[2] : String.valueOf(typeCount[2]));
        initGridView(this, gridView, questionBeans);
        // The popup takes the full width and half the screen height, and it is focusable so the
        // back key and outside touches can close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getScreenHight(this) / 2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //弹窗背景变化
        if (Build.MODEL.contains("HUAWEI MT7")) { // 华为MT7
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

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //弹框的背景颜色
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#f7f7f7"));
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void initGridView(Context context, GridView gridView, List<ExerciseQuestionBean> questions) {
        // The grid shows the same question list as the pager.
        ExamGridAdapter adapter = new ExamGridAdapter(context, questions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap jumps to that question and closes the popup. Taps on the current question
                // or on a position past the end of the list are ignored.
                if (position != guideJazzy.getCurrentItem() && position < questionBeans.size()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        guideJazzy.setCurrentItem(position, true);
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter and the adapter's last-page flag in step with the page; for example,
        // position 19 of 20 shows "20/20" and sets the flag to true.
        tvExerciseCount.setText(position + 1 + "/" + questionBeans.size());
        mPagerAdapter.setLastQuestion(position == questionBeans.size() - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private int[] getExercisesTypeCount(List<ExerciseQuestionBean> questions) {
        // Returns the counts in the order correct, wrong, unanswered. As a side effect it clears
        // and refills errorIds and errorAnswers, so each call rebuilds the lists that the
        // submission sends.
        int[] typeCount = new int[3];
        int correctCount = 0;
        int errorCount = 0;
        int undoCount = 0;
        errorIds.clear();
        errorAnswers.clear();
        for (int i = 0; i < questions.size(); i++) {
            ExerciseQuestionBean mExerciseQuestionBean = questions.get(i);
            if (mExerciseQuestionBean.isDone()) {
                if (mExerciseQuestionBean.isDoneCorrect()) {
                    correctCount++;
                } else {
                    errorCount++;
                    errorIds.add("" + mExerciseQuestionBean.getId());
                    StringBuilder sb = new StringBuilder();
                    // 用户多选
                    for (int j = 0; j < mExerciseQuestionBean.getUserSelectionPositions().size(); j++) {
                        int errorPosition = mExerciseQuestionBean.getUserSelectionPositions().get(j);
                        String errorSelection = mExerciseQuestionBean.getQuestionSelects().get(errorPosition).getIndex();
                        if (mExerciseQuestionBean.getQuestionType() == 3) {
                            if (errorSelection.contains("A")) {
                                sb.append("true");
                            } else {
                                sb.append("false");
                            }
                        } else {
                            sb.append(errorSelection);
                        }
                    }
                    errorAnswers.add(sb.toString());
                }
            } else {
                undoCount++;
            }
        }
        typeCount[0] = correctCount;
        typeCount[1] = errorCount;
        typeCount[2] = undoCount;
        return typeCount;
    }

    @Override
    public void onBackPressed() {
        // With no questions the back key leaves normally. Otherwise it asks whether to submit:
        // cancelling stays on the page, and confirming disables the bar and commits.
        if (questionBeans.size() == 0) {
            super.onBackPressed();
        } else {
            IOSAlertDialog mIOSAlertDialog = new IOSAlertDialog(this);
            tempIOSAlertDialog = mIOSAlertDialog;
            mIOSAlertDialog.setShowMsg(false);
            mIOSAlertDialog.builder().setTitle("\n确定提交试卷吗？\n")
                    .setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lyExerciseSubmit != null)
                                lyExerciseSubmit.setEnabled(false);
                            commitExam();
                        }
                    }).show();
        }
    }

    // 展示合格，或未合格考试信息
    private void showPassOrNotDialog(int type, String score, int count, long time) {
        // type is 0, 1 or 2 as chosen by the ExamSubmitEvent handler, and time is the elapsed
        // milliseconds. One button closes the screen. The other resets the end time, hides the
        // overlay, reloads a paper and returns to question 1, the same steps onResume uses.
        ExamCompleteDialog.Builder builder = new ExamCompleteDialog.Builder(this);
        builder.setType(type);
        builder.setScore(score);
        builder.setCount(count);
        builder.setTime(time);
        builder.setPositiveButton(getString(R.string.str_sit_back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.str_zkyc), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 恢复默认值
                examEndTime = 0;
                shadow_framlayout.setVisibility(View.GONE);
                shadow_framlayout.setBackgroundResource(R.color.trans);
                requestExamData(catalogId, subjectNum, examinfoId, roleId);
                guideJazzy.setCurrentItem(0, true);
            }
        });
        builder.create().show();
    }

    //我的考试Timer
    class ExamTimer extends CountDownTimer {
        private TextView mTextView;

        public ExamTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = view;
            examStartTime = System.currentTimeMillis(); // 记录开考时间
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // For example, 754,000 ms gives minute 12 and second 34, which shows "12:34", and
                // 65,000 ms shows "01:05". Minutes are not capped at 59, so a 90-minute exam
                // starts at "90:00".
                int minute = (int) (millisUntilFinished) / 60000;
                int second = (int) (millisUntilFinished / 1000) % 60;
                String strMinute, strSecond;
                if (minute >= 10) {
                    strMinute = "" + minute;
                } else {
                    strMinute = "0" + minute;
                }
                if (second >= 10) {
                    strSecond = "" + second;
                } else {
                    strSecond = "0" + second;
                }
                String strTime = strMinute + ":" + strSecond;
                mTextView.setText(strTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // 关闭弹框
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            examEndTime = System.currentTimeMillis();
            //计时结束显示00:00
            mTextView.setText("00:00");
            EventBus.getDefault().post(new ExamTimeOverEvent());
        }
    }

    // 提交答案
    private void commitExam() {
        // Without a network it shows a toast and re-enables the bar without stamping an end time.
        // Missing employee data, or any other failure, posts a failed ExamSubmitEvent with code
        // "10086", which makes the failure dialog show this message. The submitted count is the
        // number of answered questions; for example, 20 questions with 3 unanswered send "17", and
        // the wrong-answer count goes as errCount.
        try {
            if (!CommonUtil.hasNetWorkConection(this)) {
                ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
                if (lyExerciseSubmit != null)
                    lyExerciseSubmit.setEnabled(true);
                return;
            }
            showDialog(this, "数据提交中，请稍后...");
            int[] typeCount = getExercisesTypeCount(questionBeans);
            String empNo, roleId;
            try {
                empNo = UserInfoUtils.getInstance(mContext).getEmpNo();
                roleId = UserInfoUtils.getInstance(mContext).getDefaultRoleId();
            } catch (Exception e) {
                ExamSubmitEvent event = new ExamSubmitEvent();
                event.setSuccess(false);
                event.setErrorMsg("员工信息不完整");
                event.setErrorCode("10086");
                EventBus.getDefault().post(event);
                return;
            }
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The start time was stamped when the current timer was created and is sent as a local
            // date-time string.
            String startTime = sf.format(new Date(examStartTime));
            //提交考试(交卷)
            submitExam(catalogId, roleId, "" + (questionBeans.size() - typeCount[2]), "" + typeCount[1],
                    empNo, isNewScore, errorIds, errorAnswers, startTime);
        } catch (Exception e) {
            ExamSubmitEvent event = new ExamSubmitEvent();
            event.setSuccess(false);
            event.setErrorMsg("数据异常");
            event.setErrorCode("10086");
            EventBus.getDefault().post(event);
        }
    }

    public void onEvent(Integer type) {
        // Only REFRESH_SUBJECT_DATA is handled. After a submission that has not yet been followed
        // by a reload, this sets isEnterEvent so that onResume does not start a duplicate request,
        // then resets the end time and overlay, reloads the paper and returns to question 1.
        switch (type) {
            case Constant.Operation.REFRESH_SUBJECT_DATA:
                if (isSubmitExam && !isRefresh) {
                    isEnterEvent = true;
                    // 恢复默认值
                    examEndTime = 0;
                    shadow_framlayout.setVisibility(View.GONE);
                    shadow_framlayout.setBackgroundResource(R.color.trans);
                    requestExamData(catalogId, subjectNum, examinfoId, roleId);
                    guideJazzy.setCurrentItem(0, true);
                }
                break;
        }
    }
}
