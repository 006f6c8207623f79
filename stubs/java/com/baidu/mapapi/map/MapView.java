/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): a plain view holding one BaiduMap. It draws the overlays
 * (icons, ground images, a dot for a marker without icon) on a plain background, reports the map loaded once attached,
 * and passes touches to the touch listener; a tap near a marker goes to the marker listener. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        paint.setColor(Color.rgb(0x2A, 0x7B, 0xE4));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing to resume: there are no tiles to load. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This fires on the next main-loop turn after every attach, because there are no tiles to
        // wait for. The real view reports the map loaded only once its map has finished loading.
        post(new Runnable() {
            @Override
            public void run() {
                if (map.loadedCallback != null) {
                    map.loadedCallback.onMapLoaded();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                PointF at = map.toScreen(marker.position, width, height);
                if (marker.image != null && marker.image.getBitmap() != null) {
                    canvas.drawBitmap(marker.image.getBitmap(), at.x - marker.image.getBitmap().getWidth() * marker.anchorX,
                            at.y - marker.image.getBitmap().getHeight() * marker.anchorY, null);
                } else {
                    canvas.drawCircle(at.x, at.y, 8 * getResources().getDisplayMetrics().density, paint);
                }
            } else if (overlay.bounds != null && overlay.image != null && overlay.image.getBitmap() != null) {
                PointF northeast = map.toScreen(overlay.bounds.northeast, width, height);
                PointF southwest = map.toScreen(overlay.bounds.southwest, width, height);
                canvas.drawBitmap(overlay.image.getBitmap(), null,
                        new RectF(southwest.x, northeast.y, northeast.x, southwest.y), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
            Marker marker = map.markerAt(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density,
                    getWidth(), getHeight());
            if (marker != null) {
                map.markerClickListener.onMarkerClick(marker);
            }
        }
        return true;
    }
}
