/*
 * Reply of RiderOrder.OrderList and RiderOrder.Search: order, the rider's orders (code, status
 * "1" to "10", creation time, short number, pickup address and the receivers' addresses).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

public class RiderMyOrderListBean {
    /**
     * Null when the reply lacks the key, so callers check before iterating or sizing.
     */
    private ArrayList<Order> order;

    public ArrayList<Order> getOrder() {
        return order;
    }

    public static class Order {
        private String o_code;
        /**
         * o_status is text, so a range check such as "above 5" needs Integer.parseInt first; a
         * plain string comparison would place "10" before "2".
         */
        private String o_status;
        private String o_create_time;
        private String o_little_code;
        private String o_get_map_address;
        private String o_get_address;
        /**
         * One plain string per receiver, with no coordinates or status; it may be null or empty
         * when an order lists no receivers.
         */
        private ArrayList<String> o_give_address;

        public String getO_code() {
            return o_code;
        }

        public String getO_status() {
            return o_status;
        }

        public String getO_create_time() {
            return o_create_time;
        }

        public String getO_little_code() {
            return o_little_code;
        }

        public String getO_get_map_address() {
            return o_get_map_address;
        }

        public String getO_get_address() {
            return o_get_address;
        }

        public ArrayList<String> getO_give_address() {
            return o_give_address;
        }
    }
}
