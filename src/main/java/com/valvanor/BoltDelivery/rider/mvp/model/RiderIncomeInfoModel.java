/*
 * Model for rider income records. getRiderIncomeInfo forwards its map to the service call of the
 * same name, whose result is typed RiderMoneyLogBean, and returns it wrapped by
 * flatMapToObservable from BaseModel.
 */
package com.valvanor.BoltDelivery.rider.mvp.model;

import com.valvanor.BoltDelivery.rider.bean.RiderMoneyLogBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderIncomeInfoContact;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import java.util.TreeMap;

import rx.Observable;

public class RiderIncomeInfoModel extends BaseModel implements RiderIncomeInfoContact.IRiderIncomeModel {
    @Override
    public Observable<RiderMoneyLogBean> getRiderIncomeInfo(TreeMap<String, String> treeMap) {
        return flatMapToObservable(HttpRetrofit.getInstance()
                .create(HttpRetrofitService.class)
                .getRiderIncomeInfo(treeMap));
    }
}
