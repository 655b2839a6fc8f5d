/*
 * Shows each Exercise as a title row in a RecyclerView and passes taps on to an optional listener.
 * Items come from the base adapter's list through getItem. Each MyViewHolder registers its click
 * handler once, when it is created, and reports the holder's current adapter position, not the one
 * it was bound at.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.db.Exercise;
import com.belrario.optionalexam.ui.base.adapter.BaseRecycleViewAdapter;

import java.util.List;

/**
 * One row per chapter of a dimension; a tap reports the row's position.
 */
public class NewExercisesCharpterAdapter extends BaseRecycleViewAdapter<Exercise> {
    private OnItemClickListener onItemClickListener;

    public NewExercisesCharpterAdapter(Context context, List<Exercise> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_charpter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Exercise exercise = getItem(position);
        // getItem returns null for a position outside the list; the row then keeps whatever title
        // it showed before.
        if (exercise != null) {
            ((MyViewHolder) holder).tvTitle.setText(exercise.getName());
        }
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is
                // changing. The listener receives it unchanged, and getItem turns it into null.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
