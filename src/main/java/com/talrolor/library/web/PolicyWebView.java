/*
 * An activity that shows a web page whose address comes from the "url" extra. The back key and the
 * back icon step back through the WebView history before closing. A get_detail call makes the
 * handler start another instance of this activity on the given address, while openUrl passes an
 * address to an outside viewer. The nested clients send tel: links to the dialer, cancel loads on
 * certificate errors, and update the progress bar and the title.
 */
package com.talrolor.library.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrolor.library.web.base.BaseJsWebView;

/**
 * 通用WebView,只需要传入url就可以在WebView加载此地址
 **/
public class PolicyWebView extends BaseJsWebView {

    /**
     * A Handler built with no arguments is bound to the looper of the thread that creates the
     * activity, so startActivity runs there whatever thread get_detail is called on. Only msg.obj
     * is read, and String.valueOf turns a null message into the text "null".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent i = new Intent(PolicyWebView.this, PolicyWebView.class);
            i.putExtra("url", String.valueOf(msg.obj));
            startActivity(i);
        }
    };

    @Override
    public void initView() {
        super.initView();
        url = getIntent().getStringExtra("url");

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级

        webView.loadUrl(url);
    }

    @Override
    public void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // On the first page the view is blanked before finish, and false is then returned
                // so the key also gets default handling.
                webView.loadUrl("about:blank");
                finish();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setTitle(String tvTitle) {
        super.setTitle(tvTitle);
        // Sets the back icon to follow the same history-first rule as the back key, but it does
        // not blank the page.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: addresses go to an outside ACTION_VIEW handler and every other address loads in
            // this same view; returning true tells the WebView that the load was handled here.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);

            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书无效时不继续加载
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        //获取网页加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar == null) {
                return;
            }
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This method sets isError only to true and never clears it, so once an error title
            // has been seen, later titles are not shown.
            if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                isError = true;
            }
            if (!TextUtils.isEmpty(title) && !title.contains("http") && !isError) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    public void openUrl(String url) {
        super.openUrl(url);
        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_VIEW);
        // After the base handling, the address goes to whichever app handles ACTION_VIEW for it.
        mIntent.setData(Uri.parse(url));
        startActivity(mIntent);
    }

    @Override
    public void get_detail(String message) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 0;
        handler.sendMessage(msg);
    }
}
