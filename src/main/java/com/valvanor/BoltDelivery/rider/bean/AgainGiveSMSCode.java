/*
 * Reply of RiderOrder.AgainGiveSMSCode (resend a receiver's code): code, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class AgainGiveSMSCode {
    private String code;

    public String getCode() {
        return code;
    }
}
