/*
 * Loads details of the riders a rider has invited. getRiderInviteRiderInfo sends the parameter map
 * with a subscriber numbered 42. onNext passes a RiderInviteRiderBean to the view's
 * initRiderInviteRiderInfo, and onError shows failures with the number appended in debug builds.
 * init creates the model and casts the view, so it must run before any request or callback.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderInviteRiderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInviteRiderContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderInviteRiderModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:骑手招募骑手Presenter
 */

public class RiderInviteRiderPresenter extends BasePresenter implements RiderInviteRiderContact.IRiderInviteRiderPresenter {

    private RiderInviteRiderContact.IRiderInviteRiderModel model;
    private RiderInviteRiderContact.IRiderInviteRiderView  riderInviteRiderView;


    @Override
    public void onNext(Object object) {
        // Only this bean type reaches the view.
        if (object instanceof RiderInviteRiderBean) {
            riderInviteRiderView.initRiderInviteRiderInfo((RiderInviteRiderBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        if (MyApplication.isDebug) {
            // For example, "失败" with code 42 shows "失败接口号42" in debug builds.
            riderInviteRiderView.showError(errorMsg + "接口号" + msgCode);
        } else {
            riderInviteRiderView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        this.model = new RiderInviteRiderModel();
        // The cast throws ClassCastException when the view lacks IRiderInviteRiderView.
        this.riderInviteRiderView = (RiderInviteRiderContact.IRiderInviteRiderView) iBaseView;
    }

    /**
     * 骑手邀请骑手详情
     *
     * @param params
     */
    @Override
    public void getRiderInviteRiderInfo(TreeMap<String, String> params) {
        // The map is passed through unchanged, and the result returns through onNext or onError.
        this.toSubscribe(this.model.getRiderInviteRiderInfo(params), new NetSubscriber<>(this, 42));
    }
}
