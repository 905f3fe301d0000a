/*
 * Reply of User.GetPenalties: penalties, the user's penalties and adjustments (time in unix
 * seconds, money in fen, notes, and type, "1" for money added).
 */
package com.valvanor.BoltDelivery.user.bean;

import java.util.ArrayList;

public class UserPunishRecordBean {
    private ArrayList<Penalty> penalties;

    public ArrayList<Penalty> getPenalties() {
        return penalties;
    }

    public static class Penalty {
        private String urpl_create_time;
        private String urpl_money;
        private String urpl_notes;
        private String urpl_type;

        public String getUrpl_create_time() {
            return urpl_create_time;
        }

        public String getUrpl_money() {
            return urpl_money;
        }

        public String getUrpl_notes() {
            return urpl_notes;
        }

        public String getUrpl_type() {
            return urpl_type;
        }
    }
}
