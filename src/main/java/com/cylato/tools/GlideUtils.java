/*
 * Two Glide loads into an ImageView: a plain one, and one cropped to a circle.
 */
package com.cylato.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    private Context context;

    public GlideUtils(Context context) {
        this.context = context;
    }

    public void showImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadCirclePic(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the loaded image to a circle before it is drawn.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
