/*
 * Implements the rider main-screen model as seven thin network calls. Each call forwards the
 * caller's TreeMap of parameters to one HttpRetrofitService endpoint and returns that result
 * through the inherited flatMapToObservable. No field holds a service or any state, so the methods
 * can be called in any order and each call stands alone. Nothing here subscribes, so the caller
 * decides when each request runs and on which scheduler.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.EditAppointmentOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.EditImmediatelyOrderResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderEditGrabStatus;
import com.valvanor.BoltDelivery.rider.bean.RiderIndexBean;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.bean.UpdatePosionResultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMainContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderMainModel extends BaseModel implements RiderMainContact.IUserMainModel {
    @Override
    public Observable<RiderIndexBean> getRiderMainInfo(TreeMap<String, String> params) {
        // A service is obtained from HttpRetrofit.getInstance() on every call rather than kept in
        // a field. The params map is passed through unchanged; the model never reads, checks or
        // adds keys.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRiderMainInfo(params));
    }

    @Override
    public Observable<UpdatePosionResultInfo> updatePostionResultInfo(TreeMap<String, String> params) {
        // Each position report is its own request, and since nothing is stored here, repeated or
        // overlapping calls are not merged or throttled.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .updatePosition(params));
    }

    @Override
    public Observable<RiderStatusBean> getRiderStatusInfo(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRiderStatus(params));
    }

    @Override
    public Observable<RiderEditGrabStatus> riderEditGrabStatus(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .riderEditGrabStatus(params));
    }

    @Override
    public Observable<RiderOrderDetailsBean> getNoGotOrderInfo(TreeMap<String, String> params) {
        // Uses the same endpoint and bean as getNoGotOrderInfo in RiderWaitingOrderListInfoModel,
        // so both screens receive the same RiderOrderDetailsBean shape.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getNoGotOrderInfo(params));
    }

    @Override
    public Observable<EditImmediatelyOrderResultInfo> riderEditImmediatelyOrder(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .riderEditImmediatelyOrder(params));
    }

    @Override
    public Observable<EditAppointmentOrderResultInfo> riderEditAppointmentOrder(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .riderEditAppointmentOrder(params));
    }
}
