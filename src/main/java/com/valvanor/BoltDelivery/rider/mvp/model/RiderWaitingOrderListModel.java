/*
 * Supplies the list of orders waiting for a rider and the request to grab one of them. Both
 * methods forward their TreeMap parameters unchanged and return through flatMapToObservable,
 * keeping no state.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderGrabResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWaitingOrderListContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderWaitingOrderListModel extends BaseModel implements RiderWaitingOrderListContact.IRiderWaitingOrderListModel {


    @Override
    public Observable<RiderOrderBean> getWaitingOrder(TreeMap<String, String> params) {
        return  flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getRiderWaitingOrder(params));
    }

    @Override
    public Observable<RiderGrabResultInfo> riderPickOrder(TreeMap<String, String> params) {
        // Grabbing is a single independent request; nothing here refreshes the waiting list
        // afterwards, so the caller must call getWaitingOrder again if needed.
        return  flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).riderPickOrder(params));
    }

}
