/*
 * Contracts for the refused-certification screen, which reads the refusal; the presenter
 * interface keeps the name IRiderCertificationProgressPresenter that its presenter implements.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RefuseCertificationRusultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderCertificationFailContact {
    public interface IRiderCertificationFailModel {
        Observable<RefuseCertificationRusultInfo> getFailInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderCertificationFailView extends IBaseView {
        void initFailInfo(RefuseCertificationRusultInfo data);
    }
    public interface IRiderCertificationProgressPresenter extends IBasePresenter {
        void getFailInfo(TreeMap<String, String> treeMap);
    }
}
