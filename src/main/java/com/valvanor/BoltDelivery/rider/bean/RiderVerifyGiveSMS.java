/*
 * Reply of RiderOrder.VerifyGiveSMS (verify a receiver's code): order, the stop that was delivered,
 * and finish, "1" when that was the last stop of the order.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderVerifyGiveSMS {
    private String order;
    private String finish;

    public String getOrder() {
        return order;
    }

    public String getFinish() {
        return finish;
    }
}
