/*
 * Shows a web page in a WebView and serves as the native end of a JavaScript bridge that the
 * presenter installs on it. Calls from the page arrive as HouseContract.View callbacks. Each one
 * either opens a native screen (payment, image picker, map, chat, phone dialer) or sends a message
 * to the handler so the web view is used on the main thread. Results from those screens come back
 * through onActivityResult and are passed back to the page through presenter methods. Load state
 * moves through the WebViewClient callbacks in isError, and isRefresh decides whether closing the
 * screen posts a collect-change event.
 */
package com.talrolor.hotel.ui.house;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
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
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.pingpp.PingppActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HouseWebActivity extends BaseFrameActivity<HouseWebPresenter, HouseWebModel>
        implements HouseContract.View {
    /**
     * Holds the call confirmation dialog so that startPermissionsTask does not open a second one
     * while this one is still showing.
     */
    CustomDialog dialog;
    /**
     * Request code for the image grid; onActivityResult checks it before turning the picked images
     * into base64 strings.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ProgressBar progressBar;
    private TextView toolbar_title;
    private WebSettings webSettings;
    private ImageView ivClose, ivBack;
    private boolean isSuccess = false;
    /**
     * Set by onReceivedError and cleared at the end of every onPageFinished, so a failure affects
     * only the page load that raised it.
     */
    private boolean isError = false;
    /**
     * Holds only the call-phone permission, which is checked and requested before any dialing.
     */
    private static final String[] LOCATION_AND_CONTACTS = {
            Manifest.permission.CALL_PHONE
    };
    private static final int RC_PHONE_CONTACTS_PERM = 124;
    /**
     * Number kept between the permission request and the grant callback, so the call can be
     * retried once permission is given.
     */
    private String pendingPhone;
    protected WebView webView;
    private UserInfoEntity userInfoEntity;
    /**
     * Message codes for the handler; bridge callbacks send these instead of touching views
     * directly.
     */
    private static final int BUTTON_SHOW = 1;
    private static final int BUTTON_HIDE = 2;
    private static final int PUSH_TOKEN = 3;
    private static final int PUSH_USER_INFO = 4;
    /**
     * Set by refresh_collect_state; when true, closing the screen or any non-back key posts
     * COLLECT_CHANGE.
     */
    private boolean isRefresh = false;
    private static final int FILE_CHOOSER_RESULT_CODE = 200;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_activity_house;
    }

    @Override
    public void initData() {
        // With no extras the screen finishes at once, and the return skips the getString call on
        // null extras.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        String strUrl = getIntent().getExtras().getString("data");
        // An empty "data" extra falls back to the configured H5 address.
        if (TextUtils.isEmpty(strUrl)) strUrl = AppConfig.INSTANCE.getH5_url();

        if (TextUtils.isEmpty(strUrl)) {
            ToastUtils.showToast("数据加载错误");
            finish();
        }
        // Cached user; PUSH_USER_INFO sends this snapshot, and PUSH_TOKEN and LOGIN_SUCCEED
        // refresh it.
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        webView.loadUrl(strUrl);

    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(this, "fre_house_list");//自定义事件
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.webView);
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the web view's own long-press action does
        // not start.
        webView.setOnLongClickListener(        v -> {
            return true;
                });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toolbar_title = (TextView) findViewById(R.id.tvTitle);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        setWebSettings();
        initLoadingStatusViewIfNeed(webView);

        // Prepares the shared image picker that get_photos later launches.
        mPresenter.initImagePicker();
    }

    /**
     * 设置WebView属性
     */
    void setWebSettings() {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Worked case: progress 0 shows the load placeholder and the bar, 40 moves the bar
                // to 40, and 100 hides the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (newProgress == 0) {
                        showLoadSir();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title keeps the one already shown.
                if (!TextUtils.isEmpty(title)) {
                    toolbar_title.setText(title);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images stay blocked while the page loads; only a load that finishes
                // without error lifts the block in onPageFinished.
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the page has history the window resizes for the keyboard; on the first page
                // it pans instead.
                if (view.canGoBack()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }

                // After an error the success state and image unblocking are skipped. The flag is
                // then reset so the next load starts clean.
                if (!isError) {
                    isSuccess = true;
                    showLoadSuccess();
                    webSettings.setBlockNetworkImage(false);
                    // If automatic image loading was turned off, it is turned back on along with
                    // unblocking.
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                }
                isError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routing example: a URL containing the chat marker opens the chat route titled
                // 在线客服, a URL that AppNetConfig calls foreign opens externally through
                // ACTION_VIEW, and any other URL loads in this same view. Returning true in every
                // branch stops the WebView from loading the URL a second time.
                if (url.contains("udesk")) {//进入udesk在线客服
                    UMClickAgentUtils.onEvent(HouseWebActivity.this, "chat_house");
                    Bundle mbundle = new Bundle();
                    mbundle.putString("url", url);
                    mbundle.putString("title", "在线客服");

                    ARouterUtils.navigation("/udesk/chat", mbundle);
                } else if (AppNetConfig.isForeignWebUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the current load as failed so the following onPageFinished skips the
                // success path.
                isError = true;
                isSuccess = false;
                showLoadFailed();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

        });



        // The bridge is attached only after both clients are set, and the presenter uses it to
        // call back into this view.
        mPresenter.addJavascriptInterface(webView);
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        ivClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handed to the presenter and always consumed, so the collect-change
            // post and setResult below run only for other keys.
            mPresenter.should_close_web(this, webView);
            return true;
        }
        if (isRefresh) EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void get_userinfo() {
        // Work goes through the handler, which is created on the main thread with the activity, so
        // the web view is never used from the bridge's thread.
        handler.sendEmptyMessage(PUSH_USER_INFO);
    }

    @Override
    public void get_token() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    @Override
    public void refresh_token() {
        // Clears the stored user when there is one; nothing is sent back to the page.
        if (AppConfig.INSTANCE.getUserInfoEntity() == null) return;
        AppConfig.INSTANCE.setUserInfoEntity(null);

    }

    @Override
    public void hide_close_btn(String showClose) {
        // Example: "0" shows the close icon, while "1" or an empty string hides it.
        if (TextUtils.isEmpty(showClose) || Integer.parseInt(showClose) != 0) {
            handler.sendEmptyMessage(BUTTON_HIDE);
        } else {
            handler.sendEmptyMessage(BUTTON_SHOW);
        }
    }

    @Override
    public void order_pay(String charge) {
        // A null charge is ignored. The payment screen's answer comes back in the RESULT_OK branch
        // of onActivityResult.
        if (charge != null) {
            Intent intent = new Intent(this, PingppActivity.class);
            intent.putExtra("charge", charge);
            startActivityForResult(intent, 2001);
        }
    }

    @Override
    public void share_wechat_session(String hotelId, String houseId, String title, String imgUrl, Bitmap thumbBmp) {
        WXAPIUtils.ShareMiniHouse(this, hotelId, houseId, title, imgUrl, thumbBmp);
    }

    @Override
    public void close_web(boolean isOrderDetailSuccess) {
        // Closes only when the page reports the order detail as successful; false does nothing.
        if (isOrderDetailSuccess) closeActivity();
    }

    @Override
    public void call(String phone) {
        // Dialing always goes through the permission check and the confirmation dialog.
        startPermissionsTask(phone);
    }

    @Override
    public void get_photos(int count) {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The limit is set on the shared picker instance before the grid opens, so the grid reads
        // the page's count.
        ImagePicker.getInstance().setSelectLimit(count);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    public void showMap(Bundle bundle) {
        ARouterUtils.navigation("/map/ali", bundle);
    }

    @Override
    public void refresh_order_state() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void refresh_collect_state(String collectState) {
        // Example: "1" clears isRefresh, and any other value such as "0" sets it.
        if (!collectState.equals("1")) isRefresh = true;
        else isRefresh = false;
    }

    @Override
    public void get_detail(String url) {
        // Opens the same chat route as chat-marker URLs, with the same title.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "在线客服");
        ARouterUtils.navigation("/udesk/chat", bundle);
    }

    @Override
    public void service_click() {
        UMClickAgentUtils.onEvent(this, "house_detail_service_click", "by_project", UMClickAgentUtils.CITY_STRING);
    }

    @Override
    public void get_web_jump() {
        // this screen is no embedded page: type 0
        runOnUiThread(() -> mPresenter.set_web_jump(webView, "0"));
    }

    @Override
    public void set_jump_web_url(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        // Opens another instance of this screen through the /hotel/house route, passing the URL
        // under "data", the key that initData reads.
        ARouterUtils.navigationCallback("/hotel/house", bundle, this);
    }

    /**
     * Runs on the main looper, because it is created as a field while the activity is built on the
     * main thread.
     */
    Handler handler = new Handler() {
        @Override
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
                    // The token is sent to the page only when a user is stored; otherwise the
                    // stored user stays null.
                    userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                    if (userInfoEntity == null) {
                        AppConfig.INSTANCE.setUserInfoEntity(null);
                    } else {
                        mPresenter.set_token(HouseWebActivity.this, webView, userInfoEntity.getAuthentication_token());
                    }
                    break;
                case PUSH_USER_INFO:
                    // Uses the cached user and clears its description before serializing it to
                    // JSON for the page.
                    if (userInfoEntity == null) return;
                    userInfoEntity.setDesc("");
                    String strUserInfo = new Gson().toJson(userInfoEntity);
                    mPresenter.set_userinfo(HouseWebActivity.this, webView, strUserInfo);
                    break;
            }
        }

    };


    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript is turned on again at every resume; clearWebView turns it off on destroy.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The close icon sets RESULT_OK and leaves regardless of page history. The back icon asks
        // the presenter first, and a true answer keeps the screen open.
        if (v.getId() == R.id.ivClose) {
            setResult(RESULT_OK);
            closeActivity();
        } else {
            if (mPresenter.should_close_web(HouseWebActivity.this, webView)) return;
            closeActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // A successful login refreshes the cached user and sends the new token to the page; a
        // cancelled login finishes every activity except the main one.
        if (messageEvent.getCode() == EventCode.LOGIN_SUCCEED) {
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            mPresenter.set_token(this, webView, AppConfig.INSTANCE.getUserInfoEntity().getAuthentication_token());
        } else if (messageEvent.getCode() == EventCode.LOGIN_CANCEL) AppManager.getAppManager().finishAllActivityWithoutMain();
    }



    /**
     * EasyPermissions calls this after the grant, and the retry with the saved number now reaches
     * the dialog branch.
     */
    @AfterPermissionGranted(RC_PHONE_CONTACTS_PERM)
    private void onPhonePermissionGranted() {
        if (pendingPhone != null) startPermissionsTask(pendingPhone);
    }

    private void startPermissionsTask(String strPhone) {
        pendingPhone = strPhone;
        if (!hasPermissions()) {
            // The user's answer arrives in onRequestPermissionsResult under
            // RC_PHONE_CONTACTS_PERM.
            EasyPermissions.requestPermissions(this, "没有权限拨打电话,请打开应用设置界面以修改应用权限",
                    RC_PHONE_CONTACTS_PERM, LOCATION_AND_CONTACTS);
        } else {
            // A dialog already on screen blocks a second one for a repeated call.
            if (dialog != null && dialog.isShowing()) return;
            dialog = new CustomDialog.Builder(this).setTitle("拨打电话").setMessage(strPhone).setPositiveButton(v1 -> {
                IntentUtils.openCall(HouseWebActivity.this, strPhone);
                dialog.dismiss();
            }).create();
            dialog.show();

        }

    }

    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, LOCATION_AND_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to EasyPermissions, which runs onPhonePermissionGranted once granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive with result code 1004. Each selected path becomes one base64
        // string in selection order; for example, two images give a two-element JsonArray for
        // set_photos.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    JsonArray jsonArray = new JsonArray();
                    for (int i = 0; i < images.size(); i++)
                        jsonArray.add(ImageUtils.imageToBase64(images.get(i).path));
                    mPresenter.set_photos(this, webView, jsonArray);
                }
            }
        } else if (resultCode == RESULT_OK) {
            //支付页面返回处理
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String strResult = result.equals("success") ? "1" : "0";
            mPresenter.pay_result(this, webView, strResult, errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Web view teardown runs after super.onDestroy and before the EventBus unregister.
        clearWebView();
        EventBus.getDefault().unregister(this);
    }

    void closeActivity() {
        // Lets other screens refresh their collect state before this one finishes.
        if (isRefresh) EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
        finish();
    }


    void clearWebView() {
        if (webView != null) {
            // Order matters: JavaScript and the client are detached, then the view is removed from
            // its parent before destroy().
            webSettings.setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            // Set to null after destroy so that a second call does nothing.
            webView = null;
        }
    }

    /**
     * The base view's visibility, loading and toast hooks are left empty; this screen shows its
     * own load state through the load placeholder calls.
     */
    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean showFlag, View view) {

    }

    @Override
    public void gone(boolean showFlag, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

}
