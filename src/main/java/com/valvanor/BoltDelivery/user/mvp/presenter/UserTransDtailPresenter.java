/*
 * Fetches the four transaction histories shown to a user: consumption log, recharge records,
 * refund records and penalty records. Each getter forwards its parameter map to the matching
 * UserTransDetailModel call and subscribes with this presenter and a request key. onNext hands
 * each result to the view method for its bean type. Because the four results have distinct types,
 * the requests may be in flight together and still land in the right list.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.user.bean.GetConsumeLogBean;
import com.valvanor.BoltDelivery.user.bean.RechargeRecordBean;
import com.valvanor.BoltDelivery.user.bean.RefundRecordBean;
import com.valvanor.BoltDelivery.user.bean.UserPunishRecordBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserTransDetailContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserTransDetailModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserTransDtailPresenter extends BasePresenter implements UserTransDetailContact.IUserTransDetailPresenter {

    UserTransDetailContact.IUserTransDetailView transDetailView;
    UserTransDetailContact.IUserTransDetailModel model;

    @Override
    public void onNext(Object o) {
        // A GetConsumeLogBean is the result of getUserTransDetail and is shown through
        // initTransDetail. Unmatched types and null are ignored.
        if (o instanceof GetConsumeLogBean) {
            transDetailView.initTransDetail((GetConsumeLogBean) o);
        }
        if (o instanceof RechargeRecordBean){
            transDetailView.initRechargeRecord((RechargeRecordBean) o);
        }
        if (o instanceof RefundRecordBean){
            transDetailView.initUserRefundRecord((RefundRecordBean) o);
        }
        if (o instanceof UserPunishRecordBean){
            transDetailView.initUserPunishRecord((UserPunishRecordBean) o);
        }
    }

    @Override
    public void onError(String error, int reqKey) {
        transDetailView.showError(error+"接口号"+reqKey);
    }

    @Override
    public void init(IBaseView iBaseView) {

        // Must run before any getter, which would otherwise call a null model.
        transDetailView=(UserTransDetailContact.IUserTransDetailView) iBaseView;
        model=new UserTransDetailModel();
    }

    @Override
    public void getUserTransDetail(TreeMap<String, String> treeMap) {
        toSubscribe(model.getUserTransDetail(treeMap),new NetSubscriber<>(this,22));
    }

    @Override
    public void getUserRechargeRecord(TreeMap<String, String> treemap) {
        toSubscribe(model.getUserRechargeRecord(treemap),new NetSubscriber<>(this,23));
    }

    @Override
    public void getUserRefundRecord(TreeMap<String, String> treeMap) {
        toSubscribe(model.getUserRefundRecord(treeMap),new NetSubscriber<>(this,24));
    }

    @Override
    public void getUserPunishRecord(TreeMap<String, String> treeMap) {
        // The penalty record request uses key 79, outside the 22 to 24 run of the other three, so
        // an error reporting 79 comes from this call.
        toSubscribe(model.getUserPunishRecord(treeMap),new NetSubscriber<>(this,79));
    }


}
