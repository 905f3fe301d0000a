/*
 * Stand-in for the Baidu search SDK's BikingRouteResult (not the real SDK): the biking routes
 * planned, here always one.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {

    private final List<BikingRouteLine> mRouteLines;

    BikingRouteResult(List<BikingRouteLine> routeLines) {
        error = ERRORNO.NO_ERROR;
        mRouteLines = routeLines;
    }

    public List<BikingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
