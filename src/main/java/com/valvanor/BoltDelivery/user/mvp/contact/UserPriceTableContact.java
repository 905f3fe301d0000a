/*
 * Contracts for a price table screen: the presenter receives request parameters in a TreeMap, gets
 * an Observable of UserPriceTableBean from the model, and delivers the result to the view through
 * initUserPriceTable.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserPriceTableBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserPriceTableContact {
    public interface IUserPriceTableView extends IBaseView {
        public void initUserPriceTable(UserPriceTableBean userPriceTableBean);
    }

    public interface IUserPriceTablePresenter extends IBasePresenter {
        public void getUserPriceTable(TreeMap<String, String> params);
    }

    public interface IUserPriceTableModel {
        public Observable<UserPriceTableBean> getUserPriceTable(TreeMap<String, String> params);
    }
}
