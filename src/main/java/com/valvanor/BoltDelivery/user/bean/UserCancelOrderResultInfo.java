/*
 * Reply of Order.Cancel: order, "1" when the order was cancelled.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserCancelOrderResultInfo {
    private String order;

    public String getOrder() {
        return order;
    }
}
