/*
 * Shows a page in the base JS web view and turns the share_sell_house_detail callback into a share
 * dialog. The callback's JSON payload is posted to housingHandler, parsed there, and used to build
 * a QR code for a share address. The dialog offers a WeChat link share, a picture share or saving
 * the image. The link share reloads the cover image with Glide and compresses it before sending.
 * Saving stores the bitmap in saveBitmap and requests storage permissions first.
 */
package com.talrolor.identity.ui.housing.detail;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.AsyncImageLoader;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.web.base.BaseJsWebViewFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.share.dialog.HousingShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class HousingFragment extends BaseJsWebViewFragment {
    public static final int SHARE_DIALOG = 0x01;
    /**
     * Both storage permissions are requested together before a picture is written.
     */
    public static final String[] WRITE_EXTERNAL_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The "data" argument is used directly as the URL to load.
        String detail = getArguments().getString("data");
        webView.loadUrl(detail);
        // HousingIndexActivity sets type 1 for its tabs, which hides rlTop; HousingActivity passes
        // no type, so getInt returns 0 and the bar stays.
        if (getArguments().getInt("type") == 1) {
            rlTop.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after saveImage has stored saveBitmap; the bitmap is written only once permission is
     * granted, and a denial without never-ask shows nothing.
     */
    private void startPermissionsTask() {
        XPermissionUtils.requestPermissions(this, 0, WRITE_EXTERNAL_STORAGE, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                ToastUtils.showToast("保存图片成功");
                ImageUtils.saveBitmap(context, saveBitmap);
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean neverAsk) {
                if (neverAsk) {    //权限被禁止时提示
                    ToastUtils.showToast("权限被禁止，无法保存图片");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[]
            grantResults) {
        try {
            // Forwarding the result lets XPermissionUtils call the listener registered in
            // startPermissionsTask; any exception here is printed and swallowed.
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    HousingShareDialog shareDialog;
    public void onKeyDownBack() {
        // Hands the back press to the inherited handler as message 5.
        handler.sendEmptyMessage(5);
    }

    Bitmap saveBitmap;
    @Override
    public void share_sell_house_detail(String detail) {
        super.share_sell_house_detail(detail);
        // The payload is posted with what 1 instead of being handled inline, so the dialog is
        // built on the thread that created the fragment.
        Message message = new Message();
        message.obj = detail;
        message.what = 1;
        housingHandler.sendMessage(message);
    }

    Handler housingHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                showLoadDialog();
                try {
                    // optString yields an empty string for a missing key, so the trims in
                    // shareByApp always get non-null text; malformed JSON is only printed.
                    JSONObject jsonObject = new JSONObject(String.valueOf(msg.obj));
                    String imageUrl = jsonObject.optString("imageUrl");
                    String title = jsonObject.optString("title");
                    String houseId = jsonObject.optString("houseId");
                    String type = jsonObject.optString("type");
                    String webpageUrl = jsonObject.optString("webpageUrl");
                    String userName = jsonObject.optString("userName");
                    String path = jsonObject.optString("path");
                    String desc = jsonObject.optString("desc");
                    shareByApp(imageUrl, webpageUrl, title, desc, houseId, type, path, userName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * The rtitle argument carries the payload's desc and becomes the description of the WeChat
     * link share.
     */
    void shareByApp(String imageUrl, String webpageUrl,String title, String rtitle, String houseId, String type, String path, String userName) {
        Bitmap codeBitmap = null;
        try {
            // If either value contains a single quote this parse fails, codeBitmap stays null, and
            // the dialog opens without a QR code.
            JSONObject jsonObject = new JSONObject("{iurl:'"+imageUrl.trim()+"', houseId: '"+houseId.trim()+"'}");
            String url =  AppNetConfig.H5_URL + "ramweb/dist/#/secondDetailShare?" +
                    "module_type=" + 10 + "&type=" + type + "&params=" + jsonObject.toString();
            // The QR image is 90 dp square, converted to pixels for the current display density.
            codeBitmap = ZXingUtils.createQRImage(url,
                    UnitUtils.dip2px(context, 90),
                    UnitUtils.dip2px(context, 90));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        shareDialog = new HousingShareDialog.Builder(getContext())
                .setImage(imageUrl)
                .setCodeBitmap(codeBitmap)
                .setTitle(title)
                .setListener(new HousingShareDialog.CallBack() {
            @Override
            public void weChat() {
                // Each callback closes the dialog first and then starts its own action.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                share_wechat(webpageUrl, path, title, rtitle, imageUrl, userName);
            }

            @Override
            public void weChatMini(Bitmap bitmap) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                WXAPIUtils.WxSharePic(context, false, bitmap);
            }

            @Override
            public void saveImage(Bitmap bitmap) {
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                saveBitmap = bitmap;
                startPermissionsTask();
            }
        }).create();
        shareDialog.show();
        hideLoadDialog();
    }

    public void share_wechat(String url, String path, String title, String desc, String uri, String userName){
        // The cover image is fetched again as a Bitmap; the share continues only from the success
        // callback.
        Glide.with(this)
                .asBitmap()
                .load(uri)//网络地址
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //这里是图片加载成功之后的回调，resource 就是加载出来的图片
                        LoadImage(url, path, title, desc, resource, userName);
                    }
                });
    }        void LoadImage(String url, String path, String title, String desc, Bitmap bitmap, String userName) {
        // A running compression blocks further shares until its callback clears the field, so
        // repeated taps in that window are ignored.
        if (asyncImageLoader != null) return;
        asyncImageLoader = new AsyncImageLoader(context, bitmap, new AsyncImageLoader.CompressImageListener() {
            @Override
            public void onBitmapLoad(byte[] bitmap) {
                // The compressed bytes, not the original bitmap, go to the mini program share.
                WXAPIUtils.ShareMiniHousing(context, url, path, title, desc, bitmap, userName);
                asyncImageLoader = null;
            }
        });
        asyncImageLoader.execute();
    }
    AsyncImageLoader asyncImageLoader;
}
