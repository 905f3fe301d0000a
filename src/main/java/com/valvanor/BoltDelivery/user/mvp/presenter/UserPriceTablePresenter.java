/*
 * Loads the user price table: getUserPriceTable passes the caller's parameter map to a
 * UserPriceTableModel request and subscribes with this presenter under request key 29. A
 * UserPriceTableBean result reaches the view through onNext, and failures reach it through
 * onError. init must run first because it sets both the view and the model that the request uses.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.user.bean.UserPriceTableBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserPriceTableContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserPriceTableModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserPriceTablePresenter extends BasePresenter implements UserPriceTableContact.IUserPriceTablePresenter {

    UserPriceTableContact.IUserPriceTableView priceTableView;
    UserPriceTableContact.IUserPriceTableModel model;

    @Override
    public void onNext(Object o) {
        // Anything other than a UserPriceTableBean, including null, fails this check and is
        // dropped without notice.
        if (o instanceof UserPriceTableBean){
            priceTableView.initUserPriceTable((UserPriceTableBean) o);
        }
    }

    @Override
    public void onError(String error, int reqKey) {
        priceTableView.showError(error+"接口号"+reqKey);
    }

    @Override
    public void init(IBaseView iBaseView) {
        priceTableView=(UserPriceTableContact.IUserPriceTableView)iBaseView;
        model=new UserPriceTableModel();
    }

    @Override
    public void getUserPriceTable(TreeMap<String, String> treeMap) {
            toSubscribe(model.getUserPriceTable(treeMap),new NetSubscriber<>(this,29));
    }


}
