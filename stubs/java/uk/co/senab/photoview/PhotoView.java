/* Stand-in for PhotoView 1.2 PhotoView: an ImageView zoomed and tapped through its PhotoViewAttacher (only the members this app calls). */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // The scale type is left as it was, unlike PhotoView, which switches it to MATRIX before
        // creating the attacher.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    public void setScale(float scale) {
        attacher.setScale(scale);
    }
}
