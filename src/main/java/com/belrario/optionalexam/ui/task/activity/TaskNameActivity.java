/*
 * Edits the task name: the name from the "name" extra is shown in a text field, and the field's
 * text is sent back with result code 666 when the user submits or presses the back key. The back
 * arrow finishes with no result. Touches outside the field hide the soft keyboard.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseActivity;

public class TaskNameActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_back;
	private RelativeLayout layout_top;
	private TextView tv_title,tv_green_submit;
	private EditText et_name;
	private Intent intent;
	private String str_taskname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskname);
		findViewById();
		initView();
		initListener();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches that no child view consumed, so tapping empty space closes the
		// keyboard.
		InputMethodManager imm = (InputMethodManager)
				getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
		return super.onTouchEvent(event);
	}
	protected void findViewById() {
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_green_submit = (TextView) findViewById(R.id.tv_green_submit);
		img_back = (ImageView) findViewById(R.id.img_back);
		et_name = (EditText) findViewById(R.id.et_name);
	}

	protected void initView() {
		layout_top.setBackgroundColor(getResources().getColor(
				R.color.title_color_bg_2));
		tv_title.setText(getString(R.string.str_taskname));
		tv_title.setTextColor(getResources().getColor(R.color.black));
		tv_green_submit.setVisibility(View.VISIBLE);
		getIntentData();
	}

	public void getIntentData() {
		if (getIntent() !=null){
			str_taskname = getIntent().getStringExtra("name");
		}
		// If the caller passes the placeholder prompt as the name, the field starts empty instead
		// of holding the prompt as real text; a missing name reaches setText as null, which a
		// TextView shows as empty.
		if(!getString(R.string.str_fillintaskname_prompt).equals(str_taskname))
			et_name.setText(str_taskname);
		else et_name.setText("");
	}

	protected void initListener() {
		img_back.setOnClickListener(this);
		tv_green_submit.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_green_submit:
				//提交
				intent = new Intent(TaskNameActivity.this,ExamTaskActivity.class);
				intent.putExtra("name",et_name.getText().toString());
				// Returns the raw text, which may be empty; the back arrow returns nothing, so the
				// caller gets RESULT_CANCELED.
				setResult(666,intent);
				finish();
				break;
			case R.id.img_back:
				finish();
				break;
		}
	}


	/**
	 * Back saves the same way submit does, so the hardware key keeps an edit; other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			intent = new Intent(TaskNameActivity.this,ExamTaskActivity.class);
			intent.putExtra("name",et_name.getText().toString());
			setResult(666,intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
