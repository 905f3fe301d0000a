/*
 * Outer envelope of every server reply: ret is 200 on success, msg the message otherwise, data
 * the payload (an InsideResult for the model calls). Gson fills the fields from the JSON keys.
 */
package com.valvanor.BoltDelivery.user.net;

public class HttpResult<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
