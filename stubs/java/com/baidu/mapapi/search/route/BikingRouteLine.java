/*
 * Stand-in for the Baidu search SDK's BikingRouteLine (not the real SDK): a biking route, one
 * step per leg between its stops.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    BikingRouteLine(List<BikingStep> steps, int distance, int duration) {
        super(steps, distance, duration);
    }

    public static class BikingStep extends RouteStep {

        BikingStep(LatLng entrance, LatLng exit) {
            super(entrance, exit);
        }
    }
}
