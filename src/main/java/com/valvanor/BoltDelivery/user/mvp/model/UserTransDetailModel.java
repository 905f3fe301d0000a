/*
 * Gathers the user's transaction history from four separate endpoints: the consumption log,
 * recharge records, refund records and punishment records. Each takes a TreeMap built by the
 * caller and returns its own bean type through the inherited flatMapToObservable. The calls are
 * independent and share no state, so any one can be requested alone or in any order.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.GetConsumeLogBean;
import com.valvanor.BoltDelivery.user.bean.RechargeRecordBean;
import com.valvanor.BoltDelivery.user.bean.RefundRecordBean;
import com.valvanor.BoltDelivery.user.bean.UserPunishRecordBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserTransDetailContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserTransDetailModel extends BaseModel implements UserTransDetailContact.IUserTransDetailModel {

    /**
     * The method is named for transaction detail, but it calls getUserConsumeLog and yields a
     * GetConsumeLogBean.
     */
    @Override
    public Observable<GetConsumeLogBean> getUserTransDetail(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserConsumeLog(treeMap));
    }

    @Override
    public Observable<RechargeRecordBean> getUserRechargeRecord(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRechargeRecord(treeMap));
    }

    @Override
    public Observable<RefundRecordBean> getUserRefundRecord(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRefundRecord(treeMap));
    }

    /**
     * Uses getPunishRecord. The caller's map is the only input, so whose records return depends
     * entirely on its entries.
     */
    @Override
    public Observable<UserPunishRecordBean> getUserPunishRecord(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getPunishRecord(treeMap));
    }
}
