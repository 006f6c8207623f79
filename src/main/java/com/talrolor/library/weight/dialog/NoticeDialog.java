/*
 * Shows a fixed-width, non-cancelable dialog with a WebView that loads the URL given to the
 * Builder, a confirm button and a checkbox. The checkbox state is sent to SPUtils as "1" or "2"
 * under the key "notice_show_" plus AppNetConfig.AREA_ID, once when the dialog is shown and again
 * on each change. Page JavaScript calls the object registered as "Android", whose methods post
 * codes 0–2 to a Handler. The Handler calls back into the page (set_areaid, set_font) or opens a
 * detail URL in PolicyWebView. When the first page finishes, the window grows from 228dp to 410dp
 * if the WebView is taller than 60px.
 */
package com.talrolor.library.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.web.PolicyWebView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class NoticeDialog extends Dialog {
    /**
     * Used by the Handler to start PolicyWebView for detail links.
     */
    Context context;
    private TextView tvTitle;
    private CheckBox mCheckBox;
    private Button mSure;
    private WebView webView;
    private ProgressBar pb;
    private String url;
    private String mTitle;

    /**
     * WebView height in pixels, recorded when the first page finishes; it stays 0 until then.
     */
    private int height;
    private LinearLayout mParent;
    private LinearLayout bottom;
    /**
     * Makes sure the resize in onPageFinished runs only for the first finished load, not for later
     * links opened in the same WebView.
     */
    boolean onPageFinished = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talrolor_dialog_notice);
        mParent = findViewById(R.id.parent);
        bottom = findViewById(R.id.bottom);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        mCheckBox = findViewById(R.id.checkbox);
        mSure = findViewById(R.id.sure);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views are found before
        // show(mDialog) uses them.
        super.show();
        NoticeDialog mDialog = this;
        show(mDialog);

    }

    private void show(final NoticeDialog mDialog) {

        WindowManager.LayoutParams attr = getWindow().getAttributes();

        int screenWidth = ScreenUtils.getScreenWidth();
        // Width is the screen width minus 32dp; the starting height of 228dp may grow once the
        // page has loaded.
        attr.width = screenWidth - UnitUtils.dip2px(getContext(), 32);
        attr.height = UnitUtils.dipToPx(getContext(), 228);

        getWindow().setAttributes(attr);

        this.setCancelable(false);

        // Uses the url set by Builder.setWeb; the page loads only at this point, not when the
        // dialog is built.
        initWebView(url);

        mSure.setOnClickListener(onPositiveListener);
        // Records the checkbox state right away, so a value is saved even if the user never
        // touches the box.
        if (mCheckBox.isChecked()) {
            SPUtils.setObjectToSp(mDialog.getContext(), "1", "notice_show_" + AppNetConfig.AREA_ID);
        } else {
            SPUtils.setObjectToSp(mDialog.getContext(), "2", "notice_show_" + AppNetConfig.AREA_ID);
        }

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.setObjectToSp(mDialog.getContext(), "1", "notice_show_" + AppNetConfig.AREA_ID);
                } else {
                    SPUtils.setObjectToSp(mDialog.getContext(), "2", "notice_show_" + AppNetConfig.AREA_ID);
                }
            }
        });

    }

    /**
     * Private, so instances are made only through Builder; the custom_dialog style is applied
     * here.
     */
    private NoticeDialog(Context mContext) {
        super(mContext, R.style.custom_dialog);
        this.context = mContext;
    }

    /**
     * 显示错误页面
     */
    private void showErrorPage() {
        //加载错误页面
        final FrameLayout parent = (FrameLayout) webView.getParent();
        initErrorPage();
        // Removing index 0 repeatedly leaves only the last child; for example, three children take
        // two removals.
        while (parent.getChildCount() > 1) {
            parent.removeViewAt(0);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(webView, 0, params);
        mIsErrorPage = true;
    }

    boolean mIsErrorPage;

    /**
     * Inflates the error view only once and reuses it afterwards; tapping its retry row reloads
     * when a network is connected and shows a toast otherwise.
     */
    protected void initErrorPage() {
        if (mErrorView == null) {
            mErrorView = View.inflate(getContext(), R.layout.view_custom_data_error, null);
            //点击刷新
            LinearLayout ll = mErrorView.findViewById(R.id.ll_error_view);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry path casts the dialog's context to Activity and recreates it, so
                    // the context must be an Activity or the cast throws.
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
        WebSettings webSettings = webView.getSettings();
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);

        //设置是否支持缩放
        //用于设置webview放大，缩小操作，默认值是true。如果为true，它的前提是setBuiltInZoomControls(true)，
        // 如果不设缩放控件，虽然返回true，但是该属性无效；如果为false，不支持双击缩放，但支持多点缩放。
        webSettings.setSupportZoom(true);
        // 该函数用于设置是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认设置为false，
        // 设置为true的话会在网页出现缩放按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //支持多窗体
        webSettings.setSupportMultipleWindows(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Always loads from the network and skips the HTTP cache, so each show fetches the current
        // notice.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // JavaScript must be on for the page to call the "Android" interface and for the
        // evaluateJavascript calls below.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView, and returning true stops the default
                // handling.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // After the first finished load, later page finishes leave the window size as it
                // is.
                if (onPageFinished) {
                    return;
                }
                height = view.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                webView.setLayoutParams(layoutParams);

                Window attr = NoticeDialog.this.getWindow();
                WindowManager.LayoutParams lp = attr.getAttributes();

                int screenWidth = ScreenUtils.getScreenWidth();
                lp.width = screenWidth - UnitUtils.dip2px(NoticeDialog.this.getContext(), 32);
                // Only a WebView taller than 60px grows the window to 410dp; a shorter one keeps
                // the 228dp height set in show().
                if (height > 60) {
                    lp.height = UnitUtils.dipToPx(NoticeDialog.this.getContext(), 410);
                }
                attr.setAttributes(lp);
                onPageFinished = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Shows the error object's string form, for each failed resource and not only for
                // the main page.
                ToastUtils.showToast("error=" + error);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理会取消连接
                super.onReceivedSslError(view, handler, error);
            }

        });

        webView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach AndroidTOJs as window.Android; only its @JavascriptInterface methods
        // can be called.
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
        webView.loadUrl(url);
    }

    @JavascriptInterface
    void setAreaId(String areaId) {
        // Calls the page's set_areaid function with the area id inside single quotes; the callback
        // ignores the result.
        webView.evaluateJavascript("javascript:set_areaid('"+ areaId +"')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    class AndroidTOJs {
        /**
         * WebView runs these methods on its own background thread, so they only post messages and
         * let the main-thread Handler touch the WebView and start activities.
         */
        @JavascriptInterface
        public void getAreaId() {
            // Code 0 asks the Handler to send the area id back to the page.
            handler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void get_detail(String detailUrl) {
            Message message = new Message();
            message.obj = detailUrl;
            message.what = 1;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }

    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the dialog, which
     * is where handleMessage runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                setAreaId(AppNetConfig.AREA_ID);
            }else if(msg.what == 1){
                // A detail link opens only while the WebView is still on the host of the
                // configured url.
                if (!isNoticePageShown()) {
                    return;
                }
                Intent intent = new Intent(context, PolicyWebView.class);
                intent.putExtra("url", String.valueOf(msg.obj));
                context.startActivity(intent);
            }else if(msg.what == 2){
                // fontSize stays 0 when "fontScale" is not stored.
                int fontSize = 0;
                if (SPUtils.getObjectFromShare(NoticeDialog.this.getContext(), "fontScale") != null) {
                    float scale = (float) SPUtils.getObjectFromShare(NoticeDialog.this.getContext(), "fontScale");
                    // The match is exact: a stored scale of 1.2f sends 4 to set_font, and any
                    // other value, such as 1.1f, sends 0.
                    if (scale == 1.2f) {
                        fontSize = 4;
                    } else {
                        fontSize = 0;
                    }
                }
                webView.evaluateJavascript("javascript:set_font('" + fontSize + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        }
    };


    private boolean isNoticePageShown() {
        String current = webView.getUrl();
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri base = Uri.parse(url);
        String pageHost = page.getHost() == null ? null : page.getHost().toLowerCase();
        String baseHost = base.getHost() == null ? null : base.getHost().toLowerCase();
        return TextUtils.equals(pageHost, baseHost)
                && (baseHost != null || TextUtils.equals(page.getScheme(), base.getScheme()));
    }

    /**
     * 获取网页高度
     *
     * @return
     */
    public int getWebHeight() {
        // Returns 0 until the first page has finished loading.
        return height;
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // With no progress bar attached, progress updates are ignored.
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
            // A title that contains "http" is skipped, so a URL reported as the title never
            // replaces the header text.
            if (!title.contains("http")) {
                tvTitle.setText(title);
            }
        }

    }


    private View mErrorView;

    /**
     * Used for the confirm button until the Builder replaces it; cancel() closes the dialog.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener onPositiveListener = onDefaultClickListener;

    /**
     * Builder class for creating {@link NoticeDialog}
     */
    public static class Builder {
        /**
         * Holds one dialog whose fields the setters write; all of them must run before show(),
         * which reads url and the listener.
         */
        private NoticeDialog mDialog;

        public Builder(Context context) {
            mDialog = new NoticeDialog(context);
        }

        public Builder setWeb(String url) {
            mDialog.url = url;
            return this;
        }


        /**
         * set positive button method
         *
         * @param listener listener for button click
         * @return Builder
         */
        public Builder setPositiveButton( View.OnClickListener listener) {
            // A null listener leaves the confirm button with no click action instead of the
            // default cancel().
            mDialog.onPositiveListener = listener;
            return this;
        }


        /**
         * set the dismiss listener
         *
         * @param listener listener for dismiss
         * @return Builder
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        /**
         * create the custom dialog
         *
         * @return NoticeDialog
         */
        public NoticeDialog create() {
            // Returns the same instance each time; no copy is made.
            return mDialog;
        }
    }
}
