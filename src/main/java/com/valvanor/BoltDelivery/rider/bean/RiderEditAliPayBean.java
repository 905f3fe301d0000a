/*
 * Reply of Rider.EditAliPayInfo (bind the payout account): ali, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderEditAliPayBean {
    private String ali;

    public String getAli() {
        return ali;
    }
}
