/*
 * Compresses a Bitmap to JPEG bytes on a background thread with BitmapUtils.compressImage and
 * hands the bytes to the listener on the main thread. The instance is a one-shot AsyncTask: build
 * it with the bitmap and listener, then run it.
 */
package com.talrolor.library.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 后台把分享图压缩到128K以内（微信小程序卡片图的上限），完成后在主线程回调
 */
public class AsyncImageLoader extends AsyncTask<Void, Void, byte[]> {
    /**
     * Passed as maxKb; since compressImage divides the byte count by 1024, the loop stops once the
     * output is under 121*1024 = 123904 bytes, or at quality 10.
     */
    private static final int MAX_KB = 120;
    private final Bitmap bitmap;
    private final CompressImageListener listener;

    public interface CompressImageListener {
        void onBitmapLoad(byte[] bitmap);
    }

    public AsyncImageLoader(Context context, Bitmap bitmap, CompressImageListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected byte[] doInBackground(Void... voids) {
        return BitmapUtils.compressImage(bitmap, MAX_KB);
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        // A null listener is allowed; the compressed bytes are then dropped.
        if (listener != null) {
            listener.onBitmapLoad(bytes);
        }
    }
}
