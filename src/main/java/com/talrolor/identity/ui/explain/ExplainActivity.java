/*
 * Loads the URL from the "body" extra into a WebView and shows an action button under it. Unless
 * the time extra is negative, the button stays disabled until a countdown ends. Pressing it opens
 * the add-friend or the update-manager screen depending on the type extra, passing the id extra
 * on. The WebView follows links inside itself, puts fullscreen video into fl_video through
 * WebVideoChromeClient, and answers the page's Android.get_font() by calling the page's set_font
 * with a value taken from the saved font scale. Back, from the key or the toolbar, first leaves
 * fullscreen video, then steps back in web history, and only then closes the activity.
 */
package com.talrolor.identity.ui.explain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.ui.add.AddFriendActivity;
import com.talrolor.identity.ui.update.UpdateManagerActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.blankj.utilcode.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class ExplainActivity extends BaseFrameActivity<ChangeIdentityPresenter, ChangeIdentityModel> implements ChangeIdentityContract.View {

    TextView button;
    private WebView webView;
    FrameLayout mLayout;
    /**
     * Holds the fullscreen video view while one is shown and is null otherwise. onShowCustomView
     * checks it to turn down a second view.
     */
    private View mCustomView;
    /**
     * The callback is stored together with mCustomView and is told in onHideCustomView that the
     * view has gone.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    WebVideoChromeClient webVideoChromeClient;
    /**
     * A value of 1 opens the add-friend screen and uses the acknowledge label. Any other value, 0
     * by default, opens the update-manager screen and uses the agree-to-transfer label.
     */
    int type;
    private ProgressBar pb;
    RelativeLayout rlVideo;
    String title,desc,propertyId;
    /**
     * The countdown length in seconds, 15 when the extra is absent. A negative value hides the ll
     * view and skips the countdown.
     */
    int time;
    /**
     * The timer is null when no countdown was started, and onDestroy checks for that.
     */
    CountDownTimer timer;

    @Override
    public void onClick(View v) {
        // Both branches forward the incoming id extra unchanged.
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("id", getIntent().getStringExtra("id"));
            IntentUtils.showIntent(this, AddFriendActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", getIntent().getStringExtra("id"));
            IntentUtils.showIntent(this, UpdateManagerActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.identity_activity_explain;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
        button = findViewById(R.id.button);
        pb = findViewById(R.id.pb);
        //全屏播放时的布局
        mLayout = findViewById(R.id.fl_video);
        rlVideo = findViewById(R.id.rlVideo);
        // Replaces this thread's StrictMode policy with one that permits every operation, so no
        // thread-policy violations are reported after this point.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void initData() {
        propertyId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        desc = getIntent().getStringExtra("body");
        time = getIntent().getIntExtra(IntentBean.TIME,15);
        if(time < 0){
            findViewById(R.id.ll).setVisibility(View.GONE);
        }else{
            // title is read in initToolsbar, so this text depends on that method having run. With
            // time 15 it shows the prompt, the title and "15s".
            button.setText("请您仔细阅读"+title+time+"s");
            button.setEnabled(false);
            button.setSelected(true);
            // Example with time 15: the timer runs 15000 ms in 1000 ms steps, and the first tick
            // gives t = 15000/1000 = 15. Later ticks truncate the remaining milliseconds, so a
            // tick with under 1000 ms left gives 0 and unlocks the button early.
            timer = new CountDownTimer(time*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long t = millisUntilFinished/1000;
                    if (t==0){
                        if (type==1){
                            button.setText("我已知晓");
                        }else {
                            button.setText("同意转让");
                        }
                        button.setEnabled(true);
                        button.setSelected(false);
                    }else {
                        button.setText("请您仔细阅读"+title+t+"s");
                    }
                }

                @Override
                public void onFinish() {
                    if (type==1){
                        button.setText("我已知晓");
                    }else {
                        button.setText("同意转让");
                    }
                    button.setEnabled(true);
                    button.setSelected(false);
                }
            }.start();
        }

        // This runs after desc is read, because the page URL comes from it.
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        //启用域存储
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        if (NetworkUtils.isConnected()) {
            //根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //把图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        // HTTPS pages load HTTP images and media, but no HTTP scripts or frames.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.loadUrl(desc);
        webVideoChromeClient = new WebVideoChromeClient();
        webView.setWebChromeClient(webVideoChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps navigation on
                // this screen. It also builds the history that finishActivity walks back through.
                webView.loadUrl(url);
                return true;
            }
        });
        // Exposes AndroidTOJs to page scripts as the Android object, whose get_font method lets
        // the page ask for the font value.
        webView.addJavascriptInterface(new AndroidTOJs(), "Android");
    }

    @Override
    public void initToolsbar() {
        title = getIntent().getStringExtra("data");
        setTitle(title);
        // The toolbar's navigation button shares finishActivity with the back key, so both leave
        // fullscreen video or web history before closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void setListener() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //调用外部浏览器打开下载文件
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        button.setOnClickListener(this);
    }

    /**
     * Tracks page load progress in pb and moves fullscreen video in and out of fl_video. The video
     * view is added to mLayout here and removed on hide, and finishActivity treats any child in
     * mLayout as fullscreen.
     */
    public class WebVideoChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (pb == null) return;

            // At 100 the bar is hidden; any lower value shows it and sets its progress, so 40
            // shows the bar at 40.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(newProgress);
            }
        }

        @Override
        //播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is shown is turned down at once by reporting
            // it hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);//此处是重点
            mCustomViewCallback = callback;
            mLayout.addView(mCustomView);
            mLayout.setVisibility(View.VISIBLE);
            // The video containers are shown and brought to the front so the video covers the
            // page. The status bar is set to black while it plays.
            rlVideo.setVisibility(View.VISIBLE);
            mLayout.bringToFront();
            StatusBarUtil.setColor(ExplainActivity.this,getResources().getColor(R.color.black));
        }

        @Override
        //视频播放退出全屏会被调用的
        public void onHideCustomView() {
            super.onHideCustomView();
            // With no fullscreen view shown there is nothing to undo, so repeated calls do
            // nothing.
            if (mCustomView == null)
                return;
            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);
            // Clearing mCustomView lets the next onShowCustomView be accepted.
            mCustomView = null;
            mLayout.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);

            // Exceptions from the callback are swallowed, so the status bar is still reset below.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception ignored) {
            }
            StatusBarUtil.setColor(ExplainActivity.this,getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消倒计时
        if (timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void manager_friend_success() {
        EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_CHANGE_MANAGER));
        ToastUtils.showToast("转让主理人成功");
        finish();
    }

    @Override
    public void manager_friend_fail(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "转让失败" : msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean isCancleable, View loadingView) {

    }

    @Override
    public void visible(boolean isCancleable, View loadingView) {

    }

    @Override
    public void inVisible(View loadingView) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to finishActivity and super is skipped, so the default back handling does
        // not run from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    void finishActivity(){
        // An empty fl_video means no fullscreen video, so web history is popped before the
        // activity finishes. Otherwise the video leaves fullscreen and this press does nothing
        // more.
        if (mLayout.getChildCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            webVideoChromeClient.onHideCustomView();
        }
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, not the UI thread. So
     * get_font only posts a message, and the handler touches the WebView.
     */
    public class AndroidTOJs {
        @JavascriptInterface
        public void get_font() {
            Message mes = new Message();
            // The handler does not check what, so any message sent to it triggers the font reply.
            mes.what = 2;
            handler.sendMessage(mes);
        }
    }

    /**
     * The handler is created during construction on the UI thread, so the no-argument Handler
     * binds to that thread's looper. handleMessage therefore runs where evaluateJavascript may be
     * called.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: a saved fontScale of exactly 1.2f sends set_font('4'); any other value, or
            // no saved value, sends set_font('0').
            int font = 0;
            if (SPUtils.getObjectFromShare(ExplainActivity.this, "fontScale") != null) {
                if (((Float) SPUtils.getObjectFromShare(ExplainActivity.this, "fontScale")) == 1.2f)
                    font  = 4;
            }
            // The script's return value reaches an empty callback and is dropped.
            webView.evaluateJavascript("javascript:set_font('" + font + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    };
}
