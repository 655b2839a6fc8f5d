/*
 * Callback contract with two notifications, reclaim and onImmutable, for scroll state.
 */
package com.belrario.utils.adapter;

/** 
 * 功能： 滑动的监听
 */
public interface IScrollStateListener {
    /**
     * 底部需要刷新
     */
    void reclaim();

    void onImmutable();
}
