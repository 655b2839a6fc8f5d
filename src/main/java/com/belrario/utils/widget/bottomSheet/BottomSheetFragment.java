/*
 * Bottom-anchored dialog sheet in five layouts: one button with an optional title, two buttons
 * with or without a title, or a list of rows with a closing button. A Builder writes texts,
 * colors, gravity, click listeners, cancel flags and the row-selection listener into static
 * fields, and hands only the layout type to the new fragment. onCreateView styles the window and
 * inflates the layout for that type, then initView reads the static fields. Because those fields
 * are shared, each sheet shows whatever was last written before its view is created. List rows
 * come from setListData and report taps with their position through the static selection listener.
 */
package com.belrario.utils.widget.bottomSheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.utils.R;
import com.belrario.utils.widget.bottomSheet.model.IBottomSheetViewData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetFragment<T> extends DialogFragment {
    /**
     * Inflated in onCreateView for the current type; initView looks up every child through it.
     */
    private View rootView;
    /**
     * Latest instance from newInstance; show() dismisses it before a new sheet is shown.
     */
    private static BottomSheetFragment mFragment;
    /**
     * Layout type copied from the builder. It stays 0, which is ITYPE_WITH_TITLE_CONTECT, when the
     * no-argument constructor is used.
     */
    private int IType;
    /**
     * Set in onAttach; the list adapter inflates its rows with it.
     */
    protected Context mContext;
    //列表
    private List<T> mList = new ArrayList<>();
    /**
     * Created only for the list type in initView and null for the other types, which setListData
     * checks. It reads mList, whose contents setListData replaces in place.
     */
    private ListAdapter mAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. This one
     * leaves IType at 0.
     */
    public BottomSheetFragment() {
    }

    /**
     * The instance is kept across a configuration change, so IType and the list stay.
     */
    @SuppressLint("ValidFragment")
    public BottomSheetFragment(Builder builder) {
        this();
        // Only the type is copied; every other setting stays in the builder's static fields.
        IType = builder.mCurrentIType;
        setRetainInstance(true);
    }

    /***
     * 构建Fragment
     */
    public static BottomSheetFragment newInstance(Builder builder) {
        // Each call replaces the static reference with the new sheet, so earlier sheets are no
        // longer tracked.
        if (mFragment != null)
            mFragment = null;
        mFragment = new BottomSheetFragment(builder);
        return mFragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The adapter inflates rows with this context. Only the Activity overload is overridden,
        // so mContext is set when the fragment attaches to an Activity.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflating because the dialog gets its content after
        // onCreateView returns, and the title feature must be requested before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Zero decor padding together with a MATCH_PARENT width lets the sheet span the screen
        // edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
        // An empty ColorDrawable replaces the default dialog background, so only the inflated
        // layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        // Types 3 and 4 share the single-button layout, 1 and 0 the two-button layout, and 2 the
        // list layout.
        if (IType == Builder.ITYPE_NOR || IType == Builder.ITYPE_NOR_WITH_TITLE) {
            rootView = inflater.inflate(R.layout.fragment_item_bottom_sheet_nor, container, false);
        } else if (IType == Builder.ITYPE_NOR_WITH_TWO_BUTTOM || IType == Builder.ITYPE_WITH_TITLE_CONTECT) {
            rootView = inflater.inflate(R.layout.fragment_item_bottom_sheet_nor_with_two_button, container, false);
        } else if (IType == Builder.ITYPE_LIST_WITH_BOTTM_BUTTON) {
            rootView = inflater.inflate(R.layout.fragment_bottom_sheet_list, container, false);
        }
        // initView has to follow inflation because it reads the children of rootView.
        initView();
        return rootView;
    }

    /***
     * 初始化view
     */
    private void initView() {
        // Types 3 and 4 bind the same way: the title is shown only when non-empty, and tv_ok takes
        // the left word and the left listener.
        if (IType == Builder.ITYPE_NOR) {
            if (!TextUtils.isEmpty(Builder.mTitleWord)) {
                ((TextView) rootView.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_title)).setText(Builder.mTitleWord);
            }
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(Builder.mTipWord);
            ((TextView) rootView.findViewById(R.id.tv_content)).setGravity(Builder.mGravity);
            ((TextView) rootView.findViewById(R.id.tv_ok)).setText(Builder.mLeftWord);
            rootView.findViewById(R.id.tv_ok).setOnClickListener(Builder.mLeftListener);
        } else if (IType == Builder.ITYPE_NOR_WITH_TITLE) {
            if (!TextUtils.isEmpty(Builder.mTitleWord)) {
                ((TextView) rootView.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_title)).setText(Builder.mTitleWord);
            }
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(Builder.mTipWord);
            ((TextView) rootView.findViewById(R.id.tv_content)).setGravity(Builder.mGravity);
            ((TextView) rootView.findViewById(R.id.tv_ok)).setText(Builder.mLeftWord);
            rootView.findViewById(R.id.tv_ok).setOnClickListener(Builder.mLeftListener);
        } else if (IType == Builder.ITYPE_NOR_WITH_TWO_BUTTOM) {//两个按钮
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(Builder.mTipWord);
            ((TextView) rootView.findViewById(R.id.tv_content)).setGravity(Builder.mGravity);
            // The plain two-button type never shows a title, even when mTitleWord is set.
            rootView.findViewById(R.id.tv_right).setOnClickListener(Builder.mRightListener);
            rootView.findViewById(R.id.tv_left).setOnClickListener(Builder.mLeftListener);
            ((TextView) rootView.findViewById(R.id.tv_right)).setText(Builder.mRightWord);
            ((TextView) rootView.findViewById(R.id.tv_left)).setText(Builder.mLeftWord);
            ((TextView) rootView.findViewById(R.id.tv_right)).setTextColor(Builder.mRightColor);
            ((TextView) rootView.findViewById(R.id.tv_left)).setTextColor(Builder.mLeftColor);
        } else if (IType == Builder.ITYPE_WITH_TITLE_CONTECT) {//双按钮,标题和内容都通过build传参赋值
            ((TextView) rootView.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_title)).setText(Builder.mTitleWord);
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(Builder.mTipWord);
            ((TextView) rootView.findViewById(R.id.tv_content)).setGravity(Builder.mGravity);
            // This type makes the title visible whatever mTitleWord holds.
            rootView.findViewById(R.id.tv_right).setOnClickListener(Builder.mRightListener);
            rootView.findViewById(R.id.tv_left).setOnClickListener(Builder.mLeftListener);
            ((TextView) rootView.findViewById(R.id.tv_right)).setText(Builder.mRightWord);
            ((TextView) rootView.findViewById(R.id.tv_left)).setText(Builder.mLeftWord);
            ((TextView) rootView.findViewById(R.id.tv_right)).setTextColor(Builder.mRightColor);
            ((TextView) rootView.findViewById(R.id.tv_left)).setTextColor(Builder.mLeftColor);
        } else if (IType == Builder.ITYPE_LIST_WITH_BOTTM_BUTTON) {//列表
            // The bottom button only closes the sheet; no builder listener is attached to it.
            rootView.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The adapter reads mList directly, so rows set before the view existed appear once
            // the list is bound.
            mAdapter = new ListAdapter();
            ((ListView) rootView.findViewById(R.id.listview)).setAdapter(mAdapter);
        }
        // Cancel settings go to this sheet's dialog, skipped when it has none.
        if (getDialog() != null) {
            // These flags come from static fields, so they hold whatever the last builder left.
            getDialog().setCanceledOnTouchOutside(Builder.mIsCanceledOnTouchOutside);
            getDialog().setCancelable(Builder.mIsCanceledonKeyBack);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Returning true consumes the back key when back-cancelling is off. Any other
                    // key, or back while it is on, falls through to normal handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {//如果不是back键正常相应
                        if (Builder.mIsCanceledonKeyBack == false)
                            return true;
                    }
                    return false;
                }
            });
        }
    }

    /***
     * 提供列表
     */
    public void setListData(List<T> mlist) {
        // mlist must be non-null. Its items are copied, so later changes to the caller's list
        // reach the sheet only through another setListData call.
        mList.clear();
        mList.addAll(mlist);
        // mAdapter is null until a list-type view is created, and no notify is needed before then.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The latest created sheet is dismissed and removed only when this sheet's own dialog is
        // showing.
        if (mFragment != null)
            if (getDialog() != null)
                if (getDialog().isShowing()) {
                    mFragment.dismiss();
                    manager.beginTransaction().remove(mFragment).commit();
                }
        // A sheet whose dialog is already showing returns here, so it is not added to the manager
        // twice.
        if (getDialog() != null)
            if (getDialog().isShowing())
                return;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show run after the activity has saved its state, though
        // this add may be lost on restore.
        ft.commitAllowingStateLoss();
        ft.show(this);
    }

    @Override
    public void onDestroyView() {
        // The dialog of a kept sheet closes on a configuration change; that must not remove the
        // sheet, whose new dialog shows next.
        if (getDialog() != null)
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids the IllegalStateException a normal dismiss throws after
        // onSaveInstanceState.
        super.dismissAllowingStateLoss();
    }

    /**
     * 构造者
     */
    public static class Builder<T> {
        public static final int ITYPE_NOR_WITH_TWO_BUTTOM = 1;//有两个按钮
        public static final int ITYPE_LIST_WITH_BOTTM_BUTTON = 2;//带有列表
        public static final int ITYPE_NOR = 3;//仅仅只有一个按钮
        public static final int ITYPE_NOR_WITH_TITLE = 4;//仅仅带有一个标题
        /**
         * Value 0 is also the default of mCurrentIType, so a builder with no setIType call makes
         * the titled two-button sheet.
         */
        public static final int ITYPE_WITH_TITLE_CONTECT = 0;//带有标题和内容，两个按钮
        private Context mContext;
        private int mCurrentIType = 0;
        /**
         * From here on the fields are static. Every builder writes to the same storage, and
         * initView reads it when a sheet's view is created, not when create() runs. Example: two
         * builders set different tip words and both sheets are then shown; both display the second
         * word.
         */
        public static CharSequence mTitleWord;
        public static CharSequence mTipWord;
        public static int mGravity = Gravity.CENTER;
        public static CharSequence mLeftWord = "取消";
        public static int mLeftColor = Color.parseColor("#007DFF");
        public static CharSequence mRightWord = "确定";
        public static int mRightColor = Color.parseColor("#007DFF");
        public static View.OnClickListener mLeftListener;
        public static View.OnClickListener mRightListener;
        public static boolean mIsCanceledOnTouchOutside = true;
        public static boolean mIsCanceledonKeyBack = true;
        /**
         * Set only by the listener constructor and never cleared, so a later builder made with the
         * plain constructor keeps the earlier listener.
         */
        private static OnOptionsSelectListener optionsSelectListener;

        /**
         * Resets the cancel flags, colors, button words and gravity to their defaults. Title, tip,
         * click listeners and the selection listener keep their previous values.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
            this.mLeftColor = Color.parseColor("#007DFF");
            this.mRightColor = Color.parseColor("#007DFF");
            this.mLeftWord = "取消";
            this.mRightWord = "确定";
            this.mGravity = Gravity.CENTER;
        }

        /**
         * Resets only the two cancel flags. Words, colors, gravity, title, tip and click listeners
         * carry over from earlier builders.
         */
        public Builder(Context context, OnOptionsSelectListener listener) {
            this.optionsSelectListener = listener;
            this.mContext = context;
            this.mIsCanceledOnTouchOutside = true;
            this.mIsCanceledonKeyBack = true;
        }

        /**
         * This is the only per-builder setting; it reaches the fragment through the constructor.
         */
        public Builder setIType(@IType int iType) {
            mCurrentIType = iType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public Builder setTitleWord(CharSequence tipWord) {
            mTitleWord = tipWord;
            return this;
        }

        public Builder setTipGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            mLeftColor = leftColor;
            return this;
        }

        public Builder setRightColor(int rightColorr) {
            mRightColor = rightColorr;
            return this;
        }

        public Builder setLeftWord(CharSequence tipWord) {
            mLeftWord = tipWord;
            return this;
        }

        public Builder setRightWord(CharSequence tipWord) {
            mRightWord = tipWord;
            return this;
        }

        /**
         * The value is unboxed on assignment, so a null Boolean throws NullPointerException.
         */
        public Builder setCanceledOnTouchOutside(Boolean isCanceledOnTouchOutside) {
            mIsCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * Also read by the back-key listener, which consumes the back key when this is false.
         */
        public Builder setCanceledonKeyBack(Boolean isCanceledonKeyBack) {
            mIsCanceledonKeyBack = isCanceledonKeyBack;
            return this;
        }

        /**
         * Types 3 and 4 use only the left listener, on tv_ok. A null listener leaves its button
         * without a click handler.
         */
        public Builder setClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
            mLeftListener = leftListener;
            mRightListener = rightListener;
            return this;
        }

        /**
         * Replaces the static latest-sheet reference. The sheet's texts are read later, when its
         * view is created.
         */
        public BottomSheetFragment create() {
            return BottomSheetFragment.newInstance(this);
        }

        /**
         * With source retention, lint checks the allowed values on setIType calls; nothing is
         * checked at run time.
         */
        @IntDef({ITYPE_WITH_TITLE_CONTECT, ITYPE_NOR_WITH_TWO_BUTTOM, ITYPE_LIST_WITH_BOTTM_BUTTON, ITYPE_NOR, ITYPE_NOR_WITH_TITLE})
        @Retention(RetentionPolicy.SOURCE)
        public @interface IType {
        }
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // mList is initialised at construction, so this returns its size.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, and BaseAdapter's default of no stable ids is kept.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final T data = getItem(position);
            ViewHolder holder;
            // A recycled row reuses the ViewHolder in its tag instead of searching the views
            // again.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                convertView = mInflater.inflate(R.layout.fragment_bottom_sheet_list_item, viewGroup,
                        false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Items that don't implement IBottomSheetViewData leave the text unchanged, so a
            // recycled row keeps its old text.
            if (data instanceof IBottomSheetViewData) {
                holder.textView.setText(((IBottomSheetViewData) data).getBottomSheetViewText());
            }
            // Set on every bind so a recycled row reports its current position and this sheet.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is static, so taps go to the one set by the last builder made
                    // with the listener constructor.
                    if (Builder.optionsSelectListener != null)
                        Builder.optionsSelectListener.onOptionsSelect(position, BottomSheetFragment.this);
                }
            });
            return convertView;
        }
    }

    /**
     * options1 receives the tapped row's position, and fragment is the sheet whose row was tapped.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, BottomSheetFragment fragment);
    }

    /***
     * listview优化使用
     */
    private static class ViewHolder {
        /**
         * Row text view, found once when the row is inflated.
         */
        TextView textView;
    }
}
