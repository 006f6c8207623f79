/*
 * Static helpers that compress a Bitmap to JPEG under a size limit, scale it, and decode it from
 * raw bytes or Base64 text, with or without a data-URI prefix. Null or empty input gives null, or
 * an empty array in compressImage, instead of an exception.
 */
package com.talrolor.library.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 压缩、缩放、与字节/Base64互转
 */
public class BitmapUtils {

    /** JPEG压缩到不超过 maxKb（质量最低降到10） */
    public static byte[] compressImage(Bitmap image, int maxKb) {
        if (image == null) {
            // An empty array instead of null, so callers such as AsyncImageLoader can read its
            // length without a null check.
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Sizes use whole kilobytes (integer division), and quality drops by 10 per step with 10
        // as the lowest; an image still too large at quality 10 is returned anyway, and a 500 KB
        // start may take up to 9 more passes.
        while (baos.toByteArray().length / 1024 > maxKb && quality > 10) {
            // reset() empties the stream so each pass measures only the latest encoding, not the
            // earlier ones added together.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        // A ratio of 0.5 turns 1000x800 into 500x400; filter=false samples the nearest pixel,
        // which is faster but shows jagged edges when scaling up.
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
    }

    public static Bitmap Bytes2Bitmap(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        // decodeByteArray returns null for bytes it can't decode.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /** Base64（可带 data:image/...;base64, 前缀）转 Bitmap */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        int comma = base64Data.indexOf("base64,");
        if (comma >= 0) {
            // Skips past "base64,", which is 7 characters long, so
            // "data:image/png;base64,iVBOR..." keeps only the payload after the comma.
            base64Data = base64Data.substring(comma + 7);
        }
        try {
            // Bad Base64 throws IllegalArgumentException, which becomes null; valid Base64 that
            // isn't an image also gives null through Bytes2Bitmap.
            return Bytes2Bitmap(Base64.decode(base64Data, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
