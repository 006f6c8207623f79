/*
 * Hosts one H5 page in a NestedWebView and bridges it to native features: login token and user
 * info, payments, WeChat sharing, maps, coupons, photo and file picking. The presenter attaches
 * the JavaScript interface, and the page's calls reach the contract methods here. Most of those
 * only post a code to the Handler, which runs on the thread that created the fragment, and that
 * Handler answers the page through presenter calls. State shared across these paths includes
 * jsonData, the two pending file-chooser callbacks and webView itself. webView becomes null once
 * clearWebView runs, so every later step must check it first.
 */
package com.talrolor.homs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.homs.utils.WebViewUtils;
import com.talrolor.homs.weigth.ImageLoadingDialog;
import com.talrolor.homs.weigth.NestedWebView;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.VersionCodeUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.AsyncImageLoader;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.pingpp.PingppActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.share.dialog.HouseShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomesFragment extends BaseFrameFragment<HomesWebPresenter, HomesWebModel> implements HomesContract.View {
    protected NestedWebView webView;
    private WebSettings webSettings;
    private ImageView ivClose;
    private ImageView ivBack;
    private ProgressBar progressBar;
    private TextView toolbar_title;
    /**
     * Cached login entity. It is read in initData, refreshed on PUSH_TOKEN and on LOGIN_SUCCEED,
     * and PUSH_USER_INFO serializes whatever value is cached at that moment.
     */
    private UserInfoEntity userInfoEntity;
    private boolean isSuccess = false;
    /**
     * Set by onReceivedError and read then reset in onPageFinished, so an error affects only the
     * load it happened in.
     */
    private boolean isError = false;
    /**
     * URL of the last page that finished loading; onBack checks it to decide whether to restart
     * the activity.
     */
    private String showUrl;
    /**
     * Pending chooser callbacks: uploadMessage for the older openFileChooser path,
     * uploadMessageAboveL for onShowFileChooser. Each must be answered exactly once, with a value
     * or with null, and then cleared, or the page cannot open another chooser.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code for the Matisse photo picker started by get_photos; onActivityResult matches it
     * to base64-encode the chosen images.
     */
    public final static int REQUEST_CODE_IMAGE_SELECT = 101;
    /**
     * Message codes for the Handler below. The public ones share the same switch, so every value
     * must stay distinct.
     */
    private final static int BUTTON_SHOW = 1;
    private final static int BUTTON_HIDE = 2;
    private final static int PUSH_TOKEN = 3;
    private final static int PUSH_USER_INFO = 4;
    private final static int SET_JUMP_TYPE = 5;
    private final static int SET_TITLE = 6;
    private final static int APP_VERSION = 7;
    private final static int SET_DATA = 8;
    private final static int SHARE_DIALOG = 9;
    private final static int SET_PHOTO = 10;
    public final static int FONT_SIZE = 11;
    public final static int AREA_NO = 12;
    public final static int OPEN_COUPON = 13;
    public final static int OPEN_AUTH = 14;


    /**
     * url is the page this fragment loads and is reused by onBack and the permission check.
     * jsonData is page-owned data: it is passed to child pages by openUrl and posted on close.
     * title holds the native title set by the page.
     */
    String url, jsonData, title;
    /**
     * From the "type" argument: 1 hides the top bar in initData, and the value is sent to the page
     * on SET_JUMP_TYPE.
     */
    int type;


    /**
     * Set by refresh_collect_state; a CLICK_BACK event posts COLLECT_CHANGE only while it is true.
     */
    private boolean isRefresh = false;
    /**
     * The no-argument Handler binds to the looper of the creating thread, so these WebView and
     * view calls run there no matter which thread posted them.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // clearWebView nulls webView on close and destroy, so messages that arrive after
            // teardown are dropped instead of reaching a destroyed view.
            if (webView == null)
                return;
            switch (msg.what) {
                case BUTTON_SHOW://显示关闭按钮
                    ivClose.setVisibility(View.VISIBLE);
                    break;
                case BUTTON_HIDE://隐藏关闭按钮
                    ivClose.setVisibility(View.GONE);
                    break;
                case PUSH_TOKEN:
                    // Re-reads the stored user so a login after initData is seen. When nothing is
                    // stored, no token is sent to the page.
                    userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                    if (userInfoEntity == null) {
                        AppConfig.INSTANCE.setUserInfoEntity(null);
                        break;
                    }
                    mPresenter.set_token(context, webView, userInfoEntity.getAuthentication_token());
                    break;
                case PUSH_USER_INFO:
                    if (userInfoEntity == null) {
                        break;
                    }
                    // Clears desc on the cached object itself before it is serialized.
                    // JSONObject.quote turns the JSON text into one escaped, quoted string
                    // literal, so it can be passed to the page as a single argument.
                    userInfoEntity.setDesc("");
                    String strObject = new Gson().toJson(userInfoEntity);
                    mPresenter.set_userinfo(context, webView, JSONObject.quote(strObject));
                    break;
                case SET_JUMP_TYPE:
                    mPresenter.set_web_jump(webView, String.valueOf(type));
                    break;
                case AREA_NO:
                    // Falls back to the fixed "1001" when no last area is stored; otherwise the
                    // stored area's number is sent.
                    String areaNO = "1001";
                    if (AppConfig.INSTANCE.getLastArea() != null) {
                        areaNO = AppConfig.INSTANCE.getLastArea().getArea_no();
                    }
                    mPresenter.set_area_no(webView, areaNO);
                    break;
                case SET_TITLE:
                    // Overwrites the title field, null included. onReceivedTitle shows page titles
                    // only while this field is empty, so a native title wins over the document
                    // title.
                    title = (String) msg.obj;
                    if (title == null) {
                        toolbar_title.setText("");
                        break;
                    }
                    toolbar_title.setText(title);
                    break;
                case APP_VERSION:
                    JsonObject obj = new JsonObject();
                    obj.addProperty("sourceVersion", VersionCodeUtils.getVerName(context));
                    obj.addProperty("source", "android");
                    mPresenter.set_app_version(webView, obj);
                    break;
                case SET_DATA:
                    mPresenter.set_json_data(webView, jsonData);
                    break;
                case FONT_SIZE:
                    // Only a stored scale exactly equal to 1.2f sends 4; a missing preference or
                    // any other value sends 0.
                    boolean font = false;
                    if (SPUtils.getObjectFromShare(getContext(), "fontScale") != null) {
                        float fontScale = (float) SPUtils.getObjectFromShare(getContext(), "fontScale");
                        if (fontScale == 1.2f) {
                            font = true;
                        }
                    }
                    mPresenter.set_font(webView, font ? 4 : 0);
                    break;
                case SHARE_DIALOG:
                    // msg.obj is the whole JSON string from share_app_channel. optString yields ""
                    // for absent keys, so shareByApp receives empty strings rather than nulls. The
                    // loading dialog shown here is hidden at the end of shareByApp.
                    showLoadDialog();
                    try {
                        JSONObject json = new JSONObject(String.valueOf(msg.obj));
                        String thumbData = json.optString("imageUrl");
                        String title = json.optString("title");
                        String houseId = json.optString("houseId");
                        String miniProgramUrl = json.optString("miniProgramUrl");
                        String path = json.optString("type");
                        String url = json.optString("webpageUrl");
                        String userName = json.optString("userName");
                        String miniUrl = json.optString("path");
                        String description = json.optString("desc");
                        shareByApp(thumbData,miniProgramUrl,url,title,description,houseId,path,miniUrl,userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case SET_PHOTO:
                    // Posted by the encoding thread in onActivityResult once every image is
                    // converted. The dialog shown before that thread started is dismissed, and the
                    // thread reference is dropped.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (thread != null) {
                        thread.interrupt();
                    }
                    thread = null;

                    JsonArray base64s = (JsonArray) msg.obj;
                    mPresenter.set_photos(context, webView, base64s);
                    break;
                case OPEN_COUPON:
                    IntentUtils.showIntent(context, CouponListActivity.class);
                    break;
                case OPEN_AUTH:
                    ARouterUtils.navigation(webView, "/idl/baidu/home");
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.homes_fragment_main;
    }

    @Override
    public void initData() {
        // The "data" argument wins. If it is empty the configured H5 URL is used, and if that is
        // empty too the user sees a toast and the activity finishes.
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (getArguments() != null) {
            url = getArguments().getString("data");
            type = getArguments().getInt("type", 0);
        }
        if (TextUtils.isEmpty(url))
            url = AppConfig.INSTANCE.getH5_url();

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("数据加载错误");
            context.finish();
        }
        loadWebView();

        // type 1 means the page supplies its own header, so the native top bar is hidden.
        if (type == 1)
            rootView.findViewById(R.id.rlTop).setVisibility(View.GONE);

    }

    /**
     * The initial load carries a fixed Referer header. shouldOverrideUrlLoading adds the same
     * header to later matching URLs.
     */
    void loadWebView() {
        Map<String, String> pMap = new HashMap<String, String>();
        pMap.put("Referer", "https://homes.example");
        webView.loadUrl(url,pMap);

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; Event receives login and back-click codes
        // on the main thread.
        EventBus.getDefault().register(this);
        ivClose = (ImageView) rootView.findViewById(R.id.ivClose);
        ivBack = (ImageView) rootView.findViewById(R.id.ivBack);
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progressBar);
        toolbar_title = (TextView) rootView.findViewById(R.id.tvTitle);
        webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true); //开启本地DOM
        // The optional "body" argument becomes jsonData, which openUrl uses to pass data from a
        // parent page to this one.
        if (getArguments() != null&&null!=getArguments().getString("body")&&!TextUtils.isEmpty(getArguments().getString("body"))) {
            jsonData = getArguments().getString("body");
        }
        setWebSettings();
        initLoadingStatusViewIfNeed(webView);
        mPresenter.initImagePicker();
    }

    void setWebSettings() {
        // Text zoom is fixed at 100 so system font scaling does not resize the page; the font
        // preference goes to the page through FONT_SIZE instead.
        webSettings.setTextZoom(100);

        // Downloads are not handled in-app; each download URL is handed to whichever browsable
        // activity resolves it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while a page loads and unblocked in onPageFinished,
                // but only if no error was reported.
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showUrl = url;
                // Pages with history resize the window for the keyboard, while the first page pans
                // instead.
                if (view.canGoBack())
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                else
                    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                // After an error the success state is not shown and images stay blocked. isError
                // is reset either way so the next load starts clean.
                if (!isError) {
                    isSuccess = true;
                    showLoadSuccess();
                    webSettings.setBlockNetworkImage(false);
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                }
                isError = false;
            }


            // Dispatches by scheme: alipay, weixin and tel URLs go to external apps, and every
            // other URL loads in this same WebView. Returning true means the WebView does not load
            // the URL itself; for example "tel:10086" opens the dialer and an https link loads
            // here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 支付宝支付
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // startActivity throws when no app handles the Alipay URL; the catch offers an
                    // install page instead.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        //未安装支付宝，打开客户端安装
                        new AlertDialog.Builder(context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("weixin://")) {
                    //支付微信跳转客户端
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;

                }else if(url.startsWith("tel:")){
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                else {
                    //指定域名添加来源
                    if(url.contains("aranyahomes")){
                        Map<String, String> pMap = new HashMap<String, String>();
                        pMap.put("Referer", "https://homes.example");
                        view.loadUrl(url, pMap);
                    }else{
                        view.loadUrl(url);
                    }

                    return true;
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed; onPageFinished still fires afterward and reads this
                // flag.
                isError = true;
                isSuccess = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the load, so pages with certificate problems never
                // display.
                sslErrorHandler.cancel();
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            }
        });
        // Adds the page's JavaScript bridge after both clients are installed.
        mPresenter.addJavascriptInterface(webView);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. At 0 the base class's loading-status view is shown again, and
            // it is cleared by showLoadSuccess in onPageFinished.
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
        public void onReceivedTitle(WebView view, String muTitle) {
            super.onReceivedTitle(view, muTitle);
            // Page titles fill the toolbar only while no native title has been set through
            // SET_TITLE.
            if (TextUtils.isEmpty(title))
                toolbar_title.setText(muTitle);
        }

        //安卓5.0以下
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            WebViewUtils.openFileChooserActivity(HomesFragment.this, "*/*");
        }

        //安卓5.0以下
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openFile(acceptType);
        }

        //安卓5.0以下
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openFile(acceptType);
        }

        //安卓5.0以上
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            String acceptType = null;
            for (String str : fileChooserParams.getAcceptTypes())
                acceptType = str;
            openFile(acceptType);
            return true;
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once without a dialog, so page script continues as if the
            // user pressed OK.
            result.confirm();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            String host = request.getOrigin().getHost();
            if (host != null && !TextUtils.isEmpty(HomesFragment.this.url)
                    && host.equals(Uri.parse(HomesFragment.this.url).getHost())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }

            String url = request.getOrigin().toString();
        }
    };

    /**
     * With camera permission the chooser opens. Without it, permission is requested and any
     * pending callbacks are answered with null right away. onPermissionGranted does nothing, so
     * the page must start the upload again after the user grants.
     */
    void openFile(String acceptType) {
        if (PermissionsUtils.haveCameraPermissions(getContext())) {
            WebViewUtils.openFileChooserActivity(HomesFragment.this, acceptType);
        } else {
            XPermissionUtils.requestPermissions(HomesFragment.this, 0, PermissionsUtils.CAMERA_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    if (alwaysDenied) {
                        new AlertDialog.Builder(context)
                                .setTitle("权限提示")
                                .setMessage("请前往设置，打开相机和存储功能相关权限，无权限将无法使用此功能！")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    }
                }
            });
            // Answering null releases the WebView's pending chooser; otherwise a later chooser
            // request could not open.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    /**
     * Builds the Uri array for onShowFileChooser. ClipData items are collected for
     * multi-selection, but a non-null data string replaces them with a single Uri. A null intent
     * sends null, which the WebView treats as cancel.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    @Override
    public void setListener() {
        // Both icons share onClick, which tells them apart by id.
        ivClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void get_userinfo() {
        // The contract methods below that touch the WebView only post a Handler code, so the real
        // work runs on the Handler's thread.
        handler.sendEmptyMessage(PUSH_USER_INFO);
    }


    @Override
    public void get_token() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }

    @Override
    public void refresh_token() {
        // Only clears the stored login; the page is not notified, and a later PUSH_TOKEN sends
        // nothing while it stays cleared.
        if (AppConfig.INSTANCE.getUserInfoEntity() == null)
            return;
        AppConfig.INSTANCE.setUserInfoEntity(null);
    }

    @Override
    public void hide_close_btn(String hide_close_btn) {
        // "0" shows the close button; an empty or any other numeric value hides it. A non-numeric
        // string makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(hide_close_btn) && Integer.parseInt(hide_close_btn) == 0) {
            handler.sendEmptyMessage(BUTTON_SHOW);
        } else {
            handler.sendEmptyMessage(BUTTON_HIDE);
        }

    }

    @Override
    public void order_pay(String charge) {
        // The charge goes to PingppActivity under request code 2001; onActivityResult maps its
        // result for the page.
        if (charge != null) {
            Intent intent = new Intent(context, PingppActivity.class);
            intent.putExtra("charge", charge);
            startActivityForResult(intent, 2001);
        }

    }


    @Override
    public void order_pay_new(String data) {
        // If data is not valid JSON, the initial values are sent unchanged. If it parses, absent
        // keys become "" for the strings and 0 for the type.
        String userName = "YOUR_MINI_PROGRAM_USERNAME";
        String path = null;
        int type = 0;
        try {
            JSONObject json = new JSONObject(data);
            userName = json.optString("userName");
            path = json.optString("path");
            type = json.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Launches a WeChat mini program with the parsed user name, path and program type through
        // the WeChat open SDK.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req1 = new WXLaunchMiniProgram.Req();
        req1.userName = userName;
        req1.path = path;
        req1.miniprogramType = type;
        api.sendReq(req1);
    }

    @Override
    public void get_font() {

        // get_font, get_area_no, open_coupon and open_realname_verification each only post their
        // code; the Handler does the work.
        Message msg = new Message();
        msg.what = FONT_SIZE;
        handler.sendMessage(msg);
    }

    @Override
    public void get_area_no() {
        Message msg = new Message();
        msg.what = AREA_NO;
        handler.sendMessage(msg);
    }

    @Override
    public void open_coupon() {
        Message msg = new Message();
        msg.what = OPEN_COUPON;
        handler.sendMessage(msg);
    }

    @Override
    public void open_realname_verification() {
        Message msg = new Message();
        msg.what = OPEN_AUTH;
        handler.sendMessage(msg);
    }

    @Override
    public void share_wechat(String url, String miniUrl, String title, String description, String thumbData, String userName) {

        // Glide loads the thumbnail asynchronously and LoadImage runs only if it succeeds. The
        // analytics event below fires at once either way, using the toolbar title field rather
        // than the share title.
        Glide.with(this)
                .asBitmap()
                .load(thumbData)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        LoadImage(url, miniUrl, title, description, resource, userName);
                    }
                });
        UMClickAgentUtils.onEvent(context, "house_detail_share_click",
                UMClickAgentUtils.BY_NAME, "民宿-房源详情-分享-点击-" + title);
    }

    /**
     * The thumbData argument holds the whole share JSON, which SHARE_DIALOG parses on the
     * Handler's thread.
     */
    @Override
    public void share_app_channel(String thumbData) {
        Message msg = new Message();
        msg.obj = thumbData;
        msg.what = SHARE_DIALOG;
        handler.sendMessage(msg);
        UMClickAgentUtils.onEvent(context, "house_detail_share_click",
                UMClickAgentUtils.BY_NAME, "民宿-房源详情-分享-点击-" + title);
    }

   /**
    * Doubles as an in-progress guard: while non-null, further LoadImage calls are dropped. It is
    * cleared in onBitmapLoad after the compressed bytes are shared.
    */
   AsyncImageLoader asyncImageLoader;
    void LoadImage(String url, String miniUrl, String title, String description, Bitmap resource, String userName) {
        if (asyncImageLoader != null)
            return;
        asyncImageLoader = new AsyncImageLoader(context, resource, new AsyncImageLoader.CompressImageListener() {
            @Override
            public void onBitmapLoad(byte[] bytes) {
                // Shares a mini-program card built from the page's fields and the compressed
                // thumbnail bytes.
                WXAPIUtils.ShareMiniHouse(context, url, miniUrl, title, description, bytes,userName);
                asyncImageLoader = null;
            }
        });
        asyncImageLoader.execute();

    }

    /**
     * Closes only on true, taking the full teardown path in closeActivity.
     */
    @Override
    public void close_web(boolean close_web) {
        if (close_web) {
            closeActivity();
        }
    }

    @Override
    public void call(String phone) {
        IntentUtils.callPhone(getContext(), phone);
    }

    /**
     * type is the maximum number of images Matisse lets the user select. Without camera permission
     * it behaves like openFile: it requests permission and cancels pending chooser callbacks.
     */
    @Override
    public void get_photos(int type) {
        if (PermissionsUtils.haveCameraPermissions(getContext())) {

            Matisse.from(context)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                    .maxSelectable(type)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(false)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(REQUEST_CODE_IMAGE_SELECT);
        } else {
            XPermissionUtils.requestPermissions(HomesFragment.this, 0, PermissionsUtils.CAMERA_PERMISSION, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                    if (alwaysDenied) {
                        ToastUtils.showToast("权限被禁止，无法选择本地图片");
                    }
                }
            });
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public void showMap(Bundle bundle) {
        // Adds the analytics name to the caller's bundle before routing, so the bundle passed in
        // is changed.
        bundle.putString("um_name", "民宿-订单详情-房屋信息导航-点击");
        ARouterUtils.navigation("/map/ali", bundle);
    }

    @Override
    public void refresh_order_state() {
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
    }

    @Override
    public void refresh_collect_state(String state) {
        // Any state other than "1" marks the collection as changed; a null state throws
        // NullPointerException.
        if (!state.equals("1")) {
            isRefresh = true;
        }else{
            isRefresh = false;
        }
    }

    /**
     * get_detail and set_jump_web_url both open the URL as a new routed page rather than in this
     * WebView.
     */
    @Override
    public void get_detail(String url) {
        openUrl(url);


    }

    @Override
    public void service_click() {
        UMClickAgentUtils.onEvent(context, "house_detail_service_click", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());

    }

    @Override
    public void get_web_jump() {
        handler.sendEmptyMessage(SET_JUMP_TYPE);
    }

    @Override
    public void set_jump_web_url(String url) {
        openUrl(url);
    }

    /**
     * The new /homes/main page gets the URL as "data" and the current jsonData as "body", which
     * its initView stores as its own jsonData.
     */
    void openUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        bundle.putString("body", jsonData);
        ARouterUtils.navigationCallback("/homes/main", bundle, context);
    }

    @Override
    public void finish() {
        context.finish();
    }

    @Override
    public void set_title(String title) {
        Message msg = new Message();
        msg.obj = title;
        msg.what = SET_TITLE;
        handler.sendMessage(msg);
    }

    @Override
    public void get_app_version() {
        Message msg = new Message();
        msg.what = APP_VERSION;
        handler.sendMessage(msg);
    }

    /**
     * Stored only; the page reads it back through get_json_data, and closeActivity posts it when
     * non-empty.
     */
    @Override
    public void save_json_data(String data) {
        jsonData = data;
    }

    @Override
    public void get_json_data() {
        handler.sendEmptyMessage(SET_DATA);
    }



    /**
     * Replaces jsonData and reloads the current page so it can fetch the new data through
     * get_json_data.
     */
    public void reloadWebView(String data){
        jsonData = data;
        webView.reload();
    }
    boolean refresh_webView=false;
    @Override
    public void refresh_webView() {
        refresh_webView=true;
    }
    @Override
    public void onResume() {
        super.onResume();

        // JavaScript is re-enabled on every resume; clearWebView is the only shown code that turns
        // it off.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The close icon returns RESULT_OK and tears down; any other click goes to onBack.
        if (v.getId() == R.id.ivClose) {
            context.setResult(Activity.RESULT_OK);
            closeActivity();
        } else {
            onBack();
        }
    }

    /**
     * When the last finished URL contains one of three fixed substrings, the WebView is destroyed
     * and HomesActivity restarts with the original url. Otherwise the presenter decides whether
     * the page consumes the back press, and a false result closes the activity.
     */
    private void onBack() {
        //离开这些页面时重新打开初始页面
        if(!TextUtils.isEmpty(showUrl)&&(showUrl.contains("fadada")||showUrl.contains("fabigbig")||showUrl.contains("ida.webank.com"))){
            clearWebView();

            Bundle bundle = new Bundle();

            bundle.putString("data", url);
            IntentUtils.showIntent(getActivity(),HomesActivity.class,bundle);
            finish();
        }else {
            if (!mPresenter.should_close_web(context, webView))
                closeActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // LOGIN_SUCCEED pushes the fresh token straight to the page; LOGIN_CANCEL finishes every
        // activity except the main one.
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            mPresenter.set_token(context, webView, AppConfig.INSTANCE.getUserInfoEntity().getAuthentication_token());
        } else if (event.getCode() == EventCode.LOGIN_CANCEL) {
            AppManager.getAppManager().finishAllActivityWithoutMain();
        } else if ((event.getCode() == EventCode.CLICK_BACK)) {
            // CLICK_BACK ignores the presenter's return value, posts COLLECT_CHANGE only when
            // isRefresh is set, and marks the result OK without finishing.
            mPresenter.should_close_web(context, webView);
            if(isRefresh){
                EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
            }
            context.setResult(Activity.RESULT_OK);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment result from PingppActivity: "success" becomes "1" and any other result "0", and
        // the page gets that code along with the error message.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息

                String type = "";
                if(result.equals("success")){
                    type = "1";
                }else{
                    type = "0";
                }
                mPresenter.pay_result(context, webView, type, errorMsg);
            }

        } else if (requestCode == REQUEST_CODE_IMAGE_SELECT) {
            //选择图片
            if (data == null || resultCode != Activity.RESULT_OK)
                return;
            // The loading dialog is created once and reused; the SET_PHOTO handler dismisses it.
            if (loadingDialog == null)
                loadingDialog = new ImageLoadingDialog(context);
            loadingDialog.show();

            final List<String> images = Matisse.obtainPathResult(data);
            // Encoding runs off the Handler's thread. Each path is opened, compressed with the
            // parameter 500 and base64-encoded, in selection order, and the array is posted as
            // SET_PHOTO.
            thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    JsonArray base64s = new JsonArray();
                    for (int i = 0; i < images.size(); i++) {
                        base64s.add(ImageUtils.byte2Base64(BitmapUtils.compressImage(ImageUtils.openImage(images.get(i)), 500)));
                    }
                    Message msg = new Message();
                    msg.what = SET_PHOTO;
                    msg.obj = base64s;
                    handler.sendMessage(msg);
                }
            };
            thread.start();
        } else {

            // Chooser requests: a cancel answers both pending callbacks with null before the
            // request code is checked.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            // From the ImagePicker: the older callback gets only the first image, while the newer
            // one gets a Uri for every selected image.
            if (requestCode == WebViewUtils.FILE_CHOOSER_IMAGE_RESULT_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                ArrayList<ImageItem> mImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (mImages == null || mImages.size() == 0)
                    return;
                try {
                    if (null != uploadMessage) {
                        String imgpath = mImages.get(0).path;
                        Uri uri = Uri.fromFile(new File(imgpath));
                        uploadMessage.onReceiveValue(uri);
                        uploadMessage = null;
                    } else if (uploadMessageAboveL != null) {
                        final Uri[] uri = new Uri[mImages.size()];
                        for (int i = 0; i < mImages.size(); i++) {
                            String imgpath = mImages.get(i).path;
                            uri[i] = Uri.fromFile(new File(imgpath));
                        }

                        if (uri.length > 0)
                            uploadMessageAboveL.onReceiveValue(uri);
                    }
                } catch (Exception e) {
                }


            } else if (requestCode == WebViewUtils.FILE_CHOOSER_FILE_RESULT_CODE) {
                // A file result goes through onActivityResultAboveL when the newer callback is
                // pending; otherwise the older callback gets the single data Uri, or null when the
                // result is not OK.
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }

                if (null != uploadMessageAboveL) {
                    onActivityResultAboveL(requestCode, resultCode, data);

                } else if (null != uploadMessage) {

                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            } else if (requestCode == WebViewUtils.FILE_CAMERA_VIDEO_RESULT_CODE) {
                // Camera or video capture: a missing Uri shows a toast and returns, leaving the
                // pending callback unanswered.
                if (data == null)
                    return;
                Uri uri = data.getData();
                if (uri == null) {
                    ToastUtils.showToast("获取文件失败");
                    return;
                }
                if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
                    uploadMessageAboveL = null;
                } else if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                }
            }

        }

    }

    /**
     * Reads the DATA column of the first row for the content Uri and returns "" when there is no
     * row. getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, and
     * the cursor is closed in finally either way.
     */
    private String getRealFilePathFromURI(Uri contentUri) {
        Cursor cursor = this.getActivity().getContentResolver().query(contentUri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages before the WebView is destroyed so none run against it.
        handler.removeCallbacksAndMessages(null);
        clearWebView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always posts COLLECT_CHANGE, adds REFRESH_MISU with jsonData when the page saved any, then
     * finishes the activity.
     */
    void closeActivity() {
        clearWebView();
        EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
        
        if(!TextUtils.isEmpty(jsonData)){
            EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_MISU,jsonData));
        }
        context.finish();

    }



    void clearWebView() {
        if (webView != null) {
            // JavaScript and the client are turned off first, and the view is detached from its
            // parent before destroy. Setting webView to null makes repeat calls and later Handler
            // messages skip it.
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
    /**
     * These contract methods do nothing here; loading state is driven by showLoadSir and
     * showLoadSuccess in the client callbacks instead.
     */
    @Override
    public void toastLong(String message) {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void gone(boolean isShow, View view) {

    }

    @Override
    public void visible(boolean isShow, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void fetchData() {

    }


    /**
     * 分享
     */

    /**
     *
     * @param thumbData  图片地址
     * @param miniProgramUrl 小程序地址
     * @param url  民宿网址
     * @param title  标题
     * @param houseId  houseId
     */

    void shareByApp(String thumbData, String miniProgramUrl, String url, String title, String description,String houseId,String path,String miniUrl,String userName) {
        // Builds a 90dp square QR code for a share URL made from H5_URL, the type and a JSON
        // object holding the image URL and house id. If building that JSON fails, codeBitmap stays
        // null and the dialog is still shown.
        Bitmap codeBitmap = null;
        try {
            JSONObject data = new JSONObject("{iurl:'" + thumbData.trim() + "'," + " houseId: '" + houseId.trim() + "'}");
             codeBitmap = ZXingUtils.createQRImage(AppNetConfig.H5_URL + "ramweb/dist/#/msDetailShare?module_type=8" +
                    "&type=" + path +
                    "&params=" + data.toString(), UnitUtils.dip2px(context, 90), UnitUtils.dip2px(context, 90));
        } catch (JSONException e) {
            e.printStackTrace();
        }

            // Each dialog callback dismisses the dialog first. weChat goes through share_wechat,
            // weChatMini shares the dialog's bitmap as a picture, and saveImage stores the bitmap
            // and then asks for storage permission.
            shareDialog = new HouseShareDialog.Builder(getContext())
                    .setImage(thumbData)
                    .setCodeBitmap(codeBitmap)
                    .setMiniProgramUrl(miniProgramUrl)
                    .setTitle(title)
                    .setListener(new HouseShareDialog.CallBack() {
                        @Override
                        public void weChat() {
                            if (shareDialog.isShowing())
                                shareDialog.dismiss();
                            share_wechat(url,miniUrl,title,description,thumbData,userName);
                        }

                        @Override
                        public void weChatMini(Bitmap bitmap) {
                            if (shareDialog.isShowing())
                                shareDialog.dismiss();
                            WXAPIUtils.WxSharePic(context,false,bitmap);

                        }

                        @Override
                        public void saveImage(Bitmap bitmap) {

                            if (shareDialog.isShowing())
                                shareDialog.dismiss();
                            saveBitmap = bitmap;
                            startPermissionsTask();
                        }
                    }).create();
            shareDialog.show();
            // Hides the loading dialog that SHARE_DIALOG showed before calling this method.
            hideLoadDialog();

    }

    /**
     * Handoff from the dialog's saveImage callback to the permission-granted callback, which saves
     * it.
     */
    Bitmap saveBitmap;

    HouseShareDialog shareDialog;

    public static final String[] WRITE_EXTERNAL_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void startPermissionsTask() {
        // The success toast appears before saveBitmap is called, whatever that call then does.
        XPermissionUtils.requestPermissions(this, 0, WRITE_EXTERNAL_STORAGE, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                ToastUtils.showToast("保存图片成功");
                ImageUtils.saveBitmap(context, saveBitmap);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                if (alwaysDenied) {
                    ToastUtils.showToast("权限被禁止，无法保存图片");
                }
            }
        });
    }

    /**
     * Lets the hosting activity send the hardware back key through the same path as the back icon.
     */
    public void onKeyDownBack() {
        onBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // XPermissionUtils must see the results so the listeners registered in openFile,
            // get_photos and startPermissionsTask are called; any exception is only printed.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * thread is the image-encoding worker from onActivityResult, kept so SET_PHOTO can interrupt
     * and drop it.
     */
    Thread thread;
    ImageLoadingDialog loadingDialog;
    /**
     * Alipay URLs open externally, with the same install fallback as the client. Any http URL,
     * https included, loads in the given view, and every other URL returns true without loading.
     */
    public boolean openAliPay(WebView view, String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                //未安装支付宝，打开客户端安装
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {

            view.loadUrl(url);
            return true;
        }
        return true;
    }
}
