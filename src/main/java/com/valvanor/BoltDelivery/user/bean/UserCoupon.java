/*
 * One coupon of a user in GetMaxCouponResultInfo; nothing reads its members.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserCoupon {
}
