/*
 * Base of the route overlays: a route drawn on a BaiduMap as one polyline through its way points,
 * with a start and an end marker. Subclasses say what to draw; addToMap adds it, removeFromMap
 * takes it off again, and zoomToSpan moves the map to the bounds of its points.
 */
package com.valvanor.BoltDelivery.user.adapter.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteOverlay {

    BaiduMap mBaiduMap;
    private List<Overlay> mOverlayList = new ArrayList<>();
    // way points of the route last drawn, for zoomToSpan
    private List<LatLng> mPoints = new ArrayList<>();

    public RouteOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * The polyline through the points, then the start marker on the first point and the end
     * marker on the last; a null marker is left out.
     */
    List<OverlayOptions> routeOptions(List<LatLng> points, int lineColor,
                                      BitmapDescriptor startMarker, BitmapDescriptor terminalMarker) {
        mPoints = points;
        List<OverlayOptions> options = new ArrayList<>();
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(lineColor));
        }
        if (!points.isEmpty()) {
            if (startMarker != null) {
                options.add(new MarkerOptions().position(points.get(0)).icon(startMarker));
            }
            if (terminalMarker != null) {
                options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(terminalMarker));
            }
        }
        return options;
    }
}
