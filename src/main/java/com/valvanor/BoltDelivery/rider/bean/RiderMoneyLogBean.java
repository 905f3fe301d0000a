/*
 * Reply of Rider.MoneyLog: money_log, the rider's money records (id, type, status, money in fen,
 * time in unix seconds).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

public class RiderMoneyLogBean {
    private ArrayList<MoneyLog> money_log;

    public ArrayList<MoneyLog> getMoney_log() {
        return money_log;
    }

    public static class MoneyLog {
        private String rml_id;
        private String rml_type;
        private String rml_status;
        private float rml_money;
        private String rml_create_time;

        public String getRml_id() {
            return rml_id;
        }

        public String getRml_type() {
            return rml_type;
        }

        public String getRml_status() {
            return rml_status;
        }

        public float getRml_money() {
            return rml_money;
        }

        public String getRml_create_time() {
            return rml_create_time;
        }
    }
}
