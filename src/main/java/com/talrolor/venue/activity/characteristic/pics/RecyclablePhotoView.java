/*
 * Zoomable PhotoView that drops its drawable whenever it is detached from the window, so a page
 * that goes off screen no longer holds its image.
 */
package com.talrolor.venue.activity.characteristic.pics;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class RecyclablePhotoView extends PhotoView {

    public RecyclablePhotoView(Context context) {
        super(context);
    }

    public RecyclablePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclablePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass runs first; after that the image is cleared and must be loaded again the next
     * time the view is shown.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}
