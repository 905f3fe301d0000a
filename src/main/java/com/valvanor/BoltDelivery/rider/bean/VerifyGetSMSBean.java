/*
 * Reply of RiderOrder.VerifyGetSMS (verify the pickup code): order, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class VerifyGetSMSBean {
    private String order;

    public String getOrder() {
        return order;
    }
}
