/*
 * Glide bitmap transformation that redraws a decoded image with rounded corners at the source's
 * own size, ignoring the requested output width and height. transform hands the source to
 * cornersCrop, which fills a rounded rectangle with a shader of the source on an ARGB_8888 bitmap.
 */
package com.cylato.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/*image圆角处理
 */
public class CornersTranform extends BitmapTransformation {
    /**
     * Corner radius in pixels, used for both x and y; 10 unless the constructor sets it.
     */
    private float radius = 10f;

    public CornersTranform() {
    }

    public CornersTranform(float radius) {
        this.radius = radius;

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return cornersCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }


    private Bitmap cornersCrop(BitmapPool pool, Bitmap source) {
        if (source==null)return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result != null && !result.isRecycled()) {
            result.recycle();
            result = null;
        }
        if (result == null)
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The rectangle matches the source exactly, so only the corners are cut away. For example,
        // a 100x100 source with radius 10 loses a quarter-circle of radius 10 at each corner, and
        // those pixels stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


}
