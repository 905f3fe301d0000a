/*
 * Requests the rider price detail. The TreeMap parameters go unchanged to getRiderPriceDetail, and
 * the reply returns through the inherited flatMapToObservable as an Observable of RiderPriceBean.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderPriceBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderPriceDetailContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderPriceDetailModel extends BaseModel implements RiderPriceDetailContact.IRiderPriceDetailModel {
    @Override
    public Observable<RiderPriceBean> getRiderPriceDetail(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).
                getRiderPriceDetail(params));
    }
}
