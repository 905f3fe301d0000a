/*
 * Loads shop invitation info. getUserShopInviteInfo sends the map to UserInviteShopModel under
 * request number 31, and onNext passes an InviteShopBean to initUserShopInviteInfo. The fields are
 * private and set only in init, which must run first.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.InviteShopBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInviteShopContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserInviteShopModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserInviteShopPresenter extends BasePresenter implements UserInviteShopContact.IUserInviteShopPresenter {
    private UserInviteShopContact.IUserInviteShopView inviteShopView;
    private UserInviteShopContact.IUserInviteShopModel model;

    /**
     * Other result types are dropped silently.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof InviteShopBean) {
            inviteShopView.initUserShopInviteInfo((InviteShopBean) o);
        }
    }

    /**
     * Only debug builds show the label and request number; other builds show just the message.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            inviteShopView.showError(e + "接口号" + req);
        } else {
            inviteShopView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        inviteShopView = (UserInviteShopContact.IUserInviteShopView) loadView;
        model = new UserInviteShopModel();
    }

    @Override
    public void getUserShopInviteInfo(TreeMap<String, String> map) {
        toSubscribe(model.getUserShopInviteInfo(map), new NetSubscriber<>(this, 31));
    }

}
