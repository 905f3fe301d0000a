/*
 * Contracts for the list of orders waiting to be taken. The presenter loads the list and lets the
 * rider pick one, and the model returns an Observable for each request. The view gets the list
 * through initOrderListInfo and the pick result through onPickOrderSuccess.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderGrabResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderWaitingOrderListContact {
    public interface IRiderWaitingOrderListModel {
        Observable<RiderOrderBean> getWaitingOrder(TreeMap<String, String> treeMap);
        Observable<RiderGrabResultInfo> riderPickOrder(TreeMap<String, String> treeMap);
    }
    public interface IRiderWaitingOrderListView extends IBaseView {
        void initOrderListInfo(RiderOrderBean orderBean);
        void onPickOrderSuccess(RiderGrabResultInfo resultInfo);
    }
    public interface IRiderWaitingOrderListPresenter extends IBasePresenter {
        void getWaitingOrder(TreeMap<String, String> treeMap);
        void riderPickOrder(TreeMap<String, String> treeMap);
    }
}
