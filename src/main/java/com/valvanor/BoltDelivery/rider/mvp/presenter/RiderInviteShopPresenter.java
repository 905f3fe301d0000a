/*
 * Loads details of the shops a rider has invited. getRiderInviteShopInfo sends the parameter map
 * with a subscriber typed for RiderInviteShopBean and numbered 41. onNext forwards that bean to
 * initRiderInviteShopInfo on the view. Its contract interfaces come from RiderInviteShopConstant,
 * and init must run first to set both fields.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderInviteShopBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderInviteShopConstant;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderInviteShopModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

/**
 * Describe:招募商家商家Presenter
 */

public class RiderInviteShopPresenter extends BasePresenter implements RiderInviteShopConstant.IRiderInviteShopPresenter {
    private RiderInviteShopConstant.IRiderInviteShopModel model;
    private RiderInviteShopConstant.IRiderInviteShopView  inviteShopView;

    @Override
    public void onNext(Object object) {
        // Results of other types are ignored.
        if (object instanceof RiderInviteShopBean) {
            inviteShopView.initRiderInviteShopInfo((RiderInviteShopBean) object);
        }
    }

    @Override
    public void onError(String errorMsg, int msgCode) {
        if (MyApplication.isDebug) {
            // The debug text here joins "接口" rather than "接口号", so code 41 turns "失败" into
            // "失败接口41".
            inviteShopView.showError(errorMsg + "接口" + msgCode);
        } else {
            inviteShopView.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView iBaseView) {
        // The cast throws ClassCastException if the view does not implement IRiderInviteShopView.
        this.inviteShopView=(RiderInviteShopConstant.IRiderInviteShopView) iBaseView;
        this.model=new RiderInviteShopModel();
    }


    /**
     * 骑手邀请商户详情
     * @param params
     */
    @Override
    public void getRiderInviteShopInfo(TreeMap<String, String> params) {
        // The map is forwarded to the model unchanged.
        this.toSubscribe(this.model.getRiderInviteShopInfo(params), new NetSubscriber<RiderInviteShopBean>(this, 41));
    }
}
