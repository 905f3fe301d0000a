/*
 * Backs the order search screen, which can list orders, cancel one, read the wallet, pay from the
 * account balance, fetch Alipay, WeChat Pay and general payment details, and request a refund.
 * Each request method forwards its arguments unchanged to the matching UserSearchOrderListModel
 * call and subscribes with this presenter plus a fixed request key. Results return through onNext,
 * which picks the view callback by the result's bean type. Because each request returns a distinct
 * type, several can be in flight at once without their results being confused. Errors from all of
 * them share one onError.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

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
import com.valvanor.BoltDelivery.user.mvp.contact.UserSearchOrderListContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserSearchOrderListModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserSearchOrderListPresenter extends BasePresenter implements UserSearchOrderListContact.IUserSearchOrderListPresenter {

    UserSearchOrderListContact.IUserSearchOrderListView searchView;
    UserSearchOrderListContact.IUserSearchOrderListModel model;



    /**
     * Every check runs even after a match. Results of types not listed here, or null, are dropped
     * without notice.
     */
    @Override
    public void onNext(Object entity) {
        if (entity instanceof OrderGetUserListResultInfo){
            searchView.onSearchSuccess((OrderGetUserListResultInfo) entity);
        }
        if (entity instanceof UserCancelOrderResultInfo){
            searchView.onCancelOrderSuccess((UserCancelOrderResultInfo) entity);
        }
        if (entity instanceof UserWalletBean){
            searchView.initUserWallet((UserWalletBean) entity);
        }


        if (entity instanceof AccountPayResultInfo){
            searchView.userAccountPaySuccess((AccountPayResultInfo) entity);
        }
        if (entity instanceof AliPayBean){
            searchView.initAliPayInfo((AliPayBean) entity);
        }
        if (entity instanceof WXPayBean){
            searchView.initWXPayInfo((WXPayBean) entity);
        }
        if (entity instanceof GetPayInfo){
            searchView.initPayInfo((GetPayInfo) entity);
        }
        if (entity instanceof OrderRefundInfo){
            searchView.initRefundInfo((OrderRefundInfo) entity);
        }
    }

    /**
     * The view gets the message with a fixed label and the request key appended, for example key
     * 17 for a failed cancel. That key is the only way to tell which of the eight requests failed.
     */
    @Override
    public void onError(String error, int reqKey) {
        searchView.showError(error+"接口号"+reqKey);
    }

    /**
     * Must precede any request, because the model and view fields stay null until then. The cast
     * throws ClassCastException if the view does not implement IUserSearchOrderListView.
     */
    @Override
    public void init(IBaseView iBaseView) {
        searchView=(UserSearchOrderListContact.IUserSearchOrderListView)iBaseView;
        model=new UserSearchOrderListModel();
    }

    @Override
    public void searchUserOrderList(TreeMap<String, String> treeMap) {
        toSubscribe(model.searchUserOrderList(treeMap),new NetSubscriber<>(this,19));
    }

    /**
     * Unlike the map-based methods, cancel, wallet and account-pay take the user id, order code,
     * signature and timestamp as separate strings. The signature is supplied by the caller as
     * given, not built here.
     */
    @Override
    public void cancelUserOrder(String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.cancelUserOrder(u_id, code, sign, timestamp),new NetSubscriber<>(this,17));
    }

    @Override
    public void getUserWalletInfo(String u_id, String sign, String timestamp) {
        toSubscribe(model.getUserWalletInfo(u_id, sign, timestamp),new NetSubscriber<>(this,9));
    }

    @Override
    public void userAccountPay(String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.userAccountPay(u_id, code, sign, timestamp),new NetSubscriber<>(this,10));
    }

    @Override
    public void getAliPayInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getAliPayInfo(treeMap),new NetSubscriber<>(this,72));
    }

    @Override
    public void getWXPayInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getWXPayInfo(treeMap),new NetSubscriber<>(this,73));
    }

    @Override
    public void getPayInfo(TreeMap<String, String> treeMap) {
        // Named getPayInfo here but calls the model's userGetPayInfo. Likewise, getRefundInfo
        // below calls userOrderRefund.
        toSubscribe(model.userGetPayInfo(treeMap),new NetSubscriber<>(this,80));
    }

    @Override
    public void getRefundInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.userOrderRefund(treeMap),new NetSubscriber<>(this,84));

    }


}
