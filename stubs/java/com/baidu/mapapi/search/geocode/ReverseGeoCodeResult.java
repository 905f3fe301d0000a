/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult (not the real SDK): the address of a
 * point and the places around it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final String mAddress;
    private final List<PoiInfo> mPoiList;

    ReverseGeoCodeResult(String address, List<PoiInfo> poiList) {
        error = ERRORNO.NO_ERROR;
        mAddress = address;
        mPoiList = poiList;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<PoiInfo> getPoiList() {
        return mPoiList;
    }
}
