/*
 * A fixed-ratio dialog that shows a web page in a WebView, with a title taken from the page and a
 * progress bar driven by load progress. The Builder stores the page address. show() lets Dialog
 * run onCreate to find the views, then sizes the window, makes the dialog non-cancelable,
 * configures the WebView and loads that address. Page scripts call back through an object
 * registered as "Android". Each call becomes a Handler message that either opens PolicyWebView
 * with a detail value or pushes a font size back into the page.
 */
package com.talrolor.library.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.PolicyWebView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 首页提示弹窗
 */
public class HomeTipsDialog extends Dialog {

    private TextView tvTitle;
    private ProgressBar pb;
    private WebView webView;
    /**
     * Kept for display metrics when sizing and for starting PolicyWebView.
     */
    Context context;
    String url;
    /**
     * Set once the first page finishes, so the WebView is resized only once and not on every later
     * navigation.
     */
    boolean onPageFinished = false;

    private HomeTipsDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    @Override
    public void show() {
        // super.show() must precede show(this), since it triggers onCreate, and the views would
        // otherwise still be null.
        super.show();
        show(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_tips);
        tvTitle = findViewById(R.id.tv_title);
        pb = findViewById(R.id.pb);
        webView = findViewById(R.id.webView);
    }

    private void show(HomeTipsDialog dialog) {
        int wid = context.getResources().getDisplayMetrics().widthPixels;
        float width = wid - UnitUtils.dip2px(context, 32);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ScreenUtils.getScreenWidth()- UnitUtils.dip2px(getContext(),32); // 宽度
        // The height keeps a 342:410 width-to-height ratio of the screen width minus 32 dp. For
        // example, a 1080 px screen where 32 dp is 96 px gives 984 / 342 * 410 ≈ 1179.6, truncated
        // to 1179 px.
        lp.height = (int) ((width / 342) * 410);
        dialogWindow.setAttributes(lp);

        setCancelable(false);

        // url is read only here, so Builder.setWeb must be called before show().
        initWebView(url);

    }


    private void showErrorPage() {
        FrameLayout parent = (FrameLayout) webView.getParent();
        initErrorPage();
        while (parent.getChildCount() > 1) {
            parent.removeViewAt(0);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(webView, 0, lp);
        mIsErrorPage = true;
    }

    private View mErrorView;
    boolean mIsErrorPage;

    protected void initErrorPage() {
        if (mErrorView == null) {
            mErrorView = View.inflate(getContext(), R.layout.view_custom_data_error, null);
            LinearLayout llErrorView = mErrorView.findViewById(R.id.ll_error_view);
            llErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected()) {
                        webView.reload();
                        ((Activity) getContext()).recreate();
                    } else {
                        ToastUtils.showToast("请检查是否连上网络");
                    }
                }
            });
            mErrorView.setOnClickListener(null);
        }
    }

    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages are always fetched from the network rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(false);
        // JavaScript must be on for the page to call the "Android" bridge and for set_font to run.
        settings.setJavaScriptEnabled(true);
        //允许加载http和https混合页面中的图片等被动内容，不加载http脚本(5.0以下默认允许，5.0+默认禁止)
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Every link the page follows is loaded inside this same WebView. Returning true stops the
        // default handling from also acting on it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

                if (onPageFinished) {
                    return;
                }


                // Resizes the WebView to full width and to the same 342:410 height as the window.
                // The cast needs the WebView's parent in dialog_home_tips to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                float webHeight = (context.getResources().getDisplayMetrics().widthPixels - UnitUtils.dip2px(context, 32)) / 342.0F * 410.0F;
                lp.height = (int) (webHeight);
                webView.setLayoutParams(lp);

                onPageFinished = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");

        webView.loadUrl(url);
    }

    /**
     * True only when both addresses have the same scheme and host, compared ignoring case, and the
     * same port. An http and an https address on one host do not match. A host with an explicit
     * port 443 does not match one without a port, because Uri reports an absent port as -1. A null
     * on either side gives false.
     */
    private boolean isSameOrigin(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri a = Uri.parse(url);
        Uri b = Uri.parse(target);
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Returns without updating when the progress bar was not found in the layout.
            if (pb == null) {
                return;
            }
            // At 100 the bar is hidden. Any lower value shows it again with that value, so a new
            // navigation brings it back.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles containing "http" are skipped, so an address reported as the title is not
            // shown and the previous title stays.
            if (!title.contains("http")) {
                tvTitle.setText(title);
            }

        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * built the dialog. WebView calls the bridge methods on a background thread, and they post
     * here so view and Activity work runs on that Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 opens PolicyWebView with msg.obj as its "url" extra, only while a page of the
            // dialog's own origin is shown; what 2 replies to the page with a font size.
            if (msg.what == 1 && isSameOrigin(webView.getUrl())) {
                Intent intent = new Intent(context, PolicyWebView.class);
                intent.putExtra("url", String.valueOf(msg.obj));
                context.startActivity(intent);
            } else if (msg.what == 2) {
                // Sends 4 only when the stored fontScale is exactly 1.2f. With no stored value, or
                // any other value, the page gets 2.
                int fontScale = 2;
                if (SPUtils.getObjectFromShare(getContext(), "fontScale") != null && 1.2f == (float) SPUtils.getObjectFromShare(getContext(), "fontScale")) {
                    fontScale = 4;
                }

                //js里的方法
                String call = "javascript:set_font('" + fontScale + "')";
                // The value returned by set_font is not used.
                webView.evaluateJavascript(call, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }
    };

    /**
     * Registered as "Android" in initWebView, so page scripts call Android.get_detail(...) and
     * Android.get_font(). Each call only queues a message on handler.
     */
    class AndroidTOJs {

        /**
         * 协议详情
         */
        @JavascriptInterface
        public void get_detail(String detail) {
            Message message = new Message();
            message.obj = detail;
            message.what = 1;
            handler.sendMessage(message);
        }

        /**
         * 获取当前字体大小
         *
         */
        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    public static class Builder {
        private HomeTipsDialog mDialog;

        public Builder(Context context) {
            mDialog = new HomeTipsDialog(context);
        }

        /**
         * Stored only; nothing is loaded until show() passes it to initWebView.
         */
        public Builder setWeb(String url) {
            mDialog.url = url;
            return this;
        }


        public HomeTipsDialog create() {
            return mDialog;
        }
    }
}
