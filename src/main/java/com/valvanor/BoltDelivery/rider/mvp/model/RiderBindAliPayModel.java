/*
 * Sends edits to the rider's AliPay details. editAliPayInfo passes its map to the editAliPayInfo
 * service call and returns that call wrapped by flatMapToObservable from BaseModel.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderEditAliPayBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderBindAliPayContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderBindAliPayModel extends BaseModel implements RiderBindAliPayContact.IRiderBindAliPayModel {
    @Override
    public Observable<RiderEditAliPayBean> editAliPayInfo(TreeMap<String, String> treeMap) {
        // create is called on every request, and this class caches nothing.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .editAliPayInfo(treeMap));
    }
}
