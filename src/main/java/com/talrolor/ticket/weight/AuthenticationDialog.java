/*
 * Shows a web page inside a dialog with a progress bar, a page title, a confirm button and an
 * optional cancel button. The dialog is set up through Builder, which writes the url, listeners
 * and cancel-button settings into its fields before show() is called. show() first lets the
 * framework run onCreate to find the views, then configures the WebView and the buttons and loads
 * the url. Page scripts can call two bridge methods exposed as "Android". These post messages to a
 * Handler, which answers by calling the page functions set_areaid or set_font. On the first
 * finished load, the WebView's height is recorded for getWebHeight and the WebView is then fixed
 * at 200dp.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.blankj.utilcode.util.NetworkUtils;

public class AuthenticationDialog extends Dialog {


    private WebView webView;
    private TextView mSure;
    private TextView tvCancel;
    private TextView tvTitle;
    private String url;
    /**
     * Height of the WebView when the first page finished loading, taken before it is resized; it
     * stays 0 until then.
     */
    private int height;

    private ProgressBar pb;

    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    /**
     * Unless Builder replaces it, the confirm button closes the dialog just as the cancel button
     * does.
     */
    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    /**
     * Guard that lets only the first onPageFinished record the height and resize the WebView;
     * later loads from links or redirects leave the layout alone.
     */
    boolean onPageFinished = false;

    /**
     * Private, so instances come only from Builder.
     */
    private AuthenticationDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_dialog_auth);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        mSure = findViewById(R.id.sure);
        tvCancel = findViewById(R.id.cancel);
        pb = findViewById(R.id.pb);
    }

    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which assigns the
        // views that show(dialog) uses; with the order reversed those fields would still be null.
        super.show();
        show(AuthenticationDialog.this);
    }

    /**
     * Label for the cancel button; when null or empty, the label from the layout is kept.
     */
    String text;

    /**
     * Defaults to 0, which equals View.VISIBLE, so the cancel button is shown unless Builder sets
     * GONE or INVISIBLE.
     */
    int visibility;

    private void show(AuthenticationDialog dialog) {
        // The back key no longer closes the dialog, so it closes only through the buttons, and
        // through the confirm button only if its listener closes it.
        setCancelable(false);
        // Runs on every show(), so settings are reapplied and the url is loaded again each time
        // the dialog is shown.
        initWebView(url);
        // The cancel button always calls cancel(); Builder can change its text and visibility but
        // not its action.
        tvCancel.setOnClickListener(onDefaultClickListener);
        mSure.setOnClickListener(onPositiveListener);
        tvCancel.setVisibility(visibility);
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setText(text);
        }
    }

    private View mErrorView;

    /**
     * 展示错误页面
     */
    private void showErrorPage() {

        // Casts the WebView's parent to FrameLayout, then keeps only the last child and puts the
        // WebView back at index 0 filling the parent.
        FrameLayout frameLayout = (FrameLayout) webView.getParent();
        initErrorPage();
        // 移除其他
        while (frameLayout.getChildCount() > 1) {
            frameLayout.removeViewAt(0);
        }
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(webView, 0, layoutParams);
        mIsErrorPage = true;
    }

    boolean mIsErrorPage;

    protected void initErrorPage() {
        // The error view is inflated once and reused on later calls.
        if (mErrorView == null) {
            mErrorView = View.inflate(getContext(), com.talrolor.library.R.layout.view_custom_data_error, null);
            ((LinearLayout) mErrorView.findViewById(com.talrolor.library.R.id.ll_error_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry runs only while a network is connected: it reloads the page and then
                    // recreates the host, which requires the dialog's context to be an Activity;
                    // otherwise a toast asks the user to check the network.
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

    /**
     * 加载Web
     */
    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        //开启Application Cache的功能
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Every load goes to the network and ignores cached content, even though app cache, DOM
        // storage and database storage are enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不加载缓存内容
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        // Lets an https page load some http subresources instead of blocking all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            //重写页面跳转 防止用系统或第三方浏览器打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each navigated url here and returning true keeps navigation inside this
                // WebView rather than handing it to another browser.
                webView.loadUrl(url);
                return true;
            }

            //首次加载完成时记录高度，并把WebView高度固定为200dp
            @Override
            public void onPageFinished(WebView view, String url) {

                if (onPageFinished) {
                    return;
                }

                // Read before the resize below, so getWebHeight reports the height laid out for
                // the first page, not the fixed 200dp.
                height = view.getHeight();

                // The cast requires the WebView's parent in ticket_dialog_auth to be a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = UnitUtils.dipToPx(getContext(), 200);
                webView.setLayoutParams(layoutParams);

                onPageFinished = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            //错误跳转方法
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error is shown as a toast of the error object's string form; nothing else in
                // the dialog changes.
                ToastUtils.showToast("error=" + error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });


        webView.setWebChromeClient(new MyWebChromeClient());
        //定义好 被web调用的本地方法
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
        //加载url
        webView.loadUrl(url);
    }

    /**
     * 自定义web view
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pb == null)
                return;
            // At 100 the bar is hidden; any lower value shows it again and updates it, so a later
            // navigation brings the bar back.
            if (newProgress == 100) {
                //进度完成，隐藏进度条
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
        }

        // 获取标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //标题中不含http时才显示
            if (!title.contains("http")) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * 定义外部接口，让JavaScript可以调用
     */
    class AndroidTOJs {
        /**
         * H5请求区域id
         */
        @JavascriptInterface
        public void getAreaId() {
            // Bridge calls arrive off the main thread, and evaluateJavascript must run on the UI
            // thread. The Handler, bound to the thread that built the dialog, does the work there
            // instead; what 0 means area id and what 1 means font.
            handler.sendEmptyMessage(0);
        }

        /**
         * H5请求字体大小
         */
        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }


    }

    /**
     * 使用handler发送消息，来执行H5调用的方法
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setAreaId(AppNetConfig.AREA_ID);
                    break;
                case 1:
                    // The page gets 2 by default and 4 only when the stored "fontScale" is exactly
                    // 1.2f; for example, 1.0f or a missing value both give 2.
                    int fontSize = 2;
                    if (SPUtils.getObjectFromShare(getContext(), "fontScale") != null &&
                            (float) SPUtils.getObjectFromShare(getContext(), "fontScale") == 1.2f) {
                        fontSize = 4;
                    }
                    // The size is passed to the page's set_font as a quoted string; the value the
                    // page returns is ignored.
                    webView.evaluateJavascript("javascript:set_font('" + fontSize + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    break;
            }
        }
    };

    /**
     * 调用js的方法
     */
    @JavascriptInterface
    void setAreaId(String content) {
        // The area id is placed between single quotes as the argument to the page's set_areaid;
        // the returned value is ignored.
        webView.evaluateJavascript("javascript:set_areaid('" + content + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Returns 0 until the first page has finished loading.
     */
    public int getWebHeight() {
        return height;
    }

    /**
     * Each Builder creates its dialog in the constructor, and every setter writes straight into
     * that dialog. create() returns the same instance every time, so settings made after create()
     * still take effect if they come before show().
     */
    public static class Builder {

        private AuthenticationDialog mDialog;

        public Builder(Context context) {
            mDialog = new AuthenticationDialog(context);
        }

        public Builder setWeb(String web) {
            mDialog.url = web;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        /**
         * 取消按钮可见性
         */
        public Builder setCancelButtonVisibility(int visibility) {
            mDialog.visibility = visibility;
            return this;
        }


        public Builder setCancelButtonText(String txt) {
            mDialog.text = txt;
            return this;
        }


        //增加消失监听事件
        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            // Set directly on the dialog, so it fires on both cancel and dismiss.
            mDialog.setOnDismissListener(dismissListener);
            return this;
        }

        public AuthenticationDialog create() {
            return mDialog;
        }
    }
}
