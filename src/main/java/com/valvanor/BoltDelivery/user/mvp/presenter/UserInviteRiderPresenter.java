/*
 * Loads rider invitation info for a view. getUserInviteRiderInfo sends the parameter map to
 * UserInviteRiderModel under request number 32, and onNext passes an InviteRiderBean to the view.
 * init binds the view and the model, so it must come before the request.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.InviteRiderBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInviteRiderContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserInviteRiderModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserInviteRiderPresenter extends BasePresenter implements UserInviteRiderContact.IUserInviteRiderPresenter {
    UserInviteRiderContact.IUserInviteRiderView inviteRiderView;
    UserInviteRiderContact.IUserInviteRiderModel model;

    /**
     * Results of any other type are ignored.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof InviteRiderBean) {
            inviteRiderView.initInviteRiderInfo((InviteRiderBean) o);
        }
    }

    /**
     * The label and request number are appended only when debug is on.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            inviteRiderView.showError(e + "接口" + req);
        } else {
            inviteRiderView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        // The cast throws a ClassCastException for a view that does not implement
        // IUserInviteRiderView.
        inviteRiderView = (UserInviteRiderContact.IUserInviteRiderView) loadView;
        model = new UserInviteRiderModel();
    }

    @Override
    public void getUserInviteRiderInfo(TreeMap<String, String> map) {
        toSubscribe(model.getUserInviteRiderInfo(map), new NetSubscriber<>(this, 32));
    }
}
