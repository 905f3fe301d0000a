/*
 * Stand-in for the Baidu search SDK's GeoCoder (not the real SDK). Reverse geocoding answers
 * from the stand-in's places file: the address is that of the nearest place, the POI list the
 * places of its city nearest first (at most 10). The answer reaches the listener on the main
 * looper, as the real service's does.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    // Releases the search: answers still on their way reach no listener.
    public void destroy() {
        mListener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> poiList = Places.nearby(option.location, 10);
        PoiInfo nearest = poiList.get(0);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest.city + nearest.address, poiList);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
