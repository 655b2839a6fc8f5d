/*
 * Lists the answer options of one question, drawing each option's index badge and text, with a
 * correct mark in place of the badge for correct options. The question type chooses the images:
 * type 2 (multiple choice) gets the check-box style, any other type the single-choice style. After
 * an answer, notifyUserHasDone sets the done flag, setDoneCorrect grades the picks stored on the
 * question bean and tells the page listener, and the list is redrawn.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyQuestionBankOptionsBean;
import com.belrario.optionalexam.bean.MyQuestionBean;
import com.belrario.optionalexam.ui.exercises.interfaces.OnPageItemDoneListener;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectorAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list and is replaced by getQuestionSelects() when the bean and that list
     * are both non-null.
     */
    private List<MyQuestionBankOptionsBean> mCharpters;
    private MyQuestionBean mExerciseQuestionBean;
    private static final int SINGLE_SELETION = 1;
    private static final int MULTI_SELETION = 2;
    private static final int JUDGE_SELETION = 3;

    private List<Integer> UserSelectionPositions = new ArrayList<>(); //用户选择的选项索引

    private OnPageItemDoneListener mOnPageItemDoneListener;

    public ExamSelectorAdapter(Context context, MyQuestionBean bean) {
        if (mCharpters == null)
            mCharpters = new ArrayList<>();
        mExerciseQuestionBean = bean;
        if (mExerciseQuestionBean != null) {
            if (mExerciseQuestionBean.getQuestionSelects() != null)
                mCharpters = mExerciseQuestionBean.getQuestionSelects();
        }
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCharpters.size();
    }

    @Override
    public Object getItem(int position) {
        return mCharpters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Multi-select questions get the check-box badge; single and judge questions use the
        // default single-choice badge.
        switch (mExerciseQuestionBean.getQuestionType()) {
            case MULTI_SELETION:
                holder.tvIndex.setBackgroundResource(R.mipmap.check_no);
                break;
            default:
                holder.tvIndex.setBackgroundResource(R.mipmap.single_selecter);
                break;
        }

        MyQuestionBankOptionsBean bean = mCharpters.get(position);
        holder.tvTitle.setText(bean.getContent());
        // Mark, background and text color are reset on every bind because convertView may be
        // recycled from another row; setImg then applies this option's state.
        holder.ivCorrectOrError.setVisibility(View.GONE);
        convertView.setBackgroundResource(R.color.white);
        holder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
        holder.tvIndex.setText(bean.getIndex());
        setImg(holder.tvIndex, holder.ivCorrectOrError, mExerciseQuestionBean.getQuestionType(), bean.isCorrect());
        return convertView;
    }

    /**
     * A correct option hides its index badge and shows the mark instead: the block hook for
     * multi-select, the plain correct image otherwise. Any other option keeps its badge visible.
     */
    private void setImg(TextView tvIndex, ImageView ivCorrectOrError, int questionType, boolean isCorrect) {
        if (isCorrect) {
            tvIndex.setVisibility(View.GONE);
            ivCorrectOrError.setVisibility(View.VISIBLE);
            if (questionType == MULTI_SELETION) {
                ivCorrectOrError.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.block_hook));
            } else {
                ivCorrectOrError.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.correct));
            }
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            ivCorrectOrError.setVisibility(View.GONE);

        }

    }

    /**
     * 用户每次作答，每题做完，都需要刷新listview
     */
    public void notifyUserHasDone(List<Integer> selectionPositions, boolean isHasDone) {
        // The done flag is set first because setDoneCorrect grades only when isDone() is true; the
        // picks are read from the bean's getUserSelectionPositions(), so they must be stored on
        // the bean before this call.
        mExerciseQuestionBean.setIsDone(isHasDone);
        setDoneCorrect();
        notifyDataSetChanged();
    }

    /**
     * 遍历用户所选答案，如果至少有一个错的，则此题为错误；如果都正确且数量与正确答案数一致，则此题为正确
     */
    public void setDoneCorrect() {
        if (mExerciseQuestionBean != null) {
            if (mExerciseQuestionBean.isDone()) {
                List<Integer> userSelects = mExerciseQuestionBean.getUserSelectionPositions();
                for (int i = 0; i < userSelects.size(); i++) {
                    int selectPositon = userSelects.get(i);
                    // Each pick is an index into mCharpters, so it must be below the option count.
                    boolean isCorrect = mCharpters.get(selectPositon).isCorrect();
                    if (!isCorrect) {
                        mExerciseQuestionBean.setIsDoneCorrect(false);
                        if (mOnPageItemDoneListener != null)
                            mOnPageItemDoneListener.onExciseDone();
                        return;
                    }
                }
                // Correct options are counted from the bean's getQuestionSelects(), the list
                // mCharpters was taken from when it was non-null.
                List<MyQuestionBankOptionsBean> list = mExerciseQuestionBean.getQuestionSelects();
                int count=0;
                for (int i = 0; i < list.size(); i++) {
                   if(list.get(i).isCorrect()){
                       count++;
                   }
                }

                if (userSelects.size() == count)
                    mExerciseQuestionBean.setIsDoneCorrect(true);
                else
                    mExerciseQuestionBean.setIsDoneCorrect(false);
                // The listener hears both outcomes; in the wrong-pick branch it is called just
                // before the early return.
                if (mOnPageItemDoneListener != null)
                    mOnPageItemDoneListener.onExciseDone();
            }
        }


    }


    /**
     * Listener called after every grading in setDoneCorrect; while it is null, grading updates the
     * bean without notifying anyone.
     */
    public void setOnPageItemDoneListener(OnPageItemDoneListener l) {
        mOnPageItemDoneListener = l;
    }


    /**
     * Row view holder; its constructor binds the four annotated fields through ButterKnife once
     * per inflated row, and recycled rows reuse it through the view tag.
     */
    class ViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;
        @Bind(R.id.ly_select_left)
        FrameLayout lySelectLeft;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_correct_or_error)
        ImageView ivCorrectOrError;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
