/*
 * Feeds chapter names to a wheel picker. The item count is the list size, or 0 for a null list.
 * Each index shows that chapter's name, or an empty string when the entry is null.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;

import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.utils.widget.WheelView.Adapter.AbstractWheelTextAdapter;

import java.util.List;

public class SelectChapterAdapter extends AbstractWheelTextAdapter {

    private List<RangeBean.ChapterListEntity> chapterList;

    public SelectChapterAdapter(Context context, List<RangeBean.ChapterListEntity> chapterList) {
        super(context);
        this.chapterList = chapterList;
    }



    @Override
    protected CharSequence getItemText(int index) {
        return chapterList.get(index) != null ? chapterList.get(index).getName() : "";
    }

    @Override
    public int getItemsCount() {
        return chapterList != null ? chapterList.size() : 0;
    }
}
