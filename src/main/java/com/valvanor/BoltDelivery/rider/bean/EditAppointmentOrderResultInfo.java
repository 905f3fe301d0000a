/*
 * Reply of Rider.EditAppointmentOrder (booked orders on or off): rider, "1" when changed.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class EditAppointmentOrderResultInfo {
    private String rider;

    public String getRider() {
        return rider;
    }
}
