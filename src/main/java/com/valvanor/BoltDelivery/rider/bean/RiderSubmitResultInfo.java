/*
 * Reply of Rider.SubmitInfo (certification form): rider, above 0 when stored.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderSubmitResultInfo {
    private int rider;

    public int getRider() {
        return rider;
    }
}
