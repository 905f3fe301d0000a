/*
 * Stand-in for the Baidu search SDK's WalkingRouteResult (not the real SDK): only a
 * type, no walking route is planned.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
