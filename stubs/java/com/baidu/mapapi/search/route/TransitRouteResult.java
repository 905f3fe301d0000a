/*
 * Stand-in for the Baidu search SDK's TransitRouteResult (not the real SDK): only a
 * type, no transit route is planned.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
