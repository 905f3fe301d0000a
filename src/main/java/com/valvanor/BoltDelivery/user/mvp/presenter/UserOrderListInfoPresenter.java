/*
 * Loads detail for one order. getOrderListInfo sends the user id, code, sign and timestamp to
 * UserOrderListInfoModel under request number 18, and an OrderListInfoBean result goes to the
 * view's initOrderInfo. init binds the view and the model and must come first.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.OrderListInfoBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderListInfoContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserOrderListInfoModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

public class UserOrderListInfoPresenter extends BasePresenter implements UserOrderListInfoContact.IUserOrderListInfoPresenter {
    UserOrderListInfoContact.IUserOrderListInfoView orderInfoView;
    UserOrderListInfoContact.IUserOrderLisInfotModel model;

    @Override
    public void onNext(Object o) {
        if(o instanceof OrderListInfoBean){
            orderInfoView.initOrderInfo((OrderListInfoBean) o);
        }
    }

    /**
     * The label and request number are appended only when debug is on.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug){
            orderInfoView.showError(e+"接口号"+req);
        }else {
            orderInfoView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        // A view that does not implement IUserOrderListInfoView makes this cast throw a
        // ClassCastException.
        orderInfoView = (UserOrderListInfoContact.IUserOrderListInfoView) loadView;
        model = new UserOrderListInfoModel();
    }

    @Override
    public void getOrderListInfo(String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.getOrderListInfo(u_id,code,sign,timestamp),new NetSubscriber<>(this,18));
    }
}
