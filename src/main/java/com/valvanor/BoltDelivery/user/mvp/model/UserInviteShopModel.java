/*
 * Model for the invite-shop screen: getUserShopInviteInfo forwards the TreeMap of parameters to
 * the service's getUserInviteShopInfo, whose word order differs. It returns that Observable of
 * InviteShopBean after flatMapToObservable.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.InviteShopBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInviteShopContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 用户邀请商家Model类
 */

public class UserInviteShopModel extends BaseModel implements UserInviteShopContact.IUserInviteShopModel {


    @Override
    public Observable<InviteShopBean> getUserShopInviteInfo(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getUserInviteShopInfo(params));
    }
}
