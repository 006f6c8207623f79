/*
 * Callback that receives a Bitmap once an image request produces one.
 */
package com.talrolor.library.listener;

import android.graphics.Bitmap;

/**
 * @描述 图片请求回调
 */

public interface BitmapCallBackListener {
    void getBitmap(Bitmap bitmap);
}
