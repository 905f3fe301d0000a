/*
 * Contracts for the invite-a-rider screen and its share text.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderInviteRiderBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * getRiderInviteRiderInfo passes from presenter to model, and the RiderInviteRiderBean its
 * Observable emits goes to the view's initRiderInviteRiderInfo.
 */
public class RiderInviteRiderContact {
    public interface IRiderInviteRiderModel {
        /**
         * Request parameters come as a TreeMap and are iterated in key order.
         */
        Observable<RiderInviteRiderBean> getRiderInviteRiderInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderInviteRiderView extends IBaseView {
        void initRiderInviteRiderInfo(RiderInviteRiderBean bean);
    }
    public interface IRiderInviteRiderPresenter extends IBasePresenter {
        void getRiderInviteRiderInfo(TreeMap<String, String> treeMap);
    }
}
