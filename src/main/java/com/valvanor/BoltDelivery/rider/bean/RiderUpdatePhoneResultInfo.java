/*
 * Reply of Rider.CheckPhone (verify the rider's current phone): phone, above 0 when the code matched.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderUpdatePhoneResultInfo {
    private int phone;

    public int getPhone() {
        return phone;
    }
}
