/*
 * Reply of Coupon.GetUserCoupon: coupon, the user's coupons (user-coupon id and status, code,
 * type, money and minimum order money in fen, validity in unix seconds).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

/**
 * getCoupon() returns the stored list itself, not a copy, so a caller that edits it changes what
 * every later reader sees; the list is null when it was never filled.
 */
public class UserCouponBean {
    private ArrayList<Coupon> coupon;

    public ArrayList<Coupon> getCoupon() {
        return coupon;
    }

    public static class Coupon {
        private String uc_id;
        private String uc_status;
        private String ct_code;
        private String ct_coupon_type;
        /**
         * ct_money and ct_order_money are text, so checking whether an order reaches the minimum
         * needs both parsed as numbers, because text comparison misleads: "500" sorts after
         * "1000".
         */
        private String ct_money;
        private String ct_order_money;
        private String ct_start_time;
        private String ct_end_time;

        public String getUc_id() {
            return uc_id;
        }

        public String getUc_status() {
            return uc_status;
        }

        public String getCt_code() {
            return ct_code;
        }

        public String getCt_coupon_type() {
            return ct_coupon_type;
        }

        public String getCt_money() {
            return ct_money;
        }

        public String getCt_order_money() {
            return ct_order_money;
        }

        public String getCt_start_time() {
            return ct_start_time;
        }

        public String getCt_end_time() {
            return ct_end_time;
        }
    }
}
