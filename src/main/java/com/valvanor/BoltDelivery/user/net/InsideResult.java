/*
 * Inner envelope inside HttpResult.data: code is the string "200" on success, msg the message
 * otherwise, info the reply bean.
 */
package com.valvanor.BoltDelivery.user.net;

public class InsideResult<T> {
    private String code;
    private String msg;
    private T info;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getInfo() {
        return info;
    }
}
