/*
 * Lists role groups: each row shows a group name above a wrapping layout with one tag view per
 * role entry. The adapter holds the chosen role id and name. Tapping a tag stores that entry's
 * values through setdefaultRoleId, which refreshes every row so that tags matching the new id are
 * drawn selected and the old ones are not. Callers read the choice back through the two getters.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SelectRoleBean;
import com.belrario.optionalexam.ui.user.bean.SwitchRole;
import com.belrario.optionalexam.widget.MyTextView;
import com.belrario.utils.widget.AutoNewLineLayout;

import java.util.List;

public class NewSwitchRoleAdapter extends RecyclerView.Adapter<NewSwitchRoleAdapter.ViewHolder> {

    private List<SwitchRole> selectRoleBeanList;
    private Context mContext;
    /**
     * Compared as a string with each entry's id during binding; the constructor replaces this
     * empty starting value.
     */
    private String defaultRoleId = "";
    private String defaultRole;

    public NewSwitchRoleAdapter(Context context, List<SwitchRole> selectRoleBeanList, String defaultRoleId,String defaultRole) {
        this.selectRoleBeanList = selectRoleBeanList;
        mContext = context;
        this.defaultRoleId = defaultRoleId;
        this.defaultRole = defaultRole;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        AutoNewLineLayout autoNewLineLayout;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            autoNewLineLayout = (AutoNewLineLayout) view.findViewById(R.id.anl_classification);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SwitchRole switchRole = selectRoleBeanList.get(position);
        holder.name.setText(switchRole.getName());
        // Holders are recycled, so tags left from the row previously bound here are cleared before
        // this group's tags are added.
        holder.autoNewLineLayout.removeAllViews();
        List<SelectRoleBean.DetaEntity> list = switchRole.getDetaEntityList();
        // A null entry list binds as zero tags, leaving only the group name visible.
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            final SelectRoleBean.DetaEntity detaEntity = list.get(i);
            MyTextView textView = new MyTextView(mContext);
            textView.setText(detaEntity.getName());
            // The numeric id is turned into a string for the comparison, so id 7 matches a
            // defaultRoleId of "7".
            boolean isSelect = (defaultRoleId.equals("" + detaEntity.getId()));
            textView.setTagView(isSelect, detaEntity.getPassFlag());
            holder.autoNewLineLayout.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setdefaultRoleId("" + detaEntity.getId(), detaEntity.getName());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return selectRoleBeanList == null ? 0 : selectRoleBeanList.size();
    }

    /**
     * Rebinds all rows, not just the tapped one, because the old and new selection can sit in
     * different groups.
     */
    public void setdefaultRoleId(String defaultRoleId, String defaultRole) {
        this.defaultRoleId = defaultRoleId;
        this.defaultRole = defaultRole;
        notifyDataSetChanged();
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public String getDefaultRoleId() {
        return defaultRoleId;
    }
}
