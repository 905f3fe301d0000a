/*
 * Model behind the rider info screen. Its one call, getRiderScore, fetches score data through the
 * service's getRiderScoreInfo with the caller's map and returns it through the inherited
 * flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderScoreBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInfoContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderInfoModel extends BaseModel implements RiderInfoContact.IRiderInfoModel {
    @Override
    public Observable<RiderScoreBean> getRiderScore(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderScoreInfo(treeMap));
    }
}
