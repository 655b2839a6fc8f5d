/*
 * Caches findViewById results for one row in a SparseArray keyed by view id, so repeated convert
 * calls on a recycled row skip the tree search.
 */
package com.belrario.utils.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder for BaseAdapter; caches the views looked up by id.
 */
public class BaseViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View convertView) {
        this.mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: the type the caller expects must match the real view, or a
        // ClassCastException surfaces at the call site.
        return (V) view;
    }
}
