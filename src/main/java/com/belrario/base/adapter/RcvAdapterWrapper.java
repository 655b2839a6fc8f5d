/*
 * Sits between a RecyclerView and an inner adapter. While an empty view is set and the inner
 * adapter has no items, it reports one row of its own type; otherwise it passes counts, types,
 * holders and binding straight through. Any change in the inner adapter becomes a full refresh,
 * and on a grid the empty row takes the whole width.
 */
package com.belrario.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a RecyclerView adapter and shows an empty view as the only row while it has no items.
 */
public class RcvAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must not equal any view type the inner adapter returns, or that adapter's rows would be
     * taken for the empty row.
     */
    public static final int TYPE_EMPTY = 99930;

    private final RecyclerView.Adapter mWrapped;
    private View mEmptyView;

    public RcvAdapterWrapper(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        mWrapped = adapter;
        // Every range event is widened to notifyDataSetChanged because the two counts differ.
        // Inserting the first item into an empty list is an insert at 0 inside, but here the
        // single empty row is replaced and the count stays 1.
        mWrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every row other than the empty one spans one column, and this replaces any
                    // span lookup the grid had before.
                    return getItemViewType(position) == TYPE_EMPTY ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 设置空布局，原adapter没有数据时显示
     */
    public void setEmptyView(View emptyView, RecyclerView recyclerView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        // Without an empty view the wrapper never adds a row, even for an empty list.
        return mEmptyView != null && mWrapped.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : mWrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : mWrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            // A View can have only one parent, so the empty view is detached from any earlier
            // container before it is added to this one.
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            container.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return;
        }
        mWrapped.onBindViewHolder(holder, position);
    }
}
