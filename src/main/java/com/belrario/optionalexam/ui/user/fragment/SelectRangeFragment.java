/*
 * Two-level picker dialog: it loads ranges for a roleId, each range carrying its own chapter list,
 * and shows ranges on wv_01 and the chapters of the current range on wv_02. getDate runs from
 * onActivityCreated or from the retry text. On success it rebuilds rangeList with a placeholder
 * range first, and setAdapter binds both wheels and registers scrollListener. When the range wheel
 * stops scrolling, initChapter swaps wv_02's adapter to the chapters of the new range. Confirming
 * passes the current range and chapter to the callback and closes the dialog.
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
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseDialogFragment;
import com.belrario.optionalexam.ui.user.adapter.SelectChapterAdapter;
import com.belrario.optionalexam.ui.user.adapter.SelectRangeAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.WheelView.Listener.OnWheelScrollListener;
import com.belrario.utils.widget.WheelView.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选范围
 *
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class SelectRangeFragment extends BaseDialogFragment {
    private View mView;
    private RelativeLayout layout_load;
    private LinearLayout layout_wheelview;
    private TextView tv_loadingmsg;
    private ProgressBar pb_load;
    private WheelView wv_01;
    private WheelView wv_02;

    // Empty until a load succeeds. After that, index 0 is always the "请选择" placeholder range and
    // the server ranges follow it.
    private List<RangeBean> rangeList = new ArrayList<>();
    private SelectRangeCallBack selectRangeCallBack;
    private String roleId;
    // Holds only the placeholder chapter and is the list handed to the placeholder range's
    // constructor. It is cleared and refilled on every successful load.
    private List<RangeBean.ChapterListEntity> chapterList = new ArrayList<>();

    /**
     * 选范围回调
     */
    public interface SelectRangeCallBack {
        void callBack(RangeBean rangeBean, RangeBean.ChapterListEntity chapterListEntity);
    }

    // This constructor leaves the callback and roleId null, so the request sends a null roleId and
    // confirming reports nothing.
    public SelectRangeFragment() {
        super();
    }

    public SelectRangeFragment(SelectRangeCallBack selectRangeCallBack, String roleId) {
        super();
        this.selectRangeCallBack = selectRangeCallBack;
        this.roleId = roleId;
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
        // Unlike the single-wheel dialogs, wv_02 stays visible because it lists the chapters.
        wv_02 = mView.findViewById(R.id.wv_02);


        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_loadingmsg.setOnClickListener(this);
        getDate(getActivity());
    }

    /**
     * 设置范围Adapter
     *
     * @param context
     */
    private void setAdapter(Context context) {
        SelectRangeAdapter rangeAdapter = new SelectRangeAdapter(context, rangeList);
        wv_01.setViewAdapter(rangeAdapter);
        wv_01.setCyclic(false);
        wv_01.setCurrentItem(0);
        wv_01.setVisibleItems(7);
        // Each call to setAdapter registers scrollListener on wv_01, so the chapter wheel follows
        // the range wheel from then on.
        wv_01.addScrollingListener(scrollListener);
        // This is 0 straight after setCurrentItem(0), so the chapter wheel first shows the
        // placeholder range's chapters, which is just "请选择".
        int position =wv_01.getCurrentItem();
        // After a successful load the placeholder guarantees at least one range, so the chapter
        // wheel is bound whenever this runs from onResponse.
        if (rangeList.size()>0) {
            SelectChapterAdapter chapterAdapter = new SelectChapterAdapter(context, rangeList.get(position).getChapterList());
            wv_02.setViewAdapter(chapterAdapter);
            wv_02.setCyclic(false);
            wv_02.setCurrentItem(0);
            wv_02.setVisibleItems(7);
        }
        isShow(0);
    }
    /** 范围滚动监听 */
    OnWheelScrollListener scrollListener= new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int position =wv_01.getCurrentItem();
            initChapter(position);
        }
    };

    /**
     * 获取范围
     */
    private void getDate(final Context context) {
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), context);
            isShow(1);
        } else {
            // The progress view stays until a response switches to the wheels or the failure view.
            isShow(3);
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Sends the constructor's roleId together with the logged-in user's empNumber from the
            // stored user info.
            params.put("roleId", roleId);
            params.put("empNumber", UserInfoUtils.getInstance(getActivity()).getEmpNumber());
            // RANGE_CODE selects the remote operation. The progress view stays up until this
            // callback switches it.
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://api.exam.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.RANGE_CODE, Constant.SSK_VERSION,  new FastJsonCallback(context, "https://api.exam.example/aicp/mainremote", params) {
                @Override
                public void _onError(String msg) {
                    ToastUtils.showMessage(msg, context);
                    isShow(1);

                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        if (response.isSuccess()) {
                            // Both lists are cleared so that a retry does not stack extra
                            // placeholders. For example, if the server returns 2 ranges, rangeList
                            // holds 3 and wheel index 1 is the first server range.
                            rangeList.clear();
                            chapterList.clear();
                            chapterList.add(new RangeBean.ChapterListEntity("请选择"));
                            rangeList.add(new RangeBean("请选择",chapterList));
                            rangeList.addAll(RequestUtil.<RangeBean>strArrayJson(response.getData(), RangeBean.class));
                            setAdapter(getActivity());
                        } else {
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
        // Status 0 shows the wheels, 1 shows the retry text without a spinner, and 3 shows the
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
                getDate(getActivity());
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * 初始化章节
     * @param position
     */
    private void initChapter(int position) {
        // Replaces only the chapter adapter for the range at the given position. The current index
        // of wv_02 is not changed here.
        SelectChapterAdapter chapterAdapter = new SelectChapterAdapter(context, rangeList.get(position).getChapterList());
        wv_02.setViewAdapter(chapterAdapter);

    }

    private void getSelectInfo() {
        // The chapter is looked up in the chapter list of the selected range, using wv_02's index.
        // A null or empty chapter list passes a null chapter. Nothing is reported until ranges
        // have loaded. Leaving both wheels at 0 passes the placeholder range and the "请选择"
        // chapter.
        int position1 = wv_01.getCurrentItem();
        int position2 = wv_02.getCurrentItem();
        if (selectRangeCallBack!=null && rangeList.size()>0){
            selectRangeCallBack.callBack(rangeList.size() > 0 ? rangeList.get(position1) : null, rangeList.get(position1).getChapterList() !=null && rangeList.get(position1).getChapterList().size()>0 ?
                    rangeList.get(position1).getChapterList().get(position2) : null);
        }
    }

}
