/*
 * Offers two variants of the price detail request: getUserPriceDetailNo returns a UserPriceBean
 * and getUserPriceDetailSign returns a UserPriceSignBean. The caller chooses which one to use.
 * Each forwards its TreeMap to the endpoint of the same name and wraps the reply with the
 * inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserPriceBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceSignBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserPriceDetailContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserPriceDetailModel extends BaseModel implements UserPriceDetailContact.IUserPriceDetailModel {

    @Override
    public Observable<UserPriceBean> getUserPriceDetailNo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserPriceDetailNo(treeMap));
    }

    @Override
    public Observable<UserPriceSignBean> getUserPriceDetailSign(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserPriceDetailSign(treeMap));
    }
}
