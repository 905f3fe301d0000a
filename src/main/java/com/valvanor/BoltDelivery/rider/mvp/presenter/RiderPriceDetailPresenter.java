/*
 * Loads a rider's price details. getRiderPriceDetail passes the parameter map to
 * RiderPriceDetailModel and subscribes with a NetSubscriber bound to this presenter, and onNext
 * gives the RiderPriceBean reply to the view's initPriceDetail. Errors go to the view's showError,
 * with the request code added in debug builds. init must be called before the request.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderPriceBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderPriceDetailContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderPriceDetailModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderPriceDetailPresenter extends BasePresenter implements RiderPriceDetailContact.IRiderPriceDetailPresenter {

    private RiderPriceDetailContact.IRiderPriceDetailView priceDetailView;
    private RiderPriceDetailContact.IRiderPriceDetailModel model;

    @Override
    public void onNext(Object object) {
        // Any reply that is not a RiderPriceBean is dropped without calling the view.
        if (object instanceof RiderPriceBean) {
            this.priceDetailView.initPriceDetail((RiderPriceBean) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        // The request code is appended only when the debug flag is set.
        if (MyApplication.isDebug) {
            this.priceDetailView.showError(string + "接口号" + reqCode);
        } else {
            this.priceDetailView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The model is created before the view is stored. Neither is used during init, so the
        // order does not matter.
        this.model = new RiderPriceDetailModel();
        this.priceDetailView = (RiderPriceDetailContact.IRiderPriceDetailView) view;
    }

    @Override
    public void getRiderPriceDetail(TreeMap<String, String> treeMap) {
        toSubscribe(model.getRiderPriceDetail(treeMap), new NetSubscriber<RiderPriceBean>(this, 70));
    }
}
