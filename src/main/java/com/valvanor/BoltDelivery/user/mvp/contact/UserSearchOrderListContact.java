/*
 * Contracts for the order search results screen, which lists a user's orders and lets the user act
 * on one. Actions are paying by Alipay, WeChat Pay or account balance, fetching pay or refund
 * details, checking the wallet, or cancelling. The presenter turns each request into one model
 * Observable and delivers the result to a dedicated view callback. Search, payment-channel, refund
 * and pay-info requests carry a TreeMap of parameters, while wallet, cancel and account pay take
 * separate strings.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.AccountPayResultInfo;
import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.GetPayInfo;
import com.valvanor.BoltDelivery.user.bean.OrderGetUserListResultInfo;
import com.valvanor.BoltDelivery.user.bean.OrderRefundInfo;
import com.valvanor.BoltDelivery.user.bean.UserCancelOrderResultInfo;
import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * 用户订单搜索结果页面相关接口
 */

public class UserSearchOrderListContact {
    public interface IUserSearchOrderListView extends IBaseView{
        public void onSearchSuccess(OrderGetUserListResultInfo orderGetUserListResultInfo);
        public void initAliPayInfo(AliPayBean aliPayBean);
        public void initWXPayInfo(WXPayBean wxPayBean);
        public void initRefundInfo(OrderRefundInfo orderRefundInfo);
        public void initPayInfo(GetPayInfo getPayBean);
        public void initUserWallet(UserWalletBean userWalletBean);
        public void onCancelOrderSuccess(UserCancelOrderResultInfo userCancelOrderResultInfo);
        public void userAccountPaySuccess(AccountPayResultInfo accountPayResultInfo);
    }

    public interface IUserSearchOrderListPresenter extends IBasePresenter{
        public void searchUserOrderList(TreeMap<String, String> params);
        public void getAliPayInfo(TreeMap<String, String> params);
        public void getWXPayInfo(TreeMap<String, String> params);
        /**
         * Presenter and model names differ here: getRefundInfo corresponds to the model's
         * userOrderRefund and getPayInfo to userGetPayInfo. Their results reach the view through
         * initRefundInfo and initPayInfo.
         */
        public void getRefundInfo(TreeMap<String, String> params);
        public void getPayInfo(TreeMap<String, String> params);
        /**
         * Argument order is not uniform: wallet info takes sign before timestamp, while cancel and
         * account pay take timestamp before sign, so callers must follow each signature exactly.
         */
        public void getUserWalletInfo(String u_id, String sign, String timestamp);
        public void cancelUserOrder(String u_id,String order_id, String timestamp,String sign);
        public void userAccountPay(String u_id,String order_id, String timestamp,String sign);
    }

    public interface IUserSearchOrderListModel {
        public Observable<OrderGetUserListResultInfo> searchUserOrderList(TreeMap<String, String> params);
        public Observable<AliPayBean> getAliPayInfo(TreeMap<String, String> params);
        public Observable<WXPayBean> getWXPayInfo(TreeMap<String, String> params);
        public Observable<OrderRefundInfo> userOrderRefund(TreeMap<String, String> params);
        public Observable<GetPayInfo> userGetPayInfo(TreeMap<String, String> params);
        /**
         * Same u_id, sign, timestamp order as the presenter method, so the presenter can pass its
         * arguments straight through.
         */
        public Observable<UserWalletBean> getUserWalletInfo(String u_id, String sign, String timestamp);
        public Observable<UserCancelOrderResultInfo> cancelUserOrder(String u_id,String order_id, String timestamp,String sign);
        public Observable<AccountPayResultInfo> userAccountPay(String u_id,String order_id, String timestamp,String sign);
    }
}
