/*
 * Lists the user's course collections in a RecyclerView run by BaseListActivity, with
 * pull-to-refresh on and load-more off. initData starts a refresh on swipeToLoadLayout, and
 * onRefresh calls getCurriculumCollection, which either hands a non-empty result to the adapter or
 * installs an empty view through RcvAdapterWrapper. A tap on an item with a preview URL opens
 * VideoPlayBackWebViewActivity. A long press asks for confirmation, then getDelCollection deletes
 * on the server and drops the row at that position locally.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.BaseListActivity;
import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.RcvAdapterWrapper;
import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.base.adapter.util.IAdapter;
import com.belrario.base.interf.OnItemClickListener;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CurriculumCollectBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.user.adapter.MyCollectItem;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.utils.MyItemDecoration;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import java.util.HashMap;
import java.util.List;

public class MyCollectActivity extends BaseListActivity {

    private ImageView ivCheck;
    private TextView tvTitle;

    /**
     * Left empty; the toolbar's back icon has its own listener in addToolbar.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Starts with null data; rows arrive later through IAdapter.setData in
     * getCurriculumCollection.
     */
    @Override
    protected RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> setAdapter() {
        return getAdapter(null);
    }

    @Override
    public View addToolbar() {
        // Builds a white title bar whose left icon is made visible and closes the screen when
        // tapped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_white_title, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivCheck = (ImageView) view.findViewById(R.id.iv_left);
        tvTitle.setText(getString(R.string.str_mycollect));
        ivCheck.setVisibility(View.VISIBLE);
        ivCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        return view;
    }

    @Override
    public void initData() {
        MyItemDecoration divider = new MyItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.my_list_divider);
        mRecyclerView.addItemDecoration(divider);
        // Only pull-to-refresh loads data; the whole list comes back in one call, so load-more
        // stays off.
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        // Posting runs setRefreshing(true) on a later pass of the UI thread, after initData
        // returns, rather than during setup.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });

    }

    /**
     * 获取收藏
     */
    private void getCurriculumCollection(final int operation) {
        // With no connection only a toast is shown and no request is sent.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),
                    mContext);
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        // Only empNumber identifies the user for this call.
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params
                , ServiceCode.SSK.getValue(), Constant.CURRICULUM_COLLECTION_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, mContext);
                        // Both indicators are stopped here and at the start of onResponse, so the
                        // spinner ends on either path.
                        setRefreshing(false);
                        setLoadingMore(false);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            setRefreshing(false);
                            setLoadingMore(false);
                            if (response.isSuccess()) {
                                List<CurriculumCollectBean> mList = RequestUtil.strArrayJson(response.getData(), CurriculumCollectBean.class);
                                // On a null or empty list, the adapter's data is left as it was
                                // and the wrapper gets the no-record view instead.
                                if (mList != null && mList.size() > 0) {
                                    ((IAdapter) mAdapter).setData(mList);
                                    // Notifies through the RecyclerView's adapter, the wrapper, so
                                    // its own view bookkeeping refreshes too.
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                } else {
                                    ((RcvAdapterWrapper) mRecyclerView.getAdapter()).setEmptyView(addEmptyView(), mRecyclerView);
                                }
                            } else {
                                // Guards the toast so a null context is never passed to it.
                                if (mContext != null) {
                                    ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                            Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                                }
                            }
                        } catch (Exception e) {
                            // Parsing or cast failures are only printed; the indicators were
                            // already stopped above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Deletes one collection on the server, then mirrors it locally without a reload. For example,
     * confirming on the third row passes position 2; after success, getData().remove(2) drops that
     * entry and the list redraws.
     */
    private void getDelCollection(String collectionId, final int position) {
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),
                    mContext);
            return;
        }
        // A blocking dialog is used here, whereas loading the list uses the refresh spinner.
        showDialog(mContext);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("collectionId", collectionId);
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params
                , ServiceCode.SSK.getValue(), Constant.DEL_CURRICULUM_COLLECTION_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, mContext);
                        disMissDialog();
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            disMissDialog();
                            if (response.isSuccess()) {
                                // If the adapter holds no data, nothing is removed and the empty
                                // view is installed.
                                if (((IAdapter) mAdapter).getData() != null && ((IAdapter) mAdapter).getData().size() > 0) {
                                    ((IAdapter) mAdapter).getData().remove(position);
                                    mRecyclerView.getAdapter().notifyDataSetChanged();
                                } else {
                                    ((RcvAdapterWrapper) mRecyclerView.getAdapter()).setEmptyView(addEmptyView(), mRecyclerView);
                                }
                            } else {
                                if (mContext != null) {
                                    ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                            Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 收藏列表适配器
     *
     * @param data
     * @return
     */
    private CommonRcvAdapter<CurriculumCollectBean> getAdapter(List<CurriculumCollectBean> data) {
        // createItem ignores the type, so every row is a MyCollectItem with this same listener.
        return new CommonRcvAdapter<CurriculumCollectBean>(data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                MyCollectItem myCollectItem = new MyCollectItem();
                myCollectItem.setOnItemClickListener(new OnItemClickListener<CurriculumCollectBean>() {
                    @Override
                    public void onItemClick(View view, int position, CurriculumCollectBean itemBean) {
                        // Taps on a null bean or one with an empty preview URL do nothing.
                        if (itemBean != null && !StringUtils.isEmpty(itemBean.getPreviewUrl())) {
                            Intent intent = new Intent(mContext, VideoPlayBackWebViewActivity.class);
                            // The preview URL is turned into the final page URL by
                            // CurriculumDetailsUtil before it goes into the "url" extra.
                            String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(mContext, itemBean.getPreviewUrl());
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }

                    // Left empty; row taps are handled in onItemClick.
                    @Override
                    public void onClick(View view, int position, CurriculumCollectBean model) {

                    }

                    @Override
                    public void onItemLongClick(View view, int position, CurriculumCollectBean model) {
                        if (model != null) {
                            // The id is sent as a string param, so it is converted here; the
                            // position is kept for the local removal after success.
                            showDelDialog(String.valueOf(model.getCollectionId()), position);
                        }
                    }
                });
                return myCollectItem;
            }
        };
    }

    /**
     * 删除弹窗
     *
     * @param collectionId
     * @param position
     */
    public void showDelDialog(final String collectionId, final int position) {
        // A title-only confirmation: the message is hidden and set empty. Only the positive button
        // starts the deletion, and the negative button's listener does nothing.
        IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);
        alertDialog.setShowMsg(false);
        alertDialog.builder().setTitle("\n您确定要删除该收藏吗？\n").setMsg("")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDelCollection(collectionId, position);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    public void onRefresh() {
        // Every refresh reloads the full list; there is no paging.
        getCurriculumCollection(1);
    }

    /**
     * Left empty because initData disables load-more.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Inflated anew on each call with no parent, so each empty state gets a fresh view.
     */
    private View addEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.view_no_curriculum_record, null);
    }
}
