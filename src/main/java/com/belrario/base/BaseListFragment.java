/*
 * Fragment counterpart of BaseListActivity: onCreateView inflates the shared list layout and
 * onViewCreated does the whole setup. That setup makes this fragment the listener of
 * SwipeToLoadLayout, chooses the layout manager, wraps the subclass adapter in RcvAdapterWrapper
 * and fills the optional toolbar and bottom containers. Swipe helpers ignore calls made before the
 * view exists, and onLowMemory frees the image loader's memory cache.
 */
package com.belrario.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.RcvAdapterWrapper;
import com.belrario.base.interf.BaseFragmentInterface;
import com.belrario.common.R;
import com.belrario.utils.widget.SwipeToLoadLayout.OnLoadMoreListener;
import com.belrario.utils.widget.SwipeToLoadLayout.OnRefreshListener;
import com.belrario.utils.widget.SwipeToLoadLayout.SwipeToLoadLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseListFragment<T> extends BaseFragment implements BaseFragmentInterface, View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * These view fields stay null until onViewCreated runs.
     */
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mRecyclerView;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOADMORE = 2;
    public static final int PAGEFIRSTINDEX = 1;
    /**
     * Paging state for subclasses; pages count from PAGEFIRSTINDEX, that is 1, with 20 items per
     * page.
     */
    protected int pageSize = 20;
    protected int pageIndex = PAGEFIRSTINDEX;
    protected int totalPage = 0;

    private RcvAdapterWrapper wrapper;
    protected RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> mAdapter = null;

    protected FrameLayout toolbarContainer;
    protected FrameLayout bottomContainer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.layout_common_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Setup runs here, after inflation, so findViewById on the given view finds the layout's
        // children.
        super.onViewCreated(view, savedInstanceState);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        toolbarContainer = (FrameLayout) view.findViewById(R.id.toolbar_container);
        bottomContainer = (FrameLayout) view.findViewById(R.id.bottom_container);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Swipe gestures start disabled until a subclass enables them.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // Set before the wrapper is created, because the wrapper receives this layout manager.
        mRecyclerView.setLayoutManager(initLayoutManger());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = setAdapter();
        wrapper = new RcvAdapterWrapper(mAdapter, mRecyclerView.getLayoutManager());
        mRecyclerView.setAdapter(wrapper);
        View viewT = addToolbar();
        // With the default null hooks nothing is added; otherwise the returned view replaces the
        // container's current children.
        if (viewT != null && toolbarContainer != null) {
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(viewT);
        }
        viewT = addBottomView();
        if (viewT != null && bottomContainer != null) {
            bottomContainer.removeAllViews();
            bottomContainer.addView(viewT);
        }
    }

    /**
     * 动态添加toolbar
     */
    public View addToolbar() {
        return null;
    }

    /**
     * 动态添加底部layout
     */
    public View addBottomView() {
        return null;
    }

    /**
     * 初始化layoutManger
     */
    protected RecyclerView.LayoutManager initLayoutManger() {
        // Uses the mContext inherited from BaseFragment; override this method to change the list
        // layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    /**
     * 设置下拉刷新是否可用
     */
    protected void setRefreshEnabled(boolean isDisable) {
        // swipeToLoadLayout is null before onViewCreated, so early calls are ignored; true enables
        // pull-to-refresh.
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshEnabled(isDisable);
    }

    /**
     * 设置上拉加载是否可用
     */
    protected void setLoadMoreEnabled(boolean isDisable) {
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setLoadMoreEnabled(isDisable);
    }

    /**
     * 设置下拉刷新状态
     */
    protected void setRefreshing(boolean isWield) {

        // Guarded the same way as above; true shows the refresh indicator.
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(isWield);
    }

    /**
     * 上拉加载加载状态
     */
    protected void setLoadingMore(boolean isWield) {
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setLoadingMore(isWield);
    }

    /**
     * 子类adapter
     */
    protected abstract RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> setAdapter();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // After the default handling, the shared ImageLoader's in-memory cache is emptied.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
