/*
 * Saves a Bitmap to the system gallery through ImageUtils.saveBitmap and can show a toast saying
 * whether it worked.
 */
package com.talrolor.library.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talrolor.library.utils.ToastUtils;

/**
 * 保存图片到相册
 */
public class BitmapSaveUtils {

    public static Uri saveBitmap(Context context, Bitmap bitmap, boolean showToast) {
        Uri uri = ImageUtils.saveBitmap(context, bitmap);
        if (showToast) {
            // A null Uri from ImageUtils.saveBitmap means failure, so the toast text depends only
            // on it; the Uri is returned either way.
            ToastUtils.showToast(uri != null ? "已保存至本地相册" : "保存失败");
        }
        return uri;
    }
}
