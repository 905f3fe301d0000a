/*
 * Provides the same operations as the plain order list (cancel, wallet lookup, account pay,
 * Alipay, WeChat Pay, payment info and refund), but fills the list from the searchOrderList
 * endpoint. Every method builds a new HttpRetrofitService proxy from the HttpRetrofit singleton,
 * calls one endpoint with the caller's arguments unchanged, and returns what the inherited
 * flatMapToObservable makes of it. There are no fields, so results from one call reach the next
 * only through the presenter.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.GetPayInfo;
import com.valvanor.BoltDelivery.user.bean.OrderGetUserListResultInfo;
import com.valvanor.BoltDelivery.user.bean.OrderRefundInfo;
import com.valvanor.BoltDelivery.user.bean.UserCancelOrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserSearchOrderListContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserSearchOrderListModel extends BaseModel implements UserSearchOrderListContact.IUserSearchOrderListModel {

    /**
     * Search criteria travel inside paramMap. The reply has the same OrderGetUserListResultInfo
     * type as the plain list, so code that handles the plain list can take this result as is.
     */
    @Override
    public Observable<OrderGetUserListResultInfo> searchUserOrderList(TreeMap<String, String> paramMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .searchOrderList(paramMap));
    }

    /**
     * Cancellation sends u_id, code, sign and timestamp by position, so this order must match
     * cancelUserOrder on the service.
     */
    @Override
    public Observable<UserCancelOrderResultInfo> cancelUserOrder(String u_id, String code, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .cancelUserOrder(u_id, code, sign, timestamp));
    }

    @Override
    public Observable<UserWalletBean> getUserWalletInfo(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserWalletInfo(u_id, sign, timestamp));
    }

    /**
     * code is sent next to u_id, sign and timestamp in that positional order. sign and timestamp
     * must already be prepared by the caller.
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

    /**
     * Payment details and refunds below both take the caller's map unchanged, with no keys added
     * here.
     */
    @Override
    public Observable<GetPayInfo> userGetPayInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .userGetPayInfo(treeMap));
    }

    @Override
    public Observable<OrderRefundInfo> userOrderRefund(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .userOrderRefund(treeMap));
    }
}
