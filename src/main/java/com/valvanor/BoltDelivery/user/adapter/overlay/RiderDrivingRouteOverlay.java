/*
 * The driving route on the rider's order screen: from the rider (rider_main marker) to the last
 * receiver (deliver marker), in orange. The screen adds the pickup and via-point markers itself.
 */
package com.valvanor.BoltDelivery.user.adapter.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.valvanor.BoltDelivery.R;

public class RiderDrivingRouteOverlay extends DrivingRouteOverlay {

    public RiderDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.rider_main);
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
