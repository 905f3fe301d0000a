/*
 * Reply of RiderOrder.AgainGetSMS (resend the pickup code): code, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class AgainGetSMSResultInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
