/*
 * Customizes a Baidu map driving-route overlay that is built on a BaiduMap like its parent. The
 * start marker, terminal marker and texture list come unchanged from DrivingRouteOverlay, and only
 * the route line color is replaced.
 */
package com.valvanor.BoltDelivery.user.adapter.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.valvanor.BoltDelivery.R;

import java.util.ArrayList;
import java.util.List;

public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
        BitmapDescriptor bmBack = null;
        bmBack=BitmapDescriptorFactory.fromResource(R.drawable.arrow);
        BitmapDescriptor bmBue=BitmapDescriptorFactory.fromResource(R.drawable.icon_mark1);
        BitmapDescriptor bmRed=BitmapDescriptorFactory.fromResource(R.drawable.icon_mark2);
        List<BitmapDescriptor> bmList=new ArrayList<BitmapDescriptor>();
        bmList.add(bmBack);
        bmList.add(bmBue);
        bmList.add(bmRed);
    }

    /**
     * Returns the parent's start marker as is; change the body here to use a different icon.
     */
    @Override
    public BitmapDescriptor getStartMarker() {
        return super.getStartMarker();
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return super.getTerminalMarker();
    }

    /**
     * The only override that changes anything: the line is always black, whatever route is shown.
     */
    @Override
    public int getLineColor() {
        return Color.BLACK;
    }

    @Override
    public List<BitmapDescriptor> getCustomTextureList() {
        return super.getCustomTextureList();
    }

}
