/*
 * Real-name verification intro screen. initData asks the presenter for an IndexBean, and the
 * authentication URL it carries is loaded into the web view. The tv_identity button stays disabled
 * until a page finishes loading. Tapping it opens HomeActivity with the bean's title and agreement
 * URL, while tvPass closes the screen. Presenter callbacks switch the loading status view:
 * showLoading shows the loading state, get_identity_url shows success and toastShort shows
 * failure.
 */
package com.talrolor.idl.ui.index;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.idl.ui.HomeActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.WebViewCustom;

public class IdentityIndexActivity extends BaseFrameActivity<IdentityIndexPresenter, IdentityIndexModel>
        implements IdentityIndexContract.View {
    WebViewCustom webViewCustom;
    ProgressBar progressBar;
    TextView tv_identity;
    IndexBean indexBean;
    boolean webIsLoading = false;
    boolean mIsInitSuccess = false;

    @Override
    public void onClick(View v) {
        // indexBean is non-null here because tv_identity is enabled only by onPageFinished, and
        // pages load only after get_identity_url has stored the bean.
        if (v.getId() == R.id.tv_identity) {
            Bundle bundle = new Bundle();
            bundle.putString("title", indexBean.getTitle());
            bundle.putString("data", indexBean.getAgreementUrl());
            IntentUtils.showIntent(this, HomeActivity.class, bundle);
        } else if (v.getId() == R.id.tvPass) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_identity_index;
    }

    @Override
    public void initView() {
        tv_identity = findViewById(R.id.tv_identity);
        webViewCustom = findViewById(R.id.webView);
        progressBar = findViewById(R.id.pb);
        // Disabled and selected until the first page finishes, when onPageFinished flips both
        // states.
        tv_identity.setEnabled(false);
        tv_identity.setSelected(true);
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
    }


    @Override
    public void initData() {
        mPresenter.get_identity_url();
    }

    @Override
    public void initToolsbar() {
        setTitle("实名认证");
        toolbar.setNavigationIcon(R.drawable.close);
    }

    @Override
    public void setListener() {
        tv_identity.setOnClickListener(this);
        findViewById(R.id.tvPass).setOnClickListener(this);

        webViewCustom.setWebChromeClient(new WebChromeClient() {//辅助 WebView 处理 JavaScript 的对话框,网站图标,网站标题等等
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//获得网页的加载进度并显示
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) {
                    return;
                }
                // At 100 the bar hides; any lower value shows it with that progress, so a value of
                // 40 displays the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });

        webViewCustom.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same web view, and returning true keeps the system
                // from handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webIsLoading = true;
                tv_identity.setEnabled(true);
                tv_identity.setSelected(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling rejects the page on any SSL error, so such a page does not load and
                // the button is not enabled by it.
                handler.cancel();
            }
        });
    }

    @Override
    public void get_identity_url(IndexBean indexBean) {
        // The status view switches to success before the URL loads, so the web content area
        // becomes visible.
        showLoadSuccess();

        this.indexBean = indexBean;
        webViewCustom.loadUrl(indexBean.getAuthenticationUrl());
    }


    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        // Also serves as the failure handler: it puts the status view into the failed state before
        // the toast, including the empty-message call the presenter makes when data is null.
        showLoadFailed();
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

}
