/*
 * Keeps the item list for RecyclerView adapters and leaves view creation and binding to
 * subclasses. getItemCount and getItem both read mDatas, so a subclass's bind code sees exactly
 * the items that were counted.
 */
package com.belrario.optionalexam.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that wraps the list given to the constructor: addItems appends to that
 * list, and changes the caller makes to it show after a notify.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private List<T> mDatas;

    public BaseRecycleViewAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list is replaced by an empty one, so getItemCount returns 0 rather than failing.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /**
     * The item at position, or null when there is none (e.g. RecyclerView.NO_POSITION).
     */
    public T getItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            // notifyDataSetChanged redraws every row, not only the appended ones.
            mDatas.addAll(items);
            notifyDataSetChanged();
        }
    }
}
