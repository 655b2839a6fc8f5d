/*
 * Shows a paged list of classroom search results and queries the server again whenever the search
 * criteria change. The factory stores its four values as arguments, and onAttach copies them into
 * fields. initView then registers the fragment on the default EventBus, maps the screen type to a
 * course type and starts a pull-down refresh. Refresh and load-more both go through
 * getClassroomSearch, which builds a request from the current filter fields and the shared page
 * counters. Its callback either merges the returned page into mList or rolls the page counter
 * back. Events posted elsewhere overwrite filter fields, and SearchClassromResultEvent also forces
 * a fresh first-page request.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.base.BaseFragment;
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
import com.belrario.optionalexam.ui.home.event.SeaechChangeEvent;
import com.belrario.optionalexam.ui.home.event.SearchClassromResultEvent;
import com.belrario.utils.MyItemDecoration;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.MapOrBeanTransformationCommonUtils;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchClassromListFragment extends BaseListFragment {
    /**
     * These filter fields are sent with every request; the "-1" defaults are passed through
     * unchanged until an event or the screen type replaces them.
     */
    private String keyword = "";//关键字
    private String orderType = "-1";//排序
    private String courseType = "-1";//课程类型 0 视频 1图文
    private String isFabulous = "-1";//是否点赞
    private String isFree = "-1";//是否免费
    private String isHot = "-1";//是否热销
    private String screenType = "";//筛选类型 视频 图文
    /**
     * Used only when labelIds is empty; a non-empty labelIds makes the request send an empty
     * category id instead.
     */
    private String categoryId;
    private String labelIds;
    private RequestClassroomSearch mRequestClassroomSearch;
    /**
     * Accumulates rows across pages and is cleared only on a successful first-page response, so a
     * failed refresh keeps the old rows on screen.
     */
    private List<SearchClassromBean> mList = new ArrayList<>();
    /**
     * Holds the most recently created row item and is overwritten each time the adapter creates
     * one.
     */
    private SearchClassromItem searchClassromItem;

    /**
     * fragment工厂
     *
     * @return fragment实例
     */
    public static SearchClassromListFragment getInstance(String keyword, String screenType, String categoryId, String labelIds) {
        // The values travel in the arguments bundle, and onAttach reads them back under the same
        // four keys.
        SearchClassromListFragment fragment = new SearchClassromListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putString("screenType", screenType);
        bundle.putString("categoryId", categoryId);
        bundle.putString("labelIds", labelIds);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // These reads happen on attach, before initView uses screenType; getArguments is non-null
        // only when the fragment was built through getInstance or given arguments some other way.
        keyword = this.getArguments().getString("keyword");
        screenType = this.getArguments().getString("screenType");
        categoryId = this.getArguments().getString("categoryId");
        labelIds = this.getArguments().getString("labelIds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_recyclerview, container, false);
    }

    @Override
    protected RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> setAdapter() {
        // The adapter starts with no data; rows are supplied later through setData in the response
        // callback.
        return getAdapter(null);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 实例化控件
     */
    @Override
    public void initView(View mView) {
        // Registration here is paired with unregister in onDestroy, and both onEvent methods
        // receive events only between these two calls.
        EventBus.getDefault().register(this);
        // The screen type overrides the course filter by substring: a value containing "视频"
        // selects "0", one containing "图文" selects "1", and anything else keeps "-1". Video is
        // checked first, so a string holding both words maps to "0".
        if (!StringUtils.isEmpty(screenType) && screenType.contains("视频")) {
            courseType = "0";
        } else if (!StringUtils.isEmpty(screenType) && screenType.contains("图文")) {
            courseType = "1";
        }

        MyItemDecoration divider = new MyItemDecoration(mContext, 1, R.drawable.my_list_divider);
        mRecyclerView.addItemDecoration(divider);
        setRefreshEnabled(true);
        // Load-more stays off until a response reports more than one page.
        setLoadMoreEnabled(false);

        initData();
    }

    @Override
    public void initData() {
        //触发下拉
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers setRefreshing to a later pass of the message queue instead of
                // running it inside initView.
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * operation 1 刷新，重置页码并清空list
     * operation 2 加载更多，页码累加，list累加
     */
    private void getClassroomSearch(final int operation) {
        // Without a network no request is made, and every progress indicator plus the shared
        // dialog are cleared so nothing keeps spinning.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
            setRefreshing(false);
            setLoadingMore(false);
            BaseFragment.disMissDialog();
            return;
        }
        // 刷新时重置页码
        if (operation == 1) {
            // A refresh always restarts at page 1; the list itself is cleared only later, on
            // success.
            pageIndex = 1;

        }
        if (operation == 2) {
            // pageIndex and totalPage are shared fields. With pageIndex 3 and totalPage 3 no
            // request is made, while with pageIndex 2 the counter advances to 3 before sending.
            // The rollbacks below undo this advance.
            if (pageIndex == totalPage) {
                Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                setLoadingMore(false);
                return;
            } else {
                pageIndex += 1;
            }
        }
        // A new request object is built on every call from the current field values, so filter
        // changes made by events apply to the next call.
        mRequestClassroomSearch = new RequestClassroomSearch();
        mRequestClassroomSearch.setKeyword(keyword);
        mRequestClassroomSearch.setOrderType(orderType);
        // Labels take precedence over category. With labelIds "5" the request carries labelId "5"
        // and categoryId ""; otherwise categoryId is sent alone and no label id is set.
        if (!TextUtils.isEmpty(labelIds)) {
            mRequestClassroomSearch.setLabelId(labelIds);
            mRequestClassroomSearch.setCategoryId("");
        } else {
            mRequestClassroomSearch.setCategoryId(categoryId);
        }

        mRequestClassroomSearch.setIsHot(isHot);
        mRequestClassroomSearch.setIsFabulous(isFabulous);
        mRequestClassroomSearch.setCourseType(courseType);
        mRequestClassroomSearch.setIsFree(isFree);
        mRequestClassroomSearch.setPage(String.valueOf(pageIndex));
        mRequestClassroomSearch.setRows(String.valueOf(pageSize));

        // The request bean is flattened into a parameter map, and the same map is given to both
        // the network call and the callback.
        Map<String, Object> params = MapOrBeanTransformationCommonUtils.toMap(mRequestClassroomSearch);
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.CLASSROOM_SEARCH_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {

            @Override
            public void _onError(String msg) {
                ToastUtils.showMessage(msg, mContext);
                if (operation == 2) {
                    // Undoes the advance made before a load-more request, so the same page is
                    // requested again next time; a refresh needs no rollback because it always
                    // resets to 1.
                    pageIndex -= 1;
                }
                setRefreshing(false);
                setLoadingMore(false);
                BaseFragment.disMissDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    BaseFragment.disMissDialog();
                    setRefreshing(false);
                    setLoadingMore(false);
                    // totalPage is updated from every response, including failed ones, and decides
                    // whether load-more is available.
                    totalPage = response.getTotalPage();
                    if (totalPage > 1) {
                        setLoadMoreEnabled(true);
                    } else {
                        setLoadMoreEnabled(false);
                    }
                    if (response.isSuccess()) {
                        if (operation == 1) {
                            // Clearing only here means a refresh replaces the rows and a load-more
                            // appends to them.
                            mList.clear();
                        }
                        mList.addAll(RequestUtil.strArrayJson(response.getData(), SearchClassromBean.class));
                        // When the merged list is still empty, the wrapper's empty view is shown
                        // instead of rows; this cast expects the RecyclerView to hold a
                        // RcvAdapterWrapper.
                        if (mList != null && mList.size() > 0) {
                            ((IAdapter) mAdapter).setData(mList);
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            ((RcvAdapterWrapper) mRecyclerView.getAdapter()).setEmptyView(addEmptyView(), mRecyclerView);
                        }
                    } else {
                        if (operation == 2) {
                            // A server-reported failure rolls back load-more in the same way as a
                            // transport error.
                            pageIndex -= 1;
                        }
                        if (mContext != null) {
                            // The server's own message is preferred, and a generic load-failure
                            // string is shown when it is empty.
                            if (!TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtils.showMessage(response.getErrorMsg(), mContext);
                            } else {
                                ToastUtils.showMessage(Res.getInstance().getString(R.string.str_loadDataFail), mContext);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling, such as a parse failure, is only printed; the
                    // indicators were already cleared at the top of the block.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加空view
     */
    private View addEmptyView() {
        // Inflated without a parent so it can be handed to the adapter wrapper as a standalone
        // view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_no_curriculum_record, null);
        TextView tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        ImageView ivPicture = (ImageView) view.findViewById(R.id.iv_picture);

        Drawable drawableLeft = ContextCompat.getDrawable(mContext, R.mipmap.bg_no_curriculum_record);
        ivPicture.setImageDrawable(drawableLeft);
        tvDescribe.setText("暂无相关课程，换个关键词试试吧~");
        return view;
    }

    @NonNull
    private CommonRcvAdapter<SearchClassromBean> getAdapter(List<SearchClassromBean> data) {
        return new CommonRcvAdapter<SearchClassromBean>(data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                searchClassromItem = new SearchClassromItem();
                return searchClassromItem;
            }
        };
    }

    //SearchClassromResultEvent为EventBus中定义的事件
    public void onEvent(SearchClassromResultEvent event) {
        // Type 0 sets the keyword, 1 the sort order, 2 the category and labels together, and 4 or
        // any other type the four flag filters. Every type then shows the dialog and refreshes
        // from page 1.
        if (event.getType() == 0) {
            keyword = event.getContent();
        } else if (event.getType() == 1) {
            orderType = event.getOrderType();
        } else if (event.getType() == 2) {
            categoryId = event.getCategoryId();
            labelIds = event.getLabelIds();
        } else if (event.getType() == 4) {
            isHot = event.getIsHot();
            isFabulous = event.getIsFabulous();
            courseType = event.getCourseType();
            isFree = event.getIsFree();
        } else {
            isHot = event.getIsHot();
            isFabulous = event.getIsFabulous();
            courseType = event.getCourseType();
            isFree = event.getIsFree();
        }
        showDialog(mContext);
        getClassroomSearch(1);            //请求数据的方法
    }

    //SeaechChangeEvent为EventBus中定义的事件
    public void onEvent(SeaechChangeEvent event) {
        if (event != null) {
            // Only records the keyword and makes no request; the new value takes effect on the
            // next refresh, load-more or result event.
            keyword = event.getContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down and load-more gestures map onto operations 1 and 2 of getClassroomSearch.
        getClassroomSearch(1);
    }

    @Override
    public void onLoadMore() {
        getClassroomSearch(2);
    }
}
