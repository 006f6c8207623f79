/*
 * Shares an image to WeChat through ShareKeeper, using a lazily created single instance.
 * weChatShare renders two views to bitmaps and stacks them with ShareBitmapUtils.combineImage. It
 * then follows the same steps as weChatShareBitmap: save the bitmap, resolve the saved file's path
 * from its Uri, and build the share request with the caller's type and listener. Exceptions thrown
 * while saving or sharing are only printed, so the caller gets no error back from these methods.
 */
package com.share;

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
    private static WXShareManager mInstance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WXShareManager getInstance() {
        if (mInstance == null) {
            synchronized (WXShareManager.class) {
                if (mInstance == null) {
                    mInstance = new WXShareManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 微信分享
     *
     * @param type    0,好友会话；1,分享朋友圈
     */
    public void weChatShare(Context context, View view, View foot, int type, OnShareListener listener) {
        // context must be an Activity, or this cast throws before anything is rendered.
        Activity activity = (Activity) context;
        Bitmap viewBitmap = ImageUtils.viewSaveToImage(ShareBitmapUtils.measureSize(activity, view));
        Bitmap footBitmap = ImageUtils.viewSaveToImage(ShareBitmapUtils.measureSize(activity, foot));
        // Rendering happens outside the try, so exceptions from it reach the caller; only saving
        // and sharing are caught below.
        Bitmap mBitmap = ShareBitmapUtils.combineImage(viewBitmap, footBitmap);

        try {
            Uri uri = ImageUtils.saveBitmap(context, mBitmap);
            ShareKeeper.getInstance()
                    .builder(context)
                    .setPlatform(3)
                    .setShareType(102)
                    .setType(type)
                    .setImagePath(ImageUtils.getRealFilePath(context, uri))
                    .setOnShareListener(listener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 使用bitmap分享
     * @param type 0,好友会话；1,分享朋友圈
     */
    public void weChatShareBitmap(Context context, Bitmap mBitmap, int type, OnShareListener listener) {
        try {
            // The bitmap is written out first because the share request takes a file path, not a
            // Bitmap.
            Uri uri = ImageUtils.saveBitmap(context, mBitmap);
            ShareKeeper.getInstance()
                    .builder(context)
                    .setPlatform(3)
                    .setShareType(102)
                    .setType(type)
                    .setImagePath(ImageUtils.getRealFilePath(context, uri))
                    .setOnShareListener(listener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
