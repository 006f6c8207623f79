/* Stand-in for the Baidu map SDK's route search (a map service, not rebuilt): with no road data, a walking search answers
 * its listener on the main thread with one route along the straight line between the two points, timed at a walking
 * pace of 1.2 m/s; a request without both points finds nothing. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
    private static final double WALKING_METRES_PER_SECOND = 1.2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (option.from != null && option.to != null && option.from.getLocation() != null && option.to.getLocation() != null) {
            int distance = (int) Math.round(DistanceUtil.getDistance(option.from.getLocation(), option.to.getLocation()));
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines = Collections.singletonList(
                    new WalkingRouteLine(distance, (int) Math.round(distance / WALKING_METRES_PER_SECOND)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
