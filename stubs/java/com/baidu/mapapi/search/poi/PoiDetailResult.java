/* Stand-in for the Baidu map SDK's POI search (a map service, not rebuilt): a result type the search listener declares;
 * PoiSearch never answers with it. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
