/*
 * Full-screen web page built in code. initView creates a WebView inside viewContent and configures
 * it, initToolsbar sets the title from the "title" extra, and initData loads the "url" extra,
 * falling back to "data". Back from the toolbar or the hardware key walks the WebView history
 * before finishing. Subclasses change caching by overriding cacheMode.
 */
package com.talrolor.library.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.talrolor.library.base.mvpframe.base.BaseActivity;

/**
 * 通用网页：extras "url" 地址、"title" 标题（为空时用网页标题）
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    protected WebView webView;
    protected String url;

    /**
     * Starts WebViewActivity itself, not a subclass; WebViewNoCacheActivity has its own copy.
     */
    public static void lunch(Context context, String url, String title, boolean flag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        webView = new WebView(this);
        viewContent.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Read from the overridable hook, so a subclass's mode applies before any page loads.
        settings.setCacheMode(cacheMode());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 电话等非网页链接交给系统
                if (!url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps the WebView from loading the scheme itself, even when
                    // no app handles it and the exception is caught.
                    return true;
                }
                // http and https links stay inside the WebView.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title replaces the toolbar text only when no "title" extra was given,
                // and a title starting with http is ignored.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mTitle.setText(title);
                }
            }
        });
    }

    protected int cacheMode() {
        return WebSettings.LOAD_DEFAULT;
    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back steps through page history first and closes the activity only when
                // none is left.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        // A missing "url" extra falls back to "data"; an empty or null result loads nothing.
        if (url == null) {
            url = getIntent().getStringExtra("data");
        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the toolbar: it goes back in history if possible and otherwise
        // falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
