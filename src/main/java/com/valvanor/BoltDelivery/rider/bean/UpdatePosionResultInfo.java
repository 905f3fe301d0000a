/*
 * Reply of Rider.UpdatePosition (rider GPS report): position, above 0 when a new position was stored.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class UpdatePosionResultInfo {
    private int position;

    public int getPosition() {
        return position;
    }
}
