/*
 * Loads the orders waiting for a rider and lets the rider take one. Both requests go from the
 * model through a NetSubscriber back to this presenter, whose onNext hands an order list or a grab
 * result to the view. init has to run before either request, because it creates the model and
 * casts the view that the callbacks use.
 */
package com.valvanor.BoltDelivery.rider.mvp.presenter;

import com.valvanor.BoltDelivery.app.MyApplication;
import com.valvanor.BoltDelivery.rider.bean.RiderGrabResultInfo;
import com.valvanor.BoltDelivery.rider.bean.RiderOrderBean;
import com.valvanor.BoltDelivery.rider.mvp.contact.RiderWaitingOrderListContact;
import com.valvanor.BoltDelivery.rider.mvp.model.RiderWaitingOrderListModel;
import com.valvanor.BoltDelivery.user.mvp.BasePresenter;
import com.valvanor.BoltDelivery.user.mvp.IBaseView;
import com.valvanor.BoltDelivery.user.net.NetSubscriber;

import java.util.TreeMap;

public class RiderWaitingOrderListPresenter extends BasePresenter
        implements RiderWaitingOrderListContact.IRiderWaitingOrderListPresenter
{
    RiderWaitingOrderListContact.IRiderWaitingOrderListModel model;
    RiderWaitingOrderListContact.IRiderWaitingOrderListView waitingview;
    /**
     * Only RiderOrderBean and RiderGrabResultInfo are passed on; any other result object is
     * ignored.
     */
    @Override
    public void onNext(Object object)
    {
        if( object instanceof RiderOrderBean)
        {
          waitingview.initOrderListInfo((RiderOrderBean)object);
        }
        if( object instanceof RiderGrabResultInfo)
        {
            waitingview.onPickOrderSuccess((RiderGrabResultInfo)object);
        }
    }

    @Override
    public void onError(String errorMsg, int reqKey)
    {

        if (MyApplication.isDebug) {
            waitingview.showError(errorMsg + "接口号" + reqKey);
        }else {
            waitingview.showError(errorMsg);
        }
    }

    @Override
    public void init(IBaseView view)
    {
        model = new RiderWaitingOrderListModel();
        waitingview = (RiderWaitingOrderListContact.IRiderWaitingOrderListView)view;
    }

    @Override
    public void getWaitingOrder(TreeMap<String, String> params)
    {
        toSubscribe(model.getWaitingOrder(params), new NetSubscriber<>(this, 45));
    }

    @Override
    public void riderPickOrder(TreeMap<String, String> params)
    {
        toSubscribe(model.riderPickOrder(params), new NetSubscriber<>(this, 46));
    }


}
