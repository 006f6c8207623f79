/*
 * Shows a web page, from the URL in the "data" intent extra, above two buttons that open
 * AddInviteActivity and InviteListActivity with this screen's property id and title. The "type"
 * extra picks the title, hides the add button unless it is 2, and is forwarded to the list. The
 * page's get_font call on the "Android" JavaScript object posts to the main-thread handler, which
 * answers by calling the page's set_font. WebVideoChromeClient shows full-screen video in mLayout.
 * The back key and the toolbar arrow both go through finishActivity, which leaves full screen
 * first, then steps back in web history, then finishes.
 */
package com.talrolor.invitecar.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talrolor.invitecar.R;
import com.talrolor.invitecar.ui.add.AddInviteActivity;
import com.talrolor.invitecar.ui.list.InviteListActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.blankj.utilcode.util.NetworkUtils;

public class InstructionsActivity extends BaseFrameActivity<InstructionsPresenter, InstructionsModel> implements InstructionsContract.View {
    private WebView webView;
    private LinearLayout mNewVehiclesToPark, mViewInvitationRecords;
    /**
     * Holds the full-screen video view; finishActivity treats a non-empty layout as full screen
     * being on.
     */
    FrameLayout mLayout;
    /**
     * Non-null only while a full-screen view is shown; onShowCustomView uses it to refuse a second
     * one.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * data keeps the URL loaded in initData; propertyId comes from the "id" extra and is passed to
     * both next screens.
     */
    String data, propertyId;
    /**
     * Read in initToolsbar, with 2 as the default when the extra is missing; onClick forwards it
     * only to the records screen.
     */
    int type;


    /**
     * Both buttons get the property id and this screen's "title" extra; only the records screen
     * also gets type.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Bundle bundle = new Bundle();
        bundle.putString("id", propertyId);
        bundle.putString("title", getIntent().getStringExtra("title"));
        if (id == R.id.new_vehicles_to_park) {
            IntentUtils.showIntent(this, AddInviteActivity.class, bundle);
        } else if (id == R.id.view_invitation_records) {
            bundle.putInt("type", type);
            IntentUtils.showIntent(this, InviteListActivity.class, bundle);
        }
    }

    @Override
    public void gone(boolean isShowProgressBar, View contentView) {

    }

    @Override
    public void visible(boolean isShowProgressBar, View contentView) {

    }

    @Override
    public void inVisible(View contentView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitecar_instruction;
    }

    @Override
    public void initView() {
        mNewVehiclesToPark = findViewById(R.id.new_vehicles_to_park);
        mViewInvitationRecords = findViewById(R.id.view_invitation_records);
        webView = findViewById(R.id.webView);
        mLayout = findViewById(R.id.fl_video);

        initWebView();
    }

    /**
     * Must run after initView has found webView and mLayout; initData then loads the page into the
     * configured view.
     */
    void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置WebView支持App Cache
        webSettings.setAppCacheEnabled(true);
        // 设置WebView支持DOM storage
        webSettings.setDomStorageEnabled(true);
        // 设置WebView支持数据库
        webSettings.setDatabaseEnabled(true);
        // The mode is chosen once here: when offline at setup, only cached copies load, and a
        // later reconnection does not switch it back.
        if (NetworkUtils.isConnected()) {   //根据网络情况设置缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
//支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //自适应布局显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
//缩放操作
        webSettings.setSupportZoom(true); //支持缩放
//其他操作
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //https页面中只加载http图片等被动内容，不加载http脚本

        // Kept in a field because finishActivity calls onHideCustomView on it directly to leave
        // full screen.
        webVideoChromeClient = new WebVideoChromeClient();
        webView.setWebChromeClient(webVideoChromeClient);
        //设置Web视图

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true stops the default
                // handling, so each step adds to the history that finishActivity walks back
                // through.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                //url  即为要下载的地址  mimetype文件类型

                Uri uri = Uri.parse(url);
                // Downloads are not fetched here; the URL is handed to whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        //注册供JS调用的接口
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
    }

    /**
     * 供JS调用的接口
     */
    public class AndroidTOJs extends Object {

        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void get_font() {
            // Methods marked @JavascriptInterface run on a WebView thread rather than the main
            // thread, and evaluateJavascript has to be called on the main thread, so the work is
            // passed to handler.
            Message message = new Message();
            message.what = 1;
            // 发送消息通知主线程设置网页字体
            handler.sendMessage(message);
        }

    }

    WebVideoChromeClient webVideoChromeClient;


    @Override
    public void initData() {
        propertyId = getIntent().getStringExtra("id");
        webView.loadUrl(data = getIntent().getStringExtra("data"));
    }

    @Override
    public void initToolsbar() {
        type = getIntent().getIntExtra("type", 2);
        // Type 2 keeps both buttons; any other value shows the other title and hides the
        // add-vehicle button, leaving only the records button.
        if (type == 2) {
            setTitle("邀约车辆入园");
        } else {
            setTitle("访客邀约");
            findViewById(R.id.new_vehicles_to_park).setVisibility(View.GONE);
        }
        // The toolbar arrow behaves like the back key rather than closing the screen at once.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void setListener() {
        mNewVehiclesToPark.setOnClickListener(this);
        mViewInvitationRecords.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always taken over by finishActivity, so one press leaves full screen or
        // goes back one page before the screen itself closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回函数
     */
    void finishActivity() {
        // 1. 如果没有自定义视图
        if (mLayout.getChildCount() == 0) {
            // Example: after following two links from the first page, two presses walk back to
            // that page and the third press closes the screen.
            if (webView.canGoBack()) { //2. 如果WebView可以返回,WebView就返回上一步
                webView.goBack();
            } else {
                finish();
            }
        } else {//如果自定义试图存在，就执行退出全屏并隐藏自定义视图
            // While a video is full screen, the press only leaves full screen and web history is
            // untouched.
            webVideoChromeClient.onHideCustomView();
        }
    }

    /**
     * Moves the page's full-screen view into mLayout on top of everything and back out again,
     * switching the status bar to black while it shows and to white after.
     */
    public class WebVideoChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second full-screen request while one is shown is turned down by telling its
            // callback that it is already hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;
            mLayout.addView(mCustomView);
            mLayout.setVisibility(View.VISIBLE);
            mLayout.bringToFront();

            StatusBarUtil.setColor(InstructionsActivity.this, getResources().getColor(R.color.black));
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // With no view shown, a repeated hide does nothing here.
            if (mCustomView == null)
                return;

            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);
            mCustomView = null;
            mLayout.setVisibility(View.GONE);
            // Any exception from the callback is ignored so that the status bar color is still
            // restored below.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }


            //显示bar
            StatusBarUtil.setColor(InstructionsActivity.this, getResources().getColor(R.color.white));

        }
    }

    /**
     * A Handler built without a Looper uses the looper of the thread creating it; this field is
     * set while the activity is constructed, on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 接到通知后读取字体设置
            int fontSize = 0;
            // Only a stored fontScale of exactly 1.2f gives 4; a missing value or any other scale
            // gives 0. Example: 1.2f sends set_font('4'), and 1.0f sends set_font('0').
            if (SPUtils.getObjectFromShare(InstructionsActivity.this, "fontScale") != null) {
                if ((float) SPUtils.getObjectFromShare(InstructionsActivity.this, "fontScale") == 1.2f) {
                    fontSize = 4;
                }
            }

            // 调用网页的JS方法设置字体
            webView.evaluateJavascript("javascript:set_font('" + fontSize + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    };

    @Override
    public void invitecarInstruction(String beanTitle) {

    }
}
