/*
 * Shows the points rules as a row of radio buttons above a WebView: initData asks the presenter
 * for the rules, getPointRule builds one button per rule with the list index as its id, and
 * checking a button loads that rule's URL. Because the button id doubles as the index into
 * ruleBeans, the buttons and the list must stay in the same order. Loading and failure states come
 * from the base class's LoadSir helpers, and a failed request shows the failed page instead of a
 * toast. WebVideoChromeClient drives the progress bar while a page loads.
 */
package com.talrolor.point.ui.explain;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.PointRuleBean;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.List;

public class PointExplainActivity extends BaseFrameActivity<PointExplainPresenter, PointExplainModel> implements PointExplainContract.View {
    RadioGroup radioGroup;
    WebView webView;
    ProgressBar pb;
    /**
     * Reloads the WebView whenever a message arrives; it is used for the delayed refresh after
     * switching rules.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.reload();
        }
    };
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Stays true until the first rule is checked, so the automatic check after loading skips the
     * delayed reload.
     */
    boolean isFirst = true;
    /**
     * Set in getPointRule and read by the radio listener, which relies on the button ids matching
     * indexes in this list.
     */
    List<PointRuleBean> ruleBeans;
    WebVideoChromeClient webVideoChromeClient;

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_explain;
    }

    @Override
    public void initView() {
        radioGroup = findViewById(R.id.radioGroup);
        webView = findViewById(R.id.webView);
        pb = findViewById(R.id.pb);

        initWebView();
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));

    }

    void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The cache mode is chosen once, during setup, so losing the connection later does not
        // switch the view to cache-only.
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); //无网络时只读取缓存
        }
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);  //支持缩放
        // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all of
        // it.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webVideoChromeClient = new WebVideoChromeClient();
        webView.setWebChromeClient(webVideoChromeClient);
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            // Returning true tells WebView the app handles the link itself; since nothing is
            // loaded here, links tapped inside a rule page do not navigate, while loadUrl calls
            // are unaffected.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public void initData() {
        // The WebView stays empty until the rules arrive in getPointRule, which builds the buttons
        // and checks the first one.
        mPresenter.getPointRule();
    }

    @Override
    public void initToolsbar() {
        setTitle("积分说明");
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // The cache is cleared before every switch so the rule page is fetched again
                // rather than served from a stored copy.
                webView.clearCache(true);
                // i is the checked button's id, which getPointRule set to the rule's index; for
                // example, the third button has id 2 and loads ruleBeans.get(2).
                webView.loadUrl(ruleBeans.get(i).getUrl());

                // Every switch after the first also queues a reload 500 ms later through handler.
                if (!isFirst) {
                    handler.sendEmptyMessageDelayed(1, 500);//延迟刷新
                }
                isFirst = false;
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * The message is dropped and the failed-load page is shown instead.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }


    @Override
    public void visible(boolean refreshAble, View view) {

    }

    @Override
    public void gone(boolean refreshAble, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void getPointRule(List<PointRuleBean> pointRuleBeans) {
        ruleBeans = pointRuleBeans;
        showLoadSuccess();
        // Each pass inflates a fresh layout only to take its RadioButton, gives it 8 dp margins on
        // all sides, and adds it to the group.
        for (int i = 0; i < pointRuleBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.ponit_item_radiobutton, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(UnitUtils.dip2px(this, 8), UnitUtils.dip2px(this, 8), UnitUtils.dip2px(this, 8), UnitUtils.dip2px(this, 8));

            RadioButton rbOne = view.findViewById(R.id.radioButton);
            rbOne.setText(pointRuleBeans.get(i).getTitle());
            // Setting the id to the index makes the ids run 0 to n-1 in list order.
            rbOne.setId(i);
            rbOne.setLayoutParams(params);

            radioGroup.addView(rbOne);
        }

        // Checking button 0 fires the listener, which loads the first rule; with an empty list no
        // page is loaded.
        if (!pointRuleBeans.isEmpty()) {
            radioGroup.check(0);
        }
    }


    /**
     * Shows the progress bar with the current value while a page loads and hides it once progress
     * reaches 100.
     */
    public class WebVideoChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pb==null){
                return ;
            }
            if (newProgress == 100) {
                pb.setVisibility(android.view.View.GONE);
            } else {
                pb.setVisibility(android.view.View.VISIBLE);
                pb.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    }


}
