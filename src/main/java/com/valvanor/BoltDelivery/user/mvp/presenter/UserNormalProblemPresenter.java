/*
 * Loads problem content through two requests. getUserProblem takes an id, sign and timestamp under
 * request 25, while getRiderProblem takes a parameter map under request 53. Only a
 * UserNormalProblemBean result reaches the view, through initUserProblem, whichever request
 * produced it. init must run before either call.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserNormalProblemBean;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserNormalProblemContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserNormalProblemModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserNormalProblemPresenter extends BasePresenter implements UserNormalProblemContact.IUserNormalProblemPresenter {
    UserNormalProblemContact.IUserNormalProblemView problemView;
    UserNormalProblemContact.IUserNormalProblemModel model;

    @Override
    public void onNext(Object o) {
        if (o instanceof UserNormalProblemBean) {
            problemView.initUserProblem((UserNormalProblemBean) o);
        }
    }

    /**
     * The label and request number are appended only when debug is on.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug){
            problemView.showError(e+"接口号"+req);
        }else {
            problemView.showError(e);
        }

    }

    @Override
    public void init(IBaseView loadView) {
        problemView = (UserNormalProblemContact.IUserNormalProblemView) loadView;
        model = new UserNormalProblemModel();
    }

    @Override
    public void getUserProblem(String u_id, String sign, String timestamp) {
        toSubscribe(model.getUserProblem(u_id,sign,timestamp),new NetSubscriber<>(this,25));
    }

    /**
     * Uses the same view callback as getUserProblem; only the model call and the request number
     * differ.
     */
    @Override
    public void getRiderProblem(TreeMap<String, String> map) {
        toSubscribe(model.getRiderProblem(map), new NetSubscriber<>(this,53));
    }
}
