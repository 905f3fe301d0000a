/*
 * Stand-in for the Baidu search SDK's PoiSearch (not the real SDK). A city search answers from
 * the stand-in's places file: the places of that city whose name contains the keyword. The
 * answer reaches the listener on the main looper, as the real service's does.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

public class PoiSearch {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    // Releases the search: answers still on their way reach no listener.
    public void destroy() {
        mListener = null;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult(Places.search(option.city, option.keyword));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
