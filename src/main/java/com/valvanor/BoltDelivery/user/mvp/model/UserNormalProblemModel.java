/*
 * Loads the problem list for either side. The user variant sends u_id, sign and timestamp as
 * separate arguments, while the rider variant sends a TreeMap of parameters. Both resolve to the
 * same UserNormalProblemBean through the inherited flatMapToObservable, and each call builds its
 * own service proxy.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserNormalProblemBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserNormalProblemContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserNormalProblemModel extends BaseModel implements UserNormalProblemContact.IUserNormalProblemModel {

    @Override
    public Observable<UserNormalProblemBean> getUserProblem(String u_id, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserNormalProblem(u_id, sign, timestamp));
    }

    @Override
    public Observable<UserNormalProblemBean> getRiderProblem(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getRiderNormalProblem(treeMap));
    }
}
