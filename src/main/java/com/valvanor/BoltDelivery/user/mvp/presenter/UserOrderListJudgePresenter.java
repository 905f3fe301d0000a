/*
 * Serves an order rating view with two requests. getLabelInfo is sent under request 65 and
 * userCommitJudgeContent under request 66, both through UserOrderListJudgeModel. onNext tells the
 * replies apart by type: a GetEvaluationBean goes to initLabelInfo, and an OrderCommentResultInfo,
 * a class from the rider package, goes to onCommitJudgeSuccess.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.OrderCommentResultInfo;
import com.valvanor.BoltDelivery.user.bean.GetEvaluationBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderListJudgeContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserOrderListJudgeModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserOrderListJudgePresenter extends BasePresenter implements UserOrderListJudgeContact.IUserOrderListPresenter {
    private UserOrderListJudgeContact.IUserOrderListJudgeView judgeView;
    private UserOrderListJudgeContact.IUserOrderListJudgeModel model;

    /**
     * The checks are separate ifs rather than else-if, so each result is tested against both
     * types; anything else is ignored.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof GetEvaluationBean) {
            judgeView.initLabelInfo((GetEvaluationBean) o);
        }
        if (o instanceof OrderCommentResultInfo) {
            judgeView.onCommitJudgeSuccess((OrderCommentResultInfo) o);
        }
    }

    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            judgeView.showError(e + "接口号" + req);
        } else {
            judgeView.showError(e);
        }
    }

    /**
     * The model and the view are set in one call, so their order here does not matter, but both
     * stay null until init runs.
     */
    @Override
    public void init(IBaseView loadView) {
        model = new UserOrderListJudgeModel();
        judgeView = (UserOrderListJudgeContact.IUserOrderListJudgeView) loadView;
    }

    @Override
    public void getLabelInfo(TreeMap<String, String> map) {
        toSubscribe(model.getLabelInfo(map), new NetSubscriber<>(this, 65));
    }

    @Override
    public void userCommitJudgeContent(TreeMap<String, String> map) {
        toSubscribe(model.UsercommitJudgeContent(map), new NetSubscriber<>(this, 66));
    }
}
