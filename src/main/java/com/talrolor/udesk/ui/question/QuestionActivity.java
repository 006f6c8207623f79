/*
 * Shows help content in a WebView, in one of two modes chosen by the intent's "id" extra. With an
 * id above zero, the presenter fetches the article and getArticlesInfo renders its HTML together
 * with local CSS and JS assets. Otherwise the "data" extra is loaded as a URL, and page titles
 * replace the toolbar title. The toolbar arrow and the back key both step back through web history
 * before they close the screen. The activity registers on EventBus in initView and unregisters in
 * onDestroy, and it handles phone-call events from that bus.
 */
package com.talrolor.udesk.ui.question;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MallAddressEventMessage;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.udesk.R;
import com.talrolor.udesk.bean.ArticlesInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionActivity extends BaseFrameActivity<QuestionInfoPresenter, QuestionInfoModel> implements QuestionInfoContract.View {

    private static final String TAG = "QuestionActivity";
    private WebView webView;
    /**
     * Set in initWebView, which initView calls; getArticlesInfo changes this same object again
     * before it renders article HTML.
     */
    WebSettings settings;
    RelativeLayout rlNull;
    TextView tvError;

    /**
     * The value is -1 when the extra is missing. Above 0 it selects article mode, and below 0 it
     * lets page titles replace the toolbar title. An id of 0 loads the "data" URL but keeps the
     * toolbar title.
     */
    int articleId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; without it, Event would never receive messages.
        EventBus.getDefault().register(this);
        tvError = findViewById(R.id.tvError);
        webView = findViewById(R.id.webView);
        rlNull = findViewById(R.id.rlNull);

        initWebView();

        articleId = getIntent().getExtras().getInt("id", -1);
        // The loading-status layer is set up only in article mode, where the presenter's callbacks
        // drive showLoadSir, showLoadSuccess and showLoadFailed.
        if (articleId > 0) {
            initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
        }
    }

    @Override
    public void initData() {
        // Reads the same extra again and applies the same above-zero test that initView used.
        int id = getIntent().getExtras().getInt("id", -1);
        if (id > 0) {
            mPresenter.getArticlesInfo(id);
        } else {
            String data = getIntent().getExtras().getString("data");
            webView.loadUrl(data);
        }
    }

    @Override
    public void initToolsbar() {
        String title = getIntent().getExtras().getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            // With no title, the toolbar stays blank; in URL mode, onReceivedTitle fills it in
            // later.
            setTitle("");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the back-key handling in onKeyDown.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getArticlesInfo(ArticlesInfoBean data) {
        showLoadSuccess();
        String htmlData = data.getContent();

        // The content arrives with HTML escaped into entities. Because &amp; is replaced first, an
        // input such as "&amp;lt;" ends up as "<". None of these patterns contains regex
        // metacharacters, so replaceAll acts as a plain replace.
        htmlData = htmlData.replaceAll("&amp;", "&");
        htmlData = htmlData.replaceAll("&quot;", "\"");
        htmlData = htmlData.replaceAll("&lt;", "<");
        htmlData = htmlData.replaceAll("&gt;", ">");

        Log.e(TAG, "htmlData=" + htmlData);
        // Images were blocked in initWebView, so they are unblocked here before the HTML loads.
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String mBaseURL = "<link rel=\"stylesheet\" href=\"file:///android_asset/reset.css\" type=\"text/css\">";
        String css = "<html><header><link rel=\"stylesheet\" href=\"file:///android_asset/reset.css\" type=\"text/css\"></header><body>" + htmlData + "<script src=\"file:///android_asset/rem.js\" type=\"text/javascript\"></body></html>";
        //向webview载入css和js样式
        webView.loadDataWithBaseURL(mBaseURL, css, "text/html", "UTF-8", null);

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only URL mode (articleId below 0) takes the page title as the screen title.
            if (articleId < 0) {
                setTitle(title);
            }

            // A title containing "404" or the Chinese "page cannot open" text shows the rlNull
            // error layer with that title.
            if (title.contains("404") || title.contains("网页无法打开")) {
                rlNull.setVisibility(View.VISIBLE);
                tvError.setText(title);
            }

        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "url=" + url);
            // The URL is lowercased only for this test, so "InnerLink" also matches and wins over
            // the "map" check. URLs containing "map" are case-sensitive and open in an outside
            // VIEW activity, and this screen then closes. Any other URL loads in this WebView.
            // Returning true stops the WebView from handling the URL itself.
            if (url.toLowerCase().contains("innerlink")) {
                com.talrolor.udesk.utils.IntentUtils.urlClick(QuestionActivity.this, url);
            } else if (url.contains("map")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                QuestionActivity.this.startActivity(intent);
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Undoes the image block that initWebView sets, once each page has finished.
            view.getSettings().setBlockNetworkImage(false);

        }
    }

    private void initWebView() {
        settings = webView.getSettings();
        settings.setBlockNetworkImage(true);//在数据回调完成后手动设置为false
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        // Pinch zoom stays on through the built-in controls, but the on-screen zoom buttons are
        // hidden.
        settings.setDisplayZoomControls(false);

    }

    @Override
    public void gone(boolean showOrHide, View view) {

    }

    @Override
    public void visible(boolean showOrHide, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String msg) {
        // The presenter reports request failures through this method, so it also switches the
        // loading layer to its failed state.
        ToastUtils.showToast(msg);
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {
        // The presenter calls this before a request, and it shows the loading layer set up in
        // initView.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MallAddressEventMessage eventMessage) {
        // Only messages whose code is 0x1D act. Their text is passed to IntentUtils.callPhone as
        // the number to call.
        if (eventMessage.getCode() == 0x1D) {
            IntentUtils.callPhone(QuestionActivity.this, eventMessage.getMsg());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back one page in the WebView, or closes the screen when there is no
        // history; it is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
