/*
 * Shows one note as a web page in a WebView, using the extra "id" as the URL. It also handles the
 * page's JavaScript calls for sharing to WeChat, opening links outside the app and jumping to
 * native screens. WebVideoChromeClient shows page progress and the page title, and moves
 * full-screen video into mLayout. The back button and the back key first leave full-screen video,
 * then go back through the page history, and only then post COLLECT_CHANGE and close the activity.
 * Jump requests are handed to a Handler, so routing runs on the thread that created the activity.
 */
package com.talrolor.cylato.ui.notepad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talrolor.cylato.R;
import com.talrolor.hotel.bean.HotelHomeEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.base.BaseJsWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NotePadWebActivity extends BaseJsWebView {
    /**
     * Holds the full-screen video view; onKeyDown treats a non-empty child list as "video is full
     * screen".
     */
    FrameLayout mLayout;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView that full-screen has
     * ended.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    WebVideoChromeClient webVideoChromeClient;
    /**
     * Non-null exactly while a full-screen view is attached to mLayout; this makes the show and
     * hide calls idempotent.
     */
    private View mCustomView;

    @Override
    public void initView() {
        super.initView();
        mLayout = (FrameLayout) findViewById(R.id.fl_video);
        // The "id" extra holds the page address itself; the list screen fills it with the note's
        // item_id.
        url = getIntent().getStringExtra("id");
        webView.loadUrl(url);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void setListener() {
        super.setListener();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // COLLECT_CHANGE is posted on every close path, here and in onKeyDown, so
                    // subscribers can refresh after the note was viewed.
                    EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
                    finish();
                }

            }
        });
    }

    @Override
    public void setWebViewSetting() {
        super.setWebViewSetting();
        // Kept in a field because onKeyDown calls its onHideCustomView directly to leave
        // full-screen video.
        webVideoChromeClient = new WebVideoChromeClient();
        webView.setWebChromeClient(webVideoChromeClient);
    }

    /**
     * 分享小程序
     */
    @Override
    public void shareWXMini(String jsonStr) {
        // Reads the share fields from the page's JSON; optString yields an empty string for
        // missing keys, so only thumbImage decides whether anything is shared.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String thumbImage = jsonObject.optString("thumbImage");
            String path = jsonObject.optString("path");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String webpageUrl = jsonObject.optString("webpageUrl");
            String share_type = jsonObject.optString("share_type");

            Bitmap imgBmp = null;
            // The literal text "null" is treated like a missing image.
            if (!TextUtils.isEmpty(thumbImage) && !thumbImage.equals("null")) {
                imgBmp = ImageUtils.returnBitmap(thumbImage);
            }
            // Without a thumbnail the share and its analytics event are both skipped, with no
            // message to the page.
            if (imgBmp == null) {
                return;
            }
            // share_type "1" shares a web page link; any other value, including empty, shares a
            // mini program.
            if (!TextUtils.isEmpty(share_type) && share_type.equals("1")) {
                if (imgBmp.getWidth() > 500 || imgBmp.getHeight() > 500) {
                    int width = imgBmp.getWidth();
                    int height = imgBmp.getHeight();
                    // scale so the longer side becomes 500px
                    float scaleWidth;
                    // The factor is taken from the longer side: 1000×800 gives 500/1000 = 0.5, and
                    // 600×1200 gives 500/1200 ≈ 0.417, so both sides end up at most 500px.
                    if (width >= height) {
                        scaleWidth = 500f / width;
                    } else {
                        scaleWidth = 500f / height;
                    }
                    if (scaleWidth == 0) {
                        scaleWidth = 0.5f;
                    }
                    imgBmp = BitmapUtils.scaleBitmap(imgBmp, scaleWidth);
                }
                // The thumbnail goes through compressImage and is then turned back into a Bitmap
                // before it is handed to the web-page share.
                WXAPIUtils.shareWebWXSceneSession(NotePadWebActivity.this,
                        webpageUrl, title, desc,
                        BitmapUtils.Bytes2Bitmap(BitmapUtils.compressImage(imgBmp, 52)));
            } else {
                WXAPIUtils.ShareMini(NotePadWebActivity.this, webpageUrl, path, title, desc,
                        WXAPIUtils.whiteEdgeBitmap(imgBmp));
            }
            // Logged after either kind of share, with the title as the event value.
            UMClickAgentUtils.onEvent(this, "home_note_share", UMClickAgentUtils.BY_NAME, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUrl(String extra) {
        // After the base handling, the URL is also handed to whatever app handles ACTION_VIEW for
        // it. An unparseable or unsupported address fails at startActivity.
        super.openUrl(extra);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(extra);
        intent.setData(content_url);
        startActivity(intent);
    }

    public class WebVideoChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // progressBar comes from the base class and may be absent in some layouts.
            if (null == progressBar) {
                return;
            }
            // At 100 the bar is hidden; any lower value shows it again, so a new navigation brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Skips empty titles and titles that contain "http", which are usually the raw URL, so
            // the toolbar keeps its previous text.
            if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                tvTitle.setText(title);
            }

        }

        // 视频播放相关的方法

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one full-screen view at a time: a second request is refused at once through its
            // own callback.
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
            // The status bar turns black while video fills the screen and is set back to white in
            // onHideCustomView.
            StatusBarUtil.setColor(NotePadWebActivity.this, getResources().getColor(R.color.black));
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Also reached from onKeyDown, so a call when nothing is shown must do nothing.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mLayout.removeView(mCustomView);
            mCustomView = null;
            mLayout.setVisibility(View.GONE);
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
            StatusBarUtil.setColor(NotePadWebActivity.this, getResources().getColor(R.color.white));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A child in mLayout means video is full screen, and back only leaves full screen.
            // Otherwise it goes back through the page history, or closes with the same event as
            // the toolbar back button.
            if (mLayout.getChildCount() == 0) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    EventBus.getDefault().post(new MessageEvent(EventCode.COLLECT_CHANGE));
                    finish();
                }
            } else {
                webVideoChromeClient.onHideCustomView();
            }
            // The back key is fully handled here, so super.onKeyDown is never reached for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转app
     */
    @Override
    public void note_jump_app_project(String extra) {
        // Only queues the JSON; all parsing and navigation happen in handler, on the thread that
        // owns its Looper.
        Message message = new Message();
        message.what = 0;
        message.obj = extra;
        handler.sendMessage(message);
    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's Looper;
     * JavaScript-bridge calls made elsewhere get their navigation run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                final String extra = String.valueOf(msg.obj);
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    // optInt gives 0 when "type" is missing or not numeric, which falls into
                    // default and does nothing.
                    int type = jsonObject.optInt("type");
                    String id = jsonObject.optString("item_id");
                    String room_id = jsonObject.optString("room_id");
                    String menu_id = jsonObject.optString("menu_id");
                    String title = jsonObject.optString("title");
                    String minsuUrl = jsonObject.optString("minsuUrl");

                    switch (type) {
                        case 1:
                            // An item_id of "0" or empty means no specific hotel, so the hotel
                            // list for menu_id opens instead of the detail page.
                            if (!TextUtils.isEmpty(id) && !id.equals("0")) {
                                Bundle bundle = new Bundle();
                                HotelHomeEntity idEntity = new HotelHomeEntity();
                                idEntity.setHotel_id(id);
                                idEntity.setRoom_id(room_id);
                                bundle.putSerializable("data", idEntity);
                                UMClickAgentUtils.onEvent(NotePadWebActivity.this, "hotel_detail_display", UMClickAgentUtils.BY_SOURCE, "攻略笔记笔记-详情页-跳转");
                                ARouterUtils.navigationCallback("/hotel/detail", bundle, NotePadWebActivity.this);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", menu_id);
                                ARouterUtils.navigationCallback("/hotel/list", bundle, NotePadWebActivity.this);
                            }
                            break;
                        case 2:
                            // This bundle is declared in the switch block and is visible in cases
                            // 4 and 5, which assign a fresh Bundle before using it.
                            Bundle bundle = new Bundle();
                            bundle.putString("data", minsuUrl);
                            ARouterUtils.navigationCallback("/homes/main", bundle, NotePadWebActivity.this);
                            break;
                        case 3:
                            ARouterUtils.navigation("/ticket/main/list", true);
                            break;
                        case 4:
                            bundle = new Bundle();
                            // For the ticket list, item_id is passed under the key "type".
                            bundle.putString("type", id);
                            ARouterUtils.navigation("/ticket/main/list", true, bundle);
                            break;
                        case 5:
                            bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("title", title);
                            // room_id is reused here as the category description.
                            bundle.putString("category_type_desc", room_id);
                            ARouterUtils.navigationCallback("/kotlin/classify", bundle, NotePadWebActivity.this);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
