/* Stand-in for the Baidu map SDK's route search (a map service, not rebuilt): a result type the route listener declares;
 * RoutePlanSearch plans walking routes only and never answers with it. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IntegralRouteResult extends SearchResult {
}
