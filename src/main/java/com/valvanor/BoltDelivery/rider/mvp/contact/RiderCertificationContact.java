/*
 * Contracts for the rider certification steps screen, which reads the rider's status.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderStatusBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

/**
 * The presenter's getRiderStatus mirrors the model call, and the view receives the resulting
 * RiderStatusBean in initRiderStatus.
 */
public class RiderCertificationContact {
    public interface IRiderCertificationModel {
        /**
         * Takes ri_id, sign and timestamp as three separate strings instead of a TreeMap of
         * parameters, so the caller supplies each one directly.
         */
        Observable<RiderStatusBean> getRiderStatus(String ri_id, String sign, String timestamp);
    }
    public interface IRiderCertificationView extends IBaseView {
        void initRiderStatus(RiderStatusBean bean);
    }
    public interface IRiderCertificationPresenter extends IBasePresenter {
        void getRiderStatus(String ri_id, String sign, String timestamp);
    }
}
