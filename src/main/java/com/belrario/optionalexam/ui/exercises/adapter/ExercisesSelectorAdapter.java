/*
 * Lists the answer options of one exercise question and styles each row from the question's state.
 * The constructor takes the options from the question bean. On every call, getView reads the
 * question type, the user's selected positions and the done flag from that bean to pick icons,
 * background and text colour. notifyUserHasDone marks the question done, then setDoneCorrect
 * grades the selection and notifies the page listener, and then the list is redrawn. The question
 * bean is state shared with callers, which change its selection and flags between redraws.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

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

import com.belrario.optionalexam.CommonHelper;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.exercises.interfaces.OnPageItemDoneListener;

import java.util.ArrayList;
import java.util.List;

public class ExercisesSelectorAdapter extends BaseAdapter {

    /**
     * Rows shown by the adapter: the list returned by getQuestionSelects, or an empty list when
     * the bean or its options are null.
     */
    private List<ExerciseSelectorBean> mCharpters;
    private Context mContext;
    private ExerciseQuestionBean mExerciseQuestionBean;
    /**
     * Scratch list refilled from the bean at each getView, so a row reflects the bean's current
     * selection rather than a cached one.
     */
    private List<Integer> UserSelectionPositions = new ArrayList<>();
    private OnPageItemDoneListener mOnPageItemDoneListener;

    public ExercisesSelectorAdapter(Context context, ExerciseQuestionBean questionBean



    ) {
        // Starting with an empty list makes getCount return 0 instead of failing when the question
        // has no options.
        if (mCharpters == null) {
            mCharpters = new ArrayList<>();

        }

        this.mExerciseQuestionBean = questionBean;
        if (mExerciseQuestionBean != null && mExerciseQuestionBean.getQuestionSelects() != null) {
            mCharpters = mExerciseQuestionBean.getQuestionSelects();
        }

        this.mContext = context;

    }




    @Override
    public int getCount() {
        return mCharpters.size();
    }

    @Override
    public Object getItem(int i) {
        return mCharpters.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they change whenever the option list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is passed. Its holder rides on the
        // view's tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_select, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The index background is reset on every bind, because a recycled row may still show
        // check_selected from an earlier multi-choice row. Type 2 gets the empty check box and
        // every other type the single-choice marker.
        switch (mExerciseQuestionBean.getQuestionType()) {
            case 2://多选
                viewHolder.tvIndex.setBackgroundResource(R.mipmap.check_no);
                break;
            default:
                viewHolder.tvIndex.setBackgroundResource(R.mipmap.single_selecter);
                break;
        }

        if (mCharpters.size() > 0) {
            ExerciseSelectorBean exerciseSelectorBean = mCharpters.get(i);
            viewHolder.tvTitle.setText(exerciseSelectorBean.getContent());
            if (mExerciseQuestionBean != null) {
                // Cleared before copying, so positions from the previous row's call don't pile up.
                UserSelectionPositions.clear();
                UserSelectionPositions.addAll(mExerciseQuestionBean.getUserSelectionPositions());
            }

            if (UserSelectionPositions.size() > 0) {

                // Each option's isUserAnswer is rewritten from membership in the selected
                // positions. For example, selections [0, 2] mark rows 0 and 2 and clear row 1.
                if (UserSelectionPositions.contains(i)) {
                    exerciseSelectorBean.setIsUserAnswer(true);
                } else {
                    exerciseSelectorBean.setIsUserAnswer(false);
                }
                if (exerciseSelectorBean.isUserAnswer()) {
                    convertView.setBackgroundResource(R.color.color_selection_press);
                } else {
                    convertView.setBackgroundResource(R.color.white);
                }
                // Once done, every correct option shows the correct image and green text, even if
                // it wasn't chosen. A chosen wrong option shows the error image and red text. The
                // rest go back to neutral.
                if (mExerciseQuestionBean.isDone()) {
                    if (exerciseSelectorBean.isCorrect()) {
                        CommonHelper.setImg(mContext, viewHolder.ivCorrectOrError, mExerciseQuestionBean.getQuestionType(), true);
                        viewHolder.tvIndex.setVisibility(View.GONE);
                        viewHolder.tvTitle.setTextColor(Color.parseColor("#00C244"));
                    } else if (!exerciseSelectorBean.isCorrect() && exerciseSelectorBean.isUserAnswer()) {
                        CommonHelper.setImg(mContext, viewHolder.ivCorrectOrError, mExerciseQuestionBean.getQuestionType(), false);
                        viewHolder.tvIndex.setVisibility(View.GONE);
                        viewHolder.tvTitle.setTextColor(Color.parseColor("#FF603B"));
                    } else {
                        viewHolder.ivCorrectOrError.setVisibility(View.GONE);
                        viewHolder.tvIndex.setVisibility(View.VISIBLE);
                        viewHolder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
                    }
                } else {
                    // Before grading, the highlight comes from isUserSelected, a flag set outside
                    // this adapter. Multi-choice keeps the index and swaps its background. Other
                    // types hide the index and show a circular check image.
                    if (exerciseSelectorBean.isUserSelected()) {//这一项被选中

                        if(2==mExerciseQuestionBean.getQuestionType()){
                            viewHolder.ivCorrectOrError.setVisibility(View.GONE);
                            viewHolder.tvIndex.setVisibility(View.VISIBLE);
                            viewHolder.tvIndex.setBackgroundResource(R.mipmap.check_selected);
                        }else{
                            viewHolder.tvIndex.setVisibility(View.GONE);
                            viewHolder.ivCorrectOrError.setVisibility(View.VISIBLE);
                            viewHolder.ivCorrectOrError.setImageDrawable(mContext.getResources().getDrawable
                                            (R.mipmap.circular_check_selected)

                            );
                        }
                    } else {
                        viewHolder.ivCorrectOrError.setVisibility(View.GONE);
                        viewHolder.tvIndex.setVisibility(View.VISIBLE);
                        viewHolder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
                    }

                }

            } else {
                // With nothing selected, each row is reset to neutral, undoing marks a recycled
                // view may carry.
                viewHolder.ivCorrectOrError.setVisibility(View.GONE);
                viewHolder.tvIndex.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.color.white);
                viewHolder.tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
            }

            // Study mode overrides everything above: a correct option is shown as correct whatever
            // the done or selection state.
            if (exerciseSelectorBean.getIsStudy() && exerciseSelectorBean.isCorrect()) {

                CommonHelper.setImg(mContext, viewHolder.ivCorrectOrError, mExerciseQuestionBean.getQuestionType(), true);
                viewHolder.tvIndex.setVisibility(View.GONE);
                viewHolder.tvTitle.setTextColor(Color.parseColor("#00C244"));
            }
            viewHolder.tvIndex.setText(exerciseSelectorBean.getIndex());
        }
        return convertView;
    }


    /**
     * Grading reads the selection already stored in the question bean. The done flag must be set
     * first, because setDoneCorrect does nothing unless isDone is true. The redraw comes last so
     * rows see the graded state.
     */
    public void notifyUserHasDone(List<Integer> selectionPositions, boolean hasDone) {

        mExerciseQuestionBean.setIsDone(hasDone);
        setDoneCorrect();
        notifyDataSetChanged();
    }

    /**
     * Grades only a done question. Any selected option that is not correct sets doneCorrect false,
     * notifies and returns at once. Otherwise the answer counts as correct only when the number
     * selected equals the number of correct options. Example: correct options at 1 and 3 give [1]
     * → false (1 of 2), [1, 3] → true, [1, 2] → false at position 2. Each stored position must be
     * a valid index into the options, or get throws.
     */
    public void setDoneCorrect() {

        if (mExerciseQuestionBean != null && mExerciseQuestionBean.isDone()) {


            List<Integer> userSelects = mExerciseQuestionBean.getUserSelectionPositions();
            for (int i = 0; i < userSelects.size(); i++) {

                int selectPositon = userSelects.get(i);

                boolean isCorrect = mCharpters.get(selectPositon).isCorrect();
                if (isCorrect) {
                    continue;

                } else {
                    mExerciseQuestionBean.setIsDoneCorrect(false);
                    if(mOnPageItemDoneListener!=null){
                        mOnPageItemDoneListener.onExciseDone();
                    }
                    return;
                }
            }
            //以上选中的都是正确的,再检测正确的是否都被选了
              List<ExerciseSelectorBean>  list= mExerciseQuestionBean.getQuestionSelects();
            // Counts correct options over the bean's own select list, which is the list the
            // constructor put in mCharpters.
            int rightTotalNum=0;
            for(int i=0;i<list.size();i++){
                if(list.get(i).isCorrect()){
                    rightTotalNum++;
                }
            }

            // Every selected option is already known to be correct here, so equal counts mean all
            // correct options were chosen, given no duplicate positions.
            if(userSelects.size()==rightTotalNum){
                mExerciseQuestionBean.setIsDoneCorrect(true);
            }else{
                mExerciseQuestionBean.setIsDoneCorrect(false);
            }
            // The listener hears about both a right and a wrong result.
            if(mOnPageItemDoneListener!=null){
                mOnPageItemDoneListener.onExciseDone();
            }

        }


    }


    /**
     * Caches one row's views. ButterKnife.bind fills the fields through the matching ViewBinder
     * class.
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
     * Only one listener is held, and a later call replaces it.
     */
    public void setOnPageItemDoneListener(OnPageItemDoneListener l) {
        this.mOnPageItemDoneListener=l;
    }
}
