/*
 * Bus event WXPayEntryActivity posts with the WeChat Pay result code.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class WxBusEvent {
    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
