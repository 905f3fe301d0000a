/*
 * Reply of the SMS code request: code, kept by the login screens once the code is sent.
 */
package com.valvanor.BoltDelivery.user.bean;

public class CodeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
