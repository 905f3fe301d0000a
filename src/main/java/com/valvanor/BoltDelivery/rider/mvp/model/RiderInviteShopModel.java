/*
 * Model for the invite-shops page, implementing the model interface nested in
 * RiderInviteShopConstant. getRiderInviteShopInfo forwards its map to the matching service call
 * and returns it through flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderInviteShopBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInviteShopConstant;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderInviteShopModel extends BaseModel implements RiderInviteShopConstant.IRiderInviteShopModel {
    @Override
    public Observable<RiderInviteShopBean> getRiderInviteShopInfo(TreeMap<String, String> treeMap) {
        // Follows the same request path as the invite-riders model and differs only in the service
        // method and the result type.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderInviteShopInfo(treeMap));
    }
}
