/*
 * Loads the reasons a rider's certification was refused. getFailInfo sends the parameter map with
 * a subscriber numbered 83. onNext passes a RefuseCertificationRusultInfo result to the view's
 * initFailInfo, and onError shows failures with the number appended in debug builds. The class
 * implements IRiderCertificationProgressPresenter from RiderCertificationFailContact, and init
 * must precede any request because it sets both fields.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RefuseCertificationRusultInfo;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationFailContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderCertificationFailModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:骑手认证失败Presenter
 */

public class RiderCertificationFailPresenter extends BasePresenter implements RiderCertificationFailContact.IRiderCertificationProgressPresenter {
    private RiderCertificationFailContact.IRiderCertificationFailModel model;
    private RiderCertificationFailContact.IRiderCertificationFailView failView;

    @Override
    public void onNext(Object object) {
        // Only this result type reaches the view, and anything else is dropped.
        if (object instanceof RefuseCertificationRusultInfo){
            failView.initFailInfo((RefuseCertificationRusultInfo) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        // In debug builds, a code of 83 turns "拒绝" into "拒绝接口号83".
        if (MyApplication.isDebug) {
            failView.showError(errorMsg + "接口号" + msgCode);
        } else {
            failView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException if the view does not implement
        // IRiderCertificationFailView.
        this.failView = (RiderCertificationFailContact.IRiderCertificationFailView) iBaseView;
        this.model = new RiderCertificationFailModel();
    }

    /**
     * 拒绝认证信息
     * @param params
     */
    @Override
    public void getFailInfo(TreeMap<String, String> params) {
        // The map is forwarded unchanged to the model's getFailInfo.
        this.toSubscribe(this.model.getFailInfo(params), new NetSubscriber<>(this, 83));
    }
}
