/*
 * Reply of Rider.ChangePhone (bind a new rider phone): phone, above 0 when bound.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderBindPhoneResultInfo {
    private int phone;

    public int getPhone() {
        return phone;
    }
}
