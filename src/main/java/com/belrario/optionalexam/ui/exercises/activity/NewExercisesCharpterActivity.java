/*
 * Lists the exercises of one chapter from the local exercise database and opens
 * NewExerciseDetailActivity for the tapped item. onCreate binds the views and creates the handler,
 * then initView reads the intent through getIntentData. requestExercisData starts a background
 * query whose result comes back through MyHandler on the main thread and is added to the adapter.
 * The "isError" extra is only passed on to the detail screen.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.db.Exercise;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.base.BaseListActivity;
import com.belrario.optionalexam.ui.exercises.adapter.NewExercisesCharpterAdapter;
import com.belrario.optionalexam.ui.exercises.tool.ExerciseRecordDbUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewExercisesCharpterActivity extends BaseListActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private List<Exercise> dataList = new ArrayList<>();
    private Intent intent;
    private Context mContext;
    private NewExercisesCharpterAdapter mAdapter;
    private String title;
    private MyHandler handler;
    /**
     * Chapter entity from the "itemEntity" extra; its id and roleId select the rows the query
     * returns.
     */
    private Exercise itemBean;
    private long start = System.currentTimeMillis();
    private long end = System.currentTimeMillis();
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_spacing_title_recyclerview);
        // The handler is created on the main thread, so its messages are handled there; it must
        // exist before initView starts the background load.
        handler = new MyHandler();
        ButterKnife.bind(this);
        findViewById();
        initView();
        initListener();

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {
        mContext = this;
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        layoutTop.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        initRecycleViews(mRecyclerView);
        getIntentData();
    }

    @Override
    protected void initListener() {


    }

    /**
     * 获取传过来的Intent数据,关于选中的职务信息
     */
    public void getIntentData() {
        if (getIntent() != null) {
            itemBean = getIntent().getParcelableExtra("itemEntity");
            title = getIntent().getStringExtra("title");
            isError = getIntent().getBooleanExtra("isError", false);
        }

        // Falls back to "章节" when the title is missing or empty.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("章节");
        }

        requestExercisData();
    }

    private void requestExercisData() {
        try {
            showDialog(mContext)
            ;
            start = System.currentTimeMillis();
            // 1、获取本地缓存数据
            setExercisesCharpter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*根据职位查询章节题目
    * roleid 职位，catalogId 章id*/
    private void setExercisesCharpter() {
        // The database read runs on a new thread so it stays off the main thread. The result
        // returns as a Serializable list in a Bundle, tagged with "info" so handleMessage can
        // recognise it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Exercise> dataList = ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId()).getExerciseList(String.valueOf(itemBean.getId()), "2", String.valueOf(itemBean.getRoleId()));
                //此时也是子线程，用Message型消息处理需要传的值
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("newExercisesCharpterList", (Serializable) dataList);
                bundle.putString("info", "ExercisesCharpter_OK");
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Only messages tagged "ExercisesCharpter_OK" close the loading dialog and add rows.
            // mAdapter is created only in setAdapter, so setAdapter must have run before the load
            // finishes.
            if ("ExercisesCharpter_OK".equals(msg.getData().get("info"))) {
                BaseActivity.disMissDialog();

                List<Exercise> newList = new ArrayList<Exercise>();
                newList.addAll((List<Exercise>) bundle.getSerializable("newExercisesCharpterList"));
                mAdapter.addItems(newList);

            }
            super.handleMessage(msg);
        }
    }

    @OnClick(R.id.img_back)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Builds the adapter on the first call and returns the same one afterwards, attaching the
        // click listener that opens the detail screen.
        if (mAdapter == null) {
            mAdapter = new NewExercisesCharpterAdapter(mContext, dataList);
            mAdapter.setItemClickListener(new MyOnItemClickListener());
        }
        return mAdapter;

    }

    class MyOnItemClickListener implements NewExercisesCharpterAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            /**
             * 跳转到详情
             */

            Exercise itemEntity = (Exercise) mAdapter.getItem(position);

            // The detail screen receives the item's id as a string under "exercise", the whole
            // entity, the isError flag, and isFromCharpter set to true.
            intent = new Intent(mContext, NewExerciseDetailActivity.class);
            intent.putExtra("isFromCharpter", true);
            intent.putExtra("isError", isError);
            intent.putExtra("exercise", "" + itemEntity.getId());
            intent.putExtra("itemEntity", itemEntity);
            startActivity(intent);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


}
