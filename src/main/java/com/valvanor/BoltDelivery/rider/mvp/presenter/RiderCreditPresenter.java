/*
 * Loads a rider's credit information. getRiderCreditInfo sends the parameter map with a subscriber
 * numbered 67. A RiderCreditBean that arrives in onNext is passed to initRdierCreditInfo on the
 * view, and errors are shown through showError. init creates the model and stores the view, so it
 * must precede the request.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCreditContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderCreditModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:个人征信Presenter
 */

public class RiderCreditPresenter extends BasePresenter implements RiderCreditContact.IRiderCreditPresenter{
    private RiderCreditContact.IRiderCreditModel model;
    private RiderCreditContact.IRiderCreditView creditView;

    @Override
    public void onNext(Object object) {
        if (object instanceof  RiderCreditBean){
            // Only a RiderCreditBean is forwarded, and other results are dropped.
            creditView.initRdierCreditInfo((RiderCreditBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        if (MyApplication.isDebug) {
            // In debug builds, code 67 turns "失败" into "失败接口号67".
            creditView.showError(errorMsg + "接口号" + msgCode);
        } else {
            creditView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        this.model=new RiderCreditModel();
        // The cast throws ClassCastException if the view does not implement IRiderCreditView.
        this.creditView=(RiderCreditContact.IRiderCreditView) iBaseView;
    }

    /**
     * 获取骑手征信
     * @param params
     */
    @Override
    public void getRiderCreditInfo(TreeMap<String, String> params) {
        // The parameter map is forwarded unchanged to the model.
        this.toSubscribe(this.model.getRiderCreditInfo(params),new NetSubscriber<>(this,67));
    }
}
