/*
 * Reply of Rider.GetInstructionsUrl: url, the credit rules page.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderCreditDetailBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
