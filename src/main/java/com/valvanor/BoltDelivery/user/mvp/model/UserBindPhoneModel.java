/*
 * Model behind phone binding for both users and riders: it sends a verification code, changes a
 * user's phone with that code, and binds a rider's phone. Every method builds an
 * HttpRetrofitService from HttpRetrofit and wraps the service's Observable with the inherited
 * flatMapToObservable.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderBindPhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.EditPhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserBindPhoneContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 绑定手机号
 */

public class UserBindPhoneModel extends BaseModel implements UserBindPhoneContact.IUserBindPhoneModel {

    @Override
    public Observable<CodeBean> sendCode(String phone) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getCodeInfo(phone));
    }

    @Override
    public Observable<EditPhoneResultInfo> editPhone(String phone, String u_id, String code, String sign, String timestamp) {
        // Arguments go to the service in the order received (phone, u_id, code, sign, timestamp),
        // so the caller's order decides what the request carries.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .editPhone(phone, u_id, code, sign, timestamp));
    }

    @Override
    public Observable<RiderBindPhoneResultInfo> riderBindPhone(TreeMap<String, String> treeMap) {
        // The rider path takes a TreeMap instead of separate strings and emits the rider package's
        // RiderBindPhoneResultInfo.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .riderBindPhone(treeMap));
    }
}
