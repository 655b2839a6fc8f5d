/*
 * Base screen that registers itself with AppManager when created and unregisters when destroyed.
 * It reports page start and end to two analytics agents and forwards dialog calls to
 * BaseListActivity.
 */
package com.belrario.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belrario.base.interf.BaseViewInterface;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * Sets the layout from getLayoutId, then calls initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseViewInterface, View.OnClickListener {

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that views can be looked up there, and mContext is
        // assigned before both hooks run.
        setContentView(getLayoutId());
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The page name is the runtime class name, so each subclass is tracked as its own page,
        // and onPause ends that same name.
        TCAgent.onPageStart(this, getClass().getName());
    }

    public void onPause() {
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
        BaseListActivity.showDialog(context);
    }

    public static void disMissDialog() {
        BaseListActivity.disMissDialog();
    }
}
