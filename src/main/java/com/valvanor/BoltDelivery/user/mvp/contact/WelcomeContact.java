/*
 * Contracts for the welcome screen: the presenter requests city info with no parameters, the model
 * returns an Observable of CityBean, and the view receives it in initCityInfo.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

public class WelcomeContact {
    public interface IWelcomeView extends IBaseView {
        public void initCityInfo(CityBean cityBean);
    }

    public interface IWelcomePresenter extends IBasePresenter {
        public void getCityInfo();
    }

    public interface IWelcomeModel {
        public Observable<CityBean> getCityInfo();
    }
}
