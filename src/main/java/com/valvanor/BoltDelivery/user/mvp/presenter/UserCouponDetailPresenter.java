/*
 * Fetches the coupon detail URL for the coupon detail screen. getUserCouponUrl passes the model's
 * Observable for the given parameter map to toSubscribe with a NetSubscriber tagged 60. A
 * UserCouponUrl result goes to initCouponUrl, and errors go to showError, with the request code
 * added in debug builds. init must run first, because both fields are private and are set only
 * there.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserCouponUrl;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCouponDetailContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserCouponDetailModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserCouponDetailPresenter extends BasePresenter implements UserCouponDetailContact.IUserCouponDetailPresenter {

    private UserCouponDetailContact.IUserCouponDetailView detailView;

    private UserCouponDetailContact.IUserCouponDetailModel model;

    @Override
    public void onNext(Object object) {
        // UserCouponUrl is the only result type this presenter handles; any other object is
        // ignored.
        if (object instanceof UserCouponUrl) {
            detailView.initCouponUrl((UserCouponUrl) object);
        }
    }

    @Override
    public void onError(String errormsg, int requestCode) {
        // Debug builds add a label and the request code to the message; release builds show the
        // message alone.
        if (MyApplication.isDebug) {
            detailView.showError(errormsg + "接口号" + requestCode);
        } else {
            detailView.showError(errormsg);
        }
    }

    @Override
    public void init(IBaseView view) {
        detailView = (UserCouponDetailContact.IUserCouponDetailView) view;
        model = new UserCouponDetailModel();
    }

    @Override
    public void getUserCouponUrl(TreeMap<String, String> treeMap) {
        toSubscribe(model.getUserCouponUrl(treeMap), new NetSubscriber<>(this, 60));
    }
}
