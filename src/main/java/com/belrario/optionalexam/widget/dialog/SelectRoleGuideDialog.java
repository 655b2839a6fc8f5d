/*
 * Shows the role-switch guide over the whole window. Only the got_it button writes
 * isSelectRoleGuide as false through SPUtil before dismissing. Leaving with the back key closes
 * the dialog, which is cancelable by default, without writing the flag.
 */
package com.belrario.optionalexam.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.belrario.optionalexam.R;
import com.belrario.utils.utils.SPUtil;

/**
 * 切换角色引导：the dialog form of SelectRoleGuideActivity. "知道了" stores isSelectRoleGuide=false,
 * so the guide shows only until the user has seen it once.
 */
public class SelectRoleGuideDialog extends Dialog implements View.OnClickListener {

    private Context context;

    public SelectRoleGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selectrole_guide);
        // Stretches the window to fill the screen once the content is set, overriding the theme's
        // window size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout layout_w = (RelativeLayout) findViewById(R.id.layout_w);
        // The alpha of 200 out of 255 applies only to this layout's background drawable, so the
        // screen behind shows through it.
        layout_w.getBackground().setAlpha(200);
        findViewById(R.id.got_it).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.got_it) {
            SPUtil.putBoolean(context, "isSelectRoleGuide", false);
            dismiss();
        }
    }
}
