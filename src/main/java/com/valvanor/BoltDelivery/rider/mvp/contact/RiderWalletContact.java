/*
 * Contracts for the rider wallet screen: the presenter's getRiderWalletBean takes a parameter map,
 * the model returns an Observable of RiderWalletBean for that map, and the view shows the result
 * in initRiderWalletInfo.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderWalletBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderWalletContact {
    public interface IRiderWalletModel{
        Observable<RiderWalletBean> getRiderWalletBean(TreeMap<String, String> treeMap);
    }
    public interface IRiderWalletView extends IBaseView {
        void initRiderWalletInfo(RiderWalletBean walletBean);
    }
    public interface IRiderWalletPresenter extends IBasePresenter {
        void getRiderWalletBean(TreeMap<String, String> treeMap);
    }
}
