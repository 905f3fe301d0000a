/*
 * Model that fetches a user's level from the service's getUserLevel, passing u_id, sign and
 * timestamp in that order. It returns the Observable of UserLevelBean after the inherited
 * flatMapToObservable.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserLevelBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInfoContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

/**
 * 用户积分等级Model类
 */

public class UserInfoModel extends BaseModel implements UserInfoContact.IUserInfoModel {
    @Override
    public Observable<UserLevelBean> getUserLevelBean(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getUserLevel(u_id, sign, timestamp));
    }
}
