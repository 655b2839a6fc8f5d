/*
 * Shows a short toast built from a custom inflated layout; a null context shows nothing.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.utils.R;

/**
 * @description  通用Toast
 */
public class ToastUtils {

    public static void showMessage(String toastContent, Context context) {
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent because the Toast itself hosts the view.
            View layout = inflater.inflate(R.layout.layout_toast, null);
            LinearLayout root = ((LinearLayout) layout.findViewById(R.id.toast_layout_root));
            // Alpha 200 out of 255 leaves the background partly transparent.
            root.getBackground().setAlpha(200);
            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setText(toastContent);
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }
}
