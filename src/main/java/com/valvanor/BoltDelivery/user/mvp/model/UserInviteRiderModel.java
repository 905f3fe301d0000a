/*
 * Model for the invite-rider screen: the caller's TreeMap of parameters goes to the service's
 * getUserInviteRiderInfo. The Observable of InviteRiderBean it returns is passed through
 * flatMapToObservable from BaseModel.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.InviteRiderBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserInviteRiderContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

/**
 * 用户邀请骑手Model类
 */

public class UserInviteRiderModel extends BaseModel implements UserInviteRiderContact.IUserInviteRiderModel {
    @Override
    public Observable<InviteRiderBean> getUserInviteRiderInfo(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getUserInviteRiderInfo(params));
    }
}
