/*
 * Base fragment that keeps its Context from onAttach and calls initView with its root view once
 * the host activity exists; dialog calls go to BaseListActivity.
 */
package com.belrario.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrario.base.interf.BaseFragmentInterface;

/**
 * initView(getView()) runs once the activity is created, after the subclass has bound its views in
 * onViewCreated. Subclasses load their data themselves.
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is null here if onCreateView returned no view, so initView must cope with null
        // in that case.
        initView(getView());
    }

    public static void showDialog(Context context) {
        BaseListActivity.showDialog(context);
    }

    public static void disMissDialog() {
        BaseListActivity.disMissDialog();
    }
}
