/*
 * Shows a user's past exam records for one catalog as a list, with a prompt layout in place of the
 * list when there are none or loading fails. Each time the screen starts, initView reads the title
 * and catalog id from the launching intent, and requestRecorderData sends them, with the user's
 * employee identifiers, to the remote service while a dialog shows. The network callback never
 * touches views directly: every outcome is wrapped in an ExamRecorderEvent and posted on the
 * default EventBus, and onEvent, registered in onCreate, closes the dialog and updates the list or
 * the prompt.
 */
package com.belrario.optionalexam.ui.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.exam.adapter.ExamRecordAdapter;
import com.belrario.optionalexam.ui.exam.beans.ExamRecordBean;
import com.belrario.optionalexam.ui.exam.event.ExamRecorderEvent;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamRecordActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_more)
    ImageView imgMore;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    @Bind(R.id.ll_listview)
    ListView llListview;
    @Bind(R.id.layout_listview_prompt)
    RelativeLayout layout_listview_prompt;

    private Context mContext;

    private ExamRecordAdapter mExamRecordAdapter;
    /**
     * Backing list shared with the adapter; it is refilled in place rather than replaced, so the
     * adapter created on the first result keeps seeing new data after notifyDataSetChanged.
     */
    private List<ExamRecordBean> mExamRecordBean = new ArrayList<>();

    @OnClick(R.id.img_back)
    void back() {
        this.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_record);
        mContext = this;
        ButterKnife.bind(this);
        // Registration follows ButterKnife.bind because onEvent writes to bound views; it lasts
        // until onDestroy, so results arriving after onStop are still delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog when the screen leaves view; a result arriving later calls
        // disMissDialog again from onEvent.
        disMissDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading happens here rather than in onCreate, so the records are requested again every
        // time the activity returns to the foreground.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void findViewById() {

    }


    @SuppressWarnings("unused")
    public void onEvent(ExamRecorderEvent event) {

        disMissDialog();
        // Success means the request and the parsing both worked; the list may still be empty, in
        // which case the prompt is shown instead of the list.
        if (event.getSuccess()) {
            mExamRecordBean.clear();
            mExamRecordBean.addAll(event.getExamRecordBean());
            // The adapter is created once, on the first successful result, and reused for every
            // later one.
            if (mExamRecordAdapter == null) {
                mExamRecordAdapter = new ExamRecordAdapter(this, mExamRecordBean);
                llListview.setAdapter(mExamRecordAdapter);
            } else {
                mExamRecordAdapter.notifyDataSetChanged();
            }

            if (mExamRecordBean.size() == 0) {
                layout_listview_prompt.setVisibility(View.VISIBLE);
                llListview.setVisibility(View.GONE);
            } else {
                layout_listview_prompt.setVisibility(View.GONE);
                llListview.setVisibility(View.VISIBLE);
            }

        } else {
            // On any failure the prompt replaces the list and the event's message is shown;
            // earlier records stay in mExamRecordBean but are hidden.
            layout_listview_prompt.setVisibility(View.VISIBLE);
            llListview.setVisibility(View.GONE);
            ToastUtils.showMessage(event.getErrorMsg(), this);
        }

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title extra shows as empty text, while a missing catalogId is passed on to the
        // request as null.
        tvTitle.setText(title == null ? "" : title);

        String catalogId = intent.getStringExtra("catalogId");
        imgBack.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.GONE);
        String username = UserInfoUtils.getInstance(mContext).getEmpNo();
        requestRecorderData(username, catalogId);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 请求历史考试（模拟考试成绩List）
     */
    private void requestRecorderData(String username, String catalogId) {
        // The dialog opened here is closed in onEvent, whichever outcome the callback posts, or in
        // onStop.
        showDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("catalogId", catalogId);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam.example/aicp/mainremote", params,
                ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_RECORDER,
                Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://exam.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String error) {
                        // Network errors are shown right away and also posted as a failed event,
                        // so onEvent shows the message again and switches to the prompt.
                        ToastUtils.showMessage(error, mContext);
                        ExamRecorderEvent examRecorderEvent = new ExamRecorderEvent();
                        examRecorderEvent.setErrorMsg(error);
                        examRecorderEvent.setSuccess(false);
                        EventBus.getDefault().post(examRecorderEvent);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            if (response.isSuccess()) {
                                // The response data is parsed as a JSON array of ExamRecordBean; a
                                // parse exception falls through to the catch block below and is
                                // reported as a failure.
                                List<ExamRecordBean> mExerciseListBean = RequestUtil.strArrayJson(response.getData(), ExamRecordBean.class);
                                ExamRecorderEvent examRecorderEvent = new ExamRecorderEvent();
                                examRecorderEvent.setErrorMsg(response.getErrorMsg());
                                examRecorderEvent.setSuccess(true);
                                examRecorderEvent.setData(mExerciseListBean);
                                EventBus.getDefault().post(examRecorderEvent);
                            } else {
                                // Shows the server's message, or the generic load-failure string
                                // when that message is empty or null; the event still carries the
                                // raw message.
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? mContext.getResources().getString(R.string.str_loadDataFail)
                                        : response.getErrorMsg(), mContext);
                                ExamRecorderEvent examRecorderEvent = new ExamRecorderEvent();
                                examRecorderEvent.setErrorMsg(response.getErrorMsg());
                                examRecorderEvent.setSuccess(false);
                                EventBus.getDefault().post(examRecorderEvent);
                            }

                        } catch (Exception e) {
                            // Any exception while handling the response is turned into a failure
                            // event, so the dialog is still closed and the prompt shown.
                            e.printStackTrace();
                            ToastUtils.showMessage(mContext.getResources().getString(R.string.str_loadDataFail), mContext);
                            ExamRecorderEvent examRecorderEvent = new ExamRecorderEvent();
                            examRecorderEvent.setErrorMsg("数据解析失败");
                            examRecorderEvent.setSuccess(false);
                            EventBus.getDefault().post(examRecorderEvent);
                        }
                    }
                });
    }

}
