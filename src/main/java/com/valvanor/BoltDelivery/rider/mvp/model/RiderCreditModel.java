/*
 * Loads rider credit info by forwarding the caller's TreeMap to the service's getRiderCreditInfo
 * and returning the wrapped Observable. The class has no fields, so one instance can serve
 * repeated calls.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderCreditBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCreditContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderCreditModel extends BaseModel implements RiderCreditContact.IRiderCreditModel {
    @Override
    public Observable<RiderCreditBean> getRiderCreditInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderCreditInfo(treeMap));
    }
}
