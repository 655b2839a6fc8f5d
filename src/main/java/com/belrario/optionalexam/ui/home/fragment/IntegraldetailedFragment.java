/*
 * Shows a user's points details for one month: a header with cumulative and remaining points, and
 * a list of detail entries. initView fills selectTime and the year and month labels from the
 * current date and builds the month picker. initData then requests details for selectTime. Each
 * month picked in the dialog clears the loaded flag and requests that month. A successful response
 * replaces detailsList, updates the header, and setAdapter switches between the list and an empty
 * prompt. mContext, set in onActivityCreated, carries the request and its callbacks, and a static
 * field keeps one shared instance until onDestroy.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginInfoBean;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.IntegraldetailedBean;
import com.belrario.optionalexam.bean.TimeBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.LazyBaseFragment;
import com.belrario.optionalexam.ui.home.adapter.IntegraldetailedAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/***
 * 积分明细
 */
public class IntegraldetailedFragment extends LazyBaseFragment implements View.OnClickListener {
    private View mView;
    /**
     * Activity captured in onActivityCreated; the request, user lookups and error toasts use it,
     * so it is null before that callback.
     */
    private Context mContext;
    private ListView listView;
    private RelativeLayout layout_select_date, layout_listview_prompt;
    private static IntegraldetailedFragment integraldetailedFragment = null;
    private TextView tv_year, tv_month;
    private TextView tv_accumulative_numer, tv_surplus_numer;
    private LinearLayout layout_top;
    private BaseAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place on each successful
     * response.
     */
    private List<IntegraldetailedBean.DetailsEntity> detailsList = new ArrayList<>();
    //积分明细
    private IntegraldetailedBean integraldetailedBean;
    private SelectDateFragment selectDateFragment;
    //提交的时间
    private String selectTime;
    //时间格式
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    //是否获取到积分明细信息
    private boolean isLodGetIntegraldetailedList = false;

    /**
     * Returns the cached instance, creating it on first use; onDestroy clears it so a later call
     * builds a new one.
     */
    public static IntegraldetailedFragment getInstance() {
        if (integraldetailedFragment == null) {
            integraldetailedFragment = new IntegraldetailedFragment();
        }
        return integraldetailedFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once; a reused view is detached from its old parent so it can be
        // returned again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_integraldetailed, container, false);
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
        layout_select_date = (RelativeLayout) rootView.findViewById(R.id.layout_select_date);
        tv_year = (TextView) rootView.findViewById(R.id.tv_year);
        tv_month = (TextView) rootView.findViewById(R.id.tv_month);
        tv_accumulative_numer = (TextView) rootView.findViewById(R.id.tv_accumulative_numer);
        tv_surplus_numer = (TextView) rootView.findViewById(R.id.tv_surplus_numer);
        layout_top = (LinearLayout) rootView.findViewById(R.id.layout_top);
        layout_listview_prompt = (RelativeLayout) rootView.findViewById(R.id.layout_listview_prompt);
    }

    @Override
    protected void initView(View rootView) {
        //设置现在时间
        geTnowDate();
        // The picker must be built here, because onClick shows selectDateFragment and would fail
        // while it is still null.
        showSelectDateView();
    }

    /**
     * 获取现在时间
     */
    private void geTnowDate() {
        // Each line reformats the current time, e.g. a value in yyyy/MM/dd HH:mm:ss becomes
        // yyyy-MM-dd for the request and just yyyy or MM for the labels.
        selectTime = DateUtils.changeDateStyle(sdf.format(new Date()), "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd");
        tv_year.setText(DateUtils.changeDateStyle(sdf.format(new Date()), "yyyy/MM/dd HH:mm:ss", "yyyy") + "年");
        tv_month.setText(DateUtils.changeDateStyle(sdf.format(new Date()), "yyyy/MM/dd HH:mm:ss", "MM") + "月");
    }

    @Override
    protected void initListener() {
        // Only the date selector is clickable; onClick dispatches on its id.
        layout_select_date.setOnClickListener(this);
    }

    /**
     * 设置
     */
    public void setAdapter() {
        // An empty month hides the ListView and shows the prompt layout.
        if (detailsList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // The adapter is created once around detailsList; later loads only notify it.
        if (adapter == null) {
            adapter = new IntegraldetailedAdapter(getActivity(), detailsList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取积分明细列表
     */
    private void getIntegraldetailedList(LoginInfoBean loginInfoBean, String createtime) {
        // The picker callback resets this flag, so only a new month selection can bypass the guard
        // after a load.
        if (isLodGetIntegraldetailedList) {
            return;
        }
        if (!CommonUtil.hasNetWorkConection(getActivity())) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getActivity());
            return;
        } else {
            showDialog(getActivity());
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request carries empNo from the passed login info and empNumber from UserInfoUtils,
        // together with the chosen date.
        map.put("empNo", loginInfoBean.getEmpNo());
        map.put("createtime", createtime);
        map.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.example/aicp/mainremote", map, ServiceCode.SSK.getValue(), Constant.INTEGRALDETAILED_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://coa.example/aicp/mainremote", map) {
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
                        // Any successful response counts as loaded, even one whose body fails to
                        // parse, so no reload happens until another month is picked.
                        isLodGetIntegraldetailedList = true;
                        detailsList.clear();
                        // When parsing yields null, the header is blanked and the list stays
                        // empty, so the prompt appears.
                        integraldetailedBean = RequestUtil.dateJson(response.getData(), IntegraldetailedBean.class);
                        if (integraldetailedBean != null) {
                            //添加积分明细信息
                            if (integraldetailedBean.getDetails() != null) {
                                detailsList.addAll(integraldetailedBean.getDetails());
                            }
                            //初始化
                            initIntegraldetailedTopView(integraldetailedBean);
                        } else {
                            tv_accumulative_numer.setText("");
                            tv_surplus_numer.setText("");
                        }
                        // Runs for every successful response, so a month without details still
                        // switches the screen to the empty prompt.
                        setAdapter();
                    } else {
                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getActivity());
                        // Falls back to the generic load-failure text when the server gives no
                        // message.
                        disMissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_date:
                // Shows the picker built in showSelectDateView under a fixed tag in the child
                // fragment manager.
                selectDateFragment.show(getChildFragmentManager(), "selectDateFragment");
                break;
        }
    }

    /**
     * 初始化头部
     *
     * @param integraldetailedBean 积分实体信息
     */
    private void initIntegraldetailedTopView(IntegraldetailedBean integraldetailedBean) {
        //累计积分
        tv_accumulative_numer.setText(CommonUtil.transformationNumber(integraldetailedBean.getSumScore(), 1));
        //剩余积分
        tv_surplus_numer.setText(CommonUtil.transformationNumber(integraldetailedBean.getAvailableScore(), 1));
    }

    /**
     * 显示时间选择view
     */
    private void showSelectDateView() {
        // Runs after the user confirms a year and month in the dialog; it updates the labels and
        // reloads that month.
        SelectDateFragment.SelectDateCallBack callBack = new SelectDateFragment.SelectDateCallBack() {
            @Override
            public void callBack(TimeBean timeBean) {
                tv_year.setText(timeBean.getYear() + "年");
                tv_month.setText(timeBean.getMonth() + "月");
                //新选的月份需要重新加载
                isLodGetIntegraldetailedList = false;
                // createtime is built as year-month from the dialog plus today's day of month, capped
                // at the last day of the picked month. For
                // example, picking month M of year Y on the 15th sends "Y-M-15", with M as
                // TimeBean returns it.
                String day = DateUtils.changeDateStyle(sdf.format(new Date()), "yyyy/MM/dd HH:mm:ss", "dd");
                Calendar calendar = Calendar.getInstance();
                // Clearing the calendar drops the current time fields, so only the picked year and
                // month set its state; month is zero-based, hence the minus one.
                calendar.clear();
                calendar.set(Integer.parseInt(timeBean.getYear().trim()), Integer.parseInt(timeBean.getMonth().trim()) - 1, 1);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The current day is capped to the picked month's length, e.g. on the 31st,
                // picking a 30-day month sends day "30", and picking February in a leap year sends
                // "29".
                if (Integer.parseInt(day) > maxDay) {
                    day = String.valueOf(maxDay);
                }
                // Year and month are concatenated exactly as TimeBean returns them, without the
                // trim used when parsing.
                getIntegraldetailedList(UserInfoUtils.getInstance(mContext).getUserInfo(), timeBean.getYear() + "-" + timeBean.getMonth() + "-" + day);
            }
        };
        // Built once per initView; each click on the date selector reuses this dialog and its
        // callback.
        selectDateFragment = new SelectDateFragment(callBack, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference so getInstance creates a new fragment afterwards.
        if (integraldetailedFragment != null) {
            integraldetailedFragment = null;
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
        // The first load uses the current date from initView, before any month has been picked.
        getIntegraldetailedList(UserInfoUtils.getInstance(mContext).getUserInfo(), selectTime);
    }
}
