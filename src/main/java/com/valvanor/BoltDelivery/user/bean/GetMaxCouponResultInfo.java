/*
 * Carries one list of UserCoupon entries; it is null until set, and the getter returns the stored
 * list itself.
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class GetMaxCouponResultInfo {
	private ArrayList<UserCoupon> user_coupon;

	public ArrayList<UserCoupon> getUser_coupon() {
		return user_coupon;
	}

	public void setUser_coupon(ArrayList<UserCoupon> user_coupon) {
		this.user_coupon = user_coupon;
	}
}
