/*
 * Forces a measure and layout pass on views that are not attached to a window, so they get a size
 * and can be drawn into a Bitmap, and stacks two bitmaps vertically. measureSize fixes the width
 * to the screen's pixel width and lets the height follow the content, while layoutView fixes both
 * sides. Both return the same view they were given.
 */
package com.test.aranya_share.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Lays views out off screen so they can be drawn into a share picture, and joins two pictures.
 */
public class ShareBitmapUtils {

    /** Lays the view out at the screen's width and its own height. */
    public static View measureSize(Activity activity, View view) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // An UNSPECIFIED height lets a tall view take its full content height, even more than the
        // screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** Lays the view out at the given size. */
    public static View layoutView(View view, int width, int height, Activity activity) {
        // With EXACTLY on both sides the view is forced to the given size whatever it would ask
        // for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** The first picture with the second below it. */
    public static Bitmap combineImage(Bitmap top, Bitmap bottom) {
        // The width is the wider of the two pictures. For example, 1080x400 over 720x600 gives
        // 1080x1000; the narrower picture is left-aligned and the uncovered area stays
        // transparent.
        Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
                top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }
}
