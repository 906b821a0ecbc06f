/*
 * Loads the bundled asset agreement.html into a WebView and shows a progress bar while the page
 * loads. The same page loads for every "type" extra; only the title depends on it. Type 2 gives
 * 服务协议, and any other value gives 用户协议, including a missing extra, which defaults to 1.
 */
package com.qualatra.ora.view.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * Shows the agreement page shipped with the app. Type 1 (login and registration) is the user
 * agreement, type 2 (settings) the service agreement. Shares the web page layout of
 * OpinionActivity.
 */
public class FAQActivity extends BaseActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomTitleView customTitleView = findViewById(R.id.custom_title);
        int type = getIntent().getIntExtra("type", 1);
        customTitleView.setTitleText(type == 2 ? "服务协议" : "用户协议");
        customTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBar.setMax(100);
        mWebView = findViewById(R.id.webview);
        // A plain WebViewClient makes links opened from the page load inside this WebView instead
        // of going to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100, matching setMax(100). The bar hides at 100 and
                // shows again if a later load reports less.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_opinion;
    }
}
