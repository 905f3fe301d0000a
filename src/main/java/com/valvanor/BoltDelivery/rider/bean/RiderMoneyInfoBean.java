/*
 * Reply of Rider.MoneyLogDetail: money_detail, one money record (order code, money in fen, type,
 * time in unix seconds and notes).
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderMoneyInfoBean {
    private MoneyDetail money_detail;

    public MoneyDetail getMoney_detail() {
        return money_detail;
    }

    public static class MoneyDetail {
        private String o_code;
        private float rml_money;
        private String rml_type;
        private String rml_create_time;
        private String rml_notes;

        public String getO_code() {
            return o_code;
        }

        public float getRml_money() {
            return rml_money;
        }

        public String getRml_type() {
            return rml_type;
        }

        public String getRml_create_time() {
            return rml_create_time;
        }

        public String getRml_notes() {
            return rml_notes;
        }
    }
}
