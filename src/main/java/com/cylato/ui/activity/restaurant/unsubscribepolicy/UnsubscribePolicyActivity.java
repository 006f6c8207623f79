/*
 * Displays an HTML string from the CONTEXT intent extra in a WebView, under a title taken from the
 * TITLE extra. initView configures the WebView before loading content, and the title bar's left
 * button closes the screen.
 */
package com.cylato.ui.activity.restaurant.unsubscribepolicy;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;

/**
 * @描述:<p>  退订政策 </p>
 */
public class UnsubscribePolicyActivity extends BaseFrameActivity {

    @BindView(R.id.context)
    WebView mWebView;

    @Override
    public void initView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript, file access and zoom controls are turned on, and text is shown one step
        // smaller, all before any content loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Loads the extra as HTML data rather than fetching a URL; with a null base URL, relative
        // links in the markup have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, getIntent().getStringExtra(IntentBean.CONTEXT), "text/html", "utf-8", null);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle(getIntent().getStringExtra(IntentBean.TITLE));
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unsubscrib_epolicy;
    }

}
