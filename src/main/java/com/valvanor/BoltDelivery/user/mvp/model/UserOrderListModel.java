/*
 * Backs the user's order list: listing, cancelling, refunding and paying for orders. Each method
 * creates a new HttpRetrofitService proxy from the HttpRetrofit singleton, calls one endpoint and
 * passes the result through the inherited flatMapToObservable, so nothing is cached and the calls
 * are independent. Payment can go through the account balance (read the wallet, then
 * userAccountPay), Alipay or WeChat Pay. The sequence of those steps is left entirely to the
 * presenter.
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
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserOrderListModel extends BaseModel implements UserOrderContact.IUserOrderlModel {

    /**
     * The list query depends only on the caller's map, so which orders come back is decided by the
     * keys the presenter puts in it.
     */
    @Override
    public Observable<OrderGetUserListResultInfo> getUserOrderList(TreeMap<String, String> paramMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserOrderList(paramMap));
    }

    /**
     * Passes code along with u_id. sign and timestamp are forwarded as given and are not built
     * here.
     */
    @Override
    public Observable<UserCancelOrderResultInfo> cancelUserOrder(String u_id, String code, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .cancelUserOrder(u_id, code, sign, timestamp));
    }

    /**
     * The wallet lookup takes no order code. The presenter can read the balance here before
     * choosing userAccountPay over an external payment.
     */
    @Override
    public Observable<UserWalletBean> getUserWalletInfo(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserWalletInfo(u_id, sign, timestamp));
    }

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
     * Payment details come from userGetPayInfo using the caller's parameter map exactly as
     * supplied.
     */
    @Override
    public Observable<GetPayInfo> userGetPayInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .userGetPayInfo(treeMap));
    }

    /**
     * Refund requests go out with whatever keys the caller supplies. This model adds no validation
     * of its own.
     */
    @Override
    public Observable<OrderRefundInfo> userOrderRefund(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .userOrderRefund(treeMap));
    }
}
