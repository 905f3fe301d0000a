/*
 * Sends a nickname change: updateUserAlia passes the user id, new nickname, signature and
 * timestamp to UserUpdateAliaModel and subscribes with this presenter under request key 12. A
 * UserUpdateAliaResultInfo result is handed to the view's success callback. Any failure goes to
 * showError with the key appended.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.user.bean.UserUpdateAliaResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserUpdateAliaContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserUpdateAliaModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

public class UserUpdateAliaPresenter extends BasePresenter implements UserUpdateAliaContact.IUserUpdateAliaPersenter {


    UserUpdateAliaContact.IUserUpdateAliaView userUpdateAliaView;
    UserUpdateAliaContact.IUserUpdateAliaModel model;

    /**
     * Call this before updateUserAlia, which uses the model created here.
     */
    @Override
    public void init(IBaseView iBaseView) {
        userUpdateAliaView=(UserUpdateAliaContact.IUserUpdateAliaView)iBaseView;
        model=new UserUpdateAliaModel();
    }


    @Override
    public void onNext(Object o) {
        // Results of any other type, or null, produce no callback, so the view hears nothing.
        if (o instanceof UserUpdateAliaResultInfo){
            userUpdateAliaView.onUpdateUserAliaSucceess((UserUpdateAliaResultInfo) o);

        }
    }

    @Override
    public void onError(String error, int reqType) {
        userUpdateAliaView.showError(error+"接口号"+reqType);
    }


    @Override
    public void updateUserAlia(String u_id, String nickName, String sign, String timestamp) {
        toSubscribe(model.updateUserAlia(u_id, nickName, sign, timestamp),new NetSubscriber<>(this,12));
    }
}
