/*
 * Checks a rider's current certification status. getRiderStatus sends the rider id, signature and
 * timestamp with a subscriber numbered 34. A RiderStatusBean that arrives in onNext is handed to
 * initRiderStatus, and errors go to showError with the number appended in debug builds. Besides
 * the request fields, the presenter carries a boolean flag with a getter and setter. init must run
 * before getRiderStatus or any callback, since it creates the model and casts the view.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCertificationContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderCertificationModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

/**
 * Describe:骑手检测认证测presenter
 */

public class RiderCertificationPresenter extends BasePresenter implements RiderCertificationContact.IRiderCertificationPresenter {

    private RiderCertificationContact.IRiderCertificationModel model;
    private RiderCertificationContact.IRiderCertificationView  certificationView;
    /**
     * A plain flag exposed through the accessor pair below. It defaults to false until
     * setBusResisted changes it.
     */
    private boolean isBusResisted;

    public boolean isBusResisted() {
        return isBusResisted;
    }

    public void setBusResisted(boolean busResisted) {
        isBusResisted = busResisted;
    }

    /**
     * presenter中处理的回调  成功时调用的方法
     *
     * @param object
     */
    @Override
    public void onNext(Object object) {
        // Any result that is not a RiderStatusBean is ignored.
        if (object instanceof RiderStatusBean) {
            certificationView.initRiderStatus((RiderStatusBean) object);
        }
    }

    /**
     * presenter中处理的回调  失败时调用的方法
     *
     * @param errorMsg 错误信息
     * @param msgCode  接口编号
     */
    @Override
    public void onError(String errorMsg, int msgCode) {
        // In debug builds, errorMsg "超时" with msgCode 34 shows "超时接口号34".
        if (MyApplication.isDebug) {
            certificationView.showError(errorMsg + "接口号" + msgCode);
        } else {
            certificationView.showError(errorMsg);
        }
    }

    /**
     * 初始化
     *
     * @param iBaseView
     */
    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException when the view lacks IRiderCertificationView.
        this.certificationView = (RiderCertificationContact.IRiderCertificationView) iBaseView;
        this.model = new RiderCertificationModel();
    }

    /**
     * 判断当前骑手的认证状态
     *
     * @param ri_id     骑手id
     * @param sign      签名
     * @param timestamp 时间戳
     */
    @Override
    public void getRiderStatus(String ri_id, String sign, String timestamp) {
        // The three strings go to the model in the order id, sign, timestamp. This presenter
        // neither checks nor builds the signature.
        this
                .toSubscribe(this.model.getRiderStatus(ri_id, sign, timestamp), new NetSubscriber<>(this, 34));
    }
}
