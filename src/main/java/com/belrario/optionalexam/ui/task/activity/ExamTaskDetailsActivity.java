/*
 * Shows one exam task the user received and lets them start the exam. The task bean and an
 * optional news bean come from the Intent. A request sends the employee number, task id and task
 * detail id, and a successful reply fills labels. These show the formatted start and end times,
 * best score with pass state, pass condition, creator, permitted attempts and exam length. The
 * start button checks the loaded details, status and attempt count, then opens StartExamActivity
 * with the details and a first-or-repeat flag. The activity is registered on EventBus from
 * onCreate to onDestroy: a refresh event reloads the details, and a pass event may swap the
 * taskDetailId that later reloads send.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamTaskDetailsBean;
import com.belrario.optionalexam.bean.MyReceivedExamTaskBean;
import com.belrario.optionalexam.bean.NewsBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.task.event.ExamSubmitEvent;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ExamTaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initView before initPromptTextSize, which reads its width.
     */
    private DisplayMetrics dm;
    private Context mContext;
    private RelativeLayout layout_top;
    private TextView tv_title;
    private ImageView img_back;
    private TextView tv_taskname;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private TextView tv_examcontent;
    private TextView tv_examachievement;
    private TextView tv_passedtime;
    private TextView tv_passedcondition;
    private TextView tv_exampromoter;
    private Button btn_startexam;
    private TextView tv_permitcount;
    private TextView tv_examTime;

    /**
     * These defaults of 25 are replaced by initPromptTextSize before any span is built; the values
     * are pixel sizes for TextAppearanceSpan.
     */
    private int achievementPromptTextSize = 25;
    private int timePromptTextSize = 25;
    private int promptTextSize = 25;

    private MyReceivedExamTaskBean myReceivedExamTaskBean;
    private ExamTaskDetailsBean examTaskDetailsBean;
    /**
     * These three are rebuilt on every prompt call and only hold the latest styled text.
     */
    private SpannableString msp1;
    private SpannableString msp2;
    private SpannableStringBuilder ssb;
    /**
     * False until the first successful reply; after that, reloads skip the loading dialog.
     */
    private boolean isLodExamTaskDetails = false;
    /**
     * Sent with every details request; onEvent(ExamSubmitEvent) can replace it so the next refresh
     * queries another detail record.
     */
    private String taskDetailId;  // 当前任务明细ID
    private Intent intent;
    private NewsBean newsBean;

    /**
     * State 1 maps to the passed text in green; 0 and every other value map to the not-passed text
     * in red. A score of 85 prints as "85.0分  " because the float is concatenated.
     */
    private void setExamState(float score,int state,TextView tv) {
        Integer color = 0;
        String stateStr;
        switch (state) {
            case 0: // 未通过
                stateStr = Res.getInstance().getString(R.string.str_not_through);
                color = R.color.color_E03236;
                break;
            case 1: // 已通过
                stateStr = Res.getInstance().getString(R.string.str_already_passed);
                color = R.color.color_00C244;
                break;
            default:
                stateStr = Res.getInstance().getString(R.string.str_not_through);
                color = R.color.color_E03236;
                break;
        }
        setExamachievementPrompt(score + "分  ", stateStr, color, tv);
    }

    private void initPromptTextSize() {
        // Screens wider than 1000 px get the larger set: a width of 1080 gives 45/40/30, and a
        // width of 720 gives 35/30/20.
        if (dm.widthPixels > 1000) {
            achievementPromptTextSize = 45;
            timePromptTextSize = 40;
            promptTextSize = 30;
        } else {
            achievementPromptTextSize = 35;
            timePromptTextSize = 30;
            promptTextSize = 20;
        }
    }

    /**
     *
     * 设置考试完成情况
     *
     * @param str1
     * @param str2
     */
    private void setExamachievementPrompt(String str1, String str2, Integer stateColor, TextView tv_prompt) {
        // The score part uses the description color, and the state part uses the color resource
        // chosen by setExamState; both use the achievement size.
        ColorStateList csl_01 = getResources().getColorStateList(R.color.color_app_describe);
        ColorStateList csl_02 = getResources().getColorStateList(stateColor);

        msp1 = new SpannableString(str1);
        msp2 = new SpannableString(str2);
        ssb = new SpannableStringBuilder();
        // Each span covers its whole string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge unstyled.
        msp1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, achievementPromptTextSize, csl_01, null), 0, str1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, achievementPromptTextSize, csl_02, null), 0, str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(msp1).append(msp2);
        tv_prompt.setText(ssb);
    }

    /**
     *
     * 设置考试时间
     *
     * @param str1
     * @param str2
     */
    private void setExamTimePrompt(String str1, String str2, TextView tv_prompt) {
        ColorStateList csl_01 = getResources().getColorStateList(R.color.color_app_describe);
        ColorStateList csl_02 = getResources().getColorStateList(R.color.color_app_describe);

        msp1 = new SpannableString(str1);
        msp2 = new SpannableString(str2);
        ssb = new SpannableStringBuilder();
        // The date uses the larger time size and the suffix uses the smaller prompt size, both in
        // the description color.
        msp1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, timePromptTextSize, csl_01, null), 0, str1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, csl_02, null), 0, str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(msp1).append(msp2);

        tv_prompt.setText(ssb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examtaskdetails);
        mContext = this;
        // Registered before any view work so events are received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);

        tv_taskname = (TextView) findViewById(R.id.tv_taskname);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_examcontent = (TextView) findViewById(R.id.tv_examcontent);
        tv_examachievement = (TextView) findViewById(R.id.tv_examachievement);
        tv_passedtime = (TextView) findViewById(R.id.tv_passedtime);

        tv_passedcondition = (TextView) findViewById(R.id.tv_passedcondition);
        tv_exampromoter = (TextView) findViewById(R.id.tv_exampromoter);
        btn_startexam = (Button) findViewById(R.id.btn_startexam);
        tv_permitcount = (TextView) findViewById(R.id.tv_permitcount);
        tv_examTime = (TextView) findViewById(R.id.tv_examTime);
    }

    @Override
    protected void initView() {
        // Must run before initPromptTextSize, which reads dm.
        dm = getApplicationContext().getResources().getDisplayMetrics();
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText(getString(R.string.str_examtaskdetails));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        initPromptTextSize();
        // Runs last because it starts the network request.
        getIntentData();
    }

    private void getIntentData() {

        if (getIntent() != null) {
            myReceivedExamTaskBean = (MyReceivedExamTaskBean) getIntent().getSerializableExtra("myReceivedExamTaskBean");
            // Absent extras come back as null from getSerializableExtra.
            newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        }
        // Kept in a field so refreshes and pass events share the same detail id.
        taskDetailId = "" + myReceivedExamTaskBean.getDetailId();
        getExamTaskDetails(UserInfoUtils.getInstance(mContext).getEmpNo(), "" + myReceivedExamTaskBean.getId(), taskDetailId);

    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        btn_startexam.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_startexam: // 开始考试
                // Still null when no reply has been parsed yet.
                if (examTaskDetailsBean == null) {
                    ToastUtils.showMessage("数据异常，请重试！", this);
                    return;
                }
                // Status is compared as text: "0" means not yet started and "2" means ended; any
                // other value lets the user continue.
                if (examTaskDetailsBean.getStatus().equals("" + 0)) {
                    ToastUtils.showMessage("考试尚未开始", getApplicationContext());
                    return;
                }
                if (examTaskDetailsBean.getStatus().equals("" + 2)) {
                    ToastUtils.showMessage("考试已结束", getApplicationContext());
                    return;
                }
                // With 3 attempts used out of 3 permitted, the exam is blocked and the message
                // quotes both counts.
                if (examTaskDetailsBean.getUsedCount() >= examTaskDetailsBean.getPermitCount()){
                    ToastUtils.showMessage("你已考试" + examTaskDetailsBean.getUsedCount() + "次，" + "此任务只允许考"+ examTaskDetailsBean.getPermitCount() + "次", getApplicationContext());
                    return;
                }
                // A positive stored score marks a repeat attempt ("2"); if getScore throws, the
                // flag stays "1".
                String isNewScore = "1";  // 1：首次考试 2：再次考试
                try {
                    if (examTaskDetailsBean.getScore() > 0) {
                        isNewScore = "2";
                    } else {
                        isNewScore = "1";
                    }
                } catch (Exception e) {
                }
                intent = new Intent(this, StartExamActivity.class);
                intent.putExtra("examTaskDetailsBean", examTaskDetailsBean);
                intent.putExtra("isNewScore", isNewScore);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    /**
     * 请求考试任务详情
     *
     * @param empNo
     * @param taskId
     */
    private void getExamTaskDetails(String empNo, String taskId, String taskDetailId) {

        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        } else {

            // The dialog appears only before the first successful load, so refreshes happen
            // silently.
            if (!isLodExamTaskDetails) {
                showDialog(ExamTaskDetailsActivity.this);
            }

            // 访问Url
            String url = "https://service.example/aicp/mainremote";

            // 参数
            HashMap<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("empNo", empNo);  // 当前登录人ID
            parameters.put("taskId", taskId); // 任务ID
            parameters.put("taskDetailId", taskDetailId); // 任务明细ID
            parameters.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());

            // The task-details operation constant selects this call; the parameters carry the ids
            // above.
            NetworkTask.getInstance().OkHttpNoteApi(mContext, url, parameters, ServiceCode.SSK.getValue(), Constant.EXAMTASKDETAILS_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, url, parameters) {
                @Override
                public void _onError(String errorMsg) {
                    ToastUtils.showMessage(errorMsg, mContext);
                    // The error path leaves isLodExamTaskDetails unchanged, so the next attempt
                    // shows the dialog again if nothing has loaded yet.
                    disMissDialog();
                }

                @Override
                public void onResponse(HttpRes p) {

                    try {
                        disMissDialog();
                        if (p.isSuccess()) {
                            examTaskDetailsBean = RequestUtil.dateJson(p.getData(), ExamTaskDetailsBean.class);
                            if (examTaskDetailsBean != null) {
                                tv_taskname.setText(examTaskDetailsBean.getTaskName());
                                // Start and end times share one style and differ only by their
                                // suffix.
                                setExamTimePrompt(DateUtils.changeDateStyle(examTaskDetailsBean.getStartTime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm"), " 开始", tv_starttime);
                                setExamTimePrompt(DateUtils.changeDateStyle(examTaskDetailsBean.getEndTime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm"), " 截止", tv_endtime);
                                tv_examcontent.setText(examTaskDetailsBean.getTkName());
                                setExamState(examTaskDetailsBean.getBestScore(), examTaskDetailsBean.getExamStatus(), tv_examachievement);
                                // The pass time is written only for state 1; otherwise the label
                                // keeps whatever text it already had.
                                if (examTaskDetailsBean.getExamStatus() == 1) { // 已通过
                                    tv_passedtime.setText(DateUtils.changeDateStyle(examTaskDetailsBean.getExamEndTime(), "yyyy-MM-dd HH:mm:ss","yyyy/MM/dd"));
                                }
                                // A pass count of 2 and a pass score of 80 display as "连续2次  80分".
                                tv_passedcondition.setText("连续" + examTaskDetailsBean.getPassCount() + "次  " + examTaskDetailsBean.getPassScore() + "分");
                                tv_exampromoter.setText(examTaskDetailsBean.getCreateName());
                                tv_permitcount.setText(examTaskDetailsBean.getPermitCount() + "次");
                                tv_examTime.setText(examTaskDetailsBean.getExamTime() + "分");
                            }
                            // Set on any successful reply, even when parsing gave null.
                            isLodExamTaskDetails = true;
                        } else {

                            String msg = TextUtils.isEmpty(p.getErrorMsg()) ? getString(R.string.str_loadDataFail) : p.getErrorMsg();

                            ToastUtils.showMessage(msg, getApplicationContext());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });
        }
    }

    /**
     * EventBus 2 delivers posted Integer events here by the onEvent naming rule; the refresh code
     * reloads with the current taskDetailId.
     */
    public void onEvent(Integer event) {
        switch (event) {
            case Constant.Operation.REFRESH_EXAMTASKDETAILS: // 刷新考试任务详情
                getExamTaskDetails(UserInfoUtils.getInstance(mContext).getEmpNo(), "" + myReceivedExamTaskBean.getId(), taskDetailId);
                break;
            default:

                break;
        }
    }

    /**
     * Only pass results are handled. On a first attempt (count 0) whose score reaches the received
     * task's score, taskDetailId switches to the exam-info id when present, else to the event's
     * task detail id. No reload happens here; a later refresh event sends the new id.
     */
    public void onEvent(ExamSubmitEvent examSubmitEvent) {
        if (!examSubmitEvent.getState().equals(Constant.ReturnCode.EXAM_PASS)) {
            return;
        }

        if (examSubmitEvent.getCount() == 0 && examSubmitEvent.getScore() >= myReceivedExamTaskBean.getScore()) { // 当前考试状态是已通过  并且是首次参加考试

            if (StringUtils.isEmpty(examSubmitEvent.getExaminfoId())) {
                taskDetailId = examSubmitEvent.getTaskDetailId();
            } else {
                taskDetailId = examSubmitEvent.getExaminfoId();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
