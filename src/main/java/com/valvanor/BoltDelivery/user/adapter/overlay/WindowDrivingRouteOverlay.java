/*
 * The driving route in the rider's new-order popup window (WindowUtils): the order's route from
 * the pickup point (take marker) to the last receiver (deliver marker), in orange.
 */
package com.valvanor.BoltDelivery.user.adapter.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.valvanor.BoltDelivery.R;

public class WindowDrivingRouteOverlay extends DrivingRouteOverlay {

    public WindowDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.take);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.deliver);
    }

    @Override
    public int getLineColor() {
        return Color.parseColor("#ffa239");
    }
}
