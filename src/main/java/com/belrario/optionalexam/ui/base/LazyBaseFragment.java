/*
 * Holds back data loading until the fragment is both built and on screen. onActivityCreated sets
 * isViewCreated, builds the views, then tries lazyLoad, and the two visibility callbacks try it
 * again. lazyLoad calls initData only when the view exists, the user-visible hint is true and the
 * fragment is not hidden.
 */
package com.belrario.optionalexam.ui.base;

import android.os.Bundle;

import com.belrario.optionalexam.ui.base.interf.BaseFragmentInterface;

/**
 * initViews runs once the view exists; initData runs each time the fragment becomes visible (as a
 * pager page or a shown tab), so subclasses guard against loading twice.
 */
public abstract class LazyBaseFragment extends BaseFragment implements BaseFragmentInterface {
    private boolean isViewCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        initViews(getView());
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isHidden()) {
            initData();
        }
    }
}
