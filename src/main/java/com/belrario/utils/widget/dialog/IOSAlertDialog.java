/*
 * Builds a centered alert dialog from an inflated layout with a title, an optional prompt line, a
 * message and up to two buttons, sized to 80% of the screen width. Setup happens in two phases:
 * the flags stored by setShowMsg and setPrompt_content_value are read only when builder() inflates
 * the view, and every chained setter after that works on the views and the Dialog that builder()
 * creates. Each button click runs the caller's listener and then dismisses the dialog, and the
 * divider between the buttons shows only while both buttons are visible.
 */
package com.belrario.utils.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.utils.R;

/**
 * iOS风格的提示框：标题、提示内容、消息和一到两个按钮。
 * setShowMsg、setPrompt_content_value 要在 builder() 之前调用，其余设置在 builder() 之后链式调用。
 */
public class IOSAlertDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;
    private View img_btn_line;
    /**
     * Read once in builder(), so changing it after the dialog is built has no effect on that
     * dialog.
     */
    private boolean showMsg = true;
    /**
     * Null or empty leaves the prompt view as the layout declares it.
     */
    private String prompt_content_value;

    public IOSAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * 是否显示消息行
     */
    public void setShowMsg(boolean showMsg) {
        this.showMsg = showMsg;
    }

    /**
     * 标题下方的提示内容，为空时不显示
     */
    public void setPrompt_content_value(String prompt_content_value) {
        this.prompt_content_value = prompt_content_value;
    }

    /**
     * Must run before any chained setter or show(), because it assigns every view field and the
     * dialog. Calling it again inflates a new view and replaces the dialog, which drops earlier
     * settings.
     */
    public IOSAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_ios_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        img_btn_line = view.findViewById(R.id.img_btn_line);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(prompt_content_value)) {
            TextView txt_prompt = (TextView) view.findViewById(R.id.txt_prompt);
            txt_prompt.setText(prompt_content_value);
            txt_prompt.setVisibility(View.VISIBLE);
        }

        dialog = new Dialog(context, R.style.MyDialogStyle);
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide, and the height
        // wraps the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setTitle(String title) {
        txt_title.setText(title);
        // A null or empty title hides the row instead of leaving a blank gap.
        txt_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public IOSAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public IOSAlertDialog setMsgGravity(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    /**
     * 是否显示按钮上方的分割线
     */
    public IOSAlertDialog setShowImgLine(boolean show) {
        img_line.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public IOSAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * Shared by both button setters. It shows the button, wraps the listener so that a null
     * listener still closes the dialog, and refreshes the divider from the current visibility of
     * both buttons.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismiss runs after the caller's listener, so the listener still runs while the
                // dialog is showing.
                dialog.dismiss();
            }
        });
        // 两个按钮都显示时中间加竖线
        img_btn_line.setVisibility(btn_pos.getVisibility() == View.VISIBLE
                && btn_neg.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs builder() to have run, since dialog is assigned only there.
     */
    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
