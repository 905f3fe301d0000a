/*
 * Loads rider status for certification by calling the service's getRiderStatus and returning the
 * result through the inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

/**
 *
 * description：骑手认证model接口的实现
 */
public class RiderCertificationModel extends BaseModel implements RiderCertificationContact.IRiderCertificationModel {

    @Override
    public Observable<RiderStatusBean> getRiderStatus(String riId, String sign, String timestamp) {

        // Unlike the other models here, this takes the rider id, sign and timestamp as separate
        // strings instead of a TreeMap, so the caller must supply all three itself.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderStatus(riId, sign, timestamp));
    }
}
