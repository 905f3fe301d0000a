/*
 * Reply of Rider.Verify (review progress page): rider.ri_verify_time (unix seconds) and
 * verify.sc_content, the text shown while the review runs.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderCertificationProgressBean {
    private VerifyRider rider;
    private Verify verify;

    public VerifyRider getRider() {
        return rider;
    }

    public Verify getVerify() {
        return verify;
    }

    public static class VerifyRider {
        private String ri_verify_time;

        public String getRi_verify_time() {
            return ri_verify_time;
        }
    }

    public static class Verify {
        private String sc_content;

        public String getSc_content() {
            return sc_content;
        }
    }
}
