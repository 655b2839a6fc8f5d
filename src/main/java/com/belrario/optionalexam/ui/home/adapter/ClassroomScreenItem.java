/*
 * Drives a filter panel in which each row is a titled group whose chips sit in a grid backed by a
 * ClassroomScreenChildrenAdapter. A chip tap updates one shared SearchClassromResultEvent and the
 * selection maps, then rebinds every row so the highlights refresh. "热门" and "精品" chips flip their
 * own selected flag. "视频"/"图文" and "付费"/"免费" behave as single-choice pairs, tracked in
 * selectTypeMap and selectPriceMap and mirrored into selectMap, which the chip adapters read.
 * sendCondition posts the event and a "closeDropDownMenu" string on the default EventBus, and
 * refreshChil clears every selection and starts a new event.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassroomScreenBean;
import com.belrario.optionalexam.ui.home.event.SearchClassromResultEvent;
import com.belrario.utils.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassroomScreenItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ClassroomScreenBean> mList = new ArrayList<>();
    private ClassroomScreenChildrenAdapter mClassroomScreenChildrenAdapter;
    /**
     * Titles that are highlighted through the map rather than a flag. The same instance is shared
     * with every child adapter built in onBindViewHolder.
     */
    private Map<String, ClassroomScreenBean.TypesBean> selectMap = new HashMap<>();
    /**
     * Holds at most one entry, because it is cleared before each put.
     */
    private Map<String, ClassroomScreenBean.TypesBean> selectTypeMap = new HashMap<>();
    private Map<String, ClassroomScreenBean.TypesBean> selectPriceMap = new HashMap<>();
    /**
     * Collects conditions across many taps until sendCondition posts it or refreshChil replaces
     * it.
     */
    private SearchClassromResultEvent searchClassromResultEvent=new SearchClassromResultEvent();

    public ClassroomScreenItem(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classroom_screen, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ClassroomScreenBean itemBean = mList.get(position);
            ((MyViewHolder) holder).tvName.setText(itemBean.getTitle());
            // A new child adapter is built on each bind with this group's types and the shared
            // map, so notifyDataSetChanged is enough to redraw the highlights.
            mClassroomScreenChildrenAdapter = new ClassroomScreenChildrenAdapter(mContext, mList.get(position).getTypes(),selectMap);
            ((MyViewHolder) holder).gridview.setAdapter(mClassroomScreenChildrenAdapter);
            ((MyViewHolder) holder).gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int childPosition, long id) {
                    // Reads the group again using the bound position captured by this listener.
                    List<ClassroomScreenBean.TypesBean> chilList = mList.get(position).getTypes();
                    if (chilList != null) {
                        ClassroomScreenBean.TypesBean typesBean = chilList.get(childPosition);
                        // Titles are matched with contains, in this order, so a title containing
                        // several keywords takes the first matching branch.
                        if (typesBean.getTitle().contains("热门")) {
                            typesBean.setSelected(!typesBean.isSelected());
                            if (typesBean.isSelected()){
                                searchClassromResultEvent.setIsHot(typesBean.getValue());
                            }else {
                                // Deselecting resets the hot condition to "-1".
                                searchClassromResultEvent.setIsHot("-1");
                            }
                        } else if (typesBean.getTitle().contains("精品")) {
                            // This is the same toggle as the "热门" branch, written as a conditional
                            // expression.
                            typesBean.setSelected(!typesBean.isSelected() ? true : false);
                            if (typesBean.isSelected()){
                                searchClassromResultEvent.setIsFabulous(typesBean.getValue());
                            }else {
                                searchClassromResultEvent.setIsFabulous("-1");
                            }
                        } else if(typesBean.getTitle().contains("视频")||typesBean.getTitle().contains("图文")){
                            // Tapping the chosen chip clears it. Tapping the other chip replaces
                            // it. For example, with "视频" chosen, tapping "图文" leaves selectTypeMap =
                            // {"图文"} and sets the course type to that chip's value.
                            if (selectTypeMap.get(typesBean.getTitle())!=null){
                                selectTypeMap.remove(typesBean.getTitle());
                                searchClassromResultEvent.setCourseType("-1");
                            }else {
                                searchClassromResultEvent.setCourseType(typesBean.getValue());
                                selectTypeMap.clear();
                                selectTypeMap.put(typesBean.getTitle(),typesBean);
                            }
                            // Both pair titles are removed and then the surviving choice is added
                            // back. This leaves selectMap with at most one of the two.
                            selectMap.remove("视频");
                            selectMap.remove("图文");
                            if (selectTypeMap.size()>0){
                                // selectTypeMap is non-empty only when this tap put the title in,
                                // so the get on the tapped title cannot return null here.
                                selectMap.put(selectTypeMap.get(typesBean.getTitle()).getTitle(),selectTypeMap.get(typesBean.getTitle()));
                            }
                        }else if(typesBean.getTitle().contains("付费")||typesBean.getTitle().contains("免费")) {
                            // This follows the same clear-or-replace rule as the course-type pair.
                            // For example, with "付费" chosen, tapping "免费" leaves only "免费" and
                            // sets isFree to that chip's value.
                            if (selectPriceMap.get(typesBean.getTitle())!=null){
                                selectPriceMap.remove(typesBean.getTitle());
                                searchClassromResultEvent.setIsFree("-1");
                            }else {
                                searchClassromResultEvent.setIsFree(typesBean.getValue());
                                selectPriceMap.clear();
                                selectPriceMap.put(typesBean.getTitle(),typesBean);
                            }
                            selectMap.remove("付费");
                            selectMap.remove("免费");
                            if (selectPriceMap.size()>0){
                                selectMap.put(selectPriceMap.get(typesBean.getTitle()).getTitle(),selectPriceMap.get(typesBean.getTitle()));
                            }
                        }
                        // Rebinds every row, which rebuilds the child adapters so the new
                        // highlights appear.
                        notifyDataSetChanged();
                        // The event's type is set to 3 on every chip tap.
                        searchClassromResultEvent.setType(3);
                    }
                }
            });
        }
    }
    /**
     * Preselects a chip without notifying. The highlight appears on the next bind. selectTypeMap and
     * selectPriceMap are not filled here.
     */
    public void setSelectMap(ClassroomScreenBean.TypesBean itemBean){
        // Titles outside the two pairs, such as "热门", still enter selectMap, but they set no event
        // field.
        selectMap.put(itemBean.getTitle(), itemBean);
        if (itemBean.getTitle().contains("视频")||itemBean.getTitle().contains("图文")){
            searchClassromResultEvent.setCourseType(itemBean.getValue());
        }else if(itemBean.getTitle().contains("付费")||itemBean.getTitle().contains("免费")) {
            searchClassromResultEvent.setIsFree(itemBean.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private MyGridView gridview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            gridview = (MyGridView) itemView.findViewById(R.id.gridview);
        }
    }

    public void addItems(List<ClassroomScreenBean> newList) {
        // Clearing happens first, so a null newList leaves an empty panel rather than the old
        // groups.
        mList.clear();
        if (newList != null)
            mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void sendCondition() {
        if (searchClassromResultEvent!=null){
            // Posts the same instance that later taps keep changing, until refreshChil replaces
            // it.
            EventBus.getDefault().post(searchClassromResultEvent);
        }
        EventBus.getDefault().post("closeDropDownMenu");

    }
    public void refreshChil() {
        for (ClassroomScreenBean classroomScreenBean:mList){
            // Clearing the flags undoes "热门" and "精品" selections. The pair selections are undone
            // by the map clears below.
            for (ClassroomScreenBean.TypesBean bean:classroomScreenBean.getTypes()){
                bean.setSelected(false);
            }
        }
        // A new event drops every earlier condition, and its type is set to 4.
        searchClassromResultEvent=new SearchClassromResultEvent();
        searchClassromResultEvent.setType(4);
        selectMap.clear();
        selectTypeMap.clear();
        selectPriceMap.clear();
        notifyDataSetChanged();
    }
}
