/*
 * Contracts for the credit rules page, whose address the server gives.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderCreditDetailBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * getRiderCreditUrl goes from presenter to model, and the view gets the RiderCreditDetailBean it
 * yields in initRiderCreditUrl.
 */
public class RiderCreditDetailContact {
    public interface IRiderCreditDetailModel {
        /**
         * One Observable per call; the parameters come as a TreeMap, which orders them by key.
         */
        Observable<RiderCreditDetailBean> getRiderCreditUrl(TreeMap<String, String> treeMap);
    }
    public interface IRiderCreditDetailView extends IBaseView {
        void initRiderCreditUrl(RiderCreditDetailBean result);
    }
    public interface IRiderCreditDetailPresenter extends IBasePresenter {
        void getRiderCreditUrl(TreeMap<String, String> treeMap);
    }
}
