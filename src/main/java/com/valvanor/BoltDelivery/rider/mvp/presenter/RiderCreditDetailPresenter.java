/*
 * Fetches the address of a rider's credit detail page. getRiderCreditUrl sends the parameter map
 * with a subscriber numbered 52. onNext hands a RiderCreditDetailBean result to initRiderCreditUrl
 * on the view, and onError shows failures with the number appended in debug builds. The model is a
 * RiderCreditDetalModel created in init, which must run before any request.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderCreditDetailBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderCreditDetailContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderCreditDetalModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:个人征信详情Presenter
 */

public class RiderCreditDetailPresenter extends BasePresenter implements RiderCreditDetailContact.IRiderCreditDetailPresenter{

    private RiderCreditDetailContact.IRiderCreditDetailModel model;
    private RiderCreditDetailContact.IRiderCreditDetailView  creditDetailView;

    @Override
    public void onNext(Object object) {
        //骑手征信详情
        if (object instanceof RiderCreditDetailBean){
            // Results of other types never reach the view.
            creditDetailView.initRiderCreditUrl((RiderCreditDetailBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        if (MyApplication.isDebug) {
            // In debug builds, code 52 turns "错误" into "错误接口号52".
            creditDetailView.showError(errorMsg + "接口号" + msgCode);
        } else {
            creditDetailView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        this.model=new RiderCreditDetalModel();
        // The cast throws ClassCastException when the view lacks IRiderCreditDetailView.
        this.creditDetailView=(RiderCreditDetailContact.IRiderCreditDetailView) iBaseView;
    }

    /**
     * 获取骑手详情 url
     * @param params
     */
    @Override
    public void getRiderCreditUrl(TreeMap<String, String> params) {
        // The map goes to the model unchanged, and this presenter is given to the subscriber for
        // the callbacks.
        this.toSubscribe(this.model.getRiderCreditUrl(params), new NetSubscriber<>(this, 52));
    }
}
