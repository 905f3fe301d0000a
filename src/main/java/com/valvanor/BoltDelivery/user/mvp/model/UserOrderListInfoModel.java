/*
 * A single-call model that requests order details. It forwards u_id, code, sign and timestamp, in
 * that positional order, to getOrderListInfo and wraps the response with the inherited
 * flatMapToObservable. It holds no state between calls.
 */
package com.valvanor.BoltDelivery.user.mvp.model;

import com.valvanor.BoltDelivery.user.bean.OrderListInfoBean;
import com.valvanor.BoltDelivery.user.mvp.BaseModel;
import com.valvanor.BoltDelivery.user.mvp.contact.UserOrderListInfoContact;
import com.valvanor.BoltDelivery.user.net.HttpRetrofit;
import com.valvanor.BoltDelivery.user.net.HttpRetrofitService;

import rx.Observable;

public class UserOrderListInfoModel extends BaseModel implements UserOrderListInfoContact.IUserOrderLisInfotModel {
    @Override
    public Observable<OrderListInfoBean> getOrderListInfo(String u_id, String code, String sign, String timestamp) {
        return flatMapToObservable(HttpRetrofit.getInstance().create(HttpRetrofitService.class)
                .getOrderListInfo(u_id, code, sign, timestamp));
    }
}
