/*
 * Reply of Order.Comment (the user rates an order): comment, read as a number.
 */
package com.valvanor.BoltDelivery.rider.bean;

public class OrderCommentResultInfo {
    private String comment;

    public String getComment() {
        return comment;
    }
}
