/*
 * Model for the rider credit detail page. getRiderCreditUrl passes its map to the service's
 * getRiderCreditDetailUrl and returns it through the inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderCreditDetailBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCreditDetailContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderCreditDetalModel extends BaseModel implements RiderCreditDetailContact.IRiderCreditDetailModel {
    @Override
    public Observable<RiderCreditDetailBean> getRiderCreditUrl(TreeMap<String, String> treeMap) {
        // The result type is RiderCreditDetailBean, even though the method name speaks of a URL.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderCreditDetailUrl(treeMap));
    }

}
