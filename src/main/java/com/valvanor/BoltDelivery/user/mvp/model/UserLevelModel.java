/*
 * Model for the user level list page: it calls getUserLevelList on the service with u_id, sign and
 * timestamp in the order received. It returns the Observable of UserLevelListBean through the
 * inherited flatMapToObservable.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserLevelListBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserLevelContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

/**
 * 用户等级页面Model类
 */

public class UserLevelModel extends BaseModel implements UserLevelContact.IUserLevelModel {
    @Override
    public Observable<UserLevelListBean> getUserLevelList(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getUserLevelList(u_id, sign, timestamp));
    }
}
