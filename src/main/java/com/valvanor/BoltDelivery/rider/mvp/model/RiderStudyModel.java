/*
 * Supports the rider study screen with two unrelated stateless requests: one loads the study
 * content and one reports that study is finished. Both pass their TreeMap parameters straight to
 * HttpRetrofitService and return through flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderFinishStudyResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderStudyBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderStudyContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderStudyModel extends BaseModel implements RiderStudyContact.IRiderStudyModel {

    @Override
    public Observable<RiderStudyBean> getRiderStudyInfo(TreeMap<String, String> params) {
        return  flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getStudyInfo(params));
    }

    @Override
    public Observable<RiderFinishStudyResultInfo> finishStudy(TreeMap<String, String> params) {
        // Nothing here checks that getRiderStudyInfo was called first; any ordering between the
        // two calls is up to the caller.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).finishRiderStudy(params));
    }

}
