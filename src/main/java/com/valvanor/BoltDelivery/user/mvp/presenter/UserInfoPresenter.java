/*
 * Fetches a user's level for a view. getUserLevel passes the id, sign and timestamp to
 * UserInfoModel and subscribes with request number 11, and onNext hands a UserLevelBean back to
 * the view. The fields are set only by init, so it has to run before any request.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserLevelBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInfoContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserInfoModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

public class UserInfoPresenter extends BasePresenter implements UserInfoContact.IUserInfoPresenter {
    UserInfoContact.IUserInfoView userInfoView;
    UserInfoContact.IUserInfoModel model;

    @Override
    public void init(IBaseView loadView) {
        userInfoView = (UserInfoContact.IUserInfoView) loadView;
        model = new UserInfoModel();
    }

    @Override
    public void getUserLevel(String u_id, String sign, String timestamp) {
        // The three strings are forwarded unchanged; nothing here builds or checks them.
        toSubscribe(model.getUserLevelBean(u_id,sign,timestamp),new NetSubscriber<>(this,11));
    }

    @Override
    public void onNext(Object o) {
        if(o instanceof UserLevelBean){
            userInfoView.initUserLevel((UserLevelBean) o);
        }
    }

    /**
     * Debug builds add a label and the request number to the shown message.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            userInfoView.showError(e + "接口号" + req);
        } else {
            userInfoView.showError(e);
        }
    }
}
