/*
 * Reply of Rider.FinishTest: test, above 0 when the exam is recorded.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderFinishTestResultInfo {
    private int test;

    public int getTest() {
        return test;
    }
}
