/*
 * Backs the user home screen with one remote call per method. Each method builds a service proxy
 * from the HttpRetrofit singleton, calls the matching HttpRetrofitService endpoint, and passes the
 * result to the inherited flatMapToObservable, so the presenter gets an Observable of the response
 * bean. The class has no fields, so the calls share no state and can run in any order. It covers
 * rider location, city and label lookups, pricing, login by phone code, order creation, the wallet
 * balance and three payment routes.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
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
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserMainContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserMainModel extends BaseModel implements UserMainContact.IUserMainModel {

    /**
     * The parameters arrive as lat then lng but go to the service as lng then lat. Keep this swap
     * in step with the service's parameter order, or the coordinates will be transposed.
     */
    @Override
    public Observable<UserMainRiderLocationBean> getRiderLocation(String lat, String lng) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRiderLocation(lng, lat));
    }

    @Override
    public Observable<CityBean> getCityInfo() {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getCityInfo());
    }

    @Override
    public Observable<GoodsLabelBean> getGoodsLabel(String page, String pageSize) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                        .getGoodsLabel(page, pageSize));
    }

    /**
     * The price parameters arrive already packed in a TreeMap, so they reach the service ordered
     * by key. This method neither adds nor checks entries.
     */
    @Override
    public Observable<PriceBean> getPriceInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class).getCityPrice(treeMap));
    }

    @Override
    public Observable<CodeBean> getCodeInfo(String phone) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class).getCodeInfo(phone));
    }

    /**
     * All six values are passed by position, so their order here must match userLogin on the
     * service.
     */
    @Override
    public Observable<UserBean> userLogin(String phone, String code,String cid,String plantform,String login_model,String login_version) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class).userLogin(phone, code,cid,plantform,login_model,login_version));
    }

    /**
     * The interface name createOrder maps onto the service method spelled creatOrder, and the
     * caller's map is passed on unchanged.
     */
    @Override
    public Observable<OrderResultInfo> createOrder(TreeMap<String, String> treeMap) {
        return flatMapToObservable(
                HttpRetrofit.getInstance().create(HttpRetrofitService.class).creatOrder(treeMap));
    }

    @Override
    public Observable<UserWalletBean> getUserWalletInfo(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserWalletInfo(u_id, sign, timestamp));
    }

    /**
     * sign and timestamp are not computed here. They come from the caller and are forwarded as
     * given, together with u_id and code.
     */
    @Override
    public Observable<AccountPayResultInfo> userAccountPay(String u_id, String code, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .userAccountPay(u_id, code, sign, timestamp));
    }

    @Override
    public Observable<AliPayBean> getAliPayInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getAliPayContent(treeMap));
    }

    /**
     * 微信支付
     */
    @Override
    public Observable<WXPayBean> getWXPayInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getWXPayInfo(treeMap));
    }

    @Override
    public Observable<UserMainIndexBean> getUserMainIndex(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserIndex(treeMap));
    }

    /**
     * Rider login goes through this user-side model but returns a RiderBean from the rider bean
     * package.
     */
    @Override
    public Observable<RiderBean> riderLogin(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .riderLogin(treeMap));
    }
}
