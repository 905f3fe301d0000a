/*
 * Contracts for binding a phone number. The model sends a code and edits a user's phone, or binds
 * a rider phone from a parameter map, each as an Observable. Each view callback takes the bean
 * type its model call emits, so results can be handed on unchanged.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderBindPhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.EditPhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserBindPhoneContact {

    public interface IUserBindPhoneModel {
        Observable<CodeBean> sendCode(String phone);
        Observable<EditPhoneResultInfo> editPhone(String phone,String name, String code, String wx_name, String open_id);

        /**
         * Unlike editPhone, rider binding takes its fields in a TreeMap, whose keys iterate in
         * sorted order.
         */
        Observable<RiderBindPhoneResultInfo> riderBindPhone(TreeMap<String, String> params);
    }

    public interface IUserBindPhoneView extends IBaseView {
        void sendCodeSuccess(CodeBean codeBean);
        void editPhoneSuccess(EditPhoneResultInfo resultInfo);

        void onBindRiderPhoneSuccess(RiderBindPhoneResultInfo riderBindPhoneResultInfo);
    }

    public interface IUserBindPhonePresnter extends IBasePresenter {
        void sendCode(String phone);
        void editPhone(String phone,String name, String code, String wx_name, String open_id);
        void riderBindPhone(TreeMap<String, String> params);

    }
}
