/*
 * Shows a bottom-anchored dialog with a grid of share targets and passes the chosen target to
 * Share. A Builder collects the activity, share content, listeners, a nine-slot visibility mask
 * and a URL-suffix flag, and build() copies them into the fragment. When the view is created, the
 * window is styled and ShareAdapter fills the grid from the mask. A tap reads the entry's share
 * type, notifies the item listener, can append the type to the target URL, calls Share and then
 * dismisses. Every dismissal goes through dismissAllowingStateLoss.
 */
package com.belrario.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.common.R;
import com.belrario.entity.ShareTo;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareViewFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Optional; when it is null, the per-click notification is skipped.
     */
    private OnItemShareClickListener mOnItemShareClickListener;

    private View rootView;
    private ShareAdapter mShareAdapter;

    private static final int REQUEST_CODE_FORWARD_PERSON = 1;

    /**
     * When true, each click appends "/" and the share type to the ShareInfo target URL before
     * sharing.
     */
    private boolean isAddShareSource = false;

    /**
     * Visibility mask handed to ShareAdapter; entry i shows the i-th built-in target.
     */
    private boolean[] isShow;

    private Activity mAttachActivity;
    private ShareInfo mShareInfo;
    private Context mContext;

    /**
     * Receives results from Share; the Builder supplies a no-op default, so it is non-null unless
     * a caller sets null.
     */
    private OnShareListener mOnShareListener;

    public ShareViewFragment() {
    }

    /**
     * Copies every builder setting except context. The lint suppression is needed because
     * fragments are expected to have only a no-argument constructor, and a fragment recreated
     * through that constructor gets none of these values.
     */
    @SuppressLint("ValidFragment")
    public ShareViewFragment(Builder builder) {
        this();
        mAttachActivity = builder.mAttachActivity;
        mShareInfo = builder.mShareInfo;
        mOnItemShareClickListener = builder.mOnItemShareClickListener;
        mOnShareListener = builder.mOnShareListener;
        isShow = builder.isShow;
        isAddShareSource = builder.isAddShareSource;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the dialog's content is set, or the window feature request is
        // rejected.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Removing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // being inset by the theme.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is full width, as tall as its content and pinned to the bottom, and it uses
        // the share dialog's enter and exit animation style.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.ShareViewDialogAnimation;
        window.setAttributes(lp);
        // A default ColorDrawable is transparent, so it replaces the theme's dialog background and
        // only the inflated layout shows.
        window.setBackgroundDrawable(new ColorDrawable());
        rootView = inflater.inflate(R.layout.share_view_fragment, container, false);
        initView();
        return rootView;
    }


    /**
     * Builds the adapter from isShow and wires the grid and the outer layout; this runs once per
     * onCreateView.
     */
    private void initView() {
        GridView mGvShare = (GridView) rootView.findViewById(R.id.gv_share);
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        mShareAdapter = new ShareAdapter(isShow);
        mGvShare.setAdapter(mShareAdapter);
        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts only visible entries, so the type is read from the ShareTo and
                // not from the built-in arrays. With the default mask, position 3 is built-in
                // index 6, type 6.
                ShareTo model = mShareAdapter.getData().get(position);
                int shareType = model.getShareType();
                // The listener hears the type before the URL is changed or Share is called.
                if (mOnItemShareClickListener != null) {
                    mOnItemShareClickListener.onItemClick(shareType);
                }
                // Example: with type 6, a target URL u becomes u/6; ShareInfo is changed in place.
                if (isAddShareSource)
                    mShareInfo.setTargetUrl(String.format(Locale.getDefault(), "%s/" + shareType, mShareInfo.getTargetUrl()));
                Share.getInstance().share(mAttachActivity, shareType, mShareInfo, mOnShareListener);
                // The dialog closes as soon as the Share call returns.
                dismiss();
            }
        });
        RelativeLayout bg = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        // Tapping the layout around the grid closes the dialog, and the outside-touch and back-key
        // cancellation set below also close it.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Dismisses a dialog that is already showing, then adds this fragment under its simple class
     * name. commitAllowingStateLoss lets the add go through even after the host has saved its
     * state.
     */
    public void show(FragmentManager manager) {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (getDialog() == null || !getDialog().isShowing()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, ShareViewFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    /**
     * Every dismissal, including the one after a click, uses the variant that tolerates state
     * loss, so it does not throw after onSaveInstanceState.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Interface definition for a callback to be invoked when a
     * share item has been clicked.
     */
    public interface OnItemShareClickListener {

        /**
         * Callback method to be invoked when a share item has
         * been clicked.
         *
         * @param shareType The share type of the clicked item.
         */
        void onItemClick(int shareType);
    }

    /**
     * Grid adapter over the built-in share targets that isShow enables, kept in built-in order.
     */
    public class ShareAdapter extends BaseAdapter {
        List<ShareTo> shareTos = new ArrayList<>();
        /**
         * Names, icons and types below are parallel arrays of nine entries; index i describes one
         * target.
         */
        private String[] shareNames = {"乐聊", "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "短信", "复制链接", "二维码"};
        private int[] shareIcons = {
                R.mipmap.share_to_chat_icon,
                R.mipmap.share_to_wx_friend_icon,
                R.mipmap.share_to_wx_circle_icon,
                R.mipmap.share_to_qq_friend_icon,
                R.mipmap.share_to_qzone_icon,
                R.mipmap.share_to_weibo_icon,
                R.mipmap.share_to_mail_icon,
                R.mipmap.share_to_copy_url,
                R.mipmap.share_to_rectangle
        };
        /**
         * Built-in index 0 maps to type 8, indexes 1 to 7 map to types 1 to 7, and index 8 maps to
         * type 9.
         */
        private int[] shareType = {8, 1, 2, 3, 4, 5, 6, 7, 9};
        private boolean[] isShow;

        public ShareAdapter(boolean[] isShow) {
            this.isShow = isShow;
            shareTos = initData();
        }

        public List<ShareTo> getData() {
            return shareTos;
        }

        /**
         * Adds entry i only where isShow[i] is true, and a null mask gives an empty list and an
         * empty grid. The default mask enables indexes 1, 2, 3, 6 and 7, so the grid has five
         * cells.
         */
        private List<ShareTo> initData() {
            List<ShareTo> shareTos = new ArrayList<>();
            for (int i = 0; isShow != null && i < isShow.length; i++) {
                if (isShow[i])
                    shareTos.add(new ShareTo(shareNames[i],shareIcons[i],shareType[i]));
            }
            return shareTos;
        }

        @Override
        public int getCount() {
            return shareTos.size();
        }

        @Override
        public Object getItem(int position) {
            return shareTos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell when the grid offers one and inflates the share module's item
         * layout only when it does not.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.belrario.mobile.share.R.layout.item_pop_share, parent, false);
            }

            ShareTo mShareTo = shareTos.get(position);
            TextView tvShare = (TextView) convertView.findViewById(com.belrario.mobile.share.R.id.tv_share);
            tvShare.setText(mShareTo.getName());
            ImageView ivShare = (ImageView) convertView.findViewById(com.belrario.mobile.share.R.id.iv_share);
            ivShare.setImageResource(mShareTo.getIcon());
            return convertView;
        }
    }

    private void sendSMS(ShareInfo shareInfo) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) &&
                shareInfo.getSummary().contains(shareInfo.getTargetUrl()))
            intent.putExtra("sms_body", shareInfo.getSummary());
        else
            intent.putExtra("sms_body", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
        mAttachActivity.startActivity(intent);
    }

    private void copy(ShareInfo shareInfo) {
        try {
            ClipboardManager myClipboard = (ClipboardManager) mAttachActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", shareInfo.getTargetUrl());
            myClipboard.setPrimaryClip(myClip);
            mOnShareListener.onComplete(7, "");
            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            mOnShareListener.onError(7, "");
            Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the dialog's settings; build() copies all of them except context into a new
     * ShareViewFragment.
     */
    public static class Builder {
        private Activity mAttachActivity;
        private ShareInfo mShareInfo;
        private Context context;
        private ShareViewFragment.OnItemShareClickListener mOnItemShareClickListener;
        private boolean isAddShareSource = false;
        /**
         * The default mask enables built-in indexes 1, 2, 3, 6 and 7; a replacement mask is read
         * by index against the nine built-in entries.
         */
        private boolean[] isShow = {false,true,true,true,false,false,true,true,false};
        /**
         * No-op default, so the fragment has a non-null listener to pass to Share when the caller
         * sets none.
         */
        private OnShareListener mOnShareListener = new OnShareListener() {
            @Override
            public void onComplete(int type, @Nullable String tag) {

            }

            @Override
            public void onError(int type, @Nullable String tag) {

            }

            @Override
            public void onCancel(int type, @Nullable String tag) {

            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        public ShareViewFragment build() {
            return new ShareViewFragment(this);
        }

        public Builder setmAttachActivity(Activity mAttachActivity) {
            this.mAttachActivity = mAttachActivity;
            return this;
        }

        /**
         * Needed before any click: the click handler passes it to Share and, when isAddShareSource
         * is true, reads and rewrites its target URL.
         */
        public Builder setmShareInfo(ShareInfo mShareInfo) {
            this.mShareInfo = mShareInfo;
            return this;
        }

        public Builder setmOnItemShareClickListener(ShareViewFragment.OnItemShareClickListener mOnItemShareClickListener) {
            this.mOnItemShareClickListener = mOnItemShareClickListener;
            return this;
        }

        public Builder setmOnShareListener(OnShareListener mOnShareListener) {
            this.mOnShareListener = mOnShareListener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Turns on the per-type URL suffix that the click handler adds.
         */
        public Builder setIsAddShareSource(boolean isAddShareSource) {
            this.isAddShareSource = isAddShareSource;
            return this;
        }

        /**
         * Stored as given; ShareAdapter reads it when the dialog's view is created.
         */
        public Builder setIsShow(boolean[] isShow) {
            this.isShow = isShow;
            return this;
        }
    }
}
