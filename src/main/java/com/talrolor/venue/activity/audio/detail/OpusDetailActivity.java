/*
 * Shows an audio work's detail page in the shared JavaScript web view, and answers the page's
 * share calls with WeChat web or mini-program shares. initView builds or takes the page URL and
 * loads it, and the toolbar's share icon asks the page to start sharing. The page's audio is told
 * to stop or resume as the activity leaves or returns to the foreground.
 */
package com.talrolor.venue.activity.audio.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.base.BaseJsWebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/audio/detail")
public class OpusDetailActivity extends BaseJsWebView {


    @Override
    public void initView() {
        super.initView();
        // A ready URL in the "data" extra wins; only when it is null or empty is the URL built
        // from id, secondary_links_address and type. For example, "a/b", "7" and "2" give H5_URL +
        // "a/b?isMiddle=1&worksid=7&type=2", and a missing extra is joined as the text "null".
        url = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(url)) {
            String id = getIntent().getStringExtra("id");
            String secondary_links_address = getIntent().getStringExtra("secondary_links_address");
            String type = getIntent().getStringExtra("type");
            url = AppNetConfig.H5_URL + secondary_links_address + "?isMiddle=1&worksid=" + id + "&type=" + type;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initToolsbar() {
        super.initToolsbar();
        // Hides the rlTop view and sets a "详情" title whose right share icon runs the page's
        // click_share function; the value it returns is ignored.
        findViewById(R.id.rlTop).setVisibility(View.GONE);
        Drawable right = getResources().getDrawable(R.mipmap.audio_icon_share);
        setTitle("详情", right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.evaluateJavascript("javascript:click_share()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

    }

    @Override
    public void shareWXMini(String str) {
        try {
            // optString yields an empty string for a missing key, so absent fields pass through as
            // empty strings rather than causing an exception.
            JSONObject jsonObject = new JSONObject(str);
            String image = jsonObject.optString("thumbImage");
            String path = jsonObject.optString("path");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String url = jsonObject.optString("webpageUrl");
            String share_type = jsonObject.optString("share_type");
            Bitmap bitmap = null;
            // The literal text "null" counts as no image; with no usable bitmap the method returns
            // before anything is shared or counted.
            if (!TextUtils.isEmpty(image) && !image.equals("null")) {
                bitmap = ImageUtils.returnBitmap(image);
            }
            if (bitmap == null) return;
            // share_type "1" shares a web page to a WeChat chat; any other value, including a
            // missing one, shares a mini program with a white-edged thumbnail.
            if (!TextUtils.isEmpty(share_type) && share_type.equals("1")) {
                if (bitmap.getWidth() > 500 || bitmap.getHeight() > 500) {
                    // The longer side is scaled down to 500: a 1000x800 bitmap gives BitW 1000 and
                    // sc 0.5, so it becomes 500x400.
                    int BitW = bitmap.getWidth() >= bitmap.getHeight() ?
                            bitmap.getWidth() : bitmap.getHeight();
                    float sc = 500f / BitW;
                    if (sc == 0) sc = 0.5f;
                    bitmap = BitmapUtils.scaleBitmap(bitmap, sc);
                }
                // The bitmap is compressed to bytes and decoded back before it goes to the web
                // share.
                byte[] bytes = BitmapUtils.compressImage(bitmap, 52);
                Bitmap image_url = BitmapUtils.Bytes2Bitmap(bytes);
                WXAPIUtils.shareWebWXSceneSession(this, url, title, desc, image_url);
            } else {
                WXAPIUtils.ShareMini(this, url, path, title, desc, WXAPIUtils.whiteEdgeBitmap(bitmap));
            }
            // The click event is recorded only after one of the two share calls has been made,
            // with the title as its value.
            UMClickAgentUtils.onEvent(this, "home_note_share", UMClickAgentUtils.BY_NAME, title);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share_wechat_session(String url, String path, String share_title, String desc, Bitmap bitmap) {
    }


    @Override
    public void share_wechat_session(String url, String path, String share_title, String desc, String image_url) {
        // Glide loads the image asynchronously and shares the mini program from onResourceReady,
        // so the share happens only after the image has arrived.
        Glide.with(this).asBitmap().load(image_url).into(new SimpleTarget<Bitmap>() {
                                                             @Override
                                                             public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                 WXAPIUtils.ShareMini(OpusDetailActivity.this, url,
                                                                         path, share_title, desc, resource);
                                                             }
                                                         }
        );

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes "0" to click_audio_state each time the activity pauses, after the base class has
        // handled the pause.
        click_audio_state("0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes "1" to click_audio_state each time the activity resumes.
        click_audio_state("1");
    }
}
