/*
 * Callback contract that hands a View to an implementer for reclaiming.
 */
package com.belrario.utils.adapter;

import android.view.View;

/** 
 * 功能： 获取视图监听
 */
public interface IViewReclaimer {
    void reclaimView(View view);

}
