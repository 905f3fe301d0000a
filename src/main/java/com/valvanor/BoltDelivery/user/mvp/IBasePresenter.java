/*
 * Presenters receive their view through init and also act as SubscriberOnNextListener.
 */
package com.valvanor.BoltDelivery.user.mvp;

import com.valvanor.BoltDelivery.user.net.SubscriberOnNextListener;

public interface IBasePresenter<V extends IBaseView> extends SubscriberOnNextListener {
    public void init(V view);
}
