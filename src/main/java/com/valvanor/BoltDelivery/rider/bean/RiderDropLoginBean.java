/*
 * Bus event posted when the rider logs out; dropLogin is "yes".
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderDropLoginBean {
    private String dropLogin;

    public String getDropLogin() {
        return dropLogin;
    }

    public void setDropLogin(String dropLogin) {
        this.dropLogin = dropLogin;
    }
}
