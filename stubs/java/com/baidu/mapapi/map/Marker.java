/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker on a map, drawn with its icon at its position. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    boolean draggable;
    boolean perspective;
    boolean flat;

    public LatLng getPosition() {
        return position;
    }
}
