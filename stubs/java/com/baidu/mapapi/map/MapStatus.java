/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): where a map looks (centre, zoom, rotation, the centre's place
 * on screen). Fields a builder leaves unset (NaN or null) keep the map's current values when applied. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final float rotate;
    public final float overlook;
    public final float zoom;
    public final LatLng target;
    public final Point targetScreen;

    MapStatus(float rotate, float overlook, float zoom, LatLng target, Point targetScreen) {
        this.rotate = rotate;
        this.overlook = overlook;
        this.zoom = zoom;
        this.target = target;
        this.targetScreen = targetScreen;
    }

    /** This status with the unset fields of another laid over it. */
    MapStatus merge(MapStatus change) {
        return new MapStatus(Float.isNaN(change.rotate) ? rotate : change.rotate,
                Float.isNaN(change.overlook) ? overlook : change.overlook,
                Float.isNaN(change.zoom) ? zoom : change.zoom,
                change.target == null ? target : change.target,
                change.targetScreen == null ? targetScreen : change.targetScreen);
    }

    public static final class Builder {
        private float rotate = Float.NaN;
        private float zoom = Float.NaN;
        private LatLng target;
        private Point targetScreen;

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            // The overlook is always left unset because this builder has no overlook setter,
            // unlike the real one. As a result, a built status always keeps the map's current
            // overlook.
            return new MapStatus(rotate, Float.NaN, zoom, target, targetScreen);
        }
    }
}
