/*
 * Declares one no-argument method, onRefresh, for a refresh trigger view.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

public interface SwipeRefreshTrigger {

    void onRefresh();
}
