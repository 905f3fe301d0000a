/*
 * Reply of User.Wallet: money, the balance in fen, and coupon_count, the number of coupons.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserWalletBean {
    private String money;
    private String coupon_count;

    public String getMoney() {
        return money;
    }

    public String getCoupon_count() {
        return coupon_count;
    }
}
