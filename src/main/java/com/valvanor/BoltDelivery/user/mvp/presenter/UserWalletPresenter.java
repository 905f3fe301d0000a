/*
 * Loads a user's wallet: getUserWalletInfo forwards the user id, signature and timestamp to
 * UserWalletModel and subscribes with this presenter under key 9. A UserWalletBean result goes to
 * the view's initUserWallet. init must be called first to set the view and model.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserWalletContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserWalletModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

public class UserWalletPresenter extends BasePresenter implements UserWalletContact.IUserWalletPresenter {

    private UserWalletContact.IUserWalletView walletView;
    private UserWalletContact.IUserWalletlModel model;

    @Override
    public void onNext(Object o) {
        if (o instanceof UserWalletBean){
            walletView.initUserWallet((UserWalletBean) o);
        }
    }

    @Override
    public void onError(String error, int reqKey) {
        // Failures reach the view as the message followed by a fixed label and the key, here 9.
        walletView.showError(error+"接口号"+reqKey);
    }

    @Override
    public void init(IBaseView iBaseView) {
        walletView=(UserWalletContact.IUserWalletView)iBaseView;
        model=new UserWalletModel();
    }

    @Override
    public void getUserWalletInfo(String u_id, String sign, String timestamp) {
        toSubscribe(model.getUserWalletInfo(u_id, sign, timestamp),new NetSubscriber<>(this,9));
    }
}
