/*
 * Reply of the user login: user, the account, and the coupons handed out on login: city_coupon,
 * the city's coupons, and register_coupons, those for a new account (money in fen, times in unix
 * seconds).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class UserBean {
    private User user;
    private ArrayList<LoginCoupon> city_coupon;
    private ArrayList<LoginCoupon> register_coupons;

    public User getUser() {
        return user;
    }

    public ArrayList<LoginCoupon> getCity_coupon() {
        return city_coupon;
    }

    public ArrayList<LoginCoupon> getRegister_coupons() {
        return register_coupons;
    }

    public static class LoginCoupon {
        private String ct_id;
        private String ct_start_time;
        private String ct_end_time;
        private float ct_money;

        public String getCt_id() {
            return ct_id;
        }

        public String getCt_start_time() {
            return ct_start_time;
        }

        public String getCt_end_time() {
            return ct_end_time;
        }

        public float getCt_money() {
            return ct_money;
        }
    }
}
