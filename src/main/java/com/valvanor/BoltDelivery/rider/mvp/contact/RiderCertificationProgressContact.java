/*
 * Contracts for the certification review progress screen.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderCertificationProgressBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * Follows the same three-layer shape: the presenter's getProgressInfo forwards the map, and the
 * model returns an Observable of RiderCertificationProgressBean. The view receives that bean in
 * initProgressInfo.
 */
public class RiderCertificationProgressContact {
    public interface IRiderCertificationProgressModel {
        /**
         * The map is a TreeMap, so its parameters iterate in key order.
         */
        Observable<RiderCertificationProgressBean> getProgressInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderCertificationProgressView extends IBaseView {
        void initProgressInfo(RiderCertificationProgressBean data);
    }
    public interface IRiderCertificationProgressPresenter extends IBasePresenter {
        void getProgressInfo(TreeMap<String, String> treeMap);
    }
}
