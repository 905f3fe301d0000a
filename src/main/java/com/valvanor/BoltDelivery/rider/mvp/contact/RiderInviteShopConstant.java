/*
 * Contracts for the invite-a-shop screen and its share text (named Constant, as its users
 * import it).
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderInviteShopBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderInviteShopConstant {
    public interface IRiderInviteShopModel {
        Observable<RiderInviteShopBean> getRiderInviteShopInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderInviteShopView extends IBaseView {
        void initRiderInviteShopInfo(RiderInviteShopBean bean);
    }
    public interface IRiderInviteShopPresenter extends IBasePresenter {
        void getRiderInviteShopInfo(TreeMap<String, String> treeMap);
    }
}
