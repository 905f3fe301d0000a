/*
 * Network model for submitting rider information, with a token request and a submit request. Each
 * method builds a HttpRetrofitService from HttpRetrofit.getInstance() and passes the raw call
 * through flatMapToObservable, which it inherits from BaseModel.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitResultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RCommitRiderInfoContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RCommitRiderInfoModel extends BaseModel implements RCommitRiderInfoContact.IRCommitRiderInfoModel {

    @Override
    public Observable<QiniuTokenResultInfo> getQiniuToken() {
       // Needs no parameters, so no map is passed.
       return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getQiniuToken());
    }

    @Override
    public Observable<RiderSubmitResultInfo> submitRiderInfo(TreeMap<String, String> treeMap) {
        // The caller's map is handed to the service call as is.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .submitRiderInfo(treeMap));
    }
}
