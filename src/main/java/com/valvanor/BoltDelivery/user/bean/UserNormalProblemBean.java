/*
 * Reply of the FAQ request (user and rider): url, the FAQ page.
 */
package com.valvanor.BoltDelivery.user.bean;

public class UserNormalProblemBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
