/*
 * Hosts a WebView page and runs a two-way bridge between it and native code. An AndroidToJs object
 * built with this fragment is exposed to page scripts under the name "Android". The JsListener
 * methods here mostly wrap their request in a Message for the handler, which updates views or
 * calls a named page function such as set_token or set_font through evaluateJavascript. The
 * lifecycle order matters: onCreate builds the presenter and model and registers on EventBus,
 * initView finds the views and configures the WebView, onResume turns JavaScript on, and onDestroy
 * tears all of this down. Subclasses fill in the empty hooks such as openUrl, shareWXMini,
 * onPageStar and onProgressChangedFinish.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.base.mvpframe.base.BaseModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe Js交互
 */
public class BaseJsWebViewFragment<P extends BasePresenter, M extends BaseModel> extends BaseFrameFragment implements JsListener {


    /**
     * Filled in onCreate from TUtil.getT with indexes 0 and 1, and either may stay null; the
     * presenter is detached in onDestroy only when it is non-null.
     */
    public P mPresenter;
    public M mModel;

    //WebView无法加载可能出现的情况：检查是否包含对应权限、是否混合内容策略非阻止
    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Each code below is a Message.what value with exactly one case in handleMessage; the public
     * codes can also be sent by subclasses.
     */
    private static final int BUTTON_SHOW = 1;//显示x
    private static final int BUTTON_HIDE = 2;//隐藏x
    public static final int PUSH_TOKEN = 3;//登录凭证
    public static final int PUSH_USER_INFO = 4;//用户信息

    public static final int BACK = 5;

    private static final int SET_TITLE = 6;
    public static final int SHARE = 7;
    public static final int OPEN_URL = 8;//在外部打开链接
    public static final int AUDIO_CHANGE = 9;//有声状态改变
    public static final int FONT_SIZE = 10;//字体大小
    public static final int AREA_NO = 11;
    public static final int APP_VERSION = 12;

    public TextView tvTitle;
    public ImageView ivBack, ivClose;
    View layoutError;
    public String url;
    /**
     * onReceivedError sets isError and onPageFinished reads and clears it, so isSuccess is true
     * only after a load finishes with no error reported since the previous finish.
     */
    public boolean isError = false;
    public boolean isSuccess = false;
    public RelativeLayout rlTop;
    /**
     * Read once in onCreate and compared in Event to tell whether a later login switched to a
     * different user.
     */
    String userId;//创建页面时登录用户的ID
    UserInfoEntity userInfoEntity;
    public WebSettings webSettings;

    /**
     * Created with no Looper argument, so messages run on the thread that built the fragment,
     * which is normally the main thread that views and evaluateJavascript need.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BUTTON_SHOW:
                    if (ivClose != null) {
                        ivClose.setVisibility(View.VISIBLE);
                    }
                    break;
                case BUTTON_HIDE:
                    if (ivClose != null) {
                        ivClose.setVisibility(View.GONE);
                    }
                    break;
                case PUSH_TOKEN://推送登录凭证
                    // Reads the current user again on every push so the token follows the latest
                    // login, and falls back to AppNetConfig.DEFAULT_TOKEN when nobody is stored.
                    userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                    String userToken = AppNetConfig.DEFAULT_TOKEN;
                    if (userInfoEntity != null) {
                        userToken = userInfoEntity.getAuthentication_token();
                    }
                    webView.evaluateJavascript("javascript:set_token('" + userToken + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                    break;
                case BACK:
                    // Example: if the page returns "\"0\"", the string contains 0 and
                    // close_web(false) does nothing. If it returns "\"1\"", or null or empty,
                    // close_web(true) finishes the activity.
                    webView.evaluateJavascript("javascript:should_close_web()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //  value:  1表示关闭   0 表示返回，需要注意的是 value 值会包含两个双引号 ""。
                            if (!TextUtils.isEmpty(value) && value.contains("0"))
                                close_web(false);
                            else
                                close_web(true);
                        }
                    });
                    break;
                case PUSH_USER_INFO://推送用户信息
                    // Uses the entity last loaded by onCreate, PUSH_TOKEN or a login event rather
                    // than a fresh read; with none loaded, nothing is sent to the page.
                    if (userInfoEntity == null) {
                        return;
                    }
                    // Clears desc on that same object before it is serialized with Gson and passed
                    // as a single-quoted string argument.
                    userInfoEntity.setDesc("");
                    Gson gson = new Gson();
                    String json = gson.toJson(userInfoEntity);
                    webView.evaluateJavascript("javascript:set_userinfo('" + json + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                    break;
                case SET_TITLE:
                    if (tvTitle != null) {
                        // The cast needs msg.obj to be a CharSequence; set_title always puts a
                        // String there.
                        tvTitle.setText((CharSequence) msg.obj);
                    }
                    break;
                case SHARE:
                    // String.valueOf turns a null obj into the text "null" rather than throwing.
                    shareWXMini(String.valueOf(msg.obj));
                    break;
                case OPEN_URL:
                    openUrl(String.valueOf(msg.obj));
                    break;
                case AUDIO_CHANGE:
                    String state = String.valueOf(msg.obj);
                    webView.evaluateJavascript("javascript:click_audio_state('" + state + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                    break;
                case FONT_SIZE:
                    // Maps the saved fontScale to a page font level using exact float equality.
                    // For example, 1.1 gives 4 and 1.2 gives 6, while 1.15, any other value or no
                    // saved value gives 2.
                    int font_index = 2;
                    //根据保存的字体缩放比例换算H5字体等级
                    if (SPUtils.getObjectFromShare(getContext(), "fontScale") != null) {
                        // Casting an Object to float unboxes it, so the stored value must be a
                        // Float.
                        float scale = (float) SPUtils.getObjectFromShare(getContext(), "fontScale");
                        if (scale == 1.1F) {
                            font_index = 4;
                        } else if (scale == 1.2F) {
                            font_index = 6;
                        } else {
                            font_index = 2;
                        }
                    }
                    webView.evaluateJavascript("javascript:set_font('" + font_index + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                    break;
                case AREA_NO:
                    // Needs AppConfig to hold a last area, otherwise getArea_no is called on null.
                    String area_no = AppConfig.INSTANCE.getLastArea().getArea_no();
                    webView.evaluateJavascript("javascript:set_area_no('" + area_no + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                    break;
                case APP_VERSION:
                    // Produces compact JSON of the form {"sourceVersion":"<version
                    // name>","source":"android"}, which is embedded as the single-quoted argument
                    // of set_app_version.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("sourceVersion", VersionCodeUtils.getVerName(context));
                    jsonObject.addProperty("source", "android");
                    webView.evaluateJavascript("javascript:set_app_version('" + jsonObject + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.web_base_js;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so the presenter and model are ready before initView and
        // any bridge call.
        this.mPresenter = TUtil.getT(this, 0);
        this.mModel = TUtil.getT(this, 1);
        // Attaches only when the subclass also implements BaseView and both instances were
        // created.
        if (this instanceof BaseView && mPresenter != null && mModel != null) {
            this.mPresenter.attachVM(this, mModel);
        }
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            userId = userInfoEntity.getId();
        }
        // Paired with the unregister in onDestroy; without it, Event would receive no login
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        rlTop = rootView.findViewById(R.id.rlTop);
        layoutError = rootView.findViewById(R.id.layoutError);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ivClose = rootView.findViewById(R.id.ivClose);
        ivBack = rootView.findViewById(R.id.ivBack);
        webView = rootView.findViewById(R.id.webView);
        // The listener below returns true and so consumes every long press, which keeps the
        // WebView's default long-press handling from starting.
        webView.setLongClickable(true);
        progressBar = rootView.findViewById(R.id.progressBar);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Must run after webSettings and layoutError are assigned above, because the clients it
        // installs use both.
        setWebViewSetting();
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void fetchData() {

    }

    /**
     * Configures the view before any page loads and installs the bridge, the page and chrome
     * clients, and the download listener.
     */
    public void setWebViewSetting() {

        webSettings.setUseWideViewPort(true); //make the page fit the screen 屏幕适配
        webSettings.setLoadWithOverviewMode(true); //支持缩放至屏幕大小 zoomed out to fit screen
        webSettings.setAllowFileAccess(true);//开启文件访问
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//显示缩放按钮

        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式，防止乱码
        webSettings.setSupportMultipleWindows(true);//多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        // With LOAD_NO_CACHE, every load goes to the network, so content always comes back fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        //Set whether the DOM Storage APIs are enabled.
        webSettings.setDomStorageEnabled(true);
        //Set whether database storage API should be enabled.
        webSettings.setDatabaseEnabled(true);
        //Set whether the Application Caches API is enabled.
        webSettings.setAppCacheEnabled(false);

        webView.requestFocus();//(1). 使能够获取焦点,如果有视频等播放就需要requestFocus()才能播放

        // Page scripts reach the bridge object through the name "Android".
        webView.addJavascriptInterface(new AndroidToJs(this), "Android");//JS交互

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面中只加载http图片等被动内容，不加载http脚本

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while a page loads and unblocked in onPageFinished
                // only if no error occurred, so text is shown before images; after a failed load
                // they stay blocked until a later load succeeds.
                webSettings.setBlockNetworkImage(true);
                layoutError.setVisibility(View.GONE);
                onPageStar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Resizes the window for the keyboard when there is history to go back to, and
                // pans it on the first page.
                if (view.canGoBack()) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                if (!isError) {
                    isSuccess = true;
                    webSettings.setBlockNetworkImage(false);
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                }
                // Cleared after every finish so the next load starts with no error recorded.
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                isSuccess = false;
                layoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of a page whose certificate fails, and no error dialog
                // is shown.
                handler.cancel();//证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理打电话,跳转，跳转地图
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
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 处理JavaScript的alert弹出框，直接确认
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once lets the page script continue without any dialog being shown.
                result.confirm();
                return true;
            }

            /**
             * 加载进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) return;
                // At 100 the bar is hidden and the subclass hook runs; below that, the bar is
                // shown with the current value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    onProgressChangedFinish();
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(s));
                startActivity(intent);
            }
        });
    }

    /**
     * Empty hook that subclasses can override to act when progress reaches 100.
     */
    public void onProgressChangedFinish() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // JavaScript is turned on only here and not during setup, so it is on from the first
        // resume onward.
        webSettings.setJavaScriptEnabled(true);
        // 激活WebView为活跃状态，能正常执行网页的响应
        webView.onResume();
    }

    /**
     * 开始访问
     */
    public void onPageStar() {
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * The steps run in order: detach the presenter, destroy the WebView, then drop pending handler
     * messages so none reach handleMessage after webView has been set to null.
     */
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachVM();
        }
        super.onDestroy();
        webView.destroy();
        webView = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }

    //EventBus 具体方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // LOGIN_SUCCEED pushes the token again when the page was opened logged out or by the same
        // user; otherwise it finishes the activity. For example, if the page was opened by user
        // "7" and user "8" logs in, the page closes. It also closes if no user is stored after the
        // event.
        switch (messageEvent.getCode()) {
            //用户信息变化：换了用户则关闭页面，否则重新推送登录凭证
            case EventCode.LOGIN_SUCCEED:
                userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                if (TextUtils.isEmpty(userId) || (userInfoEntity != null && userId.equals(userInfoEntity.getId()))) {
                    handler.sendEmptyMessage(PUSH_TOKEN);
                } else {
                    getActivity().finish();
                }
                break;
//关闭主页以外所有界面
            case EventCode.LOGIN_CANCEL:
                // LOGIN_CANCEL closes every activity except the main one, through AppManager.
                AppManager.getAppManager().finishAllActivityWithoutMain();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // ivClose finishes the activity directly. Any other view, of which only ivBack has this
        // listener, goes through BACK so the page decides between closing and going back.
        if (view.getId() == R.id.ivClose) {
            closeActivity();
        } else {
            //返回
            handler.sendEmptyMessage(BACK);
        }
    }

    //获取用户信息
    @Override
    public void get_userinfo() {
        handler.sendEmptyMessage(PUSH_USER_INFO);
    }

    //获取登录凭证
    @Override
    public void get_token() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    //刷新登录凭证
    @Override
    public void refresh_token() {
        // Clears the stored user, so later token pushes send DEFAULT_TOKEN until a new user is
        // set.
        AppConfig.INSTANCE.setUserInfoEntity(null);
    }

    //显示/隐藏Native关闭按钮
    @Override
    public void hide_close_btn(String state) {
        // Only "0" shows the close button; null, empty or any other number hides it. Text that is
        // not a number throws NumberFormatException from parseInt.
        if (!TextUtils.isEmpty(state) && Integer.parseInt(state) == 0) {
            handler.sendEmptyMessage(BUTTON_SHOW);
        } else {
            handler.sendEmptyMessage(BUTTON_HIDE);
        }
    }

    @Override
    public void hide_scan_btn(String show) {

    }

    //订单支付
    @Override
    public void order_pay(String data) {

    }

    //新的订单支付（增加一个支付方式字段，用来区分不同支付方式该怎么传值）
    @Override
    public void order_pay_new(String data) {

    }

    //分享关联上级小程序
    @Override
    public void share_main_mini_wechat_session(String data) {
        // Hands the payload to the shareWXMini hook on the handler's thread.
        Message message = new Message();
        message.obj = data;
        message.what = SHARE;
        handler.sendMessage(message);
    }

    //在外部浏览器打开链接
    @Override
    public void openUrlUseOutBrowser(String url) {
        // Hands the URL to the openUrl hook on the handler's thread.
        Message message = new Message();
        message.obj = url;
        message.what = OPEN_URL;
        handler.sendMessage(message);
    }

    //通知店铺状态刷新

    @Override
    public void refresh_collect_state(String data) {

    }

    @Override
    public void get_font() {
        // The handler answers by calling set_font on the page with the saved font level.
        Message message = new Message();
        message.what = FONT_SIZE;
        handler.sendMessage(message);
    }

    @Override
    public void share_wechat_session(String type, String title, String desc, String imgUrl, Bitmap mBitmap) {

    }

    @Override
    public void share_wechat_session(String type, String title, String desc, String imgUrl, String mUrl) {

    }

    @Override
    public void share_sell_house_detail(String data) {

    }

    /**
     * Empty here; subclasses supply what OPEN_URL does.
     */
    public void openUrl(String url) {

    }

    /**
     * Empty here; subclasses supply what SHARE does.
     */
    public void shareWXMini(String data) {
    }

    @Override
    public void get_web_jump() {

    }

    @Override
    public void call(String phoneNumber) {
        // Delegates dialing to IntentUtils with the host activity.
        IntentUtils.callPhone(getActivity(), phoneNumber);
    }

    @Override
    public void service_click() {

    }

    @Override
    public void note_jump_app_project(String param) {

    }

    @Override
    public void set_jump_web_url(String url) {

    }

    @Override
    public void showMap(Bundle bundle) {
        // Adds a fixed um_name entry to the caller's bundle, which must not be null, then routes
        // to "/map/ali" through ARouterUtils.
        bundle.putString("um_name", "\u5802\u98df-\u70b9\u51fb");
        ARouterUtils.navigation("/map/ali", bundle);
    }

    //订单状态刷新
    @Override
    public void refresh_order_state() {
        //通知刷新订单详情
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void get_photos(int count) {

    }

    @Override
    public void get_detail(String param) {

    }

    //订单支付
    @Override
    public void get_dine_in_pay(String phone, String money, String order_number) {

    }

    @Override
    public void show_pay_result(String data) {

    }

    /**
     * Not part of JsListener; sends the given state back to the page through click_audio_state on
     * the handler's thread.
     */
    public void click_audio_state(String data) {
        Message message = new Message();
        message.obj = data;
        message.what = AUDIO_CHANGE;
        handler.sendMessage(message);
    }

    void closeActivity() {
        // Finishes the host activity, so the whole screen closes, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void close_web(boolean close) {
        // close_web(false) does nothing, which leaves the page to handle going back itself.
        if (close) {
            closeActivity();
        }
    }

    @Override
    public void close_h5() {
        // Finishes at once, without asking the page through should_close_web.
        getActivity().finish();
    }

    @Override
    public void set_title(String title) {
        // Routed through SET_TITLE so tvTitle is changed on the handler's thread.
        Message message = new Message();
        message.obj = title;
        message.what = SET_TITLE;
        handler.sendMessage(message);
    }


    @Override
    public void get_area_no() {
        // The handler answers by calling set_area_no on the page with the last saved area number.
        Message message = new Message();
        message.what = AREA_NO;
        handler.sendMessage(message);
    }

    @Override
    public void get_app_version() {
        // The handler answers by calling set_app_version on the page with the version JSON.
        Message message = new Message();
        message.what = APP_VERSION;
        handler.sendMessage(message);
    }

    /**
     * These view callbacks have empty bodies here; a subclass overrides them to show loading,
     * toasts or visibility changes.
     */
    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }
}
