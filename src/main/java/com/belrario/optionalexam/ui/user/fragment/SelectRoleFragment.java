/*
 * Dialog that loads every role held by the employee number given to its constructor and lets the
 * user pick one on a single wheel. createContentView binds the views and hides the second wheel,
 * and onActivityCreated calls getDate. On success, currentPersonAllrolesBeanList is replaced with
 * the server roles and setAdapter shows the wheel. Offline, error or server-failure cases show a
 * retry message that calls getDate again. Confirming passes the role at the wheel index to the
 * callback and closes the dialog.
 */
package com.belrario.optionalexam.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CurrentPersonAllrolesBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseDialogFragment;
import com.belrario.optionalexam.ui.user.adapter.SelectRoleAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.WheelView.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选角色
 *
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class SelectRoleFragment extends BaseDialogFragment {
    private View mView;
    private RelativeLayout layout_load;
    private LinearLayout layout_wheelview;
    private TextView tv_loadingmsg;
    private ProgressBar pb_load;
    private WheelView wv_01;
    private WheelView wv_02;

    // Holds exactly the roles the server returned, with no placeholder, so index 0 is the first
    // real role. It is empty until a load succeeds.
    private List<CurrentPersonAllrolesBean> currentPersonAllrolesBeanList = new ArrayList<>();
    private SelectRoleCallBack selectRoleCallBack;
    // Set only by the two-argument constructor and sent as "empNo". The logged-in user's number
    // goes separately as "empNumber".
    private String empNo;

    /**
     * 选角色回调
     */
    public interface SelectRoleCallBack {
        void callBack(CurrentPersonAllrolesBean currentPersonAllrolesBean);
    }

    // This constructor leaves the callback and empNo null, so the request sends a null empNo and
    // confirming reports nothing.
    public SelectRoleFragment() {
        super();
    }

    public SelectRoleFragment(SelectRoleCallBack selectRoleCallBack, String empNo) {
        super();
        this.selectRoleCallBack = selectRoleCallBack;
        this.empNo = empNo;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View createContentView() {
        mView = inflater.inflate(R.layout.layout_common_wheel, null);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mView.findViewById(R.id.tv_determines).setOnClickListener(this);
        layout_load = mView.findViewById(R.id.layout_load);
        layout_wheelview = mView.findViewById(R.id.layout_wheelview);
        tv_loadingmsg = mView.findViewById(R.id.tv_loadingmsg);
        pb_load = mView.findViewById(R.id.pb_load);
        wv_01 = mView.findViewById(R.id.wv_01);
        wv_02 = mView.findViewById(R.id.wv_02);
        // Roles are one level, so only wv_01 is used.
        wv_02.setVisibility(View.GONE);



        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets a tap on the failure message retry the load with the same empNo.
        tv_loadingmsg.setOnClickListener(this);
        getDate(getActivity(),empNo);
    }

    /**
     * 设置角色Adapter
     *
     * @param context
     */
    private void setAdapter(Context context) {
        // Binds the live role list to the wheel, selects the first role, shows seven rows without
        // wrap-around, and reveals the wheel.
        SelectRoleAdapter selectRoleAdapter = new SelectRoleAdapter(context, currentPersonAllrolesBeanList);
        wv_01.setViewAdapter(selectRoleAdapter);
        wv_01.setCyclic(false);
        wv_01.setCurrentItem(0);
        wv_01.setVisibleItems(7);
        isShow(0);
    }

    /**
     * 获取角色
     */
    private void getDate(final Context context, String empNo) {
        // When offline, the failure view is shown at once and no request is sent.
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), context);
            isShow(1);
        } else {
            isShow(3);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("empNo", empNo);
            params.put("empNumber", UserInfoUtils.getInstance(getActivity()).getEmpNumber());
            // METHOD_CODE_CURRENTPERSONALLROLES selects the remote operation. The progress view
            // set just above stays until this callback switches it.
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://api.exam.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_CURRENTPERSONALLROLES, Constant.SSK_VERSION,  new FastJsonCallback(context, "https://api.exam.example/aicp/mainremote", params) {
                @Override
                public void _onError(String msg) {
                    ToastUtils.showMessage(msg, context);
                    isShow(1);

                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        if (response.isSuccess()) {
                            // Clearing first keeps a retry from duplicating roles. If the server
                            // returns no roles, the wheel is shown empty.
                            currentPersonAllrolesBeanList.clear();
                            currentPersonAllrolesBeanList.addAll(RequestUtil.<CurrentPersonAllrolesBean>strArrayJson(response.getData(), CurrentPersonAllrolesBean.class));
                            setAdapter(getActivity());
                        } else {
                            // Falls back to the generic load-failure string when the server's
                            // error text is empty.
                            ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                    getString(R.string.str_loadDataFail) : response.getErrorMsg(), getActivity());
                            isShow(1);
                        }

                    } catch (Exception e) {
                        // An exception from parsing or binding is only printed, and the view keeps
                        // whichever state it had reached.
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 控制 loading界面是否显示
     *
     * @param status 1失败 3.加载中 0.数据正常
     */
    private void isShow(int status) {
        // Status 0 shows the wheel, 1 shows the retry text, and 3 shows the spinner. Any other
        // value changes nothing.
        switch (status) {
            case 0:
                /** 界面正常 */
                layout_load.setVisibility(View.GONE);
                layout_wheelview.setVisibility(View.VISIBLE);
                break;
            case 1:
                /** 加载失败 */
                layout_load.setVisibility(View.VISIBLE);
                layout_wheelview.setVisibility(View.GONE);
                tv_loadingmsg.setVisibility(View.VISIBLE);
                pb_load.setVisibility(View.GONE);
                break;
            case 3:
                /** 加载中 */
                layout_load.setVisibility(View.VISIBLE);
                layout_wheelview.setVisibility(View.GONE);
                tv_loadingmsg.setVisibility(View.GONE);
                pb_load.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    public void onClick(View v) {

        // Cancel closes the dialog silently, confirm reports the selection and then closes, and
        // the retry text reloads. Any other clicked view closes the dialog.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_determines:
                getSelectInfo();
                dismiss();
                break;
            case R.id.tv_loadingmsg:
                getDate(getActivity(),empNo);
                break;
            default:
                dismiss();
                break;
        }
    }



    private void getSelectInfo() {
        // With three loaded roles and the wheel at index 2, the third role is passed on. If the
        // list is empty, for example after an empty response, the callback receives null.
        int position1 = wv_01.getCurrentItem();
        if (selectRoleCallBack !=null){
            if (currentPersonAllrolesBeanList.size()>0 && currentPersonAllrolesBeanList.get(position1)!=null){
                selectRoleCallBack.callBack(currentPersonAllrolesBeanList.get(position1));
            }else {
                selectRoleCallBack.callBack(null);
            }
        }
    }

}
