/*
 * Model that submits feedback to the server for users and riders. Both methods hand the TreeMap of
 * parameters to their own service endpoint and return the Observable through flatMapToObservable
 * from BaseModel.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserSuggestionResultInfo;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserFeedBackContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserFeedBackModel extends BaseModel implements UserFeedBackContact.IUserFeedBackModel {

    @Override
    public Observable<UserSuggestionResultInfo> commitSuggestion(TreeMap<String, String> params) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .commitSuggestion(params));
    }

    @Override
    public Observable<UserSuggestionResultInfo> riderCommitSuggestion(TreeMap<String, String> treeMap) {
        // The rider path calls riderCommitSuggestion but emits the same UserSuggestionResultInfo
        // type as the user path, so callers handle both results with one type.
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .riderCommitSuggestion(treeMap));
    }
}
