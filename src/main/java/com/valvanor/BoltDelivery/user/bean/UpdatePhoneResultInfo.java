/*
 * Reply of User.VerifySmsCode (verify the current phone): sms, above 0 when the code matched.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UpdatePhoneResultInfo {
    private int sms;

    public int getSms() {
        return sms;
    }
}
