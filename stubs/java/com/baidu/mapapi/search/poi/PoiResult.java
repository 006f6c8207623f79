/* Stand-in for the Baidu map SDK's POI search (a map service, not rebuilt): the places found (none: no POI data here). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;

    /** Null when nothing was found, as error then says. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
