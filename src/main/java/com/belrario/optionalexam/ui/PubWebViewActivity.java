/*
 * Shows a web page inside the app under a header bar. The "title" extra becomes the header text,
 * the "url" extra is loaded into a WebView with JavaScript turned on, and the back image closes
 * the screen. onCreate calls findViewById, then initView, then initListener, since the later two
 * use the views the first looks up.
 */
package com.belrario.optionalexam.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseActivity;

/**
 * 名称：公共网页（标题 title，地址 url）
 */
public class PubWebViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_webview);
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initView() {
        tv_title.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        //页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
