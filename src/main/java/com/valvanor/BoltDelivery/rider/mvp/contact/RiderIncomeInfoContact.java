/*
 * Contracts for the rider's income list (money log); the interface names IRiderIncomeModel and
 * IRiderIncomePresener are the ones the model and presenter implement.
 */
package com.valvanor.BoltDelivery.rider.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.RiderMoneyLogBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class RiderIncomeInfoContact {
    public interface IRiderIncomeModel {
        Observable<RiderMoneyLogBean> getRiderIncomeInfo(TreeMap<String, String> treeMap);
    }
    public interface IRiderIncomeInfoView extends IBaseView {
        void initRiderIncomeInfo(RiderMoneyLogBean result);
    }
    public interface IRiderIncomePresener extends IBasePresenter {
        void getRiderIncomeInfo(TreeMap<String, String> treeMap);
    }
}
