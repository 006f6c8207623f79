/*
 * Hosts a mail web page in a WebView and acts as the view for a presenter that attaches a
 * JavaScript interface to it. initView wires the views, web clients and that interface, and
 * initData then loads the URL from the intent's "data" extra. Contract callbacks such as
 * get_userinfo, getLetter and get_font post a message code to the shared handler, which does the
 * work and passes results back through the presenter. Drafts are stored in shared preferences
 * under a key built from a type and the user id. File-chooser requests from the page go to an
 * image grid or the system picker and are answered in onActivityResult.
 */
package com.talrolor.talrolor_mail.ui.mail;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.talrolor_mail.R;
import com.talrolor.talrolor_uploadimage.ImagePicker;
import com.talrolor.talrolor_uploadimage.bean.ImageItem;
import com.talrolor.talrolor_uploadimage.ui.ImageGridActivity;
import com.talrolor.talrolor_uploadimage.util.GlideImageLoader;
import com.talrolor.talrolor_uploadimage.view.CropImageView;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.WebViewActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MailWebActivity extends BaseFrameActivity<MailWebPresenter, MailWebModel> implements MailWebContract.View {

    private WebView webView;
    private WebSettings webSettings;
    private ImageView ivBack;
    String url;
    private ImageView ivClose;
    private TextView toolbar_title;
    private ProgressBar progressBar;
    private boolean isSuccess = false;
    /**
     * Set by the legacy error callback and reset at the end of every onPageFinished, so only the
     * load that failed skips the success state.
     */
    private boolean isError = false;

    /**
     * Message codes for the handler below; each value selects one branch of handleMessage, so they
     * must stay distinct.
     */
    private static final int BUTTON_SHOW = 1;
    private static final int BUTTON_HIDE = 2;
    private static final int PUSH_TOKEN = 3;
    private static final int TOKEN_INVALID = 4;//token过期
    private static final int LETTER_GET = 5;
    private static final int FONT_SIZE = 6;
    /**
     * Request code for the in-app image grid; 300 below is used for the system picker, and
     * onActivityResult dispatches on the two.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 200;
    /**
     * Single-Uri callback set by the openFileChooser overloads, while uploadMessageAboveL is set
     * by onShowFileChooser; each is answered once in onActivityResult and then nulled.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int FILE_CHOOSER_RESULT_CODE_VIDEO = 300;
    /**
     * Read from the "type" extra, 0 when the extra is absent.
     */
    int notification_type;
    /**
     * Key prefix for stored drafts: the key is prefix + type + user id, e.g. type 2 and id 15 give
     * "mail_content215".
     */
    static final String SP_NAME_CONTENT = "mail_content";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mail_web;
    }

    UserInfoEntity userInfoEntity;

    /**
     * webView is assigned in initView, so this must run after it; with no extras the activity
     * finishes before touching the WebView.
     */
    @Override
    public void initData() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        url = getIntent().getExtras().getString("data");
        if(TextUtils.isEmpty(url)){
            finish();
        }
        notification_type = getIntent().getIntExtra("type", 0);
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        webView.loadUrl(url);
        AppConfig.INSTANCE.setClickMessage(false,null);
    }

    /**
     * Configures the ImagePicker singleton that ImageGridActivity reads when
     * openFileChooserActivity starts it; with crop off and multi mode off, the crop and output
     * sizes only matter if those flags change.
     */
    public void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);
    }
    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so Event receives login results for as
        // long as the activity lives.
        EventBus.getDefault().register(this);
        initImagePicker();
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.webView);
        webView.setLongClickable(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toolbar_title = findViewById(R.id.tvTitle);
        webSettings = webView.getSettings();//获取WebSettings对象
        webSettings.setDomStorageEnabled(true);

        setWebSettings();
        initLoadingStatusViewIfNeed(webView);
        mPresenter.initImagePicker();
        // On long press, a held Shift key is simulated so the WebView starts text selection, then
        // the keyboard is shown after 500 ms; returning false lets the WebView's own long-press
        // handling still run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                try {
                    // The method is looked up by name at runtime; any failure, including its
                    // absence, falls through to dispatching a Shift key-down event instead.
                    WebView.class.getMethod("emulateShiftHeld").invoke(v);
                } catch (Exception e) {
                    KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
                    shiftPressEvent.dispatch(v, null, null);
                }
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.requestFocus();
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 500);
                return false;
            }
        });
    }

    void setWebSettings() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (newProgress == 0) {
                        showLoadSir();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page with an empty title leaves the previous toolbar title in place.
                if (!TextUtils.isEmpty(title)) {
                    toolbar_title.setText(title);
                }

            }

            // These overloads carry no @Override; older WebView versions look them up by name, and
            // each stores the single-Uri callback before opening a picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openFileChooserActivity(null);
            }


            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                openFileChooserActivity(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openFileChooserActivity(acceptType);
            }

            /**
             *
             * This method was added in Lollipop
             * 这个方法用在 Android版本>=5.0
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                String acceptType = null;
                for(String str:fileChooserParams.getAcceptTypes()) {
                    acceptType = str;
                }
                openFileChooserActivity(acceptType);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while the page loads and unblocked in onPageFinished,
                // but only when the load did not fail.
                webSettings.setBlockNetworkImage(true);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A failed load keeps its failure view and blocked images; isError is then reset
                // so the next load starts clean.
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //如果不需要其他对点击链接事件的处理返回true，否则返回false
                if (url.contains("udesk")) {
                    WebViewActivity.lunch(MailWebActivity.this, url, "在线客服", true);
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
                isError = true;
                isSuccess = false;
                showLoadFailed();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(webView, req, rerr);
            }
        });
        // The presenter attaches its JavaScript interface only after both clients are set.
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
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.should_close_web(MailWebActivity.this, webView);
            return true;
        }
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void get_userinfo() {
        handler.sendEmptyMessage(PUSH_TOKEN);
    }


    //token过期
    @Override
    public void refresh_token() {
        handler.sendEmptyMessage(TOKEN_INVALID);
        AppConfig.INSTANCE.setUserInfoEntity(null);
        //清除token，退出到未登录的状态
        if(!AppManager.getAppManager().isAddActivity("com.talrolor.login.ui.login.LoginMainActivity")) {
            ARouter.getInstance().build("/login/LoginMainActivity/").navigation(this);
        }
    }

    @Override
    public void hide_close_btn(String hide) {
        if (TextUtils.isEmpty(hide)) {
            handler.sendEmptyMessage(BUTTON_HIDE);
            return;
        }
        if (Integer.parseInt(hide) == 0) {
            handler.sendEmptyMessage(BUTTON_SHOW);
        } else {
            handler.sendEmptyMessage(BUTTON_HIDE);
        }
    }

    @Override
    public void close_web(boolean close) {
        if (close) {
            closeActivity();
        }
    }

    @Override
    public void call(String phone) {
        IntentUtils.callPhone(MailWebActivity.this,phone);
    }

    @Override
    public void saveLetter(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        int type = jsonObject.optInt("type");
        SPUtils.setObjectToSp(this, jsonObject.toString(), SP_NAME_CONTENT + type + userInfoEntity.getId());

    }

    @Override
    public void getLetter(String type) {
        Message msg = new Message();
        msg.obj = type;
        msg.what = LETTER_GET;
        handler.sendMessage(msg);
    }

    @Override
    public void cleanLetter(String type) {
        SPUtils.setObjectToSp(this, null, SP_NAME_CONTENT + type + userInfoEntity.getId());
    }

    @Override
    public void get_font() {
        Message msg = new Message();
        msg.what = FONT_SIZE;
        handler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        // JavaScript is enabled on every resume; clearWebView turns it off again before the
        // WebView is destroyed.
        super.onResume();
        webSettings.setJavaScriptEnabled(true);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            setResult(RESULT_OK);
            closeActivity();
        } else {//返回
            mPresenter.should_close_web(MailWebActivity.this, webView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.LOGIN_SUCCEED) {//登录成功后的消息
            if(AppConfig.INSTANCE.getUserInfoEntity()!=null) {
                userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
                webView.loadUrl(url);
            }

        }else if(messageEvent.getCode() == EventCode.LOGIN_CANCEL){
            AppManager.getAppManager().finishAllActivityWithoutMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created with the no-argument constructor on the activity's thread, so every branch runs on
     * the main looper, where views and the WebView may be touched.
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
                    // Without a user, the stored user is cleared and nothing is sent to the page.
                    if (userInfoEntity == null) {
                        AppConfig.INSTANCE.setUserInfoEntity(null);
                        return;
                    }
                    // desc is set to empty before Gson serializes the user, so the page receives
                    // that field empty.
                    userInfoEntity.setDesc("");
                    mPresenter.set_userinfo(MailWebActivity.this, webView, new Gson().toJson(userInfoEntity));
                    break;
                case TOKEN_INVALID:
                    webView.loadUrl("about:blank");
                    break;
                case LETTER_GET:
                    // The stored string is parsed and re-serialized as JSON; a missing or
                    // unparsable draft leaves old as "", which is still sent to the page.
                    String type = (String) msg.obj;
                    String old = "";
                    if (SPUtils.getObjectFromShare(MailWebActivity.this, SP_NAME_CONTENT + type + userInfoEntity.getId()) != null) {
                        try {
                            old = new JSONObject((String) SPUtils.getObjectFromShare(MailWebActivity.this, SP_NAME_CONTENT + type + userInfoEntity.getId())).toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mPresenter.setLetter(MailWebActivity.this, webView, old);
                    break;
                case FONT_SIZE:
                    // Sends 4 only when the stored "fontScale" equals 1.2f, and 0 otherwise,
                    // including when nothing is stored.
                    float fontScale = 0;
                    //如果字体开启了放大功能
                    if (SPUtils.getObjectFromShare(MailWebActivity.this, "fontScale") != null && (float) SPUtils.getObjectFromShare(MailWebActivity.this, "fontScale") == 1.2f) {
                        fontScale = 4;
                    }
                    mPresenter.set_font(MailWebActivity.this, webView, fontScale);
                    break;
            }
        }
    };

    void closeActivity() {
        // Posts a MessageEvent with code 32 to subscribers before finishing.
        EventBus.getDefault().post(new MessageEvent(32));
        finish();
    }

    /**
     * 释放WebView
     */
    void clearWebView() {
        // JavaScript is disabled and the client detached before the view leaves its parent and is
        // destroyed; nulling the field makes any later call skip this block.
        if (webView != null) {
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

    private void openFileChooserActivity(String acceptType) {
        // A null accept type opens a chooser for any file type, one containing "image" such as
        // "image/png" opens the in-app image grid with code 200, and anything else opens a video
        // picker; both system-picker paths use code 300.
        if(acceptType == null) {
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            //设置选取文件类型，*/*是任意类型
            i.setType("*/*");
            //设置Action为创建文件选择Activity的Intent
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE_VIDEO);
        }else if(acceptType.contains("image")){
            Intent titleData = new Intent(this, ImageGridActivity.class);
            startActivityForResult(titleData, FILE_CHOOSER_RESULT_CODE);
        }else{
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            //设置选取文件类型
            i.setType("video/*");
            //设置Action为创建文件选择Activity的Intent
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_CANCELED){
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
        // The image grid returns its selection in "extra_result_items"; an absent or empty list
        // returns without answering a callback.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> arrayList = (ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");
            if(arrayList==null||arrayList.size()==0){
                return;
            }
            try {
                // The legacy callback receives a file Uri for the first selected path, and the
                // newer callback receives an array sized to the selection.
                if (uploadMessage != null) {
                    String path = arrayList.get(0).path;
                    Uri uri = Uri.fromFile(new File(path));
                    uploadMessage.onReceiveValue(uri);
                    uploadMessage = null;
                } else if (uploadMessageAboveL != null) {
                    int arrSize = arrayList.size();
                    Uri[] uris = new Uri[arrSize];


                    for (int i = 0; i < arrayList.size(); i++) {
                        String path = arrayList.get(0).path;
                        Uri uri = Uri.fromFile(new File(path));
                        uris[i] = uri;
                    }
                    if (arrSize > 0) {
                        uploadMessageAboveL.onReceiveValue(uris);
                    }
                }
            } catch (Exception e) {
            }
        }else if(requestCode == FILE_CHOOSER_RESULT_CODE_VIDEO){
            // result is null when there is no data or the pick was not RESULT_OK; the newer
            // callback is handled separately so that multiple selections can be read from
            // ClipData.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    //适配安卓5.0
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE_VIDEO && uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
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
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        url = intent.getExtras().getString("data");
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToast("数据加载错误");
            finish();
        }
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        webView.loadUrl(url);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1f;   // 1 表示标准字体
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
