/*
 * Wraps an RxJava subscriber around one request. Results are handed unchanged to a
 * SubscriberOnNextListener. Any failure is logged, mapped to a user-facing message and passed back
 * with the request key given at construction, so one listener can serve several requests.
 */
package com.valvanor.BoltDelivery.user.net;

import com.google.gson.JsonSyntaxException;
import com.valvanor.BoltDelivery.rider.utils.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 描述：SubScriber封装，处理异常情况
 */
public class NetSubscriber<T> extends Subscriber<T> {
    private SubscriberOnNextListener mOnNextListener;
    private int reqKey;

    public NetSubscriber(SubscriberOnNextListener onNextListener, int key) {
        this.mOnNextListener = onNextListener;
        this.reqKey = key;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
        // Unsubscribing on completion releases this subscriber from the stream, and the check
        // avoids doing it twice.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("NetSubscriber_Err",e.toString());
        // 根据异常类型转换为提示信息
        String msg = "网络不可用,请重新尝试";
        // Without a listener the error is only logged.
        if (mOnNextListener != null) {
            if (e instanceof HttpException) {
                msg = "服务器错误";
            } else if (e instanceof UnknownHostException) {
                msg = "网络不可用，请检查网络连接";
            } else if (e instanceof ApiException) {
                ApiException api = (ApiException) e;
                msg = api.toString();
            }else if(e instanceof JsonSyntaxException){
                msg = "服务器故障,请刷新重试";
            }else if(e instanceof SocketTimeoutException){
                msg = "网络连接超时,请重新尝试";
            }else if(e instanceof NullPointerException){
                msg = "服务器正忙,请稍候再试";
            }else if(e instanceof Exception){
                msg = e.toString();
            }else {
                msg = "网络不可用,请重新尝试";
            }
            mOnNextListener.onError(msg,reqKey);
        }
    }

    @Override
    public void onNext(T t) {
        if (mOnNextListener != null) {
            mOnNextListener.onNext(t);
        }
    }
}
