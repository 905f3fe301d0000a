/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (not the real SDK): a change of map status,
 * either a whole new status or a box to centre on.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /**
     * The status the map has after this update; a status without target keeps the current
     * centre.
     */
    MapStatus applyTo(MapStatus current) {
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), current.zoom);
        }
        if (status.target == null) {
            return new MapStatus(current.target, status.zoom);
        }
        return status;
    }
}
