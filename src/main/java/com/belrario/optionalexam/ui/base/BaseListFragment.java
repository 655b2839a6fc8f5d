/*
 * Fragment counterpart of the list activity base. It has the same page counters, and
 * initRecycleView sets up a vertical RecyclerView with the subclass's adapter, using getActivity()
 * as the context.
 */
package com.belrario.optionalexam.ui.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

/**
 * ListView的公共类
 */

public abstract class BaseListFragment extends LazyBaseFragment {

    public static final int PAGEFIRSTINDEX = 1;
    protected int pageSize = 20;
    protected int pageIndex = PAGEFIRSTINDEX;
    protected int totalPage = 0;

    protected RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = null;
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();
    /**
     * ListView初始化设置
     *
     * @param mRecyclerView
     */
    protected void initRecycleView(RecyclerView mRecyclerView) {
        try {
            // The fragment must be attached at this point, since getActivity() supplies the layout
            // manager's context.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            //如果只是在Adapter中进行增删
            mRecyclerView.setHasFixedSize(true);
            //加了动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter comes from the subclass and is kept in mAdapter so subclasses can reach
            // it.
            mAdapter = setAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }catch (Exception e){
            // A failure is only printed, which can leave the list without an adapter.
            e.printStackTrace();
        }
    }


}
