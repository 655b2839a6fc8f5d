package com.belrario.base.adapter.item;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * Contract for one row type: a layout id, plus hooks to bind views and receive each model with its
 * list position.
 */
public interface AdapterItem<T> {
    /**
     * 获取该类的布局资源id
     * @return 布局资源id
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * bind views in this method
     * @param itemView view of item
     */
    void bindViews(View itemView);

    /**
     * set views in this method
     */
    void setViews();

    /**
     * handle data in this method
     * @param model data to be handled
     * @param position position of list
     */
    void handleData(T model, int position);
}
