/*
 * Requests the user price table by forwarding a TreeMap built by the caller to getUserPriceTable,
 * returning what the inherited flatMapToObservable produces. A new service proxy is created on
 * every call.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.UserPriceTableBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserPriceTableContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class UserPriceTableModel extends BaseModel implements UserPriceTableContact.IUserPriceTableModel {
    @Override
    public Observable<UserPriceTableBean> getUserPriceTable(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getUserPriceTable(treeMap));
    }
}
