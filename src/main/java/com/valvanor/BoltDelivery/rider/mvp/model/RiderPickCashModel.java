/*
 * Backs the rider cash-withdrawal screen with two independent requests: one submits a withdrawal
 * and one reads the rider's Alipay account details. Both forward their TreeMap parameters
 * unchanged and return through flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderAliPayInfoBean;
import com.valvanor.BoltDelivery.rider.bean.WithdrawDeposit;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderPickCashContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderPickCashModel extends BaseModel implements RiderPickCashContact.IRiderPickCashModel {
    @Override
    public Observable<WithdrawDeposit> riderPickCash(TreeMap<String, String> params) {
        // Nothing here checks the amount or other fields in params; whatever the caller puts in
        // the map is sent as is.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .riderPickCash(params));
    }

    @Override
    public Observable<RiderAliPayInfoBean> getRiderAliPayInfo(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getAliPayInfo(params));
    }
}
