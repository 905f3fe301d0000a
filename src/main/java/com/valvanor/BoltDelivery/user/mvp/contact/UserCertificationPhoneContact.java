/*
 * Contracts for phone verification. sendCode requests a code, verifySms submits phone and sms
 * together with type, wx_name and open_id, and verifyRiderPhone takes a rider's fields as a sorted
 * parameter map. Each model call emits the bean type that the matching view callback accepts.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderUpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.UpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserCertificationPhoneContact {

    public interface IUserCertificationPhoneModel {
         Observable<CodeBean> sendCode(String phone);
         Observable<UpdatePhoneResultInfo> verifySms(String phone,String sms, String type, String wx_name, String open_id);
        Observable<RiderUpdatePhoneResultInfo> verifyRiderPhone(TreeMap<String, String> params);
    }

    public interface IUserCertificationPhoneView extends IBaseView {
        void sendCodeSuccess(CodeBean codeBean);
        void verifyCodeSuccess(UpdatePhoneResultInfo updatePhoneResultInfo);
        void onVerifyRiderSuccess(RiderUpdatePhoneResultInfo phoneResultInfo);
    }

    /**
     * Extends raw IBasePresenter, so init here accepts any IBaseView rather than only this view
     * type.
     */
    public interface IUserCertificationPhonePresenter extends IBasePresenter {
        void sendCode(String phone);
        void verifySms(String phone,String sms, String type, String wx_name, String open_id);
        void verifyRiderPhone(TreeMap<String, String> params);
    }
}
