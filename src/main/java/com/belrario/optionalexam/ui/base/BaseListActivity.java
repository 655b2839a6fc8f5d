/*
 * Base activity for paged lists. It holds the page counters and sets up a RecyclerView with a
 * vertical linear layout, a fixed size, the default item animator and the adapter that the
 * subclass returns from setAdapter.
 */
package com.belrario.optionalexam.ui.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

public abstract class BaseListActivity extends BaseActivity {

    public static final int PAGEFIRSTINDEX = 1;
    protected int pageSize = 20;
    /**
     * Paging starts at page 1 with 20 items per page; totalPage stays 0 until a subclass sets it.
     */
    protected int pageIndex = PAGEFIRSTINDEX;
    protected int totalPage = 0;

    protected RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = null;

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * ListView初始化设置
     *
     * @param mRecyclerView
     */
    protected void initRecycleViews(RecyclerView mRecyclerView) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            //如果只是在Adapter中进行增删
            mRecyclerView.setHasFixedSize(true);
            //加了动画
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = setAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
