/*
 * A PhotoView that clears its drawable whenever it is detached from the window, so pages a
 * ViewPager removes stop holding their bitmap. The three constructors only pass their arguments to
 * PhotoView.
 */
package com.talrolor.talrolor_playfreely.activity.characteristic.pics;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class RecyclablePhotoView extends PhotoView {

    public RecyclablePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public RecyclablePhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RecyclablePhotoView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setImageDrawable(null);
    }
}
