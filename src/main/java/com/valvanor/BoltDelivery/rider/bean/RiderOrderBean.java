/*
 * Reply of RiderOrder.WaitList: order, the orders open for grabbing (type, booking, pickup point,
 * receivers' addresses, delivery distance, goods, money in fen, booked time).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

public class RiderOrderBean {
    /**
     * Null when the reply lacks the key; an empty list means no order is open for grabbing.
     */
    private ArrayList<RiderOrder> order;

    public ArrayList<RiderOrder> getOrder() {
        return order;
    }

    public static class RiderOrder {
        private String o_code;
        private String o_type;
        /**
         * o_type and o_appointment_type are text here, although RiderOrderDetailsBean reads the
         * appointment type as an int, so comparisons differ between the two beans.
         */
        private String o_appointment_type;
        /**
         * Coordinates are doubles here, so a missing value reads 0.0 rather than null; the
         * longtitude spelling must stay as it is, because it is the key the value is read under.
         */
        private double o_get_latitude;
        private double o_get_longtitude;
        private String o_get_map_address;
        private ArrayList<String> o_give_address;
        /**
         * The distance is kept as text; any arithmetic on it needs parsing first.
         */
        private String o_give_distance;
        private String o_goods_type;
        private String o_notes;
        /**
         * Both amounts are floats in fen and default to 0 when absent; the coupon amount is a
         * separate field and is not subtracted from o_money here.
         */
        private float o_money;
        private float o_coupon_money;
        private String o_appointment_time;

        public String getO_code() {
            return o_code;
        }

        public String getO_type() {
            return o_type;
        }

        public String getO_appointment_type() {
            return o_appointment_type;
        }

        public double getO_get_latitude() {
            return o_get_latitude;
        }

        public double getO_get_longtitude() {
            return o_get_longtitude;
        }

        public String getO_get_map_address() {
            return o_get_map_address;
        }

        public ArrayList<String> getO_give_address() {
            return o_give_address;
        }

        public String getO_give_distance() {
            return o_give_distance;
        }

        public String getO_goods_type() {
            return o_goods_type;
        }

        public String getO_notes() {
            return o_notes;
        }

        public float getO_money() {
            return o_money;
        }

        public float getO_coupon_money() {
            return o_coupon_money;
        }

        public String getO_appointment_time() {
            return o_appointment_time;
        }
    }
}
