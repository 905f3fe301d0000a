/*
 * Contracts for the recharge screen, which loads recharge info and requests payment data for
 * WeChat Pay or Alipay. Each presenter method maps one-to-one to a model method returning an
 * Observable and to one view callback. Adding a payment channel therefore means touching all three
 * interfaces.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.AliPayBean;
import com.valvanor.BoltDelivery.user.bean.UserRechargeBean;
import com.valvanor.BoltDelivery.user.bean.WXPayBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充值页面相关接口类
 */

public class UserRechargeContact {
    public interface IUserRechargeView extends IBaseView{
        public void initRechargeInfo(UserRechargeBean bean);
        public void initWXPayInfo(WXPayBean bean);
        public void initAliPayContent(AliPayBean aliPayBean);
    }

    public interface IUserRechargePresenter extends IBasePresenter{
        public void getUserRechargeInfo(TreeMap<String, String> params);
        public void getWXPayInfo(TreeMap<String, String> params);
        public void getAliPayContent(TreeMap<String, String> params);
    }

    public interface IUserRechargeModel {
        public Observable<UserRechargeBean> getUserRechargeInfo(TreeMap<String, String> params);
        /**
         * The two payment calls take the same parameter type but emit different beans, WXPayBean
         * and AliPayBean, each consumed by its own view callback.
         */
        public Observable<WXPayBean> getWXPayInfo(TreeMap<String, String> params);
        public Observable<AliPayBean> getAliPayContent(TreeMap<String, String> params);
    }
}
