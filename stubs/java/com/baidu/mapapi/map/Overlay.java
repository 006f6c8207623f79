/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): something added to a map (a marker or a ground image); it
 * stays in its BaiduMap's overlays until removed. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLngBounds;

public class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;
    /** Set for a ground overlay: its image and the box it is stretched over. */
    BitmapDescriptor image;
    LatLngBounds bounds;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
