/*
 * Declares a single no-argument callback, onLoadMore, for listeners to implement.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
