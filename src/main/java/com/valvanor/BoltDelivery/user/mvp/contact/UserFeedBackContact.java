/*
 * Feedback contracts with separate user and rider paths. Both model calls take a sorted parameter
 * map and emit a UserSuggestionResultInfo, and each path has its own success callback on the view.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.UserSuggestionResultInfo;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import java.util.TreeMap;

import rx.Observable;

public class UserFeedBackContact {

    public interface IUserFeedBackModel {
        Observable<UserSuggestionResultInfo> commitSuggestion(TreeMap<String, String> wrapperParams);

        Observable<UserSuggestionResultInfo> riderCommitSuggestion(TreeMap<String, String> wrapperParams);
    }

    public interface IUserFeedBackView extends IBaseView {
        void onCommitSuggestionSuccess(UserSuggestionResultInfo userSuggestionResultInfo);
        /**
         * Has the same result type as the user callback but stays separate, so a view can react to
         * each path differently.
         */
        void onRiderCommitSuggestionSuccess(UserSuggestionResultInfo userSuggestionResultInfo);
    }

    public interface IUserFeedBackPresenter extends IBasePresenter {
        void commitSuggestion(TreeMap<String, String> wrapperParams);
        void riderCommitSuggestion(TreeMap<String, String> wrapperParams);

    }

}
