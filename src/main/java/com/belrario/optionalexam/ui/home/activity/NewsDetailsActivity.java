/*
 * Shows one news message that arrives as a serialized NewsBean in the intent. The message type
 * decides whether an action button is shown and what its label is. The button opens either a
 * course page in the playback web view or the exam task details. The back button and the back key
 * both finish the screen. When the screen was opened from a push (type JPUSH), they first start
 * NewsListActivity.
 */
package com.belrario.optionalexam.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyReceivedExamTaskBean;
import com.belrario.optionalexam.bean.NewsBean;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.task.activity.ExamTaskDetailsActivity;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;

import info.hoang8f.widget.FButton;

/**
 * 考试资讯详情
 */
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout_top;
    private TextView tv_title;
    private ImageView img_back;
    private TextView tv_content, tv_name, tv_time;
    private FButton btn_immediately_exam;
    private Intent intent;
    private NewsBean newsBean;
    /**
     * Values for the "type" extra. A missing extra counts as entry from the news list.
     */
    public static final int NEWSLIST_COMEINTO = 0;
    public static final int JPUSH = 1;
    private int type = NEWSLIST_COMEINTO;// 0,NewsListActivity进入；1,推送消息进入;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examnews_details);
        // The views must be found first, because initView reads the intent and writes into them.
        findViewById();
        initView();
        initListener();

    }

    @Override
    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_immediately_exam = (FButton) findViewById(R.id.btn_immediately_exam);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);

    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText(getString(R.string.str_news));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        getIntentData();

    }

    public void getIntentData() {
        if (null != getIntent()) {
            type = getIntent().getIntExtra("type", NEWSLIST_COMEINTO);
            newsBean = (NewsBean) getIntent().getSerializableExtra("newsBean");
        }

        tv_content.setText(newsBean.getUserMessage().getMessage());

        // Type 6 with a nonzero operationId shows the button with its layout text. Type 9 shows it
        // relabelled, along with the name and the formatted time. Every other case hides the
        // button.
        if (newsBean != null && newsBean.getUserMessage().getMessage_type() == 6
                && newsBean.getUserMessage().getOperationId() != 0) {
            btn_immediately_exam.setVisibility(View.VISIBLE);
        } else if (newsBean.getUserMessage() != null && newsBean.getUserMessage().getMessage_type() == 9) {
            btn_immediately_exam.setVisibility(View.VISIBLE);
            btn_immediately_exam.setText("立即学习");
            tv_name.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(newsBean.getFormatDate());
        } else {
            btn_immediately_exam.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        btn_immediately_exam.setOnClickListener(this);
        //设置可滚动
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_immediately_exam:
                // Type 9 opens the course page built from the message's data string. Any other
                // type goes to the exam task branch.
                if (newsBean.getUserMessage() != null && newsBean.getUserMessage().getMessage_type() == 9) {
                    intent = new Intent(this, VideoPlayBackWebViewActivity.class);
                    String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(this, newsBean.getUserMessage().getDataString());
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    if (newsBean.getExamTaskVO() != null) {
                        // Only the id, detail id and score of the exam task are copied into the
                        // bean sent to the details screen. Without an exam task the tap does
                        // nothing.
                        MyReceivedExamTaskBean myReceivedExamTaskBean = new MyReceivedExamTaskBean();
                        myReceivedExamTaskBean.setId(newsBean.getExamTaskVO().getId());
                        myReceivedExamTaskBean.setDetailId(newsBean.getExamTaskVO().getDetailId());
                        myReceivedExamTaskBean.setScore(newsBean.getExamTaskVO().getScore());
                        intent = new Intent(this, ExamTaskDetailsActivity.class);//去考试任务详情页面
                        intent.putExtra("myReceivedExamTaskBean", myReceivedExamTaskBean);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.img_back:
                // For a push entry, the list is started before finishing so the user lands on it
                // instead of leaving the app flow.
                if (JPUSH == type) {// 0,NewsListActivity进入；1,推送消息进入;
                    intent = new Intent(this, NewsListActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key only on ACTION_DOWN. It returns true so the default back handling
        // does not run as well, with the same routing as img_back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (JPUSH == type) {// 0,NewsListActivity进入；1,推送消息进入;
                intent = new Intent(this, NewsListActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
