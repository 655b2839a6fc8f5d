/*
 * Displays one question passed in by another screen: the MyQuestionBean extra named
 * exerciseQuestionBean is read, its text is written into tv_name followed by an icon picked by
 * question type, and its options are listed through ExamSelectorAdapter. onCreate binds views
 * before getIntentData because getIntentData writes into tv_name and listview. Without the extra
 * only the title is set.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionBean;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.user.adapter.ExamSelectorAdapter;
import com.belrario.utils.widget.JJSIm;
import com.belrario.utils.widget.ListViewForScrollView;

/**
 * 题目明细页面
 */

public class SubjectDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Question type codes as returned by MyQuestionBean.getQuestionType; addBoardForText maps each
     * to its icon.
     */
    private static final int SINGLE_SELETION = 1;   // 单选题
    private static final int MULTI_SELETION = 2;   // 多选题
    private static final int JUDGE_SELETION = 3;   // 判断题


    private RelativeLayout layout_top;   // 标题工具layout
    private ImageView img_back;    // 返回
    private TextView tv_title;    // 标题
    private ListViewForScrollView listview;





    private TextView tv_name;
    private String title;
    /**
     * Typed as BaseAdapter so later setAdapter calls can use notifyDataSetChanged.
     */
    private BaseAdapter adapter;
    private MyQuestionBean exerciseQuestionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjectdetails);

        findViewById();
        getIntentData();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        listview = (ListViewForScrollView) findViewById(R.id.listview);
    }

    @Override
    protected void initView() {
        tv_title.setText("题目详情");
    }


    public void getIntentData() {

        // Both the intent and its extras are checked, so opening the screen without extras leaves
        // exerciseQuestionBean null and skips rendering.
        if (getIntent() != null && getIntent().getExtras() != null) {
            exerciseQuestionBean = (MyQuestionBean) getIntent().getSerializableExtra("exerciseQuestionBean");
        }
        if (exerciseQuestionBean != null) {
            addBoardForText(this, tv_name, exerciseQuestionBean.getQuestion(), exerciseQuestionBean.getQuestionType());
            setAdapter();
        }
    }

    public void setAdapter() {    // 填充适配器
        // The first call creates and attaches the adapter; later calls only refresh the existing
        // one.
        if (adapter == null) {
            adapter = new ExamSelectorAdapter(this, exerciseQuestionBean);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Types 1, 2 and 3 select the single-choice, multi-select and judge icons; any other type
     * leaves resouceId at 0, which is what JJSIm then receives. Clearing with setText before the
     * two appends keeps repeated calls from stacking text.
     */
    private void addBoardForText(Context context, TextView mTextView, String text, int questionType) {
        int resouceId = 0;
        switch (questionType) {
            case SINGLE_SELETION:
                resouceId = R.mipmap.single_selection;
                break;
            case MULTI_SELETION:
                resouceId = R.mipmap.multiselect;
                break;
            case JUDGE_SELETION:
                resouceId = R.mipmap.judge;
                break;
            default:
                break;
        }

        // A trailing space is added only to single-line text, before the icon placeholder is
        // appended.
        if (!text.contains("\n")) {
            text += " ";    // 如果不包含换行，则在后面添加一个空格
        }
        JJSIm mImageDrableForText = new JJSIm(context, resouceId);
        SpannableString spanString = new SpannableString("icon");
        // The span covers indices 0 to 4, all four placeholder characters, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside it.
        spanString.setSpan(mImageDrableForText, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText("");
        mTextView.append(text);
        mTextView.append(spanString);
    }


}
