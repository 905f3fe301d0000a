/*
 * Reply of User.RechargeRecord: recharge, the user's recharges (time in unix seconds, pay type,
 * money paid and money given, in fen).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.List;

public class RechargeRecordBean {
    private List<RechargeRecord> recharge;

    public List<RechargeRecord> getRecharge() {
        return recharge;
    }

    public static class RechargeRecord {
        private String udl_create_time;
        private String udl_pay_type;
        private String udl_pay_money;
        private String udl_give_money;

        public String getUdl_create_time() {
            return udl_create_time;
        }

        public String getUdl_pay_type() {
            return udl_pay_type;
        }

        public String getUdl_pay_money() {
            return udl_pay_money;
        }

        public String getUdl_give_money() {
            return udl_give_money;
        }
    }
}
