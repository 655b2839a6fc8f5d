/*
 * Wraps an inflated tag item, a text view plus a pass icon, in a LinearLayout. Both constructors
 * inflate the same layout and cache the two child views, which the setters then change. setTagView
 * picks the bordered background and text colour for the selected or unselected state. It then
 * hands the pass flag to setPassView, which hides the icon only when the flag is 0.
 */
package com.belrario.optionalexam.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;

/**
 * 自定义的文本（带边框），可用于标签中
 */
public class MyTextView extends LinearLayout {
	public View view_parent;
	private TextView name;
	private ImageView imagePass;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MyTextView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		// 获得View的根view
		view_parent = View.inflate(context, R.layout.item_switch_tag, null);
		if (view_parent != null) {
			addView(view_parent);
			name = (TextView) view_parent.findViewById(R.id.name);
			imagePass = (ImageView) view_parent.findViewById(R.id.image_pass);


		}
	}

	public void setPassView(int pass) {
			// Any non-zero value, negatives included, shows the icon; for example 1 or -1 show it,
			// and only 0 hides it.
			if(pass == 0){
				imagePass.setVisibility(View.GONE);
			}else{
				imagePass.setVisibility(View.VISIBLE);
			}

	}
	public void setTagView(boolean isSelect, int pass) {
		if (isSelect) {
			name.setBackgroundResource(R.drawable.text_view_border_tag_select);
			name.setTextColor(Color.parseColor("#E03236"));
			imagePass.setImageResource(R.mipmap.jiaose_pass);

		} else {

			name.setBackgroundResource(R.drawable.text_view_border_tag);
			name.setTextColor(Color.parseColor("#4A4A4A"));
			imagePass.setImageResource(R.mipmap.jiaose_pass);
		}
		setPassView(pass);
	}
	/**
	 * 设置文本内容
	 */
	public void setText(String str) {
		name.setText(str);
	}
}
