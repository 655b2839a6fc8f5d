package com.belrario.base.interf;

import android.view.View;

/**
 * Each callback receives the view, its list position and its model.
 */
public interface OnItemClickListener<T> {
    /**
     * Item 单击监听
     *
     * @param position 下标
     * @param model    数据
     */
    void onClick(View view, int position, T model);

    void onItemLongClick(View view, int position, T model);

    void onItemClick(View iv_add_img, int position, T model);
}
