/*
 * Drives phone verification and rebinding for the bind-phone screen. sendCode, editPhone and
 * riderBindPhone each pass a model Observable to toSubscribe with a NetSubscriber tagged 5, 14 or
 * 58. onNext routes CodeBean, EditPhoneResultInfo and RiderBindPhoneResultInfo results to their
 * own view callbacks, and onError shows only the message. init must be called before any request,
 * because it creates the model.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.rider.bean.RiderBindPhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.EditPhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserBindPhoneContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserBindPhoneModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserBindPhonePresenter extends BasePresenter  implements UserBindPhoneContact.IUserBindPhonePresnter {

    UserBindPhoneContact.IUserBindPhoneView bindPhoneView;

    UserBindPhoneContact.IUserBindPhoneModel model;

    @Override
    public void onNext(Object object) {

        // Independent type checks: the order does not matter, and an unmatched result produces no
        // callback.
        if (object instanceof CodeBean) {
            bindPhoneView.sendCodeSuccess((CodeBean) object);
        }
        if (object instanceof EditPhoneResultInfo) {
            bindPhoneView.editPhoneSuccess((EditPhoneResultInfo) object);
        }
        if (object  instanceof RiderBindPhoneResultInfo)
        {

            bindPhoneView.onBindRiderPhoneSuccess((RiderBindPhoneResultInfo)object);


        }
    }

    @Override
    public void onError(String errormsg, int requestCode) {
        // requestCode is not used, so a failed code send and a failed bind show the same kind of
        // error.
        bindPhoneView.showError(errormsg);
    }

    @Override
    public void init(IBaseView view) {
        bindPhoneView = (UserBindPhoneContact.IUserBindPhoneView) view;
        model = new UserBindPhoneModel();
    }

    @Override
    public void sendCode(String phone) {
        // Tagged 5, the same tag the user main presenter uses for its code request.
        toSubscribe(model.sendCode(phone), new NetSubscriber<>(this, 5));
    }

    @Override
    public void editPhone(String phone, String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.editPhone(phone, u_id, code, sign, timestamp), new NetSubscriber<>(this, 14));
    }

    @Override
    public void riderBindPhone(TreeMap<String, String> treeMap) {

        toSubscribe(model.riderBindPhone(treeMap), new NetSubscriber<>(this, 58));
    }
}
