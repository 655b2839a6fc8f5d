/*
 * Dialog that fetches knowledge points for the roleId and parentId given to its constructor and
 * lets the user pick one on a single wheel. The flow runs in order: createContentView binds the
 * views, onActivityCreated calls getDate, and a successful response fills knowledgepointList and
 * calls setAdapter, which shows the wheel. When the device is offline, or the request or server
 * reports a failure, isShow(1) shows a tappable message instead, and tapping it re-runs getDate.
 * Confirming reads the wheel index back into knowledgepointList, passes that item to the callback,
 * and then dismisses the dialog.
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
import com.belrario.optionalexam.bean.KnowledgepointBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseDialogFragment;
import com.belrario.optionalexam.ui.user.adapter.SelectKnowledgepointAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.WheelView.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选知识点
 *
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class SelectKnowledgepointFragment extends BaseDialogFragment {
    private View mView;
    private RelativeLayout layout_load;
    private LinearLayout layout_wheelview;
    private TextView tv_loadingmsg;
    private ProgressBar pb_load;
    private WheelView wv_01;
    private WheelView wv_02;

    // Shared by the network callback, the adapter and getSelectInfo. It stays empty until a load
    // succeeds, and after that index 0 is always the "请选择" placeholder.
    private List<KnowledgepointBean> knowledgepointList = new ArrayList<>();
    // Only the three-argument constructor sets this. When it is null, confirming closes the dialog
    // without reporting anything.
    private SelectKnowledgepointCallBack selectKnowledgepointCallBack;
    private String roleId;
    private String parentId;

    /**
     * 选知识点回调
     */
    public interface SelectKnowledgepointCallBack {
        void callBack(KnowledgepointBean knowledgepointBean);
    }

    // This constructor leaves the callback, roleId and parentId null, so the request sends null
    // ids and confirming calls no callback.
    public SelectKnowledgepointFragment() {
        super();
    }

    public SelectKnowledgepointFragment(SelectKnowledgepointCallBack selectKnowledgepointCallBack, String roleId, String parentId) {
        super();
        this.selectKnowledgepointCallBack = selectKnowledgepointCallBack;
        this.roleId = roleId;
        this.parentId = parentId;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View createContentView() {
        // Inflates the same wheel layout that the range and role dialogs use. Registering this
        // fragment as the listener sends cancel and confirm clicks to onClick.
        mView = inflater.inflate(R.layout.layout_common_wheel, null);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mView.findViewById(R.id.tv_determines).setOnClickListener(this);
        layout_load = mView.findViewById(R.id.layout_load);
        layout_wheelview = mView.findViewById(R.id.layout_wheelview);
        tv_loadingmsg = mView.findViewById(R.id.tv_loadingmsg);
        pb_load = mView.findViewById(R.id.pb_load);
        wv_01 = mView.findViewById(R.id.wv_01);
        wv_02 = mView.findViewById(R.id.wv_02);
        // Knowledge points form one level, so the second wheel is hidden for the whole life of the
        // dialog.
        wv_02.setVisibility(View.GONE);



        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the failure message clickable so that onClick can retry the load with the same
        // roleId and parentId.
        tv_loadingmsg.setOnClickListener(this);
        getDate(getActivity(),roleId,parentId);
    }

    /**
     * 设置知识点Adapter
     *
     * @param context
     */
    private void setAdapter(Context context) {
        // The adapter is given the live knowledgepointList. The selection is reset to index 0,
        // which is the placeholder, with seven visible rows and no wrap-around. isShow(0) then
        // swaps the loading view for the wheel.
        SelectKnowledgepointAdapter knowledgepointAdapter = new SelectKnowledgepointAdapter(context, knowledgepointList);
        wv_01.setViewAdapter(knowledgepointAdapter);
        wv_01.setCyclic(false);
        wv_01.setCurrentItem(0);
        wv_01.setVisibleItems(7);
        isShow(0);
    }



    /**
     * 获取知识点
     */
    private void getDate(final Context context, String roleId, String parentId) {
        // When offline, no request is sent, and the failure view with its retry text is shown
        // right away.
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), context);
            isShow(1);
        } else {
            // The progress view stays until a response switches to the wheel or the failure view.
            isShow(3);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // catalogType is always "3". empNumber comes from the stored user info and is sent
            // next to the roleId and parentId.
            params.put("catalogType", "3");
            params.put("roleId", roleId);
            params.put("parentId", parentId);
            params.put("empNumber", UserInfoUtils.getInstance(getActivity()).getEmpNumber());
            // The METHOD_CODE_EXERCISE_CHAPTER code selects the remote operation. The callback
            // runs later, after the progress view is already showing.
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://api.exam.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXERCISE_CHAPTER, Constant.SSK_VERSION,  new FastJsonCallback(context, "https://api.exam.example/aicp/mainremote", params) {
                @Override
                public void _onError(String msg) {
                    ToastUtils.showMessage(msg, context);
                    // A transport error shows its message and switches to the retry view.
                    isShow(1);

                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        if (response.isSuccess()) {
                            // Clearing first keeps a retry from stacking a second placeholder and
                            // repeated items. For example, if the server returns 3 points, the
                            // list holds 4, and wheel index 2 maps to the second server item.
                            knowledgepointList.clear();
                            knowledgepointList.add(new KnowledgepointBean("请选择"));
                            knowledgepointList.addAll(RequestUtil.<KnowledgepointBean>strArrayJson(response.getData(), KnowledgepointBean.class));
                            setAdapter(getActivity());
                        } else {
                            // Falls back to the generic load-failure string when the server's
                            // error text is empty.
                            ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                    getString(R.string.str_loadDataFail) : response.getErrorMsg(), getActivity());
                            isShow(1);
                        }

                    } catch (Exception e) {
                        // Any exception from parsing or binding is only printed, so the view is
                        // left in whatever state it reached, for example the progress view.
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
        // Status 0 shows the wheel, 1 shows the retry text without a spinner, and 3 shows the
        // spinner without retry text. Any other value changes nothing.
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

        // Cancel closes the dialog without calling the callback, confirm reports the selection
        // before closing, and the retry text reloads the data. Any other clicked view just closes
        // the dialog.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_determines:
                getSelectInfo();
                dismiss();
                break;
            case R.id.tv_loadingmsg:
                getDate(getActivity(),roleId,parentId);
                break;
            default:
                dismiss();
                break;
        }
    }



    private void getSelectInfo() {
        // If the list has loaded and the item at the wheel index is non-null, that item is passed
        // on, so picking index 0 passes the placeholder bean rather than null. If the list is
        // empty because no load succeeded, the callback receives null.
        int position1 = wv_01.getCurrentItem();
        if (selectKnowledgepointCallBack!=null){
            if (knowledgepointList.size()>0 && knowledgepointList.get(position1)!=null){
                selectKnowledgepointCallBack.callBack(knowledgepointList.get(position1));
            }else {
                selectKnowledgepointCallBack.callBack(null);
            }
        }
    }

}
