/*
 * Model for the invite-riders page. getRiderInviteRiderInfo hands its TreeMap to the service
 * method of the same name and returns the resulting Observable after flatMapToObservable from
 * BaseModel.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderInviteRiderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInviteRiderContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderInviteRiderModel extends BaseModel implements RiderInviteRiderContact.IRiderInviteRiderModel {
    @Override
    public Observable<RiderInviteRiderBean> getRiderInviteRiderInfo(TreeMap<String, String> treeMap) {
        // Builds the service proxy on each call; the class holds no fields.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderInviteRiderInfo(treeMap));
    }
}
