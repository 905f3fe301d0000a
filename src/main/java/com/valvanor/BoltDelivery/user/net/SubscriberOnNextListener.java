/*
 * Receives results as Object for implementers to cast, or an error text with the request key.
 */
package com.valvanor.BoltDelivery.user.net;

/**
 * 描述：SubscriberOnNextListener，对Api返回数据的封装Object，子类转为自己的实体
 */
public interface SubscriberOnNextListener {

    void onNext(Object object);

    void onError(String errorMsg, int key);
}
