/*
 * Shows a web page in a WebView. initView sets up the WebView and loads the URL from the
 * IntentBean.WEB_URL extra. initToolsbar sets the bar's title from the IntentBean.TITLE extra and
 * ends the activity when the left button is pressed.
 */
package com.cylato.ui.activity.webview;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;

public class WebViewActivity extends BaseFrameActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript runs in the loaded page, while the next three settings switch off file access
        // and access from file URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some plain-HTTP content, such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A plain WebChromeClient gives the page the WebView's default handling of JavaScript
        // dialogs.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(getIntent().getStringExtra(IntentBean.WEB_URL));


    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle(getIntent().getStringExtra(IntentBean.TITLE));
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
