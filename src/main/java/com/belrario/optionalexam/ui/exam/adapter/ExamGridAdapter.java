/*
 * Feeds a grid of numbered question cells, colouring each number by whether its question is
 * unanswered, answered correctly or answered wrongly. The grid has at least 48 cells and its count
 * is rounded up to a multiple of 8, with the padding cells left blank.
 */
package com.belrario.optionalexam.ui.exam.adapter;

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

public class ExamGridAdapter extends BaseAdapter {
    private List<ExerciseQuestionBean> mQuestions = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public ExamGridAdapter(Context context, List<ExerciseQuestionBean> questions) {
        this.mContext = context;
        // The questions are copied into the adapter's own list at construction, so later changes
        // to the caller's list are not seen here.
        mQuestions.addAll(questions);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // For example, 10 questions give 48 cells; 50 questions give 50, which is not a multiple
        // of 8 and so becomes (6 + 1) * 8 = 56.
        int count = mQuestions.size() >= 48 ? mQuestions.size() : 48;
        if (count % 8 != 0) {
            count = (count / 8 + 1) * 8;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below the question count have a backing question; the padding positions
        // have none.
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_exercise_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mQuestions.size() > 0) {
            if(position < mQuestions.size()){
                ExerciseQuestionBean questionBean = mQuestions.get(position);
                if (questionBean.isDone()) {
                    if (questionBean.isDoneCorrect()) {
                        holder.tvIndex.setTextColor(Color.parseColor("#00C27C"));
                    } else {
                        holder.tvIndex.setTextColor(Color.parseColor("#FF603B"));
                    }
                } else {
                    holder.tvIndex.setTextColor(Color.parseColor("#B2B2B2"));
                }
                // Numbers are 1-based and zero-padded below 10: position 0 shows "01", and
                // position 9 shows "10".
                holder.tvIndex.setText(position < 9 ? "0" + (position + 1) : String.valueOf(position + 1));
            }else{
                // Padding cells have their text cleared, since a recycled view may still show an
                // earlier number.
                holder.tvIndex.setText("");
            }
        } else {
            holder.tvIndex.setText("");
        }

        return convertView;
    }


    /**
     * Kept as the cell view's tag, so a recycled view reuses its bound text view instead of
     * binding again.
     */
    class ViewHolder {
        @Bind(R.id.tv_index)
        TextView tvIndex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
