/*
 * Reply of RiderOrder.RiderGrab (grab an order): order, "1" when the order is the rider's.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderGrabResultInfo {
    private String order;

    public String getOrder() {
        return order;
    }
}
