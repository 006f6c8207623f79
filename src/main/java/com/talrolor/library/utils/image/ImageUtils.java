/*
 * Static helpers for loading images into ImageViews with Glide, turning views into Bitmaps, saving
 * Bitmaps to the media store, downloading images and converting files to Base64. The load methods
 * differ only in RequestOptions such as placeholder, transform or size, and the Picasso-named
 * methods simply forward to the Glide ones. saveBitmap is the shared save path, used by
 * saveImageToGallery and by BitmapSaveUtils. returnBitmap and saveImageToGallery do network work:
 * the first blocks the calling thread, while the second starts its own thread.
 */
package com.talrolor.library.utils.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载（Glide）、保存、格式转换
 */
public class ImageUtils {

    public static void loadImgByGlide(Context context, Object model, ImageView imageView) {
        // Glide.with(context) ties the request to the context's lifecycle, so it is cancelled when
        // an Activity context is destroyed.
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImgByGlide(Fragment fragment, Object model, ImageView imageView) {
        // Tied to the support Fragment's lifecycle, so loading stops when the fragment is
        // destroyed even if its Activity stays.
        Glide.with(fragment).load(model).into(imageView);
    }

    public static void loadImgByGlide(Context context, Object model, int placeholder, ImageView imageView) {
        // The same drawable serves as placeholder and error image, so a failed load looks the same
        // as one still in progress.
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /** 圆角图，radius 为像素 */
    public static void loadImgByGlideWithRound(Context context, Object model, ImageView imageView, int radius) {
        // GlideRoundTransform center-crops before rounding, so any scaleType set on the ImageView
        // has no further effect on the crop.
        Glide.with(context).load(model).apply(new RequestOptions().transform(new GlideRoundTransform(context, radius))).into(imageView);
    }

    public static void loadImageByGlideRound(Context context, Object model, int placeholder, ImageView imageView, int radius) {
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(new GlideRoundTransform(context, radius))).into(imageView);
    }

    public static void loadImgByPicasso(Context context, Object model, ImageView imageView) {
        loadImgByGlide(context, model, imageView);
    }

    public static void loadImgByPicasso(Context context, Object model, int placeholder, ImageView imageView) {
        loadImgByGlide(context, model, placeholder, imageView);
    }

    /** 圆形图（头像） */
    public static void loadImageByGlideWithCircle(Context context, Object model, ImageView imageView) {
        // bitmapTransform sets CircleCrop as the only transform, so a square source gives a full
        // circle and a wide one is cropped to its center.
        Glide.with(context).load(model).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadImgByPicassoWithCircle(Context context, Object model, ImageView imageView) {
        loadImageByGlideWithCircle(context, model, imageView);
    }

    /** 按原图尺寸加载（查看大图） */
    public static void loadImageHighDefinition(Context context, Object model, ImageView imageView) {
        // SIZE_ORIGINAL decodes at full resolution rather than the view size, which costs much
        // more memory for large images.
        Glide.with(context).load(model).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    /** 宽按比例、高固定为 height */
    public static void loadImgOverrideHeight(Context context, Object model, int placeholder, ImageView imageView, int height) {
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .override(Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL)).into(imageView);
    }

    /** 显示本地图片 */
    public static void showImage(Context context, ImageView imageView, String path) {
        // The path is wrapped in a File; a null path throws NullPointerException from the File
        // constructor.
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /** 把已布局的View画成Bitmap（白底） */
    public static Bitmap viewSaveToImage(View view) {
        // Takes the larger of the laid-out and measured size, so a view that has only been
        // measured, as in viewConversionBitmap, still gets a size.
        int w = Math.max(view.getWidth(), view.getMeasuredWidth());
        int h = Math.max(view.getHeight(), view.getMeasuredHeight());
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes first, so see-through parts of the view come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** 先测量、布局再画成Bitmap（未显示的View也可以） */
    public static Bitmap viewConversionBitmap(View view) {
        // Measures only when no size is known yet; UNSPECIFIED lets the view take its natural
        // size, for example a wrap_content text at its full width.
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
        }
        // Sets the view's bounds at 0,0 with its measured size so draw() has something to render.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return viewSaveToImage(view);
    }

    /** 保存到系统相册，返回图片Uri，失败为null */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // The current time in milliseconds gives each save a new file name, for example
        // IMG_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = context.getContentResolver();
        try {
            // Adds a new row to the shared external images collection; a null result means the
            // media store refused it.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            OutputStream out = resolver.openOutputStream(uri);
            if (out != null) {
                // Writes JPEG at quality 100, so any transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 下载网络图片并保存到相册（后台线程） */
    public static void saveImageToGallery(final Context context, final String url) {
        // The application context is used so the background thread holds no reference to an
        // Activity.
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks until Glide has the image, which is why this runs on
                    // its own thread; a failure is only logged and the caller hears nothing.
                    Bitmap bitmap = Glide.with(app).asBitmap().load(url).submit().get();
                    saveBitmap(app, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** content:// 或 file:// 的Uri转文件路径 */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content Uris the DATA column is queried; a provider without that column or row
            // leaves the path null, and any other scheme, http for example, also gives null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /** 同步下载网络图片（不要在主线程调用） */
    public static Bitmap returnBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // The connection and decoding run on the calling thread, so this blocks until the
            // download finishes and must stay off the main thread.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the response isn't an image, so callers get null for
            // both a network failure and a bad body.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 本地图片文件转Base64 */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the file 8 KB at a time until read returns -1, so the whole file ends up in
            // memory before encoding.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return byte2Base64(out.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String byte2Base64(byte[] bytes) {
        // NO_WRAP gives one line with no newlines, unlike the Base64.DEFAULT output stored by
        // SPUtils.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static Bitmap openImage(String path) {
        // decodeFile returns null for a missing or undecodable file.
        return BitmapFactory.decodeFile(path);
    }
}
