/* Stand-in for the Baidu map SDK (a renderer, not rebuilt): a change to a map's status, applied by BaiduMap. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
