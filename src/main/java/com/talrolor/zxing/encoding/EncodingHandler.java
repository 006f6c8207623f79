/*
 * Renders text as QR-code bitmaps with ZXing, in UTF-8. The first createQRCode draws dark modules
 * black on a transparent background at the size the encoder returns; the second draws black on
 * white at the requested size with high error correction and, given a logo, passes the result to
 * addLogo, which paints the logo scaled to a fifth of the code's width over its centre. The high
 * correction level is what lets the code still scan with its centre covered.
 */
package com.talrolor.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class EncodingHandler {
    private static final int BLACK = 0xff000000;
    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Width and height are read back from the matrix below rather than reused from the
        // argument, so the pixel array always matches the matrix dimensions.
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // All are 0, or transparent, by default
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: with width 200, module (3, 2) lands at index 2
                    // * 200 + 3 = 403.
                    pixels[y * width + x] = BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成二维码的方法
     *
     * @param content
     *            二维码的内容
     * @param qrWidth
     *            二维码的宽
     * @param qrHeight
     *            二维码的高
     * @param logo
     *            二维码中间的logo,如果为null则没有logo
     * @return 生成二维码的bitmap
     */
    public static Bitmap createQRCode(String content, int qrWidth, int qrHeight, Bitmap logo) {
        try {
            // Null or empty content returns null without calling the encoder; an encoding failure
            // also ends in null via the catch below, so callers must check the result.
            if (content == null || "".equals(content)) {
                return null;
            }

            // 设置参数
            Map<EncodeHintType, Object> hs = new HashMap<>();

            // 设置二维码字符编码
            hs.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 设置二维码的错误级别
            hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 生成二维码,格式为QR_CODE
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hs);

            // 填充bitmap，为二维码的填充像素
            int[] pixels = new int[qrWidth * qrHeight];

            // 开始填充二维码的像素，循环，填满像素满像素，假如二维码为100*100的矩阵，数组即pixels的大小就为100*100.
            // 二维码算法，这里要注意一下x与y的关系，别反了，否则导致出来的图片是被旋转90度的原始图片
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        // 如果算法运算二维码此处需要填充颜色（即取得的二维码矩阵中获取的boolean值为true），这是设置成黑色
                        // 这里y * qrWidth就是获得要填充像素的那一行像素,x是对应的列，最后就是得到像素所在的那个位置
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        // 这就是白色
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }

            // 创建bitmap
            Bitmap qrcodeBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

            // 就是这里一定要主要,左后两个参数一定要与宽高的值一样
            qrcodeBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

            // 传入了logo时才添加logo
            if (null != logo) {
                qrcodeBitmap = addLogo(qrcodeBitmap, logo);
            }

            return qrcodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 添加logo，安装logo显示比例，默认1:5
     *
     * @param qrcodeBitmap
     *            二维码的bitmap对象
     * @param logo
     *            二维码的logo对象
     * @return 添加了logo的二维码bitmap，失败时为null
     */
    private static Bitmap addLogo(Bitmap qrcodeBitmap, Bitmap logo) {
        // 二维码bitmap为null时返回null，logo为null时返回传入的qrcodeBitmap
        if (null == qrcodeBitmap) {
            return null;
        }

        if (null == logo) {
            return qrcodeBitmap;
        }

        int qrWidth = qrcodeBitmap.getWidth();
        int qrHeight = qrcodeBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrcodeBitmap;
        }

        // 计算缩放比例，logo宽度占二维码宽度的1/5，宽高使用同一比例
        float scale = qrWidth * 1.0f / 5.0f / logoWidth;

        Bitmap resultBitmap = null;

        // 取得画布
        Bitmap targetBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(targetBitmap);
            // 绘制二维码的图片
            canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
            // 设置绘制缩放的比例
            canvas.scale(scale, scale, qrWidth / 2, qrHeight / 2);
            // 绘制logo的图片
            canvas.drawBitmap(logo, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            // resultBitmap is set only once drawing completes; if any drawing call throws, the
            // method returns null instead of the undecorated code.
            resultBitmap = targetBitmap;
        } catch (Exception e) {
           e.getStackTrace();
        }

        return resultBitmap;
    }
}
