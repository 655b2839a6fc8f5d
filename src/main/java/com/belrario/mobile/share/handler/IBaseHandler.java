/*
 * Share handler contract adding init, share and release to the activity lifecycle hooks.
 */
package com.belrario.mobile.share.handler;

public interface IBaseHandler extends IActivityLifecycle {
    void init();

    void share();

    void release();
}
