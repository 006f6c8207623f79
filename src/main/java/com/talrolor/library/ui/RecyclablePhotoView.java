/*
 * A PhotoView that drops its drawable whenever it is detached from the window, so a view that
 * leaves the screen no longer holds its image.
 */
package com.talrolor.library.ui;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * 离开窗口时释放图片的 PhotoView
 */
public class RecyclablePhotoView extends PhotoView {

    public RecyclablePhotoView(Context context) {
        super(context);
    }

    public RecyclablePhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RecyclablePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing runs after the superclass detach, so any image must be loaded again once the
        // view is reattached.
        setImageDrawable(null);
    }
}
