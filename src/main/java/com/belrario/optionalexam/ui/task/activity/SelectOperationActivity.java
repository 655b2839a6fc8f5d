/*
 * Lets the user pick one option from a two-row list, either a question source or a start-time mode
 * depending on the "type" extra, and hands the choice back to the caller. The choice lives in the
 * static map, keyed by option id. It is loaded from the "map" extra on open, changed by row taps,
 * and put back into the result intent by the confirm button or the back key. onCreate binds the
 * views first, then initView reads the intent and fills the list, then the listeners are attached.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.QuestionsOptionBean;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.task.adapter.SelectOperationAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectOperationActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so every instance shares it; it is reassigned from the intent each time the screen
     * opens and holds at most one entry after any tap.
     */
    public static  Map<Integer, QuestionsOptionBean> map = new HashMap<Integer, QuestionsOptionBean>();
    private ListView listview;
    private RelativeLayout layout_top;
    private TextView tv_title, tv_submit;
    private ImageView img_back;
    private List<QuestionsOptionBean> questionsOptionList = new ArrayList<>();
    private Intent intent;
    private BaseAdapter adapter;
    private String title;
    /**
     * Values of the "type" extra; a missing extra reads as 0, so the question-source list is the
     * default.
     */
    public static final int QUESTIONBANK = 0,TIME = 1;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_spacing_title_listview);
        findViewById();
        initView();
        initListener();
    }

    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_submit = (TextView) findViewById(R.id.tv_green_submit);
        listview = (ListView) findViewById(R.id.listview);

    }

    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(
                R.color.title_color_bg_2));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText(getString(R.string.str_determine));
        // Runs after the views are bound, because it fills the list and sets the title through
        // them.
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            title = getIntent().getStringExtra("title");
            map = (Map<Integer, QuestionsOptionBean>) getIntent().getSerializableExtra("map");
            if (map == null)
                map = new HashMap<Integer, QuestionsOptionBean>();
            // Any other type leaves the list empty and never builds the adapter, so the screen
            // shows no rows.
            switch (type){
                case QUESTIONBANK:
                    initQuestionsOption();
                    break;
                case TIME:
                    initTimeOption();
                    break;
                default:
                    break;
            }
        }
        tv_title.setText(title);
    }

    protected void initListener() {
        img_back.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_green_submit:
                //确定
                intent = new Intent(SelectOperationActivity.this,ExamTaskActivity.class);
                // This button and the back key both return the map with RESULT_OK; the back arrow
                // below finishes with no result, so the caller sees RESULT_CANCELED.
                intent.putExtra("map", (Serializable) map);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void initQuestionsOption() {
        // Cleared and refilled in place, not replaced, because the adapter keeps a reference to
        // this same list object.
        questionsOptionList.clear();
        questionsOptionList.add(new QuestionsOptionBean(1,"系统题库"));
        questionsOptionList.add(new QuestionsOptionBean(2,"我的题库"));
        setAdapter();
    }

    private void initTimeOption() {
        questionsOptionList.clear();
        questionsOptionList.add(new QuestionsOptionBean(1,"立即开始"));
        questionsOptionList.add(new QuestionsOptionBean(2,"自定义时间"));
        setAdapter();
    }

    public void setAdapter() {
        // The first call creates the adapter; later calls only redraw, which works because the
        // list object never changes.
        if (adapter == null) {
            adapter = new SelectOperationAdapter(this,questionsOptionList);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        QuestionsOptionBean questionsOptionBean = (QuestionsOptionBean) adapter.getItem(position);
        // Single choice: tapping a new id empties the map and stores just that option, e.g. map
        // {1} then tapping id 2 gives {2}. Tapping the chosen id again empties it for the question
        // source, giving {}, but in TIME mode it stays {2}, so a time option cannot be unselected.
        if (map.get(questionsOptionBean.getId()) != null){
            if (type != TIME)
                map.remove(questionsOptionBean.getId());
        }else {
            map.clear();
            map.put(questionsOptionBean.getId(),questionsOptionBean);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Back sends the current map just as confirm does, so leaving by the hardware key keeps the
     * selection; other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            intent = new Intent(SelectOperationActivity.this,ExamTaskActivity.class);
            intent.putExtra("map",(Serializable) map);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static map when the screen is destroyed. A missing "map" extra is replaced
        // by an empty map on open; the null check stays as a guard.
        if (map != null)
            map.clear();
    }

}
