/*
 * Model for the my-coupons screen: it sends the caller's TreeMap of parameters to the service's
 * getUserCouponInfo. It returns the resulting Observable of UserCouponBean after passing it
 * through the inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserCouponBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCouponContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 我的卡券相关model类
 */

public class UserCouponModel extends BaseModel implements UserCouponContact.IUserCouponModel {
    @Override
    public Observable<UserCouponBean> getUserCoupon(TreeMap<String, String> params) {
        // The model method getUserCoupon maps to the service method getUserCouponInfo.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getUserCouponInfo(params));
    }
}
