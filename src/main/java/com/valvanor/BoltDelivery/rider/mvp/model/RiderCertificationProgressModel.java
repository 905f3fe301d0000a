/*
 * Loads certification progress. getProgressInfo forwards its TreeMap to the service method of the
 * same name and returns the Observable produced by flatMapToObservable from BaseModel.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderCertificationProgressBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationProgressContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderCertificationProgressModel extends BaseModel implements RiderCertificationProgressContact.IRiderCertificationProgressModel {
    @Override
    public Observable<RiderCertificationProgressBean> getProgressInfo(TreeMap<String, String> treeMap) {
        // Nothing is cached here, and each call builds a new service call.
        return flatMapToObservable(HttpRetrofit.getInstance()
        .create(HttpRetrofitService.class)
        .getProgressInfo(treeMap));
    }
}
