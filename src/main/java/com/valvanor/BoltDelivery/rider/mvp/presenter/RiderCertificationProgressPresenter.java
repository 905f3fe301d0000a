/*
 * Fetches a rider's certification progress. getProgressInfo sends the parameter map with a
 * subscriber numbered 36. A RiderCertificationProgressBean that arrives in onNext is passed to the
 * view's initProgressInfo, and errors are shown with showError. init has to come first, because it
 * creates the model and stores the view that the callbacks dereference.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderCertificationProgressBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationProgressContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderCertificationProgressModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:骑手认证进度presenter
 */

public class RiderCertificationProgressPresenter extends BasePresenter implements RiderCertificationProgressContact.IRiderCertificationProgressPresenter {
    private RiderCertificationProgressContact.IRiderCertificationProgressModel model;
    private RiderCertificationProgressContact.IRiderCertificationProgressView progressView;

    @Override
    public void onNext(Object object) {
        // Only results of this bean type are forwarded.
        if (object instanceof RiderCertificationProgressBean){
            progressView.initProgressInfo((RiderCertificationProgressBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        // In debug builds, code 36 turns "失败" into "失败接口号36", and other builds show the message
        // alone.
        if (MyApplication.isDebug) {
            progressView.showError(errorMsg + "接口号" + msgCode);
        } else {
            progressView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException if the view does not implement
        // IRiderCertificationProgressView.
        this.progressView = (RiderCertificationProgressContact.IRiderCertificationProgressView) iBaseView;
        this.model=new RiderCertificationProgressModel();
    }

    /**
     * 获取骑手认证进度信息
     * @param params
     */
    @Override
    public void getProgressInfo(TreeMap<String, String> params) {
        // The map is passed through unchanged, with this presenter receiving the outcome via
        // onNext or onError.
        this.toSubscribe(this.model.getProgressInfo(params), new NetSubscriber<>(this, 36));
    }
}
