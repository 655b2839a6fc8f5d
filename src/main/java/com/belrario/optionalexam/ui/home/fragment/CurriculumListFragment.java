/*
 * Shows one category's courses as a paged, pull-to-refresh list. getInstance stores the category
 * id as a string argument, which onAttach reads back. initView turns on refresh, leaves load-more
 * off and shows the refresh indicator; onRefresh and onLoadMore then call getClassroomSearch with
 * operation 1 or 2. That method moves pageIndex and posts the request; its callback replaces or
 * extends mList and either pushes it into the adapter or shows an empty view. pageIndex, pageSize,
 * totalPage and the list views come from BaseListFragment and are shared across these calls.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belrario.base.BaseListFragment;
import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.RcvAdapterWrapper;
import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.base.adapter.util.IAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SearchClassromBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.parameter.RequestClassroomSearch;
import com.belrario.optionalexam.ui.home.adapter.SearchClassromItem;
import com.belrario.utils.MyItemDecoration;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.MapOrBeanTransformationCommonUtils;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurriculumListFragment extends BaseListFragment {
    private RequestClassroomSearch mRequestClassroomSearch;
    private List<SearchClassromBean> mList=new ArrayList<SearchClassromBean>();
    /**
     * Becomes true after the first successful response, so initData does not show the refresh
     * indicator again.
     */
    private boolean isLoad = false;
    private String categoryId;

    /**
     * categoryId is turned into a string here and used as-is in the request, so the server
     * receives its decimal text.
     */
    public static CurriculumListFragment getInstance(int categoryId){
        CurriculumListFragment fragment = new CurriculumListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId",String.valueOf(categoryId));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        categoryId = getArguments().getString("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_recyclerview,container,false);
    }

    @Override
    protected RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> setAdapter() {
        // Created with no data; rows arrive later through setData in the response callback.
        return getAdapter(null);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView(View view) {
        //设置分割线
        MyItemDecoration divider = new MyItemDecoration(mContext, 1, R.drawable.my_list_divider);
        mRecyclerView.addItemDecoration(divider);
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        initData();
    }

    @Override
    public void initData() {
        // Only switches the indicator on, posted to the layout's message queue rather than run at
        // once; the request itself is sent by getClassroomSearch through onRefresh and onLoadMore.
        if(!isLoad){
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * Operation 1 reloads from page 1 and replaces mList; operation 2 fetches the next page and
     * appends it. Both end by clearing the refresh and load-more indicators, on failure as well.
     */
    private void getClassroomSearch(final int operation) {
        if (! CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),mContext);
            setRefreshing(false);
            setLoadingMore(false);
        } else {
            if(operation == 1){
                pageIndex = 1;
            }
            if(operation == 2){
                // With pageIndex 3 and totalPage 3, no request is sent; pageIndex only advances
                // once this check passes.
                if(pageIndex == totalPage){
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                    setLoadingMore(false);
                    return;
                }
                pageIndex ++;
            }
            mRequestClassroomSearch=new RequestClassroomSearch();
            mRequestClassroomSearch.setCategoryId(categoryId);
            mRequestClassroomSearch.setPage(String.valueOf(pageIndex));
            mRequestClassroomSearch.setRows(String.valueOf(pageSize));
            Map<String,Object> params= MapOrBeanTransformationCommonUtils.toMap(mRequestClassroomSearch);
            String url= "https://api.example/aicp/mainremote";
            FastJsonCallback callback = new FastJsonCallback(mContext, url, params) {
                @Override
                public void _onError(String msg) {
                    ToastUtils.showMessage(msg, mContext);
                    // Undoes the increment so the next load-more asks for the same page again.
                    if(operation == 2){
                        pageIndex --;
                    }
                    setRefreshing(false);
                    setLoadingMore(false);
                }
                @Override
                public void onResponse(HttpRes response) {
                    try {
                        setRefreshing(false);
                        setLoadingMore(false);
                        // totalPage is read before the success check; any value over 1 enables
                        // load-more, and nothing in this class disables it again.
                        totalPage = response.getTotalPage();
                        if(totalPage > 1){
                            setLoadMoreEnabled(true);
                        }
                        if (response.isSuccess()) {
                            isLoad = true;
                            if(operation == 1){
                                // Cleared only on a successful refresh, so a failed refresh keeps
                                // the rows already shown.
                                mList.clear();
                            }

                            mList.addAll(RequestUtil.strArrayJson(response.getData(), SearchClassromBean.class));
                            // A non-empty list is handed to the adapter as a whole; an empty one
                            // is replaced by the empty layout through the wrapper adapter.
                            if(mList!=null && mList.size()>0){
                                ((IAdapter<SearchClassromBean>) mAdapter).setData(mList);
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                            }else{
                                ((RcvAdapterWrapper) mRecyclerView.getAdapter()).setEmptyView(addEmptyView(), mRecyclerView);
                            }
                        } else {
                            if(operation == 2){
                                pageIndex --;
                            }
                            if (mContext != null) {
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            NetworkTask.getInstance().OkHttpNoteApi(mContext, url, params, ServiceCode.SSK.getValue(),
                    Constant.CLASSROOM_SEARCH_CODE, Constant.SSK_VERSION, callback);
        }
    }

    /**
     * Every row, whatever its type, is drawn by a SearchClassromItem.
     */
    private CommonRcvAdapter<SearchClassromBean> getAdapter(List<SearchClassromBean> data) {
        return new CommonRcvAdapter<SearchClassromBean>(data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new SearchClassromItem();
            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        getClassroomSearch(1);
    }

    @Override
    public void onLoadMore() {
        getClassroomSearch(2);
    }

    private View addEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_common_empty, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Frees the image loader's memory cache each time the fragment stops being visible to the
        // user.
        if(!isVisibleToUser){
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
