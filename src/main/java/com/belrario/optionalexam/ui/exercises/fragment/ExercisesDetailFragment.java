/*
 * Runs one paged exercise session. onAttach loads the question list, title and error-mode flag
 * from the arguments. onCreateView and onActivityCreated bind the views, set up the bars for the
 * mode and feed questionBeans to the JazzyViewPager through setAdapter. In normal mode,
 * submitExercise reports only the questions answered since the last accepted submission; in error
 * mode, the feedback action deletes the current question on the server and rebuilds the pager. The
 * [correct, wrong, undone] tally from getExercisesTypeCount drives back navigation, submission and
 * the answer-sheet popup. EventBus is registered in onCreateView and unregistered in
 * onDestroyView; in between, events advance the pager and show submission results.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.exercises.adapter.ExerciseGridAdapter;
import com.belrario.optionalexam.ui.exercises.adapter.ExercisePagerAdpter;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.exercises.event.ErrorRemoveEvent;
import com.belrario.optionalexam.ui.exercises.event.ExerciseSubmitEvent;
import com.belrario.optionalexam.ui.exercises.event.ExerciseTestDoneEvent;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.utils.UserPreferenceUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 练习题详情Fragment
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ExercisesDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private final String TAG = getClass().getName();
    // These fields are filled when ButterKnife.bind runs the companion ViewBinder and are nulled
    // by ButterKnife.unbind in onDestroyView, so they are only usable between onCreateView and
    // onDestroyView.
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
    @Bind(R.id.iv_suggestion)
    ImageView ivSuggestion;
    @Bind(R.id.tv_suggestion)
    TextView tvSuggestion;
    // Overlay behind the answer-sheet popup; it is made visible with a translucent background for
    // one device model only, and hidden again when the popup closes.
    @Bind(R.id.shadow_framlayout)
    View shadow_framlayout;
    @Bind(R.id.ly_exercise_submit)
    LinearLayout lyExerciseSubmit;
    @Bind(R.id.ly_exercise_bottom)
    RelativeLayout lyErciseBottom;
    @Bind(R.id.layout_lxms_foot)
    LinearLayout lyLxmsFoot;
    @Bind(R.id.tv_lxms_count)
    TextView tvLxmsCount;
    @Bind(R.id.tb_is_study)
    ToggleButton tbIsStudy;


    // Root view inflated once and returned again on later onCreateView calls; it is also the
    // anchor the popup is shown against.
    private View mView;
    private ExercisePagerAdpter mPagerAdapter;
    // Holds the instance most recently made by getInstance and is cleared in onDestroy.
    private static ExercisesDetailFragment exercisesFragment = null;
    private String title;
    private PopupWindow popupWindow;
    // True for error-question practice, read from the "isError" argument. It picks the visible
    // bottom bar, turns the feedback action into removal, and makes back() exit without asking.
    private boolean isError = false;
    // Index removed by the last successful removal; it is a field so the delayed page-scroll
    // runnables in removeErrorQuestion can read it after the callback returns.
    private int removePosition = -1;
    // Mirrors the study toggle and is copied into every question and every option whenever the
    // toggle changes.
    private boolean isStudy = false;
    private Context mContext;
    // Running totals of questions and wrong answers the server has accepted in this session;
    // submitExercise subtracts them so each submission carries only new work.
    private int totalCount, errorCount;
    // Set in onAttach and sent, formatted, as the start time of every submission from this
    // session.
    private long startExerciseTime = 0;
    // Filled in onAttach from the "data" argument. Counts, page lookups by pager index, removal
    // and the adapters all go through this list, so pager indexes are assumed to match its
    // positions.
    public List<ExerciseQuestionBean> questionBeans = new ArrayList<>();


    // Exits at once in error mode, when nothing is answered (undone equals size, which also covers
    // an empty list), or once a submission has succeeded. Otherwise it asks for confirmation
    // first. Example: 10 questions with 3 answered gives 7 undone, which is not 10, so the
    // "isSubmitExercise" flag decides.
    @OnClick(R.id.img_back)
    void back() {
        if (!isError) {
            int[] typeCount = getExercisesTypeCount(questionBeans);
            int undoneCount = typeCount[2];
            if (questionBeans.size() == undoneCount) {
                getActivity().finish();
            } else {
                // This preference is written true by a successful _submitExercise response.
                boolean isSubmitExercise = SPUtil.getBoolean(mContext, "isSubmitExercise", false);
                if (isSubmitExercise) {
                    getActivity().finish();
                } else {
                    IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);

                    String strTitle = "\n练习题需【提交】方可获得积分，如直接退出则无积分，您是否确认退出本次练习？\n";
                    alertDialog.builder().setTitle(strTitle).
                            setNegativeButton("取消退出", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setPositiveButton("确定退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }).show();
                }

            }
        } else {
            getActivity().finish();
        }

    }


    // Refuses to submit on an empty list, when no question is answered, when the employee number
    // is empty, or when nothing new was answered since the last accepted submission. Example: 10
    // questions with 4 undone and 2 wrong sends count 6 and errCount 2; after success the totals
    // are 6 and 2. If 8 are later answered with 3 wrong, it sends 8-6=2 and 3-2=1.
    @OnClick(R.id.tv_time)
    void submitExercise() {
        if (questionBeans.size() == 0) {
            ToastUtils.showMessage("未获取到当前题目信息", mContext);
        } else {

            int[] typeCount = getExercisesTypeCount(questionBeans);
            if ((typeCount[2] == questionBeans.size())) {
                ToastUtils.showMessage("请至少先做一道题目再提交", mContext);
            } else {

                String username = UserInfoUtils.getInstance(mContext).getEmpNo();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showMessage("员工工号为空", mContext);
                } else {
                    int currentTotalCount = 0, currentErrorCount = 0;
                    // With both totals at zero the two formulas give the same result; the first
                    // branch only skips subtracting zeros.
                    if (errorCount == 0 && totalCount == 0) {
                        currentTotalCount = questionBeans.size() - typeCount[2];
                        currentErrorCount = typeCount[1];
                    } else {
                        currentTotalCount = questionBeans.size() - typeCount[2] - totalCount;
                        currentErrorCount = typeCount[1] - errorCount;
                        // Totals advance only after the server accepts the submission.
                    }

                    // Zero means every answered question was already counted in an accepted
                    // submission.
                    if (currentTotalCount == 0) {
                        ToastUtils.showMessage("亲，请完成新的习题后再提交^_^", mContext);
                    } else {
                        // The progress dialog shown here is dismissed by the network callback and
                        // again when the ExerciseSubmitEvent arrives.
                        showDialog(mContext, "练习提交中");
                        //开始时间,做题总道数，错题数量
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Always formats the onAttach timestamp, so repeated submissions in one
                        // session report the same start time.
                        String starttime = sf.format(new Date(startExerciseTime));
                        _submitExercise(starttime, username, currentErrorCount + "", currentTotalCount + "");
                    }

                }
            }

        }
    }

    // Opens the answer-sheet popup from the count area of the error-mode bottom bar.
    @OnClick(R.id.ly_exercise_count)
    void showPopwindow() {
        showPopWindow(mContext);
    }

    // The same button removes the current question in error mode and opens correction feedback in
    // normal mode; initView changes its label and icon to match.
    @OnClick(R.id.ly_exercise_feedback)
    void feedbackClick() {
        if (isError) {
            showRemoveErrorQuestionDialog();
        } else {
            correctionsFeedBack();
        }
    }

    // Same popup as showPopwindow, reached from the footer that initView shows in normal mode.
    @OnClick(R.id.layout_lxms_count)
    void lxmsShowPopWindow() {
        showPopWindow(mContext);
    }

    // Same branching as feedbackClick, reached from the normal-mode footer.
    @OnClick(R.id.ly_lxms_feedback)
    void lxmsFeedbackClick() {
        if (isError) {
            showRemoveErrorQuestionDialog();
        } else {
            correctionsFeedBack();
        }
    }


    // Returns a new instance on every call. The caller must set arguments holding a "data"
    // parcelable list before attach, because onAttach reads them without a null check.
    public static ExercisesDetailFragment getInstance() {
        exercisesFragment = new ExercisesDetailFragment();
        return exercisesFragment;
    }

    // The view is built once and reused; see the comment below for how rebinding and reattaching
    // are handled.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across view recreation. Binding and EventBus registration
        // happen on every call; later calls detach the cached view from its old parent
        // first.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exercises_detail, container, false);
            ButterKnife.bind(this, mView);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeAllViews();
        }
        ButterKnife.bind(this, mView);
        // Balanced by unregister in onDestroyView; the view lifecycle keeps the two calls paired.
        EventBus.getDefault().register(this);
        return mView;
    }

    // mContext is first set here, and every click handler, dialog and network callback uses it, so
    // they rely on the activity already being created. initView also builds the pager adapter
    // through setAdapter.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        findViewById(getView());
        initView(getView());
        initListener();
    }


    // Clears the list before adding so that attaching again does not duplicate questions. The
    // title falls back to a default when missing, and the session start time is reset on each
    // attach.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        questionBeans.clear();
        // addAll needs a non-null collection, so a missing "data" argument fails here.
        questionBeans.addAll(getArguments().getParcelableArrayList("data"));
        title = getArguments().getString("title", "练习");
        isError = getArguments().getBoolean("isError", false);
        startExerciseTime = System.currentTimeMillis();
    }

    // Dismisses any progress dialog before the fragment loses its activity.
    @Override
    public void onDetach() {
        disMissDialog();
        super.onDetach();
    }

    // Does nothing on an empty list. Only the positive button leads to removeErrorQuestion, which
    // sends the request to the server.
    private void showRemoveErrorQuestionDialog() {
        if (questionBeans.size() != 0) {
            IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);
            String title = "\n移除后该题目将不会出现\n在错题练习中\n";
            alertDialog.setShowMsg(false);
            alertDialog.builder().setTitle(title).
                    setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton(getString(R.string.str_remove), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeErrorQuestion();
                }
            }).show();
        }

    }


    // Looks up the question on the pager's current page and opens the feedback fragment with its
    // id. That fragment is added to the activity container while this one is hidden, and the
    // transaction goes on the back stack so pressing back returns here. commitAllowingStateLoss
    // lets the transaction go through even after state is saved. Any exception, such as an
    // out-of-range index, is printed and swallowed.
    private void correctionsFeedBack() {
        try {

            if (questionBeans.size() > 0) {
                Long id = questionBeans.get(guideJazzy.getCurrentItem()).getId();
                ExercisesFeedbackFragment mExercisesFeedbackFragment = ExercisesFeedbackFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("id", id + "");
                mExercisesFeedbackFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .add(R.id.ly_exercie_container, mExercisesFeedbackFragment).hide(this)
                        .addToBackStack(null).commitAllowingStateLoss();
            } else {
                ToastUtils.showMessage("未获取到当前题目信息", mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Empty because ButterKnife has already bound every view in onCreateView.
    @Override
    protected void findViewById(View view) {

    }

    // Error mode shows the bottom bar with the removal action and hides the submit text. Normal
    // mode shows the study footer and the submit text and sets the feedback label.
    @Override
    protected void initView(View view) {
        tvTitle.setText(title);
        if (isError) { //错题练习，可以移除错题
            lyErciseBottom.setVisibility(View.VISIBLE);
            lyLxmsFoot.setVisibility(View.INVISIBLE);
            tvTime.setVisibility(View.INVISIBLE);
            tvSuggestion.setText("移除错题");
            ivSuggestion.setImageDrawable(getResources().getDrawable(R.mipmap.delete));
        } else {
            lyErciseBottom.setVisibility(View.INVISIBLE);
            lyLxmsFoot.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText("提交");
            tvSuggestion.setText("纠错反馈");
            ivSuggestion.setImageDrawable(getResources().getDrawable(R.mipmap.feedback_exercise));
        }
        // The questions arrive through the arguments, so this step only builds the pager adapter;
        // there is no fetch.
        getExercisesCharpterList();

    }

    // The study toggle listener is set here instead of through binding, so it also applies to the
    // cached view when it is reused.
    @Override
    protected void initListener() {
        guideJazzy.setOnPageChangeListener(this);
        tbIsStudy.setOnCheckedChangeListener(new MyIsStudyOnCheckedChangeListener());
    }

    private void getExercisesCharpterList() {

        setAdapter();

    }

    // Study mode hides the submit text and pushes the flag into every question and option. Because
    // the adapter already exists at this point, setAdapter only calls notifyDataSetChanged so the
    // pages redraw.
    class MyIsStudyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isStudy = buttonView.isChecked();
            if (isStudy) {
                tvTime.setVisibility(View.INVISIBLE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
            for (ExerciseQuestionBean q :
                    questionBeans) {
                for (ExerciseSelectorBean s :
                        q.getQuestionSelects()) {
                    s.setIsStudy(isStudy);
                }
                q.setIsStudy(isStudy);
            }
            setAdapter();
        }
    }

    // The first call creates the adapter, attaches it and writes the counter as current page + 1
    // over size; for example, page 0 of 12 shows "1/12", and an empty list shows "0/0". Later
    // calls only notify the existing adapter. The preference data is cleared on the first call
    // unless error mode has no questions.
    private void setAdapter() {
        if (mPagerAdapter == null) {
            mPagerAdapter = new ExercisePagerAdpter(mContext);
            mPagerAdapter.addData(questionBeans);
            guideJazzy.setAdapter(mPagerAdapter);
            if (questionBeans.size() == 0) {
                tvExerciseCount.setText("0/0");
                tvLxmsCount.setText("0/0");
            } else {
                tvExerciseCount.setText((guideJazzy.getCurrentItem()) + 1 + "/" + questionBeans.size());
                tvLxmsCount.setText((guideJazzy.getCurrentItem()) + 1 + "/" + questionBeans.size());
            }

            if (questionBeans.size() == 0 && isError) {
                ToastUtils.showMessage("此章节下无错题", mContext);
            } else {
                //清空所有的缓存数据
                UserPreferenceUtils.getInstance(mContext, "");
                UserPreferenceUtils.clear(mContext);
            }
        } else {
            mPagerAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 移除错题
     */
    private void removeErrorQuestion() {
        // Sends the employee identifiers and the current question's id. On success it removes that
        // question from the list and attaches a new adapter built from the updated list. It then
        // writes the counter right away and scrolls back to the right page after a delay.
        if (questionBeans.size() > 0) {
            showDialog(mContext, "数据提交中...");
            Long id = questionBeans.get(guideJazzy.getCurrentItem()).getId();
            HashMap<String, Object> params = new HashMap();
            params.put("empNo", UserInfoUtils.getInstance(mContext).getEmpNo());
            params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            params.put("subjectId", id + "");
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params,
                    ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_REMOVE, Constant.SSK_VERSION,
                    new FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            BaseFragment.disMissDialog();
                            ToastUtils.showMessage(msg, mContext);
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            BaseFragment.disMissDialog();
                            try {
                                if (response.isSuccess()) {
                                    // The index is read when the response arrives, and it is the
                                    // same index used in the remove on the next line.
                                    removePosition = guideJazzy.getCurrentItem();
                                    // The list shrinks by one, so the page count and every later
                                    // index drop by one.
                                    questionBeans.remove(removePosition);
                                    mPagerAdapter = null;
                                    mPagerAdapter = new ExercisePagerAdpter(mContext);
                                    mPagerAdapter.addData(questionBeans);
                                    guideJazzy.setAdapter(mPagerAdapter);
                                    if (questionBeans.size() == 0) {
                                        tvExerciseCount.setText("0/0");
                                        tvLxmsCount.setText("0/0");
                                        ToastUtils.showMessage("此章节下无错题", mContext);
                                    } else if (removePosition < questionBeans.size()) {
                                        tvExerciseCount.setText(removePosition + 1 + "/" + questionBeans.size());
                                        tvLxmsCount.setText(removePosition + 1 + "/" + questionBeans.size());
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                guideJazzy.setCurrentItem(removePosition, true);
                                            }
                                        }, 500);
                                    } else {
                                        tvExerciseCount.setText(removePosition + "/" + questionBeans.size());
                                        tvLxmsCount.setText(removePosition + "/" + questionBeans.size());
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                guideJazzy.setCurrentItem(removePosition - 1, true);
                                            }
                                        }, 500);
                                    }
                                } else {
                                    ToastUtils.showMessage(response.getErrorMsg(), mContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Keeps both counters 1-based and tells the adapter whether this page is the final one.
    // Example: position 9 of 10 shows "10/10" and passes true.
    @Override
    public void onPageSelected(int position) {
        tvExerciseCount.setText((position + 1) + "/" + questionBeans.size());
        tvLxmsCount.setText((position + 1) + "/" + questionBeans.size());
        mPagerAdapter.setLastQuestion(position == (questionBeans.size() - 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onEvent(ErrorRemoveEvent event) {

    }

    // Moves to the next page when the current page is not the last and its question was answered
    // correctly, or when the event asks for the next question. currentPage is captured before the
    // delay so the runnable advances from the page where the answer was given.
    public void onEvent(ExerciseTestDoneEvent event) {
        final int currentPage = guideJazzy.getCurrentItem();
        if (currentPage != (questionBeans.size() - 1)) {
            if (questionBeans.get(currentPage).isDoneCorrect() || event.isClickNextQuestion()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed runnable can run after onDestroyView has unbound the views,
                        // in which case it stops here.
                        if (guideJazzy == null) {
                            return;
                        }
                        guideJazzy.setCurrentItem(currentPage + 1, true);
                        // After advancing, the new page is the last one exactly when currentPage
                        // is size - 2. Example: with 10 questions, moving from 8 to 9 passes true.
                        mPagerAdapter.setLastQuestion(currentPage == (questionBeans.size() - 2));
                    }
                }, 500);
            }
        }
    }

    // Delivered from _submitExercise's callback. It shows the fixed success text, or the server's
    // error text when the submission failed.
    public void onEvent(ExerciseSubmitEvent event) {
        disMissDialog();
        IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);
        alertDialog.setShowMsg(false);
        if (event.isSuccess) {
            alertDialog.setPrompt_content_value(getString(R.string.str_exercise_submit_content));
            alertDialog.builder().setTitle(getString(R.string.str_exercise_submit_title)).setMsg("")
                    .setShowImgLine(false).
                    setNegativeButton(getString(R.string.str_determine), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            alertDialog.setPrompt_content_value(event.errorMsg);
            alertDialog.builder().setTitle("").setMsg("")
                    .setShowImgLine(false).
                    setNegativeButton(getString(R.string.str_determine), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    public void onEvent(String event) {

    }

    // Runs only after submitExercise has passed all its checks. On success it adds the submitted
    // numbers, parsed back from their strings, to the running totals, posts a success event and
    // sets the "isSubmitExercise" preference. On failure it posts the server's message, or a
    // fallback text when that message is empty.
    private void _submitExercise(final String starttime, String username, final String errCount, final String count) {
        HashMap<String, Object> params = new HashMap();
        params.put("starttime", starttime);
        params.put("username", username);
        params.put("errCount", errCount);
        params.put("count", count);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());

        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params,
                ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXERCISE_SUBMIT, Constant.SSK_VERSION,
                new FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        BaseFragment.disMissDialog();
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        BaseFragment.disMissDialog();
                        try {
                            if (response.isSuccess()) {
                                // The totals change only here, so a failed or errored request
                                // leaves the next submission's numbers unchanged.
                                totalCount = totalCount + Integer.parseInt(count);
                                errorCount = errorCount + Integer.parseInt(errCount);
                                EventBus.getDefault().post(new ExerciseSubmitEvent(true, "提交成功"));
                                SPUtil.putBoolean(mContext, "isSubmitExercise", true);
                            } else {
                                String errorMes = TextUtils.isEmpty(response.getErrorMsg()) ?
                                        mContext.getResources().getString(R.string.str_exercise_submit_fwq_fail) : response.getErrorMsg();
                                EventBus.getDefault().post(new ExerciseSubmitEvent(false, errorMes));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Clears the static reference and dismisses any dialog still showing.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exercisesFragment != null) {
            exercisesFragment = null;
        }
        BaseFragment.disMissDialog();

    }

    // Undoes onCreateView: it nulls the bound views and unregisters from EventBus. It then clears
    // the support Fragment's private mChildFragmentManager field by reflection. If that field is
    // missing from the support library in use, the reflection failure is rethrown as a
    // RuntimeException.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    // Builds the answer-sheet popup at half the screen height, anchored to the bottom of mView.
    // Each count is padded to two digits, so 7 shows as "07" and 12 as "12".
    // CommonUtil.setAttributes is called with 0.5f when the popup opens and with 1.0f from the
    // dismiss listener. Tapping the close button or the title bar also dismisses the popup, which
    // runs that same restore.
    private void showPopWindow(final Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_exercise_popwindow, null);
        TextView tv_corrext_count = (TextView) contentView.findViewById(R.id.tv_corrext_count);
        TextView tv_error_count = (TextView) contentView.findViewById(R.id.tv_error_count);
        TextView tv_undo_count = (TextView) contentView.findViewById(R.id.tv_undo_count);
        ImageButton iv_close = (ImageButton) contentView.findViewById(R.id.iv_close);
        RelativeLayout ly_pop_title = (RelativeLayout) contentView.findViewById(R.id.ly_pop_title);
        final GridView gv_grid = (GridView) contentView.findViewById(R.id.gv_grid);

        int[] typeCount = getExercisesTypeCount(questionBeans);
        tv_corrext_count.setText(typeCount[0] < 10 ? "0" + typeCount[0] : typeCount[0] + "");
        tv_error_count.setText(typeCount[1] < 10 ? "0" + typeCount[1] : typeCount[1] + "");
        tv_undo_count.setText(typeCount[2] < 10 ? "0" + typeCount[2] : typeCount[2] + "");

        initGridView(mContext, gv_grid, questionBeans);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getScreenHight(mContext) / 2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Only on a device whose model string contains this value is the overlay view used in
        // addition to the setAttributes call below.
        if (android.os.Build.MODEL.contains("HUAWEI MT7")) {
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
                CommonUtil.setAttributes(mContext, 1.0f);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ly_pop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ColorDrawable dw = new ColorDrawable(Color.parseColor("#f7f7f7"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);

    }

    // Tapping a cell other than the current question closes the popup and scrolls the pager to
    // that index. The size check keeps a stale grid position from reaching setCurrentItem.
    private void initGridView(Context context, GridView gridView, List<ExerciseQuestionBean> questions) {
        final ExerciseGridAdapter adapter = new ExerciseGridAdapter(context, questions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != guideJazzy.getCurrentItem()) {
                    if (position < questionBeans.size() && popupWindow != null) {
                        popupWindow.dismiss();
                        guideJazzy.setCurrentItem(position, true);
                    }
                }
            }
        });
    }

    // Returns {correct, wrong, undone}. isDone is checked first, so a question that is not done
    // counts as undone whatever its correctness flag says. An empty list gives {0, 0, 0}. Example:
    // answers of right, wrong and not done give {1, 1, 1}.
    public int[] getExercisesTypeCount(List<ExerciseQuestionBean> questions) {
        int[] typeCount = new int[3];
        int correctCount = 0;//做对数量
        int wrongCount = 0;//做错数量
        int undoneCount = 0;//未做数量
        for (int i = 0; i < questions.size(); i++) {
            ExerciseQuestionBean questionBean = questions.get(i);
            if (questionBean.isDone()) {
                if (questionBean.isDoneCorrect()) {
                    correctCount++;
                } else {
                    wrongCount++;
                }
            } else {
                undoneCount++;
            }
        }
        typeCount[0] = correctCount;
        typeCount[1] = wrongCount;
        typeCount[2] = undoneCount;
        return typeCount;
    }
}
