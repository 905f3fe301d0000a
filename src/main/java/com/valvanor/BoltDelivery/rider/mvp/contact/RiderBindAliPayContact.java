/*
 * Contracts for binding the rider's Alipay payout account.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderEditAliPayBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * One operation crosses three layers: the presenter's editAliPayInfo passes the field map on, and
 * the model answers with an Observable of RiderEditAliPayBean. The view gets that bean in
 * onEditAliPayInfoSuccess.
 */
public class RiderBindAliPayContact {
    public interface IRiderBindAliPayModel {
        /**
         * Fields arrive as a TreeMap, ordered by key.
         */
        Observable<RiderEditAliPayBean> editAliPayInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderBindAliPayView extends IBaseView {
        void onEditAliPayInfoSuccess(RiderEditAliPayBean bean);
    }
    public interface IRiderBindAliPayPresenter extends IBasePresenter {
        void editAliPayInfo(TreeMap<String, String> treeMap);
    }
}
