/*
 * Drives the rider information submission screen. init binds the view and creates the model, then
 * getQiniuToken and submitRiderInfo start requests whose NetSubscriber is handed this presenter.
 * Results come back through onNext, which routes an upload-token result or a submit result to the
 * matching view callback, and failures are shown through onError. getCityId separately maps a city
 * name to its numeric id. It searches the list supplied through setCites, or, while that list is
 * empty, the city JSON kept in ACache.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitResultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RCommitRiderInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RCommitRiderInfoModel;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;
import com.valvanor.BoltDelivery.user.utils.ACache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RCommitRiderInfoPresenter extends BasePresenter implements RCommitRiderInfoContact.IRCommitRiderInfoPresenter {

    /**
     * The model and the view are assigned only in init, and every request and callback
     * dereferences them, so init must run before anything else.
     */
    private RCommitRiderInfoContact.IRCommitRiderInfoModel model;
    private RCommitRiderInfoContact.IRCommitRiderInfoView  commitRiderInfoView;
    /**
     * Holds the id found by the latest getCityId match. It starts at 999 and keeps its previous
     * value when a later name matches nothing.
     */
    private int cityID = 999;
    /**
     * Starts empty, so getCityId reads the cached file until setCites supplies a list.
     */
    private ArrayList<City> cities = new ArrayList<>();

    /**
     * presenter中处理的回调  成功时调用的方法
     *
     * @param object
     */
    @Override
    public void onNext(Object object) {
        // These are two independent checks rather than else-if, and a result of any other type is
        // dropped without notice.
        if (object instanceof QiniuTokenResultInfo) {
            commitRiderInfoView.onGetTokenSuccess((QiniuTokenResultInfo) object);
        }
        if (object instanceof RiderSubmitResultInfo) {
            commitRiderInfoView.onSubmitSuccess((RiderSubmitResultInfo) object);
        }
    }

    /**
     * presenter中处理的回调  失败时调用的方法
     *
     * @param errorMsg 错误信息
     * @param msgCode  接口编号
     */
    @Override
    public void onError(String errorMsg, int msgCode) {
        // For example, errorMsg "网络错误" with msgCode 30 shows "网络错误接口号30" in debug builds and only
        // "网络错误" otherwise.
        if (MyApplication.isDebug) {
            commitRiderInfoView.showError(errorMsg + "接口号" + msgCode);
        } else {
            commitRiderInfoView.showError(errorMsg);
        }
    }

    /**
     * 进行初始化
     *
     * @param iBaseView
     */
    @Override
    public void init(IBaseView iBaseView) {
        this.model = new RCommitRiderInfoModel();
        // The cast throws ClassCastException if the passed view does not implement
        // IRCommitRiderInfoView.
        this.commitRiderInfoView = (RCommitRiderInfoContact.IRCommitRiderInfoView) iBaseView;
    }

    /**
     * 获取七牛上传token
     */
    @Override
    public void getQiniuToken() {
        // The subscriber gets this presenter and the number 30, while the submit request below
        // uses 35.
        this.toSubscribe(model.getQiniuToken(), new NetSubscriber<>(this, 30));
    }

    /**
     * 提交审核信息
     *
     * @param params
     */
    @Override
    public void submitRiderInfo(TreeMap<String, String> params) {
        this.toSubscribe(model.submitRiderInfo(params), new NetSubscriber<>(this, 35));
    }

    /**
     * 因为存城市我存址的是城市的Id  所以通过city_name 来获取他的id
     *
     * @param city_name  城市名
     * @return
     */
    public int getCityId(final String city_name) {
        // With no list supplied, the cached string is read and parsed on an io thread while the
        // calling thread waits, so cityID is assigned inside that callback before the return below.
        if (cities.size() < 1) {
            // The anonymous TypeToken subclass captures ArrayList<City> as a full generic type, so
            // Gson builds City objects instead of maps.
            Type listType = new TypeToken<ArrayList<City>>() {
            }.getType();
            final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
            final Gson gson = new Gson();
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Emits the entry stored under CITY_FILE_NAME in the ACache opened on
                    // CITY_LIST_FILE, then completes.
                    subscriber.onNext(aCache.getAsString(IoConstants.CITY_FILE_NAME));
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).toBlocking().forEach(new Action1<String>() {
                @Override
                public void call(String s) {
                    // The parsed list is local to this callback, and the cities field is left
                    // unchanged.
                    ArrayList<City> cities = gson.fromJson(s, listType);
                    // Gson returns null for null or empty input, so a missing cache entry skips
                    // the search.
                    if (cities != null) {
                        // There is no break, so the last matching entry wins. For example, entries
                        // ("北京","1") then ("北京","7") leave cityID at 7.
                        for (int i = 0; i < cities.size(); i++) {
                            if (city_name.equals(cities.get(i).getC_name())) {
                                // parseInt throws NumberFormatException when c_id is not a plain
                                // integer.
                                cityID = Integer.parseInt(cities.get(i).getC_id());
                            }
                        }
                    }
                }
            });
        }else {
            // This is the same last-match-wins search as above, run synchronously over the
            // supplied list.
            for (int i = 0; i < cities.size(); i++) {
                if (city_name.equals(cities.get(i).getC_name())) {
                    cityID = Integer.parseInt(cities.get(i).getC_id());
                }
            }
        }
        // Returns whatever cityID holds at this moment.
        return cityID;
    }

    /**
     * Replaces the list used by the synchronous branch. A null argument would make cities.size()
     * throw on the next lookup.
     */
    public void setCites(ArrayList<City> cities) {
        this.cities = cities;
    }
}
