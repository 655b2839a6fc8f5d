/*
 * Builder for a dialog at the bottom of the screen that lists text options above a cancel button.
 * The configuration calls only store values. builder() inflates the layout, makes one TextView per
 * added item with 1-based indices and thin dividers, and creates the Dialog from the stored flags.
 * show() uses that dialog, so builder() must run after all setters and items and before show();
 * items added later are not shown.
 */
package com.belrario.utils.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表加一个"取消"。先设置选项，最后调用 builder() 生成对话框。
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView txt_cancel;
    /**
     * Null keeps the layout's own colour for the cancel text.
     */
    private Integer cancelColor;
    /**
     * These flags reach the dialog only inside builder(), so changing them afterwards does not
     * affect a dialog already built.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        cancelable = cancel;
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    /**
     * @param listener 点击回调，which 从1开始
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet_dialog, null);
        LinearLayout lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        if (cancelColor != null) {
            txt_cancel.setTextColor(cancelColor);
        }
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item callback runs.
                dialog.dismiss();
            }
        });
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Listeners receive 1-based positions, so the first item added reports 1.
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            // Dividers go only between items, e.g. three items get two 1px lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                lLayout_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            textView.setGravity(Gravity.CENTER);
            // Each item's colour comes from its enum string, parsed by Color.parseColor.
            textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismissal, so the dialog is still open while it
                    // runs.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }

        dialog = new Dialog(context, R.style.MyDialogStyle);
        // The full screen width in pixels, together with bottom gravity, makes the sheet span the
        // bottom edge.
        dialog.setContentView(view, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        return this;
    }

    public void setCancelColor(int color) {
        cancelColor = color;
        // Called after builder(), this recolours the view directly; called before it, the stored
        // value is applied when the view is created.
        if (txt_cancel != null) {
            txt_cancel.setTextColor(color);
        }
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Its string must be in a form Color.parseColor accepts, since builder() parses it for
         * each item.
         */
        Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
