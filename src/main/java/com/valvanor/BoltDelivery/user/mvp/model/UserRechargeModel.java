/*
 * Handles wallet recharge. getUserRechargeInfo loads the recharge data, then getAliPayContent or
 * getWXPayInfo fetches payment content for the chosen channel. Each method forwards a TreeMap
 * built by the caller and wraps the reply with the inherited flatMapToObservable. The class keeps
 * no state between these calls, so any link between them travels inside the maps the presenter
 * builds.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.UserRechargeBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserRechargeContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserRechargeModel extends BaseModel implements UserRechargeContact.IUserRechargeModel {

    @Override
    public Observable<UserRechargeBean> getUserRechargeInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                        .getUserRechargeInfo(treeMap)
        );
    }

    /**
     * This method keeps the service's own name, getAliPayContent, and passes the map through
     * unchanged.
     */
    @Override
    public Observable<AliPayBean> getAliPayContent(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getAliPayContent(treeMap));
    }

    @Override
    public Observable<WXPayBean> getWXPayInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getWXPayInfo(treeMap));
    }
}
