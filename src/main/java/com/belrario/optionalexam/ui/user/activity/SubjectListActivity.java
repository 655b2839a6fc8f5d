/*
 * Lists the questions of one question bank and opens a detail screen for the tapped one. The
 * incoming MyQuestionbankBean's QuestionSelectionBean entries are copied into subjectList,
 * converted by transFormation into MyQuestionBean objects with option lists, and shown through
 * SubjectListAdapter; tapping a row passes the converted bean to SubjectDetailsActivity under the
 * exerciseQuestionBean key. The chain initView, getIntentData, transFormation, setAdapter runs
 * from onCreate, so findViewById must finish first. The title comes from the title extra, with a
 * fixed default when it is empty.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionBankOptionsBean;
import com.belrario.optionalexam.bean.MyQuestionBean;
import com.belrario.optionalexam.bean.MyQuestionbankBean;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;
import com.belrario.optionalexam.ui.user.adapter.SubjectListAdapter;
import com.belrario.utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 题目列表
 */
public class SubjectListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout layout_top;   // 标题工具layout
    private ImageView img_back;    // 返回
    private TextView tv_title;    // 标题
    private ListView listview;
    private RelativeLayout layout_listview_prompt;    // 显示没数据


    private MyQuestionbankBean myQuestionbankBean;
    private String title;
    private Intent intent;
    /**
     * Working copy of the bank's questions; it is cleared before each fill so repeated loads do
     * not duplicate entries.
     */
    private List<QuestionSelectionBean> subjectList = new ArrayList<>();
    private BaseAdapter adapter;    // 适配器
    /**
     * The converted questions; this list instance is given to SubjectListAdapter, refilled in
     * place, and indexed by row position in onItemClick.
     */
    private List<MyQuestionBean> questionBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_spacing_title_listview);
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        listview = (ListView) findViewById(R.id.listview);
        layout_listview_prompt = (RelativeLayout) findViewById(R.id.layout_listview_prompt);
    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setTextColor(getResources().getColor(R.color.black));

        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            myQuestionbankBean = (MyQuestionbankBean) getIntent().getSerializableExtra("myQuestionbankBean");
            subjectList.clear();
            subjectList.addAll(myQuestionbankBean.getSubjectList());
            transFormation(subjectList);
        }
        if (StringUtils.isEmpty(title)) {
            tv_title.setText("题目列表");
        } else {
            tv_title.setText(title);
        }
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        listview.setOnItemClickListener(this);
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


    public void setAdapter() {    // 填充适配器
        // Visibility follows the bank's own subject list size: an empty bank shows the no-data
        // prompt and hides the list, yet the adapter is still attached below.
        if (myQuestionbankBean.getSubjectList().size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new SubjectListAdapter(this, questionBeans);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 类型转换
    private void transFormation(List<QuestionSelectionBean> subjectList) {
        // Cleared first so questionBeans holds exactly the conversions of the list passed in.
        questionBeans.clear();
        if (null != subjectList) {
            for (int i = 0; i < subjectList.size(); i++) {
                MyQuestionBean mExerciseQuestionBean = new MyQuestionBean();
                QuestionSelectionBean mQuestionSelectionBean = subjectList.get(i);
                mExerciseQuestionBean.setId(mQuestionSelectionBean.getId());
                mExerciseQuestionBean.setQuestion(mQuestionSelectionBean.getTitle());
                // The type string is parsed to an int for the bean, while the branches below
                // compare it as a string; a non-numeric type makes Integer.valueOf throw
                // NumberFormatException.
                mExerciseQuestionBean.setQuestionType(Integer.valueOf(mQuestionSelectionBean.getType()));
                mExerciseQuestionBean.setAnswer(mQuestionSelectionBean.getAnalysis());

                List<MyQuestionBankOptionsBean> mExerciseSelectorBeans = new ArrayList<MyQuestionBankOptionsBean>();
                // Judge questions get two built options: A is correct when correctAnswer equals
                // "true", B when it equals "false"; any other answer string leaves both unmarked.
                if (mQuestionSelectionBean.getType().equals("3")) {   // 判断题
                    MyQuestionBankOptionsBean mExerciseSelectorBean1 = new MyQuestionBankOptionsBean();
                    mExerciseSelectorBean1.setIndex("A");
                    mExerciseSelectorBean1.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("true"));
                    mExerciseSelectorBean1.setIsUserAnswer(false);
                    mExerciseSelectorBean1.setContent("正确");
                    mExerciseSelectorBeans.add(mExerciseSelectorBean1);

                    MyQuestionBankOptionsBean mExerciseSelectorBean2 = new MyQuestionBankOptionsBean();
                    mExerciseSelectorBean2.setIndex("B");
                    mExerciseSelectorBean2.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("false"));
                    mExerciseSelectorBean2.setIsUserAnswer(false);
                    mExerciseSelectorBean2.setContent("错误");
                    mExerciseSelectorBeans.add(mExerciseSelectorBean2);
                } else if (mQuestionSelectionBean.getType().equals("1") || mQuestionSelectionBean.getType().equals("2")) {
                    List<QuestionSelectionBean.OptionsEntity> options = mQuestionSelectionBean.getOptions();
                    if (options != null && options.size() != 0) {
                        // 重新进行排序
                        Collections.sort(options, new Comparator<QuestionSelectionBean.OptionsEntity>() {
                            @Override
                            public int compare(QuestionSelectionBean.OptionsEntity lhs,
                                               QuestionSelectionBean.OptionsEntity rhs) {
                                // 排序
                                if (lhs.getOrderby() < rhs.getOrderby()) {
                                    return -1;
                                } else if (lhs.getOrderby() > rhs.getOrderby()) {
                                    return 1;
                                }
                                return 0;
                            }
                        });

                        for (int j = 0; j < options.size(); j++) {
                            QuestionSelectionBean.OptionsEntity optionsEntity = options.get(j);
                            MyQuestionBankOptionsBean mExerciseSelectorBean = new MyQuestionBankOptionsBean();
                            mExerciseSelectorBean.setContent(optionsEntity.getOptionDesc());
                            mExerciseSelectorBean.setIndex(optionsEntity.getOptionKey());
                            mExerciseSelectorBean.setIsUserAnswer(false);
                            // Correctness is a substring test: with correctAnswer "AC" and keys A,
                            // B, C, options A and C are marked correct and B is not.
                            mExerciseSelectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().contains(optionsEntity.getOptionKey()));
                            mExerciseSelectorBeans.add(mExerciseSelectorBean);
                        }
                    }
                }
                // Attached even when empty, so every converted question carries a non-null option
                // list.
                mExerciseQuestionBean.setQuestionSelect(mExerciseSelectorBeans);
                questionBeans.add(mExerciseQuestionBean);
            }

            // The adapter is set up only after all questions are converted, so its first build
            // sees the full list.
            setAdapter();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps straight into questionBeans because the adapter was built on that same
        // list in the same order.
        MyQuestionBean exerciseQuestionBean = questionBeans.get(position);
        intent = new Intent(this, SubjectDetailsActivity.class);
        // The bean travels as a Serializable extra; SubjectDetailsActivity reads it back with
        // getSerializableExtra under the same key.
        intent.putExtra("exerciseQuestionBean", exerciseQuestionBean);
        startActivity(intent);
    }
}
