/*
 * Stand-in for the Baidu map SDK's BaiduMap (not the real SDK). Nothing is rendered: the map
 * keeps its listeners, its overlays, the my-location data and its status, and reports each
 * status change it is asked for to the OnMapStatusChangeListener (start, change, finish) on the
 * main looper, as the real map does once its animation has run.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMapClickListener mOnMapClickListener;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12.0f);
    private boolean mTrafficEnabled;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;

    BaiduMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    // The SDK's own spelling.
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.applyTo(mMapStatus);
        final MapStatus status = mMapStatus;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mOnMapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.map = null;
        }
        mOverlays.clear();
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /**
     * A tap on the MapView: the stand-in has no projection, so the tapped point is the centre.
     */
    void click() {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(mMapStatus.target);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
