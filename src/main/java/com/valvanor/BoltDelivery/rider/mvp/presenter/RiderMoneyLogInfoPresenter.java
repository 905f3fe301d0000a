/*
 * Loads a rider's money log. getMoneyLogInfo passes the parameter map to RiderMoneyLogInfoModel
 * and subscribes with a NetSubscriber bound to this presenter, and onNext hands the
 * RiderMoneyInfoBean reply to the view's initMoneyLogInfo. init must run before getMoneyLogInfo,
 * because the model and view are null until it does.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderMoneyInfoBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderMoneyLogInfoContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderMoneyLogInfoModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderMoneyLogInfoPresenter extends BasePresenter implements RiderMoneyLogInfoContact.IRiderMoneyLogInfoPresenter {

    private RiderMoneyLogInfoContact.IRiderMoneyLogInfoView moneyLogInfoView;
    private RiderMoneyLogInfoContact.IRiderMoneyLogInfoModel model;

    @Override
    public void onNext(Object object) {
        // Only a RiderMoneyInfoBean is forwarded; any other object is ignored without touching the
        // view.
        if (object instanceof RiderMoneyInfoBean) {
            this.moneyLogInfoView.initMoneyLogInfo((RiderMoneyInfoBean) object);
        }

    }

    @Override
    public void onError(String string, int reqCode) {
        // Debug builds append the request code to the message so the failing request is visible on
        // screen; release builds show the message alone.
        if (MyApplication.isDebug) {
            this.moneyLogInfoView.showError(string + "接口号" + reqCode);
        } else {
            this.moneyLogInfoView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view is not an IRiderMoneyLogInfoView.
        this.moneyLogInfoView = (RiderMoneyLogInfoContact.IRiderMoneyLogInfoView) view;
        this.model = new RiderMoneyLogInfoModel();
    }

    @Override
    public void getMoneyLogInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getMoneyLogInfo(treeMap), new NetSubscriber<RiderMoneyInfoBean>(this, 69));
    }
}
