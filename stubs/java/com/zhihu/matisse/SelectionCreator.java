/* Stand-in for Matisse 0.5 SelectionCreator: the settings of one image pick, started by forResult (only the members this app calls). */
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.Set;

/**
 * Unlike Matisse, which opens its own picker screen, forResult here sends a system camera or
 * GET_CONTENT intent and keeps the pick in static fields of Matisse, so most of the picker
 * settings below have nothing to act on.
 */
public final class SelectionCreator {

    final Matisse matisse;
    final Set<MimeType> mimeTypes;
    int maxSelectable = 1;
    boolean crop;
    int cropOutPutX;
    int cropOutPutY;
    private boolean captureOnly;
    private CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    // The system picker shows its own grid: these settings of Matisse's own screen change nothing here.

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator cropFocusWidth(int width) {
        return this;
    }

    public SelectionCreator cropFocusHeight(int height) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    // settings the stand-in follows

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator captureOnly(boolean captureOnly) {
        this.captureOnly = captureOnly;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator isCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public SelectionCreator cropOutPutX(int x) {
        this.cropOutPutX = x;
        return this;
    }

    public SelectionCreator cropOutPutY(int y) {
        this.cropOutPutY = y;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        Matisse.pendingCapturePath = null;
        if (captureOnly) {
            File dir = matisse.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (captureStrategy != null && captureStrategy.directory != null) dir = new File(dir, captureStrategy.directory);
            dir.mkdirs();
            File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(matisse.activity, captureStrategy.authority, photo);
            } catch (RuntimeException e) {
                uri = Uri.fromFile(photo);
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
            Matisse.pendingCapturePath = photo.getPath();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) types[i++] = type.mimeTypeName;
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            // Matisse caps a pick at maxSelectable, but here a value above 1 only allows multiple
            // choice in the system picker, which sets no limit on the count.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        }
        Matisse.lastPick = this;
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(intent, requestCode);
        } else {
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
