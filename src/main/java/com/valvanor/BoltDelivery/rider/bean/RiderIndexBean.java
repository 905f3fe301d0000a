/*
 * Reply of Rider.Index (rider home): debug, update (is: 2 when a new apk must be installed,
 * android_url), rider (certification status, money in fen, completed orders and the three
 * receiving switches, "1" meaning on) and order, the rider's current orders.
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

/**
 * Getters only: the object is read after being filled from the reply, and any key the reply leaves
 * out stays null for objects and zero for numbers.
 */
public class RiderIndexBean {
    /**
     * debug is text, not a boolean; readers compare its value as a string.
     */
    private String debug;
    private Update update;
    private IndexRider rider;
    /**
     * The element type is the nested lower-case class order, which shares its name with this
     * field; null when the reply has no order list.
     */
    private ArrayList<order> order;

    public String getDebug() {
        return debug;
    }

    public Update getUpdate() {
        return update;
    }

    public IndexRider getRider() {
        return rider;
    }

    public ArrayList<order> getOrder() {
        return order;
    }

    public static class Update {
        /**
         * An int: if the reply leaves it out it stays 0, the Java default, which is not 2, so no
         * update is demanded.
         */
        private int is;
        private String android_url;

        public int getIs() {
            return is;
        }

        public String getAndroid_url() {
            return android_url;
        }
    }

    public static class IndexRider {
        private String status;
        /**
         * Money is a float in fen, e.g. 1234 means 12.34 yuan once divided by 100; a float holds
         * whole fen exactly only up to 16777216.
         */
        private float money;
        private String completion_num;
        /**
         * The three switches are text; "1".equals(value) reads a null switch as off instead of
         * throwing.
         */
        private String accept_order;
        private String is_appointment_order;
        private String is_immediately_order;

        public String getStatus() {
            return status;
        }

        public float getMoney() {
            return money;
        }

        public String getCompletion_num() {
            return completion_num;
        }

        public String getAccept_order() {
            return accept_order;
        }

        public String getIs_appointment_order() {
            return is_appointment_order;
        }

        public String getIs_immediately_order() {
            return is_immediately_order;
        }
    }

    /**
     * Here o_status and o_type are ints, defaulting to 0 when absent, while o_money and
     * o_coupon_money stay text, unlike the float amounts in RiderOrderBean.
     */
    public static class order {
        private String o_code;
        private int o_status;
        private int o_type;
        private String o_money;
        private String o_coupon_money;
        private String o_goods_type;
        private String o_appointment_time;

        public String getO_code() {
            return o_code;
        }

        public int getO_status() {
            return o_status;
        }

        public int getO_type() {
            return o_type;
        }

        public String getO_money() {
            return o_money;
        }

        public String getO_coupon_money() {
            return o_coupon_money;
        }

        public String getO_goods_type() {
            return o_goods_type;
        }

        public String getO_appointment_time() {
            return o_appointment_time;
        }
    }
}
