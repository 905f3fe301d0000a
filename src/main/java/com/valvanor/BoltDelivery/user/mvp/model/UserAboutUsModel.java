/*
 * Model for the about-us screen that fetches city info through the network service declared by
 * HttpRetrofitService.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserAboutUsContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

/**
 * 关于我们model
 */

public class UserAboutUsModel extends BaseModel implements UserAboutUsContact.IUserAboutUsModel {
    @Override
    public Observable<CityBean> getCityInfo() {
        // Builds the service from the object returned by HttpRetrofit.getInstance(), calls
        // getCityInfo, and returns that Observable after passing it through the inherited
        // flatMapToObservable.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getCityInfo());
    }
}
