/*
 * Two no-argument setup callbacks, one for views and one for data.
 */
package com.belrario.base.interf;

public interface BaseViewInterface {
    void initView();

    void initData();
}
