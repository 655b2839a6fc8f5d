/*
 * Feeds a GridView of question-number cells from a private copy of the question list. getCount
 * pads the grid to full rows of eight with at least 48 cells. getView fills each cell with a
 * zero-padded number coloured by the bean's done and correct flags, and leaves padding cells
 * blank. A ButterKnife-bound ViewHolder is kept in each cell's tag so recycled cells skip the
 * lookup.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用描述：序号的gridview的adapter
 */
public class ExerciseGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ExerciseQuestionBean> mQuestions = new ArrayList<>();

    public ExerciseGridAdapter(Context context,
                               List<ExerciseQuestionBean> questions) {
        this.mContext = context;
        // The caller's list is copied, so later additions or removals in it do not change the
        // grid.
        this.mQuestions.addAll(questions);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is at least 48 and rounded up to a multiple of 8: 0 questions give 48, 50 give
        // 56, and 64 give 64.
        int num = 48;
        if (mQuestions.size() >= 48) {
            num = mQuestions.size();
        }
        if (num % 8 != 0) {
            return ((num / 8 + 1) * 8);
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_exercise_gridview, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Positions past the last question are padding cells and get empty text.
        if (mQuestions.size() > 0) {
            if (position < mQuestions.size()) {
                ExerciseQuestionBean bean = mQuestions.get(position);
                // A question that is done and correct, one that is done and wrong, and one that is
                // not done each get their own text colour.
                if (bean.isDone()) {
                    if (bean.isDoneCorrect()) {
                        viewholder.tvIndex.setTextColor(Color.parseColor("#00C27C"));
                    } else {
                        viewholder.tvIndex.setTextColor(Color.parseColor("#FF603B"));
                    }
                } else {
                    viewholder.tvIndex.setTextColor(Color.parseColor("#B2B2B2"));
                }
                // The number is one-based and padded to two digits below 10: position 0 shows 01,
                // and position 9 shows 10.
                viewholder.tvIndex.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));
            }else{
                viewholder.tvIndex.setText("");
            }
        } else {
            viewholder.tvIndex.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
