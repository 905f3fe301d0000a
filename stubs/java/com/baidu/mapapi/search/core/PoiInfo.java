/*
 * Stand-in for the Baidu search SDK's PoiInfo (not the real SDK): one place in a search or
 * geocoding answer.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
