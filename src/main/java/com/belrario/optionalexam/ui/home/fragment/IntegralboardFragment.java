/*
 * Shows a points ranking list that is fetched from the server once per instance. initData calls
 * getIntegralboardList, which checks connectivity, shows a progress dialog and posts a request
 * with topType "1" and the current user's empNumber. On success the parsed entries replace
 * strList, and setAdapter switches between the list and an empty-state prompt, appends a footer at
 * 50 or more entries, and creates or refreshes the adapter. The isLodGetIntegralboardList flag
 * stops later initData calls from requesting again once data has arrived. A static field holds one
 * shared instance until onDestroy clears it.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.IntegralboardBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.LazyBaseFragment;
import com.belrario.optionalexam.ui.home.adapter.IntegralboardAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 积分榜
 */
public class IntegralboardFragment extends LazyBaseFragment {
    /**
     * Root view inflated on the first onCreateView and kept, so later view recreations hand back
     * the same tree.
     */
    private View mView;
    private ListView listView;
    private RelativeLayout layout_listview_prompt;
    /**
     * Instance returned by getInstance; onDestroy nulls it, so the next getInstance call builds a
     * fresh fragment.
     */
    private static IntegralboardFragment integralboarFragment = null;
    private BaseAdapter adapter;
    //提示
    private View layout_prompt;
    /**
     * Backing list passed to the adapter; it is cleared and refilled in place so
     * notifyDataSetChanged shows new data without a new adapter.
     */
    private List<IntegralboardBean.DataEntity> strList = new ArrayList<>();
    //是否获取到积分榜信息
    private boolean isLodGetIntegralboardList = false;

    public static IntegralboardFragment getInstance() {
        if (integralboarFragment == null) {
            integralboarFragment = new IntegralboardFragment();
        }
        return integralboarFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to an old container; emptying that parent first lets
        // the view be attached again, since Android rejects adding a view that already has a
        // parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_integralboar, container, false);
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeAllViews();
            }
        }
        return mView;
    }

    @Override
    protected void findViewById(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listView);
        layout_listview_prompt = (RelativeLayout) rootView.findViewById(R.id.layout_listview_prompt);
    }

    @Override
    protected void initView(View rootView) {

    }

    /**
     * 获取积分榜列表
     */
    private void getIntegralboardList() {
        // Once a response has filled the list, repeated initData calls return here without a
        // network call.
        if (isLodGetIntegralboardList) {
            return;
        }
        // When offline, only a toast is shown, no dialog is opened, and the flag stays false, so a
        // later initData call retries.
        if (!CommonUtil.hasNetWorkConection(getActivity())) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getActivity());
            return;
        } else {
            showDialog(getActivity());
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("topType", "1");
        map.put("empNumber", UserInfoUtils.getInstance(getActivity()).getEmpNumber());
        NetworkTask.getInstance().OkHttpNoteApi(getActivity(), "https://coa.example/aicp/mainremote", map, ServiceCode.SSK.getValue(), Constant.RANKINGLIST_CODE, Constant.SSK_VERSION, new FastJsonCallback(getActivity(), "https://coa.example/aicp/mainremote", map) {
            @Override
            public void _onError(String msg) {
                disMissDialog();
                ToastUtils.showMessage(msg, getActivity());
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    disMissDialog();
                    if (response.isSuccess()) {
                        // The list is cleared before parsing, so a successful response with an
                        // unparseable body leaves it empty and the flag false, which allows a
                        // retry.
                        strList.clear();
                        IntegralboardBean integralboardBean = RequestUtil.dataJson(response.getData(), IntegralboardBean.class);
                        if (integralboardBean != null) {
                            isLodGetIntegralboardList = true;
                            //添加积分榜信息
                            strList.addAll(integralboardBean.getData());
                            setAdapter();
                        }
                    } else {
                        // Falls back to the generic load-failure string when the server sends an
                        // empty error message.
                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getActivity());
                        disMissDialog();
                    }
                } catch (Exception e) {
                    // Any exception inside the handler is only logged; the dialog has already been
                    // dismissed as the first step.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置
     */
    public void setAdapter() {
        // An empty result hides the ListView and shows the prompt layout instead.
        if (strList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // At 50 or more entries, a prompt footer is appended below the list.
        if (strList.size() >= 50) {
            initLayout();
        }
        // The adapter is bound to strList once; later calls only notify it of changes.
        if (adapter == null) {
            adapter = new IntegralboardAdapter(getActivity(), strList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加提示布局
     */
    public void initLayout() {
        layout_prompt = LayoutInflater.from(getActivity()).inflate(R.layout.item_prompt, null);
        // The footer is added with no data and isSelectable false, so taps on it are not treated
        // as item clicks.
        listView.addFooterView(layout_prompt, null, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next setAdapter call bind a new adapter to the recreated
        // ListView.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (integralboarFragment != null) {
            integralboarFragment = null;
        }
    }

    @Override
    public void initViews(View rootView) {
        // The lookups run on getView(), the tree returned by onCreateView, rather than on the
        // rootView argument.
        findViewById(getView());
        initView(getView());
        initListener();
    }

    @Override
    public void initData() {
        getIntegralboardList();
    }
}
