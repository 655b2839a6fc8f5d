/*
 * Shows the answer options of one exam question as list rows and grades the user's choices.
 * getView and setDoneCorrect both read the question bean passed to the constructor: its option
 * list, the selected positions, its type and its done flag. Until the question is done, rows only
 * show which options are selected. notifyUserHasDone sets the done flag and has setDoneCorrect
 * store the grade and tell the listener. The redraw that follows colors correct options green and
 * wrong picks red.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.optionalexam.CommonHelper;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.exercises.interfaces.OnPageItemDoneListener;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectorAdapter extends BaseAdapter {


    private static final int SINGLE_SELETION = 1;
    private static final int MULTI_SELETION = 2;
    private static final int JUDGE_SELETION = 3;
    /**
     * Scratch copy of the bean's selected positions, rebuilt on each getView call so every row
     * reflects the bean's current list.
     */
    private List<Integer> UserSelectionPositions = new ArrayList<>();
    private List<ExerciseSelectorBean> mCharpters;
    private Context mContext;
    private ExerciseQuestionBean mExerciseQuestionBean;
    private OnPageItemDoneListener mOnPageItemDoneListener;

    /**
     * When this equals "0", a correct option the user did not pick is drawn plain after the
     * question is done instead of green.
     */
    private String analyzeFlag;

    public ExamSelectorAdapter(Context context, ExerciseQuestionBean item) {
        // Starts empty so getCount returns 0 when the bean or its option list is null.
        if (mCharpters==null){
            mCharpters=new ArrayList<>();
        }
        this.mExerciseQuestionBean = item;
        if (mExerciseQuestionBean!=null&&mExerciseQuestionBean.getQuestionSelects()!=null){
            mCharpters=mExerciseQuestionBean.getQuestionSelects();
        }
        this.mContext = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 2, the same value as MULTI_SELETION, gets the square checkbox background; every
        // other type gets the single-choice background.
        switch (mExerciseQuestionBean.getQuestionType()) {
            case 2:
                holder.tvIndex.setBackgroundResource(R.mipmap.check_no);
                break;
            default:
                holder.tvIndex.setBackgroundResource(R.mipmap.single_selecter);
                break;
        }

        if (mCharpters.size()>0){
            ExerciseSelectorBean bean = mCharpters.get(position);
            holder.tvTitle.setText(bean.getContent());

            if (mExerciseQuestionBean != null) {
                UserSelectionPositions.clear();
                UserSelectionPositions.addAll(mExerciseQuestionBean.getUserSelectionPositions());
            }
            // With no selections the row falls to the plain look below, which also resets colors
            // left on a recycled convertView.
            if (UserSelectionPositions.size()>0){
                if (UserSelectionPositions.contains(position)) {
                    // The option's isUserAnswer flag is rewritten here from the positions list,
                    // and the done branch below reads it.
                    bean.setIsUserAnswer(true);
                }else {
                    bean.setIsUserAnswer(false);
                }

                if (bean.isUserAnswer()) {
                    convertView.setBackgroundResource(R.color.color_selection_press);
                } else {
                    convertView.setBackgroundResource(R.color.white);
                }



                if (mExerciseQuestionBean.isDone()) {//done
                    if (bean.isCorrect()) {
                        // Example: with analyzeFlag "0", a correct option that was not picked
                        // keeps its index visible in the plain color; with any other flag the same
                        // option turns green with the correct image.
                        if (!TextUtils.isEmpty(analyzeFlag)&&analyzeFlag.equals("0")&&!bean.isUserAnswer()){
                            holder.ivCorrectOrError.setVisibility(View.GONE);
                            holder.tvIndex.setVisibility(View.VISIBLE);
                            holder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
                        }else{
                            CommonHelper.setImg(mContext,holder.ivCorrectOrError,mExerciseQuestionBean.getQuestionType(),true);
                            holder.tvIndex.setVisibility(View.GONE);
                            holder.tvTitle.setTextColor(Color.parseColor("#00C244"));
                        }
                    } else if (!bean.isCorrect() && bean.isUserAnswer()) {
                        CommonHelper.setImg(mContext, holder.ivCorrectOrError, mExerciseQuestionBean.getQuestionType(), false);
                        holder.tvIndex.setVisibility(View.GONE);
                        holder.tvTitle.setTextColor(Color.parseColor("#E03236"));
                    } else {
                        holder.ivCorrectOrError.setVisibility(View.GONE);
                        holder.tvIndex.setVisibility(View.VISIBLE);
                        holder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
                    }
                } else {//undo
                    // isUserSelected is a separate flag from the isUserAnswer value set above.
                    // Multi-choice rows keep the index and show a checked box, and other types
                    // hide the index and show a filled circle.
                    if (bean.isUserSelected()) {
                        if (MULTI_SELETION==mExerciseQuestionBean.getQuestionType()){
                            holder.ivCorrectOrError.setVisibility(View.GONE);
                            holder.tvIndex.setVisibility(View.VISIBLE);
                            holder.tvIndex.setBackgroundResource(R.mipmap.check_selected);
                        }else{
                            holder.tvIndex.setVisibility(View.GONE);
                            holder.ivCorrectOrError.setVisibility(View.VISIBLE);
                            holder.ivCorrectOrError.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.circular_check_selected));
                        }
                    } else {
                        holder.ivCorrectOrError.setVisibility(View.GONE);
                        holder.tvIndex.setVisibility(View.VISIBLE);
                        holder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
                    }
                }
            } else {
                holder.ivCorrectOrError.setVisibility(View.GONE);
                holder.tvIndex.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.color.white);
                holder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
            }
            holder.tvIndex.setText(bean.getIndex());
        }

        return convertView;
    }

    public void setAnalyzeFlag(String analyzeFlag) {
        this.analyzeFlag = analyzeFlag;
    }

    /**
     * Keeps the four row views found by ButterKnife.bind; getView reuses them through the
     * convertView tag instead of looking them up again.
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

    /**
     * The done flag is set first because setDoneCorrect does nothing while the bean is not done.
     * notifyDataSetChanged then redraws every row in the done style.
     */
    public void notifyUserHasDone(List<Integer> userSelectionPositions, boolean isDone) {
        mExerciseQuestionBean.setIsDone(isDone);
        setDoneCorrect();

        this.notifyDataSetChanged();
    }

    /**
     * Grades a finished question in two passes and tells the listener in either case, after
     * isDoneCorrect is stored, so the listener can read the grade from the bean.
     */
    public void setDoneCorrect() {
        if (mExerciseQuestionBean != null && mExerciseQuestionBean.isDone()) {

            List<Integer> userSelects = mExerciseQuestionBean.getUserSelectionPositions();
            //判断用户选择和补选
            for (int i = 0; i < userSelects.size(); i++) {
                int selectPositon = userSelects.get(i);
                boolean isCorrect = mCharpters.get(selectPositon).isCorrect();
                if (!isCorrect) {
                    mExerciseQuestionBean.setIsDoneCorrect(false);
                    if (mOnPageItemDoneListener!=null){
                        mOnPageItemDoneListener.onExciseDone();
                    }
                    return;
                }
            }

            List<ExerciseSelectorBean> list = mExerciseQuestionBean.getQuestionSelects();
            //是否多选和漏选
            int count = 0;
            // Second pass: once every pick is known correct, the answer is right only if the
            // number of picks equals the number of correct options, which catches missed ones.
            // Example: with correct options at 0 and 2, picks [0, 2] give 2 == 2 and the answer is
            // right, while picks [0] give 1 != 2 and it is wrong. With no picks it is right only
            // when no option is correct.
            for (int i = 0; i < list.size(); i++) {
                boolean b = list.get(i).isCorrect();
                if (b) {
                    count++;
                }
            }
            if (userSelects.size() == count) {
                mExerciseQuestionBean.setIsDoneCorrect(true);
            } else {
                mExerciseQuestionBean.setIsDoneCorrect(false);
            }

            if (mOnPageItemDoneListener!=null){
                mOnPageItemDoneListener.onExciseDone();
            }

        }
    }

    public void setOnPageItemDoneListener(OnPageItemDoneListener l) {
        this.mOnPageItemDoneListener = l;
    }
}
