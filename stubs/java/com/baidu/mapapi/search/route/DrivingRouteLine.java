/*
 * Stand-in for the Baidu search SDK's DrivingRouteLine (not the real SDK): a driving route, one
 * step per leg between its stops.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    DrivingRouteLine(List<DrivingStep> steps, int distance, int duration) {
        super(steps, distance, duration);
    }

    public static class DrivingStep extends RouteStep {

        DrivingStep(LatLng entrance, LatLng exit) {
            super(entrance, exit);
        }
    }
}
