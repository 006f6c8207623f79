/*
 * Checks whether a walk between two map points fits within a distance cap and reports the result
 * to a WalkRouteListener. The constructor first compares the straight-line distance with maxLine,
 * and only when it is shorter does it start an asynchronous walking search. The search callback
 * then checks the planned route's length against the same cap. Each checked outcome ends in one
 * listener call tagged with position: SUCCESS with metres, minutes and a description, ERROR_MAX
 * when the points are too far apart or no route comes back, or ERROR_PLAN when the search itself
 * fails.
 */
package com.map.utils;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.IntegralRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.map.inter.WalkRouteListener;

public class RoutePlanUtils {
    /**
     * Result codes passed as the first argument of the listener callbacks.
     */
    public static final int SUCCESS = 200;
    public static final int ERROR_MAX = -2;
    public static final int ERROR_PLAN = -3;

    RoutePlanSearch mSearch;

    private double maxLine;
    private WalkRouteListener walkRouteListener;
    private int position = 0;

    /**
     * Only the walking callback does any work, because this class only ever requests walking
     * searches; the other route callbacks stay empty.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines() != null && result.getRouteLines().size() > 0) {
                    // Only the first route line is used. Duration arrives in seconds and integer
                    // division truncates, so 150 s becomes 2 minutes.
                    int totalLength = result.getRouteLines().get(0).getDistance();
                    int totalTime = result.getRouteLines().get(0).getDuration() / 60;
                    String des = "距您" + totalLength + "m,步行需要" + totalTime + "分钟";
                    // The distance is checked again because a walking path can be longer than the
                    // straight line: for example, 800 m straight under a 1000 m cap with a 1200 m
                    // route still gives ERROR_MAX.
                    if (totalLength > maxLine) {
                        walkRouteListener.onGetWalkingRouteResultFail(ERROR_MAX, position,"距离过远");
                    } else {
                        walkRouteListener.onGetWalkingRouteResult(SUCCESS, position,totalLength, totalTime, des);
                    }
                }else{
                    // A successful search that returns no route lines is reported the same way as
                    // an over-long route.
                    walkRouteListener.onGetWalkingRouteResultFail(ERROR_MAX, position,"距离过远");
                }
            } else {
                walkRouteListener.onGetWalkingRouteResultFail(ERROR_PLAN, position,"路线规划失败");
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {
        }

        @Override
        public void onGetIntegralRouteResult(IntegralRouteResult integralRouteResult) {

        }
    };

    public RoutePlanUtils(PlanNode from, PlanNode to, double maxLine, WalkRouteListener walkRouteListener) {
        this.maxLine = maxLine;
        // With a missing endpoint, the constructor stores maxLine and returns without any listener
        // call.
        if(from == null || to == null){
            return;
        }
        double straight = DistanceUtil.getDistance(from.getLocation(),to.getLocation());
        if (mSearch != null){
            mSearch.destroy();
        }
        // The straight-line distance is a lower bound for any walk, so points already maxLine or
        // more apart are rejected without a network search; a distance exactly equal to the cap is
        // rejected.
        if (straight < maxLine) {
            // 初始化搜索模块，注册事件监听
            mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(listener);
            mSearch.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
            // Stored for the asynchronous callback; the rejection branch calls the parameter
            // directly instead.
            this.walkRouteListener = walkRouteListener;
        } else {
            walkRouteListener.onGetWalkingRouteResultFail(ERROR_MAX, position,"距离过远");
        }
    }

}
