/*
 * Declares the view, presenter and model contracts for a price detail screen with two variants, No
 * and Sign, each with its own request and bean. The presenter takes the TreeMap of parameters and
 * asks the model for an Observable. It hands the emitted bean to the matching view callback:
 * initPriceInfoNo or initPriceInfoSign.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserPriceBean;
import com.valvanor.BoltDelivery.user.bean.UserPriceSignBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserPriceDetailContact {
    public interface IUserPriceDetailView extends IBaseView {
        public void initPriceInfoNo(UserPriceBean userPriceBean);
        public void initPriceInfoSign(UserPriceSignBean userPriceSignBean);
    }

    public interface IUserPriceDetailPresenter extends IBasePresenter {
        public void getUserPriceDetailNo(TreeMap<String, String> params);
        public void getUserPriceDetailSign(TreeMap<String, String> params);
    }

    public interface IUserPriceDetailModel {
        public Observable<UserPriceBean> getUserPriceDetailNo(TreeMap<String, String> params);
        public Observable<UserPriceSignBean> getUserPriceDetailSign(TreeMap<String, String> params);
    }
}
