/*
 * Declares a single no-argument callback, onRefresh, for listeners to implement.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

public interface OnRefreshListener {
    void onRefresh();
}
