/*
 * Base for fragments that share one static progress dialog and report page visibility to two
 * analytics agents. showDialog creates the dialog on first use and afterwards only updates its
 * context. disMissDialog closes it and clears the field, so the next call creates a fresh dialog.
 * onResume and onPause pair page start and page end under the fragment's class name, and onDestroy
 * closes the shared dialog.
 */
package com.belrario.optionalexam.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrario.optionalexam.R;
import com.belrario.utils.widget.DefineCustomProgressDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {


    /**
     * This is static, so one dialog is shared by every fragment, and destroying any fragment
     * closes it.
     */
    private static DefineCustomProgressDialog myprogressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 显示加载框
     */
    public static void showDialog(Context context) {
        try {
            if (myprogressDialog == null) {
                myprogressDialog =
                        DefineCustomProgressDialog
                                .createDialog(context)
                                .setMessage(
                                        context.getString(R.string.str_loading));
            } else {
                DefineCustomProgressDialog.updateContext(context);
            }
            myprogressDialog.show();
        } catch (Exception e) {
        }
    }

    public static void showDialog(Context context, String msg) {
        try {
            if (myprogressDialog == null) {
                myprogressDialog = DefineCustomProgressDialog.createDialog(context).setMessage(msg);

            } else {
                DefineCustomProgressDialog.updateContext(context);
            }
            // The message is set again so a reused dialog shows the new text rather than the text
            // it was created with.
            myprogressDialog.setMessage(msg);
            myprogressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 关闭加载框
     */
    public static void disMissDialog() {
        if (myprogressDialog != null && myprogressDialog.isShowing()) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }

    /**
     * Receivers recognise this message by what == 10001 and read the text from the bundle key
     * "info".
     */
    public static void sendNotification(Handler handler, String info) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        message.setData(bundle);
        message.what = 10001;
        handler.sendMessage(message);
    }


    protected abstract void initListener();

    protected abstract void initView(View view);

    protected abstract void findViewById(View view);

    @Override
    public void onDestroy() {
        super.onDestroy();
        disMissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // The class name keys the page, so onPause ends the same name that this call starts.
        TCAgent.onPageStart(getActivity(), getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        TCAgent.onPageEnd(getActivity(), getClass().getName());
    }


}
