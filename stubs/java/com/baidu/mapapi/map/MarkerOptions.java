/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): the settings a marker is made from. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker marker = new Marker();

    public MarkerOptions position(LatLng position) {
        marker.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        marker.image = icon;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        marker.draggable = draggable;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        marker.perspective = perspective;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        marker.flat = flat;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        marker.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        marker.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (marker.position == null) {
            throw new IllegalArgumentException("a marker needs a position");
        }
        Marker made = new Marker();
        made.position = marker.position;
        made.image = marker.image;
        made.anchorX = marker.anchorX;
        made.anchorY = marker.anchorY;
        made.draggable = marker.draggable;
        made.perspective = marker.perspective;
        made.flat = marker.flat;
        made.extraInfo = marker.extraInfo;
        made.zIndex = marker.zIndex;
        return made;
    }
}
