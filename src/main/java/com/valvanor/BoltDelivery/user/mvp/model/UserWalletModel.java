/*
 * Reads the user's wallet through getUserWalletInfo, passing u_id, sign and timestamp as given. It
 * returns the UserWalletBean stream produced by the inherited flatMapToObservable, with a service
 * proxy created for each call.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserWalletContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

public class UserWalletModel extends BaseModel implements UserWalletContact.IUserWalletlModel {

    @Override
    public Observable<UserWalletBean> getUserWalletInfo(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserWalletInfo(u_id, sign, timestamp));
    }
}
