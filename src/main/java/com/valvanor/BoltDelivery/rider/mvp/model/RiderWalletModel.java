/*
 * Reads the rider's wallet summary by sending the caller's TreeMap parameters unchanged to
 * getRiderWalletInfo and returning the reply through flatMapToObservable as an Observable of
 * RiderWalletBean.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderWalletBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWalletContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderWalletModel extends BaseModel implements RiderWalletContact.IRiderWalletModel {
    @Override
    public Observable<RiderWalletBean> getRiderWalletBean(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getRiderWalletInfo(params));
    }
}
