/*
 * Order detail contracts: getOrderListInfo takes order_id, user_id, type and uuid in that order on
 * both model and presenter, and initOrderInfo accepts the emitted bean.
 */
package com.valvanor.BoltDelivery.user.mvp.contact;

import com.valvanor.BoltDelivery.user.bean.OrderListInfoBean;
import com.valvanor.BoltDelivery.user.mvp.IBasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;

import rx.Observable;

public class UserOrderListInfoContact {

    public interface IUserOrderLisInfotModel {
        Observable<OrderListInfoBean> getOrderListInfo(String order_id, String user_id, String type, String uuid);
    }

    public interface IUserOrderListInfoView extends IBaseView {
        void initOrderInfo(OrderListInfoBean orderInfoBean);
    }

    /**
     * Extends raw IBasePresenter, so init accepts any IBaseView.
     */
    public interface IUserOrderListInfoPresenter extends IBasePresenter {
        void getOrderListInfo(String order_id, String user_id, String type, String uuid);
    }
}
