/*
 * Callback for one request, giving either the typed result or a failure message.
 */
package com.valvanor.BoltDelivery.user.net;

public interface ReqCallBack<T> {
    public void onReqSuccess(T result);

    public void onReqFailed(String errorMsg);
}
