/*
 * Model for rider login, with two calls: getRiderCode requests a code for a phone number, and
 * riderLogin sends a parameter map. Both build the service from HttpRetrofit and wrap the call
 * with the inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderLoginContact;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderLoginModel extends BaseModel implements RiderLoginContact.IRiderLoginModel {

    @Override
    public Observable<CodeBean> getRiderCode(String riPhone) {
        // Takes the phone number as a plain string and returns CodeBean from the user package
        // rather than a rider bean.
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                        .getCodeInfo(riPhone));
    }

    @Override
    public Observable<RiderBean> riderLogin(TreeMap<String, String> treeMap) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class).riderLogin(treeMap));
    }
}
