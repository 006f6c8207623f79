/*
 * A dialog that cannot be dismissed with Back and shows a web page, set through the Builder,
 * inside a WebView, with a progress bar, the page title in its header and two buttons. Calling
 * show() first runs super.show(), which triggers onCreate to inflate and bind the views, and only
 * then loads the page and attaches the button listeners. Page scripts reach the app through the
 * "Android" bridge, whose calls are posted to the handler so that views are touched only on its
 * thread. The handler either opens a detail page or pushes a font size back into the page with
 * set_font.
 */
package com.talrolor.library.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.web.PolicyWebView;

public class PolicyDialog extends Dialog {

    WebView webView;
    ProgressBar pb;
    TextView tvTitle;
    TextView tvCancel;
    TextView tvSure;
    Context context;

    String url;

    /**
     * Closes the dialog. Both buttons keep this behaviour until the Builder supplies their own
     * listeners.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener onPositiveListener = onDefaultClickListener;
    private View.OnClickListener onCancelListener = onDefaultClickListener;

    private int height;

    /**
     * Set to true by the first onPageFinished call, after which later calls return early.
     */
    boolean onPageFinished = false;

    public PolicyDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_update);
        webView = findViewById(R.id.webView);
        pb = findViewById(R.id.pb);
        tvTitle = findViewById(R.id.tvTitle);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
    }

    /**
     * This must run after super.show(), because onCreate has only then bound webView and the
     * buttons, which would still be null before. Since setCancelable(false) is set, the two
     * buttons are the only way to close the dialog.
     */
    private void show(PolicyDialog dialog) {
        setCancelable(false);
        initWebView(url);
        tvCancel.setOnClickListener(onCancelListener);
        tvSure.setOnClickListener(onPositiveListener);
    }

    private void initWebView(String url) {
        WebSettings webSettings = webView.getSettings();
        // Storage and cache settings are enabled, but LOAD_NO_CACHE still makes every load fetch
        // the page from the network.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // JavaScript must be enabled for the "Android" bridge and for the set_font call that the
        // handler makes.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置webView支持缩放
        webSettings.setSupportZoom(true);
        //设置是否加载数据图像
        webSettings.setBlockNetworkImage(false);
        //混合内容采用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult result = view.getHitTestResult();
                //Hit test result,可以获取被点击的内容类型
                if (result != null) {
                    // Only taps on a plain link open a page: PolicyWebView for the app's own pages,
                    // the system's browser for another site's. Other hit types fall through and
                    // return true, so the navigation is dropped and the dialog stays on its page.
                    if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        //是a标签点击事件
                        Intent intent = new Intent(context, PolicyWebView.class);
                        // PolicyWebView reads the page address from this "url" extra. For a
                        // foreign site the intent is replaced, so the extra is dropped.
                        intent.putExtra("url", url);
                        if (AppNetConfig.isForeignWebUrl(url)) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        context.startActivity(intent);
                    }

                } else if (AppNetConfig.isForeignWebUrl(url)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    // With no hit-test result an app page loads inside this WebView instead.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView that the app has handled the navigation, so the
                // WebView does not load the address itself. The only exception is the explicit
                // loadUrl in the else branch.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (onPageFinished) {
                    return;
                }
                onPageFinished = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            //界面返回的错误处理
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            //ssl返回错误的处理，证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);

            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
        // This exposes AndroidTOJs to page scripts as window.Android. It is added before loadUrl
        // so the bridge already exists when the first page runs.
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
        webView.loadUrl(url);

    }

    /**
     * The bar is hidden at 100 and otherwise shows the current value. For example, 40 shows the
     * bar at 40 and 100 hides it.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pb == null) {
                return;
            }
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

            // A title containing "http", such as a bare address, leaves the header text unchanged.
            if (!title.contains("http")) {
                tvTitle.setText(title);
            }
        }
    }

    public int getWebHeight() {
        return height;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog. what 0
     * opens the page passed in obj, and what 1 sends the font setting to the page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent intent = new Intent(context, PolicyWebView.class);
                // A null obj becomes the text "null" when passed through String.valueOf.
                intent.putExtra("url", String.valueOf(msg.obj));
                context.startActivity(intent);
            } else if (msg.what == 1) {
                //获取字体
                int set_font = 0;
                // set_font is 4 only when the stored fontScale is exactly 1.2f. Any other stored
                // value, or no value at all, gives 0. For example, 1.0f gives 0.
                if (SPUtils.getObjectFromShare(getContext(), "fontScale") != null) {
                    float fontScale = (float) SPUtils.getObjectFromShare(getContext(), "fontScale");
                    if (fontScale == 1.2f) {
                        set_font = 4;
                    } else {
                        set_font = 0;
                    }

                }

                // With set_font 4 this runs "javascript:set_font('4')" in the page. The value
                // returned by the call is ignored.
                webView.evaluateJavascript("javascript:set_font('" + set_font + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    };

    /**
     * WebView calls these methods on its own bridge thread, not the UI thread. So they only post a
     * Message and leave all view and activity work to the handler.
     */
    class AndroidTOJs {
        @JavascriptInterface
        public void get_detail(String html) {
            Message message = new Message();
            message.obj = html;
            message.what = 0;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void get_font() {

            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }


    @Override
    public void show() {
        super.show();
        show(this);
    }


    /**
     * Creates the dialog up front and writes straight into its fields. create() returns that same
     * instance, so these settings must be made before show() reads them.
     */
    public static class Builder {

        private PolicyDialog mDialog;

        public Builder(Context context) {
            mDialog = new PolicyDialog(context);
        }

        public Builder setWeb(String url) {
            mDialog.url = url;
            return this;
        }


        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        /**
         * 隐私政策更新 dialog 取消按钮
         */
        public Builder setOnDismissListener(View.OnClickListener listener) {
            mDialog.onCancelListener = listener;
            return this;
        }


        public PolicyDialog create() {
            return mDialog;
        }
    }
}
