/*
 * Draws a string as a QR code into a new ARGB_8888 Bitmap of the requested size. The public
 * overloads only pick the module color, quiet-zone margin and error correction level, and all of
 * them go through create. create encodes with ZXing's QRCodeWriter and copies the BitMatrix into a
 * pixel array, turning set modules into the color and all others into white. Empty content, a
 * non-positive size or an encoding error gives null.
 */
package com.talrolor.library.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class ZXingUtils {

    /** 无白边的黑色二维码 */
    public static Bitmap createQRImage(String url, int width, int height) {
        return createQRImage(url, width, height, Color.BLACK);
    }

    /** 无白边、指定颜色的二维码 */
    public static Bitmap createQRImage(String url, int width, int height, int color) {
        // A margin of 0 drops the quiet zone, so the code fills the bitmap to its edges; level H
        // adds the most redundancy and makes the pattern densest.
        return create(url, width, height, color, 0, ErrorCorrectionLevel.H);
    }

    /** 留一圈白边 */
    public static Bitmap createQRImageHaveMargin(String url, int width, int height) {
        return create(url, width, height, Color.BLACK, 2, ErrorCorrectionLevel.H);
    }

    /** 默认白边、较低纠错级别（码点较大） */
    public static Bitmap createQRImageNormal(String url, int width, int height) {
        // Level L needs fewer modules, so at the same bitmap size each module is drawn larger; the
        // margin is 1 module.
        return create(url, width, height, Color.BLACK, 1, ErrorCorrectionLevel.L);
    }

    private static Bitmap create(String url, int width, int height, int color, int margin, ErrorCorrectionLevel level) {
        // Checked before encoding, so callers get null instead of an exception for empty text or a
        // zero size.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Encodes the content as UTF-8 so non-ASCII text reads back correctly with common
            // scanners.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            // MARGIN is counted in QR modules, not pixels; ZXing scales the whole code, margin
            // included, to fit width and height.
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so with width 300 the module at x=10, y=2
                    // lands at index 2*300+10 = 610.
                    pixels[y * width + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, matching the row-by-row layout of the array above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
