package com.belrario.optionalexam.ui.exam.interfaces;

import android.view.View;

/**
 * Receives clicks on a child row of an expandable list, identified by its group position and child
 * position.
 */
public interface OnExpandableChildListener {
    /**
     * 开始考试回调
     *
     * @param parent
     * @param groupPosition
     * @param childPosition
     */
    void onChildStartClick(View parent, int groupPosition, int childPosition);

    /**
     * 查看详情回调
     *
     * @param parent
     * @param groupPosition
     * @param childPosition
     */
    void onChildItemClick(View parent, int groupPosition, int childPosition);

}
