/*
 * Builds a role picker in which every row is a fixed group of one to four buttons. The data comes
 * from one SelectRoleBean: an optional jsList fills the first row and each dwList entry fills a
 * later row. getItemViewType picks a layout from the group size and onCreateViewHolder inflates
 * the matching holder. onBindViewHolder collects that holder's buttons and pass icons into
 * parallel lists for setBtn, and setline hides the divider on the last row. Every filled button
 * gets the caller's single click listener and carries its entry and row in tags, and addItems
 * swaps the bean and refreshes.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SelectRoleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * When jsList is present, row 0 holds the jsList buttons and each later row p holds the dwList entry
 * at index p - 1; otherwise row p holds the dwList entry at index p. Each is shown as one to four buttons.
 */
public class SwitchRoleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Types 0 and 1 are only for the jsList row, and types 2 to 5 are only for dwList rows;
     * onCreateViewHolder maps each value to a layout, so the values only need to be distinct.
     */
    private static final int TYPE_DW_SWITCHROLE_1 = 2;
    private static final int TYPE_DW_SWITCHROLE_2 = 3;
    private static final int TYPE_DW_SWITCHROLE_3 = 4;
    private static final int TYPE_DW_SWITCHROLE_4 = 5;
    private static final int TYPE_JS_SWITCHROLE_3 = 0;
    private static final int TYPE_JS_SWITCHROLE_4 = 1;
    private Context mContext;
    /**
     * getSize treats a null bean as zero rows, while dwRow and getItemViewType read it without a
     * check; they are only reached for rows that getSize counted.
     */
    private SelectRoleBean switchRoleBean;
    /**
     * Attached to every filled button; setBtn tags each button with its DetaEntity and with its
     * row under switchrole_position so this listener can tell them apart.
     */
    private View.OnClickListener switchRoleOnClick;

    public SwitchRoleAdapter(Context context, SelectRoleBean switchRoleBean, View.OnClickListener switchRoleOnClick) {
        this.mContext = context;
        this.switchRoleBean = switchRoleBean;
        this.switchRoleOnClick = switchRoleOnClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else covers TYPE_DW_SWITCHROLE_1 and any unknown type, giving the one-button
        // layout. JS and DW rows of the same size share a holder class but inflate different
        // layouts.
        RecyclerView.ViewHolder view = null;

        if (viewType == TYPE_JS_SWITCHROLE_3) {
            view = new MyViewHolder_3(LayoutInflater.from(mContext).inflate(
                    R.layout.item_js_switchrole_3, parent, false));
        } else if (viewType == TYPE_JS_SWITCHROLE_4) {
            view = new MyViewHolder_4(LayoutInflater.from(mContext).inflate(
                    R.layout.item_js_switchrole_4, parent, false));
        } else if (viewType == TYPE_DW_SWITCHROLE_4) {
            view = new MyViewHolder_4(LayoutInflater.from(mContext).inflate(
                    R.layout.item_dw_switchrole_4, parent, false));
        } else if (viewType == TYPE_DW_SWITCHROLE_3) {
            view = new MyViewHolder_3(LayoutInflater.from(mContext).inflate(
                    R.layout.item_dw_switchrole_3, parent, false));
        } else if (viewType == TYPE_DW_SWITCHROLE_2) {
            view = new MyViewHolder_2(LayoutInflater.from(mContext).inflate(
                    R.layout.item_dw_switchrole_2, parent, false));
        } else {
            view = new MyViewHolder_1(LayoutInflater.from(mContext).inflate(
                    R.layout.item_dw_switchrole_1, parent, false));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Computed for every row; for the jsList row it is null and goes unused, because the JS
        // branches pass getJsList() to setBtn instead.
        List<SelectRoleBean.DetaEntity> zlist = dwRow(position);
        // Each branch adds buttons and pass icons in the same order, so index k of both lists
        // belongs to entry k inside setBtn.
        if (getItemViewType(position) == TYPE_JS_SWITCHROLE_3) {
            List<Button> blist = new ArrayList<Button>();
            blist.add(((MyViewHolder_3) holder).btn01);
            blist.add(((MyViewHolder_3) holder).btn02);
            blist.add(((MyViewHolder_3) holder).btn03);
            List<ImageView> ivlist = new ArrayList<ImageView>();
            ivlist.add(((MyViewHolder_3) holder).ivPass01);
            ivlist.add(((MyViewHolder_3) holder).ivPass02);
            ivlist.add(((MyViewHolder_3) holder).ivPass03);
            setBtn(switchRoleBean.getJsList(), blist, ivlist, position);
            setline(((MyViewHolder_3) holder).viewRightline, position);
        } else if (getItemViewType(position) == TYPE_JS_SWITCHROLE_4) {
            List<Button> blist = new ArrayList<Button>();
            blist.add(((MyViewHolder_4) holder).btn01);
            blist.add(((MyViewHolder_4) holder).btn02);
            blist.add(((MyViewHolder_4) holder).btn03);
            blist.add(((MyViewHolder_4) holder).btn04);
            List<ImageView> ivlist = new ArrayList<ImageView>();
            ivlist.add(((MyViewHolder_4) holder).ivPass01);
            ivlist.add(((MyViewHolder_4) holder).ivPass02);
            ivlist.add(((MyViewHolder_4) holder).ivPass03);
            ivlist.add(((MyViewHolder_4) holder).ivPass04);
            setBtn(switchRoleBean.getJsList(), blist, ivlist, position);
            setline(((MyViewHolder_4) holder).viewRightline, position);
        } else if (getItemViewType(position) == TYPE_DW_SWITCHROLE_4) {
            List<Button> blist = new ArrayList<Button>();
            blist.add(((MyViewHolder_4) holder).btn01);
            blist.add(((MyViewHolder_4) holder).btn02);
            blist.add(((MyViewHolder_4) holder).btn03);
            blist.add(((MyViewHolder_4) holder).btn04);
            List<ImageView> ivlist = new ArrayList<ImageView>();
            ivlist.add(((MyViewHolder_4) holder).ivPass01);
            ivlist.add(((MyViewHolder_4) holder).ivPass02);
            ivlist.add(((MyViewHolder_4) holder).ivPass03);
            ivlist.add(((MyViewHolder_4) holder).ivPass04);
            // Per getItemViewType, type 5 also covers dwList entries of size 0 or more than 3, all
            // drawn with this four-button holder.
            setBtn(zlist, blist, ivlist, position);
            setline(((MyViewHolder_4) holder).viewRightline, position);
        } else if (getItemViewType(position) == TYPE_DW_SWITCHROLE_3) {
            List<Button> blist = new ArrayList<Button>();
            blist.add(((MyViewHolder_3) holder).btn01);
            blist.add(((MyViewHolder_3) holder).btn02);
            blist.add(((MyViewHolder_3) holder).btn03);
            List<ImageView> ivlist = new ArrayList<ImageView>();
            ivlist.add(((MyViewHolder_3) holder).ivPass01);
            ivlist.add(((MyViewHolder_3) holder).ivPass02);
            ivlist.add(((MyViewHolder_3) holder).ivPass03);
            setBtn(zlist, blist, ivlist, position);
            setline(((MyViewHolder_3) holder).viewRightline, position);
        } else if (getItemViewType(position) == TYPE_DW_SWITCHROLE_2) {
            List<Button> blist = new ArrayList<Button>();
            blist.add(((MyViewHolder_2) holder).btn01);
            blist.add(((MyViewHolder_2) holder).btn02);
            List<ImageView> ivlist = new ArrayList<ImageView>();
            ivlist.add(((MyViewHolder_2) holder).ivPass01);
            ivlist.add(((MyViewHolder_2) holder).ivPass02);
            setBtn(zlist, blist, ivlist, position);
            setline(((MyViewHolder_2) holder).viewRightline, position);
        } else {
            List<Button> blist = new ArrayList<Button>();
            blist.add(((MyViewHolder_1) holder).btn01);
            List<ImageView> ivlist = new ArrayList<ImageView>();
            ivlist.add(((MyViewHolder_1) holder).ivPass01);

            setBtn(zlist, blist, ivlist, position);
            setline(((MyViewHolder_1) holder).viewRightline, position);
        }

    }


    /**
     * The dwList entry shown in a row: with a jsList, row 1 reads index 0, row 3 reads index 2,
     * and row 0 (the jsList row) reads none, giving null. Without a jsList, row p reads index p.
     */
    private List<SelectRoleBean.DetaEntity> dwRow(int position) {
        boolean hasJs = switchRoleBean.getJsList() != null;
        return hasJs && position == 0 ? null : switchRoleBean.getDwList().get(hasJs ? position - 1 : position);
    }

    /**
     * Pairs entry k with button k and pass icon k. A non-null entry makes its button visible, tags
     * it and names it, and sets the pass icon and background from the entry. Only the first
     * list.size() buttons are visited.
     */
    private void setBtn(List<SelectRoleBean.DetaEntity> list, List<Button> blist, List<ImageView> ivlist, int position) {
        try {
            SelectRoleBean.DetaEntity bean;
            for (int k = 0; k < list.size(); k++) {
                bean = list.get(k);
                if (blist.get(k) != null && bean != null) {
                    blist.get(k).setVisibility(View.VISIBLE);
                    blist.get(k).setTag(bean);
                    // The keyed tag stores the row so the shared click listener can tell which row
                    // the pressed button belongs to.
                    blist.get(k).setTag(R.id.switchrole_position, position);
                    blist.get(k).setText(bean.getName());
                    // Only a passFlag of exactly 1 shows the pass icon; 0 or any other value hides
                    // it.
                    if (bean.getPassFlag() == 1) {
                        ivlist.get(k).setVisibility(View.VISIBLE);
                    } else {
                        ivlist.get(k).setVisibility(View.GONE);
                    }
                    // The adapter reads isSelected but never sets it; the background comes from
                    // the color_00C27C resource when selected and from color_B2B2B2 when not.
                    if (bean.isSelected()) {
                        blist.get(k).setBackgroundColor(mContext.getResources().getColor(R.color.color_00C27C));
                    } else {
                        blist.get(k).setBackgroundColor(mContext.getResources().getColor(R.color.color_B2B2B2));
                    }

                    blist.get(k).setOnClickListener(switchRoleOnClick);
                } else {
                    // A null entry makes its button INVISIBLE rather than GONE, so it keeps its
                    // slot and the other buttons in the row stay in place.
                    blist.get(k).setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the right-hand divider only on the last row. With a jsList and three dwList entries,
     * getSize is 4, so row 3 hides it and rows 0 to 2 show it. A holder without a divider view is
     * skipped.
     */
    private void setline(ImageView viewRightline, int position) {
        if (viewRightline != null) {
            if (position + 1 == getSize()) {
                viewRightline.setVisibility(View.GONE);
            } else {
                viewRightline.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getSize() {
        // A non-null jsList counts as exactly one row whatever its size. A jsList of 5 entries
        // plus a dwList of 2 entries gives 3 rows.
        return switchRoleBean == null ? 0 : ((switchRoleBean.getJsList() == null ? 0 : 1) + (switchRoleBean.getDwList() == null ? 0 : switchRoleBean.getDwList().size()));
    }

    /**
     * A null argument keeps the current bean, but the list is still refreshed.
     */
    public void addItems(SelectRoleBean switchRoleBean) {
        if (switchRoleBean != null) {
            this.switchRoleBean = switchRoleBean;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Same count as getSize, so a null bean produces an empty list.
        return getSize();
    }


    /**
     * Each holder looks up its views by the shared ids btn0N, iv_pass0N and view_rightline, which
     * lets one holder class serve both the JS and DW layouts of the same button count.
     */
    class MyViewHolder_1 extends RecyclerView.ViewHolder {
        Button btn01;
        ImageView ivPass01;
        ImageView viewRightline;

        public MyViewHolder_1(View itemView) {
            super(itemView);
            btn01 = (Button) itemView.findViewById(R.id.btn01);
            ivPass01 = (ImageView) itemView.findViewById(R.id.iv_pass01);
            viewRightline = (ImageView) itemView.findViewById(R.id.view_rightline);
        }
    }


    class MyViewHolder_2 extends RecyclerView.ViewHolder {
        Button btn01;
        Button btn02;
        ImageView ivPass01;
        ImageView ivPass02;
        ImageView viewRightline;

        public MyViewHolder_2(View itemView) {
            super(itemView);
            btn01 = (Button) itemView.findViewById(R.id.btn01);
            btn02 = (Button) itemView.findViewById(R.id.btn02);
            ivPass01 = (ImageView) itemView.findViewById(R.id.iv_pass01);
            ivPass02 = (ImageView) itemView.findViewById(R.id.iv_pass02);
            viewRightline = (ImageView) itemView.findViewById(R.id.view_rightline);
        }
    }

    class MyViewHolder_3 extends RecyclerView.ViewHolder {
        Button btn01;
        Button btn02;
        Button btn03;
        ImageView ivPass01;
        ImageView ivPass02;
        ImageView ivPass03;
        ImageView viewRightline;

        public MyViewHolder_3(View itemView) {
            super(itemView);
            btn01 = (Button) itemView.findViewById(R.id.btn01);
            btn02 = (Button) itemView.findViewById(R.id.btn02);
            btn03 = (Button) itemView.findViewById(R.id.btn03);
            ivPass01 = (ImageView) itemView.findViewById(R.id.iv_pass01);
            ivPass02 = (ImageView) itemView.findViewById(R.id.iv_pass02);
            ivPass03 = (ImageView) itemView.findViewById(R.id.iv_pass03);
            viewRightline = (ImageView) itemView.findViewById(R.id.view_rightline);

        }
    }

    class MyViewHolder_4 extends RecyclerView.ViewHolder {
        Button btn01;
        Button btn02;
        Button btn03;
        Button btn04;
        ImageView ivPass01;
        ImageView ivPass02;
        ImageView ivPass03;
        ImageView ivPass04;
        ImageView viewRightline;

        public MyViewHolder_4(View itemView) {
            super(itemView);
            btn01 = (Button) itemView.findViewById(R.id.btn01);
            btn02 = (Button) itemView.findViewById(R.id.btn02);
            btn03 = (Button) itemView.findViewById(R.id.btn03);
            btn04 = (Button) itemView.findViewById(R.id.btn04);
            ivPass01 = (ImageView) itemView.findViewById(R.id.iv_pass01);
            ivPass02 = (ImageView) itemView.findViewById(R.id.iv_pass02);
            ivPass03 = (ImageView) itemView.findViewById(R.id.iv_pass03);
            ivPass04 = (ImageView) itemView.findViewById(R.id.iv_pass04);
            viewRightline = (ImageView) itemView.findViewById(R.id.view_rightline);
        }
    }

    /**
     * Returns the field itself, so callers see the same object the adapter binds from.
     */
    public SelectRoleBean getBean() {
        return switchRoleBean;
    }

    /**
     * With a jsList, row 0 uses the four-button JS type when jsList has more than 3 entries, and the three-button
     * type otherwise. Other rows pick their type from the dwList entry size: 1 gives type 2, 2
     * gives 3, 3 gives 4, and any other size gives 5.
     */
    @Override
    public int getItemViewType(int position) {
        // For row 0 with a jsList, zlist is null, but the first condition returns a JS type before
        // zlist is used. Without a jsList and with a dwList of sizes 2 and 1, row 0 gets type 3
        // and row 1 gets type 2.
        List<SelectRoleBean.DetaEntity> zlist = dwRow(position);
        return switchRoleBean.getJsList() != null && position == 0 ? (switchRoleBean.getJsList().size() > 3 ? TYPE_JS_SWITCHROLE_4 : TYPE_JS_SWITCHROLE_3)
                : (zlist.size() == 1 ? TYPE_DW_SWITCHROLE_1 : zlist.size() == 2 ? TYPE_DW_SWITCHROLE_2 : zlist.size() == 3 ? TYPE_DW_SWITCHROLE_3 : TYPE_DW_SWITCHROLE_4);
    }
}
