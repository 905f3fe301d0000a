/*
 * Reply of RiderOrder.CallGetPhone (the rider calls the sender): order, "1" when recorded.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class CallGetPhoneResultInfo {
    private String order;

    public String getOrder() {
        return order;
    }
}
