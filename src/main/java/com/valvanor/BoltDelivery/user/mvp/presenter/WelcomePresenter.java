/*
 * Requests city information: getCityInfo takes no parameters, calls WelcomeModle and subscribes
 * with this presenter under key 2. A CityBean result is passed to the view's initCityInfo. init
 * must run before getCityInfo.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.WelcomeContact;
import com.valvanor.BoltDelivery.user.mvp.model.WelcomeModle;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.ArrayList;

public class WelcomePresenter extends BasePresenter implements WelcomeContact.IWelcomePresenter {

    WelcomeContact.IWelcomeView welcomeView;
    WelcomeContact.IWelcomeModel model;

    ArrayList<City> cities=new ArrayList<>();

    @Override
    public void onNext(Object o) {
        // Other result types, and null, are ignored.
        if (o instanceof CityBean){
               welcomeView.initCityInfo((CityBean) o);
        }
    }


    @Override
    public void onError(String error, int reqKey) {
        // Only when MyApplication.isDebug is set are the label and request key appended. Otherwise
        // the view shows just the error text.
        if (MyApplication.isDebug){
            welcomeView.showError(error+"接口号"+reqKey);
        }else {
            welcomeView.showError(error);
        }

    }

    @Override
    public void init(IBaseView iBaseView) {
        welcomeView=(WelcomeContact.IWelcomeView) iBaseView;
        model=new WelcomeModle();
    }

    @Override
    public void getCityInfo() {
        toSubscribe(model.getCityInfo(),new NetSubscriber<>(this,2));

    }


}
