/*
 * Reply of User.GetUseRuleUrl: url, the coupon rules page.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserCouponUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
