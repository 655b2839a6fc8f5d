package com.belrario.utils.widget.WheelView.Adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set
     *
     * @param index       the item index
     * @param cachedView  the old view to reuse if possible
     * @param parentGroup the parent View that this item is going to be attached to
     * @return the wheel item View
     */
    View getItem(int index, View cachedView, ViewGroup parentGroup);

    /**
     * Get a View that displays an empty wheel item placed before the first or after
     * the last wheel item.
     *
     * @param cachedView  the old view to reuse if possible
     * @param parentGroup the parent View that this item is going to be attached to
     * @return the empty item View
     */
    View getEmptyItem(View cachedView, ViewGroup parentGroup);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
