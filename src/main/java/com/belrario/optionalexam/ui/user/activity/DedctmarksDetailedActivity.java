/*
 * Shows a list of DedctmarksDetailedBean records loaded from the remote service for the logged-in
 * user. onCreate binds the views, styles the title bar and starts the request at once. The
 * response callback refills strList in place and calls setAdapter, which switches between the list
 * and the empty prompt and builds the adapter only once. A progress dialog is shown before the
 * request and dismissed on both the error and the response path.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belrario.optionalexam.bean.DedctmarksDetailedBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.user.adapter.DedctmarksDetailedAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DedctmarksDetailedActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private RelativeLayout layout_top;
    private TextView tv_title;
    private Context mContext;
    private ListView listView;
    private RelativeLayout layout_listview_prompt;//提示


    /**
     * Backs the adapter directly. It is cleared and refilled rather than replaced, so the adapter
     * built in setAdapter keeps seeing the same list object.
     */
    private List<DedctmarksDetailedBean> strList = new ArrayList<>();
    private BaseAdapter adapter;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_title_noline_listview);
        mContext = this;
        // Must run before initView, because initView writes to tv_title and layout_top, and the
        // data callback later touches listView and the prompt layout.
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
        tv_title.setText(getString(R.string.str_dedctmarks_detailed));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        getData();
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
    }

    /**
     * Visibility depends only on the current size: with 0 items the prompt shows and the list is
     * gone. The first call wraps strList in a new adapter; later calls only notify it, because the
     * list object has not changed.
     */
    public void setAdapter() {
        if (strList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new DedctmarksDetailedAdapter(this, strList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // With no connection the method returns before showDialog, so there is no dialog to
        // dismiss and the screen keeps its bare views.
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),
                    getApplicationContext());
            return;
        }
        showDialog(this);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", UserInfoUtils.getInstance(mContext).getEmpNo());
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        // The service code, the operation code and the version constant select the remote call;
        // the callback gets the same URL and params.
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params
                , ServiceCode.SSK.getValue(), Constant.DEDUCTDETAILED_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        disMissDialog();
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            // Dismissed first so the dialog closes whether the server reports
                            // success or failure.
                            disMissDialog();
                            if (response.isSuccess()) {
                                strList.clear();
                                strList.addAll(RequestUtil.strArrayJson(response.getData(), DedctmarksDetailedBean.class));
                                setAdapter();
                            } else {
                                // Falls back to the generic load-failure string when the server
                                // sends no error message.
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or showing the data is only printed; the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            // tv_title never gets this listener, since initListener registers only img_back, so
            // this case is not reached.
            case R.id.tv_title:
                break;
        }
    }
}
