/*
 * Shows the people passed in under "SelectedPersonnel" as a four-column grid in which every person
 * starts ticked, lets the user untick and re-tick them, and returns the ones still ticked.
 * arrayList drives the grid and is padded with null cells; deleteList holds the ticked people and
 * feeds both the title count and the result. starNnm keeps the starting count so onBack can ask
 * before discarding removals. SelectedAdapter and ViewHolder are inner classes that read the
 * activity's lists directly.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamSelectPersonnelBean;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.utils.widget.CircleImageView;
import com.belrario.utils.widget.dialog.IOSAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SelectedPersonnelActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_left;
    private TextView tv_title;
    private ImageView img_more;
    private ImageView iv_left;
    private TextView tv_right;
    private RelativeLayout rl_right;
    private RecyclerView rv_list;
    private SelectedAdapter selectedAdapter;

    private boolean isDelete = true;
    /**
     * Grid contents, including trailing null placeholders added in initView; its size is the
     * adapter's item count.
     */
    private ArrayList<ExamSelectPersonnelBean.DataEntity> arrayList = new ArrayList<>();
    /**
     * People currently ticked; starts as a copy of every passed person and never holds a null
     * placeholder.
     */
    private ArrayList<ExamSelectPersonnelBean.DataEntity> deleteList = new ArrayList<>();
    /**
     * Ticked count when the screen opened, compared in onBack to detect unticked people.
     */
    private int starNnm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are bound, because initView copies and pads this list.
        arrayList = (ArrayList<ExamSelectPersonnelBean.DataEntity>) getIntent().getSerializableExtra("SelectedPersonnel");
        setContentView(R.layout.activity_selected_personnel);
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_more = (ImageView) findViewById(R.id.img_more);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        rv_list = (RecyclerView) findViewById(R.id.select_personnel_rv_list);
    }

    @Override
    protected void initView() {
        img_more.setVisibility(View.GONE);
        iv_left.setVisibility(View.VISIBLE);
        rl_left.setVisibility(View.VISIBLE);
        rl_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("确定");
        // Copied before padding, so the ticked list and the title count cover only real people.
        deleteList.addAll(arrayList);
        tv_title.setText(String.format(getString(R.string.str_selected_number), deleteList.size() + ""));

        // 补齐空位，使列表项数为4的倍数
        int num = arrayList.size() % 4;
        // num is the size of the last, partial row: 6 people give num 2, so 4 - 2 = 2 nulls are
        // added for 8 cells, two full rows; 8 people give 0 and nothing is added.
        if(num > 0){
            for(int i = 0; i < 4 - num; i++){
                arrayList.add(null);
            }
        }

        // Taken from deleteList rather than arrayList, so the padding nulls are not counted.
        starNnm = deleteList.size();
        // 创建一个GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // 设置RecyclerView布局
        rv_list.setLayoutManager(layoutManager);
        rv_list.setHasFixedSize(true);
        // 创建数据适配器
        selectedAdapter = new SelectedAdapter();
        rv_list.setAdapter(selectedAdapter);

    }

    @Override
    protected void initListener() {
        rl_left.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        rl_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                onBack();
                break;
            case R.id.rl_right:
                Intent intent = new Intent();
                // With nobody ticked the result intent carries no "SelectedPersonnel" extra at
                // all, so the caller receives no list rather than an empty one; the result code is
                // 0x51, not RESULT_OK.
                if (deleteList != null && deleteList.size() > 0){
                    intent.putExtra("SelectedPersonnel", deleteList);
                }
                setResult(0x51, intent);
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true, so none reaches the default handler; back goes
        // through onBack's unsaved check.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return true;
    }

    public void onBack() {
        // Only removals count as unsaved: re-ticking can only restore people from the starting
        // list, so a count below starNnm means someone is unticked. E.g. 5 at start with 2
        // unticked leaves 3, and the dialog appears.
        if (deleteList != null && starNnm > deleteList.size()) {
            final IOSAlertDialog alertDialog = new IOSAlertDialog(this);
            alertDialog.setShowMsg(false);
            alertDialog.builder()
                    .setTitle(
                            "\n"
                                    + "您当前的操作还未保存，是否确认返回?")
                    .setMsg("")
                    .setPositiveButton("确定",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Confirming leaves without calling setResult, so the caller
                                    // gets RESULT_CANCELED.
                                    finish();

                                }
                            })
                    .setNegativeButton("取消", new View.OnClickListener() {

                        // Adds no action of its own, so cancelling keeps the user on this screen.
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else {
            finish();
        }
    }


    public class SelectedAdapter extends RecyclerView.Adapter<SelectedPersonnelActivity.ViewHolder> {
        @Override
        public SelectedPersonnelActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 这里将item的布局文件传入
            View view = View.inflate(SelectedPersonnelActivity.this, R.layout.item_selected_personnel_gridview, null);
            return new SelectedPersonnelActivity.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SelectedPersonnelActivity.ViewHolder holder, final int position) {
            // Holders are recycled, so each branch sets the visibility of all four views and the
            // click listener; without the null branch's resets, a placeholder cell could show or
            // react to a person from an earlier bind.
            if (arrayList.get(position) != null) {
                // The head picture path is appended to a fixed host prefix to form the image
                // address.
                ImageLoader.getInstance().displayImage("http://imgcloud.example" + arrayList.get(position).getHeadPic(), holder.mIvHead, MyApplication.getHeadDefaultImgOption());
                holder.mTvName.setText(arrayList.get(position).getEmpName());
                holder.mTvDepName.setText(arrayList.get(position).getDutyName());
                // Membership is tested with contains, so it relies on DataEntity's equals; the
                // tick icon follows deleteList, not any flag on the person.
                if (deleteList != null && deleteList.contains(arrayList.get(position))) {
                    holder.mIvSelectedChecked.setImageResource(R.mipmap.circular_check_ok);
                } else {
                    holder.mIvSelectedChecked.setImageResource(R.mipmap.circular_check_no);
                }
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener uses the position captured at bind time; notifyItemChanged
                        // rebinds only this cell to swap its icon, and the title is rewritten with
                        // the new ticked count.
                        if (deleteList != null && deleteList.contains(arrayList.get(position))) {
                            deleteList.remove(arrayList.get(position));
                        } else {
                            deleteList.add(arrayList.get(position));
                        }
                        notifyItemChanged(position);
                        tv_title.setText(String.format(getString(R.string.str_selected_number), deleteList.size() + ""));
                    }
                });

                holder.mIvHead.setVisibility(View.VISIBLE);
                holder.mTvName.setVisibility(View.VISIBLE);
                holder.mTvDepName.setVisibility(View.VISIBLE);
                holder.mIvSelectedChecked.setVisibility(View.VISIBLE);

            } else {
                holder.rootView.setOnClickListener(null);
                holder.mIvHead.setVisibility(View.GONE);
                holder.mTvName.setVisibility(View.GONE);
                holder.mTvDepName.setVisibility(View.GONE);
                holder.mIvSelectedChecked.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder cells too, so the grid ends on a full row.
            return arrayList.size();
        }

    }

    /**
     * Holds one grid cell's views; rootView is the whole cell, so a tap anywhere on it toggles the
     * person.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CircleImageView mIvHead;
        public TextView mTvName, mTvDepName;
        public ImageView mIvSelectedChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            mIvHead = (CircleImageView) itemView.findViewById(R.id.selected_personnel_iv_head);
            mIvSelectedChecked = (ImageView) itemView.findViewById(R.id.selected_personnel_iv_checked);
            mTvName = (TextView) itemView.findViewById(R.id.selected_personnel_tv_name);
            mTvDepName = (TextView) itemView.findViewById(R.id.selected_personnel_tv_depName);
        }
    }

}
