/*
 * An abstract activity base that hosts a WebView page and bridges it with native code in both
 * directions. initView finds the views and calls setWebViewSetting, which configures the WebView
 * and registers an AndroidToJs object under the name "Android". It also installs clients that
 * route links, show load progress and toggle the error layout. Calls from the page arrive through
 * the JsListener methods and become Messages posted to the handler, which answers the page by
 * calling named JavaScript functions with evaluateJavascript. onCreate attaches the presenter and
 * registers with EventBus, and onDestroy undoes both, while many bridge methods are empty hooks
 * that subclasses override.
 */
package com.talrolor.library.web.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePermissionsActivity;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.utils.TUtil;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.VersionCodeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TUtil.getT(this, 0) supplies the presenter of type P in onCreate, and index 1 supplies the model
 * of type M handed to attachVM.
 */
public abstract class BaseJsWebView<P extends BasePresenter, M extends BaseModel> extends BasePermissionsActivity implements JsListener {
    public String url;
    public ImageView ivClose;
    public P mPresenter;
    public ImageView ivBack;
    View layoutError;
    public WebView webView;
    public ProgressBar progressBar;
    public WebSettings webSettings;
    public TextView tvTitle;
    //判断请求页面是否成功
    public boolean isError = false;
    public boolean isSuccess = false;
    /**
     * Refreshed from AppConfig at onCreate, on each PUSH_TOKEN message and on a login event;
     * PUSH_USER_INFO serializes whatever it holds at that moment.
     */
    UserInfoEntity userInfoEntity;
    /**
     * Captured once in onCreate, so it records who was logged in when the page opened; the login
     * event compares against it.
     */
    String userId;
    /**
     * Each constant is a distinct msg.what code that handleMessage switches on; the public ones
     * can be used by subclasses that post to the same handler.
     */
    private static final int BUTTON_SHOW = 1;
    private static final int BUTTON_HIDE = 2;
    public static final int PUSH_TOKEN = 3;
    public static final int PUSH_USER_INFO = 4;
    public static final int BACK = 5;
    public static final int SHARE = 7;
    public static final int OPEN_URL = 8;
    public static final int AUDIO_CHANGE = 9;
    public static final int FONT_SIZE = 10 ;
    private static final int SET_TITLE = 6;
    public static final int AREA_NO = 11;
    public static final int APP_VERSION = 12;

    /**
     * Created while the activity is constructed, so it runs on that thread's looper; every bridge
     * method funnels UI and WebView work through it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //显示x按钮
                case BUTTON_SHOW:
                    if (ivClose != null) ivClose.setVisibility(View.VISIBLE);
                    break;
                //隐藏x按钮
                case BUTTON_HIDE:
                    if (ivClose != null) ivClose.setVisibility(View.GONE);
                    break;
                //设置token
                case PUSH_TOKEN:
                    userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                    // With no logged-in user the page still receives a token,
                    // AppNetConfig.DEFAULT_TOKEN.
                    String token = AppNetConfig.DEFAULT_TOKEN;
                    if (userInfoEntity != null) {
                        token = userInfoEntity.getAuthentication_token();
                    }
                    // The token is inserted as a single-quoted string argument, and the result
                    // callback ignores what set_token returns.
                    webView.evaluateJavascript(
                            "javascript:set_token('" + token + "')", value -> {

                            });
                    break;
                //设置用户信息
                case PUSH_USER_INFO:
                    // When no user is known nothing is sent to the page at all.
                    if (userInfoEntity == null) return;
                    // The description is blanked on the entity before it is serialized to JSON for
                    // set_userinfo.
                    userInfoEntity.setDesc("");
                    Gson gson = new Gson();
                    String userInfoString = gson.toJson(userInfoEntity);
                    webView.evaluateJavascript(
                            "javascript:set_userinfo('" + userInfoString + "')", value -> {

                            });
                    break;
                case BACK:
                    // The page decides whether back closes the screen: a result containing "0"
                    // leads to close_web(false), which keeps the activity open, while any other
                    // result, including an empty one, leads to close_web(true) and finish.
                    webView.evaluateJavascript(
                            "javascript:should_close_web()", value -> {
                                if (!TextUtils.isEmpty(value) && value.contains("0")) {
                                    close_web(false);
                                } else {
                                    close_web(true);
                                }
                            });
                    break;
                case SET_TITLE:
                    if (tvTitle != null)
                        tvTitle.setText((CharSequence) msg.obj);
                    break;
                case OPEN_URL:
                    // String.valueOf turns a null msg.obj into the text "null" before the openUrl
                    // hook sees it.
                    String url = String.valueOf(msg.obj);
                    openUrl(url);
                    break;
                case SHARE:
                    String value = String.valueOf(msg.obj);
                    shareWXMini(value);
                    break;
                case AUDIO_CHANGE:
                    String state = String.valueOf(msg.obj);
                    webView.evaluateJavascript("javascript:click_audio_state('" + state + "')", s -> {

                    });
                    break;
                //0为正常文字大小，4为大号字体
                case FONT_SIZE:
                    // The page gets 0 unless the saved "fontScale" preference is exactly 1.2f, in
                    // which case it gets 4; for example a stored 1.0f still sends 0.
                    int size = 0;
                    if ((SPUtils.getObjectFromShare(BaseJsWebView.this,"fontScale")!=null) && ( Float)SPUtils.getObjectFromShare(BaseJsWebView.this,"fontScale") == 1.2f  ){
                        size =4;
                    }
                    webView.evaluateJavascript("javascript:set_font('" + size + "')", s -> {

                    });
                    break;
                case AREA_NO:
                    String areaNo = AppConfig.INSTANCE.getLastArea().getArea_no();
                    webView.evaluateJavascript("javascript:set_area_no('" + areaNo + "')", s -> {
                    });
                    break;
                case APP_VERSION:
                    // The JsonObject is embedded through its toString, giving text of the form
                    // {"sourceVersion":"<name>","source":"android"}.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("sourceVersion", VersionCodeUtils.getVerName(BaseJsWebView.this));
                    jsonObject.addProperty("source", "android");
                    webView.evaluateJavascript("javascript:set_app_version('" + jsonObject + "')", s -> {
                    });
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is assigned before super.onCreate, and it is attached to this view and the
        // model only when the subclass also implements BaseView.
        mPresenter = TUtil.getT(this, 0);
        if (this instanceof BaseView) {
            mPresenter.attachVM(this, TUtil.getT(this, 1));
        }
        super.onCreate(savedInstanceState);
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            userId = userInfoEntity.getId();
        }
        // Paired with the unregister at the end of onDestroy; Event receives login results while
        // this activity is alive.
        EventBus.getDefault().register(this);
    }

    /**
     * Needs webView and webSettings already set, which initView does just before calling it.
     */
    public void setWebViewSetting() {
        // Fixing text zoom at 100 keeps the page from following the system font scale; the
        // FONT_SIZE message tells the page the size separately.
        webSettings.setTextZoom(100);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //进行多窗体的控制
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webView.requestFocus();
        webSettings.setBlockNetworkImage(false);//开启图片

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Scripts in the page reach the JsListener methods through the global name "Android".
        webView.addJavascriptInterface(new AndroidToJs(this), "Android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The error layout is hidden on every new load, so a successful retry clears an
                // earlier failure.
                layoutError.setVisibility(View.GONE);
                onPageStar();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the page has history the window resizes for the keyboard; on the first page
                // it pans instead.
                if (view.canGoBack()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                isError = false;
            }

            // Marks the load as failed and shows the error layout; onPageStarted hides it again on
            // the next load.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                isSuccess = false;
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Loads with a certificate error are cancelled, so such pages do not display.
                handler.cancel();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches "tel:" anywhere in the URL, then falls through to the final return true
                // so the WebView does not load it.
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (url.contains("map") || AppNetConfig.isForeignWebUrl(url)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        //进行网页的属性配置
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //进行进度条的跟新
                if (progressBar == null) return;

                // At 100 the bar is hidden and the onProgressChangedFinish hook runs; any lower
                // value shows the bar with that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    onProgressChangedFinish();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            //当网页获取到title
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                //在js触发alert的时候一定要写上这句代码，否则第二次就不会回调onJsAlert
                result.confirm();
                // Returning true after confirming means no alert dialog is shown; the message is
                // dropped.
                return true;
            }


        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Download links are not saved here; the URL is handed to an app that can view it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // JavaScript is switched on here rather than in setWebViewSetting, so it is set again each
        // time the activity resumes.
        webSettings.setJavaScriptEnabled(true);
        webView.onResume();
    }


    @Override
    public int getLayoutId() {
        return R.layout.web_base_js;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // All views must be found and webSettings fetched before setWebViewSetting runs, since it
        // uses them directly.
        layoutError = findViewById(R.id.layoutError);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.webView);
        webView.setLongClickable(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // Consuming the long press stops the WebView's default long-press behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setWebViewSetting();
    }

    @Override
    public void initToolsbar() {
        setTitle(null);
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        // onClick treats any clicked view other than ivClose as back, so ivBack asks the page via
        // the BACK message.
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Empty hook called from onPageStarted after the error layout is hidden.
     */
    public void onPageStar() {

    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Empty hook called when progress reaches 100.
     */
    public void onProgressChangedFinish() {

    }

    @Override
    protected void onDestroy() {
        // Teardown order: detach the presenter, destroy and drop the WebView, then remove queued
        // messages so none runs against the null webView, then leave EventBus.
        if (mPresenter != null)
            mPresenter.detachVM();
        super.onDestroy();
        webView.destroy();
        webView = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread by EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            // If nobody was logged in when the page opened, any login just sends the new token to
            // the page.
            if (TextUtils.isEmpty(userId)) {
                handler.sendEmptyMessage(PUSH_TOKEN);
                return;
            } else {
                // If a different user or no user is now logged in, the page belongs to someone
                // else, so the activity finishes; the same user only gets a fresh token.
                if (TextUtils.isEmpty(userId) || userInfoEntity == null || !userId.equals(userInfoEntity.getId())) {
                    finish();
                } else {
                    handler.sendEmptyMessage(PUSH_TOKEN);
                }
            }
        } else if (event.getCode() == EventCode.LOGIN_CANCEL) {
            // Cancelling login closes every activity except the main one, including this one.
            AppManager.getAppManager().finishAllActivityWithoutMain();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            closeActivity();
        } else {
            handler.sendEmptyMessage(BACK);
        }

    }

    /**
     * Bridge methods are called by the WebView off the UI thread, so each one posts a message
     * instead of touching views or the WebView directly.
     */
    @Override
    public void get_userinfo() {
        handler.sendEmptyMessage(PUSH_USER_INFO);
    }

    @Override
    public void get_token() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    @Override
    public void refresh_token() {
        // Only clears the user held by AppConfig; the page is not told until it asks for the token
        // or user again.
        AppConfig.INSTANCE.setUserInfoEntity(null);
    }

    @Override
    public void hide_close_btn(String show) {
        // "0" shows the close button, while an empty or other numeric value hides it; a
        // non-numeric string makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(show) && Integer.parseInt(show) == 0) {
            handler.sendEmptyMessage(BUTTON_SHOW);
        } else {
            handler.sendEmptyMessage(BUTTON_HIDE);
        }
    }

    @Override
    public void share_wechat_session(String webpageUrl,String path, String title, String desc, Bitmap bitmap) {

    }

    @Override
    public void share_wechat_session(String webpageUrl,String path, String title, String desc, String imgUrl) {

    }

    @Override
    public void close_web(boolean bound) {
        if (bound) {
            closeActivity();
        }
    }

    void closeActivity() {
        finish();
    }

    @Override
    public void close_h5() {
        finish();
    }

    @Override
    public void call(String phoneNumber) {
        IntentUtils.callPhone(this, phoneNumber);
    }

    @Override
    public void service_click() {

    }

    @Override
    public void get_web_jump() {

    }

    @Override
    public void set_jump_web_url(String path) {

    }

    @Override
    public void get_dine_in_pay(String restaurant_id,String order_id,String order_detail_url) {

    }
    //app给h5添加收藏回调
    @Override
    public void refresh_collect_state(String refresh_collect_state) {

    }

    @Override
    public void get_detail(String detail) {

    }

    @Override
    public void order_pay(String json) {

    }

    @Override
    public void get_photos(int count) {

    }

    /**
     * Adds the "um_name" entry to the caller's bundle, then navigates to the "/map/ali" route with
     * it.
     */
    @Override
    public void showMap(Bundle map) {
        map.putString("um_name","堂食-点击");
        ARouterUtils.navigation("/map/ali", map);
    }

    @Override
    public void refresh_order_state() {
        // Other EventBus subscribers receive ORDER_LIST_REFRESH; this class's own Event ignores
        // that code.
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void set_title(String title) {
        Message message = new Message();
        message.obj = title;
        message.what = SET_TITLE;
        handler.sendMessage(message);
    }

    @Override
    public void share_main_mini_wechat_session(String value) {
        Message message = new Message();
        message.obj = value;
        message.what = SHARE;
        handler.sendMessage(message);
    }

    @Override
    public void openUrlUseOutBrowser(String url) {
        Message message = new Message();
        message.obj = url;
        message.what = OPEN_URL;
        handler.sendMessage(message);
    }

    /**
     * Empty hook reached through the OPEN_URL message on the handler's thread.
     */
    public void openUrl(String url) {

    }


    @Override
    public void hide_scan_btn(String show) {

    }

    @Override
    public void order_pay_new(String json) {

    }

    @Override
    public void show_pay_result(String successNum) {

    }

    /**
     * Empty hook reached through the SHARE message with the page's value.
     */
    public void shareWXMini(String share) {

    }

    /**
     * Not part of the overridden bridge; the state is sent back to the page's click_audio_state
     * function through the AUDIO_CHANGE message.
     */
    public void click_audio_state(String is_close){
        Message message = new Message();
        message.obj = is_close;
        message.what = AUDIO_CHANGE;
        handler.sendMessage(message);
    }
    @Override
    public void share_sell_house_detail(String params) {

    }
    @Override
    public void get_app_version() {
        Message message = new Message();
        message.what = APP_VERSION;
        handler.sendMessage(message);

    }
    @Override
    public void get_font(){
        Message message = new Message();
        message.what = FONT_SIZE;
        handler.sendMessage(message);
    }

    @Override
    public void get_area_no(){
        Message message = new Message();
        message.what = AREA_NO;
        handler.sendMessage(message);
    }

    @Override
    public void note_jump_app_project(String project) {

    }
}
