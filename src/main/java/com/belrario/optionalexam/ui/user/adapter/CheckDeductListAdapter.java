/*
 * ListView adapter that draws one row per SubordinateBean with avatar, name, department and a
 * check box. A row's check state comes from the caller's map keyed by employee number, and each
 * box carries its row position as its tag for the caller's shared change listener. The list, map
 * and listener are held as given and only read here.
 */
package com.belrario.optionalexam.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SubordinateBean;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class CheckDeductListAdapter extends BaseAdapter
{

	private List<SubordinateBean> list = null;
	
	private Context mContext;
	
	/**
	 * Checked people keyed by employee number; a row is checked when get(bean.getEmpNo()) returns
	 * non-null.
	 */
	private Map<String, SubordinateBean> map = null;
	
	private CompoundButton.OnCheckedChangeListener changeListener;

	public CheckDeductListAdapter(Context mContext, List<SubordinateBean> list ,Map<String, SubordinateBean> map,CompoundButton.OnCheckedChangeListener changeListener)
	{
		super();
		this.mContext = mContext;
		this.list = list;
		this.map = map ;
		this.changeListener =changeListener;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SubordinateBean bean = list.get(position);
		ViewHolder viewHoder;
		if (null == convertView)
		{
			viewHoder = new ViewHolder();
			convertView = LayoutInflater.from(
					mContext).inflate(R.layout.item_checkdeduct, null);
			
			viewHoder.img_head=(CircleImageView) convertView.findViewById(R.id.img_head);
			
			viewHoder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			
			viewHoder.tv_deptName=(TextView) convertView.findViewById(R.id.tv_deptName);
			
			viewHoder.cb_right=(CheckBox) convertView.findViewById(R.id.cb_right);
			
			convertView.setTag(viewHoder);
		} else
		{
			viewHoder = (ViewHolder)convertView.getTag();
			// Detaching the listener before resetting the recycled box keeps setChecked from
			// reporting a change for the row this view showed before.
			viewHoder.cb_right.setOnCheckedChangeListener(null);
			viewHoder.cb_right.setChecked(false);
		}
		
		// The row position is stored as the box's tag, so the one shared listener can tell which
		// row changed.
		viewHoder.cb_right.setTag(position);
		
		// The head picture path is appended to a fixed image host and loaded with the app's
		// default head image options.
		ImageLoader.getInstance().displayImage("http://imgcloud.example"+bean.getHeadPic(), viewHoder.img_head, MyApplication.getHeadDefaultImgOption());
		viewHoder.tv_name.setText(bean.getEmpName());
		viewHoder.tv_deptName.setText(bean.getDeptName());	
		
		if(map.get(bean.getEmpNo())!=null){
			viewHoder.cb_right.setChecked(true);
		}else{
			viewHoder.cb_right.setChecked(false);
		}
		
		// Attached only after the check state is set, so binding a row never fires the listener.
		viewHoder.cb_right.setOnCheckedChangeListener(changeListener);
		return convertView;
	}
	
	class ViewHolder
	{
		CircleImageView img_head;
		TextView tv_name;
		TextView tv_deptName;
		CheckBox cb_right;
	}
	
}
