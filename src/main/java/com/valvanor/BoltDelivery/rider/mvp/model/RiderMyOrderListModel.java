/*
 * Fetches the rider's own order list. The TreeMap parameters go unchanged to riderGetMyOrderList,
 * and the reply comes back through flatMapToObservable as an Observable of RiderMyOrderListBean;
 * no state is kept between calls.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMyOrderListContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderMyOrderListModel extends BaseModel implements RiderMyOrderListContact.IRiderMyOrderListModel{

    @Override
    public Observable<RiderMyOrderListBean> riderGetMyOrderList(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).riderGetMyOrderList(params));
    }
}
