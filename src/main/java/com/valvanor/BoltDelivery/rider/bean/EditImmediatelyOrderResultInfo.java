/*
 * Reply of Rider.EditImmediatelyOrder (immediate orders on or off): rider, "1" when changed.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class EditImmediatelyOrderResultInfo {
    private String rider;

    public String getRider() {
        return rider;
    }
}
