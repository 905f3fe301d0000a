/*
 * Fetches certification failure info. getFailInfo forwards its map to the service's
 * getCertificationFailInfo call and returns the result through the inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RefuseCertificationRusultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationFailContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderCertificationFailModel  extends BaseModel implements RiderCertificationFailContact.IRiderCertificationFailModel {

    @Override
    public Observable<RefuseCertificationRusultInfo> getFailInfo(TreeMap<String, String> treeMap) {
        // The interface method and the service method have different names: getFailInfo here and
        // getCertificationFailInfo on the service.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getCertificationFailInfo(treeMap));
    }
}
