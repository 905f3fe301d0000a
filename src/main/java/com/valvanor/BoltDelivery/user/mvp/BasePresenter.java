/*
 * Base of every presenter: toSubscribe runs a model's request on an io thread and delivers the
 * result to the subscriber (usually a NetSubscriber) on the main thread.
 */
package com.valvanor.BoltDelivery.user.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BasePresenter {

    public <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
