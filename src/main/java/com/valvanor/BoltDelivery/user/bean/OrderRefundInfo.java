/*
 * Reply of Order.Refund: refund, "1" when the order was refunded.
 */
package com.valvanor.BoltDelivery.user.bean;

public class OrderRefundInfo {
    private String refund;

    public String getRefund() {
        return refund;
    }
}
