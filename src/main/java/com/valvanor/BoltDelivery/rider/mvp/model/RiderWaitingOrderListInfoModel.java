/*
 * Serves the order-detail screen for a rider's accepted order with seven independent requests.
 * These cover loading order details, resending and verifying the pickup and delivery SMS codes,
 * and obtaining a phone number to call. Every method forwards its TreeMap parameters unchanged and
 * returns through flatMapToObservable. No state links the calls, so any order between them, such
 * as requesting a code before verifying it, is kept by the caller.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.AgainGetSMSResultInfo;
import com.valvanor.BoltDelivery.rider.bean.AgainGiveSMSCode;
import com.valvanor.BoltDelivery.rider.bean.CallGetPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderVerifyGiveSMS;
import com.valvanor.BoltDelivery.rider.bean.VerifyGetSMSBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWaitingOrderListInfoContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderWaitingOrderListInfoModel extends BaseModel implements RiderWaitingOrderListInfoContact.IRiderWaitingOrderListInfoModel {

    @Override
    public Observable<RiderOrderDetailsBean> getOrderInfo(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getOrderInfo(params));
    }

    @Override
    public Observable<AgainGetSMSResultInfo> sendPickCodeAgain(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).sendPickCodeAgain(params));
    }

    @Override
    public Observable<VerifyGetSMSBean> riderVerifyGetSMS(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).riderVerifyGetSMS(params));
    }

    @Override
    public Observable<AgainGiveSMSCode> riderGiveSMSCode(TreeMap<String, String> params) {
        // The method name and the endpoint name differ here: riderGiveSMSCode calls
        // sendGiveCodeAgain, the delivery-side counterpart of sendPickCodeAgain above.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).sendGiveCodeAgain(params));
    }

    @Override
    public Observable<RiderVerifyGiveSMS> riderVerifyGiveSMS(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).riderVerifyGiveSMS(params));
    }

    @Override
    public Observable<RiderOrderDetailsBean> getNoGotOrderInfo(TreeMap<String, String> params) {
        // getOrderInfo and this method both return RiderOrderDetailsBean but call different
        // endpoints. This one is the same request made by RiderMainModel.getNoGotOrderInfo.
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).getNoGotOrderInfo(params));
    }

    @Override
    public Observable<CallGetPhoneResultInfo> callGetPhone(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class).callGetPhone(params));
    }


}
