/*
 * Shares images to WeChat through ShareKeeper, either one picture combined from two views or a
 * bitmap the caller supplies. Both paths save the bitmap with ImageUtils.saveBitmap, turn the
 * returned Uri into a file path and hand that path to the ShareKeeper builder with fixed platform
 * and share-type codes. The caller's type and listener are passed through unchanged, and the
 * shared instance comes from getInstance.
 */
package com.test.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.talrolor.library.utils.image.ImageUtils;
import com.test.aranya_share.share.OnShareListener;
import com.test.aranya_share.share.ShareKeeper;
import com.test.aranya_share.utils.ShareBitmapUtils;

public class WXShareManager {
    private static WXShareManager mInstance;
    public WXShareManager(){
    }

    /**
     * Lazy creation with a double check: the outer null test avoids taking the lock once the
     * instance exists, and the inner test stops two threads that both saw null from each creating
     * one.
     */
    public static WXShareManager getInstance(){
        if(mInstance == null){
            synchronized (WXShareManager.class){
                if(mInstance == null){
                    mInstance = new WXShareManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 微信分享 拼图
     *
     * @param view1
     * @param view2
     * @param type
     */
    public void weChatShare(Context context, View view1, View view2, int type, OnShareListener onShareListener){
        // The context must be an Activity, because measureSize needs it through this cast.
        Activity activity = (Activity) context;
        // Each view goes through measureSize with the activity before being drawn to a bitmap, and
        // the two bitmaps are then merged into the one picture that gets shared.
        Bitmap bitmap1 = ImageUtils.viewSaveToImage(ShareBitmapUtils.measureSize(activity, view1));
        Bitmap bitmap2 = ImageUtils.viewSaveToImage(ShareBitmapUtils.measureSize(activity, view2));
        Bitmap bitmap = ShareBitmapUtils.combineImage(bitmap1, bitmap2);
        try {
            //保存bitmap
            Uri uri = ImageUtils.saveBitmap(context, bitmap);
            ShareKeeper.getInstance().builder(context)
                    .setPlatform(3)
                    .setShareType(102)
                    .setType(type)
                    .setImagePath(ImageUtils.getRealFilePath(context, uri))
                    .setOnShareListener(onShareListener)
                    .share();
        } catch (Exception e) {
            // Any failure while saving or sharing is printed, and the method then returns
            // normally.
            e.printStackTrace();
        }
    }

    /**
     * 微信分享 不拼图
     * @param context
     * @param bitmap1
     * @param type
     * @param onShareListener
     */
    public void weChatShareBitmap(Context context, Bitmap bitmap1, int type, OnShareListener onShareListener){
        // Follows the same save-and-share path as weChatShare, but uses a bitmap from the caller
        // instead of one built from views.
        try {
            //保存bitmap
            Uri uri = ImageUtils.saveBitmap(context, bitmap1);
            ShareKeeper.getInstance().builder(context)
                    .setPlatform(3)
                    .setShareType(102)
                    .setType(type)
                    .setImagePath(ImageUtils.getRealFilePath(context, uri))
                    .setOnShareListener(onShareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
