/*
 * Rider invitation contracts: getUserInviteRiderInfo emits an InviteRiderBean for a sorted
 * parameter map, and the view takes it in initInviteRiderInfo.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.InviteRiderBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserInviteRiderContact {

    public interface IUserInviteRiderModel {
        Observable<InviteRiderBean> getUserInviteRiderInfo(TreeMap<String, String> wrapperParams);
    }

    public interface IUserInviteRiderView extends IBaseView {
        void initInviteRiderInfo(InviteRiderBean inviteBean);
    }

    /**
     * Same signature as the model call except for its void return.
     */
    public interface IUserInviteRiderPresenter extends IBasePresenter {
        void getUserInviteRiderInfo(TreeMap<String, String> wrapperParams);
    }

}
