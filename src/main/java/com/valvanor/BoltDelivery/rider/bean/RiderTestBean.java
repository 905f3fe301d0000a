/*
 * Reply of Rider.Test: test, the exam questions (question text and the encoded options).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.ArrayList;

public class RiderTestBean {
    private ArrayList<Test> test;

    public ArrayList<Test> getTest() {
        return test;
    }

    public static class Test {
        private String rt_question;
        private String rt_pick;

        public String getRt_question() {
            return rt_question;
        }

        public String getRt_pick() {
            return rt_pick;
        }
    }
}
