/*
 * Contracts for rider login by phone: sending the SMS code, then logging in.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * Two operations are each mirrored across model, view and presenter. getRiderCode yields a
 * CodeBean for initRiderCode, and riderLogin yields a RiderBean for onRiderLoginSuccess.
 */
public class RiderLoginContact {
    public interface IRiderLoginModel {
        /**
         * The code request takes only the phone number as a plain String, while login takes a
         * TreeMap of parameters ordered by key.
         */
        Observable<CodeBean> getRiderCode(String riPhone);
        Observable<RiderBean> riderLogin(TreeMap<String, String> treeMap);
    }
    public interface IRiderLoginView extends IBaseView {
        void initRiderCode(CodeBean bean);
        void onRiderLoginSuccess(RiderBean bean);
    }
    public interface IRiderLoginPresenter extends IBasePresenter {
        void getRiderCode(String ri_phone);
        void riderLogin(TreeMap<String, String> treeMap);
    }
}
