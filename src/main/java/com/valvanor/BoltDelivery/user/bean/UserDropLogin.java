/*
 * Bus event posted when the user logs out; dropLogin is "yes".
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserDropLogin {
    private String dropLogin;

    public UserDropLogin(String dropLogin) {
        this.dropLogin = dropLogin;
    }

    public String getDropLogin() {
        return dropLogin;
    }
}
