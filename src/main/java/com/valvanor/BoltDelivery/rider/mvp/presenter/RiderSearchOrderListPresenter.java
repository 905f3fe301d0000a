/*
 * Searches the rider's orders. searchRiderOrder sends the search parameters through
 * RiderSearchOrderListModel. The reply is the same RiderMyOrderListBean type used for the rider's
 * own order list, but this presenter passes it to the view's initRiderOrderSearchInfo. init must
 * run before searching, because the model and view are null until then.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderMyOrderListBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderSearchOrderListContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderSearchOrderListModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderSearchOrderListPresenter extends BasePresenter implements RiderSearchOrderListContact.IRiderSearchOrderListPresenter {
    private RiderSearchOrderListContact.IRiderSearchOrderListView searchOrderListView;
    private RiderSearchOrderListContact.IRiderSearchOrderListModel model;

    @Override
    public void onNext(Object object) {
        // Only RiderMyOrderListBean is handled. Because matching is by type, this presenter cannot
        // tell apart two requests that return the same bean.
        if (object instanceof RiderMyOrderListBean) {
            this.searchOrderListView.initRiderOrderSearchInfo((RiderMyOrderListBean) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        // In debug builds the request code is appended to the message; otherwise only the message
        // is shown.
        if (MyApplication.isDebug) {
            this.searchOrderListView.showError(string + "接口号" + reqCode);
        } else {
            this.searchOrderListView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view is not an IRiderSearchOrderListView.
        this.searchOrderListView = (RiderSearchOrderListContact.IRiderSearchOrderListView) view;
        this.model = new RiderSearchOrderListModel();
    }

    @Override
    public void searchRiderOrder(TreeMap<String, String> treeMap) {
        toSubscribe(model.searchRiderOrder(treeMap), new NetSubscriber<RiderMyOrderListBean>(this, 56));
    }
}
