/*
 * Stand-in for the Baidu search SDK's RouteStep (not the real SDK): one leg of a planned route,
 * a straight line between two stops.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteStep {

    private final LatLng mEntrance;
    private final LatLng mExit;

    protected RouteStep(LatLng entrance, LatLng exit) {
        mEntrance = entrance;
        mExit = exit;
    }

    public List<LatLng> getWayPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(mEntrance);
        points.add(mExit);
        return points;
    }
}
