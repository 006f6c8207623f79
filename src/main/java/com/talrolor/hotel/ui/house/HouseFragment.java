/*
 * Hosts a web page in a WebView and links it to native features: the page's requests arrive
 * through the presenter's JavaScript interface as the HouseContract.View methods, and answers go
 * back to the page through presenter calls such as set_token, set_photos and pay_result. Requests
 * that touch views or the WebView are queued as message codes on the handler and carried out in
 * handleMessage. Image picking and payment start other activities, and their results return in
 * onActivityResult, which forwards them to the page. The load flags isError and isSuccess are
 * shared between the WebViewClient callbacks, and isRefresh decides whether closing posts
 * COLLECT_CHANGE. initView must bind webView and webSettings before initData loads the URL.
 */
package com.talrolor.hotel.ui.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImageGridActivity;
import com.talrolor.hotel.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.pingpp.PingppActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MVP view for the web page, with HouseWebPresenter and HouseWebModel as the presenter and model
 * types; it also receives EventBus events between initView and onDestroy.
 */
public class HouseFragment extends BaseFrameFragment<HouseWebPresenter, HouseWebModel> implements HouseContract.View {

    private ImageView ivClose, ivBack;

    private TextView toolbar_title;

    /**
     * Bound in initView and set to null by clearWebView, so code that runs after onDestroy finds
     * it null.
     */
    protected WebView webView;
    private ProgressBar progressBar;
    private WebSettings webSettings;

    private UserInfoEntity userInfoEntity;
    /**
     * Message codes for handler; each get_* or hide_close_btn call sends one, and handleMessage
     * switches on it.
     */
    private static final int BUTTON_SHOW = 1;
    private static final int BUTTON_HIDE = 2;
    private static final int PUSH_TOKEN = 3;
    private static final int PUSH_USER_INFO = 4;
    private static final int SET_JUMP_TYPE = 5;

    private static final int FILE_CHOOSER_RESULT_CODE = 200;
    /**
     * Read from the "type" argument only when a "data" URL is also passed, otherwise it stays 0; a
     * value of 1 hides the top bar, and set_web_jump sends it to the page as text.
     */
    int type;

    /**
     * Request code for the image grid, matched again in onActivityResult to accept the selected
     * images.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * isError is set by onReceivedError and cleared at the end of every onPageFinished, so a
     * failure only suppresses the success handling of the load it happened in.
     */
    private boolean isSuccess = false;
    private boolean isError = false;
    /**
     * Set by refresh_collect_state; closeActivity posts COLLECT_CHANGE only when it is true.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_house;
    }

    @Override
    public void initData() {
        String url;
        // The URL comes from the "data" argument when present, otherwise from the global H5 URL in
        // AppConfig.
        if (getArguments() != null && getArguments().getString("data") != null) {
            url = getArguments().getString("data");
            type = getArguments().getInt("type", 0);
        } else {
            url = AppConfig.INSTANCE.getH5_url();
        }
        // An empty URL shows an error toast and finishes the host activity.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("数据加载错误");
            context.finish();
        }
        // Cached for the PUSH_USER_INFO message; Event and the PUSH_TOKEN message refresh it.
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        webView.loadUrl(url);
        // Type 1 hides the top bar (rlTop), so the page shows without its title, back or close
        // buttons.
        if (type == 1) {
            rootView.findViewById(R.id.rlTop).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().register(this);
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        ivBack = (ImageView) rootView.findViewById(R.id.ivBack);
        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.setLongClickable(true);
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        toolbar_title = (TextView) rootView.findViewById(R.id.tvTitle);

        webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);
        setWebSettings();
        initLoadingStatusViewIfNeed(webView);
        // Done before any get_photos call from the page can open the picker.
        mPresenter.initImagePicker();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    void setWebSettings() {
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // At 100 the bar hides; at 0 the loading status view is shown as well; any other
                // value, such as 45, shows the bar at 45.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progress == 0) {
                        showLoadSir();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }

            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored so the toolbar keeps the last title it had.
                if (!TextUtils.isEmpty(title)) {
                    toolbar_title.setText(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while the page loads and are unblocked in
                // onPageFinished only when no error was reported.
                webSettings.setBlockNetworkImage(true);
            }

            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // Pages with back history resize the window for the soft keyboard; the first page
                // pans it instead.
                if (view.canGoBack()) {
                    /** 软键盘弹出时调整窗口大小 */
                    context.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    /** 软键盘弹出时平移窗口 */
                    context.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                if (!isError) {
                    isSuccess = true;
                    showLoadSuccess();
                    webSettings.setBlockNetworkImage(false);
                    // Turns automatic image loading on as well in case it was disabled, so the
                    // images blocked at page start can load.
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setLoadsImagesAutomatically(true);
                    }

                }

                isError = false;

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "udesk" opens the chat route with a fixed title, a foreign URL
                // goes to an external app by ACTION_VIEW, and any other URL loads in this WebView;
                // returning true stops the WebView from handling the navigation itself.
                if (url.contains("udesk")) {
                    Bundle bundle = new Bundle();

                    bundle.putString("url", url);
                    bundle.putString("title", "在线客服");
                    ARouterUtils.navigation("/udesk/chat", bundle);

                } else if (AppNetConfig.isForeignWebUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed so the following onPageFinished skips showLoadSuccess
                // and keeps images blocked.
                isError = true;
                isSuccess = false;
                showLoadFailed();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });


        // The bridge is added after both clients are set, so the page's calls reach the View
        // methods below.
        mPresenter.addJavascriptInterface(webView);
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void setListener() {
        // Both buttons go to onClick, which tells them apart by view id.
        ivClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void fetchData() {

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
    public void get_userinfo() {
        // Queued rather than run here; handleMessage serializes the cached user and passes it to
        // the page.
        handler.sendEmptyMessage(PUSH_USER_INFO);
    }

    @Override
    public void get_token() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    @Override
    public void refresh_token() {
        // Clears the stored user only when one exists, so a later PUSH_TOKEN message finds no user
        // and sends no token.
        if (AppConfig.INSTANCE.getUserInfoEntity() == null) return;
        AppConfig.INSTANCE.setUserInfoEntity(null);
    }

    @Override
    public void hide_close_btn(String show) {
        // Only "0" shows the close button; empty or null text, and any other number, hides it.
        if (!TextUtils.isEmpty(show) && Integer.parseInt(show) == 0) {
            handler.sendEmptyMessage(BUTTON_SHOW);
        } else {
            handler.sendEmptyMessage(BUTTON_HIDE);
        }
    }

    @Override
    public void order_pay(String charge) {
        // A null charge is ignored; the payment result comes back in the RESULT_OK branch of
        // onActivityResult, which does not check request code 2001.
        if (charge != null) {
            Intent intent = new Intent(this.context, PingppActivity.class);
            intent.putExtra("charge", charge);
            startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void share_wechat_session(String username, String path,  String title , String description, Bitmap bitmap) {
        WXAPIUtils.ShareMiniHouse(context, username, path, title, description, bitmap);
        // Logs the share click with the title appended to a fixed event label.
        UMClickAgentUtils.onEvent(context, "house_detail_share_click", UMClickAgentUtils.BY_NAME, new StringBuffer("民宿-房源详情-分享-点击-").append(title).toString());
    }

    @Override
    public void close_web(boolean close) {
        if (close) {
            closeActivity();
        }
    }


    @Override
    public void call(String phone) {
        IntentUtils.callPhone(getContext(), phone);
    }

    @Override
    public void get_photos(int count) {
        // The limit is set on the shared ImagePicker before the grid opens, so the grid sees the
        // count the page asked for.
        ImagePicker.getInstance().setSelectLimit(count);
        Intent intent = new Intent(context, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void showMap(Bundle bundle) {
        // The caller's bundle is changed in place and gains um_name before routing to the map.
        bundle.putString("um_name", "民宿-订单详情-房屋信息导航-点击");
        ARouterUtils.navigation("/map/ali", bundle);
    }

    @Override
    public void refresh_order_state() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));

    }

    @Override
    public void refresh_collect_state(String state) {
        // "1" clears the refresh flag and any other value sets it; for example "0" makes
        // closeActivity post COLLECT_CHANGE.
        if (!state.equals("1")) {
            isRefresh = true;
        } else {
            isRefresh = false;
        }

    }

    @Override
    public void get_detail(String url) {


        // Opens the same chat route shouldOverrideUrlLoading uses for "udesk" links, with the URL
        // given by the page.
        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        bundle.putString("title", "在线客服");
        ARouterUtils.navigation("/udesk/chat", bundle);
    }

    @Override
    public void service_click() {
        UMClickAgentUtils.onEvent(this.context, "house_detail_service_click", "by_project", UMClickAgentUtils.CITY_STRING);
    }

    @Override
    public void get_web_jump() {
      handler.sendEmptyMessage(SET_JUMP_TYPE);
    }

    @Override
    public void set_jump_web_url(String url) {
        // Opens another house page; the URL goes under "data", the key initData reads.
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        ARouterUtils.navigationCallback("/hotel/house", bundle, this.context);
    }

    @Override
    public void finish() {
        context.finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // LOGIN_SUCCEED sends the new token to the page, LOGIN_CANCEL finishes every activity
        // except the main one, and CLICK_BACK lets the page handle back and sets RESULT_OK on the
        // host activity.
        if (messageEvent.getCode() == EventCode.LOGIN_SUCCEED) {
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            mPresenter.set_token(context, webView, AppConfig.INSTANCE.getUserInfoEntity().getAuthentication_token());
        } else if (messageEvent.getCode() == EventCode.LOGIN_CANCEL) {
            AppManager.getAppManager().finishAllActivityWithoutMain();

        } else if (messageEvent.getCode() == EventCode.CLICK_BACK) {
            mPresenter.should_close_web(context, webView);
            context.setResult(Activity.RESULT_OK);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BUTTON_SHOW:
                    ivClose.setVisibility(View.VISIBLE);
                    break;
                case BUTTON_HIDE:
                    ivClose.setVisibility(View.GONE);
                    break;
                case PUSH_TOKEN:
                    // Re-reads the global user so a login or refresh_token since initData is
                    // reflected.
                    userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                    if(userInfoEntity == null){
                        AppConfig.INSTANCE.setUserInfoEntity(null);
                    }else{
                        mPresenter.set_token(context, webView, userInfoEntity.getAuthentication_token());
                    }

                    break;
                case PUSH_USER_INFO:

                    // With no user the message is dropped and nothing reaches the page.
                    if (userInfoEntity == null) return;
                    // The description is blanked before Gson turns the object into JSON, so the
                    // page gets it empty.
                    userInfoEntity.setDesc("");
                    Gson gson = new Gson();
                    String user = gson.toJson(userInfoEntity);
                    mPresenter.set_userinfo(context, webView, user);
                    break;
                case SET_JUMP_TYPE:
                    // The type is sent as text, for example "1" for the embedded mode.
                    mPresenter.set_web_jump(webView, String.valueOf(type));
                    break;
                default:
                    break;
            }

        }

        ;
    };

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Turned back on here because clearWebView turns it off.
        webSettings.setJavaScriptEnabled(true);

    }

    @Override
    public void onClick(View view) {
        // The close button sets RESULT_OK and closes; back first asks the page through
        // should_close_web and closes only when that returns false.
        if (view.getId() == R.id.ivClose) {
            context.setResult(Activity.RESULT_OK);
            closeActivity();
        } else {
            if (!mPresenter.should_close_web(context, webView)) {
                closeActivity();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1004 is the result code checked for the image grid; each selected path is turned into a
        // Base64 string in order, so three images give a JSON array of three strings.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = ( ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    JsonArray photos = new JsonArray();
                    for (int i = 0; i < images.size(); i++) {
                        photos.add(ImageUtils.imageToBase64(images.get(i).path));
                    }
                    mPresenter.set_photos(context, webView, photos);
                }
            }
        }else if (resultCode == Activity.RESULT_OK) {
            //获取支付结果
            String payResult = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String status = "";
            // Only "success" maps to status "1"; any other result sends "0" together with the
            // error message.
            if (payResult.equals("success")) {
                status = "1";
            } else {
                status = "0";
            }
            mPresenter.pay_result(context, webView, status, errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending messages are removed before the handler is set to null, so none run against the
        // destroyed WebView.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        clearWebView();

        EventBus.getDefault().unregister(this);

    }

    /**
     * Posts COLLECT_CHANGE before finishing when the page reported a collect change, so listeners
     * can refresh.
     */
    void closeActivity() {
        if (isRefresh) {
            EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
        }
        context.finish();
    }


    void clearWebView() {
        // The null check makes a second call do nothing once the view has been destroyed.
        if (webView != null) {

            // JavaScript and the client are turned off and the view is taken out of its parent
            // before destroy, so no callbacks reach this fragment during teardown.
            webSettings.setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }


}
