/*
 * Contracts for the rider's own info screen, which reads the rider's score.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderScoreBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * The presenter interface here is named IRiderPresenter. Its getRiderScore mirrors the model's,
 * whose RiderScoreBean reaches the view through onGetRiderScoreSuccess.
 */
public class RiderInfoContact {
    public interface IRiderInfoModel {
        /**
         * Parameters come as a TreeMap ordered by key; the score comes back as a String inside the
         * bean.
         */
        Observable<RiderScoreBean> getRiderScore(TreeMap<String, String> treeMap);
    }
    public interface IRiderInfoView extends IBaseView {
        void onGetRiderScoreSuccess(RiderScoreBean bean);
    }
    public interface IRiderPresenter extends IBasePresenter {
        void getRiderScore(TreeMap<String, String> treeMap);
    }
}
