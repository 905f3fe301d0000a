/*
 * Supports the rider test screen with two stateless requests: one loads the test and one submits
 * its completion. Each forwards its TreeMap parameters unchanged and returns the reply through
 * flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderFinishTestResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderTestBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderTestContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderTestModel extends BaseModel implements RiderTestContact.IRiderTestModel {

    @Override
    public Observable<RiderTestBean> getTestInfo(TreeMap<String, String> params) {
        return  flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getRiderTestInfo(params));
    }

    @Override
    public Observable<RiderFinishTestResultInfo> riderTestFinish(TreeMap<String, String> params) {
        // No link to a prior getTestInfo call is kept, so the answers and any test identifiers
        // must all travel in params.
        return  flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).finishRiderTest(params));
    }

}
