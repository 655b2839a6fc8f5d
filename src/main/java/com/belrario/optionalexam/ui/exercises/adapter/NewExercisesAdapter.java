/*
 * Shows one card per Exercise in a RecyclerView. Each card has its name, section count, a cycling
 * picture and three buttons for summary, by-chapter and wrong-answer practice. The base adapter
 * supplies the data list, the context and getItem. onBindViewHolder fills each card, and each
 * holder forwards its button taps, with the adapter position, to the single listener set through
 * setOnExerciseListener.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.db.Exercise;
import com.belrario.optionalexam.ui.base.adapter.BaseRecycleViewAdapter;

import java.util.List;

public class NewExercisesAdapter extends BaseRecycleViewAdapter<Exercise> {
    private OnExercisesCharpterBtnClickListener onExercisesCharpterBtnClickListener;//点击监听
    /**
     * Eight card pictures, reused in turn as positions grow.
     */
    private int[] drawableIds={R.mipmap.exercis_1,R.mipmap.exercis_2,R.mipmap.exercis_3,R.mipmap.exercis_4,R.mipmap.exercis_5,R.mipmap.exercis_6,
    R.mipmap.exercis_7,R.mipmap.exercis_8};

    public NewExercisesAdapter(Context context, List<Exercise> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_main, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            Exercise exercise = getItem(position);
            // A null item skips binding, so the holder keeps whatever it last showed.
            if (exercise != null) {
                ((MyViewHolder) holder).tvTitle.setText(exercise.getName());
                ((MyViewHolder) holder).tvSubTitle.setText(String.format("共%d个章节", exercise.getSectionCount()));
                ((MyViewHolder) holder).tvAllExercise.setText("汇总练习");
                ((MyViewHolder) holder).tvPartExercise.setText("按章练习");
                ((MyViewHolder) holder).tvErrorExercise.setText("错题练习");
                // Positions past 7 wrap: position 9 uses 9 % 8 = 1, the second picture. Positions
                // 0 to 7 index directly, which gives the same result as the modulo.
                if(position>7){
                    ((MyViewHolder) holder).ivExercisePic.setImageDrawable(ContextCompat.getDrawable(mContext,drawableIds[position%8]));
                }else{
                    ((MyViewHolder) holder).ivExercisePic.setImageDrawable(ContextCompat.getDrawable(mContext,drawableIds[position]));
                }
                // Only the last card shows the footer spacer. The GONE branch is needed because a
                // recycled holder may have been the last card before.
                if (position == getItemCount() - 1) {
                    ((MyViewHolder) holder).vFootSpacing.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder) holder).vFootSpacing.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. Taps made while it is null are dropped.
     */
    public void setOnExerciseListener(OnExercisesCharpterBtnClickListener onExercisesCharpterBtnClickListener){
        this.onExercisesCharpterBtnClickListener=onExercisesCharpterBtnClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.iv_exercise_pic)
        ImageView ivExercisePic;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subTitle)
        TextView tvSubTitle;
        @Bind(R.id.tv_all_exercise)
        TextView tvAllExercise;
        @Bind(R.id.tv_part_exercise)
        TextView tvPartExercise;
        @Bind(R.id.tv_error_exercise)
        TextView tvErrorExercise;
        @Bind(R.id.v_foot_spacing)
        View vFootSpacing;

        /**
         * Click handlers are attached once per holder at creation rather than per bind. The tapped
         * card's position is therefore read at click time.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvAllExercise.setOnClickListener(this);
            tvPartExercise.setOnClickListener(this);
            tvErrorExercise.setOnClickListener(this);

        }

        /**
         * Dispatches by the tapped view's id. getAdapterPosition can be RecyclerView.NO_POSITION
         * (-1) while the list is changing, and that value is passed on as is.
         */
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tv_all_exercise){
                if(onExercisesCharpterBtnClickListener!=null){
                    onExercisesCharpterBtnClickListener.onItemAllExerciseClick(getAdapterPosition(),v);
                }
            }else if(v.getId()==R.id.tv_part_exercise){
                if(onExercisesCharpterBtnClickListener!=null){
                    onExercisesCharpterBtnClickListener.onItemPartExerciseClick(getAdapterPosition(),v);
                }
            }else if(v.getId()==R.id.tv_error_exercise){
                if(onExercisesCharpterBtnClickListener!=null){
                    onExercisesCharpterBtnClickListener.onItemErrorExerciseClick(getAdapterPosition(),v);
                }
            }
        }
    }

    /**
     * Three callbacks, one per card button, each given the card position and the tapped view.
     */
    public interface OnExercisesCharpterBtnClickListener {

        /**
         * 汇总练习点击事件
         */
         void onItemAllExerciseClick(int position, View view);


        /**
         * 按章练习点击事件
         */
         void onItemPartExerciseClick(int position, View view);

        /**
         * 错题练习
         */
         void onItemErrorExerciseClick(int position,View view);
    }
}
