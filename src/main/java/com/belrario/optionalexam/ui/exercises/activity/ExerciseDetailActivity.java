/*
 * Shows a set of exercise questions inside an ExercisesDetailFragment, in one of two modes chosen
 * by the "isError" intent extra. In practice mode onCreate shows the practice footer, fills the
 * fragment's arguments through updateData and adds the fragment at once. In error-book mode it
 * fetches the questions over the network, converts them with getQuestionsOnLine into the
 * questionBeans field, and adds the fragment from the response callback. Both paths start
 * GuideActivity while the "isFirst" preference is still unset, and onBackPressed reads the
 * fragment's questionBeans to decide whether to warn before leaving.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.https.HttpUtils;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.exercises.event.ErrorEvent;
import com.belrario.optionalexam.ui.exercises.fragment.ExercisesDetailFragment;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ExerciseDetailActivity extends BaseFragmentActivity {
    @Bind(R.id.ly_exercise_bottom)
    RelativeLayout lyErciseBottom;
    @Bind(R.id.layout_lxms_foot)
    LinearLayout lyLxmsFoot;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    private final String TAG = getClass().getName();
    private Context mContext;
    /**
     * Holds the exercise id that updateData loaded last; it starts as an empty string, so the
     * first call loads unless the extra is itself empty.
     */
    private String id = "";
    private boolean isError = false;//是否为错题本，true为错题，false为练习题
    /**
     * Filled by getQuestionsOnLine from the error-book response, cleared on every conversion, and
     * handed to the fragment as its "data" argument.
     */
    private ArrayList<ExerciseQuestionBean> questionBeans = new ArrayList<ExerciseQuestionBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        // Binding has to happen before the visibility calls below, because lyErciseBottom and
        // lyLxmsFoot stay null until it runs.
        ButterKnife.bind(this);
        //注册订阅者
        EventBus.getDefault().register(this);
        mContext = this;
        initView();
        // This flag decides which footer is visible and whether the questions come from updateData
        // or from the network request.
        isError = getIntent().getBooleanExtra("isError", false);
        if (!isError) {
            lyErciseBottom.setVisibility(View.GONE);
            lyLxmsFoot.setVisibility(View.VISIBLE);
            updateData();
            // The guide is started at most once per stored flag: the preference defaults to true
            // and is written false right after the guide is launched.
            boolean isFirst = SPUtil.getBoolean(this, "isFirst", true);
            if (isFirst) {
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                SPUtil.putBoolean(this, "isFirst", false);
            }
            ExercisesDetailFragment mExercisesDetailFragment = ExercisesDetailFragment.getInstance();
            // commitAllowingStateLoss lets the transaction run even after the activity state was
            // saved, at the cost of the transaction possibly being lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.ly_exercie_container, mExercisesDetailFragment).commitAllowingStateLoss();
        } else {
            lyErciseBottom.setVisibility(View.VISIBLE);
            lyLxmsFoot.setVisibility(View.GONE);
            // The loading dialog shown here is dismissed in onStop.
            showDialog(this, "数据加载中...");
            String _id = getIntent().getStringExtra("exercise");
            // The request sends the user's employee number from UserInfoUtils and the "exercise"
            // extra as catalogIds.
            final HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            params.put("catalogIds", _id);
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.company-host.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_ERROR, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://coa.company-host.example/aicp/mainremote", params) {
                @Override
                public void _onError(String msg) {
                    // On error only the message is shown; no fragment is added, so the container
                    // stays empty.
                    ToastUtils.showMessage(msg, mContext);
                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        if (response.isSuccess()) {
                            String title = getIntent().getStringExtra("title");
                            // The data is parsed and converted before the arguments are set, so
                            // the fragment receives the already filled questionBeans list.
                            List<QuestionSelectionBean> listDatas = RequestUtil.dateArrayJson(response.getData(), QuestionSelectionBean.class);
                            getQuestionsOnLine(listDatas);
                            ExercisesDetailFragment mExercisesDetailFragment = ExercisesDetailFragment.getInstance();
                            // If the fragment already carries an arguments bundle, the same three
                            // keys are overwritten in that bundle instead of a new one being set.
                            Bundle bundle = mExercisesDetailFragment.getArguments();
                            if (bundle == null) {
                                bundle = new Bundle();
                                bundle.putParcelableArrayList("data", questionBeans);
                                bundle.putString("title", title);
                                bundle.putBoolean("isError", isError);
                                mExercisesDetailFragment.setArguments(bundle);
                            } else {
                                bundle.putParcelableArrayList("data", questionBeans);
                                bundle.putString("title", title);
                                bundle.putBoolean("isError", isError);
                            }
                            boolean isFirst = SPUtil.getBoolean(mContext, "isFirst", true);
                            if (isFirst) {
                                Intent intent = new Intent(mContext, GuideActivity.class);
                                startActivity(intent);
                                SPUtil.putBoolean(mContext, "isFirst", false);
                            }
                            getSupportFragmentManager().beginTransaction().add(R.id.ly_exercie_container, mExercisesDetailFragment).commitAllowingStateLoss();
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
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Gives the class an onEvent method for the EventBus subscription made in onCreate; received
     * ErrorEvents are ignored.
     */
    public void onEvent(ErrorEvent errorEvent) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Closes the loading dialog so it does not outlive the visible activity.
        disMissDialog();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // In practice mode the screen closes at once if the fragment's question count equals
        // element 2 of getExercisesTypeCount's result, or if the "isSubmitExercise" preference is
        // true; otherwise the user is asked to confirm. Error-book mode always finishes directly.
        if (!isError) {
            ExercisesDetailFragment mExercisesDetailFragment = ExercisesDetailFragment.getInstance();
            int count = (mExercisesDetailFragment.getExercisesTypeCount(mExercisesDetailFragment.questionBeans))[2];
            if (mExercisesDetailFragment.questionBeans.size() == count) {
                finish();
            } else {
                boolean isSubmitExercise = SPUtil.getBoolean(this, "isSubmitExercise", false);
                if (isSubmitExercise) {
                    finish();
                } else {
                    IOSAlertDialog alertDialog = new IOSAlertDialog(this);
                    String strTitle = "\n练习题需【提交】方可获得积分，如直接退出则无积分，您是否确认退出本次练习？\n";
                    // "Cancel" does nothing and keeps the user on the screen; "confirm" cancels
                    // pending HttpUtils requests tagged with this activity and then finishes.
                    alertDialog.builder().setTitle(strTitle).setNegativeButton("取消退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton("确定退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpUtils.getClient().cancelRequests(ExerciseDetailActivity.this, true);
                            finish();
                        }
                    }).show();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Writes "data" and "title" into the fragment's arguments from the intent, but only when the
     * "exercise" extra differs from the id loaded last. Unlike the error-book path, it puts no
     * "isError" key.
     */
    private void updateData() {
        String _id = getIntent().getStringExtra("exercise");
        String title = getIntent().getStringExtra("title");
        boolean isFromCharpter = getIntent().getBooleanExtra("isFromCharpter", false);
        if (!_id.equals(id)) {
            id = _id;
            ArrayList<ExerciseQuestionBean> mExerciseQuestionBean = getQuestions(id, isFromCharpter);
            ExercisesDetailFragment mExercisesDetailFragment = ExercisesDetailFragment.getInstance();
            Bundle bundle = mExercisesDetailFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putParcelableArrayList("data", mExerciseQuestionBean);
                bundle.putString("title", title);
                mExercisesDetailFragment.setArguments(bundle);
            } else {
                bundle.putParcelableArrayList("data", mExerciseQuestionBean);
                bundle.putString("title", title);

            }
        }
    }

    private ArrayList<ExerciseQuestionBean> getQuestions(String id, boolean isFromCharpter) {
        return null;
    }

    /**
     * Converts server question records into ExerciseQuestionBean items in server order. Type "3"
     * becomes two fixed options, types "1" and "2" use the server's options sorted by orderby, and
     * any other type gets an empty option list. Null or empty input leaves questionBeans empty.
     */
    private void getQuestionsOnLine(List<QuestionSelectionBean> mQuestionSelectionBeans) {
        questionBeans.clear();
        if (mQuestionSelectionBeans == null || mQuestionSelectionBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < mQuestionSelectionBeans.size(); i++) {
            ExerciseQuestionBean mExerciseQuestionBean = new ExerciseQuestionBean();
            QuestionSelectionBean mQuestionSelectionBean = mQuestionSelectionBeans.get(i);
            mExerciseQuestionBean.setId(mQuestionSelectionBean.getId());
            mExerciseQuestionBean.setQuestion(mQuestionSelectionBean.getTitle());
            // Integer.valueOf throws NumberFormatException for a non-numeric type, which ends the
            // whole conversion.
            mExerciseQuestionBean.setQuestionType(Integer.valueOf(mQuestionSelectionBean.getType()));
            mExerciseQuestionBean.setAnswer(mQuestionSelectionBean.getAnalysis());
            List<ExerciseSelectorBean> mExerciseSelectorBeans = new ArrayList<ExerciseSelectorBean>();
            if (mQuestionSelectionBean.getType().equals("3")) {
                ExerciseSelectorBean bean = new ExerciseSelectorBean();
                bean.setIndex("A");
                // Option A is correct only when the correct answer is exactly "true", and B only
                // when it is exactly "false"; any other value marks neither.
                bean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("true"));
                bean.setIsUserAnswer(false);
                bean.setContent("正确");
                mExerciseSelectorBeans.add(bean);
                ExerciseSelectorBean bean2 = new ExerciseSelectorBean();
                bean2.setIndex("B");
                bean2.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("false"));
                bean2.setIsUserAnswer(false);
                bean2.setContent("错误");
                mExerciseSelectorBeans.add(bean2);
            } else if (mQuestionSelectionBean.getType().equals("1") || mQuestionSelectionBean.getType().equals("2")) {
                List<QuestionSelectionBean.OptionsEntity> options = mQuestionSelectionBean.getOptions();
                if (options != null && options.size() != 0) {
                    // Sorts the server's option list in place by ascending orderby, so orderby
                    // values 3, 1, 2 display as 1, 2, 3; Collections.sort is stable, so equal
                    // values keep their order.
                    Collections.sort(options, new Comparator<QuestionSelectionBean.OptionsEntity>() {
                        @Override
                        public int compare(QuestionSelectionBean.OptionsEntity lhs, QuestionSelectionBean.OptionsEntity rhs) {
                            if (lhs.getOrderby() < rhs.getOrderby()) {
                                return -1;
                            } else if (lhs.getOrderby() > rhs.getOrderby()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    for (int i1 = 0; i1 < options.size(); i1++) {
                        QuestionSelectionBean.OptionsEntity option = options.get(i1);
                        ExerciseSelectorBean subBean = new ExerciseSelectorBean();
                        subBean.setContent(option.getOptionDesc());
                        subBean.setIndex(option.getOptionKey());
                        subBean.setIsUserAnswer(false);
                        // An option counts as correct when its key appears anywhere in the
                        // correct-answer string: with "AC", keys A and C are marked correct and B
                        // is not.
                        subBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().contains(option.getOptionKey()));
                        mExerciseSelectorBeans.add(subBean);
                    }
                }
            }
            // Every question gets a selector list, possibly empty, and no option starts as the
            // user's answer.
            mExerciseQuestionBean.setQuestionSelect(mExerciseSelectorBeans);
            questionBeans.add(mExerciseQuestionBean);
        }
    }
}
