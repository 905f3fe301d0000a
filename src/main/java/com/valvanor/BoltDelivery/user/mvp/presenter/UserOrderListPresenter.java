/*
 * Serves the user order list and its payment actions from one presenter. Listing (16), cancel
 * (17), wallet info (9), account pay (10), AliPay info (72), WXPay info (73), pay info (80) and
 * refund (84) all go through UserOrderListModel via toSubscribe. Every reply arrives at the single
 * onNext, which routes it to a view method by its runtime class, so each request has to yield its
 * own bean class. init must bind the view and the model before any of these calls.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.GetPayInfo;
import com.valvanor.BoltDelivery.user.bean.OrderGetUserListResultInfo;
import com.valvanor.BoltDelivery.user.bean.OrderRefundInfo;
import com.valvanor.BoltDelivery.user.bean.UserCancelOrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserOrderListModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserOrderListPresenter extends BasePresenter implements UserOrderContact.IUserOrderPresenter {
    UserOrderContact.IUserOrderlView orderView;
    UserOrderContact.IUserOrderlModel model;

    /**
     * Each if is checked on its own. A result whose class matches none of the eight is dropped
     * without notice, and the order of the checks has no effect as long as the bean classes are
     * unrelated.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof OrderGetUserListResultInfo) {
            orderView.initUserOrder((OrderGetUserListResultInfo) o);
        }
        if (o instanceof UserCancelOrderResultInfo) {
            orderView.onCancelOrderSuccess((UserCancelOrderResultInfo) o);
        }
        if (o instanceof UserWalletBean) {
            orderView.initUserWallet((UserWalletBean) o);
        }
        if (o instanceof AccountPayResultInfo) {
            orderView.userAccountPaySuccess((AccountPayResultInfo) o);
        }
        if (o instanceof AliPayBean) {
            orderView.initAliPayInfo((AliPayBean) o);
        }
        if (o instanceof WXPayBean) {
            orderView.initWXPayInfo((WXPayBean) o);
        }
        if (o instanceof GetPayInfo) {
            orderView.initPayInfo((GetPayInfo) o);
        }
        if (o instanceof OrderRefundInfo) {
            orderView.initRefundInfo((OrderRefundInfo) o);
        }
    }

    /**
     * Other builds show only the message; debug builds add a label and the request number.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            orderView.showError(e + "接口号" + req);
        } else {
            orderView.showError(e);
        }
    }

    @Override
    public void init(IBaseView loadView) {
        orderView = (UserOrderContact.IUserOrderlView) loadView;
        model = new UserOrderListModel();
    }

    @Override
    public void getUserOrderList(TreeMap<String, String> paramMap) {
        toSubscribe(model.getUserOrderList(paramMap), new NetSubscriber<>(this, 16));
    }

    /**
     * Unlike the map-based calls, the cancel, wallet and account-pay requests take their
     * parameters as separate strings.
     */
    @Override
    public void cancelUserOrder(String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.cancelUserOrder(u_id, code, sign, timestamp), new NetSubscriber<>(this, 17));
    }

    @Override
    public void getUserWalletInfo(String u_id, String sign, String timestamp) {
        toSubscribe(model.getUserWalletInfo(u_id, sign, timestamp), new NetSubscriber<>(this, 9));
    }

    @Override
    public void userAccountPay(String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.userAccountPay(u_id, code, sign, timestamp), new NetSubscriber<>(this, 10));
    }

    @Override
    public void getAliPayInfo(TreeMap<String, String> paramMap) {
        toSubscribe(model.getAliPayInfo(paramMap), new NetSubscriber<>(this, 72));
    }

    @Override
    public void getWXPayInfo(TreeMap<String, String> paramMap) {
        toSubscribe(model.getWXPayInfo(paramMap), new NetSubscriber<>(this, 73));
    }

    /**
     * getPayInfo calls the model's userGetPayInfo, and a GetPayInfo reply is routed to
     * initPayInfo.
     */
    @Override
    public void getPayInfo(TreeMap<String, String> paramMap) {
        toSubscribe(model.userGetPayInfo(paramMap), new NetSubscriber<>(this, 80));
    }

    /**
     * Calls the model's userOrderRefund; an OrderRefundInfo reply goes to initRefundInfo.
     */
    @Override
    public void getRefundInfo(TreeMap<String, String> paramMap) {
        toSubscribe(model.userOrderRefund(paramMap), new NetSubscriber<>(this, 84));
    }
}
