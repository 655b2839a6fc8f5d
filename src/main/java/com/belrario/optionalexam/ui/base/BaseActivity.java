/*
 * Gives every screen the same lifecycle bookkeeping. Each activity is registered with AppManager
 * in onCreate and handed back to it in onDestroy. Each resume/pause pair reports a page start and
 * a page end to MobclickAgent and TCAgent. The static dialog helpers only forward to
 * BaseFragment's static methods of the same names.
 */
package com.belrario.optionalexam.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belrario.base.AppManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Subclasses call findViewById(), initView() and initListener() themselves from onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    protected abstract void findViewById();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // getClass().getName() yields the concrete subclass, so onPageStart and onPageEnd carry
        // the same page name for each screen.
        TCAgent.onPageStart(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public static void showDialog(Context context) {
        BaseFragment.showDialog(context);
    }

    public static void showDialog(Context context, String msg) {
        BaseFragment.showDialog(context, msg);
    }

    public static void disMissDialog() {
        BaseFragment.disMissDialog();
    }
}
