/*
 * Displays a picture through one Matrix that touch gestures pan and zoom, and draws mark bitmaps
 * over it. Pinches go to a scale detector; other touches go to a gesture detector for drags and
 * taps, and both change the same matrix. markRect turns a mark into a view rectangle from the map
 * range and the current matrix. onDraw and tap hit-testing both use markRect, so the drawn and
 * tappable areas match.
 */
package com.talrolor.imagemap.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide picture that can be dragged and pinch-zoomed (never below the minimum scale), with marks
 * placed on it in map coordinates: the map range's lat runs top to bottom and lng left to right
 * over the picture. A tap on a mark is reported to the mark listener.
 */
public class ImageMapView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final List<ImageMark> marks = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float minScale = 1f;
    /**
     * Both axes default to the range 0..1 until setMapRange is called.
     */
    private float latStart, lngStart, latEnd = 1, lngEnd = 1;
    private OnMarkClickListener onMarkClickListener;

    public ImageMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the old position minus the new one, so they are negated to
                // make the picture follow the finger; no bounds are applied.
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                ImageMark mark = markAt(e.getX(), e.getY());
                if (mark != null && onMarkClickListener != null) {
                    onMarkClickListener.onMarkClick(mark);
                }
                return mark != null;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Where the picture is drawn with the given matrix, in view pixels. */
    public RectF getMatrixRect(Matrix m) {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /** Zooms to the given scale about the view point (x, y), kept between the minimum and 4 times it. */
    public void zoomTo(float scale, float x, float y) {
        // Clamps the request to [minScale, 4 × minScale] and applies it as a ratio of the current
        // scale about (x, y). With minScale 1 and current 2, a factor of 1.5 gives 3 (ratio 1.5),
        // and a request of 5 gives 4 (ratio 2).
        float target = Math.max(minScale, Math.min(scale, minScale * MAX_ZOOM));
        float current = getScale();
        if (current > 0) {
            matrix.postScale(target / current, target / current, x, y);
            setImageMatrix(matrix);
        }
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the X scale is read; this class applies only uniform scales and translations, so X
        // and Y agree.
        return values[Matrix.MSCALE_X];
    }

    public void setMapRange(float latStart, float lngStart, float latEnd, float lngEnd) {
        this.latStart = latStart;
        this.lngStart = lngStart;
        this.latEnd = latEnd;
        this.lngEnd = lngEnd;
    }

    public void addImageMark(ImageMark mark) {
        marks.add(mark);
        invalidate();
    }

    public void clearAllImageMark() {
        marks.clear();
        invalidate();
    }

    public void setOnMarkClickListener(OnMarkClickListener onMarkClickListener) {
        this.onMarkClickListener = onMarkClickListener;
    }

    /** The view rectangle a mark's bitmap takes: its pin's centre bottom stands on the mark's point. */
    private RectF markRect(ImageMark mark) {
        Drawable d = getDrawable();
        float[] point = {0, 0};
        if (d != null) {
            // Map coordinates become picture pixels linearly: with lng 0..200 on a 1000 px wide
            // picture, lng 100 gives x 500, and lat works the same way over the height. The matrix
            // then maps that pixel into the view.
            point[0] = (mark.lng - lngStart) / (lngEnd - lngStart) * d.getIntrinsicWidth();
            point[1] = (mark.lat - latStart) / (latEnd - latStart) * d.getIntrinsicHeight();
        }
        matrix.mapPoints(point);
        // The matrix does not scale the bitmaps, so marks keep their size at every zoom. A mark
        // without a bitmap gets a pinWidth square, which can be tapped but is not drawn.
        int width = mark.bitmap != null ? mark.bitmap.getWidth() : mark.pinWidth;
        int height = mark.bitmap != null ? mark.bitmap.getHeight() : mark.pinWidth;
        // Centring uses pinWidth, not the bitmap width: a 40 x 60 bitmap with pinWidth 20 at (500,
        // 250) covers (490, 190) to (530, 250).
        float left = point[0] - mark.pinWidth / 2f;
        return new RectF(left, point[1] - height, left + width, point[1]);
    }

    private ImageMark markAt(float x, float y) {
        // Searches from the last mark, which onDraw paints on top, so an overlap reports the
        // visible mark.
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (markRect(marks.get(i)).contains(x, y)) {
                return marks.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ImageMark mark : marks) {
            if (mark.bitmap != null) {
                RectF rect = markRect(mark);
                canvas.drawBitmap(mark.bitmap, rect.left, rect.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, and the gesture detector is skipped during a pinch
        // so that a pinch does not also pan or tap. Returning true keeps the rest of the gesture
        // coming here.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public interface OnMarkClickListener {
        void onMarkClick(ImageMark mark);
    }
}
