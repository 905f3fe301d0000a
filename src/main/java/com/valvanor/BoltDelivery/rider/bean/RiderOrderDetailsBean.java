/*
 * Reply of RiderOrder.NotGrabDetails and RiderOrder.OrderDetails: order, one order with its
 * sender and receivers, and verify.sms_distance, how near (metres) the rider must be to check a
 * code.
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

/**
 * Both parts may be null when the reply leaves them out, so readers check order and verify before
 * use.
 */
public class RiderOrderDetailsBean {
    private OrderEE order;
    private Verify verify;

    public OrderEE getOrder() {
        return order;
    }

    public Verify getVerify() {
        return verify;
    }

    public static class Verify {
        /**
         * A long in metres; a missing value reads 0, so a distance check against it would then
         * allow only a rider standing at the spot.
         */
        private long sms_distance;

        public long getSms_distance() {
            return sms_distance;
        }
    }

    public static class OrderEE {
        private String o_code;
        private String o_little_code;
        private String o_appointment_time;
        /**
         * Unlike the list beans, o_appointment_type and o_type are ints here, so they are compared
         * numerically, with 0 standing for a value the reply left out.
         */
        private int o_appointment_type;
        private int o_type;
        /**
         * Amounts in fen as floats, e.g. 550 fen shows as 5.50 once divided by 100.
         */
        private float o_money;
        private float o_coupon_money;
        private String o_weight;
        private String o_goods_type;
        private String o_notes;
        /**
         * Coordinates are text here; Double.parseDouble turns "30.5" into 30.5 but throws on empty
         * text and on null, so a missing coordinate must be checked before parsing.
         */
        private String o_get_latitude;
        private String o_get_longtitude;
        private String o_get_map_address;
        private String o_get_address;
        private String o_get_name;
        private String o_get_phone;
        private String o_get_time;
        /**
         * Receivers in the reply's order; getO_give_address hands back this same list, so changes
         * made through it change the bean.
         */
        private ArrayList<GiveAddressEE> o_give_address;

        public String getO_code() {
            return o_code;
        }

        public String getO_little_code() {
            return o_little_code;
        }

        public String getO_appointment_time() {
            return o_appointment_time;
        }

        public int getO_appointment_type() {
            return o_appointment_type;
        }

        public int getO_type() {
            return o_type;
        }

        public float getO_money() {
            return o_money;
        }

        public float getO_coupon_money() {
            return o_coupon_money;
        }

        public String getO_weight() {
            return o_weight;
        }

        public String getO_goods_type() {
            return o_goods_type;
        }

        public String getO_notes() {
            return o_notes;
        }

        public String getO_get_latitude() {
            return o_get_latitude;
        }

        public String getO_get_longtitude() {
            return o_get_longtitude;
        }

        public String getO_get_map_address() {
            return o_get_map_address;
        }

        public String getO_get_address() {
            return o_get_address;
        }

        public String getO_get_name() {
            return o_get_name;
        }

        public String getO_get_phone() {
            return o_get_phone;
        }

        public String getO_get_time() {
            return o_get_time;
        }

        public ArrayList<GiveAddressEE> getO_give_address() {
            return o_give_address;
        }

        /**
         * One receiver of the order; oga_status "2" once delivered.
         */
        public static class GiveAddressEE {
            /**
             * Each receiver keeps its own id, used to address that one stop rather than the whole
             * order.
             */
            private String oga_id;
            /**
             * Receiver coordinates are strings like the pickup ones and need the same null and
             * empty checks before parsing.
             */
            private String oga_latitude;
            private String oga_longtitude;
            private String oga_map_address;
            private String oga_address;
            private String oga_name;
            private String oga_phone;
            /**
             * oga_status is text, so "2".equals(oga_status) is the delivered test, and it also
             * reads a missing status as not delivered.
             */
            private String oga_status;

            public String getOga_id() {
                return oga_id;
            }

            public String getOga_latitude() {
                return oga_latitude;
            }

            public String getOga_longtitude() {
                return oga_longtitude;
            }

            public String getOga_map_address() {
                return oga_map_address;
            }

            public String getOga_address() {
                return oga_address;
            }

            public String getOga_name() {
                return oga_name;
            }

            public String getOga_phone() {
                return oga_phone;
            }

            public String getOga_status() {
                return oga_status;
            }
        }
    }
}
