/*
 * Shows the details of an exam task the user launched, as a header above a list of results.
 * onCreate binds views, then initView styles the title bar and reads the task bean from the
 * Intent, which starts the request. The request sends the task id and the user's employee number.
 * A successful reply is parsed into examDetailsBean. initHeadLayout then fills a header view from
 * it and calls setAdapter, which reads the same field to build the list. A loading dialog covers
 * the request and is dismissed in both callbacks.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamDetailsBean;
import com.belrario.optionalexam.bean.MyLaunchExamTaskBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.task.adapter.SchoolReportAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.ToastUtils;

import java.util.HashMap;

public class ExamDetailsActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;

    private RelativeLayout layout_top;
    private TextView tv_title;
    private ImageView img_back;
    /**
     * Task passed in by the caller under the "myLaunchExamTaskBean" extra; its id becomes the
     * taskId request parameter.
     */
    private MyLaunchExamTaskBean myLaunchExamTaskBean;

    // 考试详情实体
    private ExamDetailsBean examDetailsBean;

    /**
     * Header inflated again on every successful reply and placed above the list rows.
     */
    private View layout_prompt;

    private TextView tv_name;
    private  TextView tv_createTime;
    private TextView tv_starttime;
    private TextView tv_deadline;
    private TextView tv_peoplenumber;
    private TextView tv_throughnumber;

    private ListView listview;
    /**
     * Stays null until the first successful reply; setAdapter creates it once and only notifies it
     * afterwards.
     */
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examdetails);
        mContext = this;
        // Views must be bound first, because initView uses layout_top and tv_title and also starts
        // the request.
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_top=(RelativeLayout)findViewById(R.id.layout_top);
        tv_title=(TextView)findViewById(R.id.tv_title);
        img_back=(ImageView)findViewById(R.id.img_back);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText(getString(R.string.str_examdetails));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        getIntentData();
    }

    private void getIntentData() {

        if (getIntent() != null) {
            myLaunchExamTaskBean = (MyLaunchExamTaskBean) getIntent().getSerializableExtra("myLaunchExamTaskBean");
        }
        // The id is concatenated with an empty string to pass it as text, so an id of 42 is sent
        // as "42".
        getExamDetails("" + myLaunchExamTaskBean.getId());

    }

    @Override
    protected void initListener() {

        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; it closes the screen.
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void getExamDetails(String taskId){

        // When offline, a toast is shown and no dialog or request follows, so the list stays
        // empty.
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        }else{

            // Shown before the request; _onError and onResponse each dismiss it.
            showDialog(ExamDetailsActivity.this);

            // 访问Url
            String url = "https://service.example/aicp/mainremote";

            // 参数
            HashMap<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("taskId", taskId);  // 任务ID
            parameters.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());

            // The service code, the exam-details operation constant and the version constant
            // travel with the parameters; the callback receives the same url and parameters.
            NetworkTask.getInstance().OkHttpNoteApi(mContext, url, parameters, ServiceCode.SSK.getValue(), Constant.EXAMDETAILS_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, url, parameters) {
                @Override
                public void _onError(String errorMsg) {
                    disMissDialog();
                    ToastUtils.showMessage(errorMsg, mContext);
                }

                @Override
                public void onResponse(HttpRes p) {

                    try {
                        disMissDialog();
                        if (p.isSuccess()) {
                            // If parsing yields null, nothing on screen changes.
                            examDetailsBean = RequestUtil.dateJson(p.getData(), ExamDetailsBean.class);
                            if (examDetailsBean != null) {

                                initHeadLayout(examDetailsBean);
                            }
                        } else {

                            // Falls back to the generic load-failure text when the server's
                            // message is null or empty.
                            String msg = TextUtils.isEmpty(p.getErrorMsg()) ? getString(R.string.str_loadDataFail) : p.getErrorMsg();

                            ToastUtils.showMessage(msg, getApplicationContext());
                        }

                    } catch (Exception e) {
                        // Any exception while parsing or filling views is only printed; the dialog
                        // was already dismissed at the top of the try.
                        e.printStackTrace();

                    }

                }
            });
        }
    }

    /**
     * Reads the examDetailsBean field, so it only works once a reply has been parsed.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new SchoolReportAdapter(this, examDetailsBean.getExamList());
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initHeadLayout(ExamDetailsBean examDetailsBean) {
        // Inflated with no parent because the ListView takes ownership of it as a header.
        layout_prompt = LayoutInflater.from(this).inflate(R.layout.layout_examdetails_head, null);
        tv_name = (TextView) layout_prompt.findViewById(R.id.tv_name);
        tv_createTime = (TextView) layout_prompt.findViewById(R.id.tv_createTime);
        tv_starttime = (TextView) layout_prompt.findViewById(R.id.tv_starttime);
        tv_deadline = (TextView) layout_prompt.findViewById(R.id.tv_deadline);
        tv_peoplenumber = (TextView) layout_prompt.findViewById(R.id.tv_peoplenumber);
        tv_throughnumber = (TextView) layout_prompt.findViewById(R.id.tv_throughnumber);

        tv_name.setText(examDetailsBean.getTaskName());
        // Server times arrive as yyyy-MM-dd HH:mm:ss; the creation time is shown as the date only,
        // with slashes, while start and deadline keep hours and minutes.
        tv_createTime.setText(DateUtils.changeDateStyle(examDetailsBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd"));
        tv_starttime.setText(DateUtils.changeDateStyle(examDetailsBean.getStartTime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm"));
        tv_deadline.setText(DateUtils.changeDateStyle(examDetailsBean.getEndTime(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm"));
        // Counts are turned into strings first, because setText with an int would be read as a
        // string resource id.
        tv_peoplenumber.setText("" + examDetailsBean.getExamNum());
        tv_throughnumber.setText("" + examDetailsBean.getExamPassNum());

        // Added as a non-selectable header with no data object, so tapping it does nothing.
        listview.addHeaderView(layout_prompt, null, false);
        setAdapter();
    }
}
