/*
 * Coupon list contracts: the model emits a UserCouponBean for a sorted parameter map, and the
 * view's initCouponInfo takes that same bean.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserCouponBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserCouponContact {

    public interface IUserCouponModel {
        Observable<UserCouponBean> getUserCoupon(TreeMap<String, String> wrapperParams);
    }

    public interface IUserCouponView extends IBaseView {
        void initCouponInfo(UserCouponBean userCouponBean);
    }

    /**
     * Mirrors the model call but returns nothing.
     */
    public interface IUserCouponPresenter extends IBasePresenter {
        void getUserCoupon(TreeMap<String, String> wrapperParams);
    }

}
