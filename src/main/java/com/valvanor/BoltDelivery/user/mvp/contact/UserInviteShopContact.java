/*
 * Shop invitation contracts: the model emits an InviteShopBean for a sorted parameter map, and
 * initUserShopInviteInfo on the view accepts it.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.InviteShopBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserInviteShopContact {

    public interface IUserInviteShopModel {
        Observable<InviteShopBean> getUserShopInviteInfo(TreeMap<String, String> wrapperParams);
    }

    public interface IUserInviteShopView extends IBaseView {
        void initUserShopInviteInfo(InviteShopBean inviteBean);
    }

    /**
     * Extends raw IBasePresenter, so init accepts any IBaseView, not only IUserInviteShopView.
     */
    public interface IUserInviteShopPresenter extends IBasePresenter {
        void getUserShopInviteInfo(TreeMap<String, String> wrapperParams);
    }
}
