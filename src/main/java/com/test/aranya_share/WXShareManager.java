/*
 * Shares an image to WeChat through ShareKeeper. One path renders two views to bitmaps and merges
 * them with ShareBitmapUtils into a single image. The other takes a ready bitmap. Both save the
 * image with ImageUtils, resolve the saved Uri to a file path, and pass it to a ShareKeeper
 * builder along with the caller's share type and listener. A lazily created singleton serves all
 * callers.
 */
package com.test.aranya_share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.talrolor.library.utils.image.ImageUtils;
import com.test.aranya_share.share.OnShareListener;
import com.test.aranya_share.share.ShareKeeper;
import com.test.aranya_share.utils.ShareBitmapUtils;

/**
 * 功能：微信分享
 */
public class WXShareManager {
    private static WXShareManager mInstance = null;

    /**
     * 单例模式-双重校验
     *
     * @return WXShareManager
     */
    public static WXShareManager getInstance() {
        if (mInstance == null) {
            synchronized (WXShareManager.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (mInstance == null) {
                    mInstance = new WXShareManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param context      上下文
     * @param contentView  图片转bitmap
     * @param measureView  测量截屏位置
     * @param shareType    分享还是朋友圈
     * @param onShareListener    分享回调
     */
    public void weChatShare(Context context, View contentView, View measureView, int shareType, OnShareListener onShareListener) {
        Bitmap bitmap = ImageUtils.viewSaveToImage(contentView);
        // The context is cast to Activity here, so callers must pass an Activity and not an
        // application context.
        Bitmap bitmap1 = ImageUtils.viewSaveToImage(ShareBitmapUtils.measureSize((Activity) context, measureView));
        // The merged bitmap, not either input alone, is what gets saved and shared.
        Bitmap newBmp = ShareBitmapUtils.combineImage(bitmap, bitmap1);
        try {
            Uri uri = ImageUtils.saveBitmap(context, newBmp);
            // Platform and share-type codes are fixed; only the type, which selects chat or
            // Moments, comes from the caller.
            ShareKeeper.getInstance().builder(context)
                    .setPlatform(3)
                    .setShareType(102)
                    .setType(shareType)
                    .setImagePath(ImageUtils.getRealFilePath(context, uri))
                    .setOnShareListener(onShareListener)
                    .share();
        } catch (Exception e) {
            // A failure in saving or sharing is only printed, so onShareListener gets no failure
            // callback from this path.
            e.printStackTrace();
        }
    }

    /**
     * Same save-and-share sequence as weChatShare, but it skips the view rendering and merging and
     * shares the given bitmap as is.
     */
    public void weChatShareBitmap(Context context, Bitmap bitmap, int shareType, OnShareListener onShareListener) {
        try {
            Uri uri = ImageUtils.saveBitmap(context, bitmap);
            ShareKeeper.getInstance().builder(context)
                    .setPlatform(3)
                    .setShareType(102)
                    .setType(shareType)
                    .setImagePath(ImageUtils.getRealFilePath(context, uri))
                    .setOnShareListener(onShareListener)
                    .share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
