/*
 * Reply of Rider.GetScore: ri_credit_score, the rider's credit score.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderScoreBean {
    private String ri_credit_score;

    public String getRi_credit_score() {
        return ri_credit_score;
    }
}
