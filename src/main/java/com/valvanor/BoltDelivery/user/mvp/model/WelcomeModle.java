/*
 * Loads city information for the welcome flow through the parameterless getCityInfo endpoint that
 * UserMainModel also calls, wrapped by the inherited flatMapToObservable. It keeps no state.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.WelcomeContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

public class WelcomeModle extends BaseModel implements WelcomeContact.IWelcomeModel {

    @Override
    public Observable<CityBean> getCityInfo() {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getCityInfo());
    }
}
