/*
 * Order contracts for the user side. They cover listing orders, refund info, cancelling, fetching
 * pay info, the wallet, and paying through AliPayBean, WXPayBean or account pay. The model has
 * eight Observable calls and the view eight callbacks, one per bean type. Map-based calls take a
 * TreeMap, while cancel, wallet and account pay take separate strings.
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

public class UserOrderContact {

    public interface IUserOrderlModel {
        Observable<OrderGetUserListResultInfo> getUserOrderList(TreeMap<String, String> wrapperParams);
        /**
         * No presenter method shares this name; getRefundInfo is the presenter method that also
         * takes a map and has no same-named model call.
         */
        Observable<OrderRefundInfo> userOrderRefund(TreeMap<String, String> wrapperParams);
        /**
         * Takes four separate strings with order_id first, unlike userAccountPay, where order_id
         * comes last.
         */
        Observable<UserCancelOrderResultInfo> cancelUserOrder(String order_id, String user_id, String type, String uuid);
        Observable<GetPayInfo> userGetPayInfo(TreeMap<String, String> wrapperParams);
        Observable<AliPayBean> getAliPayInfo(TreeMap<String, String> wrapperParams);
        Observable<UserWalletBean> getUserWalletInfo(String user_id,String type,String uuid);
        Observable<WXPayBean> getWXPayInfo(TreeMap<String, String> wrapperParams);
        /**
         * Same signature as userAccountPay in UserMainContact.
         */
        Observable<AccountPayResultInfo> userAccountPay(String id, String uuid, String type, String order_id);
    }

    public interface IUserOrderlView extends IBaseView {
        void initUserOrder(OrderGetUserListResultInfo orderGetUserListResultInfo);
        void initRefundInfo(OrderRefundInfo orderRefundInfo);
        void onCancelOrderSuccess(UserCancelOrderResultInfo  orderResultInfo);
        void initPayInfo(GetPayInfo getPayInfo);
        void initAliPayInfo(AliPayBean aliPayBean);
        void initWXPayInfo(WXPayBean wxPayBean);
        /**
         * Named initUserWallet here but OngetUserWallet in UserMainContact, for the same
         * UserWalletBean.
         */
        void initUserWallet(UserWalletBean userWalletBean);
        void userAccountPaySuccess(AccountPayResultInfo accountPayResultInfo);
    }

    public interface IUserOrderPresenter extends IBasePresenter {
        void cancelUserOrder(String order_id, String user_id, String type, String uuid);
        void getUserOrderList(TreeMap<String, String> wrapperParams);
        void getRefundInfo(TreeMap<String, String> wrapperParams);
        void getAliPayInfo(TreeMap<String, String> wrapperParams);
        void getUserWalletInfo(String user_id,String type,String uuid);
        void getWXPayInfo(TreeMap<String, String> wrapperParams);
        /**
         * Has no same-named model call; userGetPayInfo is the model call that takes a map and
         * emits GetPayInfo, the type initPayInfo accepts.
         */
        void getPayInfo(TreeMap<String, String> wrapperParams);
        void userAccountPay(String id, String uuid, String type, String order_id);
    }

}
