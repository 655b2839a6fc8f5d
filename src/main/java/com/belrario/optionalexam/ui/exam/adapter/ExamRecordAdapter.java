package com.belrario.optionalexam.ui.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.exam.beans.ExamRecordBean;

import java.util.List;

/**
 * One row per exam attempt: date, score, description (result and time taken) and source.
 */
public class ExamRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExamRecordBean> mRecords;

    public ExamRecordAdapter(Context context, List<ExamRecordBean> records) {
        this.mContext = context;
        this.mRecords = records;
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_record, parent, false);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvDescs = (TextView) convertView.findViewById(R.id.tv_descs);
            holder.tvSource = (TextView) convertView.findViewById(R.id.tv_source);
            holder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamRecordBean record = mRecords.get(position);
        holder.tvDate.setText(record.getFormatDate());
        holder.tvDescs.setText(record.getDescs());
        holder.tvSource.setText(record.getSource());
        holder.tvScore.setText(record.getScore() + "分");
        return convertView;
    }

    static class ViewHolder {
        TextView tvDate, tvDescs, tvSource, tvScore;
    }
}
