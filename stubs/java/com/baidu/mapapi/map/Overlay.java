/*
 * Stand-in for the Baidu map SDK's Overlay (not the real SDK): one thing drawn on a BaiduMap,
 * kept in the map's overlay list until it is removed or the map is cleared.
 */
package com.baidu.mapapi.map;

public class Overlay {

    final OverlayOptions options;
    BaiduMap map;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
