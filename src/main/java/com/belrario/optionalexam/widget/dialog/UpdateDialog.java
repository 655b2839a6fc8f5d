/*
 * Builds a non-cancelable update prompt from a title, content text, update button label, a type
 * and a four-method callback. create inflates the layout, caches its views, applies the texts, and
 * registers the Builder itself as click listener on all four tappable views. onClick routes each
 * tap by view id to the matching callback and then dismisses the dialog. Type 1 hides the two
 * decline options, and onClick also ignores them, so only updating or the app page can close it.
 */
package com.belrario.optionalexam.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.optionalexam.R;

import info.hoang8f.widget.FButton;

public class UpdateDialog extends Dialog {
    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder implements View.OnClickListener{
        private Context context;
        private DialogOnClickListener mOnClickListener;
        private TextView tvTitles;
        private String strTitles;
        private TextView tvContent;
        private String strContent;
        private FButton btnUpdate;
        private String strBtnText;
        private FButton btnNoUpdate;
        private TextView tvAppPage;
        private TextView tvNoTips;
        private int type;
        /**
         * Kept from create so onClick can dismiss the dialog it built; a second create call
         * replaces it.
         */
        private UpdateDialog dialog;


        public Builder(Context context) {
            this.context = context;
        }
        public Builder setTitles(String strTitles) {
            this.strTitles = strTitles;
            return this;
        }
        public Builder setContent(String strContent) {
            this.strContent = strContent;
            return this;
        }
        public Builder setBtnText(String strBtnText) {
            this.strBtnText = strBtnText;
            return this;
        }
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setOnClickListener(DialogOnClickListener onClickListener) {
            mOnClickListener = onClickListener;
            return this;
        }


        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new UpdateDialog(context, R.style.MyDialogStyle);
            View layout = inflater.inflate(R.layout.dialog_update, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            findViewById(layout);
            // initView and initListener rely on findViewById having filled the view fields first,
            // so this order must hold.
            initView();
            initListener();
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }


        private void findViewById(View layout) {
            tvTitles = (TextView)layout.findViewById(R.id.tv_titles);
            tvContent = (TextView)layout.findViewById(R.id.tv_content);
            tvAppPage = (TextView)layout.findViewById(R.id.tv_app_page);
            tvNoTips = (TextView)layout.findViewById(R.id.tv_no_tips);
            btnUpdate = (FButton)layout.findViewById(R.id.btn_update);
            btnNoUpdate = (FButton) layout.findViewById(R.id.btn_noupdata);
        }

        private void initView() {
            tvTitles.setText(strTitles);
            tvContent.setText(strContent);
            btnUpdate.setText(strBtnText);
            if(type == 1){
                tvNoTips.setVisibility(View.GONE);
                // INVISIBLE rather than GONE hides the button but keeps its space in the layout.
                btnNoUpdate.setVisibility(View.INVISIBLE);
                tvAppPage.setGravity(Gravity.CENTER);

            }
        }
        private void initListener() {
            btnUpdate.setOnClickListener(this);
            btnNoUpdate.setOnClickListener(this);
            tvAppPage.setOnClickListener(this);
            tvNoTips.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_update){
                // Dismissal happens only on the callback path: with no listener set, a tap does
                // nothing, and since the dialog is non-cancelable it stays open.
                if (mOnClickListener != null) {
                    mOnClickListener.btnClick();
                    dialog.dismiss();
                }
            }else if(v.getId() == R.id.btn_noupdata){
                // With type 1 the tap is ignored even though the listener is still registered, so
                // this case offers no way to decline.
                if (!(type == 1)) {
                    if (mOnClickListener != null) {
                        mOnClickListener.imgClose();
                        dialog.dismiss();
                    }
                }
            }else if(v.getId() == R.id.tv_app_page){
                if (mOnClickListener != null) {
                    mOnClickListener.tvAppPage();
                    dialog.dismiss();
                }
            }else if(v.getId() == R.id.tv_no_tips){
                if (!(type == 1)) {
                    if (mOnClickListener != null) {
                        mOnClickListener.tvNoTips();
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Callback for the four tappable views; each method runs just before the Builder dismisses the
     * dialog.
     */
    public  interface DialogOnClickListener {
        void btnClick(); //点击更新的接口
        void imgClose();//点击关闭的接口
        void tvAppPage();//点击应用市场的接口
        void tvNoTips();//点击不再提醒的接口
    }
}
