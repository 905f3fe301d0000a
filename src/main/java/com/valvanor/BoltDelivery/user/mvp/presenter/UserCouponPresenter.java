/*
 * Connects a coupon screen to its data source. init binds the view and creates a UserCouponModel,
 * getUserCoupon sends the request through the inherited toSubscribe, and results come back through
 * onNext or onError. init must run first, since both fields stay null until then.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserCouponBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCouponContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserCouponModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserCouponPresenter extends BasePresenter implements UserCouponContact.IUserCouponPresenter {
    UserCouponContact.IUserCouponView couponView;
    UserCouponContact.IUserCouponModel model;

    /**
     * Only a UserCouponBean reaches the view; any other result type is dropped without notice.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof UserCouponBean) {
            couponView.initCouponInfo((UserCouponBean) o);
        }
    }

    /**
     * In debug builds a label and the request number are appended so the failing call can be
     * identified; otherwise only the message text is shown.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            couponView.showError(e + "接口号" + req);
        } else {
            couponView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        couponView = (UserCouponContact.IUserCouponView) loadView;
        model = new UserCouponModel();
    }

    @Override
    public void getUserCoupon(TreeMap<String, String> map) {
        // The subscriber is built with this presenter as its callback target and with request
        // number 21.
        toSubscribe(model.getUserCoupon(map), new NetSubscriber<>(this, 21));
    }
}
