/*
 * Stand-in for the Baidu search SDK's MassTransitRouteResult (not the real SDK): only a
 * type, no mass transit route is planned.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
