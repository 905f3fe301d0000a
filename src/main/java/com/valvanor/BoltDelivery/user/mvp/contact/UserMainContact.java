/*
 * Contracts for the main user screen. They cover user and rider login, goods labels, pricing,
 * codes, order creation, wallet, city info, the home index, rider location, and payment through
 * AliPayBean, WXPayBean or account pay. Each model method returns an Observable of one bean, and
 * the view has one callback per bean type. Calls with many fields take a TreeMap, while short ones
 * pass strings directly.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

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
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserMainContact {

    public interface IUserMainModel {

        Observable<UserBean> userLogin(String name, String openId, String fromWhere, String inviteCode,
                                       String cityName, String cityId);

        Observable<GoodsLabelBean> getGoodsLabel(String userId, String type);

        Observable<OrderResultInfo> createOrder(TreeMap<String, String> wrapperParams);

        Observable<RiderBean> riderLogin(TreeMap<String, String> wrapperParams);

        /**
         * No presenter method has this name; the presenter's TreeMap-taking getCityPrice is the
         * only method there without a same-named model call.
         */
        Observable<PriceBean> getPriceInfo(TreeMap<String, String> wrapperParams);

        Observable<CodeBean> getCodeInfo(String phone);

        Observable<AliPayBean> getAliPayInfo(TreeMap<String, String> wrapperParams);

        Observable<UserWalletBean> getUserWalletInfo(String user_id,String type,String uuid);

        Observable<CityBean> getCityInfo();

        Observable<WXPayBean> getWXPayInfo(TreeMap<String, String> wrapperParams);

        Observable<UserMainIndexBean> getUserMainIndex(TreeMap<String, String> tree);

        /**
         * Takes four separate strings rather than a map; the same signature appears in
         * UserOrderContact.
         */
        Observable<AccountPayResultInfo> userAccountPay(String id, String uuid, String type, String order_id);

        /**
         * Takes only id and uuid, with no type, unlike the wallet and pay calls.
         */
        Observable<UserMainRiderLocationBean> getRiderLocation(String id, String uuid);
    }

    /**
     * Thirteen callbacks, one per bean type the model can emit. Some names begin with On and some
     * with init, so search for both prefixes when adding one.
     */
    public interface IUserMainView extends IBaseView {
        void initRiderLocation(UserMainRiderLocationBean riderLocationBean);

        void initUserIndex(UserMainIndexBean userMainIndexBean);

        void OnOrderCreate(OrderResultInfo orderResultInfo);

        void initAliPayInfo(AliPayBean aliPayBean);

        void initWXPayInfo(WXPayBean wxPayBean);

        void OnloginSuccess(UserBean userBean);

        void onRiderLoginSuccess(RiderBean riderBean);

        void initCityInfo(CityBean cityBean);

        void initGoodInfo(GoodsLabelBean goodsLabelBean);

        void initPriceInfo(PriceBean priceBean);

        void initCodeInfo(CodeBean codeBean);

        void OngetUserWallet(UserWalletBean userWalletBean);

        void OnUserAccountPaySucess(AccountPayResultInfo accountPayResultInfo);
    }

    /**
     * Every method is void and mirrors one model call, so results have no return path here.
     */
    public interface IUserMainPresenter extends IBasePresenter {
       void getRiderLocation(String id, String uuid);

        void getUserMainIndex(TreeMap<String, String> wrapperParams);

        void getCodeInfo(String phone);

        void getWXPayInfo(TreeMap<String, String> wrapperParams);

        void riderLogin(TreeMap<String, String> wrapperParams);

        void createOrder(TreeMap<String, String> wrapperParams);

        void getCityPrice(TreeMap<String, String> wrapperParams);

        void getGoodsLabel(String user_id, String type);

        /**
         * Parameter order differs from the model's userLogin: there, inviteCode is fourth and
         * cityName fifth; here, inviteCode is fifth, after tag and otherName. Arguments must
         * therefore be mapped by meaning, not by position.
         */
        void userLogin(String name, String openId, String tag, String otherName, String inviteCode, String cityId);

        void getCityInfo();

        void getUserWalletInfo(String user_id,String type,String uuid);

        void getAliPayInfo(TreeMap<String, String> wrapperParams);

        void userAccountPay(String id, String uuid, String type, String order_id);
    }
}
