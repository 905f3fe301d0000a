/*
 * Runs the rider test. getTestInfo loads the test and riderTestFinish submits it, both through
 * RiderTestModel. onNext sends a RiderTestBean to initTestInfo and a RiderFinishTestResultInfo to
 * onTestFinish. init must run first, because the model and view are null until it does.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderFinishTestResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderTestBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderTestContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderTestModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderTestPresenter extends BasePresenter implements RiderTestContact.IRiderTestPresenter {

    private RiderTestContact.IRiderTestView testView;
    private RiderTestContact.IRiderTestModel model;

    @Override
    public void onNext(Object object) {
        // Replies are matched by type, so a reply of any unlisted type is ignored.
        if (object instanceof RiderTestBean) {
            this.testView.initTestInfo((RiderTestBean) object);
        }
        if (object instanceof RiderFinishTestResultInfo) {
            this.testView.onTestFinish((RiderFinishTestResultInfo) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        // In debug builds the request code follows the message, after a shorter label than the
        // other presenters use.
        if (MyApplication.isDebug) {
            this.testView.showError(string + "接口" + reqCode);
        } else {
            this.testView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view is not an IRiderTestView.
        this.testView = (RiderTestContact.IRiderTestView) view;
        this.model = new RiderTestModel();
    }

    @Override
    public void getTestInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getTestInfo(treeMap), new NetSubscriber<RiderTestBean>(this, 39));
    }

    @Override
    public void riderTestFinish(TreeMap<String, String> treeMap) {
        toSubscribe(model.riderTestFinish(treeMap), new NetSubscriber<RiderFinishTestResultInfo>(this, 40));
    }
}
