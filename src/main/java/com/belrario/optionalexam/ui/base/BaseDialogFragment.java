/*
 * Shows a fragment as a panel over the activity instead of through a fragment container.
 * onCreateView builds a full-screen dimmed background plus a bottom-anchored vertical panel, puts
 * the subclass's createContentView() inside the panel, and adds the result to the window's decor
 * view. show() and dismiss() add and remove the fragment through a back-stack transaction, and the
 * shared mDismissed flag makes repeated calls do nothing. onDestroyView plays the exit animations
 * and detaches the overlay after a delay. A tap on the dim background dismisses the panel when
 * that is allowed.
 */
package com.belrario.optionalexam.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrario.utils.utils.ViewAnimtionUtils;

public abstract class BaseDialogFragment extends Fragment implements View.OnClickListener{
    protected final static String TAG = BaseDialogFragment.class.getSimpleName();
    /**
     * True while the panel is not shown. show() proceeds only when this is true and dismiss() only
     * when it is false, so duplicate calls are ignored.
     */
    private boolean mDismissed = true;
    /**
     * Id given to the dim background so onClick can tell a tap on it from other clicks routed to
     * this listener.
     */
    protected final static int BG_VIEW_ID = 0x464;
    /**
     * Delay in milliseconds before the overlay is detached, so the exit animations can play before
     * the views are removed.
     */
    private final static int ALPHA_DURATION = 300;
    private LinearLayout mPanel;
    private View mBg;
    private ViewGroup mGroup;
    public View mView;
    /**
     * A value of 1 makes the panel fill the screen height; any other value, including the default
     * 0, makes it wrap its content. createView is the only reader, so set this before the view is
     * created.
     */
    protected int layoutParamsType;
    protected Context context;
    protected LayoutInflater inflater = null;

    private boolean isCancelableOnTouchOutside = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        inflater = LayoutInflater.from(context);
    }

    public void setLayoutParamsType(int layoutParamsType) {
        this.layoutParamsType = layoutParamsType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The overlay goes into the decor view so it covers the whole window rather than a
        // container slot.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        // createView must run before the panel is filled, because it is what assigns mPanel and
        // mBg.
        mView = createView();
        mPanel.addView(createContentView());
        mGroup.addView(mView);
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f, 1.0f, false));
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(
                1.0f, 0.0f, true));
        hideInput();
        // The visible UI lives in the decor view, so nothing of its own is returned here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Closes the soft keyboard only when the input method is active and some view holds focus,
     * because the window token is taken from that focused view.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    public void show(FragmentManager manager, String tag) {
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // The back-stack entry lets the Back key pop this fragment, which then passes through
            // onDestroyView.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    public void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            // Pops the entry that show() pushed, then also removes the fragment in a separate
            // transaction.
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset here as well so that a panel closed by Back, not by dismiss(), can be shown again.
        mDismissed = true;
        mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(
                0.0f, 1.0f, false));
        mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, true));
        // Removal waits ALPHA_DURATION (300 ms) so the exit animations stay visible; removing the
        // overlay at once would cut them off.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
            }
        }, ALPHA_DURATION);
        super.onDestroyView();
    }

    private View createView() {
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Alpha 0x88 out of 0xFF gives a roughly half-opaque black scrim.
        mBg.setBackgroundColor(Color.argb(0x88, 0x00, 0x00, 0x00));
        mBg.setId(BG_VIEW_ID);
        mBg.setOnClickListener(this);

        Log.i(TAG,"---------------------createView--------------");

        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = null;
        switch (layoutParamsType) {
            case 1:
                params = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                break;

            default:
                params = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                break;
        }
        if (params != null) {
            params.gravity = Gravity.BOTTOM;
            mPanel.setLayoutParams(params);
        }
        mPanel.setOrientation(LinearLayout.VERTICAL);
        parent.addView(mBg);
        parent.addView(mPanel);
        return parent;
    }

    public abstract View createContentView();

    public void setCancelableOnTouchOutside(boolean isCancelableOnTouchOutside) {
        this.isCancelableOnTouchOutside = isCancelableOnTouchOutside;
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG,"v.getId= "+v.getId()+"; BG_VIEW_ID = "+BG_VIEW_ID+"; isCancelableOnTouchOutside = "+isCancelableOnTouchOutside);
        // Only a tap on the background closes the panel, and only while
        // setCancelableOnTouchOutside has not set the flag to false.
        if (v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside) {
            dismiss();
        }
    }

}
