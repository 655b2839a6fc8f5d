/*
 * Feeds an ExpandableListView with exam groups as headers and each group's chapters as children.
 * Both are read straight from mGroups on every call, so notifyDataChanges is the way to swap in a
 * new list. getChildView reuses row views through a ChildHolder kept in the view's tag and turns
 * each chapter's numbers into display text. Both click handlers report through mListener and do
 * nothing when none is set.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exam.beans.ExamMainBean;
import com.belrario.optionalexam.ui.exam.interfaces.OnExpandableChildListener;

import java.util.List;

/**
 * Exam groups with their chapters. A chapter row shows its name, questions, time, pass rule and best score;
 * its start control starts the exam and a tap on the row opens the records (both through the listener).
 */
public class ExamExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ExamMainBean> mGroups;
    /**
     * Optional: taps do nothing until setExamMainListener has been called.
     */
    private OnExpandableChildListener mListener;

    public ExamExpandableAdapter(Context context, List<ExamMainBean> groups) {
        this.mContext = context;
        this.mGroups = groups;
    }

    public void setExamMainListener(OnExpandableChildListener listener) {
        this.mListener = listener;
    }

    public void notifyDataChanges(List<ExamMainBean> groups) {
        // The given list replaces mGroups by reference, and then every row is rebuilt. A null list
        // gives zero groups.
        this.mGroups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null chapter list counts as zero chapters, so the list never asks getChild for that
        // group.
        List<ExamMainBean> chapters = mGroups.get(groupPosition).getChapterList();
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getChapterList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not try to keep rows
        // matched to items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_group, parent, false);
        }
        ExamMainBean group = mGroups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.tv_group_count)).setText("共" + getChildrenCount(groupPosition) + "个章节");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_chapter, parent, false);
            holder = new ChildHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_chapter_info);
            holder.tvRule = (TextView) convertView.findViewById(R.id.tv_chapter_rule);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_chapter_score);
            holder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        ExamMainBean chapter = (ExamMainBean) getChild(groupPosition, childPosition);
        holder.tvName.setText(chapter.getName());
        holder.tvInfo.setText("共" + chapter.getSubjectNum() + "题 · 限时" + chapter.getExamTime() + "分钟");
        // The rule line is shown only when both a pass score and a required pass count are set.
        // The score is cut to a whole number, and a null pass count reads as 0. For example, 60.5,
        // 2 and 1 give "60分及格 · 需连续通过2次 · 已通过1次".
        if (chapter.getRulePassScore() != 0 && chapter.getRulePassCount() != 0) {
            holder.tvRule.setText((int) chapter.getRulePassScore() + "分及格 · 需连续通过" + chapter.getRulePassCount()
                    + "次 · 已通过" + (chapter.getExamPassCount() == null ? "0" : chapter.getExamPassCount()) + "次");
        } else {
            holder.tvRule.setText("本章节无考试规则");
        }
        // Any score above 0 shows as the best score cut to a whole number, so 87.5 shows "最高分
        // 87分". A score of 0 or less shows the no-score text.
        holder.tvScore.setText(chapter.getExamScore() > 0 ? "最高分 " + (int) chapter.getExamScore() + "分" : "暂无成绩");
        // Both listeners are set again on every bind, so a reused row reports its current
        // positions and not those of the row it showed before.
        holder.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildStartClick(v, groupPosition, childPosition);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildItemClick(v, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ChildHolder {
        TextView tvName, tvInfo, tvRule, tvScore, tvStart;
    }
}
