/*
 * Fetches the list of user levels. getUserLevelList forwards the id, sign and timestamp to
 * UserLevelModel under request number 15, and a UserLevelListBean result is passed to the view's
 * initUserLevel. Nothing can be requested until init has bound the view and the model.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserLevelListBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserLevelContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserLevelModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

public class UserLevelPresenter extends BasePresenter implements UserLevelContact.IUserLevelPresenter {
    UserLevelContact.IUserLevelView levelView;
    UserLevelContact.IUserLevelModel model;

    /**
     * Any result other than a UserLevelListBean is ignored.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof UserLevelListBean) {
            levelView.initUserLevel((UserLevelListBean) o);
        }
    }

    /**
     * In debug builds the request number follows a label in the message.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            levelView.showError(e + "接口号" + req);
        } else {
            levelView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        levelView = (UserLevelContact.IUserLevelView) loadView;
        model = new UserLevelModel();
    }

    @Override
    public void getUserLevelList(String u_id, String sign, String timestamp) {
        toSubscribe(model.getUserLevelList(u_id, sign, timestamp), new NetSubscriber<>(this, 15));
    }
}
