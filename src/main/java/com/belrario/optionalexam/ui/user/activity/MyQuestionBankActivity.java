/*
 * Shows the user's question banks in a ListView, fetched from the remote service once when the
 * screen is created. The response refills myQuestionbankBeanList in place, and setAdapter switches
 * between the list and the empty prompt, building MyQuestionBankAdapter on first use. The adapter
 * gets a MyOperationOnClickListener that reads an int position from the clicked view's tag and
 * opens SubjectListActivity with the chosen bean. The back image finishes the activity.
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
import com.belrario.optionalexam.bean.MyQuestionbankBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.user.adapter.MyQuestionBankAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyQuestionBankActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private RelativeLayout layout_top;
    private TextView tv_title;
    private Context mContext;
    private ListView listview;
    private RelativeLayout layout_listview_prompt;//提示
    /**
     * Shared by the adapter and the click listener. A tag position is resolved against this list's
     * current contents, so it must be refilled in place and not replaced.
     */
    private List<MyQuestionbankBean> myQuestionbankBeanList = new ArrayList<>();
    private BaseAdapter adapter;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_spacing_title_listview);
        mContext = this;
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
        tv_title.setText(getString(R.string.str_myquestionbank));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        // Called once from initView; the two arguments go unchanged into the parentId and
        // searchType params.
        getMyQuestionBankList("", "4");
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            // tv_title never gets this listener, since only img_back is registered, so this case
            // is not reached.
            case R.id.tv_title:
                break;
        }
    }

    /**
     * Passed to the adapter, which owns the row views; this class only maps a clicked view back to
     * a bean through the view's tag.
     */
    class MyOperationOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                // Views without a tag are ignored. A tag that is not an Integer, or a position
                // outside the list, throws, and the exception below is caught and printed.
                if (v.getTag() != null) {
                    int position = (int) v.getTag();
                    MyQuestionbankBean myQuestionbankBean = myQuestionbankBeanList.get(position);
                    // Stored in the field rather than a local; each click overwrites it.
                    intent = new Intent(MyQuestionBankActivity.this, SubjectListActivity.class);
                    intent.putExtra("title", myQuestionbankBean.getTitle());
                    // This putExtra overload needs the bean to be Serializable or Parcelable, so
                    // the whole bean reaches SubjectListActivity along with its title.
                    intent.putExtra("myQuestionbankBean", myQuestionbankBean);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With 0 items the prompt shows and the list is hidden. The adapter is built once around the
     * shared list and click listener; later calls only notify it.
     */
    public void setAdapter() {
        if (myQuestionbankBeanList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new MyQuestionBankAdapter(this, new MyOperationOnClickListener(), myQuestionbankBeanList);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取题库列表
     *
     * @param parentId
     * @param searchType
     */
    private void getMyQuestionBankList(String parentId, String searchType) {
        // With no connection the method returns before showDialog, so no dismiss is needed.
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),
                    getApplicationContext());
            return;
        }
        // Dismissed at the start of both callbacks, so the dialog closes on any outcome.
        showDialog(this);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        params.put("empNo", UserInfoUtils.getInstance(mContext).getEmpNo());
        params.put("parentId", parentId);
        params.put("searchType", searchType);
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params
                , ServiceCode.SSK.getValue(), Constant.ROLEORCHAPTERANDTKLIST_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        disMissDialog();
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            disMissDialog();
                            if (response.isSuccess()) {
                                myQuestionbankBeanList.clear();
                                // The old entries are cleared first, so a reload never adds
                                // duplicates of earlier rows.
                                myQuestionbankBeanList.addAll(RequestUtil.strArrayJson(response.getData(), MyQuestionbankBean.class));
                                setAdapter();
                            } else {
                                // Falls back to the generic load-failure string when the server
                                // sends no error message.
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                            }
                        } catch (Exception e) {
                            // Failures while parsing or updating the list are only printed; no
                            // message reaches the user.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
