/*
 * Contracts for one entry of the rider's money log.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderMoneyInfoBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

/**
 * getMoneyLogInfo is started by the presenter and served by the model as an Observable of
 * RiderMoneyInfoBean. The result is handed to the view's initMoneyLogInfo.
 */
public class RiderMoneyLogInfoContact {
    public interface IRiderMoneyLogInfoModel {
        /**
         * Parameters travel in a TreeMap, ordered by key.
         */
        Observable<RiderMoneyInfoBean> getMoneyLogInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderMoneyLogInfoView extends IBaseView {
        void initMoneyLogInfo(RiderMoneyInfoBean bean);
    }
    public interface IRiderMoneyLogInfoPresenter extends IBasePresenter {
        void getMoneyLogInfo(TreeMap<String, String> treeMap);
    }
}
