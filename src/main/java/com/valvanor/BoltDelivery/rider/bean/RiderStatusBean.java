/*
 * Reply of Rider.GetStatus: status, the rider's certification step.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
