/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (not the real SDK): only a type, the app
 * geocodes no addresses.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
