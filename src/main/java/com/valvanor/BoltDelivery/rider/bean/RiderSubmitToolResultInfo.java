/*
 * Reply of Rider.SubmitTool (register the chosen tool): tool, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RiderSubmitToolResultInfo {
    private String tool;

    public String getTool() {
        return tool;
    }
}
