/*
 * Hosts a full-screen WebView story page and links it to native close, share and background-music
 * controls. initView and setWebSettings configure the WebView and let the presenter register the
 * page's Android bridge; initData then loads the page URL with the user id appended. Native taps
 * become JavaScript calls through the presenter, and the page answers through the bridge into
 * set_share_info, set_audio_state and set_operate_bar. Those answers arrive off the main thread,
 * so view changes go through the Handler, while isOpen, isShow, isContract and shareType carry
 * state between the calls.
 */
package com.talrolor.ecard.ui.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.ecard.R;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.share.dialog.ShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ECardWebActivity extends BaseFrameActivity<ECardWebPresenter, ECardWebModel> implements ECardContract.View, ShareDialog.CallBack {
    private ImageView imageViewMusic;
    /**
     * Set by onReceivedError and read in onPageFinished, which still runs after a failed load; it
     * is reset there so each load starts clean.
     */
    private boolean isError = false;
    private ShareDialog dialogShare;
    private WebView webView;
    private WebSettings webSettings;
    private LinearLayout ll_button;
    /**
     * what codes for the Handler: button bar visibility, music icon and share dialog.
     */
    static final int MESSAGE_BAR = 1;
    static final int MESSAGE_MUSIC = 2;
    static final int SHARE = 3;
    static final int SHARE_TYPE_SESSION = 2;//聊天
    static final int SHARE_TYPE_TIMELINE = 1;//朋友圈
    /**
     * SHARE_TYPE_WEB marks share data the page pushed on its own, without a pending dialog choice.
     */
    static final int SHARE_TYPE_WEB = 3;

    /**
     * Last audio state reported by the page, starting as playing; both the music icon and the
     * resume in onRestart follow it.
     */
    boolean isOpen = true;
    //微信分享数据
    String shareStatus;
    /**
     * Share data last pushed by the page through set_share_info, reused by the dialog callbacks
     * when shareType is SHARE_TYPE_WEB.
     */
    String webpageUrl;
    String user_level;
    String title;
    String desc;
    Bitmap bitmap;
    /**
     * Target waiting for share data; it is set before the page is asked and reset to -1 after each
     * reply.
     */
    int shareType;

    /**
     * Whether the next audio report may update isOpen and the icon. It is true after a music tap
     * and false after onStop and onRestart, so the lifecycle pause and resume leave the recorded
     * state alone.
     */
    private boolean isContract = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    /**
     * The base view's loading and toast callbacks do nothing here; load state is shown through
     * showLoadSuccess and showLoadFailed from the WebViewClient.
     */
    @Override
    public void gone(boolean b, View a) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View a) {

    }

    @Override
    public void initToolsbar() {
        // Hides the status bar first, then setInit lets the content draw under it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setInit();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toastLong(String content) {
    }

    private void setInit() {
        // Lays content out behind a transparent status bar; on API 28 (P) and later it also
        // extends into the short-edge display cutout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void toastShort(String content) {

    }

    @Override
    public void initData() {
        // Without extras there is no URL to show, so the screen closes at once.
        if (this.getIntent().getExtras() == null) {
            finish();
            return;
        }
        String url = this.getIntent().getExtras().getString("data");
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        // Adds the user id and inner=1 after the right separator: "/story" becomes
        // "/story?id=42&inner=1", while "/story?a=1" becomes "/story?a=1&id=42&inner=1".
        StringBuffer stringBuffer = new StringBuffer(url);
        if (!url.contains("?")) {
            stringBuffer.append("?");
        } else {
            stringBuffer.append("&");
        }
        stringBuffer.append("id=").append(userInfoEntity.getId()).append("&inner=1");
        webView.loadUrl(stringBuffer.toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears isContract before pausing, so the page's reply to "0" is ignored and isOpen keeps
        // the user's choice for onRestart.
        isContract = false;
        mPresenter.click_audio_state(this, webView, "0");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes audio only if it was playing before onStop; isContract stays false, so the reply
        // touches neither the icon nor isOpen.
        isContract = false;
        if (isOpen)
            mPresenter.click_audio_state(this, webView, "1");
    }

    /**
     * Created during construction on the main thread and bound to its looper, it applies bridge
     * results to views, since JavascriptInterface calls run on a WebView background thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_BAR:
                    // isShow is written by set_operate_bar before this message is sent.
                    if (isShow)
                        ll_button.setVisibility(View.VISIBLE);
                    else
                        ll_button.setVisibility(View.GONE);
                    break;
                case MESSAGE_MUSIC:
                    // Shows the playing or muted icon from isOpen as it stands when the message is
                    // handled.
                    if (isOpen)
                        imageViewMusic.setImageResource(R.mipmap.icon_music);
                    else
                        imageViewMusic.setImageResource(R.mipmap.icon_music_close);
                    break;
                case SHARE:
                    // Reached when the page pushed share data by itself; logs an analytics event,
                    // then opens the dialog.
                    UMClickAgentUtils.onEvent(ECardWebActivity.this,"home_story_share","by_button_type","阿那亚故事-分享-尾页分享");
                    showShareDialog();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void initView() {
        ll_button = findViewById(R.id.ll_button);
        imageViewMusic = this.findViewById(R.id.iv_music);
        webView = findViewById(R.id.webView);
        webView.setLongClickable(true);
        // The listener consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webSettings = webView.getSettings();
        //设置支持页面存储
        webSettings.setDomStorageEnabled(true);
        setWebSettings();
        initLoadingStatusViewIfNeed(webView);
    }

    void setWebSettings() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Shows the button bar once loading reaches 100; the page can hide it later
                // through set_operate_bar.
                if (newProgress == 100) {
                    ll_button.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Network images are held back while the page loads and are released in
                // onPageFinished when the load succeeds.
                webSettings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Resize mode when there is back history, pan mode on the first page.
                if (webView.canGoBack()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
                // After an error, the failed state from onReceivedError stays up and images stay
                // blocked.
                if (!isError) {
                    showLoadSuccess();
                    webSettings.setBlockNetworkImage(false);
                    if (!webSettings.getLoadsImagesAutomatically()) {
                        webSettings.setBlockNetworkImage(false);
                        webSettings.setLoadsImagesAutomatically(true);
                    }
                }

                // Cleared after every finish, so the next load is judged only on its own errors.
                isError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link opens in this same WebView; returning true keeps the system from
                // handling it.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                isError = true;
                showLoadFailed();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

        });
        // The presenter registers the Android bridge and the remaining settings; JavaScript itself
        // is switched on in onResume.
        mPresenter.addJavascriptInterface(webView);
        // Lets the page start media without a gesture inside the WebView, because audio is driven
        // from native code.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // https 页面可加载 http 图片和音视频，不加载 http 脚本
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void setListener() {
        // The activity is the click listener, and onClick dispatches by view id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        imageViewMusic.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled on every resume; clearWebView turns it off before the WebView is destroyed.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_share) {
            UMClickAgentUtils.onEvent(this,"home_story_share","by_button_type","阿那亚故事-分享-中途分享");
            showShareDialog();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_music) {
            // Marks the coming reply as user-driven and asks the page to toggle, sending "0" when
            // isOpen is true and "1" otherwise; isOpen changes only when the page reports back.
            isContract = true;
            mPresenter.click_audio_state(this, webView, isOpen ? "0" : "1");
        }
    }

    void showShareDialog() {
        // Sharing needs the WeChat app; without it a toast is shown and no dialog opens.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您尚未安装微信程序，无法分享阿那亚故事");
            return;
        }
        // Any dialog still showing is closed before a new one replaces dialogShare, so this method
        // leaves at most one showing.
        if (dialogShare != null && dialogShare.isShowing())
            dialogShare.dismiss();
        dialogShare = new ShareDialog.Builder(this).setShareImageIsVisibility(View.INVISIBLE).
                setListener(this).
                create();
        dialogShare.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView();
    }

    void clearWebView() {
        if (webView != null) {
            // Tears down in order: JavaScript off, client detached, child views removed and the
            // WebView taken off its parent before destroy. The field is then nulled, so later
            // presenter calls get null and return.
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

    @Override
    public void weixinShare() {
        if (dialogShare != null && dialogShare.isShowing())
            dialogShare.dismiss();

        // Shares at once only when shareType is SHARE_TYPE_WEB and a URL is cached; otherwise it
        // records the chat target and asks the page, which replies through set_share_info.
        if (shareType == SHARE_TYPE_WEB && webpageUrl != null) {
            shareWebWXSceneSession();
        } else {
            shareType = SHARE_TYPE_SESSION;
            mPresenter.get_share_info(this, webView);
        }
    }

    @Override
    public void pengyouquanShare() {
        if (dialogShare != null && dialogShare.isShowing())
            dialogShare.dismiss();
        // Same decision as weixinShare, for the timeline target.
        if (shareType == SHARE_TYPE_WEB && webpageUrl != null) {
            shareWebWXSceneTimeLine();
        } else {
            shareType = SHARE_TYPE_TIMELINE;
            mPresenter.get_share_info(this, webView);
        }
    }

    @Override
    public void set_share_info(String webpageUrl, String user_level, String title, String desc, Bitmap bitmap) {
        this.webpageUrl = webpageUrl;
        this.user_level = user_level;
        this.title = title;
        this.desc = desc;
        this.bitmap = bitmap;
        // Routes by the target recorded before the page was asked. With no pending target the data
        // came from the page alone, so the dialog is opened on the main thread via SHARE.
        if (shareType == SHARE_TYPE_SESSION)
            shareWebWXSceneSession();
        else if (shareType == SHARE_TYPE_TIMELINE)
            shareWebWXSceneTimeLine();
        else {
            shareType = SHARE_TYPE_WEB;
            handler.sendEmptyMessage(SHARE);
        }
        // Always leaves shareType at -1, so a later reply with no new dialog choice takes the else
        // branch again.
        shareType = -1;
    }

    void shareWebWXSceneSession() {
        // Records the target in shareStatus and logs an analytics event labelled by user type,
        // then hands the cached data to WXAPIUtils for a chat share.
        shareStatus = "对话";
        UMClickAgentUtils.onEvent(ECardWebActivity.this,"home_story_share",UMClickAgentUtils.BY_USER_TYPE,"阿那亚故事-分享-" + getUserType(user_level) + "-对话");
        WXAPIUtils.shareWebWXSceneSession(this, webpageUrl, title, desc, bitmap);

    }

    void shareWebWXSceneTimeLine() {
        // Same as the chat share, but to the timeline.
        shareStatus = "朋友圈";
        UMClickAgentUtils.onEvent(this,"home_story_share",UMClickAgentUtils.BY_USER_TYPE,"阿那亚故事-分享-" + getUserType(user_level) + "-朋友圈");
        WXAPIUtils.shareWebWXSceneTimeLine(this, webpageUrl, title, desc, bitmap);
    }

    @Override
    public void set_audio_state(boolean result) {
        // Replies caused by onStop or onRestart are dropped, so the icon and isOpen keep the
        // user's last choice.
        if (!isContract)
            return;
        handler.sendEmptyMessage(MESSAGE_MUSIC);
        isOpen = result;
    }

    @Override
    public void set_operate_bar(boolean result) {
        // Stored before the message is sent, so the Handler reads the new value.
        isShow = result;
        handler.sendEmptyMessage(MESSAGE_BAR);
    }

    /**
     * Whether the page wants the button bar shown; written on the bridge thread and read by the
     * Handler.
     */
    boolean isShow;

    /**
     * Maps the page's user_level code to a label for analytics: "YZ", "YG" and "YK" each have a
     * label, and any other code gets the same label as "YK".
     */
    String getUserType(String user_level) {
        switch (user_level){
            case "YZ":
                return "业主";
            case "YG":
                return "员工";
            case "YK":
                return "访客";
            default:
                return "访客";
        }
    }
}
