/*
 * Stand-in for the Baidu search SDK's IndoorRouteResult (not the real SDK): only a
 * type, no indoor route is planned.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
