/*
 * Turns a list of items into RecyclerView rows by asking the subclass, through createItem, for one
 * AdapterItem per item type. Each holder owns one AdapterItem, which binds its views once and then
 * receives converted data on every bind. Item types are mapped lazily to the view type numbers
 * that RecyclerView uses. The list is held by reference and setData does not notify, so callers
 * must call a notify method after changing it.
 */
package com.belrario.base.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.base.adapter.util.IAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter whose rows are AdapterItems made by createItem for each item type.
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> implements IAdapter<T> {

    private List<T> mDataList;
    private int mCurrentPosition;
    /**
     * Maps each type object to its view type number; mTypes is the reverse, indexed by that
     * number, so type objects need sound equals and hashCode.
     */
    private HashMap<Object, Integer> mTypePool = new HashMap<>();
    private List<Object> mTypes = new ArrayList<>();

    public CommonRcvAdapter(@Nullable List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        mDataList = data;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public List<T> getData() {
        return mDataList;
    }

    @Override
    public void setData(@NonNull List<T> data) {
        mDataList = data;
    }

    /**
     * 默认只有一种类型
     */
    @Override
    public Object getItemType(T itemdata) {
        return -1;
    }

    @NonNull
    @Override
    public Object getConvertedData(T itemData, Object type) {
        return itemData;
    }

    @Override
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Numbers are handed out in order of first appearance: types "a", "b", "a" give 0, 1, 0,
        // and with the default of -1 every row is view type 0.
        Object type = getItemType(mDataList.get(position));
        Integer viewType = mTypePool.get(type);
        if (viewType == null) {
            viewType = mTypes.size();
            mTypePool.put(type, viewType);
            mTypes.add(type);
        }
        return viewType;
    }

    @Override
    public RcvAdapterItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on getItemViewType having already registered this number, which RecyclerView does
        // before it creates a holder.
        AdapterItem item = createItem(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RcvAdapterItem holder, int position) {
        mCurrentPosition = position;
        T data = mDataList.get(position);
        holder.item.handleData(getConvertedData(data, getItemType(data)), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {

        protected AdapterItem item;

        public RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }
    }
}
