/*
 * Coupon detail contracts: getUserCouponUrl emits a UserCouponUrl for the given parameter map, and
 * initCouponUrl on the view accepts it unchanged.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserCouponUrl;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserCouponDetailContact {

    public interface IUserCouponDetailModel {
        Observable<UserCouponUrl> getUserCouponUrl(TreeMap<String, String> wrapperParams);
    }

    public interface IUserCouponDetailView extends IBaseView {
        void initCouponUrl(UserCouponUrl userCouponUrl);
    }

    /**
     * Returns nothing, so callers cannot receive the UserCouponUrl from it directly.
     */
    public interface IUserCouponDetailPresenter extends IBasePresenter {
        void getUserCouponUrl(TreeMap<String, String> wrapperParams);
    }
}
