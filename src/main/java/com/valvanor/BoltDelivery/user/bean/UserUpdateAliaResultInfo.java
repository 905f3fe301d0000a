/*
 * Reply of User.EditNickName: user, read as a number, above 0 when changed.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserUpdateAliaResultInfo {
    private String user;

    public String getUser() {
        return user;
    }
}
