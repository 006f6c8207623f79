/*
 * Pads a bitmap onto a white-backed canvas, scales it to 500 pixels wide and compresses it to a
 * byte array on a background thread. The result is then handed to a listener on the main thread. A
 * loading dialog is shown as soon as the task is constructed and is dismissed in onPostExecute
 * just before the listener is called.
 */
package com.talrolor.homs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;

import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.library.weight.dialog.RoundLoadingDialog;

public class AsyncImageLoader extends AsyncTask<String, String, byte[]> {

    RoundLoadingDialog loadingDialog;

    Bitmap bm;
    CompressImageListener compressImageListener;

    public AsyncImageLoader(Context context, Bitmap bitmap, CompressImageListener compressImageListener) {
        this.bm = bitmap;
        this.compressImageListener = compressImageListener;
        // The dialog is created and shown from the constructor, so the task must be built where a
        // dialog can be shown; it stays up until onPostExecute.
        loadingDialog = new RoundLoadingDialog(context);

        loadingDialog.show();
    }

    @Override
    protected byte[] doInBackground(String... strings) {

        return BitmapUtils.compressImage(getSmallBitmap(bm), 52);
    }

    /**
     * A null input returns a blank 500x400 bitmap straight away, skipping the padding and scaling
     * steps.
     */
    public static Bitmap getSmallBitmap(Bitmap bm) {

        if (bm == null) {
            return Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap;

        if (bm.getWidth() >= bm.getHeight()) {

            // Landscape images are placed on a 5:4 canvas of the same width
            int height = bm.getWidth() * 4 / 5;

            bitmap = Bitmap.createBitmap(bm.getWidth(),
                    height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);

            paint.setColor(Color.WHITE);
            canvas.drawBitmap(bm, 0, (height - bm.getHeight()) / 2, paint);

            // DST_ATOP keeps the drawn image where it already has pixels and fills the transparent
            // bands with the white paint of the rectangle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            canvas.drawRect(0, 0, bm.getWidth(), height, paint);

        } else {
            bitmap = WXAPIUtils.whiteEdgeBitmap(bm);
        }

        if (500.0F / bitmap.getWidth() > 0.0F) {

            // The scale factor is 500 divided by the current width; a 1000-wide result is scaled
            // by 0.5 to 500x400.
            return BitmapUtils.scaleBitmap(bitmap, (float) 500 / bitmap.getWidth());
        }

        return bitmap;

    }

    @Override
    protected void onPostExecute(byte[] smallBm) {
        super.onPostExecute(smallBm);
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();

        compressImageListener.onBitmapLoad(smallBm);
    }

    public interface CompressImageListener {
        void onBitmapLoad(byte[] image);
    }
}
