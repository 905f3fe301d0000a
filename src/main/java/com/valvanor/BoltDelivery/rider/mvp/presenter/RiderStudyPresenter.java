/*
 * Runs the rider study step. getRiderStudyInfo loads the study content and finishStudy reports
 * that it is done, both through RiderStudyModel with a NetSubscriber bound to this presenter.
 * onNext routes a RiderStudyBean to initStudyInfo and a RiderFinishStudyResultInfo to
 * onStudySuccess. The presenter does not enforce calling one before the other; init must precede
 * both.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderFinishStudyResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderStudyBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderStudyContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderStudyModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderStudyPresenter extends BasePresenter implements RiderStudyContact.IRiderStudyPresenter {
    private RiderStudyContact.IRiderStudyView studyView;
    private RiderStudyContact.IRiderStudyModel model;

    @Override
    public void onNext(Object object) {
        // The two branches test different types, so each request's reply reaches its own view
        // method.
        if (object instanceof RiderStudyBean) {
            this.studyView.initStudyInfo((RiderStudyBean) object);
        }
        if (object instanceof RiderFinishStudyResultInfo) {
            studyView.onStudySuccess((RiderFinishStudyResultInfo) object);
        }
    }

    @Override
    public void onError(String string, int reqCode) {
        // The request code is added to the message only in debug builds.
        if (MyApplication.isDebug) {
            this.studyView.showError(string + "接口号" + reqCode);
        } else {
            this.studyView.showError(string);
        }
    }

    @Override
    public void init(IBaseView view) {
        // The cast throws ClassCastException if the view does not implement IRiderStudyView.
        this.studyView = (RiderStudyContact.IRiderStudyView) view;
        this.model = new RiderStudyModel();
    }

    @Override
    public void getRiderStudyInfo(TreeMap<String, String> treeMap) {
        toSubscribe(model.getRiderStudyInfo(treeMap), new NetSubscriber<RiderStudyBean>(this, 37));
    }

    @Override
    public void finishStudy(TreeMap<String, String> treeMap) {
        toSubscribe(model.finishStudy(treeMap), new NetSubscriber<RiderFinishStudyResultInfo>(this, 38));
    }
}
