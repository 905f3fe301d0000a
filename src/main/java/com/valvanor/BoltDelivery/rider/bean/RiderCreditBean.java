/*
 * Reply of Rider.Comment: score, the rider's credit score, and comment, the ratings received
 * (content, time in unix seconds, and the rating labels as a comma list).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

public class RiderCreditBean {
    private String score;
    private ArrayList<Credit> comment;

    public String getScore() {
        return score;
    }

    public ArrayList<Credit> getComment() {
        return comment;
    }

    public static class Credit {
        private String co_content;
        private String co_create_time;
        private String l_name;

        public String getCo_content() {
            return co_content;
        }

        public String getCo_create_time() {
            return co_create_time;
        }

        public String getL_name() {
            return l_name;
        }
    }
}
