/*
 * Serves the rider money-log screen with one request. getMoneyLogInfo hands its TreeMap parameters
 * unchanged to the getRiderMoneyLogInfo endpoint and returns the reply, passed through
 * flatMapToObservable, as an Observable of RiderMoneyInfoBean.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderMoneyInfoBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMoneyLogInfoContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderMoneyLogInfoModel extends BaseModel implements RiderMoneyLogInfoContact.IRiderMoneyLogInfoModel {


    @Override
    public Observable<RiderMoneyInfoBean> getMoneyLogInfo(TreeMap<String, String> params) {
        return  flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getRiderMoneyLogInfo(params));
    }



}
