/*
 * Drives the recharge screen through three independent requests: recharge info, Alipay payment
 * content and WeChat Pay info. Each request method hands the model's call to toSubscribe with this
 * presenter and its own request key. onNext then routes the result to the view method that matches
 * its bean type. init must be called first, since it casts the given view and creates the model
 * that every request uses.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.UserRechargeBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserRechargeContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserRechargeModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserRechargePresenter extends BasePresenter implements UserRechargeContact.IUserRechargePresenter {
    UserRechargeContact.IUserRechargeView rechargeView;
    UserRechargeContact.IUserRechargeModel model;

    @Override
    public void onNext(Object o) {
        // The checks are separate ifs, not a chain. An object matching none of the three bean
        // types, or null, reaches no view method.
        if (o instanceof UserRechargeBean) {
            rechargeView.initRechargeInfo((UserRechargeBean) o);
        }
        if (o instanceof AliPayBean) {
            rechargeView.initAliPayContent((AliPayBean) o);
        }
        if (o instanceof WXPayBean) {
            rechargeView.initWXPayInfo((WXPayBean) o);
        }
    }

    @Override
    public void onError(String error, int reqKey) {
        rechargeView.showError(error + "接口号" + reqKey);
    }

    @Override
    public void init(IBaseView iBaseView) {
        rechargeView = (UserRechargeContact.IUserRechargeView) iBaseView;
        model = new UserRechargeModel();
    }

    @Override
    public void getUserRechargeInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getUserRechargeInfo(treeMap), new NetSubscriber<>(this, 20));
    }

    @Override
    public void getAliPayContent(TreeMap<String, String> treeMap) {
        // Keys 72 and 73 are the same literals UserSearchOrderListPresenter uses for its Alipay
        // and WeChat Pay requests.
        toSubscribe(model.getAliPayContent(treeMap), new NetSubscriber<>(this, 72));
    }

    @Override
    public void getWXPayInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getWXPayInfo(treeMap), new NetSubscriber<>(this, 73));
    }

}
