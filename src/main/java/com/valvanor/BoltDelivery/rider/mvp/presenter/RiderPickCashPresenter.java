/*
 * Handles cash withdrawal for a rider. getRiderAliPayInfo and riderPickCash each send a parameter
 * map through RiderPickCashModel. onNext tells the two replies apart by type: a
 * RiderAliPayInfoBean goes to initRiderAliPayInfo and a WithdrawDeposit goes to onPickCashSuccess.
 * Both requests share one onError, so outside debug builds the message shown does not say which of
 * them failed. init must run before either request.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderAliPayInfoBean;
import com.valvanor.BoltDelivery.rider.bean.WithdrawDeposit;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderPickCashContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderPickCashModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderPickCashPresenter extends BasePresenter implements RiderPickCashContact.IRiderPickCashPresenter {

    private RiderPickCashContact.IRiderPickCashView pickCashView;
    private RiderPickCashContact.IRiderPickCashModel model;

    @Override
    public void onNext(Object object) {
        // The checks are by type only, so a reply of any other type is ignored.
        if (object instanceof WithdrawDeposit) {
            this.pickCashView.onPickCashSuccess((WithdrawDeposit) object);
        }
        if (object instanceof RiderAliPayInfoBean) {
            this.pickCashView.initRiderAliPayInfo((RiderAliPayInfoBean) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        // Debug builds add the request code after the message, which is the only way to tell a
        // failed withdrawal from a failed account lookup here.
        if (MyApplication.isDebug) {
            this.pickCashView.showError(string + "接口号" + reqCode);
        } else {
            this.pickCashView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view does not implement IRiderPickCashView.
        this.pickCashView = (RiderPickCashContact.IRiderPickCashView) view;
        this.model = new RiderPickCashModel();
    }

    @Override
    public void riderPickCash(TreeMap<String, String> treeMap) {
        toSubscribe(model.riderPickCash(treeMap), new NetSubscriber<WithdrawDeposit>(this, 78));
    }

    @Override
    public void getRiderAliPayInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getRiderAliPayInfo(treeMap), new NetSubscriber<RiderAliPayInfoBean>(this, 77));
    }

}
