/*
 * Shows a series of agreement web pages one after another, and once the user has stepped through
 * all of them, posts a BUS_AGREEMENT event and closes. The agreement list and the button label
 * come from the intent. position indexes the current agreement, and setUrlData loads it, retitles
 * the toolbar and disables the button. The button is enabled when scrolling reaches the bottom,
 * when a delayed check after loading finds the content fits without scrolling, or when a load
 * error occurs. Pages whose title looks like an error show an error layout that retries on tap.
 */
package com.talrolor.bus.ui.parkbus.privacy;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusBuyTicketBean;
import com.talrolor.bus.weight.TermsWebView;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    private TermsWebView webView;
    private ProgressBar pb;
    View ll_error_view;
    RelativeLayout rl;
    TextView tvReturn;
    /**
     * Agreements to show in order, read from the serializable extra under IntentBean.WEB_URL;
     * setUrlData indexes it directly, so it must hold at least one entry.
     */
    List<ParkBusBuyTicketBean.Agreement> agreements;
    /**
     * Base label for the button, suffixed with a page counter when there is more than one
     * agreement.
     */
    String buttonStr;
    /**
     * Set by onReceivedTitle when the title looks like an error page; onPageFinished reads it and
     * resets it for each load.
     */
    private boolean isError = false;
    /**
     * Index of the agreement currently shown; each button click advances it.
     */
    int position = 0;



    @Override
    public int getLayoutId() {
        return R.layout.park_bus_activity_privacy;
    }

    @Override
    public void initView() {
        // Views are bound first because initWebView and the later setUrlData call both use webView
        // and tvReturn.
        initFindViewById();
        initToolBar();
        initIntentData();
        initWebView();
    }

    private void initFindViewById() {
        rl = findViewById(R.id.rl);
        tvReturn = findViewById(R.id.tvReturn);
        webView = findViewById(R.id.webView);
        pb = findViewById(R.id.pb);
        ll_error_view = findViewById(R.id.layoutError);
        ll_error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout retries only when a network is connected; otherwise the
                // error layout stays and a toast is shown.
                if (NetworkUtils.isConnected()) {
                    ll_error_view.setVisibility(View.GONE);
                    webView.reload();
                } else {
                    ToastUtils.showToast("请检查是否连上网络");
                }
            }
        });
        tvReturn.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
        }
    }


    @Override
    public void setListener() {
        //内容滚动到底才能点击
        webView.setOnCustomScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // canScrollVertically(1) is false when there is no more content below, so the button
            // is enabled once the reader reaches the bottom.
            if (!webView.canScrollVertically(1)) {
                tvReturn.setEnabled(true);
                tvReturn.setSelected(false);
            }
        });


        tvReturn.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Unchecked cast: the extra must hold a List of Agreement, and setUrlData relies on it
        // being present.
        agreements = (List<ParkBusBuyTicketBean.Agreement>) getIntent().getSerializableExtra(IntentBean.WEB_URL);
        buttonStr = getIntent().getStringExtra("data");
        position = 0;
        setUrlData();
    }

    void setUrlData() {
        // Each agreement starts with the button disabled and selected until scrolling, the fit
        // check or a load error enables it.
        tvReturn.setEnabled(false);
        tvReturn.setSelected(true);
        if (position == 0) {
            webView.loadUrl(agreements.get(position).getUrl());
        } else {
            webView.clearHistory();
            webView.loadUrl(agreements.get(position).getUrl());
            handler.sendEmptyMessageDelayed(1, 500);
        }
        // Title brackets 《 and 》 are stripped, e.g. 《Terms》 becomes Terms.
        setTitle(agreements.get(position).getTitle().replace("《", "").replace("》", ""));

        // With 3 agreements and position 1 the label reads buttonStr（2/3）; a single agreement
        // shows buttonStr alone.
        if (agreements.size() > 1) {
            tvReturn.setText(buttonStr + "（" + (position + 1) + "/" + agreements.size() + "）");
        } else {
            tvReturn.setText(buttonStr);
        }
    }

    /**
     * Handles the delayed messages: 1 reloads the current page, 2 rechecks whether the button may
     * be enabled. Both cases check webView for null because onBackPressed clears it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (webView != null) {
                        webView.reload();
                    }
                    break;
                case 2:
                    if (webView == null)
                        return;
                    // Content height times scale gives the rendered height. If that fits within rl
                    // there is nothing to scroll, so the button is enabled at once. E.g. content
                    // 800 at scale 1.5 is 1200, taller than a 1000 px container, so the button is
                    // disabled while more content lies below. If the view is already at the
                    // bottom, the button is left as it is.
                    if ((webView.getContentHeight() * webView.getScale()) > rl.getHeight()) {
                        if (webView.canScrollVertically(1)) {
                            tvReturn.setEnabled(false);
                            tvReturn.setSelected(true);
                        }
                    } else {
                        tvReturn.setEnabled(true);
                        tvReturn.setSelected(false);
                    }
                    break;
            }

        }
    };

    private void initIntentData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReturn:
                // Pre-increment moves to the next agreement, and reaching the size means all were
                // shown. With 2 agreements, the first click sets position 1 and loads the second;
                // the second click makes it 2, posts the event and finishes.
                if (++position == agreements.size()) {
                    EventBus.getDefault().post(new MessageEvent(EventCode.BUS_AGREEMENT));
                    finish();
                } else {
                    setUrlData();

                }
                break;
        }
    }


    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        // Images stay blocked while loading and are unblocked in onPageFinished when the page was
        // not flagged as an error.
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);//自适应
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // setTitle runs for every agreement, and each time it reattaches a navigation listener
        // that closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open through an ACTION_VIEW intent and return true. http and https links
            // are loaded in this WebView and return false. Any other scheme is also passed to
            // loadUrl and returns true.
            if (url.startsWith("tel:")) {
                // 处理拨打电话问题
                Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(dial);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return false;
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(webView, url);
            // An error flagged by the title reveals the error layout; otherwise network images are
            // allowed. The flag is then reset for the next load, the page is scrolled to the top,
            // and message 2 schedules the fit check 500 ms later.
            if (isError) {
                ll_error_view.setVisibility(View.VISIBLE);
            } else {
                webView.getSettings().setBlockNetworkImage(false);
            }
            isError = false;
            webView.setScrollY(0);
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed load enables the button, so the user can still move past a page that did
            // not load.
            tvReturn.setEnabled(true);
            tvReturn.setSelected(false);
        }
    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pb == null)
                return;
            // The progress bar is hidden at 100 and otherwise shown with the current value.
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
            // Substring checks on the page title flag error pages, e.g. a title containing 404 or
            // Error sets isError.
            if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                isError = true;
            }
        }


    }

    @Override
    public void onBackPressed() {
        // The WebView is destroyed and nulled here, which is why the handler checks webView for
        // null before using it.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        super.onBackPressed();
        finish();
    }
}
