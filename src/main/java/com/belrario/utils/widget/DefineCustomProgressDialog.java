/*
 * Loading dialog built by createDialog from a fixed style and layout. setMessage fills its text
 * view, and show refuses to open when the last recorded context is an Activity that is finishing.
 * createDialog sets that static context, and updateContext replaces it when the dialog is shown
 * from another screen.
 */
package com.belrario.utils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belrario.utils.R;

/**
 * 加载中对话框：转圈加一行文字
 */
public class DefineCustomProgressDialog extends Dialog {

    /**
     * 调用方当前所在的界面；对话框对象会在多个界面间复用
     */
    private static Context sContext;

    public DefineCustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static DefineCustomProgressDialog createDialog(Context context) {
        sContext = context;
        DefineCustomProgressDialog dialog = new DefineCustomProgressDialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.view_define_progress_dialog);
        // Touching outside does not close it; the back key behaviour is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void updateContext(Context context) {
        sContext = context;
    }

    public DefineCustomProgressDialog setMessage(String strMessage) {
        // Works only after setContentView, which createDialog has already done.
        TextView tvMsg = (TextView) findViewById(R.id.tv_progress_message);
        tvMsg.setText(strMessage);
        return this;
    }

    @Override
    public void show() {
        // 当前界面已在关闭时不再弹出
        if (sContext instanceof Activity && ((Activity) sContext).isFinishing()) {
            return;
        }
        super.show();
    }
}
