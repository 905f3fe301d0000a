/*
 * Fetches the rider's own order list. riderGetMyOrderList sends the parameter map through
 * RiderMyOrderListModel, and the RiderMyOrderListBean that comes back to onNext is passed to the
 * view's OngetRiderMyOrderList. init sets up the view and model and must run before any request,
 * or the request fails on a null model.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMyOrderListContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderMyOrderListModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderMyOrderListPresenter extends BasePresenter implements RiderMyOrderListContact.IRiderMyOrderListPresenter {
    private RiderMyOrderListContact.IRiderMyOrderListView orderview;
    private RiderMyOrderListContact.IRiderMyOrderListModel model;

    @Override
    public void onNext(Object object) {
        // Other reply types fall through without reaching the view.
        if (object instanceof RiderMyOrderListBean) {
            this.orderview.OngetRiderMyOrderList((RiderMyOrderListBean) object);
        }
    }

    @Override
    public void onError(String string, int requestCode) {
        // In debug builds the request code follows the message; otherwise the message is shown as
        // it is.
        if (MyApplication.isDebug) {
            this.orderview.showError(string + "接口号" + requestCode);
        } else {
            this.orderview.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view does not implement IRiderMyOrderListView.
        this.orderview = (RiderMyOrderListContact.IRiderMyOrderListView) view;
        model = new RiderMyOrderListModel();

    }

    @Override
    public void riderGetMyOrderList(TreeMap<String, String> treeMap) {
        toSubscribe(model.riderGetMyOrderList(treeMap), new NetSubscriber<RiderMyOrderListBean>(this, 55));
    }
}
