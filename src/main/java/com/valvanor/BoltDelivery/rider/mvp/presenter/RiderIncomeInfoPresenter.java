/*
 * Loads a rider's income record. getRiderIncomeInfo sends the parameter map with a subscriber
 * typed for RiderMoneyLogBean and numbered 68. onNext passes that bean to initRiderIncomeInfo on
 * the view, and onError shows failures with the number appended in debug builds. init must run
 * first because both fields start null.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyLogBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderIncomeInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderIncomeInfoModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:骑手收益详情
 */

public class RiderIncomeInfoPresenter extends BasePresenter implements RiderIncomeInfoContact.IRiderIncomePresener {

    private RiderIncomeInfoContact.IRiderIncomeModel model;
    private RiderIncomeInfoContact.IRiderIncomeInfoView incomeView;

    @Override
    public void onNext(Object object) {
        //骑手收益详情
        if (object instanceof RiderMoneyLogBean){
            // Any result other than a RiderMoneyLogBean is ignored.
            incomeView.initRiderIncomeInfo((RiderMoneyLogBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        if (MyApplication.isDebug) {
            // For example, "超时" with code 68 becomes "超时接口号68" in debug builds.
            incomeView.showError(errorMsg + "接口号" + msgCode);
        } else {
            incomeView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException when the view lacks IRiderIncomeInfoView.
        this.incomeView=(RiderIncomeInfoContact.IRiderIncomeInfoView) iBaseView;
        this.model=new RiderIncomeInfoModel();
    }

    /**
     * 获取骑手收益详情
     * @param params
     */
    @Override
    public void getRiderIncomeInfo(TreeMap<String, String> params) {
        // The subscriber's type argument is written out here instead of inferred, and the map is
        // passed through unchanged.
        this.toSubscribe(this.model.getRiderIncomeInfo(params), new NetSubscriber<RiderMoneyLogBean>(this, 68));
    }
}
