/*
 * Verifies phone numbers by SMS code for users and riders. sendCode, verifySms and
 * verifyRiderPhone pass model Observables to toSubscribe with NetSubscribers tagged 5, 13 and 57.
 * onNext routes each result type to its view callback. onError shows the message, and in debug
 * builds it also adds the request code so the failing request can be told apart. init must run
 * first, because it sets the view and creates the model.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderUpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.bean.UpdatePhoneResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserCertificationPhoneContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserCertificationPhoneModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserCertificationPhonePresenter extends BasePresenter implements UserCertificationPhoneContact.IUserCertificationPhonePresenter {

    UserCertificationPhoneContact.IUserCertificationPhoneView certificationPhoneView;

    UserCertificationPhoneContact.IUserCertificationPhoneModel model;

    @Override
    public void sendCode(String phone) {
        toSubscribe(model.sendCode(phone), new NetSubscriber<>(this, 5));
    }

    @Override
    public void verifySms(String phone, String u_id, String code, String sign, String timestamp) {
        toSubscribe(model.verifySms(phone, u_id, code, sign, timestamp), new NetSubscriber<>(this, 13));
    }

    /**
     *
     * 验证骑手新手机号
     * @param treeMap
     */
    @Override
    public void verifyRiderPhone(TreeMap<String, String> treeMap) {
        // Takes a prepared parameter map, unlike verifySms, which takes the phone, id, code,
        // signature and timestamp as separate strings.
        toSubscribe(model.verifyRiderPhone(treeMap), new NetSubscriber<>(this, 57));

    }

    @Override
    public void onNext(Object object) {
        // Each type has its own if, so an object of any other type reaches no callback.
        if (object instanceof CodeBean) {
            certificationPhoneView.sendCodeSuccess((CodeBean) object);
        }
        if (object instanceof UpdatePhoneResultInfo) {
            certificationPhoneView.verifyCodeSuccess((UpdatePhoneResultInfo) object);
        }

        if (object instanceof RiderUpdatePhoneResultInfo)
        {
            certificationPhoneView.onVerifyRiderSuccess((RiderUpdatePhoneResultInfo)object);

        }
    }

    @Override
    public void onError(String errormsg, int requestCode) {
        // When MyApplication.isDebug is set, the message is followed by a label and the numeric
        // requestCode; for example, a failed verifySms whose NetSubscriber was tagged 13 would end
        // with that label and 13.
        if (MyApplication.isDebug) {
            certificationPhoneView.showError(errormsg + "接口号" + requestCode);
        } else {
            certificationPhoneView.showError(errormsg);
        }
    }

    @Override
    public void init(IBaseView view) {
        certificationPhoneView = (UserCertificationPhoneContact.IUserCertificationPhoneView) view;
        model = new UserCertificationPhoneModel();
    }
}
