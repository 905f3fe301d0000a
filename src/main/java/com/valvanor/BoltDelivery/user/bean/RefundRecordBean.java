/*
 * Reply of User.RefundRecord: refund, the user's refunds (amount in fen, pay type, time in unix
 * seconds).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.List;

public class RefundRecordBean {
    private List<RefundRecord> refund;

    public List<RefundRecord> getRefund() {
        return refund;
    }

    public static class RefundRecord {
        private String opl_paid_charge;
        private String opl_pay_type;
        private String opl_pay_time;

        public String getOpl_paid_charge() {
            return opl_paid_charge;
        }

        public String getOpl_pay_type() {
            return opl_pay_type;
        }

        public String getOpl_pay_time() {
            return opl_pay_time;
        }
    }
}
