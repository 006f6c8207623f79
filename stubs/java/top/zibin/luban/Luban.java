/* Stand-in for Luban 1.1 Luban: shrinks image files (longest side at most 1280px, JPEG quality 60) into a
   target folder; files under the ignore size or refused by the filter are handed back as they are. It works
   on the calling thread (only the members this app calls). */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /** Paths, Files or file Uris. */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) paths.add(((File) item).getPath());
                else if (item instanceof Uri) paths.add(((Uri) item).getPath());
                else if (item != null) paths.add(item.toString());
            }
            return this;
        }

        /** Files up to this many KB stay as they are. */
        public Builder ignoreBy(int size) {
            ignoreKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Runs synchronously, with every callback on the caller's thread, unlike Luban, which
         * compresses on a background executor and delivers onSuccess and onError through a
         * main-thread Handler.
         */
        public void launch() {
            if (listener != null) listener.onStart();
            for (String path : paths) {
                try {
                    File result = compress(path);
                    if (listener != null) listener.onSuccess(result);
                } catch (Exception e) {
                    if (listener != null) listener.onError(e);
                }
            }
        }

        private File compress(String path) throws Exception {
            File source = new File(path);
            if ((filter != null && !filter.apply(path)) || source.length() <= ignoreKb * 1024L) {
                return source;
            }
            // No EXIF orientation is applied here, while Luban's engine rotates a JPEG by its
            // orientation tag before writing it.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + path);
            }
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            bitmap.recycle();
            return target;
        }
    }
}
