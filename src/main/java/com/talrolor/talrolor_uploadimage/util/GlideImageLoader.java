/*
 * Chooses what Glide should load from the given path and hands Glide the image view to fill.
 */
package com.talrolor.talrolor_uploadimage.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Loads the picker's pictures (a local path or a URL) with Glide.
 */
public class GlideImageLoader {

    public void displayImage(Context context, String path, ImageView imageView) {
        // A string starting with http, which includes https, stays a string for Glide to fetch.
        // Any other non-null string is wrapped in a File as a local path, and null passes through
        // as null.
        Object model = path != null && !path.startsWith("http") ? new File(path) : path;
        Glide.with(context).load(model).into(imageView);
    }
}
