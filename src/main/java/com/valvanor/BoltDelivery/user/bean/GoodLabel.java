/*
 * Holds one label name as a string, null until set.
 */
package com.valvanor.BoltDelivery.user.bean;

public class GoodLabel {
    private String l_name;

    public String getL_name() {
        return l_name;
    }

    public void setL_name(String l_name) {
        this.l_name = l_name;
    }
}
