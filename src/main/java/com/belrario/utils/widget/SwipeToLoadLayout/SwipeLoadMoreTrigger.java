/*
 * Declares one no-argument method, onLoadMore, for a load-more trigger view.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

public interface SwipeLoadMoreTrigger {

    void onLoadMore();
}
