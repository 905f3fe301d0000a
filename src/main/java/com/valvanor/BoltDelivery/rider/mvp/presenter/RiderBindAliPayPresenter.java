/*
 * Connects the Alipay account editing view to its model. editAliPayInfo sends the parameter map
 * with a subscriber numbered 76. A RiderEditAliPayBean that arrives in onNext goes to
 * onEditAliPayInfoSuccess, and errors are shown on the same view. init must run first because it
 * creates both the model and the view reference.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderEditAliPayBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderBindAliPayContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderBindAliPayModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:绑定支付宝信息presenter
 */

public class RiderBindAliPayPresenter extends BasePresenter implements RiderBindAliPayContact.IRiderBindAliPayPresenter {

    private RiderBindAliPayContact.IRiderBindAliPayModel model;
    private RiderBindAliPayContact.IRiderBindAliPayView  bindAliPayView;

    @Override
    public void onNext(Object object) {
        // Results of any other type are ignored.
        if (object instanceof RiderEditAliPayBean) {
            bindAliPayView.onEditAliPayInfoSuccess((RiderEditAliPayBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        // In debug builds the message, "接口号" and the code are joined with no separators, e.g.
        // "失败接口号76".
        if (MyApplication.isDebug) {
            bindAliPayView.showError(errorMsg + "接口号" + msgCode);
        } else {
            bindAliPayView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException for a view lacking IRiderBindAliPayView.
        this.bindAliPayView = (RiderBindAliPayContact.IRiderBindAliPayView) iBaseView;
        this.model = new RiderBindAliPayModel();
    }

    /**
     * 修改 或者 绑定支付宝 信息
     *
     * @param params
     */
    @Override
    public void editAliPayInfo(TreeMap<String, String> params) {
        // The sorted parameter map is passed to the model unchanged, and the model's observable is
        // subscribed with this presenter as the callback target.
        toSubscribe(this.model.editAliPayInfo(params), new NetSubscriber<>(this, 76));
    }
}
