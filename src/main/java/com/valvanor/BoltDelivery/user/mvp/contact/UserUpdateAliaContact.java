/*
 * Contracts for updating the user's alias: the presenter passes u_id, timestamp, sign and alias to
 * the model, whose Observable result is reported to the view through onUpdateUserAliaSucceess.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserUpdateAliaResultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

/**
 * 更改马甲相关接口类
 */

public class UserUpdateAliaContact {
    public interface IUserUpdateAliaView extends IBaseView{
        public void onUpdateUserAliaSucceess(UserUpdateAliaResultInfo userUpdateAliaResultInfo);
    }
    public interface IUserUpdateAliaPersenter extends IBasePresenter{
        /**
         * Arguments keep the order u_id, timestamp, sign, alias in both presenter and model.
         */
        public void updateUserAlia(String u_id, String timestamp, String sign, String alias);
    }
    public interface IUserUpdateAliaModel{
        public Observable<UserUpdateAliaResultInfo> updateUserAlia(String u_id, String timestamp, String sign, String alias);
    }

}
