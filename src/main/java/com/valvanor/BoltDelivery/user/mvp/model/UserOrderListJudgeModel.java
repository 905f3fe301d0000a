/*
 * Supports order evaluation in two calls that the caller puts in order. getLabelInfo loads the
 * label data through getUserJudgeLabelInfo, and UsercommitJudgeContent submits the evaluation
 * through userCommitJudge. Both forward a TreeMap built by the caller, unchanged, and wrap the
 * reply with the inherited flatMapToObservable. Nothing here enforces that labels are loaded
 * first.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.OrderCommentResultInfo;
import com.valvanor.BoltDelivery.user.bean.GetEvaluationBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderListJudgeContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserOrderListJudgeModel extends BaseModel implements UserOrderListJudgeContact.IUserOrderListJudgeModel {

    @Override
    public Observable<GetEvaluationBean> getLabelInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserJudgeLabelInfo(treeMap));
    }

    /**
     * Returns OrderCommentResultInfo from the rider bean package, even though the endpoint is the
     * user-side userCommitJudge.
     */
    @Override
    public Observable<OrderCommentResultInfo> UsercommitJudgeContent(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .userCommitJudge(treeMap));
    }
}
