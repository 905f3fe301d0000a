/*
 * Contracts for the rider's credit screen, the ratings received page by page.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderCreditBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * getRiderCreditInfo runs from presenter to model, and the Observable of RiderCreditBean it
 * returns ends in the view's initRdierCreditInfo callback.
 */
public class RiderCreditContact {
    public interface IRiderCreditModel {
        /**
         * The TreeMap carries all request parameters, including the page, ordered by key.
         */
        Observable<RiderCreditBean> getRiderCreditInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderCreditView extends IBaseView {
        void initRdierCreditInfo(RiderCreditBean data);
    }
    public interface IRiderCreditPresenter extends IBasePresenter {
        void getRiderCreditInfo(TreeMap<String, String> treeMap);
    }
}
