/*
 * Fetches a rider's score details. getRiderScore sends the parameter map with a subscriber
 * numbered 59. A RiderScoreBean that arrives in onNext goes to onGetRiderScoreSuccess on the view,
 * and errors go to showError. init must be called before the request, since it sets the model and
 * the view.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderScoreBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderInfoModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderInfoPresenter extends BasePresenter implements RiderInfoContact.IRiderPresenter{
    private RiderInfoContact.IRiderInfoModel model;
    private RiderInfoContact.IRiderInfoView infoView;
    @Override
    public void onNext(Object object) {
        // Other result types are dropped without any view call.
        if (object instanceof RiderScoreBean){
            infoView.onGetRiderScoreSuccess((RiderScoreBean) object);
        }

    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        // In debug builds, code 59 turns "错误" into "错误接口号59".
        if (MyApplication.isDebug) {
            infoView.showError(errorMsg + "接口号" + msgCode);
        } else {
            infoView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException if the view does not implement IRiderInfoView.
        this.infoView= (RiderInfoContact.IRiderInfoView) iBaseView;
        this.model=new RiderInfoModel();
    }

    /**
     * 获取骑手评分详情
     * @param params
     */
    @Override
    public void getRiderScore(TreeMap<String, String> params) {
        // The parameter map is forwarded unchanged to the model's getRiderScore.
        this.toSubscribe(this.model.getRiderScore(params),new NetSubscriber<RiderScoreBean>(this,59));
    }
}
