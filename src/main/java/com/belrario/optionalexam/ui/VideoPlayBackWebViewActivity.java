/*
 * Hosts a web page that plays back a recorded video and connects it to native screens, sharing and
 * course comments. The page URL arrives in the launching intent, and initView then sets up the
 * WebView with a same-host link policy, a fullscreen video handler and a script bridge. EventBus
 * events drive most actions afterwards: opening a lecturer, going back, sharing, checking the
 * network before playback, and showing a comment box that posts to the server. The activity
 * registers with EventBus in initView and unregisters in onDestroy, so events are handled only
 * between those two calls.
 */
package com.belrario.optionalexam.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrario.base.BaseActivity;
import com.belrario.dialog.ShareViewFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.ShareConfig;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.home.activity.LecturerActivity;
import com.belrario.optionalexam.ui.home.event.CurriculumCommentEvent;
import com.belrario.optionalexam.ui.home.event.WebViewEvent;
import com.belrario.optionalexam.ui.home.utils.InJavaScript;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CacheUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.KeyBoardUtil;
import com.belrario.utils.utils.PictureUtils;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import info.hoang8f.widget.FButton;

import java.io.File;
import java.util.HashMap;

/**
 * 视频回放
 */

public class VideoPlayBackWebViewActivity extends BaseActivity {

    private WebView webView;
    /**
     * Stays null until a CurriculumCommentEvent builds the comment box, and is replaced each time
     * the box is rebuilt.
     */
    private EditText etContent;
    /**
     * Either a full URL or a value that initWebView passes to CurriculumDetailsUtil to build one.
     */
    private String webUrl = "";
    /**
     * Host of the page first loaded; shouldOverrideUrlLoading compares every clicked link against
     * it.
     */
    private String mHost;
    private RelativeLayout rlNodata;
    private ImageView ivCheck;

    private FrameLayout mFrameLayout;
    protected FrameLayout bottomContainer;

    private InsideWebChromeClient mInsideWebChromeClient;


    /**
     * Inflated again on every CurriculumCommentEvent; the send and dismiss handlers work on the
     * latest instance.
     */
    private View mCurriculumCommentView;

    @Override
    protected int getLayoutId() {
        return R.layout.webview_video_play;
    }

    @Override
    public void initData() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        // Registers the onEvent methods below; onDestroy unregisters this same instance.
        EventBus.getDefault().register(this);
        webView = (WebView) findViewById(R.id.webview);
        rlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        ivCheck = (ImageView) findViewById(R.id.iv_left);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before initWebView, which reads webUrl to decide what to load.
        getIntentData();
        initWebView();

        // Configures the sharing library that ShareViewFragment uses when a share event arrives.
        Share.getInstance().init(
                new ShareConfig.Builder(this)
                        .setAppId("YOUR_QQ_APP_ID")
                        .setWeiboAppKey("YOUR_WEIBO_APP_KEY")
                        .setWeixinAppId("YOUR_WEIXIN_APP_ID")
                        .setWeiboRedirectURL("https://www.homesite.example")
                        .setJjsOaAppId(MyApplication.JJR_APP_ID)
                        .build());
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Leaves webUrl as read from the extra; if the intent has no "url" extra, getStringExtra
     * returns null.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("url");
        }
    }


    /**
     * Sets up the settings, clients and script bridge before loading, so the first page already
     * runs with them in place.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initWebView() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);
        // The second setCacheMode call replaces the first, so pages load with LOAD_DEFAULT.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mInsideWebChromeClient = new InsideWebChromeClient();

        InsideWebViewClient mInsideWebViewClient = new InsideWebViewClient();

        // Page scripts can call the InJavaScript singleton under the name injs.
        webView.addJavascriptInterface(InJavaScript.getInstance(), "injs");
        webView.setWebChromeClient(mInsideWebChromeClient);
        webView.setWebViewClient(mInsideWebViewClient);
        // A full URL is loaded as it is; any other value is turned into a course details URL. In
        // both branches mHost comes from the URL that is actually loaded.
        if (CommonUtils.isUrl(webUrl)) {
            mHost = Uri.parse(webUrl).getHost();
            webView.loadUrl(webUrl);
        }else {
            String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(mContext,webUrl);
            mHost = Uri.parse(url).getHost();
            webView.loadUrl(url);
        }

    }


    /**
     * Keeps navigation on the starting host inside this WebView and sends links to any other host
     * to the system.
     */
    private class InsideWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never handles a link by itself. Host matching
         * ignores case: if mHost is "a.b" and the link's host is "A.B", the link loads here. A
         * link with no host, such as a scheme-only URI, goes to the external branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host != null && host.equalsIgnoreCase(mHost)) {
                view.loadUrl(url);
                return true;
            }
            // If no app can handle the link, startActivity throws; the exception is printed and
            // the click does nothing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Called on older platform levels for failed loads; any error there swaps the page for the
         * no-data view.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorPage();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from images, scripts or other subresources are ignored; only a failed main
            // document shows the error view.
            if (request.isForMainFrame()) {
                showErrorPage();
            }
        }

    }

    /**
     * Moves the page's fullscreen video view into mFrameLayout and restores the WebView when
     * fullscreen ends. mCustomView is non-null only while a fullscreen view is shown.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;


        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is shown is refused right away through its own
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);
            // Fullscreen video is shown in landscape; onHideCustomView switches back to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            webView.setVisibility(View.VISIBLE);
            // The WebView becomes visible again even when no custom view is held, so a hide
            // without a show still restores the page.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            // Tells the WebView that the fullscreen view has been removed, then clears the field
            // so a later show is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

    /**
     * Hides the WebView behind the no-data layout; nothing in this class hides that layout again.
     */
    private void showErrorPage() {
        rlNodata.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * The back key is always consumed here; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // After going back in history the page is asked to refresh itself through its
                    // backAndFreshen script function.
                    webView.loadUrl("javascript:backAndFreshen()");
                } else {
                    // With no history left the page is told through goBackByAndroid, and then the
                    // activity finishes.
                    webView.loadUrl("javascript:goBackByAndroid()");
                    finish();
                }
                break;

            default:
                flag = super.onKeyUp(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Type 7 opens the lecturer screen, 4 goes back or closes, 5 shares, and 6 plays the video
     * after a network check. Other types are ignored. The WebView calls run inside runOnUiThread,
     * because they must run on the UI thread.
     */
    public void onEvent(WebViewEvent event) {
        switch (event.getType()) {
            case 7://跳转老师详情
                Intent inLecturer = new Intent(mContext, LecturerActivity.class);
                inLecturer.putExtra("lecturerId", event.getId());
                startActivity(inLecturer);
                break;
            case 4://返回上一页或关闭
                // Unlike the back key, this path calls goBack without asking the page to refresh.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                webView.loadUrl("javascript:goBackByAndroid()");
                                finish();
                            }
                        }
                    }
                });
                break;
            case 5://分享
                // Only the first of the nine share options is switched on. Each share result shows
                // its own toast.
                new ShareViewFragment.Builder(this).setmAttachActivity(this).setmShareInfo(getShareInfo(event)).setIsShow(new boolean[]{true, false, false, false, false, false, false, false, false}).setmOnShareListener(new OnShareListener() {
                    @Override
                    public void onComplete(int i, @Nullable String s) {
                        Toast.makeText(mContext, "分享完成", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int i, @Nullable String s) {
                        Toast.makeText(mContext, "分享错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(int i, @Nullable String s) {
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }


                }).build().show(getSupportFragmentManager());
                break;
            case 6://判断网络后播放
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On Wi-Fi the video starts at once; on any other connection the user
                        // confirms first through showNetWorkDialog.
                        if (CommonUtil.isWifi(mContext)) {
                            webView.loadUrl("javascript:videoPlay()");
                        } else {
                            showNetWorkDialog();
                        }
                    }
                });
                break;
        }
    }


    /**
     * Fills a ShareInfo from the event's image, URL, title and content, plus the app name and
     * launcher icon.
     */
    private ShareInfo getShareInfo(WebViewEvent event) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        //文件名
        String imgPath = CacheUtil.getSDPath(mContext.getApplicationContext()) + "/ssk_icon.png";
        File localImg = new File(imgPath);//如果不存在，则复制一份本地资源
        // The launcher icon is saved to the cache path only once; later shares reuse the saved
        // file.
        if (!localImg.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            PictureUtils.saveBitmap(bitmap, imgPath, Bitmap.CompressFormat.PNG);
        }
        // Checked again because saving may not create the file; the local image is set only if the
        // file now exists.
        if (new File(imgPath).exists()) {
            shareInfo.setLocalImageUrl(imgPath);//或者设置本地分享资源路径
        }
        shareInfo.setResource(R.mipmap.ic_launcher);
        shareInfo.setImageUrl(event.getImage());
        shareInfo.setSite("https://www.homesite.example/");
        shareInfo.setTargetUrl(event.getUrl());
        shareInfo.setTitle(event.getTitle());
        shareInfo.setSummary(event.getContent());
        return shareInfo;
    }

    /**
     * Confirming calls the page's videoPlay script function, the same call the Wi-Fi branch makes
     * directly. Cancelling starts no playback.
     */
    public void showNetWorkDialog() {
        IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);
        alertDialog.setShowMsg(false);
        alertDialog.builder().setTitle("\n非Wi-Fi环境下会消耗一定流量确定播放吗？\n").setMsg("").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:videoPlay()");
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * Null events are ignored; otherwise the comment box is built for the given course, category
     * and chapter.
     */
    public void onEvent(CurriculumCommentEvent event) {
        if (event != null) {
            setCurriculumCommentView(event.getCourseId(), event.getCategoryId(), event.getChapterId());
        }
    }

    /**
     * The comment box is built on the UI thread. Ids are captured as final so the send button
     * posts them later.
     */
    private void setCurriculumCommentView(final String courseId, final String categoryId, final String chapterId) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the container first keeps a single comment box, even when events
                    // repeat.
                    bottomContainer.removeAllViews();
                    mCurriculumCommentView = LayoutInflater.from(mContext).inflate(R.layout.view_curriculum_comment, null);
                    LinearLayout llMask = (LinearLayout) mCurriculumCommentView.findViewById(R.id.ll_mask);
                    llMask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyBoardUtil.closeKeybord(etContent, mContext);
                            mCurriculumCommentView.setVisibility(View.GONE);
                        }
                    });
                    etContent = (EditText) mCurriculumCommentView.findViewById(R.id.et_content);
                    etContent.setLongClickable(false);
                    FButton btnSend = (FButton) mCurriculumCommentView.findViewById(R.id.bt_send);
                    ImageView ivArrow = (ImageView) mCurriculumCommentView.findViewById(R.id.iv_arrow);
                    ivArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyBoardUtil.closeKeybord(etContent, mContext);
                            mCurriculumCommentView.setVisibility(View.GONE);
                        }
                    });
                    btnSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Text is trimmed first. An empty result asks for content, and fewer
                            // than 20 characters is refused: a trimmed length of 19 shows the
                            // length message, 20 sends.
                            if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
                                ToastUtils.showMessage("请填写内容", mContext);
                            } else if (etContent.getText().toString().trim().length() < 20) {
                                ToastUtils.showMessage("评论内容不能小于20字", mContext);
                            } else {
                                doCurriculumComment(courseId, categoryId, chapterId);
                            }
                        }
                    });
                    bottomContainer.addView(mCurriculumCommentView);
                    etContent.setFocusable(true);
                    etContent.setFocusableInTouchMode(true);
                    // Focus is requested here so the delayed keyboard opening below has a focused
                    // field to target.
                    etContent.requestFocus();

                }
            });
            // Keyboard opening waits 100 ms so the box added in runOnUiThread is in place and
            // etContent is set before the keyboard targets it.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtil.openKeybord(etContent, mContext);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * With no connection only a message is shown and no request is made. Otherwise the comment
     * text is read from etContent when the request is built.
     */
    private void doCurriculumComment(String courseId, String categoryId, String chapterId) {
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
        } else {
            // The progress dialog opened here is closed by both the error and the response
            // callback.
            showDialog(mContext);
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            params.put("courseId", courseId);
            params.put("categoryId", categoryId);
            params.put("chapterId", chapterId);
            params.put("commentText", etContent.getText().toString().trim());
            // The service code, the comment code and the version constant pick the server action;
            // params carry the employee number, the ids and the trimmed text.
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.homesite.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.CURRICULUM_COMMENT_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://coa.homesite.example/aicp/mainremote", params) {

                @Override
                public void _onError(String msg) {
                    disMissDialog();
                    ToastUtils.showMessage(msg, mContext);
                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        disMissDialog();
                        // On success the input is cleared and the page reloads through pageReload
                        // so the new comment appears. The box is hidden 100 ms later.
                        if (response.isSuccess()) {
                            ToastUtils.showMessage("评论成功", mContext);
                            etContent.setText("");
                            webView.loadUrl("javascript:pageReload()");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    KeyBoardUtil.closeKeybord(etContent, mContext);
                                    mCurriculumCommentView.setVisibility(View.GONE);
                                }
                            }, 100);
                        } else {
                            if (mContext != null) {
                                // Shows the server's error message, or a generic load failure text
                                // when that message is empty.
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * The WebView is blanked, emptied and destroyed before EventBus unregisters, so later events
     * do not reach this activity.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
