/*
 * Contracts for the order detail screen, covering detail loading plus the code and phone steps
 * taken on one order. Each of the seven model calls returns an Observable, each presenter method
 * takes the same TreeMap as its model twin, and each result has its own view callback.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.AgainGetSMSResultInfo;
import com.valvanor.BoltDelivery.rider.bean.AgainGiveSMSCode;
import com.valvanor.BoltDelivery.rider.bean.CallGetPhoneResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderDetailsBean;
import com.valvanor.BoltDelivery.rider.bean.RiderVerifyGiveSMS;
import com.valvanor.BoltDelivery.rider.bean.VerifyGetSMSBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 *
 *订单(等待抢单,取件中,配送中,)详情
 */

public class RiderWaitingOrderListInfoContact {
    public interface IRiderWaitingOrderListInfoModel {
        Observable<RiderOrderDetailsBean> getOrderInfo(TreeMap<String, String> treeMap);
        /**
         * Returns the same RiderOrderDetailsBean type as getOrderInfo, but the view receives it
         * through initNoGotOrderInfo, so the two loads stay separate on the view side.
         */
        Observable<RiderOrderDetailsBean> getNoGotOrderInfo(TreeMap<String, String> treeMap);
        Observable<RiderVerifyGiveSMS> riderVerifyGiveSMS(TreeMap<String, String> treeMap);
        Observable<AgainGetSMSResultInfo> sendPickCodeAgain(TreeMap<String, String> treeMap);
        Observable<AgainGiveSMSCode> riderGiveSMSCode(TreeMap<String, String> treeMap);
        Observable<CallGetPhoneResultInfo> callGetPhone(TreeMap<String, String> treeMap);
        Observable<VerifyGetSMSBean> riderVerifyGetSMS(TreeMap<String, String> treeMap);
    }

    public interface IRiderWaitingOrderListInfoView extends IBaseView {
        void initOrderInfo(RiderOrderDetailsBean orderDetailsBean);
        void initNoGotOrderInfo(RiderOrderDetailsBean orderDetailsBean);
        void onVerifyGiveSMSSuccess(RiderVerifyGiveSMS resultInfo);//骑手验证购物或服务的取件码
        void onSendPickCodeAgainSuccess(AgainGetSMSResultInfo resultInfo);
        void onAgainGiveSMSCodeSuccess(AgainGiveSMSCode resultInfo);
        /**
         * This is the only view callback here without an on prefix; it receives the result of
         * callGetPhone.
         */
        void callGetPhoneSuccess(CallGetPhoneResultInfo resultInfo);
        void onVerifyGetSMSSuccess(VerifyGetSMSBean resultinfo);
    }

    public interface IRiderWaitingOrderListInfoPresenter extends IBasePresenter {
        void getOrderInfo(TreeMap<String, String> treeMap);
        void getNoGotOrderInfo(TreeMap<String, String> treeMap);
        void riderVerifyGiveSMS(TreeMap<String, String> treeMap);
        void sendPickCodeAgain(TreeMap<String, String> treeMap);
        void riderGiveSMSCode(TreeMap<String, String> treeMap);
        void callGetPhone(TreeMap<String, String> treeMap);
        /**
         * riderVerifyGiveSMS and riderVerifyGetSMS differ by one word and return different types,
         * so check which one a caller needs.
         */
        void riderVerifyGetSMS(TreeMap<String, String> treeMap);
    }
}
