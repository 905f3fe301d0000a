/*
 * Runs the rider order search by forwarding the caller's TreeMap parameters to
 * searchRiderOrderList and returning the reply through flatMapToObservable.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderSearchOrderListContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 搜索页面
 */
public class RiderSearchOrderListModel extends BaseModel implements RiderSearchOrderListContact.IRiderSearchOrderListModel{

    @Override
    public Observable<RiderMyOrderListBean> searchRiderOrder(TreeMap<String, String> params) {
        // Returns RiderMyOrderListBean, the same type as RiderMyOrderListModel, so search results
        // and the rider's own list share one bean shape.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).searchRiderOrderList(params));
    }

}
