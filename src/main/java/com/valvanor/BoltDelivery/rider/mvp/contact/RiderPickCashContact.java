/*
 * Contracts for the withdrawal screen: the bound Alipay account, then the withdrawal request.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderAliPayInfoBean;
import com.valvanor.BoltDelivery.rider.bean.WithdrawDeposit;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * Two operations cross the three layers. getRiderAliPayInfo yields a RiderAliPayInfoBean for
 * initRiderAliPayInfo, and riderPickCash yields a WithdrawDeposit for onPickCashSuccess.
 */
public class RiderPickCashContact {
    public interface IRiderPickCashModel {
        /**
         * Nothing in these interfaces makes the account lookup run before the withdrawal; each
         * call is independent and takes its own TreeMap of parameters.
         */
        Observable<WithdrawDeposit> riderPickCash(TreeMap<String, String> treeMap);
        Observable<RiderAliPayInfoBean> getRiderAliPayInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderPickCashView extends IBaseView {
        void onPickCashSuccess(WithdrawDeposit info);
        void initRiderAliPayInfo(RiderAliPayInfoBean bean);
    }
    public interface IRiderPickCashPresenter extends IBasePresenter {
        void riderPickCash(TreeMap<String, String> treeMap);
        void getRiderAliPayInfo(TreeMap<String, String> treeMap);
    }
}
