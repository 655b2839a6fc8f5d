package com.belrario.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.belrario.utils.widget.dialog.IOSAlertDialog;

public class TirenUtils {
    /**
     * One dialog is kept and reused while calls pass the same context; a new context rebuilds it.
     */
    private static IOSAlertDialog alertDialog = null;
    private static Context alertDialogContext = null;
    private static boolean dialogReused;

    public static void showTirenDialog(final Context context) {
        try {
            if (alertDialog == null || alertDialogContext != context) {
                alertDialog = new IOSAlertDialog(context);
                alertDialogContext = context;
                dialogReused = false;
            } else {
                dialogReused = true;
            }
            // Content is reset and rebuilt on every call before it is shown again.
            alertDialog.setShowMsg(false);
            alertDialog.setPrompt_content_value(context.getString(R.string.str_tiren_prompt));
            alertDialog.builder()
                    .setTitle("")
                    .setMsg("")
                    .setMsgGravity(Gravity.CENTER)
                    .setPositiveButton(context.getString(R.string.str_determine), new View.OnClickListener() {
                        // The listener captures this call's context, which is also the one the
                        // dialog was built with. Since the dialog is not cancelable, this button is the only
                        // way out.
                        @Override
                        public void onClick(View v) {
                            //退出登录操作
                            LoginOut.getInstance().logOut(context);
                        }
                    })
                    .setCancelable(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
