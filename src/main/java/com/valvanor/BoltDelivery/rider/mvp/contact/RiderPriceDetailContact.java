/*
 * Contracts for the price breakdown of one order as the rider sees it.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderPriceBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * getRiderPriceDetail goes from presenter to model, whose Observable of RiderPriceBean reaches the
 * view through initPriceDetail.
 */
public class RiderPriceDetailContact {
    public interface IRiderPriceDetailModel {
        /**
         * Parameters come as a TreeMap ordered by key; the amounts arrive inside
         * RiderPriceBean.OrderPrice.
         */
        Observable<RiderPriceBean> getRiderPriceDetail(TreeMap<String, String> treeMap);
    }
    public interface IRiderPriceDetailView extends IBaseView {
        void initPriceDetail(RiderPriceBean riderPriceBean);
    }
    public interface IRiderPriceDetailPresenter extends IBasePresenter {
        void getRiderPriceDetail(TreeMap<String, String> treeMap);
    }
}
