/*
 * Handles suggestion submission for two kinds of sender. commitSuggestion and
 * riderCommitSuggestion each pass their parameter map to the UserFeedBackModel and subscribe with
 * a different request number, 26 or 54. Both requests report success through the same
 * onCommitSuggestionSuccess call. init must be called before either request.
 */
package com.valvanor.BoltDelivery.user.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.user.bean.UserSuggestionResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.mvp.contact.UserFeedBackContact;
import com.valvanor.BoltDelivery.user.mvp.model.UserFeedBackModel;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class UserFeedBackPresenter extends BasePresenter implements UserFeedBackContact.IUserFeedBackPresenter {
    UserFeedBackContact.IUserFeedBackView feedBackView;
    UserFeedBackContact.IUserFeedBackModel model;

    /**
     * Only a UserSuggestionResultInfo is forwarded; other result types are ignored.
     */
    @Override
    public void onNext(Object o) {
        if (o instanceof UserSuggestionResultInfo) {
            feedBackView.onCommitSuggestionSuccess((UserSuggestionResultInfo) o);
        }
    }

    /**
     * Debug builds append a label and the request number to the message.
     */
    @Override
    public void onError(String e, int req) {
        if (MyApplication.isDebug) {
            feedBackView.showError(e + "接口号" + req);
        } else {
            feedBackView.showError(e);
        }

    }

    @Override
    public void init(IBaseView loadView) {
        // The cast fails with a ClassCastException if the view does not implement
        // IUserFeedBackView.
        feedBackView = (UserFeedBackContact.IUserFeedBackView) loadView;
        model = new UserFeedBackModel();
    }

    @Override
    public void commitSuggestion(TreeMap<String, String> paramMap) {
        toSubscribe(model.commitSuggestion(paramMap), new NetSubscriber<>(this, 26));
    }

    @Override
    public void riderCommitSuggestion(TreeMap<String, String> map) {
        toSubscribe(model.riderCommitSuggestion(map), new NetSubscriber<>(this,54));
    }
}
