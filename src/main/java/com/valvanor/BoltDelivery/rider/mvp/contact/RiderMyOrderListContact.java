/*
 * Contracts for the rider's own order list, page by page and by status.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * riderGetMyOrderList runs from presenter to model, and the RiderMyOrderListBean the Observable
 * emits arrives in the view's OngetRiderMyOrderList.
 */
public class RiderMyOrderListContact {
    public interface IRiderMyOrderListModel {
        /**
         * Page and status choices, like every other parameter, go in the TreeMap, which keeps its
         * keys sorted.
         */
        Observable<RiderMyOrderListBean> riderGetMyOrderList(TreeMap<String, String> treeMap);
    }
    public interface IRiderMyOrderListView extends IBaseView {
        void OngetRiderMyOrderList(RiderMyOrderListBean bean);
    }
    public interface IRiderMyOrderListPresenter extends IBasePresenter {
        void riderGetMyOrderList(TreeMap<String, String> treeMap);
    }
}
