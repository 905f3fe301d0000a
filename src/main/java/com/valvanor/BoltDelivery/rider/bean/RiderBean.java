/*
 * Reply of the rider login: rider, the account that logged in.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderBean {
    private Rider rider;

    public Rider getRider() {
        return rider;
    }
}
