/*
 * Reply of Rider.GetAliPayInfo: rider.account, the bound payout account.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderAliPayInfoBean {
    private AliPayInfo rider;

    public AliPayInfo getRider() {
        return rider;
    }

    public static class AliPayInfo {
        private String account;

        public String getAccount() {
            return account;
        }
    }
}
