/*
 * Reply of User.EditPhone (bind a new phone): user, read as a number, above 0 when bound.
 */
package com.valvanor.BoltDelivery.user.bean;

public class EditPhoneResultInfo {
    private String user;

    public String getUser() {
        return user;
    }
}
