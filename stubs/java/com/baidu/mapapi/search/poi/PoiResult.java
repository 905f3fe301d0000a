/*
 * Stand-in for the Baidu search SDK's PoiResult (not the real SDK): the places a keyword search
 * found, null when none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> mAllPoi;

    PoiResult(List<PoiInfo> allPoi) {
        error = allPoi.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
        mAllPoi = allPoi.isEmpty() ? null : allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
