/*
 * Bus event RiderMainPresenter posts when the push alias and tags were set; success is "success".
 */
package com.valvanor.BoltDelivery.rider.model;

public class RiderPushSetBean {
    private String success;

    public RiderPushSetBean(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }
}
