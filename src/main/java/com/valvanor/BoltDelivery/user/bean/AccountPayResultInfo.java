/*
 * Reply of Pay.Balance (pay an order from the balance): order, read as a number, above 0 when paid.
 */
package com.valvanor.BoltDelivery.user.bean;

public class AccountPayResultInfo {
    private String order;

    public String getOrder() {
        return order;
    }
}
