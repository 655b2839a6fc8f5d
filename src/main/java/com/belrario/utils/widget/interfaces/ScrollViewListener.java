/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.belrario.utils.widget.interfaces;

import com.belrario.utils.widget.ObservableScrollView;

public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
