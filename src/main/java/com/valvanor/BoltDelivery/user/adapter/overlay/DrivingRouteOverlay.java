/*
 * A driving route on the map: the line through every step's way points, with the start marker
 * (icon_mark1) and the terminal marker (icon_mark2). Subclasses change the markers and the colour.
 */
package com.valvanor.BoltDelivery.user.adapter.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends RouteOverlay {

    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<LatLng> points = new ArrayList<>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null) {
            for (RouteStep step : mRouteLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return routeOptions(points, getLineColor(), getStartMarker(), getTerminalMarker());
    }

    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_mark1);
    }

    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_mark2);
    }

    public int getLineColor() {
        return Color.parseColor("#3f7fff");
    }

    /**
     * Textures for the line; none by default, and the line is drawn in getLineColor.
     */
    public List<BitmapDescriptor> getCustomTextureList() {
        return null;
    }
}
