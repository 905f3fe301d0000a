/*
 * Holds the full detail of one order in three parts: the order's own data, the rider's position,
 * and a timeline of process steps. OrderInfo carries the pickup side (address, map address, name,
 * phone, sms) and a list of GiveAddress entries for the delivery side, each with its own name,
 * phone, address, map address and sms. The rider part has only a longitude and a latitude, both
 * kept as strings, so anything placing it on a map must parse them first. OrderProcess entries
 * each carry a step's title, content, type and time, plus rider name, phone, head picture,
 * evaluation count and score. All three inner classes are non-static, so they can only be created
 * through an OrderListInfoBean instance.
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class OrderListInfoBean {
    /**
     * Null until set; the only location data here, and unrelated to InviteRiderBean.rider despite
     * the shared name.
     */
    private rider rider;
    private OrderInfo order_info;
    /**
     * Timeline entries in list order; the getter returns this same list, so appending to it
     * changes the bean.
     */
    private ArrayList<OrderProcess> order_process;

    public rider getRider() {
        return rider;
    }

    public void setRider(rider rider) {
        this.rider = rider;
    }

    public OrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info) {
        this.order_info = order_info;
    }

    public ArrayList<OrderProcess> getOrder_process() {
        return order_process;
    }

    public void setOrder_process(ArrayList<OrderProcess> order_process) {
        this.order_process = order_process;
    }


    /**
     * Every value, including money, weight, premium and coupon money, is stored as text, so
     * arithmetic on these values needs parsing first, and an unset value reads as null rather than
     * 0.
     */
    public class OrderInfo {
        private String o_code;
        private String o_little_code;
        private String o_get_address;
        private String o_get_map_address;
        private String o_get_name;
        /**
         * The pickup side's sms value; each delivery address carries its own oga_get_sms in the
         * same form.
         */
        private String o_get_sms;
        private String o_goods_type;
        private String o_notes;
        private String o_weight;
        private String o_type;
        /**
         * o_premium and o_coupon_money are kept separately from o_money; nothing in this class
         * combines them into a total.
         */
        private String o_premium;
        private String o_coupon_money;
        private String o_status;
        /**
         * Text here but a float in OrderGetUserListResultInfo.OrderObj, so code that moves an
         * amount between the two must convert it.
         */
        private String o_money;
        private String o_get_phone;
        /**
         * Structured delivery stops, unlike the plain string lists in GetEvaluationBean.Order and
         * OrderGetUserListResultInfo.OrderObj; list order is kept as given.
         */
        private ArrayList<GiveAddress> o_give_address;
        /**
         * Kept as text with no format check.
         */
        private String o_appointment_time;
        /**
         * Stored as plain text ids; nothing here looks them up.
         */
        private String u_id;
        private String ri_id;

        public String getO_get_sms() {
            return o_get_sms;
        }

        public void setO_get_sms(String o_get_sms) {
            this.o_get_sms = o_get_sms;
        }

        public String getO_get_name() {
            return o_get_name;
        }

        public void setO_get_name(String o_get_name) {
            this.o_get_name = o_get_name;
        }

        public String getO_get_map_address() {
            return o_get_map_address;
        }

        public void setO_get_map_address(String o_get_map_address) {
            this.o_get_map_address = o_get_map_address;
        }

        public String getO_status() {
            return o_status;
        }

        public void setO_status(String o_status) {
            this.o_status = o_status;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getRi_id() {
            return ri_id;
        }

        public void setRi_id(String ri_id) {
            this.ri_id = ri_id;
        }

        public String getO_code() {
            return o_code;
        }

        public void setO_code(String o_code) {
            this.o_code = o_code;
        }

        public String getO_little_code() {
            return o_little_code;
        }

        public void setO_little_code(String o_little_code) {
            this.o_little_code = o_little_code;
        }

        public String getO_get_address() {
            return o_get_address;
        }

        public void setO_get_address(String o_get_address) {
            this.o_get_address = o_get_address;
        }

        public String getO_goods_type() {
            return o_goods_type;
        }

        public void setO_goods_type(String o_goods_type) {
            this.o_goods_type = o_goods_type;
        }

        public String getO_notes() {
            return o_notes;
        }

        public void setO_notes(String o_notes) {
            this.o_notes = o_notes;
        }

        public String getO_weight() {
            return o_weight;
        }

        public void setO_weight(String o_weight) {
            this.o_weight = o_weight;
        }

        public String getO_type() {
            return o_type;
        }

        public void setO_type(String o_type) {
            this.o_type = o_type;
        }

        public String getO_premium() {
            return o_premium;
        }

        public void setO_premium(String o_premium) {
            this.o_premium = o_premium;
        }

        public String getO_coupon_money() {
            return o_coupon_money;
        }

        public void setO_coupon_money(String o_coupon_money) {
            this.o_coupon_money = o_coupon_money;
        }

        public String getO_money() {
            return o_money;
        }

        public void setO_money(String o_money) {
            this.o_money = o_money;
        }

        public String getO_get_phone() {
            return o_get_phone;
        }

        public void setO_get_phone(String o_get_phone) {
            this.o_get_phone = o_get_phone;
        }

        public ArrayList<GiveAddress> getO_give_address() {
            return o_give_address;
        }

        public void setO_give_address(ArrayList<GiveAddress> o_give_address) {
            this.o_give_address = o_give_address;
        }

        public String getO_appointment_time() {
            return o_appointment_time;
        }

        public void setO_appointment_time(String o_appointment_time) {
            this.o_appointment_time = o_appointment_time;
        }

        /**
         * Inner class of the inner OrderInfo, so creating one needs an OrderInfo instance, which
         * in turn needs an OrderListInfoBean.
         */
        public class GiveAddress {
            private String oga_name;
            /**
             * oga_id is the only identifier for each stop; duplicates are not rejected, so two
             * entries may share it.
             */
            private String oga_id;
            private String oga_address;
            private String oga_map_address;
            private String oga_get_sms;
            private String oga_phone;

            public String getOga_get_sms() {
                return oga_get_sms;
            }

            public void setOga_get_sms(String oga_get_sms) {
                this.oga_get_sms = oga_get_sms;
            }

            public String getOga_map_address() {
                return oga_map_address;
            }

            public void setOga_map_address(String oga_map_address) {
                this.oga_map_address = oga_map_address;
            }

            public String getOga_name() {
                return oga_name;
            }

            public void setOga_name(String oga_name) {
                this.oga_name = oga_name;
            }

            public String getOga_id() {
                return oga_id;
            }

            public void setOga_id(String oga_id) {
                this.oga_id = oga_id;
            }

            public String getOga_address() {
                return oga_address;
            }

            public void setOga_address(String oga_address) {
                this.oga_address = oga_address;
            }

            public String getOga_phone() {
                return oga_phone;
            }

            public void setOga_phone(String oga_phone) {
                this.oga_phone = oga_phone;
            }
        }
    }

    /**
     * Longitude and latitude stay as strings, so a caller must parse both, for example with
     * Double.parseDouble on each, and handle null or malformed text before using them as a
     * position.
     */
    public class rider {
        private String ri_longtitude;
        private String ri_latitude;

        public String getRi_longtitude() {
            return ri_longtitude;
        }

        public void setRi_longtitude(String ri_longtitude) {
            this.ri_longtitude = ri_longtitude;
        }

        public String getRi_latitude() {
            return ri_latitude;
        }

        public void setRi_latitude(String ri_latitude) {
            this.ri_latitude = ri_latitude;
        }
    }

    /**
     * One step in the order's timeline: its own id, title, content, type and creation time, plus
     * ri_ fields for name, phone, head picture, evaluation count and comment score. Those fields
     * sit on every step rather than once per order, so each step can carry its own values.
     */
    public class OrderProcess {
        private String op_id;
        private String op_title;
        private String op_content;
        /**
         * Step type is text, so any branching on it must compare strings.
         */
        private String op_type;
        /**
         * Creation time is kept as text, so ordering steps by it means parsing it or comparing
         * strings.
         */
        private String op_create_time;
        private String ri_name;
        private String ri_phone;
        private String ri_head_pic;
        /**
         * Both this count and the score are strings; a score like "4.5" must be parsed before
         * averaging or numeric formatting.
         */
        private String ri_evaluate_num;
        private String ri_comment_score;

        public String getOp_id() {
            return op_id;
        }

        public void setOp_id(String op_id) {
            this.op_id = op_id;
        }

        public String getOp_title() {
            return op_title;
        }

        public void setOp_title(String op_title) {
            this.op_title = op_title;
        }

        public String getOp_content() {
            return op_content;
        }

        public void setOp_content(String op_content) {
            this.op_content = op_content;
        }

        public String getOp_type() {
            return op_type;
        }

        public void setOp_type(String op_type) {
            this.op_type = op_type;
        }

        public String getOp_create_time() {
            return op_create_time;
        }

        public void setOp_create_time(String op_create_time) {
            this.op_create_time = op_create_time;
        }

        public String getRi_name() {
            return ri_name;
        }

        public void setRi_name(String ri_name) {
            this.ri_name = ri_name;
        }

        public String getRi_phone() {
            return ri_phone;
        }

        public void setRi_phone(String ri_phone) {
            this.ri_phone = ri_phone;
        }

        public String getRi_head_pic() {
            return ri_head_pic;
        }

        public void setRi_head_pic(String ri_head_pic) {
            this.ri_head_pic = ri_head_pic;
        }

        public String getRi_evaluate_num() {
            return ri_evaluate_num;
        }

        public void setRi_evaluate_num(String ri_evaluate_num) {
            this.ri_evaluate_num = ri_evaluate_num;
        }

        public String getRi_comment_score() {
            return ri_comment_score;
        }

        public void setRi_comment_score(String ri_comment_score) {
            this.ri_comment_score = ri_comment_score;
        }
    }
}
