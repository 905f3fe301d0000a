/*
 * Reply of Rider.GetToolMessage: message, the notice shown for a valuable delivery tool.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class RderGetToolMSGResultInfo {
    private String message;

    public String getMessage() {
        return message;
    }
}
