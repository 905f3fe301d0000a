/*
 * Contracts for the rider's certification form: an upload token for the photos, then the form
 * itself.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.QiniuTokenResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderSubmitResultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * Three nested interfaces share two operations: the model returns each as an rx Observable, and
 * the presenter method of the same name starts it. The view receives the result in
 * onGetTokenSuccess or onSubmitSuccess.
 */
public class RCommitRiderInfoContact {
    public interface IRCommitRiderInfoModel {
        Observable<QiniuTokenResultInfo> getQiniuToken();
        /**
         * TreeMap keeps the form fields ordered by key, so any iteration over them follows that
         * sorted order.
         */
        Observable<RiderSubmitResultInfo> submitRiderInfo(TreeMap<String, String> treeMap);
    }
    public interface IRCommitRiderInfoView extends IBaseView {
        void onGetTokenSuccess(QiniuTokenResultInfo info);
        void onSubmitSuccess(RiderSubmitResultInfo info);
    }
    public interface IRCommitRiderInfoPresenter extends IBasePresenter {
        void getQiniuToken();
        void submitRiderInfo(TreeMap<String, String> treeMap);
    }
}
