/*
 * Declares the three roles of the rider order search screen: a model that returns an Observable of
 * RiderMyOrderListBean for a parameter map, a view that receives that bean, and a presenter that
 * starts the search.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderSearchOrderListContact {
    public interface IRiderSearchOrderListModel{
        Observable<RiderMyOrderListBean> searchRiderOrder(TreeMap<String, String> treeMap);
    }
    public interface IRiderSearchOrderListView extends IBaseView {
        void initRiderOrderSearchInfo(RiderMyOrderListBean orderListBean);
    }
    public interface IRiderSearchOrderListPresenter extends IBasePresenter {
        void searchRiderOrder(TreeMap<String, String> treeMap);
    }
}
