/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): the state of one MapView's map. It keeps the overlays added
 * (getOverlays, for a test to read) and the status set; a status change is reported to the status listener as the SDK
 * does, a tap on a marker to the marker listener. Screen points come from a flat projection around the centre. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    /** The reason given to onMapStatusChangeStart for a change the app made. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(0, 0, 12, new LatLng(39.915, 116.404), null);
    private float maxZoom = 21;
    private float minZoom = 4;
    OnMapLoadedCallback loadedCallback;
    OnMapTouchListener touchListener;
    OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.rotate, status.overlook, Math.max(min, Math.min(max, status.zoom)), status.target,
                status.targetScreen);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = status.merge(update.change);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        status = new MapStatus(next.rotate, next.overlook, zoom, next.target, next.targetScreen);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
            statusListener.onMapStatusChange(status);
            statusListener.onMapStatusChangeFinish(status);
        }
        view.invalidate();
    }

    /** Moves at once: there is no animation to show. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Where a point is drawn on a view of this size. */
    PointF toScreen(LatLng point, int width, int height) {
        Point centre = status.targetScreen != null ? status.targetScreen : new Point(width / 2, height / 2);
        // This is a flat projection in which a degree of latitude spans as many pixels as a degree
        // of longitude at every latitude, and rotate and overlook are ignored. The real map uses a
        // Mercator projection instead. For example, at zoom 12 this gives 256 × 4096 / 360 ≈ 2913
        // pixels per degree.
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        return new PointF((float) (centre.x + (point.longitude - status.target.longitude) * pixelsPerDegree),
                (float) (centre.y - (point.latitude - status.target.latitude) * pixelsPerDegree));
    }

    /** The topmost marker drawn within the given radius of a screen point, or null. */
    Marker markerAt(float x, float y, float radius, int width, int height) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                Marker marker = (Marker) overlays.get(i);
                PointF at = toScreen(marker.position, width, height);
                if (Math.hypot(at.x - x, at.y - y) <= radius) {
                    return marker;
                }
            }
        }
        return null;
    }
}
