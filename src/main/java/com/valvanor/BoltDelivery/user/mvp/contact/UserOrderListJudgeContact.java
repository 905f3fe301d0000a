/*
 * Order evaluation contracts. The model fetches a GetEvaluationBean and submits the judgement,
 * each from a sorted parameter map, and the view gets one callback per result type.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.rider.bean.OrderCommentResultInfo;
import com.valvanor.BoltDelivery.user.bean.GetEvaluationBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserOrderListJudgeContact {

    public interface IUserOrderListJudgeModel {
        Observable<GetEvaluationBean> getLabelInfo(TreeMap<String, String> wrapperParams);
        /**
         * Begins with upper-case Usercommit, while the presenter method is userCommitJudgeContent,
         * so the two names differ in case. Its result type comes from the rider bean package.
         */
        Observable<OrderCommentResultInfo> UsercommitJudgeContent(TreeMap<String, String> wrapperParams);
    }

    public interface IUserOrderListJudgeView extends IBaseView {
        void initLabelInfo(GetEvaluationBean getEvaluationBean);
        void onCommitJudgeSuccess(OrderCommentResultInfo orderCommentResultInfo);
    }

    public interface IUserOrderListPresenter extends IBasePresenter {
        void getLabelInfo(TreeMap<String, String> wrapperParams);
        void userCommitJudgeContent(TreeMap<String, String> wrapperParams);
    }

}
