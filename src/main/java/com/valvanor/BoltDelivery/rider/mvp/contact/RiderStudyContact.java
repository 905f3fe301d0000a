/*
 * Defines the model, view and presenter contracts for the rider study flow, which has two calls:
 * loading study info and marking study finished. Each presenter method takes the same TreeMap as
 * its model method, and each model result has a matching view callback.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderFinishStudyResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderStudyBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderStudyContact {
    public interface IRiderStudyModel{
        Observable<RiderStudyBean> getRiderStudyInfo(TreeMap<String, String> treeMap);
        Observable<RiderFinishStudyResultInfo> finishStudy(TreeMap<String, String> treeMap);
    }
    public interface IRiderStudyView extends IBaseView {
        void initStudyInfo(RiderStudyBean riderStudyBean);
        void onStudySuccess(RiderFinishStudyResultInfo studyResultInfo);
    }
    public interface IRiderStudyPresenter extends IBasePresenter {
        void getRiderStudyInfo(TreeMap<String, String> treeMap);
        void finishStudy(TreeMap<String, String> treeMap);
    }
}
