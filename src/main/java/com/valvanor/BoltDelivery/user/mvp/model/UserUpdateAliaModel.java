/*
 * Sends a nickname change by forwarding u_id, nick_name, sign and timestamp, in that positional
 * order, to updateUserAlia. It returns the UserUpdateAliaResultInfo stream from the inherited
 * flatMapToObservable; sign and timestamp are made by the caller.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserUpdateAliaResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserUpdateAliaContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

public class UserUpdateAliaModel extends BaseModel implements UserUpdateAliaContact.IUserUpdateAliaModel {

    @Override
    public Observable<UserUpdateAliaResultInfo> updateUserAlia(String u_id, String nick_name, String sign, String timestamp) {

        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .updateUserAlia(u_id, nick_name, sign, timestamp));
    }
}
