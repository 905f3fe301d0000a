/*
 * Connects the user main screen to its model. Each request method passes a model Observable to
 * toSubscribe, together with a NetSubscriber bound to this presenter and a numeric tag. Results
 * that reach onNext are routed by their class to the matching view callback, and onError passes
 * only the message to the view. init must run first, because it sets the view and creates the
 * model that every request method uses. The presenter also keeps the city list that getCityId
 * reads, caches that list as JSON on an IO thread, scatters rider markers at random on a Baidu
 * map, and turns a rider status string into the next rider screen.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.valvanor.BoltDelivery.R;
import com.valvanor.BoltDelivery.app.constants.IoConstants;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.view.RiderCertificatinActivity;
import com.valvanor.BoltDelivery.rider.view.RiderMainActivity;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.City;
import com.valvanor.BoltDelivery.user.bean.CityBean;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.GoodsLabelBean;
import com.valvanor.BoltDelivery.user.bean.OrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.PriceBean;
import com.valvanor.BoltDelivery.user.bean.UserBean;
import com.valvanor.BoltDelivery.user.bean.UserMainIndexBean;
import com.valvanor.BoltDelivery.user.bean.UserMainRiderLocationBean;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserMainModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;
import com.valvanor.BoltDelivery.user.utils.ACache;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UUserMainPresenter extends BasePresenter implements UserMainContact.IUserMainPresenter {
    /**
     * Set only by init; every result and error callback dereferences it, so calling it before init
     * throws a NullPointerException.
     */
    UserMainContact.IUserMainView userMainView;
    UserMainContact.IUserMainModel model;
    /**
     * Starts empty, so getCityId returns -1 until saveCityInfo or saveCitys replaces the list.
     */
    ArrayList<City> citys = new ArrayList();
    String cityData = "";


    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the given view does not implement IUserMainView.
        userMainView = (UserMainContact.IUserMainView) view;
        model = new UserMainModel();
    }

    @Override
    public void getRiderLocation(String lat, String lon) {
        toSubscribe(model.getRiderLocation(lat, lon), new NetSubscriber<>(this, 1));
    }

    @Override
    public void getCityInfo() {
        toSubscribe(model.getCityInfo(), new NetSubscriber<>(this, 2));
    }

    @Override
    public void getGoodsLabel(String page, String pageSize) {
        toSubscribe(model.getGoodsLabel(page, pageSize), new NetSubscriber<>(this, 3));
    }

    @Override
    public void getCityPrice(TreeMap<String, String> map) {
        toSubscribe(model.getPriceInfo(map), new NetSubscriber<>(this, 4));
    }

    @Override
    public void getCodeInfo(String phone) {
        toSubscribe(model.getCodeInfo(phone), new NetSubscriber<>(this, 5));
    }

    @Override
    public void userLogin(String phone, String code, String c_id, String platform, String login_model, String login_version) {
        toSubscribe(model.userLogin(phone, code, c_id, platform, login_model, login_version), new NetSubscriber<>(this, 6));
    }


    @Override
    public void createOrder(TreeMap<String, String> map) {
        toSubscribe(model.createOrder(map), new NetSubscriber<>(this, 8));
    }

    @Override
    public void getUserWalletInfo(String u_id,String sign ,String times) {
        toSubscribe(model.getUserWalletInfo(u_id,sign,times), new NetSubscriber<>(this, 9));
    }

    @Override
    public void userAccountPay(String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.userAccountPay(u_id, code, sign, timestamp), new NetSubscriber<>(this, 10));
    }

    @Override
    public void getAliPayInfo(TreeMap<String, String> treeMap) {

        toSubscribe(model.getAliPayInfo(treeMap), new NetSubscriber<>(this, 72));
    }

    @Override
    public void getWXPayInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getWXPayInfo(treeMap), new NetSubscriber<>(this, 73));
    }

    @Override
    public void getUserMainIndex(TreeMap<String, String> treeMap) {

        toSubscribe(model.getUserMainIndex(treeMap), new NetSubscriber<>(this, 74));
    }


    /**
     * 骑手信息查询
     * @param treeMap
     */
    @Override
    public void riderLogin(TreeMap<String, String> treeMap) {
        // Tagged 33, unlike the single-digit tags used by the other user requests; a RiderBean
        // result is delivered to onRiderLoginSuccess.
        toSubscribe(model.riderLogin(treeMap), new NetSubscriber<>(this, 33));
    }


    @Override
    public void onNext(Object object) {
        // The checks are separate ifs rather than else-if, and none of them returns early. An
        // object that matches none of these types is ignored without any callback.
        if (object instanceof UserMainIndexBean) {
            userMainView.initUserIndex((UserMainIndexBean) object);
        }

        if (object instanceof UserMainRiderLocationBean) {
            userMainView.initRiderLocation((UserMainRiderLocationBean) object);
        }

        if (object instanceof CityBean) {
            userMainView.initCityInfo((CityBean) object);
        }
        if (object instanceof GoodsLabelBean) {
            userMainView.initGoodInfo((GoodsLabelBean) object);
        }

        if (object instanceof PriceBean) {
            userMainView.initPriceInfo((PriceBean) object);
        }

        if (object instanceof CodeBean) {
            userMainView.initCodeInfo((CodeBean) object);
        }

        if (object instanceof UserBean) {
            userMainView.OnloginSuccess((UserBean) object);
        }

        if (object instanceof OrderResultInfo) {
            userMainView.OnOrderCreate((OrderResultInfo) object);
        }

        if (object instanceof UserWalletBean) {
            userMainView.OngetUserWallet((UserWalletBean) object);
        }

        if (object instanceof AccountPayResultInfo) {
            userMainView.OnUserAccountPaySucess((AccountPayResultInfo) object);
        }

        if (object instanceof AliPayBean) {
            userMainView.initAliPayInfo((AliPayBean) object);

        }

        if (object instanceof WXPayBean) {
            userMainView.initWXPayInfo((WXPayBean) object);
        }

        if (object instanceof RiderBean) {
            userMainView.onRiderLoginSuccess((RiderBean) object);
        }
    }

    @Override
    public void onError(String errormsg, int requestCode) {

        // requestCode is not used here, so the view gets the same kind of message whichever
        // request failed.
        userMainView.showError(errormsg);

    }


    /**
     * 设置周围骑士的位置
     *
     * @param minLat
     * @param maxLat
     * @param minLon
     * @param maxLon
     * @param numbers
     * @param mBaiduMap
     */

    public void initRiderLocation(String minLat, String maxLat, String minLon, String maxLon,
                                  String numbers, BaiduMap mBaiduMap) {
        // Any non-numeric bound or count throws NumberFormatException before any marker is drawn.
        double dminLat = Double.parseDouble(minLat);
        double dmaxLat = Double.parseDouble(maxLat);
        double dminLon = Double.parseDouble(minLon);
        double dmaxLon = Double.parseDouble(maxLon);
        int number = Integer.parseInt(numbers);
        double latitude = 0;
        double longitude = 0;
        // A count of zero or less draws nothing. Each marker's position is random and is not tied
        // to the bounds' server data beyond the box they define.
        for (int i = 0; i < number; i++) {
            // Math.random() is in [0,1), so the value falls in (min, max]; for example, with min
            // 30.0, max 31.0 and a random value of 0.25, the latitude is 31.0 - 0.25 * 1.0 =
            // 30.75.
            latitude = dmaxLat - Math.random() * (dmaxLat - dminLat);
            longitude = dmaxLon - Math.random() * (dmaxLon - dminLon);
            LatLng point = new LatLng(latitude, longitude);
            // A new descriptor is built from the same mipmap for every marker.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.rider_main);
            MarkerOptions options = new MarkerOptions()
                    .position(point)
                    .icon(bitmap);
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(options);
        }
    }


    /**
     * 缓存城市信息
     *
     * @param citys
     */
    public void saveCityInfo(ArrayList<City> citys) {
        // Replacing the shared list first means getCityId uses the new cities as soon as this
        // method starts, whatever happens to the cache write.
        this.citys = citys;
        ArrayList<City> cityO = new ArrayList<>();
        final ArrayList<City> cityll = new ArrayList<>();
        cityll.addAll(citys);
        for (int z = 0; z < cityll.size(); z++) {
            // A fresh City is built so that changing its first abbreviation to the star leaves the
            // original element unchanged; the originals are appended later.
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
            // c_hot must be non-null or this throws. Only cities whose hot flag is the string "2"
            // are copied, and copies whose abbreviation is already the star are skipped. For
            // example, [A(hot "2", abbr "B"), C(hot "1")] gives cityO = [A with first "☆", A, C].
            if (ct.getC_hot().equals("2")) {
                if (!ct.getC_first_abbreviate().equals("☆")) {
                    ct.setC_first_abbreviate("☆");
                    cityO.add(ct);
                }
            }
        }
        // The hot copies come before the full list, so every hot city appears twice in the cached
        // JSON: once under the star and once under its own letter.
        cityO.addAll(this.citys);
        Gson gson = new Gson();
        final String cityString = gson.toJson(cityO);
        final ACache aCache = ACache.get(IoConstants.CITY_LIST_FILE);
        // The cache write runs on an IO scheduler so the JSON file I/O stays off the main thread.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                aCache.put(IoConstants.CITY_FILE_NAME, cityString);
                subscriber.onNext(cityString);
                subscriber.onCompleted();
            }
        }) .subscribeOn(Schedulers.io()) // 在 io 线程写入缓存
                .observeOn(AndroidSchedulers.mainThread()) // 回到主线程
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        SharepreferenceUtil.saveCityStatus(1);
                    }
                });

    }

    /**
     * 读取城市json
     */
    public String readCityInfo() {

        return cityData;
    }

    public void saveCitys(ArrayList<City> citys) {
        this.citys = citys;
    }


    /**
     * Compares exact names over the whole list, so the last match wins. A null or unknown name
     * returns -1, and a matching city whose id is not numeric throws NumberFormatException.
     */
    public int getCityId(String cityName) {
        int cityId = -1;
        if (cityName != null) {
            for (int i = 0; i < citys.size(); i++) {
                if (cityName.equals(citys.get(i).getC_name()))
                    cityId = Integer.parseInt(citys.get(i).getC_id());

            }
        }
        return cityId;
    }

    // 骑士端认证跳转
    public void riderTurnSwitch(Activity activity, String rideStatus) {
        // Switching on a null String throws NullPointerException. A string outside "1" to "11"
        // matches no case, so nothing starts and the current activity stays open.
        switch (rideStatus) {

            case "1":
                // Statuses "1" to "7" and "11" open the certification screen with the same number
                // as an int extra; for example, "3" starts it with status 3.
                Intent intent1 = new Intent(activity, RiderCertificatinActivity.class);
                intent1.putExtra("status",1);
                activity.startActivity(intent1);
                // Finishing right after starting the next screen removes this activity, so going
                // back does not return to it.
                activity.finish();
                break;

            case "2":
                Intent intent2 = new Intent(activity, RiderCertificatinActivity.class);
                intent2.putExtra("status",2);
                activity.startActivity(intent2);
                activity.finish();
                break;

            case "3":
                Intent intent3 = new Intent(activity, RiderCertificatinActivity.class);
                intent3.putExtra("status",3);
                activity.startActivity(intent3);
                activity.finish();
                break;
            case "4":
                Intent intent4 = new Intent(activity, RiderCertificatinActivity.class);
                intent4.putExtra("status",4);
                activity.startActivity(intent4);
                activity.finish();
                break;

            case "5":
                Intent intent5 = new Intent(activity, RiderCertificatinActivity.class);
                intent5.putExtra("status",5);
                activity.startActivity(intent5);
                activity.finish();
                break;
            case "6":
                Intent intent6 = new Intent(activity, RiderCertificatinActivity.class);
                intent6.putExtra("status",6);
                activity.startActivity(intent6);
                activity.finish();
                break;

            case "7":

                Intent intent7_1 = new Intent(activity, RiderCertificatinActivity.class);
                intent7_1.putExtra("status",7);
                activity.startActivity(intent7_1);
                activity.finish();
                break;

            case "8":

                // Statuses "8", "9" and "10" open the rider main screen instead of certification,
                // still passing the number as the "status" extra.
                Intent intent8_1 = new Intent(activity, RiderMainActivity.class);
                intent8_1.putExtra("status",8);
                activity.startActivity(intent8_1);
                activity.finish();
                break;


            case "9":
                Intent intent9_1 = new Intent(activity, RiderMainActivity.class);
                intent9_1.putExtra("status",9);
                activity.startActivity(intent9_1);
                activity.finish();
                break;

            case "10":
                Intent intent10_1 = new Intent(activity, RiderMainActivity.class);
                intent10_1.putExtra("status",10);
                activity.startActivity(intent10_1);
                activity.finish();
                break;

            case "11":
                Intent intent12_1 = new Intent(activity, RiderCertificatinActivity.class);
                intent12_1.putExtra("status",11);
                activity.startActivity(intent12_1);
                activity.finish();
                break;

        }

    }
}
