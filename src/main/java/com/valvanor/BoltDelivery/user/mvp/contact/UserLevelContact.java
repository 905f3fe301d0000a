/*
 * Level list contracts: the model emits a UserLevelListBean for user_id, type and uuid, which the
 * view's initUserLevel accepts.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserLevelListBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

public class UserLevelContact {

    public interface IUserLevelModel {
        Observable<UserLevelListBean> getUserLevelList(String user_id, String type, String uuid);
    }

    public interface IUserLevelView extends IBaseView {
        /**
         * Shares its name with the view method in UserInfoContact but takes the list bean instead.
         */
        void initUserLevel(UserLevelListBean userLevelListBean);
    }

    public interface IUserLevelPresenter extends IBasePresenter {
        void getUserLevelList(String user_id, String type, String uuid);
    }
}
