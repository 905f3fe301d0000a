/*
 * Reply of Rider.Study: study, the training items (title and content).
 */
package com.valvanor.BoltDelivery.rider.bean;

import java.util.List;

public class RiderStudyBean {
    private List<Study> study;

    public List<Study> getStudy() {
        return study;
    }

    public static class Study {
        private String rs_title;
        private String rs_content;

        public String getRs_title() {
            return rs_title;
        }

        public String getRs_content() {
            return rs_content;
        }
    }
}
