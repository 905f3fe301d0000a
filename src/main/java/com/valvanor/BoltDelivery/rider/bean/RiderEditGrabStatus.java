/*
 * Reply of Rider.EditGrabStatus (start or stop receiving orders): rider, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderEditGrabStatus {
    private String rider;

    public String getRider() {
        return rider;
    }
}
