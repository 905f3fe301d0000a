/*
 * Model for verifying the current phone number, for users and riders alike. sendCode requests a
 * code for the phone, and verifySms submits the user's phone, code and signature. verifyRiderPhone
 * submits a rider's parameters as a TreeMap. Each returns the service Observable after
 * flatMapToObservable from BaseModel.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderUpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.UpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCertificationPhoneContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 验证手机号Model类
 */

public class UserCertificationPhoneModel extends BaseModel implements UserCertificationPhoneContact.IUserCertificationPhoneModel {

    @Override
    public Observable<CodeBean> sendCode(String phone) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getCodeInfo(phone));
    }

    @Override
    public Observable<UpdatePhoneResultInfo> verifySms(String phone, String u_id, String code, String sign, String timestamp) {
        // The five strings go to the service's verifySms unchanged and in order; its result type,
        // UpdatePhoneResultInfo, differs from the rider path's RiderUpdatePhoneResultInfo.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .verifySms(phone, u_id, code, sign, timestamp));
    }

    @Override
    public Observable<RiderUpdatePhoneResultInfo> verifyRiderPhone(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .verifyRiderPhone(treeMap));
    }
}
