/*
 * Reply of Rider.FinishStudy: study, above 0 when the study step is recorded.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderFinishStudyResultInfo {
    private int study;

    public int getStudy() {
        return study;
    }
}
