/*
 * Drives rider login in two steps that share one view. getRiderCode requests a verification code
 * for a phone number with a subscriber numbered 5, and riderLogin sends the login parameter map
 * with a subscriber numbered 33. Both replies come back through the single onNext, which tells
 * them apart by type: a CodeBean goes to initRiderCode and a RiderBean to onRiderLoginSuccess.
 * Failures from either step reach the same onError and differ only by number in debug builds. init
 * must come before either request.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderLoginContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderLoginModel;
import com.valvanor.BoltDelivery.user.bean.CodeBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:骑手登陆Presenter
 */

public class RiderLoginPresenter extends BasePresenter implements RiderLoginContact.IRiderLoginPresenter {

    private RiderLoginContact.IRiderLoginModel model;
    private RiderLoginContact.IRiderLoginView  loginView;

    /**
     * presenter中处理的回调  成功时调用的方法
     *
     * @param object
     */
    @Override
    public void onNext(Object object) {
        // These are separate ifs, not else-if, and an object of neither type is dropped.
        if (object instanceof CodeBean) { //获取验证码
            loginView.initRiderCode((CodeBean) object);
        }
        if (object instanceof RiderBean) {//骑手登陆
            loginView.onRiderLoginSuccess((RiderBean) object);
        }
    }

    /**
     * presenter中处理的回调  失败时调用的方法
     *
     * @param errorMsg 错误信息
     * @param msgCode  接口编号
     */
    @Override
    public void onError(String errorMsg, int msgCode) {
        if (MyApplication.isDebug) {
            // The number reveals which step failed: "失败接口号5" for the code request, "失败接口号33" for
            // login.
            loginView.showError(errorMsg + "接口号" + msgCode);
        } else {
            loginView.showError(errorMsg);
        }
    }

    /**
     * 初始化
     *
     * @param iBaseView
     */
    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException when the view lacks IRiderLoginView.
        this.loginView = (RiderLoginContact.IRiderLoginView) iBaseView;
        this.model = new RiderLoginModel();
    }

    /**
     * 获取手机验证码
     *
     * @param ri_phone
     */
    @Override
    public void getRiderCode(String ri_phone) {
        // Only the phone string is sent, and this presenter does not validate its format.
        this.toSubscribe(this.model.getRiderCode(ri_phone), new NetSubscriber<>(this, 5));
    }

    /**
     * 骑手登陆
     *
     * @param params
     */
    @Override
    public void riderLogin(TreeMap<String, String> params) {
        // The login map is passed unchanged, and a successful reply returns as a RiderBean in
        // onNext.
        this.toSubscribe(this.model.riderLogin(params), new NetSubscriber<>(this, 33));
    }
}
