/*
 * Loads city data for the about-us screen and caches it. getCityInfo sends the request through a
 * NetSubscriber tagged 2, and a CityBean result goes to the view's initCityInfo. saveCityInfo
 * stores the given list, puts starred copies of hot cities in front of it, and serializes the
 * result with Gson. It then clears the city cache and writes the JSON on an IO thread. On the main
 * thread it logs the write result, records the city status as 1 and tells the view the save
 * worked. init must run before any other call, because it creates the view reference and the
 * model.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.google.gson.Gson;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.utils.Logger;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserAboutUsContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserAboutUsModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserAboutUsPresenter extends BasePresenter implements UserAboutUsContact.IUserAboutUsPresenter{

    UserAboutUsContact.IUserAboutUsView aboutUsView;

    UserAboutUsContact.IUserAboutUsModel model;

    /**
     * Holds the list most recently given to saveCityInfo; nothing in this class reads it back.
     */
    ArrayList<City> citys = new ArrayList();

    @Override
    public void getCityInfo() {
        // Uses the model created in init, so calling this first throws a NullPointerException.
        toSubscribe(model.getCityInfo(), new NetSubscriber<>(this, 2));
    }

    @Override
    public void onNext(Object object) {

        // CityBean is the only result type handled; any other object reaching onNext is ignored.
        if (object instanceof CityBean) {
            aboutUsView.initCityInfo((CityBean) object);
        }

    }

    @Override
    public void onError(String errormsg, int requestCode) {
        aboutUsView.showError(errormsg);
    }


    @Override
    public void init(IBaseView view) {
        aboutUsView = (UserAboutUsContact.IUserAboutUsView) view;
        model = new UserAboutUsModel();
    }

    /**
     * 缓存城市信息
     */
    public void saveCityInfo(ArrayList<City> citys){
        this.citys = citys;

        // Hot cities (c_hot "2") are copied with the star as their first abbreviation and placed
        // before the full list, so each appears twice in the JSON.
        ArrayList<City> cityO = new ArrayList<City>();
        final ArrayList<City> cityll = new ArrayList<City>();
        cityll.addAll(citys);
        for (int z=0;z<cityll.size();z++){
            City ct = new City();
            ct.setC_first_abbreviate(cityll.get(z).getC_abbreviate());
            ct.setC_abbreviate(cityll.get(z).getC_abbreviate());
            ct.setC_area_code(cityll.get(z).getC_area_code());
            ct.setC_hot(cityll.get(z).getC_hot());
            ct.setC_id(cityll.get(z).getC_id());
            ct.setC_name(cityll.get(z).getC_name());
            ct.setC_parent_id(cityll.get(z).getC_parent_id());
            ct.setC_phonetic(cityll.get(z).getC_phonetic());
            ct.setC_tier(cityll.get(z).getC_tier());
            if (ct.getC_hot().equals("2")){
                if (!ct.getC_first_abbreviate().equals("☆")){
                    ct.setC_first_abbreviate("☆");
                    cityO.add(ct);
                }
            }
        }
        cityO.addAll(this.citys);
        Gson gson = new Gson();
        final String cityString = gson.toJson(cityO);
        final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
        // The cache is cleared on the calling thread before the IO write is scheduled, so the old
        // entry is gone even if the later write never happens.
        aCache.clear();
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // put1 returns a string flag, and it is emitted so that the main-thread callback
                // below runs once the write finishes.
                String flag = aCache.put1(IoConstants.CITY_FILE_NAME, cityString);
                subscriber.onNext(flag);
                subscriber.onCompleted();
            }
        }) .subscribeOn(Schedulers.io()) // 在 io 线程写入缓存
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程去更新 ui
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Logger.e("welCALL",s);
                        // The status and the view's success call run for any flag value, because
                        // the flag is only logged and never checked.
                        SharepreferenceUtil.saveCityStatus(1);
                        aboutUsView.saveCitySuccess("成功");
                    }
                });

    }
}
