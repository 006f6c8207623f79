/*
 * Glide BitmapTransformation that center-crops an image to the target size and rounds its corners,
 * with any of the four corners kept square. transform draws the rounded shape with a BitmapShader
 * of the cropped source, then draws square patches with the same shader over the corners marked as
 * excepted. key() joins the class name, radius and all four flags, and updateDiskCacheKey, equals
 * and hashCode all use it, so each setup gets its own cache entries. setExceptCorner must be
 * called before the transform is handed to Glide, because changing it later changes the key.
 */
package com.talrolor.library.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆角，可指定哪些角不做圆角（setExceptCorner 中为 true 的角保持直角）
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    /**
     * All false by default, so without setExceptCorner all four corners are rounded.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the result exactly outWidth by outHeight, so the corners are cut on
        // the final image and not on one that Glide scales later.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP on both axes repeats edge pixels if anything is drawn outside the source; the
        // shapes here stay inside it.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // Pixels outside the rounded outline are not painted, and that is what makes the corners
        // look rounded.
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // 不要圆角的角再用直角补上
        if (exceptLeftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (exceptRightTop) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (exceptLeftBottom) canvas.drawRect(0, h - radius, radius, h, paint);
        if (exceptRightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string is hashed in Glide's CHARSET, so each setup gets its own disk cache
        // entry.
        messageDigest.update(key().getBytes(CHARSET));
    }

    private String key() {
        // For radius 8 with only the left-top corner square, the key ends in
        // "8.0truefalsefalsefalse".
        return getClass().getName() + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their keys match, so Glide can reuse a cached result for
        // the same radius and corners.
        return o instanceof CornerTransform && ((CornerTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
