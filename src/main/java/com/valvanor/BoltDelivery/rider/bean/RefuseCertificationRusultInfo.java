/*
 * Reply of Rider.VerifyRefuse: rider.refuse_verify_time (unix seconds) and
 * rider.refuse_verify_content, when and why the certification was refused.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RefuseCertificationRusultInfo {
    private RefuseInfo rider;

    public RefuseInfo getRider() {
        return rider;
    }

    public static class RefuseInfo {
        private String refuse_verify_time;
        private String refuse_verify_content;

        public String getRefuse_verify_time() {
            return refuse_verify_time;
        }

        public String getRefuse_verify_content() {
            return refuse_verify_content;
        }
    }
}
