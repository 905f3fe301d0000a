/*
 * Loads price details in two forms. getUserPriceDetailNo (request 27) and getUserPriceDetailSign
 * (request 28) both pass a parameter map to UserPriceDetailModel. The replies differ in class,
 * UserPriceBean and UserPriceSignBean, and onNext uses that difference to route each one to
 * initPriceInfoNo or initPriceInfoSign, so both requests can be pending at once. init must run
 * first.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserPriceBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceSignBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserPriceDetailContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserPriceDetailModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserPriceDetailPresenter extends BasePresenter implements UserPriceDetailContact.IUserPriceDetailPresenter {
    UserPriceDetailContact.IUserPriceDetailView priceDetailView;
    UserPriceDetailContact.IUserPriceDetailModel model;

    /**
     * Results of any other type are ignored.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof UserPriceBean) {
            priceDetailView.initPriceInfoNo((UserPriceBean) o);
        }
        if (o instanceof UserPriceSignBean) {
            priceDetailView.initPriceInfoSign((UserPriceSignBean) o);
        }
    }

    /**
     * Only debug builds append the label and request number.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            priceDetailView.showError(e + "接口号" + req);
        } else {
            priceDetailView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        // The cast throws a ClassCastException if the view does not implement
        // IUserPriceDetailView.
        priceDetailView = (UserPriceDetailContact.IUserPriceDetailView) loadView;
        model = new UserPriceDetailModel();
    }

    @Override
    public void getUserPriceDetailNo(TreeMap<String, String> map) {
        toSubscribe(model.getUserPriceDetailNo(map), new NetSubscriber<>(this, 27));
    }

    @Override
    public void getUserPriceDetailSign(TreeMap<String, String> paramMap) {
        toSubscribe(model.getUserPriceDetailSign(paramMap), new NetSubscriber<>(this, 28));
    }
}
