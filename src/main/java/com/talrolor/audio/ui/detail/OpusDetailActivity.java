/*
 * Shows one work's detail page in the base JavaScript web view and handles the share requests it
 * gets as overrides. The page address comes from the "data" extra, or is built from other extras
 * when that is empty. The toolbar share button runs the page's click_share() function. shareWXMini
 * turns a JSON description into a WeChat web-page share or a mini-program share. Pausing and
 * resuming pass "0" and "1" to click_audio_state.
 */
package com.talrolor.audio.ui.detail;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.talrolor.audio.R;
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

public class OpusDetailActivity extends BaseJsWebView {

    @Override
    public void initView() {
        super.initView();
        // A non-empty "data" extra is used unchanged as the page address, and the built address is
        // skipped.
        url = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(url)) {
            String id = getIntent().getStringExtra("id");
            String secondary_links_address = getIntent().getStringExtra("secondary_links_address");
            String type = getIntent().getStringExtra("type");
            // With secondary_links_address "a/b", id "7" and type "2", this gives H5_URL +
            // "a/b?worksid=7&type=2". A missing extra is concatenated as the text "null".
            url = AppNetConfig.H5_URL + secondary_links_address + "?worksid=" + id + "&type=" + type;
        }
        webView.loadUrl(url);
    }

    @Override
    public void initToolsbar() {
        super.initToolsbar();
        findViewById(R.id.rlTop).setVisibility(View.GONE);
        setTitle("详情", getResources().getDrawable(R.mipmap.audio_icon_share), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value the page function returns is ignored. Only the script's side effects
                // matter here.
                webView.evaluateJavascript("javascript:click_share()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {


                    }
                });
            }
        });
    }
    @Override
    public void shareWXMini(String json) {
        try {
            // optString gives "" for a missing key. A malformed string throws before anything is
            // shared.
            JSONObject jsonobject = new JSONObject(json);
            String thumbImage = jsonobject.optString("thumbImage");
            String path = jsonobject.optString("path");
            String title = jsonobject.optString("title");
            String desc = jsonobject.optString("desc");
            String webpageUrl = jsonobject.optString("webpageUrl");
            String share_type = jsonobject.optString("share_type");
            Bitmap thumb = null;
            // The literal text "null" counts as no image, as well as an empty string.
            if (!TextUtils.isEmpty(thumbImage) && !thumbImage.equals("null"))
                thumb = ImageUtils.returnBitmap(thumbImage);
            // Without a thumbnail the method returns early. Nothing is shared and no event is
            // logged.
            if (thumb == null) {
                return;
            }

            // Only share_type "1" selects the web-page share. Every other value, including empty,
            // goes to the mini-program share.
            if (!TextUtils.isEmpty(share_type) && share_type.equals("1")) {
                // The longer side is scaled down to 500. For example, 1000x800 gives max 1000 and
                // bili 0.5, so the bitmap becomes about 500x400.
                if (thumb.getWidth() > 500 || thumb.getHeight() > 500) {
                    int width = thumb.getWidth();
                    int height = thumb.getHeight();
                    int max = 500;
                    if (width >= height) {
                        max = width;
                    } else {
                        max = height;
                    }
                    float bili = 500 / (float) max;
                    if (bili == 0) {
                        bili = 0.5f;
                    }
                    thumb = BitmapUtils.scaleBitmap(thumb, bili);
                }
                // The scaled bitmap goes through compressImage with 60 and is turned back into a
                // Bitmap by Bytes2Bitmap before the web share.
                WXAPIUtils.shareWebWXSceneSession(this, webpageUrl, title, desc, BitmapUtils.Bytes2Bitmap(BitmapUtils.compressImage(thumb,60)));
            } else {
                // The mini-program share gets the unscaled thumbnail after whiteEdgeBitmap.
                WXAPIUtils.ShareMini(this, webpageUrl, path, title, desc, WXAPIUtils.whiteEdgeBitmap(thumb));
            }
            //上传一条埋点
            UMClickAgentUtils.onEvent(this, "home_note_share", UMClickAgentUtils.BY_NAME, title);
        } catch (JSONException e) {
            // A JSON error ends here with only a stack trace. No share and no analytics event
            // happen.
            e.printStackTrace();
        }
    }

    @Override
    public void share_wechat_session(final String url, final String path, final String title, final String desc, Bitmap bitmap) {

    }

    @Override
    public void share_wechat_session(final String url, final String path, final String title, final String desc, String imageUrl) {
        // Glide loads the image asynchronously, and the share runs only in onResourceReady. If the
        // load fails, nothing is shared.
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WXAPIUtils.ShareMini(OpusDetailActivity.this, url, path, title, desc, resource);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // click_audio_state gets "0" on every pause and "1" on every resume.
        click_audio_state("0");
    }

    @Override
    public void onResume() {
        super.onResume();
        click_audio_state("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
