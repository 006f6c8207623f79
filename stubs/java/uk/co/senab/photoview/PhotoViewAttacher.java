/* Stand-in for PhotoView 1.2 PhotoViewAttacher: pinch-zooms an ImageView and reports taps on the photo as
   fractions of its width and height (only the members this app calls). */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PhotoViewAttacher.this.imageView.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between 1 and 1.5 here, while PhotoView's default double tap steps
                // through 1, 1.75 and 3.
                setScale(getScale() > MIN_SCALE ? MIN_SCALE : MAX_SCALE / 2);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(getScale() * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Where the drawable shows inside the view, or the whole view when it has none. */
    RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        RectF rect = d == null || d.getIntrinsicWidth() <= 0
                ? new RectF(0, 0, imageView.getWidth(), imageView.getHeight())
                : new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect.width() > 0 && rect.height() > 0 ? rect : null;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public float getScale() {
        return imageView.getScaleX();
    }

    /**
     * Zoom scales the whole view with setScaleX and setScaleY, so it has no pivot at the gesture
     * focus and no panning; PhotoViewAttacher instead changes the image matrix.
     */
    public void setScale(float scale) {
        float s = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        imageView.setScaleX(s);
        imageView.setScaleY(s);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if (getScale() > MIN_SCALE && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
