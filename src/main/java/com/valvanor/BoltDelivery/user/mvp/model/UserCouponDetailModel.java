/*
 * Model for the coupon detail screen that requests a UserCouponUrl from the service, passing the
 * caller's TreeMap of parameters straight to getUserCouponUrl.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserCouponUrl;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCouponDetailContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 用户卡券详情相关model类
 */

public class UserCouponDetailModel extends BaseModel implements UserCouponDetailContact.IUserCouponDetailModel {

    @Override
    public Observable<UserCouponUrl> getUserCouponUrl(TreeMap<String, String> params) {
        // The result is routed through the inherited flatMapToObservable rather than returned as
        // the service produced it.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getUserCouponUrl(params));
    }
}
