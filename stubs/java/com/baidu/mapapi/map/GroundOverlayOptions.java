/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): an image stretched over a box of the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
    private LatLngBounds bounds;
    private BitmapDescriptor image;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Overlay overlay = new Overlay();
        overlay.bounds = bounds;
        overlay.image = image;
        return overlay;
    }
}
