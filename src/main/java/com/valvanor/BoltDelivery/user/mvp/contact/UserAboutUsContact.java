/*
 * Groups the model, view and presenter contracts for city info: the model emits a CityBean, which
 * the view's initCityInfo accepts unchanged.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

public class UserAboutUsContact {

    public interface IUserAboutUsModel {
        Observable<CityBean> getCityInfo();
    }

    public interface IUserAboutUsView extends IBaseView {
        void initCityInfo(CityBean cityBean);
        void saveCitySuccess(String name);
    }

    /**
     * Extends raw IBasePresenter, so init accepts any IBaseView.
     */
    public interface IUserAboutUsPresenter extends IBasePresenter {
        void getCityInfo( );
    }
}
