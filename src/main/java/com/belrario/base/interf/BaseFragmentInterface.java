/*
 * Two setup callbacks for fragments: one receives the inflated view, one loads data.
 */
package com.belrario.base.interf;

import android.view.View;

public interface BaseFragmentInterface {
    void initView(View view);

    void initData();
}
