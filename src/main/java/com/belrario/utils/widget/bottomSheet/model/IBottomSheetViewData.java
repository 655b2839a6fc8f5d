/*
 * Contract for rows of a bottom list sheet: each row supplies its display text.
 */
package com.belrario.utils.widget.bottomSheet.model;

/**
 * 底部列表弹框的列表项数据：提供每行显示的文字
 */
public interface IBottomSheetViewData {

    CharSequence getBottomSheetViewText();
}
