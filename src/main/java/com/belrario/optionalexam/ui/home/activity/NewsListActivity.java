/*
 * Loads the current user's news messages into a ListView. It loads once at start and again
 * whenever an Integer event equal to REFRESH_MSG_LIST arrives on EventBus. A successful load
 * replaces strList, posts HIDE_REDPOINT and calls setAdapter, which toggles the empty prompt and
 * creates or notifies the adapter. Tapping a row opens NewsDetailsActivity. The per-row button
 * opens a course page for message type 9, and the details screen for any other type. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.belrario.optionalexam.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.NewsBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.home.adapter.NewsListAdapter;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考试资讯
 */
public class NewsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private RelativeLayout layout_top;
    private TextView tv_title;
    private ImageView img_back;
    private List<NewsBean> strList = new ArrayList<>();
    private Intent intent;
    private BaseAdapter adapter;
    private ListView listView;
    private RelativeLayout layout_listview_prompt;// 无数据提示框
    private Context mContext;//上下文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_title_noline_listview);
        mContext=NewsListActivity.this;
        // Registered for the whole lifetime of the activity and paired with the unregister in
        // onDestroy, so onEvent can trigger reloads while the screen exists.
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
        listView = (ListView) findViewById(R.id.listview);
        layout_listview_prompt = (RelativeLayout) findViewById(R.id.layout_listview_prompt);
    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText(getString(R.string.str_news));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        getData();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        listView.setOnItemClickListener(NewsListActivity.this);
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

    @Override
    public void finish() {
        // Every finish, including the one from img_back, reports result code 80 to the activity
        // that started this one.
        setResult(80);
        super.finish();
    }

    public void setAdapter() {
        // The prompt and the list swap visibility on each call. The adapter is built once around
        // strList itself, so later calls only need notifyDataSetChanged.
        if (strList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        if (null == adapter) {
            adapter = new NewsListAdapter(NewsListActivity.this, strList,new MyOnItemClickListener());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (!CommonUtil.hasNetWorkConection(NewsListActivity.this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        } else {
            showDialog(NewsListActivity.this);
            HashMap<String, Object> params = new HashMap<>();
            // Both identifiers of the logged-in user are read from UserInfoUtils and sent with the
            // request.
            params.put("empNo", UserInfoUtils.getInstance(NewsListActivity.this).getEmpNo());// 中介号
            params.put("empNumber", UserInfoUtils.getInstance(NewsListActivity.this).getEmpNumber());// 中介号

            NetworkTask.getInstance().OkHttpNoteApi(NewsListActivity.this, "https://coa.example/aicp/mainremote", params,
                    ServiceCode.SSK.getValue(), Constant.NEWSLIST_CODE, Constant.SSK_VERSION, new FastJsonCallback(NewsListActivity.this, "https://coa.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            // The progress dialog from showDialog is dismissed on both the error
                            // path and the response path.
                            BaseActivity.disMissDialog();
                            ToastUtils.showMessage(msg, NewsListActivity.this);
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                BaseActivity.disMissDialog();
                                if (response.isSuccess()) {
                                    // Each successful load replaces the whole list rather than
                                    // appending to it.
                                    strList.clear();
                                    strList.addAll(RequestUtil.strArrayJson(response.getData(), NewsBean.class));

                                    // Posted only after a successful load, before the list is
                                    // redrawn.
                                    EventBus.getDefault().post(Constant.Operation.HIDE_REDPOINT);
                                    setAdapter();
                                } else {
                                    ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                            getString(R.string.str_loadDataFail) : response.getErrorMsg(),
                                            getApplicationContext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row tap always opens the details screen, whatever the message type. Type 9 is treated
        // differently only by the row button listener below.
        NewsBean newsBean = strList.get(position);

            intent = new Intent(this, NewsDetailsActivity.class);//去资讯详情页面
            intent.putExtra("newsBean", newsBean);
            startActivity(intent);
    }

    /**
     * EventBus delivers posted Integer events to this method. Only REFRESH_MSG_LIST reloads the
     * list, and every other value is ignored.
     */
    public void onEvent(Integer type) {
        switch (type) {
            case Constant.Operation.REFRESH_MSG_LIST://refresh
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 列表项按钮点击
     */
    class MyOnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Expects the clicked view to carry its row index as an Integer tag under
            // R.id.select_position. That index is used to look up the message in strList.
            int position=  (int)v.getTag(R.id.select_position);
            NewsBean newsBean = strList.get(position);

            if (newsBean.getUserMessage() != null && newsBean.getUserMessage().getMessage_type() == 9) {
                intent = new Intent(NewsListActivity.this, VideoPlayBackWebViewActivity.class);
                // Type 9 messages go straight to the course page built from their data string,
                // bypassing the details screen.
                String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(mContext, newsBean.getUserMessage().getDataString());
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                intent = new Intent(NewsListActivity.this, NewsDetailsActivity.class);//去资讯详情页面
                intent.putExtra("newsBean", newsBean);
                startActivity(intent);
            }

        }
    }

}
