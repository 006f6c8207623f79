/*
 * Callback pair for a walking-route request; position comes back unchanged so the caller can match
 * the answer to whatever it was asked for.
 */
package com.map.inter;

/**
 * Answer of a walking route plan: code (RoutePlanUtils.SUCCESS or an error), the caller's position,
 * then distance in metres, minutes and a line to show; or the error code, position and message.
 */
public interface WalkRouteListener {
    void onGetWalkingRouteResultFail(int code, int position, String msg);

    void onGetWalkingRouteResult(int code, int position, int distance, int minutes, String msg);
}
