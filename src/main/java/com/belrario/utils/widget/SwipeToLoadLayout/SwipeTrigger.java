/*
 * Callbacks for a swipe's stages: prepare, move with offset y, release, complete and reset.
 */
package com.belrario.utils.widget.SwipeToLoadLayout;

public interface SwipeTrigger {
    public void onPrepare();

    public void onMove(int y, boolean isComplete, boolean automatic);

    public void onRelease();

    public void onComplete();

    public void onReset();
}
