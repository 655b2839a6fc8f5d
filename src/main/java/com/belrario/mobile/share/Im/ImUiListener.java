/*
 * Callback contract the IM share handler implements to report completion with a response object,
 * an error description, or cancellation.
 */
package com.belrario.mobile.share.Im;

/**
 * 自定义的回调监听器
 */
public interface ImUiListener {
    abstract void onComplete(Object response);

    /**
     * 发生错误时回调
     *
     * @param errorDescription 错误描述信息
     */
    abstract void onError(String errorDescription);


    /**
     * 取消时回调
     */
    abstract void onCancel();
    
}
