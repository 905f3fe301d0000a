/*
 * User info contracts: the model fetches a UserLevelBean from user_id, type and uuid, and the
 * view's initUserLevel takes it.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserLevelBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

public class UserInfoContact {

    public interface IUserInfoModel {
        Observable<UserLevelBean> getUserLevelBean(String user_id, String type, String uuid);
    }

    public interface IUserInfoView extends IBaseView {
        void initUserLevel(UserLevelBean userLevelBean);
    }

    public interface IUserInfoPresenter extends IBasePresenter {
        /**
         * Named differently from the model's getUserLevelBean but takes the same three strings in
         * the same order.
         */
        void getUserLevel(String user_id, String type, String uuid);
    }
}
