/*
 * Contracts for the wallet screen: the presenter forwards u_id, sign and timestamp to the model,
 * whose Observable of UserWalletBean feeds initUserWallet on the view. The same three strings, in
 * the same order, appear in the order search contract's wallet call.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserWalletBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

/**
 * 我的钱包相关联接口类
 */

public class UserWalletContact {
    public interface IUserWalletView extends IBaseView{
        public void initUserWallet(UserWalletBean walletBean);
    }

    public interface IUserWalletPresenter extends IBasePresenter{
        public void getUserWalletInfo(String u_id, String sign, String timestamp);
    }

    public interface IUserWalletlModel {
        public Observable<UserWalletBean> getUserWalletInfo(String u_id, String sign, String timestamp);
    }
}
