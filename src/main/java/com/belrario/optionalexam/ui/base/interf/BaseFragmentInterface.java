/*
 * Two hooks for fragments: initViews receives the root view, and initData loads the data.
 */
package com.belrario.optionalexam.ui.base.interf;

import android.view.View;

public interface BaseFragmentInterface {
    /**
     * 初始化view
     */
    void initViews(View view);

    /**
     * 初始化数据
     */
    void initData();
}
