/* Stand-in for Matisse 0.5 Matisse: starts an image pick (the system picker, or the camera for captureOnly)
   for a result, and turns that result into image file paths, cropped when the pick asked for it
   (only the members this app calls). */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The settings of the last pick started, read back with its result. */
    static SelectionCreator lastPick;
    static String pendingCapturePath;

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked images as files: the uris the pick handed back, or the photo just taken. */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (pendingCapturePath != null) {
            uris.add(Uri.fromFile(new File(pendingCapturePath)));
        }
        SelectionCreator pick = lastPick;
        Context context = pick != null ? pick.matisse.activity : null;
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (pick != null && paths.size() >= pick.maxSelectable) break;
            try {
                String path = toFile(context, uri);
                if (pick != null && pick.crop && pick.cropOutPutX > 0 && pick.cropOutPutY > 0) {
                    path = crop(context, path, pick.cropOutPutX, pick.cropOutPutY);
                }
                paths.add(path);
            } catch (Exception e) {
                // an image that cannot be read is left out
            }
        }
        return paths;
    }

    private static String toFile(Context context, Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = new File(context.getCacheDir(), "matisse_" + System.nanoTime() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    /** Cuts the largest centred part of the output's shape and scales it to the output size. */
    private static String crop(Context context, String path, int outX, int outY) throws Exception {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) return path;
        int w = source.getWidth(), h = source.getHeight();
        int cropW = Math.min(w, h * outX / outY), cropH = Math.min(h, w * outY / outX);
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outX, outY, true);
        File file = new File(context.getCacheDir(), "matisse_crop_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
