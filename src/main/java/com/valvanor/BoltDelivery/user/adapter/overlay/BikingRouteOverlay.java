/*
 * One leg of the biking route on the order screen, which plans the order leg by leg: the line
 * through the leg's way points, with the start marker (icon_mark1) only on the first leg and the
 * terminal marker (icon_mark2) only on the last.
 */
package com.valvanor.BoltDelivery.user.adapter.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteOverlay extends RouteOverlay {

    private BikingRouteLine mRouteLine;
    // index of this leg, 0 for the one leaving the sending point
    private int count;
    // true for the leg that ends at the last receiver
    private boolean isFinish;

    public BikingRouteOverlay(BaiduMap baiduMap, int count, boolean isFinish) {
        super(baiduMap);
        this.count = count;
        this.isFinish = isFinish;
    }

    public void setData(BikingRouteLine line) {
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
        return routeOptions(points, Color.parseColor("#3f7fff"),
                count == 0 ? getStartMarker() : null, isFinish ? getTerminalMarker() : null);
    }

    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_mark1);
    }

    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_mark2);
    }
}
