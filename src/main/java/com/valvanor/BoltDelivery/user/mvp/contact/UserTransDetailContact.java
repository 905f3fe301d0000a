/*
 * Contracts for the transaction detail screen, which shows four kinds of records: consumption log,
 * recharges, refunds and punishments. Each record kind has its own presenter request taking a
 * TreeMap of parameters, its own model Observable and its own view callback. The four lists
 * therefore load independently and can arrive in any order.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.GetConsumeLogBean;
import com.valvanor.BoltDelivery.user.bean.RechargeRecordBean;
import com.valvanor.BoltDelivery.user.bean.RefundRecordBean;
import com.valvanor.BoltDelivery.user.bean.UserPunishRecordBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserTransDetailContact {
    public interface IUserTransDetailView extends IBaseView {
        /**
         * The consumption log arrives as GetConsumeLogBean even though the method speaks of
         * transaction detail; the model's getUserTransDetail emits this type.
         */
        public void initTransDetail(GetConsumeLogBean userTransDetailBean);
        public void initRechargeRecord(RechargeRecordBean rechargeRecordBean);
        public void initUserRefundRecord(RefundRecordBean refundRecordBean);
        public void initUserPunishRecord(UserPunishRecordBean userPunishRecordBean);
    }

    public interface IUserTransDetailPresenter extends IBasePresenter {
        public void getUserTransDetail(TreeMap<String, String> params);
        public void getUserRechargeRecord(TreeMap<String, String> params);
        public void getUserRefundRecord(TreeMap<String, String> params);
        public void getUserPunishRecord(TreeMap<String, String> params);
    }

    public interface IUserTransDetailModel {
        public Observable<GetConsumeLogBean> getUserTransDetail(TreeMap<String, String> params);
        public Observable<RechargeRecordBean> getUserRechargeRecord(TreeMap<String, String> params);
        public Observable<RefundRecordBean> getUserRefundRecord(TreeMap<String, String> params);
        public Observable<UserPunishRecordBean> getUserPunishRecord(TreeMap<String, String> params);
    }
}
