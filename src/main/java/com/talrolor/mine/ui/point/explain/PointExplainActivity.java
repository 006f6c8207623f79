/*
 * Shows point rules as a row of radio buttons above a WebView: initView sets up the WebView,
 * initData asks the presenter for rules, and getPointRule builds one button per rule. Each
 * button's view id equals its rule's list index, so the checked-change listener can look the rule
 * up directly and load its URL. Checking button 0 at the end of getPointRule loads the first
 * rule's page, and page progress drives the progress bar at the top.
 */
package com.talrolor.mine.ui.point.explain;

import android.net.http.SslError;
import android.os.Build;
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

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.PointRuleBean;
import com.blankj.utilcode.util.NetworkUtils;

import java.util.List;

public class PointExplainActivity extends BaseFrameActivity<PointExplainPresenter, PointExplainModel> implements PointExplainContract.View {
    RadioGroup radioGroup;
    WebView webView;
    ProgressBar pb ;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    WebVideoChromeClient webVideoChromeClient;
    /**
     * Rules from the presenter, indexed by radio button id; null until getPointRule runs.
     */
    List<PointRuleBean> ruleBeans;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_point_explain;
    }

    @Override
    public void initView() {
        radioGroup=findViewById(R.id.radioGroup);
        webView=findViewById(R.id.webView);
        pb=findViewById(R.id.pb);

        initWebView();
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));

    }

    void initWebView() {
        android.webkit.WebSettings ws = webView.getSettings();
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        // Cache mode is picked once, from connectivity at setup: when online, pages load normally,
        // and when offline, they come only from the cache. It is not checked again if the network
        // changes later.
        if (NetworkUtils.isConnected()){
            ws.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        }else {
            ws.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ONLY);
        }

        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(true);

        // Mixed-content mode exists only from Lollipop on; on those devices, pages may not load
        // http resources over https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webVideoChromeClient=new WebVideoChromeClient();
        webView.setWebChromeClient(webVideoChromeClient);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理：证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each link inside this WebView
                // instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getPointRule();
    }

    @Override
    public void initToolsbar() {
        setTitle("积分说明");
    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtils.e(TAG,"------checkedId--------"+i);
                // The checked id is the list index set in getPointRule: the second button has id 1
                // and loads ruleBeans.get(1).
                webView.loadUrl(ruleBeans.get(i).getUrl());
            }
        });
    }

    @Override
    public void getPointRule(List<PointRuleBean> beans) {
        // ruleBeans must be assigned before check(0) below, because checking fires the listener,
        // which reads this list.
        ruleBeans=beans;
        showLoadSuccess();
        for (int i = 0; i < beans.size(); i++) {
            View view= LayoutInflater.from(this).inflate(R.layout.mine_item_radiobutton,null);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sets 8dp margins on all sides, converted to pixels for the current display density.
            params.setMargins(UnitUtils.dip2px(this,8),UnitUtils.dip2px(this,8),UnitUtils.dip2px(this,8),UnitUtils.dip2px(this,8));
            RadioButton radioButton=view.findViewById(R.id.radioButton);
            radioButton.setText(beans.get(i).getTitle());
            // Ids start at 0, matching the list positions the listener looks up.
            radioButton.setId(i);
            radioButton.setLayoutParams(params);
            radioGroup.addView(radioButton);
        }

        radioGroup.check(0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 顶部进度条效果
     */
    public class WebVideoChromeClient extends WebChromeClient {
        /**
         * Hides the bar once progress reaches 100; any lower value shows the bar at that value, so
         * a new page load makes it reappear.
         */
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
    }



    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadFailed();
    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean empty, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
