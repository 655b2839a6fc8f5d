/*
 * Generic list adapter for ListView and GridView. Subclasses supply the data list and an array of
 * row layout ids. getView inflates a row only when no recycled view is passed in, keeps a
 * BaseViewHolder in the row's tag, and hands holder, position and item to the subclass's convert
 * to fill the row. setData swaps the list and tells the list view to redraw.
 */
package com.belrario.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView/GridView adapter: one row layout per view type, rows filled by convert.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    /**
     * Indexed by getItemViewType and its length is the view type count, so getItemViewType must
     * return 0 to length-1. Unless a subclass overrides it, every row uses layoutIds[0].
     */
    private int[] layoutIds;

    public BaseAdapter(Context context, List<T> data, int[] layoutIds) {
        this.mContext = context;
        this.mData = data;
        this.layoutIds = layoutIds;
    }

    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // The parent is passed so the row gets proper layout params, but attachToRoot is false
            // because the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(layoutIds[getItemViewType(position)], parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows carry the holder stored above, so this cast holds as long as rows come
            // only from this adapter.
            holder = (BaseViewHolder) convertView.getTag();
        }
        convert(holder, position, mData.get(position));
        return convertView;
    }

    public abstract <H extends BaseViewHolder> void convert(H viewHolder, int position, T item);
}
