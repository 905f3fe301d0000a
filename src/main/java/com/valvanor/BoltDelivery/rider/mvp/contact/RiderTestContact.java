/*
 * Contracts for the rider test flow, in the same model, view and presenter shape. getTestInfo
 * pairs with the view's initTestInfo, and riderTestFinish pairs with onTestFinish. The presenter
 * methods mirror the model methods one for one and take the same parameter map.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderFinishTestResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderTestBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderTestContact {
    public interface IRiderTestModel {
        Observable<RiderTestBean> getTestInfo(TreeMap<String,String> treeMap);
        Observable<RiderFinishTestResultInfo> riderTestFinish(TreeMap<String,String> treeMap);
    }
    public interface IRiderTestView extends IBaseView {
        void initTestInfo(RiderTestBean testBean);
        void onTestFinish(RiderFinishTestResultInfo resultInfo);
    }
    public interface IRiderTestPresenter extends IBasePresenter {
        void getTestInfo(TreeMap<String,String> treeMap);
        void riderTestFinish(TreeMap<String,String> treeMap);
    }
}
